/*
 * Callback for the update-check request. Each completion path dismisses the activity's loading
 * dialog if it is showing. Success with result code 0 passes the DownloadConfig download state to
 * handleUpdateType; a non-zero code or a failure calls onUpdateFinish directly, so page setup
 * continues without an update.
 */
package com.tencent.unipay.ui;

import com.tencent.midas.comm.APLog;
import com.tencent.unipay.config.DownloadConfig;
import com.tencent.unipay.download.BaseHttpRequest;
import com.tencent.unipay.request.ResponseCallback;
import com.tencent.unipay.request.TaskCallback;

class PayResultListener implements TaskCallback {
	final MidasEntryActivity activity;

	PayResultListener(MidasEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(ResponseCallback task) {
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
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
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		int resultCode = task.getResultCode();
		APLog.d("resultCode = ", resultCode + "");
		// Example: code 0 with state STATE_NEED_UPDATE goes to handleUpdateType; code 1 goes to
		// onUpdateFinish.
		if (resultCode == 0) {
			activity.handleUpdateType(DownloadConfig.getInstance().getDownloadState());
		} else {
			activity.onUpdateFinish();
		}
	}

	@Override
	public void onCancel(BaseHttpRequest task) {
	}

	@Override
	public void onFailure(ResponseCallback task) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.onUpdateFinish();
	}
}
