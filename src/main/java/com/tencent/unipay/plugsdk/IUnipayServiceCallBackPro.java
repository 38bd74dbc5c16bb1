/*
 * Cross-process callback with a start signal and a call carrying an UnipayResponse, which may be
 * null.
 */
package com.tencent.unipay.plugsdk;

import android.os.IInterface;
import android.os.RemoteException;

public interface IUnipayServiceCallBackPro extends IInterface {

	public void onStart() throws RemoteException;

	public void onResponse(UnipayResponse response) throws RemoteException;
}
