/*
 * Login-dialog listener that hands a valid response to LoginManager.handleLoginResult. On error it
 * queues a -2 report to the handler in addition to the base class's "error" report.
 */
package com.tencent.unipay.ui.login;

import com.tencent.midas.comm.APLog;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class LoginUiListener extends BaseUiListener {

	LoginUiListener(LoginManager obj, LoginManager loginManager) {
		super(obj);
		this.loginManager = loginManager;
	}

	final LoginManager loginManager;

	@Override
	protected void onComplete(JSONObject response) {
		APLog.i("loginListener", "doComplete:" + response.toString());
		loginManager.handleLoginResult(response);
	}

	@Override
	public void onError(UiError e) {
		// -2 is recorded and sent to the handler before the base class reports, since reporting
		// drops loginJson.
		try {
			loginManager.loginJson.put("resultCode", -2);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The handler delivers -2 from its message queue, separately from the direct "error"
		// callback that super.onError makes.
		loginManager.handler.sendEmptyMessage(-2);
		super.onError(e);
	}

	@Override
	public void onCancel() {
		super.onCancel();
	}

}
