/*
 * Sends IUnipayServiceCallBackPro calls to a binder in another process. Each method fills a fresh
 * parcel with the interface token and the arguments, transacts with the code
 * UnipayServiceCallBackProStub expects, and rethrows any exception the remote side recorded. Both
 * parcels are recycled in finally, so they go back to the pool even when the call fails.
 */
package com.tencent.unipay.plugsdk;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class UnipayServiceCallBackProProxy implements IUnipayServiceCallBackPro
{
        private IBinder remote;
        
        UnipayServiceCallBackProProxy(IBinder remote)
        {
                this.remote=remote;
        }

        @Override
        public void onStart() throws RemoteException
        {
                Parcel _data=Parcel.obtain();
                Parcel _reply=Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(UnipayServiceCallBackProStub.kDescriptor);
                        // Flags of 0 make the call two-way, so this blocks until the remote
                        // onStart returns.
                        remote.transact(UnipayServiceCallBackProStub.kTransactionCodeOfonStart,_data,_reply,0);
                        _reply.readException();
                }
                finally
                {
                        _reply.recycle();
                        _data.recycle();
                }
        }

        @Override
        public void onResponse(UnipayResponse response) throws RemoteException
        {
                Parcel _data=Parcel.obtain();
                Parcel _reply=Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(UnipayServiceCallBackProStub.kDescriptor);
                        // A leading 1 or 0 marks whether a response follows, which lets a null
                        // response cross; the stub reads this flag before calling CREATOR.
                        if(response!=null)
                        {
                                _data.writeInt(1);
                                response.writeToParcel(_data, 0);
                        }
                        else
                        {
                                _data.writeInt(0);
                        }
                        remote.transact(UnipayServiceCallBackProStub.kTransactionCodeOfonResponse,_data,_reply,0);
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
                // Hands back the wrapped remote binder.
                return remote;
        }
    
}
