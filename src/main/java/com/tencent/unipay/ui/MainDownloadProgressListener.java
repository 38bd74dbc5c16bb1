/*
 * Download observer for MidasMainActivity. On the first progress event of a forced download it
 * starts a 20 ms timer, and later events pass the byte counts to that timer's task. Success closes
 * the upgrade dialog and shows a toast, and finish clears the in-progress flag. Both call
 * cancelPendingTasks.
 */
package com.tencent.unipay.ui;

import android.widget.Toast;

import com.tencent.unipay.common.Logger;
import com.tencent.unipay.config.DownloadConfig;
import com.tencent.unipay.config.UpdateStatus;
import com.tencent.unipay.download.BaseHttpRequest;
import com.tencent.unipay.request.ResponseCallback;
import com.tencent.unipay.request.TaskCallback;

import java.util.Timer;

/**
 * The APK download of MidasMainActivity: during a forced update it keeps the progress dialog
 * going through DownloadProgressHandler.
 */
class MainDownloadProgressListener implements TaskCallback {
	final MidasMainActivity activity;

	MainDownloadProgressListener(MidasMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(ResponseCallback task) {
		// Clearing the flag lets a later download start a new timer on its first progress event.
		activity.updateInProgress = false;
		activity.cancelPendingTasks();
	}

	@Override
	public void onStart(BaseHttpRequest task) {
	}

	@Override
	public void onProgress(byte[] buf, int offset, long progress,
			BaseHttpRequest task) {
		// Progress only drives the dialog when DownloadConfig's state is STATE_NEED_UPDATE; in
		// every other state the events are ignored.
		if (DownloadConfig.getInstance().getDownloadState() == UpdateStatus.STATE_NEED_UPDATE) {
			// First chunk starts the timer that refreshes the progress dialog
			if (!activity.updateInProgress) {
				activity.timeoutTimer = new Timer();
				activity.timeoutTask = new TimeoutTask(activity);
				activity.timeoutTask.handler = new DownloadProgressHandler(this);
				// There is no initial delay and the period is 20 ms, so the handler is asked to
				// refresh about fifty times a second.
				activity.timeoutTimer.schedule(activity.timeoutTask, 0L, 20L);
				activity.updateInProgress = true;
			} else if (activity.timeoutTask != null) {
				// These are read later by the timer-driven refresh. The total comes from the
				// request's content length on each call.
				activity.timeoutTask.downloadedBytes = progress;
				activity.timeoutTask.totalBytes = task.getContentLength();
			}
		}
	}

	@Override
	public void onSuccess(ResponseCallback task) {
		// Any exception while closing the dialog or showing the toast is logged, so the download
		// result still ends normally.
		try {
			if ((activity.upgradeDialog != null) && activity.upgradeDialog.isShowing()) {
				activity.upgradeDialog.dismiss();
			}
			Toast.makeText(activity, "下载完成", Toast.LENGTH_LONG).show();
			activity.cancelPendingTasks();
		} catch (Exception e) {
			Logger.getInstance().info("appDownloadAns error", e.toString());
		}
	}

	@Override
	public void onCancel(BaseHttpRequest task) {
	}

	@Override
	public void onFailure(ResponseCallback task) {
	}
}
