/*
 * Binder proxy for the pre-launch notification: onPreLaunch writes the token, json and url into a
 * pooled parcel, makes a blocking transaction with the stub's code, rethrows any exception
 * returned in the reply, and recycles both parcels.
 */
package com.tencent.unipay.plugsdk;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sending side of IUnipayPreLaunchPay: json, then url.
 */
class UnipayPreLaunchPayProxy implements IUnipayPreLaunchPay
{
        private IBinder remote;

        UnipayPreLaunchPayProxy(IBinder remote)
        {
                this.remote=remote;
        }

        @Override
        public void onPreLaunch(String json, String url) throws RemoteException
        {
                Parcel _data=Parcel.obtain();
                Parcel _reply=Parcel.obtain();
                try
                {
                        _data.writeInterfaceToken(UnipayPreLaunchPayStub.kDescriptor);
                        _data.writeString(json);
                        _data.writeString(url);
                        // Swapping json and url in the writes, without the same change on the
                        // reading side, would hand each value to the other parameter.
                        remote.transact(UnipayPreLaunchPayStub.kTransactionCodeOfonPreLaunch,_data,_reply,0);
                        _reply.readException();
                }
                finally
                {
                        _reply.recycle();
                        _data.recycle();
                }
        }

        @Override
        public IBinder asBinder()
        {
                return remote;
        }
}
