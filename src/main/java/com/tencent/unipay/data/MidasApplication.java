package com.tencent.unipay.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tencent.unipay.common.NetCallbackListener;
import com.tencent.unipay.common.PayCallbackListener;
import com.tencent.unipay.request.UnipayPayBaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plug-in's Application: the settings a game makes through the service, the pending request
 * and its callbacks, and the screens that are open.
 */
public class MidasApplication extends Application {

	public static Context appContext = null;
	/** The H5 entry screen. */
	public static Activity a = null;
	/** The payment screen. */
	public static Activity mainActivity = null;
	public static Activity currentActivity = null;

	/** The game that used the service last; "" before the first. */
	private static String lastPackageName = "";

	private UnipayPayBaseRequest request = null;
	private boolean newCallbackMode = false;
	private PayCallbackListener payCallback = null;
	private NetCallbackListener netCallback = null;
	private boolean showNum = true;
	private String unit = "";
	private String environment = "release";
	private boolean logEnabled = false;
	private String offerId = "";
	private String userToken = "";
	/** When set, the network goes here in place of the environment's host. */
	private String baseUrl = null;
	private String sessionId = "";
	private String sessionType = "";
	private String pluginId = "";
	private String pfKey = "";
	private String cookie = "";
	private int loginState = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
	}

	/**
	 * The page half of the bridge that MidasH5MainActivity answers: WsjJSBridge.call(func, params,
	 * callback) raises an alert "wsj_js_bridge_" followed by the URI-encoded
	 * {func, params (JSON text), __callback_id}; the answer comes back through
	 * WsjJSBridge._handleMsgFromWsj({__msg_type:'callback', __callback_id, params}).
	 */
	public static String getJsInitScript() {
		return "(function(){if(window.WsjJSBridge)return;var callbacks={},nextId=1;"
				+ "window.WsjJSBridge={"
				+ "call:function(func,params,callback){var id=String(nextId++);callbacks[id]=callback;"
				+ "alert('wsj_js_bridge_'+encodeURIComponent(JSON.stringify({func:func,params:JSON.stringify(params||{}),__callback_id:id})));},"
				+ "_handleMsgFromWsj:function(msg){var cb=callbacks[msg.__callback_id];"
				+ "if(msg.__msg_type==='callback'&&cb){delete callbacks[msg.__callback_id];cb(msg.params);}}"
				+ "};})();";
	}

	/**
	 * The H5 pay page for the application's environment, as JSON {env, url}.
	 */
	public static String getH5PayInitInfo() {
		String env = ((MidasApplication) appContext).getEnvironment();
		String url = "test".equals(env) ? "https://sandbox.pay.example/ipayapp/index.html?debug=1"
				: "https://pay.example/midas/ipayapp/index.html";
		JSONObject json = new JSONObject();
		try {
			json.put("env", env);
			json.put("url", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public static String getLastPackageName() {
		return lastPackageName;
	}

	public static void setLastPackageName(String packageName) {
		lastPackageName = packageName;
	}

	public String getLastGamePackage() {
		return lastPackageName;
	}

	public void setLastGamePackage(String packageName) {
		lastPackageName = packageName;
	}

	public UnipayPayBaseRequest getPayRequest() {
		return request;
	}

	public void setRequest(UnipayPayBaseRequest request) {
		this.request = request;
	}

	/** true: the result goes to the request's own callback; false: to the service callback. */
	public void setRequestMode(boolean newMode) {
		this.newCallbackMode = newMode;
	}

	public boolean isNewCallbackMode() {
		return newCallbackMode;
	}

	public PayCallbackListener getPayCallback() {
		return payCallback;
	}

	public void setPayCallback(PayCallbackListener payCallback) {
		this.payCallback = payCallback;
	}

	public NetCallbackListener getNetCallback() {
		return netCallback;
	}

	public void setNetCallback(NetCallbackListener netCallback) {
		this.netCallback = netCallback;
	}

	public void setNumberVisible(boolean visible) {
		this.showNum = visible;
	}

	public boolean isShowNum() {
		return showNum;
	}

	public boolean getShowNum() {
		return showNum;
	}

	public String getUnit() {
		return unit;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public String getEnvironment() {
		return environment;
	}

	public String getEnv() {
		return environment;
	}

	public void setLogEnabled(boolean enabled) {
		this.logEnabled = enabled;
	}

	public void setLoggable(boolean enabled) {
		this.logEnabled = enabled;
	}

	public boolean isLogEnable() {
		return logEnabled;
	}

	public void setAppId(String appId) {
		this.offerId = appId;
	}

	public String getOfferId() {
		return offerId;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionType(String sessionType) {
		this.sessionType = sessionType;
	}

	public String getSessionType() {
		return sessionType;
	}

	public void setPluginId(String pluginId) {
		this.pluginId = pluginId;
	}

	public String getPluginId() {
		return pluginId;
	}

	public void setPfKey(String pfKey) {
		this.pfKey = pfKey;
	}

	public String getPfKey() {
		return pfKey;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public String getCookie() {
		return cookie;
	}

	/** 1 logged in, -1 not, 0 not yet known. */
	public void setLoginState(int loginState) {
		this.loginState = loginState;
	}
}
