/*
 * Shows a web page inside this activity. onCreate sets the layout and then reads the "url" extra
 * from the launching intent. That URL goes to a WebViewHelper, which wraps the WebView together
 * with a JS dialog callback. The back key moves through the page history before normal key
 * handling runs, and onDestroy releases the view and the helper.
 */
package com.tencent.unipay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.tencent.midas.comm.APLog;
import com.tencent.unipay.R;
import com.tencent.unipay.ui.comm.JsDialogCallback;
import com.tencent.unipay.ui.comm.WebViewHelper;

/**
 * h5积分页面
 */
public class MIdasH5CreditsActivity extends Activity {

	WebView webView;
	WebViewHelper webHelper;

	private JsDialogCallback webListener=new CreditsWebChromeClient(this);

	private void initWebView(){
		Bundle extras=getIntent().getExtras();
		String url=extras.getString("url");

		// The lookup only works after setContentView, which onCreate calls before this method.
		webView=(WebView)findViewById(R.id.mWebView);
		this.webHelper=new WebViewHelper(this,webView,webListener);
		webHelper.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unipay_layout_h5credits);
		initWebView();
	}

	@Override
	protected void onDestroy() {
		if(webView!=null){
			webView.destroy();
			webView=null;
		}
		if(webHelper!=null){
			webHelper.release();
			webHelper=null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ){
			APLog.i("webview url:", webHelper.getWebView().getUrl());
			// Returning true consumes the back press while page history remains, so the activity
			// stays on screen; once there is nothing to go back to, the default handling runs.
			if(webHelper.getWebView().canGoBack()){
				webHelper.getWebView().goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
