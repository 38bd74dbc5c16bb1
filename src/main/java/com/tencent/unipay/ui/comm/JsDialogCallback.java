/*
 * Callback for a WebView's JavaScript alert and prompt dialogs and its load errors;
 * JsDialogChromeClient forwards both dialog calls to the implementation WebViewHelper holds.
 */
package com.tencent.unipay.ui.comm;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

public interface JsDialogCallback {
	
	public boolean onJsAlert(WebView view, String url, String message, JsResult result);
	
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);
	
	public void  onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
