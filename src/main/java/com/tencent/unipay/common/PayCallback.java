/*
 * Callback for a payment's outcome by bill number: success, failure with a flag, or error.
 */
package com.tencent.unipay.common;

public interface PayCallback
{
	void onSuccess(String billno, String jsonRsp);
	
	void onFailure(String billno, int flag, String jsonRsp);
	
	void onError(String billno);
}
