/*
 * Download callback that drives the update progress display of MidasEntryActivity. In the
 * need-update state, the first progress chunk creates a Timer that runs a HandlerTimerTask every
 * 20 ms with a ProgressHandler attached; later chunks only copy the downloaded and total byte
 * counts into that task, where the handler reads them. The activity's downloading flag records
 * whether that timer exists. onFinish clears the flag and calls cancelTasks; onSuccess dismisses
 * the upgrade dialog, shows a toast and also calls cancelTasks.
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

class DownloadProgressListener implements TaskCallback {
	final MidasEntryActivity activity;

	DownloadProgressListener(MidasEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(ResponseCallback task) {
		activity.downloading = false;
		activity.cancelTasks();
	}

	@Override
	public void onStart(BaseHttpRequest task) {
	}

	@Override
	public void onProgress(byte[] buf, int offset, long progress,
			BaseHttpRequest task) {
		DownloadConfig obj = DownloadConfig.getInstance();
		// Progress is ignored unless the shared DownloadConfig reports that an update is needed.
		if (obj.getDownloadState() == UpdateStatus.STATE_NEED_UPDATE) {
			// First chunk starts the timer that refreshes the progress dialog
			if (!activity.downloading) {
				// The chunk that starts the timer does not record its byte counts; they are stored
				// from the second chunk onward.
				activity.timer = new Timer();
				activity.timerTask = new HandlerTimerTask(activity);
				activity.timerTask.handler = new ProgressHandler(this);
				activity.timer.schedule(activity.timerTask, 0L, 20L);
				activity.downloading = true;
			} else if (activity.timerTask != null) {
				activity.timerTask.downloadedBytes = progress;
				activity.timerTask.totalBytes = task.getContentLength();
			}
		}
	}

	@Override
	public void onSuccess(ResponseCallback task) {
		try {
			if ((activity.upgradeDialog != null) && activity.upgradeDialog.isShowing()) {
				activity.upgradeDialog.dismiss();
			}
			Toast.makeText(activity, "下载完成", Toast.LENGTH_LONG).show();
			activity.cancelTasks();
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
