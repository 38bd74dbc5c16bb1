/*
 * Handler for MidasH5MainActivity that clears the static exitPending flag on a message with what 0
 * and ignores all other messages.
 */
package com.tencent.unipay.ui;

import android.os.Handler;
import android.os.Message;

class MidasH5Handler extends Handler {
	final MidasH5MainActivity activity;

	MidasH5Handler(MidasH5MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			MidasH5MainActivity.exitPending = false;
			break;
		default:
			break;
		}
	}
}
