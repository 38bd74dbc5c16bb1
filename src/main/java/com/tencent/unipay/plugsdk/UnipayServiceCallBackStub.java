/*
 * Unpacks IUnipayServiceCallBack calls from Binder into onPayResult and onFinish on the subclass.
 * asInterface chooses the local object or a UnipayServiceCallBackProxy.
 */
package com.tencent.unipay.plugsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class UnipayServiceCallBackStub extends Binder implements
		IUnipayServiceCallBack {
	public static IUnipayServiceCallBack asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(kDescriptor);
		if (iin != null && iin instanceof IUnipayServiceCallBack) {
			return ((IUnipayServiceCallBack) iin);
		}
		return new UnipayServiceCallBackProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case kTransactionCodeOfonPayResult: {
			data.enforceInterface(kDescriptor);
			// Reads five ints, then two strings, in fixed order; the last string read becomes the
			// extInfo argument of onPayResult.
			int resultCode = data.readInt();
			int innerCode = data.readInt();
			int realSaveNum = data.readInt();
			int payChannel = data.readInt();
			int payState = data.readInt();
			String provideState = data.readString();
			String resultMsg = data.readString();
			onPayResult(resultCode, innerCode, realSaveNum, payChannel,
					payState, provideState, resultMsg);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfonFinish: {
			data.enforceInterface(kDescriptor);
			onFinish();
			reply.writeNoException();
			return true;
		}
		case INTERFACE_TRANSACTION: {
			reply.writeString(kDescriptor);
			return true;
		}
		}
		// Unmatched codes go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	static final String kDescriptor = "com.tencent.unipay.plugsdk.IUnipayServiceCallBack";
	/**
	 * onFinish takes FIRST_CALL_TRANSACTION and onPayResult the code after it, the reverse of the
	 * order the methods are declared in; senders must use these same values.
	 */
	static final int kTransactionCodeOfonPayResult = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int kTransactionCodeOfonFinish = IBinder.FIRST_CALL_TRANSACTION;
}
