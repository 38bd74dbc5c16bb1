package com.tencent.unipay.common;

/**
 * Receives the outcome of a net request made in MidasMainActivity.
 */
public interface NetCallbackListener
{
	void onNetError(String status, int errorCode, String data);

	void onNetStop(String status);

	void onNetFinish(String status, String data);
}
