/*
 * Unpacks onPreLaunch calls that arrive over Binder and hands the two strings to the subclass.
 * asInterface returns the local object in the same process, or a UnipayPreLaunchPayProxy
 * otherwise.
 */
package com.tencent.unipay.plugsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class UnipayPreLaunchPayStub extends Binder implements
		IUnipayPreLaunchPay {
	static final String kDescriptor = "com.tencent.unipay.plugsdk.IUnipayPreLaunchPay";
	static final int kTransactionCodeOfonPreLaunch = IBinder.FIRST_CALL_TRANSACTION;

	public static IUnipayPreLaunchPay asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(kDescriptor);
		if (iin != null && iin instanceof IUnipayPreLaunchPay) {
			return ((IUnipayPreLaunchPay) iin);
		}
		return new UnipayPreLaunchPayProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case kTransactionCodeOfonPreLaunch:
			// Checks the interface token, then reads the JSON string before the URL, matching the
			// onPreLaunch argument order.
			data.enforceInterface(kDescriptor);
			String _arg0 = data.readString();
			String _arg1 = data.readString();
			onPreLaunch(_arg0, _arg1);
			reply.writeNoException();
			return true;
		case INTERFACE_TRANSACTION:
			reply.writeString(kDescriptor);
			return true;
		}
		// Other codes go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

}
