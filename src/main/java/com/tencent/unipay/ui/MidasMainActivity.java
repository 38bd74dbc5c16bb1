/*
 * Activity that runs one payment: it reads the pending request from the shared MidasApplication,
 * checks for a plugin update, and then either prompts for the update or converts the request to
 * the matching Midas request type and launches it. onCreate and onNewIntent both run
 * initRequestParams and then startApkUpdate. dispatchAction maps an UpdateStatus state to the
 * forced-update dialog, the optional-update dialog or launchPayRequest. The Midas* callbacks
 * finish this activity and hand the result to the application's pay or net listener, which
 * UnipayPulgService registers as. The download path either installs a cached apk or starts
 * MidasDownloadService and watches progress through an observer.
 */
package com.tencent.unipay.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pay.AndroidPay;
import com.tencent.beacon.event.UserAction;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasNetCallBack;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.api.request.APMidasMonthRequest;
import com.tencent.midas.api.request.APMidasNetRequest;
import com.tencent.midas.api.request.APMidasSubscribeRequest;
import com.tencent.midas.comm.APBeanUtil;
import com.tencent.midas.comm.APLog;
import com.tencent.service.MidasDownloadService;
import com.tencent.unipay.R;
import com.tencent.unipay.common.AppUtil;
import com.tencent.unipay.common.LoadingDialog;
import com.tencent.unipay.common.Logger;
import com.tencent.unipay.common.NetCallbackListener;
import com.tencent.unipay.common.PayCallbackListener;
import com.tencent.unipay.common.SdkUtil;
import com.tencent.unipay.config.DownloadConfig;
import com.tencent.unipay.config.UpdateInfoStore;
import com.tencent.unipay.config.UpdateStatus;
import com.tencent.unipay.data.MidasApplication;
import com.tencent.unipay.plugsdk.UnipayResponse;
import com.tencent.unipay.request.UnipayGameRequest;
import com.tencent.unipay.request.UnipayGoodsRequest;
import com.tencent.unipay.request.UnipayMonthRequest;
import com.tencent.unipay.request.UnipayNetRequest;
import com.tencent.unipay.request.UnipayPayBaseRequest;
import com.tencent.unipay.request.UnipaySubscribeRequest;
import com.tencent.unipay.request.ObserverEntry;
import com.tencent.unipay.request.RequestDispatcher;
import com.tencent.unipay.request.RequestManager;
import com.tencent.unipay.request.TaskCallback;

import java.io.File;
import java.util.Timer;

public class MidasMainActivity extends Activity implements IAPMidasNetCallBack, IAPMidasPayCallBack {
    /**
     * Reloaded from the application by each initRequestParams; while null, no update check or
     * launch happens.
     */
    UnipayPayBaseRequest request = null;
    MidasApplication application = null;
    ProgressBar progressBar = null;
    TextView progressText;
    /**
     * Shown while the update check runs. onNewIntent replaces it with a plain ProgressDialog.
     */
    ProgressDialog loadingDialog = null;
    AlertDialog upgradeDialog;

    /**
     * Observer entries are tagged "updateapk" and "downloadapk" so their results reach
     * updateListener and downloadListener respectively.
     */
    private ObserverEntry updateTask;
    private ObserverEntry downloadTask;

    /**
     * Cleared together with timeoutTask by cancelPendingTasks.
     */
    Timer timeoutTimer;
    TimeoutTask timeoutTask;

    boolean updateInProgress;

    /**
     * Each listener is bound to this activity once at construction and reused by every dialog or
     * observer that needs it.
     */
    private TaskCallback updateListener = new MainPayResultListener(this);

    private DialogInterface.OnClickListener confirmListener = new DownloadConfirmListener(this);

    private DialogInterface.OnClickListener cancelListener = new DismissExitListener(this);

    private DialogInterface.OnClickListener forcedUpdateListener = new StartServiceClickListener(this);

    private DialogInterface.OnClickListener forcedCancelListener = new ForcedCancelClickListener(this);

    private TaskCallback downloadListener = new MainDownloadProgressListener(this);


    /**
     * Any state other than the three handled here is ignored.
     */
    final void dispatchAction(int action) {
        if (action == UpdateStatus.STATE_NEED_UPDATE) {
            showForcedUpdateDialog();
        } else if (action == UpdateStatus.STATE_UPDATING) {
            showOptionalUpdateDialog();
        } else if (action == UpdateStatus.STATE_NONE) {
            launchPayRequest();
        }
    }

    // Installs a fully downloaded apk of the expected size; removes incomplete ones.
    @SuppressWarnings("deprecation")
    private boolean isApkCached(String filePath) {
        boolean ret = false;

        try {
            String vname = DownloadConfig.getInstance().getApkVersion();
            // The expected byte size is looked up per version name, so a file left over from
            // another version will not match.
            long size = UpdateInfoStore.getInstance(this).getVersionSize(vname);
            File file = new File(filePath);
            Logger.getInstance().info("isSDCardHaveValidApk", "new File");
            // A missing file only creates the download directory, so a later download has
            // somewhere to write; the result stays false.
            if (!file.exists()) {
                File fileDir = new File(DownloadConfig.getInstance().getDownloadDir());
                fileDir.mkdirs();
            } else {
                long fileSize = file.length();
                // A zero-length file is rejected even when the stored size is also zero. For
                // example, an expected 5,000,000 bytes against a 4,200,000-byte file deletes the
                // file and returns false.
                if (fileSize != 0 && fileSize == size) {
                    // Installs through MidasApplication.mainActivity, which onCreate sets to this
                    // activity.
                    AppUtil.installApk(MidasApplication.mainActivity, filePath);
                    ret = true;
                } else {
                    file.delete();
                }
            }
        } catch (Exception e) {
            // Any failure still creates the download directory and reports no cached apk.
            File fileDir = new File(DownloadConfig.getInstance().getDownloadDir());
            fileDir.mkdirs();
            Logger.getInstance().info("isSDCardHaveValidApk", e.toString());
        }

        return ret;
    }

    private void initRequestParams() {
        APLog.i("MidasMainActivity", "initParams");
        application = (MidasApplication) this.getApplicationContext();

        request = application.getPayRequest();

        // With no request, pending requests are cancelled, the activity finishes, and a failure
        // response (resultCode 2, payState 2) goes to the pay callback if one exists. onCreate
        // then skips the update check because request is null.
        if (request == null || request.equals("")) {
            APLog.d("请求参数不能为空", "request is null");
            RequestManager.getInstance().cancelAll();

            MidasMainActivity.this.finish();
            UnipayResponse response = new UnipayResponse();
            response.resultCode = 2;
            response.payChannel = -1;
            response.payState = 2;
            response.provideState = -1;
            response.realSaveNum = 0;
            response.resultMsg = "请求参数不能为空";
            response.extendInfo = null;
            if (application.getPayCallback() != null)
                application.getPayCallback().onPayResult(response);
            return;
        }

        APLog.d("Intentrequest:", "offerId = " + request.offerId + "\n" + "openId = " + request.openId + "\n" + "openKey = " + request.openKey);
        // The Midas API is initialised and given its environment and log flag before any launch
        // can happen.
        APMidasPayAPI.init(this);
        APMidasPayAPI.setEnv(application.getEnv());

        APLog.d("env", application.getEnv());

        APMidasPayAPI.setLogEnable(application.isLogEnable());
        // Legacy mode copies unit and showNum from the application, so extendInfo must be non-null
        // here.
        if (!application.isNewCallbackMode()) {
            request.extendInfo.unit = application.getUnit();
            request.extendInfo.isShowNum = application.getShowNum();
        }
    }

    private void startApkUpdate() {
        // loadingDialog must already exist; onCreate creates it after initRequestParams and before
        // calling this method.
        loadingDialog.show();
        updateTask = new ObserverEntry();
        updateTask.setTag("updateapk");
        updateTask.setCallback(updateListener);

        RequestManager.getInstance().checkUpdate(updateTask);
    }

    final void launchPayRequest() {
        // Each branch copies the request's properties into the matching Midas type by bean copy
        // and launches it with this activity as callback. A request matching none of the types
        // launches nothing.
        if (request instanceof UnipayGameRequest) {
            APLog.d("request:", "offerId = " + request.getOfferId() + "\n" + "openId = " + request.getOpenId() + "\n" + "openKey = " + request.getOpenKey() + "\n" + "sessionId = " + request.getSessionId() + "\n" + "sessionType = " + request.getSessionType());
            APMidasGameRequest midRequest = new APMidasGameRequest();
            APBeanUtil.copyProperties(request, midRequest);
            APMidasPayAPI.launchPay(this, midRequest, this);
            APLog.d("Midasrequest:", "offerId = " + midRequest.offerId + "\n" + "openId = " + midRequest.openId + "\n" + "openKey = " + midRequest.openKey + "\n" + "discountUrl" + midRequest.mpInfo.discountUrl + "\n" + "sessionId = " + midRequest.sessionId + "\n" + "sessionType = " + midRequest.sessionType + "\n" + "pf = " + midRequest.pf + "\n" + "pfkey = " + midRequest.pfKey);
        } else if (request instanceof UnipayGoodsRequest) {
            APLog.d("request:", "offerId = " + request.getOfferId() + "\n" + "openId = " + request.getOpenId() + "\n" + "openKey = " + request.getOpenKey());
            APMidasGoodsRequest midReuquest = new APMidasGoodsRequest();
            APBeanUtil.copyProperties(request, midReuquest);
            APMidasPayAPI.launchPay(this, midReuquest, this);
            APLog.d("Midasrequest:", "offerId = " + midReuquest.offerId + "\n" + "openId = " + midReuquest.openId + "\n" + "openKey = " + midReuquest.openKey);
        } else if (request instanceof UnipaySubscribeRequest) {
            APLog.d("request:", "offerId = " + request.getOfferId() + "\n" + "openId = " + request.getOpenId() + "\n" + "openKey = " + request.getOpenKey());
            APMidasSubscribeRequest subscribeRequest = new APMidasSubscribeRequest();
            APBeanUtil.copyProperties(request, subscribeRequest);
            APMidasPayAPI.launchPay(this, subscribeRequest, this);
            APLog.d("Midasrequest:subs", "offerId = " + subscribeRequest.offerId + "\n" + "openId = " + subscribeRequest.openId + "\n" + "openKey = " + subscribeRequest.openKey + "\n" + "midasProductId" + subscribeRequest.productId);
        } else if (request instanceof UnipayMonthRequest) {
            APLog.d("request:", "offerId = " + request.getOfferId() + "\n" + "openId = " + request.getOpenId() + "\n" + "openKey = " + request.getOpenKey());
            APMidasMonthRequest midReuquest = new APMidasMonthRequest();
            APBeanUtil.copyProperties(request, midReuquest);
            APMidasPayAPI.launchPay(this, midReuquest, this);
            APLog.d("Midasrequest:Month", "offerId = " + midReuquest.offerId + "\n" + "openId = " + midReuquest.openId + "\n" + "openKey = " + midReuquest.openKey);
        } else if (request instanceof UnipayNetRequest) {
            APLog.d("request:", "offerId = " + request.getOfferId() + "\n" + "openId = " + request.getOpenId() + "\n" + "openKey = " + request.getOpenKey());
            APMidasNetRequest midReuquest = new APMidasNetRequest();
            APBeanUtil.copyProperties(request, midReuquest);
            // Network requests go through launchNet, so their outcome arrives in the MidasNet*
            // methods instead of MidasPayCallBack.
            APMidasPayAPI.launchNet(this, midReuquest, this);
            APLog.d("Midasrequest:", "offerId = " + midReuquest.offerId + "\n" + "openId = " + midReuquest.openId + "\n" + "openKey = " + midReuquest.openKey);
        }
    }

    final void showWifiDownloadPrompt() {
        String msg = DownloadConfig.getInstance().getApkSize();
        // The size is shown only when DownloadConfig has one; an empty size gives the shorter
        // message.
        msg = !TextUtils.isEmpty(msg) ? "安装包大小约" + msg + "M,建议您切换到wifi环境后再下载,是否仍然下载?" : "建议您切换到wifi环境后再下载,是否仍然下载?";
        AlertDialog.Builder dialog_download = new AlertDialog.Builder(this);

        dialog_download.setTitle("温馨提示");
        dialog_download.setMessage(msg);

        dialog_download.setPositiveButton("仍然下载", new DownloadExitClickListener(this));
        dialog_download.setNegativeButton("暂不下载", new ExitClickListener(this));

        AlertDialog uniPayDialog = dialog_download.create();
        // Not cancelable, so the user must pick one of the two buttons.
        uniPayDialog.setCancelable(false);
        uniPayDialog.show();
    }

    final boolean isWifiConnected() {
        try {
            int netType = SdkUtil.getNetworkType(this);

            // True only when SdkUtil reports type 4; any exception also counts as false.
            if (netType == 4) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    final void downloadApkIfNeeded() {
        String path = DownloadConfig.getInstance().getDownloadDir();
        String vname = DownloadConfig.getInstance().getApkVersion();

        // The path is the download directory, a fixed prefix, the version name and ".apk", and it
        // is stored in DownloadConfig before isApkCached reads it back.
        DownloadConfig.getInstance().setApkPath(path + "tencentUnipay" + vname + ".apk");
        boolean cached = false;

        if (SdkUtil.isSdcardMounted()) {
            cached = this.isApkCached(DownloadConfig.getInstance().getApkPath());

            // When a valid apk is found, isApkCached has already started the install and no
            // download service is started.
            if (!cached) {
                int action = DownloadConfig.getInstance().getDownloadState();

                // Only the forced-update state shows a progress dialog and registers the download
                // observer; any other state just shows a toast.
                if (action == UpdateStatus.STATE_NEED_UPDATE) {
                    showUpgradeProgressDialog();
                    downloadTask = new ObserverEntry();
                    downloadTask.setTag("downloadapk");
                    downloadTask.setCallback(downloadListener);
                    RequestDispatcher.getInstance().addObserver(downloadTask, "downloadapk");
                } else {
                    Toast.makeText(this, "正在更新版本...", Toast.LENGTH_SHORT).show();
                }

                // The download service starts in both uncached cases, whether or not progress is
                // being observed.
                Intent intent = new Intent(this, MidasDownloadService.class);
                startService(intent);
            }
        } else {
            // Without external storage the update cannot proceed, so the activity finishes.
            Toast.makeText(this, "没有sd卡,没法更新", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @SuppressWarnings("deprecation")
    final void showUpgradeProgressDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("正在更新版本");

        // Layout and view IDs are resolved by name through AppUtil; progressText and progressBar
        // are kept in fields so progress can be updated later.
        View view = View.inflate(this, AppUtil.getLayoutId("unipay_layout_upgrade"), null);
        progressText = (TextView) view.findViewById(AppUtil.getIdId("unipay_id_progressText"));
        progressText.setText("下载进度：0");
        progressBar = (ProgressBar) view.findViewById(AppUtil.getIdId("unipay_id_progressbar"));
        dialog.setView(view);

        dialog.setNegativeButton("取消", new UpgradeCancelListener(this));
        upgradeDialog = dialog.create();
        upgradeDialog.show();
    }

    final void cancelPendingTasks() {
        // Both references are nulled after cancelling, so a second call changes nothing except
        // resetting the flag.
        if (timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
        if (timeoutTask != null) {
            this.timeoutTask.cancel();
            this.timeoutTask = null;
        }

        this.updateInProgress = false;
    }

    @Override
    public void MidasNetError(String reqType, int errorCode, String errorMsg) {
        // The listener is read before finish(), and finish() only schedules destruction, so the
        // forwarding below still runs. The other Midas* callbacks follow the same order.
        NetCallbackListener netCallback = ((MidasApplication) this.getApplicationContext()).getNetCallback();
        this.finish();
        if (netCallback != null) {
            netCallback.onNetError(reqType, errorCode, errorMsg);
        } else {
            Log.e("NetCallBack error", "is null");
        }
    }

    @Override
    public void MidasNetFinish(String reqType, String result) {
        NetCallbackListener netCallback = ((MidasApplication) this.getApplicationContext()).getNetCallback();
        this.finish();
        if (netCallback != null) {
            netCallback.onNetFinish(reqType, result);
        } else {
            Log.e("NetCallBack finish", "is null");
        }
    }

    @Override
    public void MidasNetStop(String reqType) {
        NetCallbackListener netCallback = ((MidasApplication) this.getApplicationContext()).getNetCallback();
        this.finish();
        if (netCallback != null) {
            netCallback.onNetStop(reqType);
        } else {
            Log.e("NetCallBack stop", "is null");
        }
    }

    @Override
    public void MidasPayCallBack(APMidasResponse resInfo) {
        MidasApplication mApplication = (MidasApplication) this.getApplicationContext();
        PayCallbackListener callBack = mApplication.getPayCallback();
        // Clearing the stored package makes the plug service's next bind treat it as first use, so
        // that bind does not clear plugin state or finish this activity.
        mApplication.setLastGamePackage("");
        this.finish();
        APLog.i("midasCallback ", "in MainActivity  resINfo.resultCode" + resInfo.resultCode);

        if (callBack != null) {

            UnipayResponse response = new UnipayResponse();
            // Result fields are copied by bean property into the UnipayResponse that the pay
            // listener expects.
            APBeanUtil.copyProperties(resInfo, response);
            callBack.onPayResult(response);
            APLog.i("midasCallback ", "callBack != null in MainActivity  response.resultCOde" + response.resultCode + "\n" + "resINfo.resultCode" + resInfo.resultCode);
        }
    }

    @Override
    public void MidasPayNeedLogin() {
        PayCallbackListener callBack = ((MidasApplication) this.getApplicationContext()).getPayCallback();
        this.finish();
        if (callBack != null) {
            // The plug service maps this to onStart or onFinish, depending on which callback it
            // holds.
            callBack.onNeedLogin();
        }
    }

    @SuppressWarnings("static-access")
    public void showOptionalUpdateDialog() {
        String msg = DownloadConfig.getInstance().getApkSize();
        // Same pattern as the forced dialog, but its buttons use the optional confirmListener and
        // cancelListener.
        msg = !TextUtils.isEmpty(msg) ? "安全支付插件有新的版本(" + msg + "M),是否更新" : "安全支付插件有新的版本,是否更新";
        AlertDialog.Builder dialog_download = new AlertDialog.Builder(this);

        dialog_download.setTitle("温馨提示");
        dialog_download.setMessage(msg);

        dialog_download.setPositiveButton("确定", confirmListener);
        dialog_download.setNegativeButton("取消", cancelListener);

        AlertDialog uniPayDialog = dialog_download.create();
        uniPayDialog.setCancelable(false);
        uniPayDialog.show();
    }

    @SuppressWarnings("static-access")
    public void showForcedUpdateDialog() {
        String msg = DownloadConfig.getInstance().getApkSize();
        // Not cancelable, so the only ways out are the forced update and forced cancel listeners.
        msg = !TextUtils.isEmpty(msg) ? "安全支付插件有新的版本(" + msg + "M),更新后才能继续使用" : "安全支付插件有新的版本,更新后才能继续使用";
        AlertDialog.Builder dialog_download = new AlertDialog.Builder(this);

        dialog_download.setTitle("温馨提示");
        dialog_download.setMessage(msg);

        dialog_download.setPositiveButton("立即更新", forcedUpdateListener);
        dialog_download.setNegativeButton("暂不更新", forcedCancelListener);

        AlertDialog uniPayDialog = dialog_download.create();
        uniPayDialog.setCancelable(false);
        uniPayDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.unipay_layout_midasmain);

        APLog.i("MidasMainActivity", "onCreate");
        // Crash and event reporting are initialised before any payment work begins.
        CrashReport.initCrashReport(getApplicationContext());
        UserAction.initUserAction(this);
        // Publishing this instance lets isApkCached install through it and lets the plug service
        // finish it when the game changes.
        MidasApplication.mainActivity = this;
        SdkUtil.pushActivity(this);
        // Must run before startApkUpdate; if it finishes the activity, request stays null and the
        // update check is skipped.
        initRequestParams();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("请稍候...");
        // Cancelling the loading dialog is routed to PayCancelListener.
        loadingDialog.setOnCancelListener(new PayCancelListener(this));

        if (request != null)
            startApkUpdate();

    }


    @Override
    public void onDestroy() {
        // Pending timers are cancelled before the pay library is torn down.
        cancelPendingTasks();
        AndroidPay.Destory();
        super.onDestroy();

    }

    // The back key cancels the payment and reports it to the caller.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: the activity finishes and a cancel response (resultCode
        // 2, payState -1) is sent. If application or its pay callback is null, the exception is
        // swallowed after finish() has already been called.
        boolean Ret = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                RequestManager.getInstance().cancelAll();
                this.finish();
                UnipayResponse response = new UnipayResponse();
                response.resultCode = 2;
                response.payChannel = -1;
                response.payState = -1;
                response.provideState = -1;
                response.realSaveNum = 0;
                response.resultMsg = "支付取消回调";
                response.extendInfo = null;
                application.getPayCallback().onPayResult(response);
            } catch (Exception e) {

            }
        } else {
            Ret = super.onKeyDown(keyCode, event);
        }

        return Ret;
    }


    @Override
    protected void onNewIntent(Intent intent) {

        // A reused instance rereads the request and rebuilds the loading dialog before the update
        // check. The old dialog is dismissed first so it does not stay on screen.
        initRequestParams();
        loadingDialog.dismiss();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("请稍候...");
        loadingDialog.setOnCancelListener(new PayCancelDialogListener(this));
        if (request != null)
            this.startApkUpdate();


        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Lifecycle hooks from here on only call the superclass and log.
        APLog.i("MidasMainActivity", "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();

        APLog.i("MidasMainActivity", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
