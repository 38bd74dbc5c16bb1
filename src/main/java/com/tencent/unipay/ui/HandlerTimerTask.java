/*
 * Timer task that posts an empty Message to its handler on each run, so the work happens on that
 * handler's thread.
 */
package com.tencent.unipay.ui;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

public class HandlerTimerTask extends TimerTask {
	Handler handler;

	final MidasEntryActivity activity;

	long downloadedBytes;

	long totalBytes;

	public HandlerTimerTask(MidasEntryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// handler is not set by the constructor and must be assigned before the Timer first runs
		// this task.
		Message msg = handler.obtainMessage();
		handler.sendMessage(msg);
	}
}
