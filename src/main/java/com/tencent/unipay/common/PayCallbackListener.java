package com.tencent.unipay.common;

import com.tencent.unipay.plugsdk.UnipayResponse;

/**
 * Receives the result of a payment made in MidasMainActivity, and the SDK's request to log in.
 */
public interface PayCallbackListener
{
	void onPayResult(UnipayResponse response);

	void onNeedLogin();
}
