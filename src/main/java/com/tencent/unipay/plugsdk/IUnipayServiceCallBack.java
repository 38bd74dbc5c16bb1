/*
 * Cross-process callback for a payment result, given as five ints and two strings, plus a separate
 * finish call.
 */
package com.tencent.unipay.plugsdk;

import android.os.IInterface;
import android.os.RemoteException;

public interface IUnipayServiceCallBack extends IInterface {
	public void onPayResult(final int code, final int innerCode,
			final int realSaveNum, final int payChannel, final int payState,final String provideState,
			final String extInfo) throws RemoteException;

	public void onFinish() throws RemoteException;
}
