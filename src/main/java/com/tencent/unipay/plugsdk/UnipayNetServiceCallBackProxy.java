/*
 * Client-side Binder proxy that turns each callback into one blocking transaction on the wrapped
 * IBinder. Each call takes a data and a reply Parcel from the pool, writes the interface token and
 * then the arguments, transacts with the method's code from UnipayNetServiceCallBackStub, rethrows
 * any exception the receiver recorded, and recycles both parcels.
 */
package com.tencent.unipay.plugsdk;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sending side of IUnipayNetServiceCallBack. Writes the arguments in the order the stub reads them.
 */
class UnipayNetServiceCallBackProxy implements IUnipayNetServiceCallBack
{
        private IBinder remote;

        UnipayNetServiceCallBackProxy(IBinder remote)
        {
                this.remote=remote;
        }

        @Override
        public void onFailed(String bundleData) throws RemoteException
        {
                Parcel _data=Parcel.obtain();
                Parcel _reply=Parcel.obtain();
                try
                {
                        // The descriptor goes first so the receiver can check that the parcel
                        // belongs to this interface before it reads any argument.
                        _data.writeInterfaceToken(UnipayNetServiceCallBackStub.kDescriptor);
                        _data.writeString(bundleData);
                        // Flags 0 makes the call wait until the receiver returns, unlike a one-way
                        // call, so the reply holds the outcome.
                        remote.transact(UnipayNetServiceCallBackStub.kTransactionCodeOfonFailed,_data,_reply,0);
                        // Rethrows on this thread an exception that the receiving method wrote
                        // into the reply.
                        _reply.readException();
                }
                finally
                {
                        // The finally block returns both parcels to the pool even when transact
                        // throws RemoteException.
                        _reply.recycle();
                        _data.recycle();
                }
        }

        @Override
        public void onSuccess(String type, String bundleData) throws RemoteException
        {
                Parcel _data=Parcel.obtain();
                Parcel _reply=Parcel.obtain();
                try
                {
                        _data.writeInterfaceToken(UnipayNetServiceCallBackStub.kDescriptor);
                        _data.writeString(type);
                        _data.writeString(bundleData);
                        remote.transact(UnipayNetServiceCallBackStub.kTransactionCodeOfonSuccess,_data,_reply,0);
                        _reply.readException();
                }
                finally
                {
                        _reply.recycle();
                        _data.recycle();
                }
        }

        @Override
        public void onStateChanged(String desc, int code, String extData) throws RemoteException
        {
                Parcel _data=Parcel.obtain();
                Parcel _reply=Parcel.obtain();
                try
                {
                        _data.writeInterfaceToken(UnipayNetServiceCallBackStub.kDescriptor);
                        _data.writeString(desc);
                        // The int sits between the two strings, so the reader must take string,
                        // int, string in this order or every later value shifts.
                        _data.writeInt(code);
                        _data.writeString(extData);
                        remote.transact(UnipayNetServiceCallBackStub.kTransactionCodeOfonStateChanged,_data,_reply,0);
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
