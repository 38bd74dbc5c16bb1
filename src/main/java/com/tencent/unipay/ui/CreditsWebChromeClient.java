/*
 * Web dialog callback for MIdasH5CreditsActivity that ignores page load errors and answers
 * JavaScript alert and prompt dialogs by reporting them as handled, without showing anything.
 */
package com.tencent.unipay.ui;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.tencent.unipay.ui.comm.JsDialogCallback;

class CreditsWebChromeClient implements JsDialogCallback {
	final MIdasH5CreditsActivity activity;

	CreditsWebChromeClient(MIdasH5CreditsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView wv, int code, String msg,
			String failUrl) {
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// Returning true reports the alert as handled to the caller; no dialog is built here.
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return true;
	}
}
