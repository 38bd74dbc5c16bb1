/*
 * Operation callback from the push library that only logs success or failure together with the
 * returned data; the stored activity is never read.
 */
package com.tencent.unipay.ui;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.midas.comm.APLog;

class XgCallback implements XGIOperateCallback {
	final MidasEntryActivity activity;

	XgCallback(MidasEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(Object data, int errCode, String msg) {
		APLog.d("xgCallBack", "failed  : " + data.toString());
	}

	@Override
	public void onSuccess(Object data, int flag) {
		APLog.d("xgCallBack", "success  : " + data.toString());
	}
}
