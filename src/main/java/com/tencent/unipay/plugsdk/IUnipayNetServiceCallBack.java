/*
 * Receives the results of a network request across processes: a failure payload, a success with a
 * type, or a state change with a code.
 */
package com.tencent.unipay.plugsdk;

import android.os.IInterface;
import android.os.RemoteException;

public interface IUnipayNetServiceCallBack extends IInterface
{
    public void onFailed(String bundleData)  throws RemoteException ;
    public void onSuccess(String type,String bundleData)  throws RemoteException ;
    public void onStateChanged(String desc, int code, String extData)  throws RemoteException ;
}
