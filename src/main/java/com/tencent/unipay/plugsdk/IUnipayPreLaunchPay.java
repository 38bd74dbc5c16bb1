/*
 * Cross-process callback that takes a JSON string and a URL.
 */
package com.tencent.unipay.plugsdk;

import android.os.IInterface;
import android.os.RemoteException;

public interface IUnipayPreLaunchPay extends IInterface {

	void onPreLaunch(String json, String url) throws RemoteException;
	
}
