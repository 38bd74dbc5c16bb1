package com.tencent.unipay.request;

/**
 * The outcome of a finished request: 0 when the server answered with success.
 */
public interface ResponseCallback {
	int getResultCode();
}
