/*
 * Binder proxy for the payment result callbacks. Each method fills a pooled parcel with the
 * interface token and its arguments, transacts synchronously with its code from
 * UnipayServiceCallBackStub, rethrows any exception from the reply, and recycles both parcels in
 * finally.
 */
package com.tencent.unipay.plugsdk;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sending side of IUnipayServiceCallBack. Writes the arguments in the order the stub reads them.
 */
class UnipayServiceCallBackProxy implements IUnipayServiceCallBack
{
        private IBinder remote;

        UnipayServiceCallBackProxy(IBinder remote)
        {
                this.remote=remote;
        }

        @Override
        public void onPayResult(int code, int innerCode, int realSaveNum, int payChannel, int payState,
                        String provideState, String extInfo) throws RemoteException
        {
                Parcel _data=Parcel.obtain();
                Parcel _reply=Parcel.obtain();
                try
                {
                        _data.writeInterfaceToken(UnipayServiceCallBackStub.kDescriptor);
                        // Five ints come first (code, innerCode, realSaveNum, payChannel,
                        // payState), then provideState and extInfo as strings. The receiver must
                        // read them in exactly this sequence.
                        _data.writeInt(code);
                        _data.writeInt(innerCode);
                        _data.writeInt(realSaveNum);
                        _data.writeInt(payChannel);
                        _data.writeInt(payState);
                        _data.writeString(provideState);
                        _data.writeString(extInfo);
                        remote.transact(UnipayServiceCallBackStub.kTransactionCodeOfonPayResult,_data,_reply,0);
                        // A failure inside the remote onPayResult comes back here as a thrown
                        // exception rather than being lost.
                        _reply.readException();
                }
                finally
                {
                        _reply.recycle();
                        _data.recycle();
                }
        }

        @Override
        public void onFinish() throws RemoteException
        {
                Parcel _data=Parcel.obtain();
                Parcel _reply=Parcel.obtain();
                try
                {
                        // onFinish has no arguments, so the parcel holds only the interface token.
                        _data.writeInterfaceToken(UnipayServiceCallBackStub.kDescriptor);
                        remote.transact(UnipayServiceCallBackStub.kTransactionCodeOfonFinish,_data,_reply,0);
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
