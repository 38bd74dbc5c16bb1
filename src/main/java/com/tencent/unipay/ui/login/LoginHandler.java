/*
 * Message codes: -2 is an immediate failure, -1 a failed sub-request and 0 a successful one.
 * callbackCount and successCount persist across messages, so the second -1 or 0 message triggers
 * the merge of qqJson and loginJson. A completed report nulls both objects in
 * LoginManager.instance, and the next login rebuilds them through initState.
 */
package com.tencent.unipay.ui.login;

import android.os.Handler;
import android.os.Message;

import com.tencent.unipay.common.SdkUtil;

import org.json.JSONObject;

/**
 * Waits for both the QQ number request and the user info request, then
 * passes the merged result to the login callback.
 */
class LoginHandler extends Handler {

	/**
	 * totalResultCode sums the two sub-results' resultCode values and is zeroed after each merged
	 * report.
	 */
	int callbackCount = 0, successCount = 0, totalResultCode = 0;
	JSONObject result = new JSONObject();

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Reports at once with resultCode -2 without waiting for a second message, and resets the
		// counters.
		case -2:
			try {
				result.put("resultCode", -2);
				LoginManager.instance.loginCallback.onResult(result);
				LoginManager.instance.qqJson = null;
				LoginManager.instance.loginJson = null;
				callbackCount = 0;
				successCount = 0;
			} catch (Exception e) {
				LoginManager.instance.loginCallback.onResult("error");
				e.printStackTrace();
			}
			break;
		case -1:
			callbackCount++;
			// Example: qqJson resultCode -1 and loginJson resultCode -4 give resultCode -5 in the
			// merged result.
			if (callbackCount > 1) {
				try {
					totalResultCode += LoginManager.instance.qqJson.getInt("resultCode") + LoginManager.instance.loginJson.getInt("resultCode");
					result = SdkUtil.mergeJson(LoginManager.instance.qqJson, LoginManager.instance.loginJson);
					result.put("resultCode", totalResultCode);
					LoginManager.instance.loginCallback.onResult(result);
					LoginManager.instance.qqJson = null;
					LoginManager.instance.loginJson = null;
					callbackCount = 0;
					successCount = 0;
					totalResultCode = 0;
				} catch (Exception e) {
					LoginManager.instance.loginCallback.onResult("error");
					e.printStackTrace();
				}
			}
			break;
		case 0:
			successCount++;
			callbackCount++;
			if (callbackCount > 1) {
				// Both requests posted 0, so the result is set to 0 without reading either stored
				// code.
				if (successCount > 1) {

					result = SdkUtil.mergeJson(LoginManager.instance.qqJson, LoginManager.instance.loginJson);
					try {
						result.put("resultCode", 0);
						LoginManager.instance.loginCallback.onResult(result);
						LoginManager.instance.qqJson = null;
						LoginManager.instance.loginJson = null;
						callbackCount = 0;
						successCount = 0;
						totalResultCode = 0;
					} catch (Exception e) {
						LoginManager.instance.loginCallback.onResult("error");
						e.printStackTrace();
					}
				} else {
					// One success and one failure: for example, qqJson 0 plus loginJson -4 gives
					// resultCode -4.
					try {
						totalResultCode += LoginManager.instance.qqJson.getInt("resultCode") + LoginManager.instance.loginJson.getInt("resultCode");
						result = SdkUtil.mergeJson(LoginManager.instance.qqJson, LoginManager.instance.loginJson);
						result.put("resultCode", totalResultCode);
						LoginManager.instance.loginCallback.onResult(result);
						callbackCount = 0;
						successCount = 0;
						totalResultCode = 0;
						LoginManager.instance.qqJson = null;
						LoginManager.instance.loginJson = null;
					} catch (Exception e) {
						LoginManager.instance.loginCallback.onResult("error");
						e.printStackTrace();
					}
				}
			}
			break;
		}
	}
}
