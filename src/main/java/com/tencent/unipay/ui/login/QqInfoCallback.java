/*
 * Receives the account-number request result for LoginManager, and each outcome first dismisses
 * the loading dialog. An error, an empty reply or a reply without uin stores resultCode -1 in
 * qqJson and posts -1. A reply with uin stores the number and uin_type with resultCode 0 and posts
 * 0. The posted code is one of the two the handler waits for.
 */
package com.tencent.unipay.ui.login;

import android.text.TextUtils;

import com.tencent.midas.api.IAPMidasNetCallBack;
import com.tencent.midas.comm.APLog;

import org.json.JSONObject;

class QqInfoCallback implements IAPMidasNetCallBack{
	QqInfoCallback(LoginManager loginManager) {
		this.loginManager = loginManager;
	}
	final LoginManager loginManager;

	@Override
	public void MidasNetError(String reqType, int errorCode, String errMsg) {
		if (loginManager.loadingDialog.isShowing()) {
			loginManager.loadingDialog.dismiss();
		}
		try {
			loginManager.qqJson.put("resultCode", -1);
			loginManager.qqJson.put("errMsg", errMsg);
			loginManager.handler.sendEmptyMessage(-1);
		} catch (Exception e) {
			e.printStackTrace();
			loginManager.handler.sendEmptyMessage(-1);
		}

	}

	@Override
	public void MidasNetFinish(String reqType, String rst) {
		if (loginManager.loadingDialog.isShowing()) {
			loginManager.loadingDialog.dismiss();
		}
		APLog.d("changeQQ", "onFinish" + reqType + "\n" + rst);
		try {
			if (TextUtils.isEmpty(rst)) {
				loginManager.qqJson.put("resultCode", -1);
				loginManager.qqJson.put("qq", "");
				loginManager.handler.sendEmptyMessage(-1);
				return;
			}
			JSONObject objeStr = new JSONObject(rst);
			if (objeStr.has("uin")) {
				loginManager.qq = objeStr.getString("uin");
				loginManager.qqJson.put("resultCode", 0);
				loginManager.qqJson.put("qq", loginManager.qq);
				// If uin_type is missing, this throws after resultCode 0 was stored, so the catch
				// posts -1 while qqJson still says 0.
				loginManager.qqJson.put("uin_type", objeStr.getString("uin_type"));
				loginManager.handler.sendEmptyMessage(0);
			} else {
				loginManager.qqJson.put("resultCode", -1);
				loginManager.qqJson.put("qq", "");
				loginManager.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			loginManager.handler.sendEmptyMessage(-1);
		}
	}

	@Override
	public void MidasNetStop(String reqType) {
		if (loginManager.loadingDialog.isShowing()) {
			loginManager.loadingDialog.dismiss();
		}
		APLog.i("changeQQ", "stop");
	}
}
