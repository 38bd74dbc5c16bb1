package com.tencent.unipay.ui;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * Posts one empty message per run; handler must be set before the task is scheduled.
 */
public class HandlerTimerTask extends TimerTask {
	Handler handler;

	final MidasEntryActivity activity;

	long interval;

	long startTime;

	public HandlerTimerTask(MidasEntryActivity paramactivity) {
		super();
		activity = paramactivity;
	}

	@Override
	public void run() {
		Message localMessage = handler.obtainMessage();
		handler.sendMessage(localMessage);
	}
}
