/*
 * Turns payment calls from a bound client into a request held on the process-wide application
 * object, then gets the payment screen opened. Every method reaches that shared state through the
 * service's application context, cast to MidasApplication. The methods that take a request object
 * store the caller's request and callback, set request mode to true and register the service as
 * the application's callback. They then hand the package and activity class name to the launcher
 * set through setLauncher, so setLauncher must be called first. The methods that take loose
 * parameters set request mode to false, build a fresh request from the arguments plus offer id,
 * number visibility and unit read from the application, and start the activity themselves.
 * Callbacks live in fields of the one service instance, so each call replaces whatever an earlier
 * call stored there.
 */
package com.tencent.unipay.plug;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.midas.comm.APLog;
import com.tencent.unipay.data.MidasApplication;
import com.tencent.unipay.plugsdk.IUnipayPreLaunchPay;
import com.tencent.unipay.plugsdk.IUnipayNetServiceCallBack;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBackPro;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.request.UnipayGameRequest;
import com.tencent.unipay.request.UnipayGoodsRequest;
import com.tencent.unipay.request.UnipayMonthRequest;
import com.tencent.unipay.request.UnipayNetRequest;
import com.tencent.unipay.request.UnipaySubscribeRequest;
import com.tencent.unipay.ui.MidasMainActivity;

public class UnipayPlugBinder extends UnipayPlugStub {

	/**
	 * Shared owner of all callback fields and the source of the application context; every call
	 * casts that context to MidasApplication, which throws ClassCastException if the process runs
	 * a different application class.
	 */
	final UnipayPulgService service;

	/**
	 * The binder keeps only this reference, so any number of binders built on one service read and
	 * overwrite the same callback fields.
	 */
	public UnipayPlugBinder(UnipayPulgService service) {
		super();
		this.service = service;
	}

	/**
	 * Nothing is released here; requests, callbacks and settings stay on the service and
	 * application until a later call replaces them.
	 */
	@Override
	public void close() {
	}

	/**
	 * The launcher stored here is dereferenced with no null check by payGame, payGoods, payMonth,
	 * payNet and paySubscribe, so it must be set before any of those is called.
	 */
	@Override
	public void setLauncher(IUnipayPreLaunchPay payCallback) {
		service.payCallback = payCallback;
	}

	/**
	 * Unlike the parameter-based methods, this path does not start the activity itself; it
	 * prepares shared state and leaves the launch to the client's launcher.
	 */
	@Override
	public void payGame(UnipayGameRequest unipayRequest, IUnipayServiceCallBackPro callback)
			throws RemoteException {
		APLog.d("LaunchGamePay test StartActivity","in TencentAPK");
		Bundle extras = new Bundle();
		extras.putParcelable("request", unipayRequest);

		service.callback = callback;
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		// Here the request is stored before the mode flag; the other request-object methods set
		// the mode first, and both orders finish with the same two values stored.
		application.setRequest(unipayRequest);
		// True marks a request supplied whole by the caller; every parameter-based method below
		// sets false because it builds the request itself.
		application.setRequestMode(true);
		application.setPayCallback(service);
		// Only the package and activity class name are passed; the launcher is expected to open
		// the activity, which then finds the request already stored on the application.
		service.payCallback.onPreLaunch("com.tencent.unipay", "com.tencent.unipay.ui.MidasMainActivity");
		APLog.d("request in LaunchGamePay:", "offerId = "+unipayRequest.offerId+"\nopenId = "+unipayRequest.openId+"\nsessionId = "+unipayRequest.sessionId);
	}

	@Override
	public void payGoods(UnipayGoodsRequest unipayRequest, IUnipayServiceCallBackPro callback)
			throws RemoteException {
		Bundle extras = new Bundle();
		extras.putParcelable("request", unipayRequest);

		// Same flow as payGame, except the mode flag is set before the request is stored.
		service.callback = callback;
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setRequestMode(true);
		application.setRequest(unipayRequest);
		application.setPayCallback(service);
		service.payCallback.onPreLaunch("com.tencent.unipay", "com.tencent.unipay.ui.MidasMainActivity");
		APLog.d("request:", "offerId = "+unipayRequest.offerId+"\nopenId = "+unipayRequest.openId+"\npf = "+unipayRequest.pf);
	}

	@Override
	public void payMonth(UnipayMonthRequest unipayRequest, IUnipayServiceCallBackPro callback)
			throws RemoteException {
		Bundle extras = new Bundle();
		extras.putParcelable("request", unipayRequest);

		// Identical in shape to payGoods; only the request type differs, and setRequest receives
		// it unchanged.
		service.callback = callback;
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setRequestMode(true);
		application.setRequest(unipayRequest);
		application.setPayCallback(service);
		service.payCallback.onPreLaunch("com.tencent.unipay", "com.tencent.unipay.ui.MidasMainActivity");
		APLog.d("request:", "offerId = "+unipayRequest.offerId+"\nopenId = "+unipayRequest.openId+"\npf = "+unipayRequest.pf);
	}
	
	@Override
	public void payNet(UnipayNetRequest unipayRequest, IUnipayNetServiceCallBack callback)
			throws RemoteException {
		Bundle extras = new Bundle();
		extras.putParcelable("request", unipayRequest);

		// Network requests use a separate callback field, so the pay callback stored by payGame
		// and the others is left untouched here and stays registered.
		service.netCallback = callback;
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setRequestMode(true);
		application.setRequest(unipayRequest);
		application.setNetCallback(service);
		service.payCallback.onPreLaunch("com.tencent.unipay", "com.tencent.unipay.ui.MidasMainActivity");
		APLog.d("request:", "offerId = "+unipayRequest.offerId+"\nopenId = "+unipayRequest.openId);
	}

	@Override
	public void paySubscribe(UnipaySubscribeRequest unipayRequest, IUnipayServiceCallBackPro callback)
			throws RemoteException {
		Bundle extras = new Bundle();
		extras.putParcelable("request", unipayRequest);

		// Subscription requests share the pay callback field with game, goods and month requests,
		// so whichever of these runs last owns it.
		service.callback = callback;
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setRequestMode(true);
		application.setRequest(unipayRequest);
		application.setPayCallback(service);
		service.payCallback.onPreLaunch("com.tencent.unipay", "com.tencent.unipay.ui.MidasMainActivity");
		APLog.d("request:", "offerId = "+unipayRequest.offerId+"\nopenId = "+unipayRequest.openId+"\npf = "+unipayRequest.pf);
	}
	
	@Override
	public void setServiceCallBack(IUnipayServiceCallBack gameCallback) {
		// Held in its own field, apart from the pay and network callbacks, so setting it does not
		// replace a callback stored by the pay methods.
		service.legacyCallback = gameCallback;
		APLog.i("UnipayPlugService", "unipayServiceCallBack = " + service.legacyCallback);
	}

	@Override
	public void setUserToken(String userToken) {
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		// The token is forwarded as is; none of the parameter-based builders below copy it into
		// the request they create.
		application.setUserToken(userToken);
	}
	
	/**
	 * Each parameter-based method keeps the same order: mode false, build a request, store it,
	 * then start the activity. None of them touch service.callback or setPayCallback, so results
	 * go to whatever callback an earlier request-object call registered.
	 */
	@Override
	public void payGoodsDefault(String openId, String openKey, String sessionId,
			String sessionType, String zoneId, String pf, String pfKey,
			String goodsTokenUrl) {
		
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setRequestMode(false);
		
		UnipayGoodsRequest unipayRequest = new UnipayGoodsRequest();
		// Offer id, number visibility and unit are read from the application rather than the
		// caller, so these must be configured on the application before any parameter-based method
		// runs.
		unipayRequest.offerId = application.getOfferId();
		unipayRequest.extendInfo.isShowNum = application.isShowNum();
		unipayRequest.extendInfo.unit = application.getUnit();
		unipayRequest.openId = openId;
		unipayRequest.openKey = openKey;
		unipayRequest.sessionId = sessionId;
		unipayRequest.sessionType = sessionType;
		unipayRequest.zoneId = zoneId;
		unipayRequest.pf = pf;
		unipayRequest.pfKey = pfKey;
		// Goods requests from this method get mall type 1, payGoodsSubMall sets 2, and
		// payGoodsToken and payGoodsWithChannel leave the request's own default.
		unipayRequest.mallType = 1;
		
		// The request is stored before the activity start is requested, so it is already in place
		// on the shared application object when the activity is launched.
		application.setRequest(unipayRequest);
		Intent it = new Intent(
				service.getApplicationContext(),
				MidasMainActivity.class);
		// Starting an activity from a non-activity context such as a service needs
		// FLAG_ACTIVITY_NEW_TASK; without it Android throws an exception instead of launching.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(it);
		APLog.d("request:", "offerId = "+unipayRequest.offerId+"\nopenId = "+unipayRequest.openId+"\npf = "+pf);
	}

	/**
	 * Builds a game request that carries saveValue, the isCanChange flag and the opaque resData
	 * bytes as given, with no mall type or token type.
	 */
	@Override
	public void payGameWithChange(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String acctType, String saveValue, boolean isCanChange, byte[] resData) {
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setRequestMode(false);
		
		UnipayGameRequest unipayRequest = new UnipayGameRequest();
		unipayRequest.offerId = application.getOfferId();
		unipayRequest.extendInfo.isShowNum = application.isShowNum();
		unipayRequest.extendInfo.unit = application.getUnit();
		unipayRequest.openId = openId;
		unipayRequest.openKey = openKey;
		unipayRequest.sessionId = sessionId;
		unipayRequest.sessionType = sessionType;
		unipayRequest.zoneId = zoneId;
		unipayRequest.pf = pf;
		unipayRequest.pfKey = pfKey;
		unipayRequest.acctType = acctType;
		unipayRequest.saveValue = saveValue;
		unipayRequest.resData = resData;
		unipayRequest.isCanChange = isCanChange;
		
		application.setRequest(unipayRequest);
		Intent it = new Intent(
				service.getApplicationContext(),
				MidasMainActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(it);
		APLog.d("request in pulgService : ", "offerId = "+unipayRequest.offerId+"\nopenId = "+unipayRequest.openId+"\npf = "+pf);
	}

	/**
	 * Same as payGameWithChange plus the two mpInfo fields for drmInfo and discoutId, which are
	 * copied unchanged.
	 */
	@Override
	public void payGameWithDrm(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String acctType, String saveValue, boolean isCanChange, byte[] resData, String drmInfo,
			String discoutId) {
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setRequestMode(false);
		
		UnipayGameRequest unipayRequest = new UnipayGameRequest();
		unipayRequest.offerId = application.getOfferId();
		unipayRequest.extendInfo.isShowNum = application.isShowNum();
		unipayRequest.extendInfo.unit = application.getUnit();
		unipayRequest.openId = openId;
		unipayRequest.openKey = openKey;
		unipayRequest.sessionId = sessionId;
		unipayRequest.sessionType = sessionType;
		unipayRequest.zoneId = zoneId;
		unipayRequest.pf = pf;
		unipayRequest.pfKey = pfKey;
		unipayRequest.acctType = acctType;
		unipayRequest.saveValue = saveValue;
		unipayRequest.isCanChange = isCanChange;
		unipayRequest.resData = resData;
		unipayRequest.mpInfo.drmInfo = drmInfo;
		unipayRequest.mpInfo.discoutId = discoutId;
		
		application.setRequest(unipayRequest);
		Intent it = new Intent(
				service.getApplicationContext(),
				MidasMainActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(it);
		APLog.d("request:", "offerId = "+unipayRequest.offerId+"\nopenId = "+unipayRequest.openId+"\npf = "+pf);
	}

	/**
	 * A month request carrying service code, name, resData and remark; unlike payMonthRenew it
	 * sets neither saveValue nor isCanChange, so both keep the request's defaults.
	 */
	@Override
	public void payMonthWithService(String openId, String openKey, String sessionId,
			String sessionType, String zoneId, String pf, String pfKey,
			String serviceCode, String serviceName, byte[] resData, String remark) {
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setRequestMode(false);
		
		UnipayMonthRequest unipayRequest = new UnipayMonthRequest();
		unipayRequest.offerId = application.getOfferId();
		unipayRequest.extendInfo.isShowNum = application.isShowNum();
		unipayRequest.extendInfo.unit = application.getUnit();
		unipayRequest.openId = openId;
		unipayRequest.openKey = openKey;
		unipayRequest.sessionId = sessionId;
		unipayRequest.sessionType = sessionType;
		unipayRequest.zoneId = zoneId;
		unipayRequest.pf = pf;
		unipayRequest.pfKey = pfKey;
		unipayRequest.serviceCode = serviceCode;
		unipayRequest.serviceName = serviceName;
		unipayRequest.resData = resData;
		unipayRequest.remark = remark;		
		application.setRequest(unipayRequest);
		Intent it = new Intent(
				service.getApplicationContext(),
				MidasMainActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(it);
		APLog.d("request:", "offerId = "+unipayRequest.offerId+"\nopenId = "+unipayRequest.openId+"\npf = "+pf);
	}

	/**
	 * Channel and discount values go into mpInfo while saveValue goes on the request itself;
	 * isCanChange is not set here, so it keeps the request's default.
	 */
	@Override
	public void payGameWithChannel(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String acctType, String saveValue, byte[] resData,
			String payChannel, String discountType, String discountUrl,
			String extras) {
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setRequestMode(false);
		
		UnipayGameRequest unipayRequest = new UnipayGameRequest();
		unipayRequest.offerId = application.getOfferId();
		unipayRequest.extendInfo.isShowNum = application.isShowNum();
		unipayRequest.extendInfo.unit = application.getUnit();
		unipayRequest.openId = openId;
		unipayRequest.openKey = openKey;
		unipayRequest.sessionId = sessionId;
		unipayRequest.sessionType = sessionType;
		unipayRequest.zoneId = zoneId;
		unipayRequest.pf = pf;
		unipayRequest.pfKey = pfKey;
		unipayRequest.acctType = acctType;
		unipayRequest.saveValue = saveValue;
		unipayRequest.resData = resData;
		unipayRequest.mpInfo.payChannel = payChannel;
		unipayRequest.mpInfo.discountType = discountType;
		unipayRequest.mpInfo.discountUrl = discountUrl;
		unipayRequest.mpInfo.extras = extras;
		application.setRequest(unipayRequest);
		Intent it = new Intent(
				service.getApplicationContext(),
				MidasMainActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(it);
		APLog.d("request:", "offerId = "+unipayRequest.offerId+"\nopenId = "+unipayRequest.openId+"\npf = "+pf);
	}

	/**
	 * Unlike the other builders, this one logs before starting the activity; the logged values are
	 * read from the already-stored request, so the order changes nothing in the output.
	 */
	@Override
	public void paySubscribeWithProduct(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String serviceCode, String serviceName,
			byte[] resData, String saveValue, String productId,
			boolean isCanChange, String remark) {
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setRequestMode(false);
		
		UnipaySubscribeRequest unipayRequest = new UnipaySubscribeRequest();
		unipayRequest.extendInfo.isShowNum = application.isShowNum();
		unipayRequest.extendInfo.unit = application.getUnit();
		unipayRequest.offerId = application.getOfferId();
		unipayRequest.openId = openId;
		unipayRequest.openKey = openKey;
		unipayRequest.sessionId = sessionId;
		unipayRequest.sessionType = sessionType;
		unipayRequest.zoneId = zoneId;
		unipayRequest.pf = pf;
		unipayRequest.pfKey = pfKey;
		unipayRequest.serviceCode = serviceCode;
		unipayRequest.serviceName = serviceName;
		unipayRequest.resData = resData;
		unipayRequest.saveValue = saveValue;
		// productId is set only by this method among those shown; the subscription request
		// otherwise mirrors payMonthRenew's fields.
		unipayRequest.productId = productId;
		unipayRequest.isCanChange = isCanChange;
		unipayRequest.remark = remark;
		application.setRequest(unipayRequest);
		
		APLog.d("request:", "offerId = "+unipayRequest.offerId+"\nopenId = "+unipayRequest.openId+"\npf = "+pf);
		Intent it = new Intent(
				service.getApplicationContext(),
				MidasMainActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(it);		
	}

	@Override
	public void setLogEnabled(boolean flag)
	{
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setLogEnabled(flag);
	}

	/**
	 * Full month request builder; payGameDefaultZone and payGameDefaultZoneFlag both delegate
	 * here, so a change to this method changes all three.
	 */
	@Override
	public void payMonthRenew(String openId, String openKey, String sessionId,
			String sessionType, String zoneId, String pf, String pfKey,
			String serviceCode, String serviceName, byte[] resData,
			String saveValue, boolean isCanChange, String remark) {
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setRequestMode(false);
		
		UnipayMonthRequest unipayRequest = new UnipayMonthRequest();
		unipayRequest.offerId = application.getOfferId();
		unipayRequest.extendInfo.isShowNum = application.isShowNum();
		unipayRequest.extendInfo.unit = application.getUnit();
		unipayRequest.openId = openId;
		unipayRequest.openKey = openKey;
		unipayRequest.sessionId = sessionId;
		unipayRequest.sessionType = sessionType;
		unipayRequest.zoneId = zoneId;
		unipayRequest.pf = pf;
		unipayRequest.pfKey = pfKey;
		unipayRequest.serviceCode = serviceCode;
		unipayRequest.serviceName = serviceName;
		unipayRequest.resData = resData;
		unipayRequest.saveValue = saveValue;
		unipayRequest.isCanChange = isCanChange;
		unipayRequest.remark = remark;	
		
		application.setRequest(unipayRequest);
		
		Intent it = new Intent(
				service.getApplicationContext(),
				MidasMainActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(it);		
		APLog.d("request:", "offerId = "+unipayRequest.offerId+"\nopenId = "+unipayRequest.openId+"\npf = "+pf);
	}

	/**
	 * Identical to payMonthRenew except that the autoPay flag is also copied onto the request.
	 */
	@Override
	public void payMonthAutoPay(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String serviceCode, String serviceName,
			byte[] resData, String saveValue, boolean isCanChange,
			String remark, boolean autoPay) {
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setRequestMode(false);
		
		UnipayMonthRequest unipayRequest = new UnipayMonthRequest();
		unipayRequest.offerId = application.getOfferId();
		unipayRequest.extendInfo.isShowNum = application.isShowNum();
		unipayRequest.extendInfo.unit = application.getUnit();
		unipayRequest.openId = openId;
		unipayRequest.openKey = openKey;
		unipayRequest.sessionId = sessionId;
		unipayRequest.sessionType = sessionType;
		unipayRequest.zoneId = zoneId;
		unipayRequest.pf = pf;
		unipayRequest.pfKey = pfKey;
		unipayRequest.serviceCode = serviceCode;
		unipayRequest.serviceName = serviceName;
		unipayRequest.saveValue = saveValue;
		unipayRequest.isCanChange = isCanChange;
		unipayRequest.resData = resData;
		unipayRequest.remark = remark;
		unipayRequest.autoPay = autoPay;
		application.setRequest(unipayRequest);
		Intent it = new Intent(
				service.getApplicationContext(),
				MidasMainActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(it);
		APLog.d("request:", "offerId = "+unipayRequest.offerId+"\nopenId = "+unipayRequest.openId+"\npf = "+pf);
	}

	/**
	 * Delegates to the month builder, so the request produced is a UnipayMonthRequest; for example
	 * a call with sessionId "s1" becomes payMonthRenew(..., "s1", sessionType, "1", ...,
	 * saveValue, true, ""), fixing isCanChange to true and remark to empty.
	 */
	@Override
	public void payGameDefaultZone(String openId, String openKey,
			String sessionId, String sessionType, String pf, String pfKey, String serviceCode, String serviceName, byte[] resData, String saveValue) {
		// zone id defaults to "1"
		payMonthRenew(openId, openKey, sessionId, sessionType, "1", pf, pfKey, serviceCode, serviceName, resData, saveValue, true, "");
	}

	/**
	 * Minimal game request: only identity, session, zone, platform, account type and resData are
	 * set, leaving saveValue and isCanChange at the request's defaults.
	 */
	@Override
	public void payGameSimple(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String acctType, byte[] resData) {
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setRequestMode(false);
		
		UnipayGameRequest unipayRequest = new UnipayGameRequest();
		unipayRequest.offerId = application.getOfferId();
		unipayRequest.extendInfo.isShowNum = application.isShowNum();
		unipayRequest.extendInfo.unit = application.getUnit();
		unipayRequest.openId = openId;
		unipayRequest.openKey = openKey;
		unipayRequest.sessionId = sessionId;
		unipayRequest.sessionType = sessionType;
		unipayRequest.zoneId = zoneId;
		unipayRequest.pf = pf;
		unipayRequest.pfKey = pfKey;
		unipayRequest.acctType = acctType;
		unipayRequest.resData = resData;
		application.setRequest(unipayRequest);
		Intent it = new Intent(
				service.getApplicationContext(),
				MidasMainActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(it);
		APLog.d("request:", "offerId = "+unipayRequest.offerId+"\nopenId = "+unipayRequest.openId+"\npf = "+pf);		
	}

	/**
	 * payGameSimple plus the drmInfo and discoutId mpInfo fields, copied as given.
	 */
	@Override
	public void payGameSimpleDrm(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String acctType, byte[] resData, String drmInfo,
			String discoutId) {
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setRequestMode(false);
		
		UnipayGameRequest unipayRequest = new UnipayGameRequest();
		unipayRequest.offerId = application.getOfferId();
		unipayRequest.extendInfo.isShowNum = application.isShowNum();
		unipayRequest.extendInfo.unit = application.getUnit();
		unipayRequest.openId = openId;
		unipayRequest.openKey = openKey;
		unipayRequest.sessionId = sessionId;
		unipayRequest.sessionType = sessionType;
		unipayRequest.zoneId = zoneId;
		unipayRequest.pf = pf;
		unipayRequest.pfKey = pfKey;
		unipayRequest.acctType = acctType;
		unipayRequest.resData = resData;
		unipayRequest.mpInfo.drmInfo = drmInfo;
		unipayRequest.mpInfo.discoutId = discoutId;
		application.setRequest(unipayRequest);
		Intent it = new Intent(
				service.getApplicationContext(),
				MidasMainActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(it);
		APLog.d("request:", "offerId = "+unipayRequest.offerId+"\nopenId = "+unipayRequest.openId+"\npf = "+pf);		
	}

	/**
	 * Goods counterpart of payGameWithChannel: same four mpInfo fields, plus goodsTokenUrl and
	 * resData on the request, with mall type left at its default.
	 */
	@Override
	public void payGoodsWithChannel(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String goodsTokenUrl, byte[] resData,
			String payChannel, String discountType, String discountUrl,
			String extras) {
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setRequestMode(false);		
		
		UnipayGoodsRequest unipayRequest = new UnipayGoodsRequest();
		unipayRequest.offerId = application.getOfferId();
		unipayRequest.extendInfo.isShowNum = application.isShowNum();
		unipayRequest.extendInfo.unit = application.getUnit();
		unipayRequest.openId = openId;
		unipayRequest.openKey = openKey;
		unipayRequest.sessionId = sessionId;
		unipayRequest.sessionType = sessionType;
		unipayRequest.zoneId = zoneId;
		unipayRequest.pf = pf;
		unipayRequest.goodsTokenUrl = goodsTokenUrl;	
		unipayRequest.pfKey = pfKey;
		unipayRequest.resData = resData;
		unipayRequest.mpInfo.payChannel = payChannel;
		unipayRequest.mpInfo.discountType = discountType;
		unipayRequest.mpInfo.discountUrl = discountUrl;
		unipayRequest.mpInfo.extras = extras;	
		application.setRequest(unipayRequest);
		Intent it = new Intent(
				service.getApplicationContext(),
				MidasMainActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(it);
		APLog.d("request:", "offerId = "+unipayRequest.offerId+"\nopenId = "+unipayRequest.openId+"\npf = "+pf);		
	}

	/**
	 * Like payGameDefaultZone, but passes the caller's isCanChange and remark through instead of
	 * fixing them to true and empty; zone id is still fixed to "1".
	 */
	@Override
	public void payGameDefaultZoneFlag(String openId, String openKey,
			String sessionId, String sessionType, String pf, String pfKey,
			String serviceCode, String serviceName, byte[] resData,
			String saveValue, boolean isCanChange, String remark) {	
		// zone id defaults to "1"
		payMonthRenew(openId, openKey, sessionId, sessionType, "1", pf, pfKey, serviceCode, serviceName, resData, saveValue, isCanChange, remark);
	}

	@Override
	public String getVersion() {
		// Returns a constant string that does not depend on any application or service state.
		return "1.3.9";
	}

	@Override
	public void setBaseUrl(String url) {
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		// The URL is stored on the application as given; nothing here checks its form.
		application.setBaseUrl(url);
	}

	@Override
	public void setNumberVisible(boolean visible) {
		APLog.d("SetNumberVisible",String.valueOf(visible));
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		// Stored on the application; whether it changes the isShowNum value read by the builders
		// depends on MidasApplication.
		application.setNumberVisible(visible);
		
	}

	/**
	 * Goods request with tokenType 1 and the caller's goodsTokenUrl and resData; mall type is not
	 * set, so it keeps the request's default.
	 */
	@Override
	public void payGoodsToken(String openId, String openKey, String sessionId,
			String sessionType, String zoneId, String pf, String pfKey,
			String goodsTokenUrl, byte[] resData) {
		
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setRequestMode(false);
		
		UnipayGoodsRequest unipayRequest = new UnipayGoodsRequest();
		unipayRequest.offerId = application.getOfferId();
		unipayRequest.extendInfo.isShowNum = application.isShowNum();
		unipayRequest.extendInfo.unit = application.getUnit();
		unipayRequest.openId = openId;
		unipayRequest.openKey = openKey;
		unipayRequest.sessionId = sessionId;
		unipayRequest.sessionType = sessionType;
		unipayRequest.zoneId = zoneId;
		unipayRequest.pf = pf;
		unipayRequest.pfKey = pfKey;
		unipayRequest.goodsTokenUrl = goodsTokenUrl;
		unipayRequest.resData = resData;
		// Token type 1 is set only here among the shown methods, and it is included in the log
		// line below so the chosen type can be seen in the logs.
		unipayRequest.tokenType = 1;
		
		application.setRequest(unipayRequest);
		Intent it = new Intent(
				service.getApplicationContext(),
				MidasMainActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(it);
		APLog.d("request:", "offerId = "+unipayRequest.offerId+"\nopenId = "+unipayRequest.openId+"\npf = "+pf+"\ntokenType = "+unipayRequest.tokenType);
	}

	/**
	 * Same shape as payGoodsDefault, but mall type 2 marks this as the sub-mall variant; no
	 * resData is copied.
	 */
	@Override
	public void payGoodsSubMall(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String goodsTokenUrl) {
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setRequestMode(false);
		
		UnipayGoodsRequest unipayRequest = new UnipayGoodsRequest();
		unipayRequest.offerId = application.getOfferId();
		unipayRequest.extendInfo.isShowNum = application.isShowNum();
		unipayRequest.extendInfo.unit = application.getUnit();
		unipayRequest.openId = openId;
		unipayRequest.openKey = openKey;
		unipayRequest.sessionId = sessionId;
		unipayRequest.sessionType = sessionType;
		unipayRequest.zoneId = zoneId;
		unipayRequest.pf = pf;
		unipayRequest.pfKey = pfKey;
		unipayRequest.mallType = 2;
		
		application.setRequest(unipayRequest);
		Intent it = new Intent(
				service.getApplicationContext(),
				MidasMainActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(it);
		APLog.d("request:", "offerId = "+unipayRequest.offerId+"\nopenId = "+unipayRequest.openId+"\npf = "+pf);
	}

	/**
	 * Reads the init information through a static call on MidasApplication, so unlike the other
	 * methods it does not cast the service's context; the string is logged and returned unchanged.
	 */
	@Override
	public String getH5PayInit() {
		APLog.i("in apk init", "H5 init");
		String json = MidasApplication.getH5PayInitInfo();
		APLog.i("in apk init", json);
		APLog.i("UnipayH5PayInit === " ,"APMidasPayHelper");

		return json;
	}

	@Override
	public void setEnvironment(String environment) {
		// Forwarded unchanged to the application; the value is not validated here.
		MidasApplication application = (MidasApplication) service.getApplicationContext();
		application.setEnvironment(environment);	
	}

}
