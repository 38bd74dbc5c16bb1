/*
 * Keeps a fetched image body in memory and reports the outcome to httpHandler by posting this
 * answer object as a Message. The handler can tell a finish from an error by what, 3 versus 4, and
 * can read the bytes with getByteContent.
 */
package com.tencent.unipay.http;

import android.os.Message;

import com.tencent.unipay.network.MidasBaseHttpAns;
import com.tencent.unipay.network.MidasBaseHttpReq;
import com.tencent.unipay.network.MidasHttpAns;
import com.tencent.unipay.network.MidasHttpHandle;

import java.util.HashMap;

public class MidasGetPicAns extends MidasBaseHttpAns {
	private byte[]byteContent;

	public byte[] getByteContent() {
		return byteContent;
	}

	public MidasGetPicAns(MidasHttpHandle httphandler,
			MidasHttpAns httpAnsCallback, HashMap signParam,
			String strRegistRespone) {
		super(httphandler, httpAnsCallback, signParam, strRegistRespone);
	}

	/**
	 * Stores the body before posting, so the handler already sees it. resultCode is forced to 0 on
	 * every finish.
	 */
	public void onFinishAns(byte[] buf, MidasBaseHttpReq res) {
		this.byteContent = buf;
		resultCode = 0;
		sendFinishMessage(buf);
	}

	public void onErrorAns(MidasBaseHttpReq res) {
		Message msg;
		msg = new Message();
		msg.what = 4;
		msg.obj = this;
		httpHandler.sendMessage(msg);
	}

	public void onReceiveAns(byte[] buf, int length, long offset,
			MidasBaseHttpReq res) {
	}

	public void onStartAns(MidasBaseHttpReq req) {
	}

	public void onStopAns(MidasBaseHttpReq req) {
	}

	private void sendFinishMessage(byte[] buf) {
		Message msg;
		msg = new Message();
		msg.what = 3;
		msg.obj = this;
		httpHandler.sendMessage(msg);
	}
}
