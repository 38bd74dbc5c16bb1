/*
 * Receives WebView events for MidasH5MainActivity. A page load error closes its progress dialog,
 * and alert dialogs are first offered to the activity's JS bridge.
 */
package com.tencent.unipay.ui;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.tencent.midas.comm.APLog;
import com.tencent.unipay.ui.comm.JsDialogCallback;

class H5WebChromeClient implements JsDialogCallback {
        final MidasH5MainActivity activity;

        H5WebChromeClient(MidasH5MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
            APLog.d("is", "error");
            try {
                // Only a dialog that is showing, on an activity that is not finishing, is
                // dismissed; any exception from dismiss is swallowed.
                if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()) && (!this.activity.isFinishing())) {
                    this.activity.progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            boolean ret = false;
            // When the bridge consumes the alert, result is cancelled and true is returned;
            // otherwise false is returned and result is left untouched.
            if(activity.handleJsBridge(view, url, message, result)) {
				APLog.d("jsResult", "result Cancel");
				result.cancel();
				ret =true;
			}
			return ret;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            // Every prompt is reported as handled, and jsPromptResult is neither confirmed nor
            // cancelled.
            return true;
		}
    }
