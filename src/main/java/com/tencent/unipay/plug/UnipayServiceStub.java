package com.tencent.unipay.plug;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.comm.APLog;
import com.tencent.unipay.data.MidasApplication;
import com.tencent.unipay.plugsdk.IUnipayNetServiceCallBack;
import com.tencent.unipay.plugsdk.IUnipayPreLaunchPay;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBackPro;
import com.tencent.unipay.plugsdk.UnipayResponse;
import com.tencent.unipay.request.UnipayGameRequest;
import com.tencent.unipay.request.UnipayGoodsRequest;
import com.tencent.unipay.request.UnipayMonthRequest;
import com.tencent.unipay.request.UnipayNetRequest;
import com.tencent.unipay.request.UnipaySubscribeRequest;
import com.tencent.unipay.request.UnipayUserInfo;
import com.tencent.unipay.ui.MidasMainActivity;

/**
 * 业务层的aidl服务代码
 */
public class UnipayServiceStub extends UnipayPlugServiceBase {
	/**
	 * The owning service. It is used as the context for reaching the application object and
	 * starting activities, and it holds the callbacks and launcher that other methods in this
	 * class write and read.
	 */
	final UnipayPulgService pulgService  ;
	
	/**
	 * Keeps the service reference only; it does no other setup, so the launcher and callbacks stay
	 * unset until their setters are called.
	 */
	public UnipayServiceStub(UnipayPulgService context){
		pulgService = context ;
	}

	/**
	 * Does nothing, so any launcher and callbacks already stored on pulgService stay in place
	 * after the client disconnects, until a later call overwrites them.
	 */
	@Override
	public void onDisconnect() {
		
		
	}

	/**
	 * Stores the launcher that every launch* method calls through onPreLaunch, so this must be
	 * called before any of them.
	 */
	@Override
	public void setLauncher(IUnipayPreLaunchPay callback) {
		pulgService.preLaunchPay = callback ;
		
	}

	/**
	 * Stores the plain service callback on pulgService and logs it; no other method in this class
	 * reads this field, and the launch* methods use serviceCallBackPro instead.
	 */
	@Override
	public void setServiceCallback(IUnipayServiceCallBack unipayServiceCallBack) {
		pulgService.serviceCallBack = unipayServiceCallBack ;
		APLog.i("UnipayPlugService","unipayServiceCallBack = " + pulgService.serviceCallBack);
		
	}


	/**
	 * Request-object entry for game payment. A null request is answered at once through the
	 * callback. Otherwise the callback and request are stored, the application is marked
	 * new-interface, native and pre-launch, and the launcher is asked to open the main activity.
	 */
	@Override
	public void launchGamePay(UnipayGameRequest request,
			IUnipayServiceCallBackPro callback) throws RemoteException {

		// Runs before the null check, so a rejected call still switches the service into
		// new-interface mode.
		pulgService.setNewInterface(true);
		// On null, the caller gets result code -3 with a message that the parameters must not be
		// empty, if it passed a callback. Nothing is stored and the launcher is not called.
		if(request == null){
			if(callback != null){
				UnipayResponse resp = new UnipayResponse();
				resp.setResultCode(-3);
				resp.setResultMsg("请求参数不能为空");
				callback.onResponse(resp);
			}
			return;
		}
		MidasApplication app = (MidasApplication) pulgService.getApplicationContext();
		// The label records which entry was used plus the isCanChange flag, for example
		// "v0_UnipayLaunchGamePay_true" when quantity may be changed.
		app.setInterfaceName("v0_UnipayLaunchGamePay_" + request.isCanChange);
		
		
		APLog.d("UnipayLaunchGamePay", "callBack is " + callback);
		// This overwrites any earlier callback, so only the most recent launch* caller (other than
		// launchNetRequest) is held.
		pulgService.serviceCallBackPro = callback;
		
		// The request and flags are placed on the application before onPreLaunch below, so they
		// are already stored when the launcher is asked to open the activity.
		app.setRequest(request);
		app.setNewInterface(true);
		app.setNativePay(true) ;
		app.setPreLaunch(true) ;
		// Passes the package and activity class names so the client-side launcher can start the
		// activity itself instead of this service doing so.
		pulgService.preLaunchPay.onPreLaunch("com.tencent.unipay", "com.tencent.unipay.ui.MidasMainActivity") ;
		// openKey is written as asterisks so the key never reaches the log.
		APLog.i("request in LaunchGamePay:",
				"offerId = " + request.offerId + "\n" + "openId = " + request.openId + "\n" + "openKey = ***"
				 + "\n" + "sessionId = " + request.sessionId + "\n" + "reserv = " + request.reserv);
	}

	/**
	 * Same flow as launchGamePay but for a goods request. Here the callback is stored before the
	 * interface name and flags are set, and the log includes pf instead of sessionId.
	 */
	@Override
	public void launchGoodsPay(UnipayGoodsRequest request,
			IUnipayServiceCallBackPro callback) throws RemoteException {
		pulgService.setNewInterface(true);
		if(request == null){
			if(callback != null){
				UnipayResponse resp = new UnipayResponse();
				resp.setResultCode(-3);
				resp.setResultMsg("请求参数不能为空");
				callback.onResponse(resp);
			}
			return;
		}
		pulgService.serviceCallBackPro = callback;
		MidasApplication app = (MidasApplication) pulgService.getApplicationContext();
		app.setInterfaceName("v0_UnipayLaunchGoodsPay_" + request.isCanChange);
		app.setNewInterface(true);
		app.setNativePay(true);
		app.setRequest(request);
		app.setPreLaunch(true) ;
		pulgService.preLaunchPay.onPreLaunch("com.tencent.unipay", "com.tencent.unipay.ui.MidasMainActivity") ;
		APLog.i("request:",
				"offerId = " + request.offerId + "\n" + "openId = " + request.openId + "\n" + "openKey = ***"
				 + "\n" + "pf = " + request.pf + "\n" + "reserv = " + request.reserv);
	}


	/**
	 * Sets the environment both on the application and on APMidasPayAPI. It then copies the user
	 * info into an APMidasGameRequest and runs PayInitTask on the service handler. userinfo is
	 * dereferenced directly, so it must not be null.
	 */
	@Override
	public void initSession(UnipayUserInfo userinfo, String env) {
		MidasApplication app = (MidasApplication) pulgService.getApplicationContext();
		app.setEnv(env) ;
		APMidasPayAPI.setEnv(env) ;
		APLog.d( "APK" , "env= "+env);
		// Field mapping: userId goes to openId, userKey to openKey, and offerid to offerId; the
		// other fields keep their names.
		APMidasBaseRequest payRequest = new APMidasGameRequest() ;
		payRequest.openId = userinfo.userId;
		payRequest.openKey = userinfo.userKey ;
		payRequest.sessionId = userinfo.sessionId ;
		payRequest.sessionType = userinfo.sessionType ;
		payRequest.offerId = userinfo.offerid ;
		payRequest.pf = userinfo.pf ;
		payRequest.pfKey = userinfo.pfKey ;
		
		// Logs the calling thread's id and name, which can be compared with the handler thread
		// that runs the init task.
		APLog.d("threadId","init"+Thread.currentThread().getId()+" name="+Thread.currentThread().getName());

		
		// Posting queues the init work on the handler's thread and returns at once, so the network
		// or SDK setup does not run on the binder thread that called in.
		pulgService.handler.post(new PayInitTask(this, payRequest)) ;
		// Marked initialized as soon as the task is queued, before PayInitTask has actually run or
		// succeeded.
		app.setInitialized(true);
		return;
		
	}

	/**
	 * A null or empty channelId is ignored, so the previously stored channel stays in effect.
	 */
	@Override
	public void setChannelId(String channelId) {
		MidasApplication app = (MidasApplication) pulgService.getApplicationContext();
		if (!TextUtils.isEmpty(channelId)) {
			app.setChannelId(channelId);
		}
	}
	
	/**
	 * Passes tag, request and callback to pulgService.forwardRequest unchanged; the same
	 * delegation serves goods, month and subscribe requests below.
	 */
	@Override
	public void forwardGamePay(String tag, UnipayGameRequest request,
			IUnipayNetServiceCallBack unipayCallBack) throws RemoteException {
		pulgService.forwardRequest(tag, request, unipayCallBack);
	}

	@Override
	public void forwardGoodsPay(String tag, UnipayGoodsRequest request,
			IUnipayNetServiceCallBack unipayCallBack) throws RemoteException {
		pulgService.forwardRequest(tag, request, unipayCallBack);
		
	}

	@Override
	public void forwardMonthRequest(String tag, UnipayMonthRequest request,
			IUnipayNetServiceCallBack callback) throws RemoteException {
		pulgService.forwardRequest(tag, request, callback);
		
	}

	@Override
	public void forwardSubscribeRequest(String tag,
			UnipaySubscribeRequest request,
			IUnipayNetServiceCallBack callback) throws RemoteException {
		pulgService.forwardRequest(tag, request, callback);
		
	}


	/**
	 * Older goods entry with mallType 1. Unlike the launch* methods it has no null check and no
	 * callback: it fills a UnipayGoodsRequest and starts the activity directly.
	 */
	@Override
	public void saveByGroup(String openId, String openKey, String sessionId,
			String sessionType, String zoneId, String pf, String pfKey,
			String goodTokenUrl) {
		// Legacy mode is set on both the service and the application, undoing any earlier
		// new-interface flag left by a launch* call.
		pulgService.setNewInterface(false) ;
		MidasApplication app = (MidasApplication) pulgService
				.getApplicationContext();
		app.setNewInterface(false) ;
		app.setInterfaceName("v0_SaveByGroup");
		// 构造了基本的请求
		UnipayGoodsRequest request = new UnipayGoodsRequest();
		// offerId, isShowNum and unit come from values already held on the application, not from
		// the parameters, so they must be set beforehand.
		request.offerId = app.getOfferId();
		request.extendInfo.isShowNum = app.isShowNum();
		request.extendInfo.unit = app.getUnit() ;
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = zoneId;
		request.pf = pf;
		request.pfKey = pfKey;
		request.mallType = 1;

		app.setRequest(request);
		Intent intent = new Intent(pulgService.getApplicationContext(),
				MidasMainActivity.class);

		// A Service is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to start an
		// activity from such a context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// The activity finds its work through app.setRequest above, because the Intent itself
		// carries no extras.
		pulgService.startActivity(intent);

		APLog.d("request:", "offerId = " + request.offerId + "\n"
				+ "openId = " + request.openId + "\n" + "openKey = ***"
				+ "\n" + "pf = " + pf);
	}

	/**
	 * Older game-currency entry with a fixed amount. saveValue and isCanChange decide whether the
	 * buyer may edit the amount, and resData is passed through as given.
	 */
	@Override
	public void saveGameCoinWithNum(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String acctType, String saveValue,
			boolean isCanChange, byte[] resData) 
	{
		pulgService.setNewInterface(false) ;
		MidasApplication app = (MidasApplication) pulgService
				.getApplicationContext();
		app.setNewInterface(false) ;
		app.setInterfaceName("v0_SaveGameCoinWithNum_" + isCanChange);
		// 构造了基本的请求
		UnipayGameRequest request = new UnipayGameRequest();
		request.offerId = app.getOfferId();
		request.extendInfo.isShowNum = app.isShowNum();
		request.extendInfo.unit = app.getUnit() ;
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = zoneId;
		request.pf = pf;
		request.pfKey = pfKey;
		request.acctType = acctType;
		request.saveValue = saveValue;
		request.resData = resData;
		request.isCanChange = isCanChange;

		app.setRequest(request);
		Intent intent = new Intent(pulgService.getApplicationContext(),
				MidasMainActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		pulgService.startActivity(intent);

		APLog.d("request in pulgService : ", "offerId = " + request.offerId
				+ "\n" + "openId = " + request.openId + "\n" + "openKey = ***"
				+ "\n" + "pf = " + pf);
	}

	/**
	 * Same as saveGameCoinWithNum, plus drmInfo and discoutId placed in the request's mpInfo.
	 */
	@Override
	public void saveGameWithNumEx(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String acctType, String saveValue,
			boolean isCanChange, byte[] resData, String drmInfo, String discoutId) {
		pulgService.setNewInterface(false) ;
		MidasApplication app = (MidasApplication) pulgService
				.getApplicationContext();
		
		app.setNewInterface(false) ;
		app.setInterfaceName("v0_SaveGameWithNumEx_" + isCanChange);
		// 构造了基本的请求
		UnipayGameRequest request = new UnipayGameRequest();
		request.offerId = app.getOfferId();
		request.extendInfo.isShowNum = app.isShowNum();
		request.extendInfo.unit = app.getUnit() ;
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = zoneId;
		request.pf = pf;
		request.pfKey = pfKey;
		request.acctType = acctType;
		request.saveValue = saveValue;
		request.isCanChange = isCanChange;
		request.resData = resData;
		request.mpInfo.drmInfo = drmInfo;
		request.mpInfo.discoutId = discoutId;

		app.setRequest(request);
		Intent intent = new Intent(pulgService.getApplicationContext(),
				MidasMainActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		pulgService.startActivity(intent);

		APLog.d("request:", "offerId = " + request.offerId + "\n"
				+ "openId = " + request.openId + "\n" + "openKey = ***"
				+ "\n" + "pf = " + pf);
	}

	/**
	 * 购买服务接口
	 */
	@Override
	public void openServiceWithoutNumEx(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String serviceCode, String serviceName,
			byte[] resData, String remark) {
		pulgService.setNewInterface(false)   ;
		MidasApplication app = (MidasApplication) pulgService
				.getApplicationContext();
		app.setNewInterface(false) ;
		app.setInterfaceName("v0_OpenServiceWithoutNumEx");
		// Builds a month request without saveValue, so only service code, service name, resData
		// and remark describe the purchase.
		UnipayMonthRequest request = new UnipayMonthRequest();
		request.offerId = app.getOfferId();
		request.extendInfo.isShowNum = app.isShowNum();
		request.extendInfo.unit = app.getUnit() ;
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = zoneId;
		request.pf = pf;
		request.pfKey = pfKey;
		request.serviceCode = serviceCode;
		request.serviceName = serviceName;
		request.resData = resData;
		request.remark = remark;

		app.setRequest(request) ;
		Intent intent = new Intent(pulgService.getApplicationContext(),
				MidasMainActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		pulgService.startActivity(intent);

		APLog.d("request:", "offerId = " + request.offerId + "\n"
				+ "openId = " + request.openId + "\n" + "openKey = ***"
				+ "\n" + "pf = " + pf);
	}

	/**
	 * Month request variant that also carries saveValue and isCanChange, so a preset amount can be
	 * supplied and optionally locked.
	 */
	@Override
	public void openServiceWithNumEx(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String serviceCode, String serviceName,
			byte[] resData, String saveValue, boolean isCanChange,
			String remark) {
		pulgService.setNewInterface(false) ;
		MidasApplication app = (MidasApplication) pulgService
				.getApplicationContext();
		app.setNewInterface(false) ;
		app.setInterfaceName("v0_OpenServiceWithNumEx_" + isCanChange);
		UnipayMonthRequest request = new UnipayMonthRequest();
		request.offerId = app.getOfferId();
		request.extendInfo.isShowNum = app.isShowNum();
		request.extendInfo.unit = app.getUnit() ;
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = zoneId;
		request.pf = pf;
		request.pfKey = pfKey;
		request.serviceCode = serviceCode;
		request.serviceName = serviceName;
		request.resData = resData;

		request.saveValue = saveValue;
		request.isCanChange = isCanChange;

		request.remark = remark;

		app.setRequest(request);
		Intent intent = new Intent(pulgService.getApplicationContext(),
				MidasMainActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		pulgService.startActivity(intent);

		APLog.d("request:", "offerId = " + request.offerId + "\n"
				+ "openId = " + request.openId + "\n" + "openKey = ***"
				+ "\n" + "pf = " + pf);

	}


	/**
	 * Month request that adds autoPay from isAutoSave. It takes the session as session_id and
	 * pfkey in lower case, and maps them to sessionId and pfKey.
	 */
	@Override
	public void openServiceNoChangeWithAuto(String openId, String openKey,
			String session_id, String sessionType, String zoneId, String pf,
			String pfkey, String serviceCode, String serviceName,
			byte[] resData, String saveValue, boolean isCanChange,
			String remark, boolean isAutoSave) {
		pulgService.setNewInterface(false) ;
		MidasApplication app = (MidasApplication) pulgService
				.getApplicationContext();
		app.setNewInterface(false) ;
		app.setInterfaceName("v0_OpenServiceNoChangeWithAuto");

		UnipayMonthRequest request = new UnipayMonthRequest();
		request.offerId = app.getOfferId();
		request.extendInfo.isShowNum = app.isShowNum();
		request.extendInfo.unit = app.getUnit() ;
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = session_id;
		request.sessionType = sessionType;
		request.zoneId = zoneId;
		request.pf = pf;
		request.pfKey = pfkey;
		request.serviceCode = serviceCode;
		request.serviceName = serviceName;
		request.saveValue = saveValue;
		// 该接口始终不允许修改数量
		request.isCanChange = false;
		request.resData = resData;
		request.remark = remark;
		request.autoPay = isAutoSave;

		app.setRequest(request);
		Intent intent = new Intent(pulgService.getApplicationContext(),
				MidasMainActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		pulgService.startActivity(intent);

		APLog.d("request:", "offerId = " + request.offerId + "\n"
				+ "openId = " + request.openId + "\n" + "openKey = ***"
				+ "\n" + "pf = " + pf);

	}

	/**
	 * Subscribe request variant that adds productId. Unlike the other legacy entries it logs
	 * before starting the activity, though the request is already stored by then.
	 */
	@Override
	public void openServiceMonthCard(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String serviceCode, String serviceName,
			byte[] resData, String saveValue, String productId,
			boolean isCanChange, String remark) {
		pulgService.setNewInterface(false) ;
		MidasApplication app = (MidasApplication) pulgService
				.getApplicationContext();
		app.setNewInterface(false) ;
		app.setInterfaceName("v0_OpenServiceMonthCard_" + isCanChange);
		// 构造了基本的请求
		UnipaySubscribeRequest request = new UnipaySubscribeRequest();
		request.extendInfo.isShowNum = app.isShowNum();
		request.extendInfo.unit = app.getUnit() ;

		request.offerId = app.getOfferId();
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = zoneId;
		request.pf = pf;
		request.pfKey = pfKey;
		request.serviceCode = serviceCode;
		request.serviceName = serviceName;
		request.resData = resData;
		request.saveValue = saveValue;
		request.productId = productId;
		request.isCanChange = isCanChange;
		request.remark = remark;
		app.setRequest(request);
		APLog.d("request:", "offerId = " + request.offerId + "\n"
				+ "openId = " + request.openId + "\n" + "openKey = ***"
				+ "\n" + "pf = " + pf);
		Intent intent = new Intent(pulgService.getApplicationContext(),
				MidasMainActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		pulgService.startActivity(intent);

	}


	// 使用默认分区 "1"
	@Override
	public void saveGameCoinDefaultZone(String openId, String openKey,
			String sessionId, String sessionType, String pf, String pfKey,
			String serviceCode, String serviceName, byte[] resData,
			String remark) {
		// Goes through openServiceWithoutNumEx, so despite its name this builds a month request
		// and is labelled "v0_OpenServiceWithoutNumEx".
		openServiceWithoutNumEx(openId, openKey, sessionId, sessionType, "1",
				pf, pfKey, serviceCode, serviceName, resData, remark);

	}

	// 使用默认分区 "1"
	@Override
	public void saveGameCoinDefaultZoneEx(String openId, String openKey,
			String sessionId, String sessionType, String pf, String pfKey,
			String serviceCode, String serviceName, byte[] resData,
			String saveValue, boolean isCanChange, String remark) {
		// Goes through openServiceWithNumEx with zone "1", so saveValue and isCanChange behave
		// exactly as they do there.
		openServiceWithNumEx(openId, openKey, sessionId, sessionType, "1", pf,
				pfKey, serviceCode, serviceName, resData, saveValue,
				isCanChange, remark);

	}

	/**
	 * Game request with no saveValue and no isCanChange assignment, so both keep whatever defaults
	 * UnipayGameRequest gives them.
	 */
	@Override
	public void saveGameCoinWithoutNum(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String acctType, byte[] resData) {

		pulgService.setNewInterface(false) ;
		MidasApplication app = (MidasApplication) pulgService
				.getApplicationContext();
		
		app.setNewInterface(false) ;
		app.setInterfaceName("v0_SaveGameCoinWithoutNum");
		// 构造了基本的请求
		UnipayGameRequest request = new UnipayGameRequest();
		request.offerId = app.getOfferId();
		request.extendInfo.isShowNum = app.isShowNum();
		request.extendInfo.unit = app.getUnit() ;
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = zoneId;
		request.pf = pf;
		request.pfKey = pfKey;
		request.acctType = acctType;
		request.resData = resData;

		app.setRequest(request) ;
		Intent intent = new Intent(pulgService.getApplicationContext(),
				MidasMainActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		pulgService.startActivity(intent);

		APLog.d("request:", "offerId = " + request.offerId + "\n"
				+ "openId = " + request.openId + "\n" + "openKey = ***"
				+ "\n" + "pf = " + pf);
	}

	/**
	 * Same as saveGameCoinWithoutNum, plus drmInfo and discoutId in mpInfo.
	 */
	@Override
	public void saveGameWithoutNumEx(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String acctType, byte[] resData, String drmInfo,
			String discoutId) {
		pulgService.setNewInterface(false) ;
		MidasApplication app = (MidasApplication) pulgService
				.getApplicationContext();
		app.setNewInterface(false) ;
		app.setInterfaceName("v0_SaveGameWithoutNumEx");
		// 构造了基本的请求
		UnipayGameRequest request = new UnipayGameRequest();
		request.offerId = app.getOfferId();
		request.extendInfo.isShowNum = app.isShowNum();
		request.extendInfo.unit = app.getUnit() ;
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = zoneId;
		request.pf = pf;
		request.pfKey = pfKey;
		request.acctType = acctType;
		request.resData = resData;
		request.mpInfo.drmInfo = drmInfo;
		request.mpInfo.discoutId = discoutId;

		app.setRequest(request) ;
		Intent intent = new Intent(pulgService.getApplicationContext(),
				MidasMainActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		pulgService.startActivity(intent);

		APLog.d("request:", "offerId = " + request.offerId + "\n"
				+ "openId = " + request.openId + "\n" + "openKey = ***"
				+ "\n" + "pf = " + pf);
	}

	/**
	 * Returns a fixed string literal; it reads no state.
	 */
	@Override
	public String getSdkVersion() {
		return "1.3.9" + "g";
	}

	/**
	 * Game request that fills mpInfo with payChannel, discountType and discountUrl, and puts
	 * jsonResData into mpInfo.extras; resData is set separately.
	 */
	@Override
	public void saveGameCoinMP(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String acctType, String saveValue, byte[] resData,
			String payChannel, String discountType, String discountUrl,
			String jsonResData) {
		pulgService.setNewInterface(false) ;
		MidasApplication app = (MidasApplication) pulgService
				.getApplicationContext();
		app.setNewInterface(false) ;
		app.setInterfaceName("v0_MPSaveGameCoin");
		// 构造了基本的请求
		UnipayGameRequest request = new UnipayGameRequest();
		request.offerId = app.getOfferId();
		request.extendInfo.isShowNum = app.isShowNum();
		request.extendInfo.unit = app.getUnit() ;
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = zoneId;
		request.pf = pf;
		request.pfKey = pfKey;
		request.acctType = acctType;
		request.saveValue = saveValue;
		request.resData = resData;
		request.mpInfo.payChannel = payChannel;
		request.mpInfo.discountType  = discountType;
		request.mpInfo.discountUrl = discountUrl;
		request.mpInfo.extras = jsonResData;

		app.setRequest(request) ;
		Intent intent = new Intent(pulgService.getApplicationContext(),
				MidasMainActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		pulgService.startActivity(intent);

		APLog.d("request:", "offerId = " + request.offerId + "\n"
				+ "openId = " + request.openId + "\n" + "openKey = ***"
				+ "\n" + "pf = " + pf);
	}

	/**
	 * Stored on the application only; the effect shows when the payment screen next reads it.
	 */
	@Override
	public void setProgressVisible(boolean isVisible) {
		((MidasApplication)pulgService.getApplicationContext()).setProgressVisible(isVisible);
	}

	/**
	 * Same steps as launchGamePay except setNativePay(false), which marks the stored request for
	 * the non-native path while still launching the same activity through the launcher.
	 */
	@Override
	public void launchWebRequest(UnipayGameRequest request, IUnipayServiceCallBackPro callBack)
			throws RemoteException {
		APLog.d("UnipayLaunchWebRequest", "" + request);
		pulgService.setNewInterface(true);
		if (request == null) {
			if (callBack != null) {
				UnipayResponse resp = new UnipayResponse();
				resp.setResultCode(-3);
				resp.setResultMsg("请求参数不能为空");
				callBack.onResponse(resp);
			}
			return;
		}
		MidasApplication app = (MidasApplication) pulgService.getApplicationContext();
		app.setInterfaceName("v0_UnipayLaunchGamePay_" + request.isCanChange);

		APLog.d("UnipayLaunchWeb", "callBack is " + callBack);
		pulgService.serviceCallBackPro = callBack;

		app.setRequest(request);
		app.setNewInterface(true);
		app.setPreLaunch(true);
		app.setNativePay(false);
		pulgService.preLaunchPay.onPreLaunch("com.tencent.unipay", "com.tencent.unipay.ui.MidasMainActivity") ;
		
		APLog.i("request in LaunchGamePay:",
				"offerId = " + request.offerId + "\n" + "openId = " 
				+ request.openId + "\n" + "openKey = ***"
				+ "\n" + "sessionId = " + request.sessionId + "\n" 
				+ "reserv = " + request.reserv);
		
	}

	/**
	 * Updates only the application's env; unlike initSession it does not call
	 * APMidasPayAPI.setEnv.
	 */
	@Override
	public void setEnvironment(String env) {
		MidasApplication app = (MidasApplication) pulgService.getApplicationContext();
		app.setEnv(env) ;		
	}

	/**
	 * Same as saveByGroup except mallType 2, which is the only field that tells the two entries
	 * apart in the stored request.
	 */
	@Override
	public void saveByVmall(String openId, String openKey, String sessionId,
			String sessionType, String zoneId, String pf, String pfKey,
			String goodTokenUrl) {
		pulgService.setNewInterface(false) ;
		MidasApplication app = (MidasApplication) pulgService
				.getApplicationContext();
		app.setNewInterface(false) ;
		app.setInterfaceName("v0_SaveByVmall");
		// 构造了基本的请求
		UnipayGoodsRequest request = new UnipayGoodsRequest();
		request.offerId = app.getOfferId();
		request.extendInfo.isShowNum = app.isShowNum();
		request.extendInfo.unit = app.getUnit() ;
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = zoneId;
		request.pf = pf;
		request.pfKey = pfKey;
		request.mallType = 2;

		app.setRequest(request) ;
		Intent intent = new Intent(pulgService.getApplicationContext(),
				MidasMainActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		pulgService.startActivity(intent);

		APLog.d("request:", "offerId = " + request.offerId + "\n"
				+ "openId = " + request.openId + "\n" + "openKey = ***"
				+ "\n" + "pf = " + pf);
	}

	/**
	 * goodsParams is stored as goodsTokenUrl with tokenType 1, and tokenType is added to the log
	 * line so the token path can be checked.
	 */
	@Override
	public void saveGoods(String openId, String openKey, String sessionId,
			String sessionType, String zoneId, String pf, String pfKey,
			String goodsParams, byte[] resData) {
		pulgService.setNewInterface(false) ;
		MidasApplication app = (MidasApplication) pulgService
				.getApplicationContext();
		app.setNewInterface(false) ;
		app.setInterfaceName("v0_SaveGoods");
		// 构造了基本的请求
		UnipayGoodsRequest request = new UnipayGoodsRequest();
		request.offerId = app.getOfferId();
		request.extendInfo.isShowNum = app.isShowNum();
		request.extendInfo.unit = app.getUnit() ;
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = zoneId;
		request.pf = pf;
		request.pfKey = pfKey;
		request.goodsTokenUrl = goodsParams;

		request.resData = resData;
		request.tokenType = 1;

		app.setRequest(request) ;
		Intent intent = new Intent(pulgService.getApplicationContext(),
				MidasMainActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		pulgService.startActivity(intent);

		APLog.d("request:", "offerId = " + request.offerId + "\n"
				+ "openId = " + request.openId + "\n" + "openKey = ***"
				+ "\n" + "pf = " + pf + "\n" + "tokenType = "
				+ request.tokenType);

	}

	/**
	 * Subscribe request via the launcher, with the same null handling (-3) and flag order as
	 * launchGoodsPay; it logs the whole request through toString.
	 */
	@Override
	public void launchSubscribeRequest(UnipaySubscribeRequest request,
			IUnipayServiceCallBackPro callback) throws RemoteException {
		pulgService.setNewInterface(true)   ;
		if(request == null){
			if(callback != null){
				UnipayResponse resp = new UnipayResponse();
				resp.setResultCode(-3);
				resp.setResultMsg("请求参数不能为空");
				callback.onResponse(resp);
			}
			return;
		}
		pulgService.serviceCallBackPro = callback;
		MidasApplication app = (MidasApplication) pulgService.getApplicationContext();
		app.setInterfaceName("v0_UnipayLaunchSubscribeRequest_" + request.isCanChange);
		app.setNewInterface(true);
		app.setNativePay(true);

		app.setRequest(request);
		
		app.setPreLaunch(true) ;
		pulgService.preLaunchPay.onPreLaunch("com.tencent.unipay", "com.tencent.unipay.ui.MidasMainActivity") ;

		APLog.i("request:",
				"" + request.toString());
	}

	/**
	 * Month request via the launcher; apart from the request type and interface label it follows
	 * launchSubscribeRequest step for step.
	 */
	@Override
	public void launchMonthRequest(UnipayMonthRequest request,
			IUnipayServiceCallBackPro callback) throws RemoteException {
		pulgService.setNewInterface(true) ;
		if(request == null){
			if(callback != null){
				UnipayResponse resp = new UnipayResponse();
				resp.setResultCode(-3);
				resp.setResultMsg("请求参数不能为空");
				callback.onResponse(resp);
			}
			return;
		}
		pulgService.serviceCallBackPro = callback;
		MidasApplication app = (MidasApplication) pulgService.getApplicationContext();
		app.setInterfaceName("v0_UnipayLaunchMonthRequest_" + request.isCanChange);
		app.setNewInterface(true);
		app.setNativePay(true);

		app.setRequest(request);
		app.setPreLaunch(true) ;
		pulgService.preLaunchPay.onPreLaunch("com.tencent.unipay", "com.tencent.unipay.ui.MidasMainActivity") ;

		APLog.i("request:",
				"" + request.toString());
	}

	/**
	 * Network request entry. A null request is reported through onStateChanged with an empty first
	 * argument and -1, not through an UnipayResponse with -3. The callback goes into
	 * netServiceCallBack, a slot separate from serviceCallBackPro.
	 */
	@Override
	public void launchNetRequest(UnipayNetRequest request,
			IUnipayNetServiceCallBack callback) throws RemoteException {
		pulgService.setNewInterface(true) ;
		if(request == null){
			if(callback != null){
				callback.onStateChanged("", -1, "请求参数不能为空") ;
			}
			
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putParcelable("request", request);

		// Storing into netServiceCallBack leaves serviceCallBackPro untouched, so a pending
		// launch* callback is not replaced by a net request.
		pulgService.netServiceCallBack = callback;
		MidasApplication app = (MidasApplication) pulgService.getApplicationContext();

		// setNativePay is not called here, so the native flag keeps whatever value the previous
		// launch left on the application.
		app.setNewInterface(true);
		app.setRequest(request);
		app.setPreLaunch(true) ;
		pulgService.preLaunchPay.onPreLaunch("com.tencent.unipay", "com.tencent.unipay.ui.MidasMainActivity") ;

		// The interface name is set after onPreLaunch, unlike the other launch* methods, which set
		// it before launching.
		app.setInterfaceName("v0_UnipayLaunchNetRequest_" + request.isCanChange);
	

				
		APLog.d("request:", "offerId = " + request.offerId + "\n"
					+ "openId = " + request.openId + "\n" + "openKey = ***"
					+ "\n" + "reserv = " + request.reserv) ;
		
	}

	/**
	 * Goods request with goodsTokenUrl, resData and the mpInfo payment fields, started directly
	 * like the other legacy entries. It is labelled "v0_MPSaveGameCoin".
	 */
	@Override
	public void saveGoodsMP(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String goodsTokenUrl, byte[] resData,
			String payChannel, String discountType, String discountUrl,
			String extras) {
		pulgService.setNewInterface(false) ;
		MidasApplication app = (MidasApplication) pulgService
				.getApplicationContext();
		app.setNewInterface(false) ;
		app.setInterfaceName("v0_MPSaveGameCoin");
		// 构造了基本的请求
		UnipayGoodsRequest request = new UnipayGoodsRequest();
		request.offerId = app.getOfferId();
		request.extendInfo.isShowNum = app.isShowNum();
		request.extendInfo.unit = app.getUnit() ;
		request.openId = openId;
		request.openKey = openKey;
		request.sessionId = sessionId;
		request.sessionType = sessionType;
		request.zoneId = zoneId;
		request.pf = pf;
		request.pfKey = pfKey;
		request.goodsTokenUrl = goodsTokenUrl;
		request.resData = resData;
		request.mpInfo.payChannel = payChannel;
		request.mpInfo.discountType = discountType;
		request.mpInfo.discountUrl = discountUrl;
		request.mpInfo.extras = extras;

		app.setRequest(request) ;
		Intent intent = new Intent(pulgService.getApplicationContext(),
				MidasMainActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		pulgService.startActivity(intent);

		APLog.d("request:", "offerId = " + request.offerId + "\n"
				+ "openId = " + request.openId + "\n" + "openKey = ***"
				+ "\n" + "pf = " + pf);
		
	}

	/**
	 * Logs the flag and stores it on the application; it only affects screens opened after this
	 * call.
	 */
	@Override
	public void setNumberVisible(boolean isVisible) {
		APLog.d("SetNumberVisible", String.valueOf(isVisible));
		((MidasApplication) pulgService.getApplicationContext()).setNumberVisible(isVisible);
		
	}
	/**
	 * Reads the pay URL from a static on MidasApplication and returns it; it touches no instance
	 * state and does not check the value before logging it.
	 */
	@Override
	public String initH5Pay() {
		APLog.i("in apk init", "H5 init");
		String payUrl = MidasApplication.getPayUrl();
		APLog.i("in apk init", payUrl);
		APLog.i("UnipayH5PayInit === ", "APMidasPayHelper");
		return payUrl;
	}
	/**
	 * Stores the unit on the application without checking it, so a null or empty unit is passed
	 * through as given.
	 */
	@Override
	public void setPayUnit(String unit){
		((MidasApplication) pulgService.getApplicationContext()).setPayUnit(unit);
	}
	
}
