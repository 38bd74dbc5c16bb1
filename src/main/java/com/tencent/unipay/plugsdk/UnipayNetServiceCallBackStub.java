/*
 * Receives IUnipayNetServiceCallBack calls sent through Binder and turns each into a call on the
 * subclass's onSuccess, onFailed or onStateChanged. asInterface gives callers the local object
 * when the binder lives in this process, and otherwise wraps it in UnipayNetServiceCallBackProxy.
 * Each transaction code picks a method. The interface token is checked first, and the arguments
 * are then read in the order the sender wrote them.
 */
package com.tencent.unipay.plugsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class UnipayNetServiceCallBackStub extends Binder implements IUnipayNetServiceCallBack
{
            /**
             * Returns null for a null binder; queryLocalInterface finds an object only when it was
             * created in this process under kDescriptor.
             */
            public static IUnipayNetServiceCallBack asInterface(IBinder obj){
                if (obj == null) 
                    return null;
                IInterface iin = obj.queryLocalInterface(kDescriptor);
                return iin != null && iin instanceof IUnipayNetServiceCallBack? (IUnipayNetServiceCallBack)iin: new UnipayNetServiceCallBackProxy(obj);}


            public boolean onTransact(int code, Parcel data, Parcel reply, int flags)throws RemoteException{
                
                switch(code)
                {
	            case kTransactionCodeOfonSuccess:
	                {
	                    // Throws SecurityException before any argument is read if the parcel's
	                    // interface token is not kDescriptor.
	                    data.enforceInterface(kDescriptor);
	                    String _arg0 = data.readString();
                            String _arg1 = data.readString();
	                    onSuccess(_arg0, _arg1);
	                    reply.writeNoException();
	                    return true;
	                }
                    case kTransactionCodeOfonFailed:
	                {
	                    data.enforceInterface(kDescriptor);
                       String _arg0 = data.readString();
	                    onFailed(_arg0);
	                    reply.writeNoException();
	                    return true;
	                }
                    case kTransactionCodeOfonStateChanged:
	                {
	                    data.enforceInterface(kDescriptor);
	                    String _arg0 = data.readString();
                            int _arg1 = data.readInt();
                            String _arg2 = data.readString();
	                    onStateChanged(_arg0, _arg1, _arg2);
	                    reply.writeNoException();
	                    return true;
	                }
                    // Answers the framework's descriptor query, so the other side can confirm
                    // which interface this binder serves.
                    case INTERFACE_TRANSACTION:
	                {
	                    reply.writeString(kDescriptor);
	                    return true;
	                }
                }
                // Unknown codes fall through to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } 

            static final String kDescriptor="com.tencent.unipay.plugsdk.IUnipayNetServiceCallBack";
            	/**
            	 * Codes count up from FIRST_CALL_TRANSACTION: success at 0, failure at 1 and state
            	 * change at 2 above it; the sending side must use the same numbers.
            	 */
            	static final int kTransactionCodeOfonSuccess = IBinder.FIRST_CALL_TRANSACTION;
            			static final int kTransactionCodeOfonFailed = IBinder.FIRST_CALL_TRANSACTION+1;
                        static final int kTransactionCodeOfonStateChanged = IBinder.FIRST_CALL_TRANSACTION+2;
    
}
