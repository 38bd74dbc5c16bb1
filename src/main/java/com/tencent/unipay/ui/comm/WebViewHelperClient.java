/*
 * Forwards each page load error the WebView reports, with its code, description and failing URL,
 * unchanged to the callback held by the owning WebViewHelper.
 */
package com.tencent.unipay.ui.comm;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Passes page load errors to the helper's callback.
 */
class WebViewHelperClient extends WebViewClient {

	final WebViewHelper webViewHelper;

	WebViewHelperClient(WebViewHelper webViewHelper) {
		this.webViewHelper = webViewHelper;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		webViewHelper.callback.onReceivedError(view, errorCode, description, failingUrl);
	}
}
