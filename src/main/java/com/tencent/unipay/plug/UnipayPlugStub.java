/*
 * Turns incoming binder transactions from a game into calls on abstract methods that a subclass
 * implements. onTransact chooses a case by transaction code and checks the interface token. It
 * then reads the arguments from the data parcel in the fixed order the caller wrote them, calls
 * the matching method, and writes a no-exception header to the reply; getVersion and getH5PayInit
 * add their string result after that header. The numbering and each argument order are shared with
 * the calling side, so changing either here without the caller breaks the calls affected.
 */
package com.tencent.unipay.plug;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.unipay.plugsdk.IUnipayPreLaunchPay;
import com.tencent.unipay.plugsdk.IUnipayNetServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayNetServiceCallBackStub;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBackPro;
import com.tencent.unipay.plugsdk.UnipayPreLaunchPayStub;
import com.tencent.unipay.plugsdk.UnipayServiceCallBackProStub;
import com.tencent.unipay.plugsdk.UnipayServiceCallBackStub;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.request.UnipayGameRequest;
import com.tencent.unipay.request.UnipayGoodsRequest;
import com.tencent.unipay.request.UnipayMonthRequest;
import com.tencent.unipay.request.UnipayNetRequest;
import com.tencent.unipay.request.UnipaySubscribeRequest;

/**
 * Receiving side of the plug-in service that a game binds. Each call arrives as a transaction whose
 * arguments are read in the order the game wrote them: a request as a presence int then its
 * fields, a callback as a binder (wrapped by the plugsdk asInterface), a boolean as an int.
 */
public abstract class UnipayPlugStub extends Binder implements IInterface
{
	/**
	 * Interface token a caller writes first into every call parcel; enforceInterface compares
	 * against it, and INTERFACE_TRANSACTION hands it back so a caller can learn which interface
	 * this binder serves.
	 */
	static final String kDescriptor = "com.tencent.unipay.plug.IUnipayPlugService";
	/**
	 * Codes run from FIRST_CALL_TRANSACTION + 0 to + 29, one per method, and must match the
	 * numbers the caller sends; since FIRST_CALL_TRANSACTION is 1, close is code 1 and
	 * setEnvironment is code 30. Inserting or reordering a constant renumbers every later one and
	 * sends existing callers to the wrong method, so new calls belong at the end.
	 */
	static final int kTransactionCodeOfclose = IBinder.FIRST_CALL_TRANSACTION + 0;
	static final int kTransactionCodeOfsetLauncher = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int kTransactionCodeOfpayGame = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int kTransactionCodeOfpayGoods = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int kTransactionCodeOfpayMonth = IBinder.FIRST_CALL_TRANSACTION + 4;
	/**
	 * payNet is the one request-object call whose callback is a net callback rather than the Pro
	 * callback.
	 */
	static final int kTransactionCodeOfpayNet = IBinder.FIRST_CALL_TRANSACTION + 5;
	static final int kTransactionCodeOfpaySubscribe = IBinder.FIRST_CALL_TRANSACTION + 6;
	static final int kTransactionCodeOfsetServiceCallBack = IBinder.FIRST_CALL_TRANSACTION + 7;
	static final int kTransactionCodeOfsetUserToken = IBinder.FIRST_CALL_TRANSACTION + 8;
	/**
	 * None of the codes from here on carries a parcelable request object or a callback binder.
	 */
	static final int kTransactionCodeOfpayGoodsDefault = IBinder.FIRST_CALL_TRANSACTION + 9;
	static final int kTransactionCodeOfpayGameWithChange = IBinder.FIRST_CALL_TRANSACTION + 10;
	static final int kTransactionCodeOfpayGameWithDrm = IBinder.FIRST_CALL_TRANSACTION + 11;
	static final int kTransactionCodeOfpayMonthWithService = IBinder.FIRST_CALL_TRANSACTION + 12;
	static final int kTransactionCodeOfpayGameWithChannel = IBinder.FIRST_CALL_TRANSACTION + 13;
	static final int kTransactionCodeOfpaySubscribeWithProduct = IBinder.FIRST_CALL_TRANSACTION + 14;
	static final int kTransactionCodeOfsetLogEnabled = IBinder.FIRST_CALL_TRANSACTION + 15;
	static final int kTransactionCodeOfpayMonthRenew = IBinder.FIRST_CALL_TRANSACTION + 16;
	static final int kTransactionCodeOfpayMonthAutoPay = IBinder.FIRST_CALL_TRANSACTION + 17;
	static final int kTransactionCodeOfpayGameDefaultZone = IBinder.FIRST_CALL_TRANSACTION + 18;
	static final int kTransactionCodeOfpayGameSimple = IBinder.FIRST_CALL_TRANSACTION + 19;
	static final int kTransactionCodeOfpayGameSimpleDrm = IBinder.FIRST_CALL_TRANSACTION + 20;
	static final int kTransactionCodeOfpayGoodsWithChannel = IBinder.FIRST_CALL_TRANSACTION + 21;
	static final int kTransactionCodeOfpayGameDefaultZoneFlag = IBinder.FIRST_CALL_TRANSACTION + 22;
	/**
	 * Together with getH5PayInit at + 28, these are the only codes whose reply carries a value
	 * after the no-exception header.
	 */
	static final int kTransactionCodeOfgetVersion = IBinder.FIRST_CALL_TRANSACTION + 23;
	static final int kTransactionCodeOfsetBaseUrl = IBinder.FIRST_CALL_TRANSACTION + 24;
	static final int kTransactionCodeOfsetNumberVisible = IBinder.FIRST_CALL_TRANSACTION + 25;
	static final int kTransactionCodeOfpayGoodsToken = IBinder.FIRST_CALL_TRANSACTION + 26;
	static final int kTransactionCodeOfpayGoodsSubMall = IBinder.FIRST_CALL_TRANSACTION + 27;
	static final int kTransactionCodeOfgetH5PayInit = IBinder.FIRST_CALL_TRANSACTION + 28;
	static final int kTransactionCodeOfsetEnvironment = IBinder.FIRST_CALL_TRANSACTION + 29;

	/**
	 * Returns the stub itself, so one object serves as both the interface and the binder handed
	 * out for it.
	 */
	@Override
	public IBinder asBinder()
	{
		return this;
	}

	/**
	 * For a call from another process, each abstract method below runs on the binder thread that
	 * delivered the transaction, after onTransact has read all of its arguments; returning
	 * normally lets the no-exception header go back.
	 */
	public abstract void close();

	/**
	 * The callback arrives as a binder and is wrapped by UnipayPreLaunchPayStub.asInterface before
	 * it is passed in.
	 */
	public abstract void setLauncher(IUnipayPreLaunchPay payCallback);

	/**
	 * unipayRequest is null when the caller wrote a zero presence int; the other request-object
	 * calls follow the same rule.
	 */
	public abstract void payGame(UnipayGameRequest unipayRequest, IUnipayServiceCallBackPro callback) throws RemoteException;

	public abstract void payGoods(UnipayGoodsRequest unipayRequest, IUnipayServiceCallBackPro callback) throws RemoteException;

	public abstract void payMonth(UnipayMonthRequest unipayRequest, IUnipayServiceCallBackPro callback) throws RemoteException;

	/**
	 * Unlike the other request-object pay calls, the callback here is wrapped as
	 * IUnipayNetServiceCallBack.
	 */
	public abstract void payNet(UnipayNetRequest unipayRequest, IUnipayNetServiceCallBack callback) throws RemoteException;

	public abstract void paySubscribe(UnipaySubscribeRequest unipayRequest, IUnipayServiceCallBackPro callback) throws RemoteException;

	/**
	 * The game callback arrives as a binder and is wrapped by
	 * UnipayServiceCallBackStub.asInterface.
	 */
	public abstract void setServiceCallBack(IUnipayServiceCallBack gameCallback);

	public abstract void setUserToken(String userToken);

	/**
	 * Eight strings with no byte array or boolean; payGoodsSubMall has the same shape under its
	 * own code.
	 */
	public abstract void payGoodsDefault(String openId, String openKey, String sessionId, String sessionType, String zoneId, String pf, String pfKey, String goodsTokenUrl);

	/**
	 * isCanChange crosses as an int, and resData as a length-prefixed array that may arrive null.
	 */
	public abstract void payGameWithChange(String openId, String openKey, String sessionId, String sessionType, String zoneId, String pf, String pfKey, String acctType, String saveValue, boolean isCanChange, byte[] resData);

	public abstract void payGameWithDrm(String openId, String openKey, String sessionId, String sessionType, String zoneId, String pf, String pfKey, String acctType, String saveValue, boolean isCanChange, byte[] resData, String drmInfo, String discoutId);

	public abstract void payMonthWithService(String openId, String openKey, String sessionId, String sessionType, String zoneId, String pf, String pfKey, String serviceCode, String serviceName, byte[] resData, String remark);

	public abstract void payGameWithChannel(String openId, String openKey, String sessionId, String sessionType, String zoneId, String pf, String pfKey, String acctType, String saveValue, byte[] resData, String payChannel, String discountType, String discountUrl, String extras);

	public abstract void paySubscribeWithProduct(String openId, String openKey, String sessionId, String sessionType, String zoneId, String pf, String pfKey, String serviceCode, String serviceName, byte[] resData, String saveValue, String productId, boolean isCanChange, String remark);

	public abstract void setLogEnabled(boolean flag);

	public abstract void payMonthRenew(String openId, String openKey, String sessionId, String sessionType, String zoneId, String pf, String pfKey, String serviceCode, String serviceName, byte[] resData, String saveValue, boolean isCanChange, String remark);

	public abstract void payMonthAutoPay(String openId, String openKey, String sessionId, String sessionType, String zoneId, String pf, String pfKey, String serviceCode, String serviceName, byte[] resData, String saveValue, boolean isCanChange, String remark, boolean autoPay);

	/**
	 * Has no zoneId: pf is the fifth argument here, whereas the zone variants carry zoneId fifth
	 * and pf sixth.
	 */
	public abstract void payGameDefaultZone(String openId, String openKey, String sessionId, String sessionType, String pf, String pfKey, String serviceCode, String serviceName, byte[] resData, String saveValue);

	public abstract void payGameSimple(String openId, String openKey, String sessionId, String sessionType, String zoneId, String pf, String pfKey, String acctType, byte[] resData);

	public abstract void payGameSimpleDrm(String openId, String openKey, String sessionId, String sessionType, String zoneId, String pf, String pfKey, String acctType, byte[] resData, String drmInfo, String discoutId);

	public abstract void payGoodsWithChannel(String openId, String openKey, String sessionId, String sessionType, String zoneId, String pf, String pfKey, String goodsTokenUrl, byte[] resData, String payChannel, String discountType, String discountUrl, String extras);

	/**
	 * Like payGameDefaultZone, but isCanChange and remark are read after saveValue.
	 */
	public abstract void payGameDefaultZoneFlag(String openId, String openKey, String sessionId, String sessionType, String pf, String pfKey, String serviceCode, String serviceName, byte[] resData, String saveValue, boolean isCanChange, String remark);

	public abstract String getVersion();

	public abstract void setBaseUrl(String url);

	public abstract void setNumberVisible(boolean visible);

	public abstract void payGoodsToken(String openId, String openKey, String sessionId, String sessionType, String zoneId, String pf, String pfKey, String goodsTokenUrl, byte[] resData);

	public abstract void payGoodsSubMall(String openId, String openKey, String sessionId, String sessionType, String zoneId, String pf, String pfKey, String goodsTokenUrl);

	public abstract String getH5PayInit();

	public abstract void setEnvironment(String environment);

	/**
	 * Returns true once a case below has handled the code and written its reply. Each case reads
	 * its arguments strictly in the caller's write order, because Parcel keeps only a read
	 * position and a read out of order takes the bytes of the wrong field.
	 */
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		switch (code)
		{
		case kTransactionCodeOfclose:
		{
			// Reads the caller's token and throws SecurityException if it is not kDescriptor, so a
			// parcel meant for another interface is rejected before any argument is read.
			data.enforceInterface(kDescriptor);
			close();
			// Writes the header that the caller's readException consumes; with only this header,
			// the caller sees a void call completed.
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfsetLauncher:
		{
			data.enforceInterface(kDescriptor);
			// readStrongBinder yields the game's callback binder, which asInterface wraps as
			// IUnipayPreLaunchPay.
			IUnipayPreLaunchPay _arg0 = UnipayPreLaunchPayStub.asInterface(data.readStrongBinder());
			setLauncher(_arg0);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpayGame:
		{
			data.enforceInterface(kDescriptor);
			// The presence int comes first. A value of 0 gives a null request and nothing more is
			// read for it; any other value lets CREATOR read the request's fields from the current
			// position. The callback binder is read only after those fields, because the caller
			// wrote it after the request.
			UnipayGameRequest _arg0 = data.readInt() != 0 ? (UnipayGameRequest) UnipayGameRequest.CREATOR.createFromParcel(data) : null;
			IUnipayServiceCallBackPro _arg1 = UnipayServiceCallBackProStub.asInterface(data.readStrongBinder());
			payGame(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpayGoods:
		{
			data.enforceInterface(kDescriptor);
			// Same pattern as payGame: presence int, optional UnipayGoodsRequest, then the
			// callback binder.
			UnipayGoodsRequest _arg0 = data.readInt() != 0 ? (UnipayGoodsRequest) UnipayGoodsRequest.CREATOR.createFromParcel(data) : null;
			IUnipayServiceCallBackPro _arg1 = UnipayServiceCallBackProStub.asInterface(data.readStrongBinder());
			payGoods(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpayMonth:
		{
			data.enforceInterface(kDescriptor);
			UnipayMonthRequest _arg0 = data.readInt() != 0 ? (UnipayMonthRequest) UnipayMonthRequest.CREATOR.createFromParcel(data) : null;
			IUnipayServiceCallBackPro _arg1 = UnipayServiceCallBackProStub.asInterface(data.readStrongBinder());
			payMonth(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpayNet:
		{
			data.enforceInterface(kDescriptor);
			UnipayNetRequest _arg0 = data.readInt() != 0 ? (UnipayNetRequest) UnipayNetRequest.CREATOR.createFromParcel(data) : null;
			// The net callback is wrapped through its own stub, UnipayNetServiceCallBackStub.
			IUnipayNetServiceCallBack _arg1 = UnipayNetServiceCallBackStub.asInterface(data.readStrongBinder());
			payNet(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpaySubscribe:
		{
			data.enforceInterface(kDescriptor);
			// A zero presence int leaves paySubscribe with a null request, as in the other
			// request-object calls.
			UnipaySubscribeRequest _arg0 = data.readInt() != 0 ? (UnipaySubscribeRequest) UnipaySubscribeRequest.CREATOR.createFromParcel(data) : null;
			IUnipayServiceCallBackPro _arg1 = UnipayServiceCallBackProStub.asInterface(data.readStrongBinder());
			paySubscribe(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfsetServiceCallBack:
		{
			data.enforceInterface(kDescriptor);
			IUnipayServiceCallBack _arg0 = UnipayServiceCallBackStub.asInterface(data.readStrongBinder());
			setServiceCallBack(_arg0);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfsetUserToken:
		{
			data.enforceInterface(kDescriptor);
			// readString returns null when the caller wrote a null string, so the token passed on
			// may be null.
			String _arg0 = data.readString();
			setUserToken(_arg0);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpayGoodsDefault:
		{
			data.enforceInterface(kDescriptor);
			// Eight strings in order: openId, openKey, sessionId, sessionType, zoneId, pf, pfKey,
			// goodsTokenUrl.
			String _arg0 = data.readString();
			String _arg1 = data.readString();
			String _arg2 = data.readString();
			String _arg3 = data.readString();
			String _arg4 = data.readString();
			String _arg5 = data.readString();
			String _arg6 = data.readString();
			String _arg7 = data.readString();
			payGoodsDefault(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpayGameWithChange:
		{
			data.enforceInterface(kDescriptor);
			String _arg0 = data.readString();
			String _arg1 = data.readString();
			// _arg2 and _arg3 are sessionId and sessionType, following openId and openKey, as in
			// every flat pay call here.
			String _arg2 = data.readString();
			String _arg3 = data.readString();
			String _arg4 = data.readString();
			String _arg5 = data.readString();
			String _arg6 = data.readString();
			String _arg7 = data.readString();
			String _arg8 = data.readString();
			// Booleans travel as ints: 0 reads as false, and any other value, such as 1, reads as
			// true.
			boolean _arg9 = data.readInt() != 0;
			// createByteArray reads an int length and then that many bytes; a length of -1 yields
			// null.
			byte[] _arg10 = data.createByteArray();
			payGameWithChange(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpayGameWithDrm:
		{
			data.enforceInterface(kDescriptor);
			String _arg0 = data.readString();
			String _arg1 = data.readString();
			String _arg2 = data.readString();
			String _arg3 = data.readString();
			String _arg4 = data.readString();
			String _arg5 = data.readString();
			String _arg6 = data.readString();
			String _arg7 = data.readString();
			String _arg8 = data.readString();
			boolean _arg9 = data.readInt() != 0;
			byte[] _arg10 = data.createByteArray();
			// drmInfo and discoutId follow the byte array, after the same eleven fields that
			// payGameWithChange reads.
			String _arg11 = data.readString();
			String _arg12 = data.readString();
			payGameWithDrm(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10, _arg11, _arg12);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpayMonthWithService:
		{
			data.enforceInterface(kDescriptor);
			String _arg0 = data.readString();
			String _arg1 = data.readString();
			String _arg2 = data.readString();
			String _arg3 = data.readString();
			String _arg4 = data.readString();
			String _arg5 = data.readString();
			String _arg6 = data.readString();
			String _arg7 = data.readString();
			String _arg8 = data.readString();
			// Here the byte array follows the nine strings directly, with no isCanChange int
			// before it as in the game calls.
			byte[] _arg9 = data.createByteArray();
			String _arg10 = data.readString();
			payMonthWithService(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpayGameWithChannel:
		{
			data.enforceInterface(kDescriptor);
			String _arg0 = data.readString();
			String _arg1 = data.readString();
			String _arg2 = data.readString();
			String _arg3 = data.readString();
			String _arg4 = data.readString();
			String _arg5 = data.readString();
			String _arg6 = data.readString();
			String _arg7 = data.readString();
			String _arg8 = data.readString();
			byte[] _arg9 = data.createByteArray();
			// Four trailing strings: payChannel, discountType, discountUrl, extras.
			String _arg10 = data.readString();
			String _arg11 = data.readString();
			String _arg12 = data.readString();
			String _arg13 = data.readString();
			payGameWithChannel(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10, _arg11, _arg12, _arg13);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpaySubscribeWithProduct:
		{
			data.enforceInterface(kDescriptor);
			String _arg0 = data.readString();
			String _arg1 = data.readString();
			String _arg2 = data.readString();
			String _arg3 = data.readString();
			String _arg4 = data.readString();
			String _arg5 = data.readString();
			String _arg6 = data.readString();
			String _arg7 = data.readString();
			String _arg8 = data.readString();
			byte[] _arg9 = data.createByteArray();
			String _arg10 = data.readString();
			String _arg11 = data.readString();
			// isCanChange sits between productId and remark, so it is read after saveValue and
			// productId.
			boolean _arg12 = data.readInt() != 0;
			String _arg13 = data.readString();
			paySubscribeWithProduct(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10, _arg11, _arg12, _arg13);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfsetLogEnabled:
		{
			data.enforceInterface(kDescriptor);
			boolean _arg0 = data.readInt() != 0;
			setLogEnabled(_arg0);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpayMonthRenew:
		{
			data.enforceInterface(kDescriptor);
			String _arg0 = data.readString();
			String _arg1 = data.readString();
			String _arg2 = data.readString();
			String _arg3 = data.readString();
			String _arg4 = data.readString();
			String _arg5 = data.readString();
			String _arg6 = data.readString();
			String _arg7 = data.readString();
			String _arg8 = data.readString();
			byte[] _arg9 = data.createByteArray();
			String _arg10 = data.readString();
			// Same layout as payMonthAutoPay up to remark; only the trailing autoPay int is
			// absent.
			boolean _arg11 = data.readInt() != 0;
			String _arg12 = data.readString();
			payMonthRenew(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10, _arg11, _arg12);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpayMonthAutoPay:
		{
			data.enforceInterface(kDescriptor);
			String _arg0 = data.readString();
			String _arg1 = data.readString();
			String _arg2 = data.readString();
			String _arg3 = data.readString();
			String _arg4 = data.readString();
			String _arg5 = data.readString();
			String _arg6 = data.readString();
			String _arg7 = data.readString();
			String _arg8 = data.readString();
			byte[] _arg9 = data.createByteArray();
			String _arg10 = data.readString();
			boolean _arg11 = data.readInt() != 0;
			String _arg12 = data.readString();
			// Second int-coded boolean, read last: for a caller that wrote isCanChange as 1 and
			// autoPay as 0, _arg11 is true and _arg13 is false.
			boolean _arg13 = data.readInt() != 0;
			payMonthAutoPay(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10, _arg11, _arg12, _arg13);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpayGameDefaultZone:
		{
			data.enforceInterface(kDescriptor);
			// No zoneId is read, so _arg4 is pf and _arg5 is pfKey; serviceCode and serviceName
			// follow as _arg6 and _arg7.
			String _arg0 = data.readString();
			String _arg1 = data.readString();
			String _arg2 = data.readString();
			String _arg3 = data.readString();
			String _arg4 = data.readString();
			String _arg5 = data.readString();
			String _arg6 = data.readString();
			String _arg7 = data.readString();
			byte[] _arg8 = data.createByteArray();
			String _arg9 = data.readString();
			payGameDefaultZone(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpayGameSimple:
		{
			data.enforceInterface(kDescriptor);
			String _arg0 = data.readString();
			String _arg1 = data.readString();
			String _arg2 = data.readString();
			String _arg3 = data.readString();
			String _arg4 = data.readString();
			String _arg5 = data.readString();
			String _arg6 = data.readString();
			String _arg7 = data.readString();
			// Eight strings, then the byte array as the last field of this call.
			byte[] _arg8 = data.createByteArray();
			payGameSimple(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpayGameSimpleDrm:
		{
			data.enforceInterface(kDescriptor);
			String _arg0 = data.readString();
			String _arg1 = data.readString();
			String _arg2 = data.readString();
			String _arg3 = data.readString();
			String _arg4 = data.readString();
			String _arg5 = data.readString();
			String _arg6 = data.readString();
			String _arg7 = data.readString();
			byte[] _arg8 = data.createByteArray();
			// drmInfo and discoutId are read after the byte array, as in payGameWithDrm.
			String _arg9 = data.readString();
			String _arg10 = data.readString();
			payGameSimpleDrm(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpayGoodsWithChannel:
		{
			data.enforceInterface(kDescriptor);
			String _arg0 = data.readString();
			String _arg1 = data.readString();
			String _arg2 = data.readString();
			String _arg3 = data.readString();
			String _arg4 = data.readString();
			String _arg5 = data.readString();
			String _arg6 = data.readString();
			String _arg7 = data.readString();
			// goodsTokenUrl precedes the byte array, and the four channel strings follow it, as in
			// payGameWithChannel.
			byte[] _arg8 = data.createByteArray();
			String _arg9 = data.readString();
			String _arg10 = data.readString();
			String _arg11 = data.readString();
			String _arg12 = data.readString();
			payGoodsWithChannel(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10, _arg11, _arg12);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpayGameDefaultZoneFlag:
		{
			data.enforceInterface(kDescriptor);
			String _arg0 = data.readString();
			String _arg1 = data.readString();
			String _arg2 = data.readString();
			String _arg3 = data.readString();
			String _arg4 = data.readString();
			String _arg5 = data.readString();
			String _arg6 = data.readString();
			String _arg7 = data.readString();
			byte[] _arg8 = data.createByteArray();
			String _arg9 = data.readString();
			// isCanChange follows saveValue and precedes remark.
			boolean _arg10 = data.readInt() != 0;
			String _arg11 = data.readString();
			payGameDefaultZoneFlag(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10, _arg11);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfgetVersion:
		{
			data.enforceInterface(kDescriptor);
			// The implementation runs before anything is written, so the header and then the
			// string go into the reply in the order the caller reads them.
			String _result = getVersion();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case kTransactionCodeOfsetBaseUrl:
		{
			data.enforceInterface(kDescriptor);
			// The URL is passed on as read, possibly null; nothing here checks its form.
			String _arg0 = data.readString();
			setBaseUrl(_arg0);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfsetNumberVisible:
		{
			data.enforceInterface(kDescriptor);
			// A visibility flag coded as an int, decoded by the same zero/non-zero rule as
			// setLogEnabled.
			boolean _arg0 = data.readInt() != 0;
			setNumberVisible(_arg0);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpayGoodsToken:
		{
			data.enforceInterface(kDescriptor);
			String _arg0 = data.readString();
			String _arg1 = data.readString();
			String _arg2 = data.readString();
			String _arg3 = data.readString();
			String _arg4 = data.readString();
			String _arg5 = data.readString();
			String _arg6 = data.readString();
			String _arg7 = data.readString();
			// Same eight strings as payGoodsDefault, plus the byte array read last.
			byte[] _arg8 = data.createByteArray();
			payGoodsToken(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfpayGoodsSubMall:
		{
			data.enforceInterface(kDescriptor);
			String _arg0 = data.readString();
			String _arg1 = data.readString();
			String _arg2 = data.readString();
			String _arg3 = data.readString();
			String _arg4 = data.readString();
			String _arg5 = data.readString();
			String _arg6 = data.readString();
			String _arg7 = data.readString();
			// Same eight-string layout as payGoodsDefault with no byte array, dispatched under its
			// own code.
			payGoodsSubMall(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
			reply.writeNoException();
			return true;
		}
		case kTransactionCodeOfgetH5PayInit:
		{
			data.enforceInterface(kDescriptor);
			// Same reply order as getVersion: the header first, then the returned string, which
			// may be null.
			String _result = getH5PayInit();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case kTransactionCodeOfsetEnvironment:
		{
			data.enforceInterface(kDescriptor);
			// environment is read as a possibly null string and passed on unchanged.
			String _arg0 = data.readString();
			setEnvironment(_arg0);
			reply.writeNoException();
			return true;
		}
		case INTERFACE_TRANSACTION:
		{
			// Answered without enforceInterface or a no-exception header: the reply holds only the
			// descriptor string, the form that a proxy's getInterfaceDescriptor reads.
			reply.writeString(kDescriptor);
			return true;
		}
		}
		// Codes not listed here fall to Binder's own handling, which returns false for a code it
		// does not know.
		return super.onTransact(code, data, reply, flags);
	}
}
