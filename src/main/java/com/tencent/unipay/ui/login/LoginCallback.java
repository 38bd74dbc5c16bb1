/*
 * Receives a login outcome: a merged JSONObject, or the string "error" or "cancel".
 */
package com.tencent.unipay.ui.login;

public interface LoginCallback {

	void onResult(Object object);
}
