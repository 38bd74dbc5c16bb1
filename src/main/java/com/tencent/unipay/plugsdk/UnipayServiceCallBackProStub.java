/*
 * Receives IUnipayServiceCallBackPro calls over Binder and dispatches them to the subclass's
 * onStart and onResponse. asInterface returns the same-process object when queryLocalInterface
 * finds one. Otherwise it wraps the binder in UnipayServiceCallBackProProxy, which writes the
 * parcels this class reads. The descriptor and codes here are shared with that proxy, so both must
 * change together.
 */
package com.tencent.unipay.plugsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class UnipayServiceCallBackProStub extends Binder implements IUnipayServiceCallBackPro
{
        static final String kDescriptor="com.tencent.unipay.plugsdk.IUnipayServiceCallBackPro";
        /**
         * onStart is FIRST_CALL_TRANSACTION and onResponse the next code up.
         */
        static final int kTransactionCodeOfonStart=IBinder.FIRST_CALL_TRANSACTION;
        static final int kTransactionCodeOfonResponse=IBinder.FIRST_CALL_TRANSACTION+1;        

        public static IUnipayServiceCallBackPro asInterface(IBinder obj)
        {
                if(obj==null)
                {
                        return null;
                }
                IInterface iin=obj.queryLocalInterface(kDescriptor);
                return (iin!=null&&iin instanceof IUnipayServiceCallBackPro)?(IUnipayServiceCallBackPro)iin:new UnipayServiceCallBackProProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)throws RemoteException
        {
                switch(code)
                {

                case kTransactionCodeOfonStart:
                        {
                                    // Rejects the call with SecurityException if the token does
                                    // not match kDescriptor.
                                    data.enforceInterface(kDescriptor);
                                    onStart();
                                    reply.writeNoException();
                                    return true;
                        }

                case kTransactionCodeOfonResponse:
                        {
                                data.enforceInterface(kDescriptor);
                                UnipayResponse _response=null;
                                // A zero flag means the sender had a null response, so onResponse
                                // receives null; otherwise UnipayResponse.CREATOR rebuilds it from
                                // the rest of the parcel.
                                if(data.readInt()!=0)
                                {
                                        _response=(UnipayResponse)UnipayResponse.CREATOR.createFromParcel(data);
                                }
                                onResponse(_response);
                                // Writes an empty exception header that the proxy's readException
                                // consumes.
                                reply.writeNoException();
                                return true;
                        }

                case INTERFACE_TRANSACTION:
                        {
                                reply.writeString(kDescriptor);
                                return true;
                        }

                }
                return super.onTransact(code, data, reply, flags);
        }

}
