/*
 * Handler attached to the download timer task that refreshes the upgrade dialog's text and bar
 * from the byte counts stored on the activity's timerTask, creating the dialog on first use.
 */
package com.tencent.unipay.ui;

import android.os.Handler;
import android.os.Message;

import com.tencent.unipay.common.AppUtil;

import java.text.DecimalFormat;

class ProgressHandler extends Handler {
	final DownloadProgressListener owner;

	ProgressHandler(DownloadProgressListener owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (owner.activity.timerTask != null) {
			String percent = AppUtil.formatPercent(
					owner.activity.timerTask.totalBytes,
					owner.activity.timerTask.downloadedBytes);
			if (owner.activity.upgradeDialog == null) {
				owner.activity.showProgressDialog();
			}
			owner.activity.progressText.setText("下载进度:" + percent);
			DecimalFormat df = new DecimalFormat("###.##");
			// Example: 512 of 2048 bytes gives 25.0, cast to 25, formatted as 25 and parsed back
			// for the progress bar.
			float f = ((float) owner.activity.timerTask.downloadedBytes / (float) owner.activity.timerTask.totalBytes) * 100F;
			owner.activity.progressBar.setProgress(Integer.parseInt(df.format((int) f)));
		}
	}
}
