package com.tencent.unipay.ui;

import android.os.Handler;
import android.os.Message;

import com.tencent.unipay.common.AppUtil;

import java.text.DecimalFormat;

class ProgressHandler extends Handler {
	final DownloadProgressListener owner;

	ProgressHandler(DownloadProgressListener downloadprogresslistener) {
		owner = downloadprogresslistener;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (owner.activity.timerTask != null) {
			String precent = AppUtil.formatPercent(
					owner.activity.timerTask.startTime,
					owner.activity.timerTask.interval);
			if (owner.activity.upgradeDialog == null) {
				owner.activity.showProgressDialog();
			}
			owner.activity.progressText.setText((new StringBuilder(
					"下载进度:")).append(precent).toString());
			DecimalFormat df = new DecimalFormat("###.##");
			Float fInt = Float
					.valueOf(((float) owner.activity.timerTask.interval / (float) owner.activity.timerTask.startTime) * 100F);
			owner.activity.progressBar.setProgress(Integer.valueOf(
					df.format(Integer.valueOf(fInt.intValue()))).intValue());
		}
	}
}
