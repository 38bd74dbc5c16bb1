package com.tencent.unipay.plug;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.midas.comm.APLog;
import com.tencent.unipay.data.MidasApplication;
import com.tencent.unipay.plugsdk.NetRequestCallback;
import com.tencent.unipay.plugsdk.PayResultCallback;
import com.tencent.unipay.plugsdk.PluginLauncher;
import com.tencent.unipay.plugsdk.ServiceCallback;
import com.tencent.unipay.plugsdk.UnipayResponse;
import com.tencent.unipay.request.UnipayGameRequest;
import com.tencent.unipay.request.UnipayGoodsRequest;
import com.tencent.unipay.request.UnipayMonthRequest;
import com.tencent.unipay.request.UnipayNetRequest;
import com.tencent.unipay.request.UnipaySubscribeRequest;
import com.tencent.unipay.ui.MidasMainActivity;

/**
 * service实现，用于接收和处理外部请求.
 */
public class PluginServiceBinder extends PluginServiceStub
{
    /**
     * Holds the owning service, which carries all shared state. Every method either writes the
     * service's fields (launcher, callbacks, busy flag) or casts its application context to
     * MidasApplication. That cast throws ClassCastException if the process runs any other
     * Application class.
     */
    final UnipayPulgService service;

    /**
     * The binder keeps this one reference and no state of its own, so results reach callers only
     * through fields set on the service.
     */
    public PluginServiceBinder(UnipayPulgService service)
    {
        this.service = service;
    }

    /**
     * Empty, so a readiness notification changes no state in this binder.
     */
    @Override
    public void onReady()
    {
    }

    @Override
    public void setLauncher(PluginLauncher pluginLauncher)
    {
        // The launch* methods call service.launcher.launch. They throw NullPointerException if
        // this field is still null when they run, so this setter has to be called first.
        service.launcher = pluginLauncher;
    }

    @Override
    public void setServiceCallback(ServiceCallback serviceCallback)
    {
        // The callback is kept on the service where other code can reach it. Each call overwrites
        // the previous one, so only the most recent callback is held.
        service.serviceCallback = serviceCallback;
        APLog.i("UnipayPlugService", "unipayServiceCallBack = "
                + service.serviceCallback);
    }

    /**
     * 游戏代币交易处理
     *
     * @param request  交易请求
     * @param callBack 交易回调
     * @throws  RemoteException
     */
    @Override
    public void launchGamePay(UnipayGameRequest request,
                              PayResultCallback callBack) throws RemoteException
    {
        // The service is marked busy before the request is checked. The flag is therefore set even
        // on the null path, which only reports an error and returns.
        service.setBusy(true);
        APLog.d("LaunchGamePay test StartActivity", "in TencentAPK");
        // A null request is answered at once with result code -3 and the "request must not be
        // empty" message. If the callback is also null, nothing is reported at all.
        if (request == null)
        {
            if (callBack != null)
            {
                UnipayResponse response = new UnipayResponse();
                response.setResultCode(-3);
                response.setResultMsg("请求参数不能为空");
                callBack.onResult(response);
            }
        }
        else
        {
            // MidasApplication holds the pending request and the flow flag. Those two values are
            // what connect this binder to the payment screen.
            MidasApplication app = (MidasApplication) service.getApplicationContext();
            // The event name ends with the flag value; for example, isCanChange true gives
            // "v0_UnipayLaunchGamePay_true".
            app.reportEvent("v0_UnipayLaunchGamePay_" + request.isCanChange);
            APLog.d("UnipayLaunchGamePay", "callBack is " + callBack);
            // Only one pay callback is held. A second launch* call before the first flow ends
            // replaces it, so the earlier caller is no longer reachable through this field.
            service.payResultCallback = callBack;
            // The request is saved and the flow is marked active before the launch below, so both
            // are already in place when MidasMainActivity is opened.
            app.saveRequest(request);
            app.setFlowActive(true);
            // The screen is opened by package and class name through the host-supplied launcher.
            // The flat-parameter entries further down use service.startActivity instead.
            service.launcher.launch("com.tencent.unipay", "com.tencent.unipay.ui.MidasMainActivity");
            APLog.d("request in LaunchGamePay:", "offerId = " + request.offerId
                    + "\n" + "openId = " + request.openId + "\n"
                    + "sessionId = " + request.sessionId);
        }
    }

    /**
     * 实物商品购买
     *
     * @param request  请求
     * @param callBack 回调
     * @throws  RemoteException
     */
    @Override
    public void launchGoodsPay(UnipayGoodsRequest request,
                               PayResultCallback callBack) throws RemoteException
    {
        // Same contract as launchGamePay: busy is set first, and a null request gets code -3
        // through the callback.
        service.setBusy(true);
        if (request == null)
        {
            if (callBack != null)
            {
                UnipayResponse response = new UnipayResponse();
                response.setResultCode(-3);
                response.setResultMsg("请求参数不能为空");
                callBack.onResult(response);
            }
        }
        else
        {
            // Here the callback is stored before the cast, and setFlowActive runs before
            // saveRequest. Both steps still happen before the launch, which is the order that
            // matters.
            service.payResultCallback = callBack;
            MidasApplication app = (MidasApplication) service.getApplicationContext();
            app.reportEvent("v0_UnipayLaunchGoodsPay_" + request.isCanChange);
            app.setFlowActive(true);
            app.saveRequest(request);
            service.launcher.launch("com.tencent.unipay", "com.tencent.unipay.ui.MidasMainActivity");
            APLog.d("request:",
                    "offerId = " + request.offerId + "\n"
                            + "openId = " + request.openId + "\n" + "pf = " + request.pf);
        }
    }

    /**
     * 包月、统一购买处理
     *
     * @param request  请求
     * @param callBack 回调
     * @throws  RemoteException
     */
    @Override
    public void launchMonthPay(UnipayMonthRequest request,
                               PayResultCallback callBack) throws RemoteException
    {
        // Handles the monthly/unified purchase request with the same steps as launchGoodsPay. Only
        // the request type and the event name prefix differ.
        service.setBusy(true);
        if (request == null)
        {
            if (callBack != null)
            {
                UnipayResponse response = new UnipayResponse();
                response.setResultCode(-3);
                response.setResultMsg("请求参数不能为空");
                callBack.onResult(response);
            }
        }
        else
        {
            // This path writes the same payResultCallback field as the game and goods paths, so a
            // pending pay callback from any of them is replaced.
            service.payResultCallback = callBack;
            MidasApplication app = (MidasApplication) service.getApplicationContext();
            app.reportEvent("v0_UnipayLaunchMonthRequest_" + request.isCanChange);
            app.setFlowActive(true);
            app.saveRequest(request);
            service.launcher.launch("com.tencent.unipay", "com.tencent.unipay.ui.MidasMainActivity");
            APLog.d("request:",
                    "offerId = " + request.offerId + "\n"
                            + "openId = " + request.openId + "\n" + "pf = " + request.pf);

        }
    }

    /**
     * 网络请求
     *
     * @param request     请求
     * @param netCallback 网络请求回调
     * @throws RemoteException
     */
    @Override
    public void launchNetRequest(UnipayNetRequest request,
                                 NetRequestCallback netCallback) throws RemoteException
    {
        // Busy is set before the null check, matching the pay entry points.
        service.setBusy(true);
        if (request == null)
        {
            if (netCallback != null)
            {
                // The net callback has a different shape from the pay callback. A null request is
                // reported as an empty first argument, code -1 (not -3) and the same message.
                netCallback.onResult("", -1, "请求参数不能为空");
            }
        }
        else
        {
            Bundle data = new Bundle();
            data.putParcelable("request", request);
            // Net requests use their own netRequestCallback field on the service. Starting one
            // therefore does not replace a pending payResultCallback.
            service.netRequestCallback = netCallback;
            MidasApplication app = (MidasApplication) service.getApplicationContext();
            app.setFlowActive(true);
            app.saveRequest(request);
            service.launcher.launch("com.tencent.unipay", "com.tencent.unipay.ui.MidasMainActivity");
            // The event is reported after the launch here, while the pay entry points report it
            // before. Either way the request is saved before the screen opens.
            app.reportEvent("v0_UnipayLaunchNetRequest_" + request.isCanChange);
            APLog.d("request:", "offerId = " + request.offerId + "\n"
                    + "openId = " + request.openId);
        }
    }

    @Override
    public void launchSubscribePay(UnipaySubscribeRequest request,
                                   PayResultCallback callBack) throws RemoteException
    {
        // Subscription payment follows the launchGoodsPay steps with UnipaySubscribeRequest and
        // its own event prefix. A null request again gets code -3.
        service.setBusy(true);
        if (request == null)
        {
            if (callBack != null)
            {
                UnipayResponse response = new UnipayResponse();
                response.setResultCode(-3);
                response.setResultMsg("请求参数不能为空");
                callBack.onResult(response);
            }
        }
        else
        {
            service.payResultCallback = callBack;
            MidasApplication app = (MidasApplication) service.getApplicationContext();
            app.reportEvent("v0_UnipayLaunchSubscribeRequest_" + request.isCanChange);
            app.setFlowActive(true);
            app.saveRequest(request);
            service.launcher.launch("com.tencent.unipay", "com.tencent.unipay.ui.MidasMainActivity");
            APLog.d("request:",
                    "offerId = " + request.offerId + "\n"
                            + "openId = " + request.openId + "\n" + "pf = " + request.pf);

        }
    }

    /**
     * 获取当前版本号
     *
     * @return 当前版本号
     */
    @Override
    public String getVersion()
    {

        // A fixed literal is returned. It is not read from package info, so it changes only when
        // this line is edited.
        return "1.3.9g";
    }

    @Override
    public void setAccountToken(String openKey)
    {
        MidasApplication app = (MidasApplication) service.getApplicationContext();
        // TextUtils.isEmpty is true for both null and "". Such tokens are ignored, and whatever
        // token MidasApplication already held is kept.
        if (!TextUtils.isEmpty(openKey))
            app.setAccountToken(openKey);
    }

    /**
     * 设置应用是否忙
     *
     * @param isBusy true : busy
     *
     */
    @Override
    public void setBusy(boolean isBusy)
    {
        // This sets the flag on MidasApplication. The other methods of this binder call
        // service.setBusy, which is a separate call on the service object.
        MidasApplication app = (MidasApplication) service.getApplicationContext();
        app.setBusy(isBusy);
    }

    /**
     * 启动公共入口
     * @param isCanChange                   是否允许修改数量
     * @param resData                       透传到发货通知
     */
    @Override
	public void saveGameCoinWithNum(String openId, String openKey,
			String sessionId, String sessionType, String zoneId, String pf,
			String pfKey, String acctType, String saveValue,
			boolean isCanChange, byte[] resData) {
	     // The flat-parameter entries clear the busy and flow flags, the opposite of the launch*
	     // path. They take no callback, so no callback field on the service is touched.
	     service.setBusy(false);
        MidasApplication app = (MidasApplication) service.getApplicationContext();
        app.setFlowActive(false);
        // For example, isCanChange false gives the event "v0_SaveGameCoinWithNum_false".
        app.reportEvent("v0_SaveGameCoinWithNum_" + isCanChange);
        UnipayGameRequest request = new UnipayGameRequest();
        // offerId, isShowNum and unit come from MidasApplication state, not from the arguments.
        // setNumberVisible further down writes to the same object, so it must run before this call
        // to affect isShowNum here.
        request.offerId = app.getOfferId();
        request.extendInfo.isShowNum = app.isShowNum();
        request.extendInfo.unit = app.getUnit();
        // Arguments are copied as given, with no null or empty checks. resData is stored by
        // reference, so changes the caller later makes to the array are visible through the
        // request.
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

        // The request is saved before the activity start, so it is already stored when
        // MidasMainActivity is created.
        app.saveRequest(request);

        // The activity class is targeted directly inside this package. The launcher set through
        // setLauncher is not used here.
        Intent intentdd = new Intent(service.getApplicationContext(), MidasMainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a Service context rather
        // than an Activity. Android rejects such starts without the flag.
        intentdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置activity的启动模式

        service.startActivity(intentdd);

        APLog.d("request in pulgService : ",
                "offerId = " + request.offerId + "\n" + "openId = "
                        + request.openId + "\n" + "pf = " + pf);

    }


    /**
     * 启动公共入口,可配置扣款参数
     * @param isCanChange                   是否允许修改数量
     * @param resData                       透传到发货通知
     * @param drmInfo                       扣款信息
     * @param discoutId                     优惠ID
     */
    @Override
    public void saveGameWithNumEx(String openId, String openKey,
                                  String sessionId, String sessionType, String zoneId, String pf,
                                  String pfKey, String acctType, String saveValue,
                                  boolean isCanChange, byte[] resData,
                                  String drmInfo, String discoutId) {
        // Builds the same game request as saveGameCoinWithNum and also fills the two mpInfo
        // deduction fields from the extra arguments.
        service.setBusy(false);
        MidasApplication app = (MidasApplication) service.getApplicationContext();
        app.setFlowActive(false);
        app.reportEvent("v0_SaveGameWithNumEx_" + isCanChange);
        UnipayGameRequest request = new UnipayGameRequest();
        request.offerId = app.getOfferId();
        request.extendInfo.isShowNum = app.isShowNum();
        request.extendInfo.unit = app.getUnit();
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
        // drmInfo and discoutId go onto the nested mpInfo object, not onto the request's top
        // level. A null here simply leaves that field null.
        request.mpInfo.drmInfo = drmInfo;
        request.mpInfo.discoutId = discoutId;

        app.saveRequest(request);

        Intent intentdd = new Intent(service.getApplicationContext(), MidasMainActivity.class);
        intentdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置activity的启动模式

        service.startActivity(intentdd);

        APLog.d("request:",
                "offerId = " + request.offerId + "\n" + "openId = "
                        + request.openId + "\n" + "pf = " + pf);

    }

    @Override
    public void openServiceWithoutNumEx(String openId, String openKey,
                                        String sessionId, String sessionType, String zoneId,
                                        String pf, String pfKey, String serviceCode,
                                        String serviceName, byte[] resData, String remark) {
        // Builds a UnipayMonthRequest. saveValue and isCanChange are never assigned, so they keep
        // whatever defaults UnipayMonthRequest gives them. The event name has no flag suffix.
        service.setBusy(false);
        MidasApplication app = (MidasApplication) service.getApplicationContext();
        app.setFlowActive(false);
        app.reportEvent("v0_OpenServiceWithoutNumEx");
        // saveGameWithoutNumExDefaultZone delegates here, so its calls also end up as month
        // requests reported under this event name.
        UnipayMonthRequest request = new UnipayMonthRequest();
        request.offerId = app.getOfferId();
        request.extendInfo.isShowNum = app.isShowNum();
        request.extendInfo.unit = app.getUnit();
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

        app.saveRequest(request);

        Intent intentdd = new Intent(service.getApplicationContext(), MidasMainActivity.class);
        intentdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置activity的启动模式
        service.startActivity(intentdd);
        APLog.d("request:",
                "offerId = " + request.offerId + "\n" + "openId = "
                        + request.openId + "\n" + "pf = " + pf);

    }

    /**
     * mp_goods 游戏币购买
     */
    @Override
    public void saveMpGoods(String openId, String openKey, String sessionId,
                            String sessionType, String zoneId, String pf, String pfKey,
                            String acctType, String saveValue, byte[] resData,
                            String payChannel, String discountType, String discountUrl,
                            String extras) {
        // This overload takes 14 parameters, including acctType and saveValue. It is chosen over
        // the 13-parameter goods overload further down by argument count alone.
        service.setBusy(false);
        MidasApplication app = (MidasApplication) service.getApplicationContext();
        app.setFlowActive(false);
        // The goods overload of saveMpGoods reports this same event name, so reports do not tell
        // the two overloads apart.
        app.reportEvent("v0_MPSaveGameCoin");
        // Although the entry is mp_goods, this overload builds a UnipayGameRequest. isCanChange is
        // left at its default.
        UnipayGameRequest request = new UnipayGameRequest();
        request.offerId = app.getOfferId();
        request.extendInfo.isShowNum = app.isShowNum();
        request.extendInfo.unit = app.getUnit();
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
        // The channel and discount fields go onto mpInfo, next to the drmInfo/discoutId fields
        // that the *Ex entries use.
        request.mpInfo.payChannel = payChannel;
        request.mpInfo.discountType = discountType;
        request.mpInfo.discountUrl = discountUrl;
        request.mpInfo.extras = extras;

        app.saveRequest(request);
        Intent intentdd = new Intent(service.getApplicationContext(), MidasMainActivity.class);
        intentdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置activity的启动模式
        service.startActivity(intentdd);
        APLog.d("request:",
                "offerId = " + request.offerId + "\n"
                        + "openId = " + request.openId + "\n"
                        + "pf = " + pf);

    }

    /**
     * 订阅（包月）
     * @param serviceCode               业务ID
     * @param serviceName               业务名称
     * @param resData                   透传到发货通知
     * @param productId                 产品ID
     * @param isCanChange               是否可修改
     * @param remark                    备注
     */
    @Override
    public void openServiceMonthCard(String openId, String openKey,
                            String sessionId, String sessionType, String zoneId,
                            String pf, String pfKey, String serviceCode, String serviceName,
                            byte[] resData, String saveValue, String productId, boolean isCanChange,
                            String remark) {
        // The subscription card path builds UnipaySubscribeRequest. It is the only flat entry that
        // sets productId.
        service.setBusy(false);
        MidasApplication app = (MidasApplication) service.getApplicationContext();
        app.setFlowActive(false);
        // For example, isCanChange true gives "v0_OpenServiceMonthCard_true".
        app.reportEvent("v0_OpenServiceMonthCard_" + isCanChange);
        UnipaySubscribeRequest request = new UnipaySubscribeRequest();
        request.extendInfo.isShowNum = app.isShowNum();
        request.extendInfo.unit = app.getUnit();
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

        app.saveRequest(request);
        // Here the log runs before the activity start, unlike the sibling methods. The request is
        // already saved, so the order has no effect on the flow.
        APLog.d("request:",
                "offerId = " + request.offerId + "\n"
                        + "openId = " + request.openId + "\n"
                        + "pf = " + pf);


        Intent intentdd = new Intent(service.getApplicationContext(), MidasMainActivity.class);
        intentdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置activity的启动模式
        service.startActivity(intentdd);

    }



    /**
     * 可编辑包月
     * @param serviceCode   包月业务ID
     * @param serviceName   包月业务名
     * @param resData       透传到发货通知
     * @param isCanChange   是否可修改
     */
    @Override
    public void openServiceWithNumEx(String openId, String openKey,
                                     String sessionId, String sessionType, String zoneId, String pf,
                                     String pfKey, String serviceCode, String serviceName,
                                     byte[] resData, String saveValue, boolean isCanChange, String remark) {
        // Builds an editable monthly request from the caller's saveValue and isCanChange.
        // saveMpGoodsDefaultZone also ends up here, with zoneId "1".
        service.setBusy(false);
        MidasApplication app = (MidasApplication) service.getApplicationContext();
        app.setFlowActive(false);
        // For example, a call through saveMpGoodsDefaultZone with isCanChange true reports
        // "v0_OpenServiceWithNumEx_true".
        app.reportEvent("v0_OpenServiceWithNumEx_" + isCanChange);
        UnipayMonthRequest request = new UnipayMonthRequest();
        request.offerId = app.getOfferId();
        request.extendInfo.isShowNum = app.isShowNum();
        request.extendInfo.unit = app.getUnit();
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

        app.saveRequest(request);

        Intent intentdd = new Intent(service.getApplicationContext(), MidasMainActivity.class);
        intentdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置activity的启动模式
        service.startActivity(intentdd);

        APLog.d("request:", "offerId = " + request.offerId + "\n"
                + "openId = " + request.openId + "\n" + "pf = " + pf);

    }


    /**
     * 不可编辑包月
     * @param serviceCode       包月业务ID
     * @param serviceName       包月业务名称
     * @param resData           透传到发货通知
     * @param isCanChange       不使用，数量始终不可修改
     * @param remark            备注
     * @param autoPay           自动续费标志
     */
    @Override
    public void openServiceNoChangeWithAuto(String openId, String openKey,
                                            String sessionId, String sessionType, String zoneId,
                                            String pf, String pfKey, String serviceCode,
                                            String serviceName, byte[] resData,
                                            String saveValue, boolean isCanChange,
                                            String remark, boolean autoPay) {
        // Builds the non-editable monthly request with an auto-renew flag. The event name carries
        // no isCanChange suffix because the value is not used.
        service.setBusy(false);
        MidasApplication app = (MidasApplication) service.getApplicationContext();
        app.setFlowActive(false);
        app.reportEvent("v0_OpenServiceNoChangeWithAuto");
        UnipayMonthRequest request = new UnipayMonthRequest();
        request.offerId = app.getOfferId();
        request.extendInfo.isShowNum = app.isShowNum();
        request.extendInfo.unit = app.getUnit();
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
        // The isCanChange argument is ignored. The request always gets false, so passing true has
        // no effect.
        request.isCanChange = false;
        request.remark = remark;
        // autoPay is set only by this entry among the monthly builders shown here.
        request.autoPay = autoPay;

        app.saveRequest(request);

        Intent intentdd = new Intent(service.getApplicationContext(), MidasMainActivity.class);
        intentdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置activity的启动模式

        service.startActivity(intentdd);

        APLog.d("request:", "offerId = " + request.offerId + "\n"
                + "openId = " + request.openId + "\n" + "pf = " + pf);

    }

    @Override
    public void saveGameCoinWithoutNum(String openId, String openKey,
                                       String sessionId, String sessionType, String zoneId, String pf,
                                       String pfKey, String acctType, byte[] resData) {
        // Builds a game request with no saveValue, isCanChange or mpInfo fields, so those keep the
        // defaults of UnipayGameRequest.
        service.setBusy(false);
        MidasApplication app = (MidasApplication) service.getApplicationContext();
        app.setFlowActive(false);
        app.reportEvent("v0_SaveGameCoinWithoutNum");
        UnipayGameRequest request = new UnipayGameRequest();
        request.offerId = app.getOfferId();
        request.extendInfo.isShowNum = app.isShowNum();
        request.extendInfo.unit = app.getUnit();
        request.openId = openId;
        request.openKey = openKey;
        request.sessionId = sessionId;
        request.sessionType = sessionType;
        request.zoneId = zoneId;
        request.pf = pf;
        request.pfKey = pfKey;
        request.acctType = acctType;
        request.resData = resData;

        app.saveRequest(request);

        Intent intentdd = new Intent(service.getApplicationContext(), MidasMainActivity.class);
        intentdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置activity的启动模式
        service.startActivity(intentdd);
        APLog.d("request:", "offerId = " + request.offerId + "\n"
                + "openId = " + request.openId + "\n" + "pf = " + pf);
    }

    @Override
    public void saveGameWithoutNumExDefaultZone(String openId, String openKey,
                                                String sessionId, String sessionType, String pf,
                                                String pfKey, String serviceCode, String serviceName,
                                                byte[] resData, String remark) {
        //默认分区时,zoneId的值为1
        String zoneId = "1";

        // zoneId is fixed to "1" and all other arguments pass through unchanged. The result is a
        // UnipayMonthRequest reported as "v0_OpenServiceWithoutNumEx", and the flags are cleared
        // inside that method.
        this.openServiceWithoutNumEx(openId, openKey, sessionId, sessionType,
                zoneId, pf, pfKey, serviceCode, serviceName, resData, remark);

    }

    @Override
    public void saveGameWithoutNumEx(String openId, String openKey,
                                     String sessionId, String sessionType, String zoneId, String pf,
                                     String pfKey, String acctType, byte[] resData,
                                     String drmInfo, String discoutId) {
        // Builds the same game request as saveGameCoinWithoutNum plus the mpInfo drmInfo and
        // discoutId fields. saveValue is still left unset.
        service.setBusy(false);
        MidasApplication app = (MidasApplication) service.getApplicationContext();
        app.setFlowActive(false);
        app.reportEvent("v0_SaveGameWithoutNumEx");
        UnipayGameRequest request = new UnipayGameRequest();
        request.offerId = app.getOfferId();
        request.extendInfo.isShowNum = app.isShowNum();
        request.extendInfo.unit = app.getUnit();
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

        app.saveRequest(request);

        Intent intentdd = new Intent(service.getApplicationContext(), MidasMainActivity.class);
        intentdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置activity的启动模式
        service.startActivity(intentdd);
        APLog.d("request:", "offerId = " + request.offerId + "\n"
                + "openId = " + request.openId + "\n" + "pf = " + pf);
    }

    /**
     * 默认分区的可编辑包月入口
     */
    @Override
    public void saveMpGoodsDefaultZone(String openId, String openKey,
                                       String sessionId, String sessionType, String pf,
                                       String pfKey, String serviceCode, String serviceName,
                                       byte[] resData, String saveValue, boolean isCanChange,
                                       String remark) {

        //默认分区时,zoneId的值为1
        String zoneId = "1";
        // The fixed zone "1" is inserted, and the rest is forwarded in openServiceWithNumEx order.
        // saveValue, isCanChange and remark keep their positions, so no argument is reordered.
        this.openServiceWithNumEx(openId, openKey, sessionId, sessionType, zoneId,
                pf, pfKey, serviceCode, serviceName, resData, saveValue, isCanChange, remark);
    }

    /**
     * mp_goods 道具购买
     */
    @Override
    public void saveMpGoods(String openId, String openKey,
                            String sessionId, String sessionType, String zoneId, String pf,
                            String pfKey, String mpGoodsTokenUrl, byte[] resData,
                            String payChannel, String discountType, String discountUrl,
                            String extras) {
        // Goods variant of saveMpGoods. It builds UnipayGoodsRequest instead of UnipayGameRequest
        // but reports the same event name as the game-coin overload.
        service.setBusy(false);
        MidasApplication app = (MidasApplication) service.getApplicationContext();
        app.setFlowActive(false);
        app.reportEvent("v0_MPSaveGameCoin");
        UnipayGoodsRequest request = new UnipayGoodsRequest();
        request.offerId = app.getOfferId();
        request.extendInfo.isShowNum = app.isShowNum();
        request.extendInfo.unit = app.getUnit();
        request.openId = openId;
        request.openKey = openKey;
        request.sessionId = sessionId;
        request.sessionType = sessionType;
        request.zoneId = zoneId;
        request.pf = pf;
        request.pfKey = pfKey;
        // The caller's mpGoodsTokenUrl fills goodsTokenUrl, the same field that saveGoods sets.
        // Unlike saveGoods, this path does not set tokenType.
        request.goodsTokenUrl = mpGoodsTokenUrl;
        request.resData = resData;
        request.mpInfo.payChannel = payChannel;
        request.mpInfo.discountType = discountType;
        request.mpInfo.discountUrl = discountUrl;
        request.mpInfo.extras = extras;

        app.saveRequest(request);

        Intent intentdd = new Intent(service.getApplicationContext(), MidasMainActivity.class);
        intentdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置activity的启动模式
        service.startActivity(intentdd);
        APLog.d("request:", "offerId = " + request.offerId + "\n"
                + "openId = " + request.openId + "\n" + "pf = " + pf);
    }
	//############################# 实物商品购买 ############################################

    /**
     * 实物商品购买 (mallType 1)
     */
    @Override
    public void saveByGroup(String openId, String openKey,
                    String sessionId, String sessionType, String zoneId, String pf,
                    String pfKey, String extra) {
        // Builds a goods request with no token URL and no resData. Only mallType separates this
        // path from saveByVmall.
        service.setBusy(false);
        MidasApplication app = (MidasApplication) service.getApplicationContext();
        app.setFlowActive(false);
        app.reportEvent("v0_SaveByGroup");
        UnipayGoodsRequest request = new UnipayGoodsRequest();
        request.offerId = app.getOfferId();
        request.extendInfo.isShowNum = app.isShowNum();
        request.extendInfo.unit = app.getUnit();
        request.openId = openId;
        request.openKey = openKey;
        request.sessionId = sessionId;
        request.sessionType = sessionType;
        request.zoneId = zoneId;
        request.pf = pf;
        request.pfKey = pfKey;
        // mallType 1 marks this path; saveByVmall sets 2. All other fields are filled in the same
        // way.
        request.mallType = 1;

        app.saveRequest(request);
        Intent intentdd = new Intent(service.getApplicationContext(), MidasMainActivity.class);
        intentdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置activity的启动模式
        service.startActivity(intentdd);
        APLog.d("request:", "offerId = " + request.offerId + "\n"
                + "openId = " + request.openId + "\n" + "pf = " + pf);
    }

    @Override
    public void saveByVmall(String openId, String openKey,
            String sessionId, String sessionType, String zoneId, String pf,
            String pfKey, String extra) {
        // Same build as saveByGroup except for the mallType value and the event name.
        service.setBusy(false);
        MidasApplication app = (MidasApplication) service.getApplicationContext();
        app.setFlowActive(false);
        app.reportEvent("v0_SaveByVmall");
        UnipayGoodsRequest request = new UnipayGoodsRequest();
        request.offerId = app.getOfferId();
        request.extendInfo.isShowNum = app.isShowNum();
        request.extendInfo.unit = app.getUnit();
        request.openId = openId;
        request.openKey = openKey;
        request.sessionId = sessionId;
        request.sessionType = sessionType;
        request.zoneId = zoneId;
        request.pf = pf;
        request.pfKey = pfKey;
        // mallType 2 distinguishes this request from the saveByGroup one, which uses 1.
        request.mallType = 2;

        app.saveRequest(request);
        Intent intentdd = new Intent(service.getApplicationContext(), MidasMainActivity.class);
        intentdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置activity的启动模式
        service.startActivity(intentdd);
        APLog.d("request:", "offerId = " + request.offerId + "\n"
                + "openId = " + request.openId + "\n" + "pf = " + pf);
    }

    @Override
    public void saveGoods(String openId, String openKey,
                    String sessionId, String sessionType, String zoneId, String pf,
                    String pfKey, String goodsTokenUrl, byte[] resData) {
        // A goods purchase driven by a token URL. tokenType 1 is set here and is also logged
        // below.
        service.setBusy(false);
        MidasApplication app = (MidasApplication) service.getApplicationContext();
        app.setFlowActive(false);
        app.reportEvent("v0_SaveGoods");
        UnipayGoodsRequest request = new UnipayGoodsRequest();
        request.offerId = app.getOfferId();
        request.extendInfo.isShowNum = app.isShowNum();
        request.extendInfo.unit = app.getUnit();
        request.openId = openId;
        request.openKey = openKey;
        request.sessionId = sessionId;
        request.sessionType = sessionType;
        request.zoneId = zoneId;
        request.pf = pf;
        request.pfKey = pfKey;
        request.goodsTokenUrl = goodsTokenUrl;
        request.resData = resData;
        // Only this goods entry sets tokenType. The mp_goods goods overload fills goodsTokenUrl
        // without it.
        request.tokenType = 1;

        app.saveRequest(request);
        Intent intentdd = new Intent(service.getApplicationContext(), MidasMainActivity.class);
        intentdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置activity的启动模式
        service.startActivity(intentdd);
        APLog.d("request:", "offerId = " + request.offerId + "\n"
                + "openId = " + request.openId + "\n" + "pf = " + pf + "\n" + "tokenType = "
                + request.tokenType);
    }


    /**
     * 设置是否显示Number+Unit格式的购买数量
     *
     * @param value true:表示显示Number+Unit格式的购买数量;<br>false:表示不显示Number+Unit格式的购买数量
     *
     */
    @Override
    public void setNumberVisible(boolean value){
        // The boolean is logged as "true" or "false" through string concatenation.
        APLog.d("SetNumberVisible",value+"");

        MidasApplication app = (MidasApplication) service.getApplicationContext();
        // The value is stored on MidasApplication. The flat entries read it back through
        // app.isShowNum() when they build each request, so it must be set before those calls to
        // take effect.
        app.setNumberVisible(value);
    }

    @Override
    public String getH5PayInfo(){
    	APLog.i("in apk init", "H5 init");
		// This is a static accessor on MidasApplication, so it needs no cast of the service
		// context. The result is logged and then returned unchanged.
		String H5PayInfo = MidasApplication.getH5PayInfo();
		APLog.i("in apk init", H5PayInfo);
		APLog.i("UnipayH5PayInit === ", "APMidasPayHelper");
        return H5PayInfo;
    }

    @Override
    public void setPlatformKey(String platformKey){
        MidasApplication app = (MidasApplication) service.getApplicationContext();
        // Forwarded to MidasApplication with no empty check, unlike setAccountToken, so a null or
        // "" key is passed through.
        app.setPlatformKey(platformKey);
    }

    @Override
    public void setChannel(String channel){
        MidasApplication app = (MidasApplication) service.getApplicationContext();
        // Forwarded to MidasApplication with no check, so any value, including null, is passed on
        // as given.
        app.setChannel(channel);
    }
}
