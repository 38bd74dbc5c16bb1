/*
 * Fills loginJson with the nickname and avatar URL from the user-info reply and posts 0. When the
 * reply fails or has an empty avatar URL, it stores resultCode -4 and posts -1, and the handler
 * adds that -4 into the merged resultCode.
 */
package com.tencent.unipay.ui.login;

import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class UserInfoListener implements IUiListener {
	UserInfoListener(LoginManager loginManager) {
		this.loginManager = loginManager;
	}

	final LoginManager loginManager;

	@Override
	public void onError(UiError error) {
		try {
			loginManager.loginJson.put("resultCode", -4);
			loginManager.handler.sendEmptyMessage(-1);
		} catch (Exception e) {
			e.printStackTrace();
			loginManager.handler.sendEmptyMessage(-1);
		}

	}

	@Override
	public void onComplete(Object response) {
		try {
			JSONObject objeStr = new JSONObject(response.toString());
			loginManager.iconUrl = objeStr.getString("figureurl_qq_2");
			loginManager.nickName = objeStr.getString("nickname");
			if (TextUtils.isEmpty(loginManager.iconUrl)) {
				loginManager.loginJson.put("resultCode", -4);
				loginManager.handler.sendEmptyMessage(-1);
			} else {
				loginManager.loginJson.put("nickName", loginManager.nickName);
				loginManager.loginJson.put("iconUrl", loginManager.iconUrl);
				loginManager.loginJson.put("resultCode", 0);
				loginManager.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			// A reply missing either key lands here and posts -1 without storing any resultCode.
			e.printStackTrace();
			loginManager.handler.sendEmptyMessage(-1);
		}
	}

	/**
	 * Cancel posts nothing, so the handler sees only the other request.
	 */
	@Override
	public void onCancel() {

	}
}
