/*
 * Base listener for the SDK login dialog. A null or empty response is reported as "error" through
 * LoginManager.instance.loginCallback, and both result objects are dropped. Any other response
 * goes to onComplete(JSONObject), which subclasses override. Cancel is reported as "cancel" and a
 * failure as "error".
 */
package com.tencent.unipay.ui.login;

import android.os.SystemClock;

import com.tencent.midas.comm.APLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tencent.unipay.common.MessageDialog;

import org.json.JSONObject;

class BaseUiListener implements IUiListener {

	final LoginManager loginManager;

	BaseUiListener(LoginManager loginManager) {
		this.loginManager = loginManager;
	}


	@Override
	public void onComplete(Object response) {
		if (null == response) {
			MessageDialog.show(loginManager.activity, "登录失败", "返回为空");

			// The listener is built inside LoginManager's constructor, so loginManager and
			// LoginManager.instance are the same object once getInstance returns; with no callback
			// set, nothing is reported or cleared.
			if (LoginManager.instance.loginCallback != null) {
				LoginManager.instance.loginCallback.onResult("error");
				this.loginManager.loginJson = null;
				this.loginManager.qqJson = null;
			}
			return;
		}
		// A response that is not a JSONObject makes this cast throw ClassCastException.
		JSONObject jsonResponse = (JSONObject) response;

		if (null != jsonResponse && jsonResponse.length() == 0) {
			MessageDialog.show(loginManager.activity, "登录失败", "返回为空");
			if (LoginManager.instance.loginCallback != null) {
				LoginManager.instance.loginCallback.onResult("error");
				this.loginManager.loginJson = null;
				this.loginManager.qqJson = null;
			}
			return;
		}
		APLog.d("BaseUiListener", "doComplete:" + SystemClock.elapsedRealtime());
		onComplete((JSONObject) response);
	}

	protected void onComplete(JSONObject response) {

		APLog.d("openLogin", response.toString());
	}

	@Override
	public void onCancel() {
		if (LoginManager.instance.loginCallback != null) {
			LoginManager.instance.loginCallback.onResult("cancel");
			this.loginManager.loginJson = null;
			this.loginManager.qqJson = null;
		}
	}

	@Override
	public void onError(UiError e) {
		if (LoginManager.instance.loginCallback != null) {
			LoginManager.instance.loginCallback.onResult("error");
			this.loginManager.loginJson = null;
			this.loginManager.qqJson = null;
		}

	}

}
