/*
 * Passes a WebView's JavaScript alert and prompt dialogs to the JsDialogCallback held by its
 * WebViewHelper, reading that field on each call, and URL-decodes alert text first.
 */
package com.tencent.unipay.ui.comm;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * webViewChromeClient
 * 
 */
class JsDialogChromeClient extends WebChromeClient {

	final WebViewHelper webViewHelper;

	JsDialogChromeClient(final WebViewHelper webViewHelper) {
		this.webViewHelper = webViewHelper;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// Example: "a%20b+c" decodes to "a b c"; a malformed escape such as a lone "%" leaves the
		// message undecoded.
		try {
			message = URLDecoder.decode(message, "utf-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		return webViewHelper.callback.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		
		return webViewHelper.callback.onJsPrompt(view, url, message, defaultValue, result);
	}
}
