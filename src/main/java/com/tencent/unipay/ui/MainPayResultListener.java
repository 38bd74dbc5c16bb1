/*
 * Update-check observer for MidasMainActivity. A result code of 0 passes the state stored in
 * DownloadConfig to dispatchAction. A nonzero code, or a failed request, goes straight to
 * launchPayRequest. onFinish runs after either outcome and closes the loading dialog.
 */
package com.tencent.unipay.ui;

import com.tencent.midas.comm.APLog;
import com.tencent.unipay.config.DownloadConfig;
import com.tencent.unipay.download.BaseHttpRequest;
import com.tencent.unipay.request.ResponseCallback;
import com.tencent.unipay.request.TaskCallback;

/**
 * The update check of MidasMainActivity: an answer leads to its update dialogs; a failed check
 * goes on to the payment.
 */
class MainPayResultListener implements TaskCallback {
	final MidasMainActivity activity;

	MainPayResultListener(MidasMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(ResponseCallback task) {
		// This runs after both onSuccess and onFailure, so the loading dialog closes whatever the
		// check's outcome.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onStart(BaseHttpRequest task) {
	}

	@Override
	public void onProgress(byte[] buf, int offset, long progress,
			BaseHttpRequest task) {
	}

	@Override
	public void onSuccess(ResponseCallback task) {
		int resultCode = task.getResultCode();
		APLog.d("resultCode = ", resultCode + "");
		// A nonzero code, such as -1 when the answer could not be parsed, skips the update dialogs
		// and starts the payment.
		if (resultCode == 0) {
			activity.dispatchAction(DownloadConfig.getInstance().getDownloadState());
		} else {
			activity.launchPayRequest();
		}
	}

	@Override
	public void onCancel(BaseHttpRequest task) {
	}

	@Override
	public void onFailure(ResponseCallback task) {
		activity.launchPayRequest();
	}
}
