/*
 * Prepares a caller's WebView: it enables JavaScript, DOM storage, file access and caching in an
 * app-private directory, installs a chrome client and a view client that both refer back to this
 * helper, and tries to remove the searchBoxJavaBridge_ interface. The constructor does all of
 * this, so the settings are in place before loadUrl runs. release drops the view, and getWebView
 * returns null after that.
 */
package com.tencent.unipay.ui.comm;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.midas.comm.APLog;

import java.lang.reflect.Method;

public class WebViewHelper {

	private WebView webView = null;
	private Context context = null;
	JsDialogCallback callback = null;

	public WebViewHelper(Context context, WebView webview, final JsDialogCallback callback) {
		this.context = context;
		this.webView = webview;
		this.callback = callback;
		initSettings();
	}

	private void initSettings() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setDomStorageEnabled(true); // DOM Storage
		// 设置WebView缓存保存的位置
		webSettings.setAppCachePath(context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
		// 设置可以访问文件
		webSettings.setAllowFileAccess(true);
		// 设置保存缓存
		webSettings.setAppCacheEnabled(true);
		// 设置缓存模式
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// WebView ChromeClient
		webView.setWebChromeClient(chromeClient);
		// WebView ViewClient
		webView.setWebViewClient(viewClient);
		removeJsInterface();
		

	}

	private void removeJsInterface() {
		try {
			// getMethod throws instead of returning null when the method is absent, and the catch
			// logs that and carries on.
			Method method = webView.getClass().getMethod("removeJavascriptInterface", new Class[] { String.class });
			if (method != null) {
				method.invoke(webView, new Object[] { "searchBoxJavaBridge_" });
			}
		} catch (Exception e) {
			APLog.i("removeJavascriptInterface",e.toString());
		}
	}

	/**
	 * Field initializers run before the constructor body, so both clients exist by the time
	 * initSettings installs them.
	 */
	private WebChromeClient chromeClient = new JsDialogChromeClient(this);
	private WebViewClient viewClient = new WebViewHelperClient(this);

	public WebView getWebView() {
		return webView;
	}
	public void loadUrl(String url){
		webView.loadUrl(url);
	}

	public void release() {
		webView = null;
	}
}
