/*
 * Runs the SDK login, then gathers account details for the caller. login resets state and opens
 * the login dialog. A good response reaches handleLoginResult, which stores the tokens and starts
 * two requests in parallel: requestQqInfo, answered by QqInfoCallback into qqJson, and
 * requestUserInfo, answered by UserInfoListener into loginJson. Each answer posts a code to
 * handler, which merges both objects and calls loginCallback.
 */
package com.tencent.unipay.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasNetRequest;
import com.tencent.midas.comm.APLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.unipay.common.LoadingDialog;
import com.tencent.unipay.request.UnipayNetRequest;

import org.json.JSONObject;

public class LoginManager {

	private final String appId = "YOUR_QQ_APP_ID";
	/**
	 * Static and created once, the first time a LoginManager is constructed.
	 */
	public static Tencent tencent;
	private String accessToken = "", expires = "", openId = "", payToken = "";
	private UserInfo userInfo;

	JSONObject qqJson, loginJson;
	Handler handler;
	String qq = "", nickName = "", iconUrl = "";
	Activity activity;
	LoadingDialog loadingDialog;
	static LoginManager instance = null;

	private LoginManager(Activity ctx) {
		this.activity = ctx;
		if (tencent == null) {
			tencent = Tencent.createInstance(appId, ctx);
			initState();
		}
	}

	/**
	 * Later calls ignore ctx and return the manager bound to the first Activity.
	 */
	public static LoginManager getInstance(Activity ctx) {
		if (instance == null)
			instance = new LoginManager(ctx);
		return instance;
	}

	private void initState() {
		// new Handler() binds to the Looper of the calling thread, so handler messages run on the
		// thread that called login or getInstance.
		handler = new LoginHandler();
		qqJson = new JSONObject();
		loginJson = new JSONObject();
	}

	LoginCallback loginCallback = null;
	IUiListener uiListener = new LoginUiListener(this, this);

	private void requestQqInfo() {
		APMidasNetRequest req = new APMidasNetRequest();
		req.openId = openId;
		req.openKey = payToken;
		req.offerId = "YOUR_OFFER_ID";
		req.zoneId = "1";
		req.reqType = UnipayNetRequest.NET_REQ_QQ;
		req.sessionId = "openid";
		req.sessionType = "kp_actoken";
		req.pf = "midas_plugin-1000-android-1000";
		req.pfKey = "pfKey";
		req.reserv = "TencentUnipayApp=1";
		APMidasPayAPI.launchNet(activity, req, new QqInfoCallback(this));
		APLog.d("LaunchNetfor qq", req.toString());
	}

	/**
	 * Requests the nickname and avatar of the logged-in user.
	 */
	private void requestUserInfo() {
		if (tencent != null && tencent.isSessionValid()) {
			UserInfoListener mInfoListener = new UserInfoListener(this);
			userInfo = new UserInfo(activity, tencent.getQQToken());
			userInfo.getUserInfo(mInfoListener);

		}
	}

	public void logout() {
		tencent.logout(activity);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		tencent.onActivityResult(requestCode, resultCode, data);
	}

	public void login(LoginCallback cb) {
		if (cb == null) {
			Toast.makeText(activity, "登录回调不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// Each attempt gets fresh handler counters and result objects, because each report
			// nulls qqJson and loginJson.
			initState();
			loginCallback = cb;
			tencent.login(activity, "all", uiListener);
		}
	}

	void handleLoginResult(JSONObject response) {
		try {
			accessToken = response.getString("access_token");
			// expires is stored as a decimal string of epoch milliseconds, an absolute deadline
			// rather than a duration.
			expires = Long.toString(System.currentTimeMillis() + 169200000);
			openId = response.getString("openid");
			payToken = response.getString("pay_token");
			APLog.d("openLogin", "response 1 " + response.toString());
			// The follow-up requests need both tokens; if a key is missing, getString throws and
			// the catch posts -2.
			if (!TextUtils.isEmpty(payToken) && !TextUtils.isEmpty(openId)) {
				tencent.setAccessToken(accessToken, expires);
				tencent.setOpenId(openId);
				// save openid
				loginJson.put("openId", openId);
				APLog.e("login", "openid=" + openId);
				// save pay_token
				loginJson.put("openKey", payToken);
				APLog.e("login", "payToken=" + payToken);
				// save expires
				loginJson.put("expires", expires);
				APLog.e("login", "expires=" + expires);
				loadingDialog = new LoadingDialog(activity);
				loadingDialog.setTitle("请稍候...");
				// QqInfoCallback dismisses this dialog on error, finish or stop, and relies on it
				// being created here before requestQqInfo runs.
				if (!activity.isFinishing()) {
					loadingDialog.show();
				}
				requestQqInfo();
				requestUserInfo();
			} else {
				APLog.e("login", "loginEmpty");
				loginJson.put("resultCode", -2);
				handler.sendEmptyMessage(-2);
			}

		} catch (Exception e) {
			e.printStackTrace();
			APLog.e("login", "loginException");
			handler.sendEmptyMessage(-2);
		}

	}
}
