package com.tencent.unipay.ui;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * Posts one empty message per run so the handler refreshes the download progress; handler must be
 * set before the task is scheduled. The byte counts are those of the running download.
 */
class TimeoutTask extends TimerTask {
	Handler handler;

	final MidasMainActivity activity;

	long downloadedBytes;

	long totalBytes;

	TimeoutTask(MidasMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		handler.sendMessage(msg);
	}
}
