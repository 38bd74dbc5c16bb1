package com.tencent.unipay.ui;

import android.os.Handler;
import android.os.Message;

class MidasH5Handler extends Handler {
	final MidasH5MainActivity activity;

	MidasH5Handler(MidasH5MainActivity paramMidasH5MainActivity) {
		activity = paramMidasH5MainActivity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		// Message 0 clears the static exitPending flag; any other code is ignored.
		switch (paramMessage.what) {
		case 0:
			MidasH5MainActivity.exitPending = false;
			break;
		default:
			break;
		}
	}
}
