/*
 * Hosts a web page in a WebView and bridges it to the native pay API. The page sends requests as
 * dialog messages with a fixed prefix; handleJsBridge parses the JSON and keeps it in the PayInfo
 * singleton, and dispatchJsCall routes it to login, logout, account lookup, new-page, picture
 * download or pay actions. Every reply, including the Midas* callbacks from the pay and net APIs,
 * goes back through sendToH5, which reads the callback id from the most recently stored request.
 * onCreate sets up the pay API, loading dialog and update check before loading the page; storage
 * is assigned in onUpdateFinish.
 */
package com.tencent.unipay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.request.APMidasNetRequest;
import com.tencent.midas.comm.APLog;
import com.tencent.midas.plugin.APPluginStatic;
import com.tencent.unipay.R;
import com.tencent.unipay.common.LoadingDialog;
import com.tencent.unipay.common.PreferenceStore;
import com.tencent.unipay.common.SdkConfig;
import com.tencent.unipay.common.SdkUtil;
import com.tencent.unipay.data.MidasApplication;
import com.tencent.unipay.data.PayInfo;
import com.tencent.unipay.request.ObserverEntry;
import com.tencent.unipay.request.RequestManager;
import com.tencent.unipay.request.TaskCallback;
import com.tencent.unipay.ui.comm.JsDialogCallback;
import com.tencent.unipay.ui.comm.WebViewHelper;
import com.tencent.unipay.ui.login.LoginCallback;
import com.tencent.unipay.ui.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MidasH5MainActivity extends MidasEntryActivity {

	/**
	 * Application object cast in initMidas; handleLogin records login state 1 or -1 on it.
	 */
	private MidasApplication midasApp = null;
	/**
	 * Current picture download task, replaced by each request that carries a non-empty resUrl.
	 */
	private ObserverEntry picTask;
	protected PreferenceStore storage;
	private JsDialogCallback webCallback = new H5WebChromeClient(this);
	private TaskCallback downloadListener = new PicResultObserver(this);
	private LoginCallback loginListener = new LoginResultCallback(this);
	protected WebViewHelper webBridge;
	private String pendingMsg = "";
	/**
	 * Set by the first back press that would leave; a second press while it is true finishes the
	 * activity.
	 */
	static boolean exitPending = false;
	/**
	 * Created by initMidas through initExitHandler; onKeyDown posts a delayed message 0 to it each
	 * time exitPending is set.
	 */
	private static Handler exitHandler;
	/**
	 * The value test switches loadMainPage to the alternate URL; the same value is passed to the
	 * pay API in initMidas.
	 */
	public static String environment = "release";

	/**
	 * Returns true only when the message has the bridge prefix and its payload parses as JSON with
	 * func and params, where params yields JSON object text; any other message returns false so
	 * the caller can treat the dialog normally.
	 */
	final boolean handleJsBridge(WebView view, String url, String message, JsResult result) {
		// Bridge calls from the page arrive as dialog messages carrying this prefix
		if (message == null || !message.startsWith("wsj_js_bridge_")) {
			return false;
		}
		APLog.d("h5Hook", message);
		PayInfo payInfo = PayInfo.getInstance();
		// The whole payload is kept in PayInfo's appId slot because sendToH5 reads __callback_id
		// from it, so it must be stored before dispatching.
		payInfo.setAppId(message.substring("wsj_js_bridge_".length()));
		try {
			JSONObject json = new JSONObject(payInfo.getAppId());
			String func = json.getString("func");
			String paramsText = json.getString("params");
			JSONObject params = new JSONObject(paramsText);
			APLog.d("hook", "jsContent" + func + params.toString());
			dispatchJsCall(func, params);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Builds a javascript: URL that calls window.WsjJSBridge._handleMsgFromWsj with the stored
	 * callback id and result inserted verbatim as params, so result must be valid object text.
	 * Example: id 7 and result {"resultCode":"0"} give
	 * ...({'__msg_type':'callback','__callback_id':'7','params':{"resultCode":"0"}}).
	 */
	final void sendToH5(String result) {
		String resultCallBack = "";
		try {
			// With no stored request nothing is loaded; only a log line is written.
			if (!TextUtils.isEmpty(PayInfo.getInstance().getAppId())) {
				JSONObject jObject = new JSONObject(PayInfo.getInstance().getAppId());
				if (jObject.get("__callback_id") != null) {
					resultCallBack = "javascript:(window.WsjJSBridge && window.WsjJSBridge._handleMsgFromWsj({'__msg_type':'callback','__callback_id':'" + jObject.getString("__callback_id") + "','params':" + result + "}))";
					APLog.d("H5CallBack", resultCallBack);
				} else {
					APLog.d("H5CallBack", "callBack_id is null");
				}
				APLog.d("H5CallBack", "after callBack" + resultCallBack);
				webBridge.loadUrl(resultCallBack);
			} else {
				APLog.i("MidasH5DataInterface getH5Msg null", PayInfo.getInstance().getAppId());
			}
		} catch (Exception e) {
			resultCallBack = "exception callBack" + resultCallBack;
			APLog.d("H5CallBack", resultCallBack);
			e.printStackTrace();
		}
	}

	/**
	 * Routes by func name. Any unlisted name falls to the last branch, which merges params into
	 * the request builder and then either runs a pay action or, when resUrl is non-empty, first
	 * downloads that picture with downloadListener as callback.
	 */
	private void dispatchJsCall(String func, JSONObject params) {
		if ("login".equals(func)) {
			try {
				// Without shouldLogin no reply is sent; handleLogin exceptions are caught here.
				if (params.has("shouldLogin")) {
					handleLogin(params.getBoolean("shouldLogin"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("logout".equals(func)) {
			LoginManager.getInstance(this).logout();
			// Clearing comes before writing loginState false, so the flag survives and handleLogin
			// later takes its not-logged-in branch.
			storage.clearAll(this);
			storage.putValue(this, "loginState", "false");
			JSONObject jSrq = new JSONObject();
			try {
				jSrq.put("resultCode", "0");
				sendToH5(jSrq.toString());
			} catch (JSONException e) {
				e.printStackTrace();
				sendToH5("resultCode:-1");
			}
		} else if ("changeForQQ".equals(func)) {
			String uin = storage.getValue(this, "uin");
			// No stored uin means no stored login, so the page gets an empty qq instead of a
			// network request.
			if (TextUtils.isEmpty(uin)) {
				JSONObject result = new JSONObject();
				try {
					result.put("qq", "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendToH5(result.toString());
				return;
			}
			APMidasNetRequest reqData = MidasRequestBuilder.getInstance(this).buildStoredLoginRequest(this);
			// A missing request is answered with resultCode 1002; otherwise the reply arrives
			// through the MidasNet* callbacks.
			if (reqData == null) {
				JSONObject jSrq = new JSONObject();
				try {
					jSrq.put("resultCode", "1002");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendToH5(jSrq.toString());
			} else {
				APMidasPayAPI.launchNet(this, reqData, this);
			}
		} else if ("launchTime".equals(func)) {
			JSONObject jSrq = new JSONObject();
			try {
				// launchTime is the timestamp onUpdateFinish stored in PayInfo's amount field.
				jSrq.put("launchTime", PayInfo.getInstance().getAmount());
				jSrq.put("netWorkType", SdkUtil.getNetworkType(this));
				jSrq.put("appVersion", SdkUtil.getVersionName());
				sendToH5(jSrq.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendToH5(params.toString());
		} else if ("launchNewWeb".equals(func)) {
			try {
				JSONObject jSrq = new JSONObject();
				// A missing newUrl is answered with resultCode -1; a present URL opens
				// MIdasH5CreditsActivity with it under the key url.
				if (params.has("newUrl")) {
					APLog.d("has", "newUrl");
					String newUrl = params.getString("newUrl");
					if (newUrl != null && newUrl.length() > 0) {
						Intent intent = new Intent(this, MIdasH5CreditsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("url", newUrl);
						intent.putExtras(bundle);
						startActivity(intent);
						params.put("resultCode", "0");
						sendToH5(params.toString());
					}
				} else {
					jSrq.put("resultCode", "-1");
					sendToH5(jSrq.toString());
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			sendToH5(params.toString());
		} else {
			MidasRequestBuilder.getInstance(this).applyJsonParams(params);
			try {
				// A missing or empty resUrl goes straight to dispatchPayAction.
				if (!params.has("resUrl") || params.getString("resUrl").equals("")) {
					dispatchPayAction(func, params);
				} else {
					picTask = new ObserverEntry();
					picTask.setTag("downloadpic");
					picTask.setCallback(downloadListener);
					RequestManager.getInstance().downloadPicture(picTask, params.getString("resUrl"));
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * A true argument starts an interactive login whose result reaches loginListener. Otherwise a
	 * stored session is replayed to the page when loginState is true and the stored validity time
	 * is still ahead; an expired or absent session sets state -1 and replies hasLogin false.
	 * Returns true only for the interactive case.
	 */
	private boolean handleLogin(boolean login) {
		boolean result = true;
		if (login) {
			LoginManager.getInstance(this).login(loginListener);
		} else if ("true".equals(storage.getValue(this, "loginState"))) {
			midasApp.setLoginState(1);
			long current = System.currentTimeMillis();
			// validity must hold a decimal millisecond count whenever loginState is true, or
			// parseLong throws. Example: validity one hour past now replays the session; validity
			// in the past sends hasLogin false.
			long beforeLine = Long.parseLong(storage.getValue(this, "validity"));
			if (current < beforeLine) {
				JSONObject json = new JSONObject();
				try {
					json.put("openId", storage.getValue(this, "openId"));
					json.put("openKey", storage.getValue(this, "openKey"));
					json.put("sessionId", "openid");
					json.put("sessionType", "kp_actoken");
					json.put("qq", storage.getValue(this, "uin"));
					json.put("iconUrl", storage.getValue(this, "iconUrl"));
					json.put("nickName", storage.getValue(this, "nickName"));
					sendToH5(json.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				result = false;
			} else {
				midasApp.setLoginState(-1);
				JSONObject userMessage = new JSONObject();
				try {
					userMessage.put("hasLogin", false);
					sendToH5(userMessage.toString());
					APLog.d("login", "shouldlogin false");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				result = false;
			}
		} else {
			midasApp.setLoginState(-1);
			JSONObject userMessage = new JSONObject();
			try {
				userMessage.put("hasLogin", false);
				sendToH5(userMessage.toString());
				APLog.d("login", "shouldlogin false");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			result = false;
		}
		return result;
	}

	/**
	 * Wraps a single code as {"resultCode":code} and replies through sendToH5.
	 */
	final void sendResultCode(String resultCode) {
		JSONObject json = new JSONObject();
		try {
			json.put("resultCode", resultCode);
			sendToH5(json.toString());
		} catch (JSONException ee) {
			ee.printStackTrace();
		}
	}

	/**
	 * Adds isFirstLaunch=1 with the right separator: ? when there is no query, & after an existing
	 * query, nothing extra when the URL already ends with &. Example: the test URL already has
	 * ?debug=1, so it ends as ?debug=1&isFirstLaunch=1.
	 */
	private void loadMainPage() {
		String url = "https://pay.example/midas/ipayapp/index.html";
		if (this.environment.equals("test")) {
			url = "https://sandbox.pay.example/ipayapp/index.html?debug=1";
		}
		boolean isFirst = SdkUtil.isFirstLaunch(this);
		if (isFirst) {
			if (url.contains("?")) {
				if (url.endsWith("&")) {
					url += "isFirstLaunch=1";
				} else {
					url += "&isFirstLaunch=1";
				}
			} else {
				url += "?isFirstLaunch=1";
			}
		}
		WebView wv = (WebView) findViewById(R.id.mWebView);
		// webBridge is created only here, so onKeyDown and sendToH5 depend on this having run.
		webBridge = new WebViewHelper(this, wv, webCallback);
		APLog.i("loadUrl===", url);
		webBridge.loadUrl(url);
		// The init script from MidasApplication is queued right after the page load.
		webBridge.loadUrl("javascript:" + MidasApplication.getJsInitScript());
	}

	/**
	 * Fills the application object with fixed session settings, initialises the pay API with the
	 * same environment, and creates exitHandler last.
	 */
	private void initMidas() {
		APLog.e("h5main", "init");
		// The manifest's application class must be MidasApplication, or this cast throws.
		midasApp = (MidasApplication) getApplicationContext();
		midasApp.setAppId(SdkConfig.appId);
		midasApp.setLoggable(true);
		midasApp.setSessionId("openid");
		midasApp.setSessionType("kp_actoken");
		midasApp.setPluginId("midas_plugin-2001-android-2011-appinit");
		midasApp.setPfKey("pfKey");
		midasApp.setCookie("TencentUnipayApp=1");
		midasApp.setEnvironment(this.environment);
		APMidasPayAPI.init(this);
		APMidasPayAPI.setLogEnable(true);
		APMidasPayAPI.setEnv(this.environment);
		initExitHandler();
	}

	private void initExitHandler() {
		exitHandler = new MidasH5Handler(this);
	}

	@Override
	public void MidasNetError(String response, int errorCode, String statusCode) {
		JSONObject jSrq = new JSONObject();
		try {
			jSrq.put("resultCode", errorCode);
			jSrq.put("resultMsg", statusCode);
		} catch (JSONException ee) {
			ee.printStackTrace();
		}
		sendToH5(jSrq.toString());
	}

	@Override
	public void MidasNetFinish(String response, String resultJson) {
		sendToH5(resultJson);
	}

	@Override
	public void MidasNetStop(String response) {
		JSONObject jSrq = new JSONObject();
		try {
			jSrq.put("resultCode", "2");
			jSrq.put("resultMsg", "user cancel");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendToH5(jSrq.toString());
	}

	@Override
	public void MidasPayCallBack(APMidasResponse midasResponse) {
		APLog.i("MidasPayCallBack", "reqType=" + midasResponse.resultCode);
		String result = "";
		try {
			JSONObject jSrq = new JSONObject();
			jSrq.put("resultCode", midasResponse.resultCode);
			jSrq.put("resultMsg", midasResponse.resultMsg);
			jSrq.put("resultInerCode", midasResponse.resultInerCode);
			jSrq.put("realSaveNum", midasResponse.realSaveNum);
			jSrq.put("payChannel", midasResponse.payChannel);
			jSrq.put("payState", midasResponse.payState);
			jSrq.put("provideState", midasResponse.provideState);
			jSrq.put("extendInfo", midasResponse.extendInfo);
			jSrq.put("payReserve1", midasResponse.payReserve1);
			jSrq.put("payReserve2", midasResponse.payReserve2);
			jSrq.put("payReserve3", midasResponse.payReserve3);
			result = jSrq.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendToH5(result);
	}

	@Override
	public void MidasPayNeedLogin() {
		APLog.i("MidasPayCallBack", "1");
		JSONObject jSrq = new JSONObject();
		try {
			jSrq.put("resultCode", "1018");
			jSrq.put("resultMsg", "login out");
		} catch (JSONException ee) {
			ee.printStackTrace();
		}
		sendToH5(jSrq.toString());
	}

	/**
	 * Each pay name picks a builder method whose request goes to launchPay with this activity as
	 * callback; getVersion answers at once, and unknown names get resultCode -1001. Protected so
	 * subclasses can extend the routing.
	 */
	protected void dispatchPayAction(String function, JSONObject args) {
		MidasRequestBuilder builder = MidasRequestBuilder.getInstance(this);
		if ("getVersion".equals(function)) {
			sendToH5(new MidasH5VersionAdapter().getVersionJson());
		} else if ("payAccount".equals(function)) {
			APMidasPayAPI.launchPay(this, builder.buildQbGameRequest(args), this);
		} else if ("payGame".equals(function)) {
			APMidasPayAPI.launchPay(this, builder.buildGameRequest(args), this);
		} else if ("payGoods".equals(function)) {
			APMidasPayAPI.launchPay(this, builder.buildGoodsRequest(args), this);
		} else if ("paySubscribe".equals(function)) {
			APMidasPayAPI.launchPay(this, builder.buildSubscribeRequest(args), this);
		} else if ("payMonth".equals(function)) {
			APMidasPayAPI.launchPay(this, builder.buildMonthRequest(args), this);
		} else if ("payNet".equals(function)) {
			APMidasPayAPI.launchPay(this, builder.buildNetRequest(args), this);
		} else {
			JSONObject jSrq = new JSONObject();
			try {
				jSrq.put("resultCode", "-1001");
				jSrq.put("resultMsg", "version not support");
			} catch (JSONException ee) {
				ee.printStackTrace();
			}
			sendToH5(jSrq.toString());
		}
	}

	@Override
	protected void onUpdateFinish() {
		APLog.d("updateFinish", "MidasH5MainActivity" + System.currentTimeMillis());
		storage = new PreferenceStore();
		PayInfo.getInstance().setAmount(System.currentTimeMillis());
		if (SdkUtil.isFirstLaunch(this)) {
			JSONObject jSrq = new JSONObject();
			try {
				SdkUtil.createShortcut(this);
				jSrq.put("isFirstLogin", true);
				sendToH5(jSrq.toString());
			} catch (JSONException ee) {
				ee.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results so LoginManager can finish a login started by handleLogin.
		LoginManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unipay_layout_h5main);
		APLog.i("MidasH5MainActivity", "entrySRC = " + SdkConfig.mode);
		// Coming from another mode, plugin state and the tracked activity stack are cleared before
		// this activity registers itself and sets mode 2.
		if (SdkConfig.mode != 2) {
			APPluginStatic.removeAll();
			SdkUtil.popAllActivities();
		}
		MidasApplication.currentActivity = this;
		SdkConfig.mode = 2;
		SdkUtil.pushActivity(this);
		initMidas();
		// progressDialog exists before startUpdateCheck, whose result listener dismisses it.
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage("请稍候...");
		progressDialog.setOnCancelListener(new FinishOnCancelListener(this));
		startUpdateCheck();
		// The page is loaded last, after initMidas has created exitHandler.
		loadMainPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the web history, except on the main page; leaving needs a second press
		// within two seconds
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final String url = webBridge.getWebView().getUrl();
			APLog.i("webview url:", url);
			// The main page is treated like the end of history even when the WebView could still
			// go back.
			if (webBridge.getWebView().canGoBack()) {
				if (SdkUtil.isMainPageUrl(url)) {
					if (!exitPending) {
						exitPending = true;
						exitHandler.sendEmptyMessageDelayed(0, 2000L);
						Toast.makeText(this, "再按一次返回键退出星河充值", Toast.LENGTH_SHORT).show();
						APLog.d("exit", "mainpage click back");
					} else {
						finish();
						APLog.d("exit", "mainpage to exit");
					}
				} else {
					webBridge.getWebView().goBack();
				}
			} else if (!exitPending) {
				exitPending = true;
				exitHandler.sendEmptyMessageDelayed(0, 2000L);
				Toast.makeText(this, "再按一次返回键退出星河充值", Toast.LENGTH_SHORT).show();
				APLog.d("exit", "click back");
			} else {
				finish();
				APLog.d("exit", "to exit");
			}
		}
		// Back is always consumed here; other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Same mode check as onCreate, repeated each time the activity returns to the foreground.
		if (SdkConfig.mode != 2) {
			APPluginStatic.removeAll();
			SdkUtil.popAllActivities();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
