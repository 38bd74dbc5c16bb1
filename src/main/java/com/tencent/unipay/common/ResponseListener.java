/*
 * Listener told when a request starts and handed its UnipayResponse when it finishes.
 */
package com.tencent.unipay.common;

import com.tencent.unipay.plugsdk.UnipayResponse;

public interface ResponseListener 
{
	public void onStart();
	public void onResponse(UnipayResponse unipayResponse);
}
