/*
 * Entry screen that sets up crash reporting, analytics and push registration, then runs a plugin
 * update flow. startUpdateCheck gives RequestManager an observer tagged "updateapk", and
 * handleUpdateType turns an update state into a forced dialog, an optional dialog or
 * onUpdateFinish. startDownload records the apk path in DownloadConfig and installs a complete
 * file already on disk. Otherwise it starts MidasDownloadService, and only under STATE_NEED_UPDATE
 * does it show a progress dialog and observe "downloadapk". Dialog buttons and task callbacks are
 * separate listener objects built with this activity.
 */
package com.tencent.unipay.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.beacon.event.UserAction;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasNetCallBack;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.comm.APLog;
import com.tencent.service.MidasDownloadService;
import com.tencent.unipay.common.AppUtil;
import com.tencent.unipay.common.Logger;
import com.tencent.unipay.common.SdkConfig;
import com.tencent.unipay.common.SdkUtil;
import com.tencent.unipay.config.DownloadConfig;
import com.tencent.unipay.config.UpdateInfoStore;
import com.tencent.unipay.config.UpdateStatus;
import com.tencent.unipay.data.MidasApplication;
import com.tencent.unipay.request.ObserverEntry;
import com.tencent.unipay.request.RequestDispatcher;
import com.tencent.unipay.request.RequestManager;
import com.tencent.unipay.request.TaskCallback;
import com.tencent.unipay.ui.comm.MidasBaseActivity;

import java.io.File;
import java.util.Timer;

public class MidasEntryActivity extends MidasBaseActivity implements IAPMidasNetCallBack,IAPMidasPayCallBack{

	ProgressBar progressBar=null;
	protected ProgressDialog progressDialog=null;
	AlertDialog upgradeDialog;
	TextView progressText;
	Timer timer;
	boolean downloading;
	HandlerTimerTask timerTask;

	private ObserverEntry updateTask;
	private ObserverEntry downloadTask;

	/**
	 * Only these three states are handled and any other mode does nothing; for example, STATE_NONE
	 * skips every dialog and goes straight to onUpdateFinish.
	 */
	final void handleUpdateType(int mode){
		if(mode==UpdateStatus.STATE_NEED_UPDATE){
			showForcedUpdateDialog();
		}else if(mode==UpdateStatus.STATE_UPDATING){
			showUpdateDialog();
		}else if(mode==UpdateStatus.STATE_NONE){
			onUpdateFinish();
		}
	}

	/**
	 * Returns true only when the file exists, is non-empty and has exactly the length stored for
	 * the current apk version; installation then starts as a side effect. A file of the wrong
	 * length is deleted so a new download can replace it. For example, a stored size of 2048000
	 * against a file length of 1900000 gives a delete and false. A missing file, or any exception,
	 * ensures the download directory exists.
	 */
	private boolean isApkValid(String filePath){
		File apkFile=null;
		boolean isValid=false;
		try{
			String vername=DownloadConfig.getInstance().getApkVersion();
			long apkSize=UpdateInfoStore.getInstance(this).getVersionSize(vername);
			apkFile=new File(filePath);
			Logger.getInstance().info("isSDCardHaveValidApk", "new File");
			if(apkFile.exists()){
				long length=apkFile.length();
				if(length!=0 && length==apkSize){
					AppUtil.installApk(MidasApplication.a, filePath);
					isValid=true;
				}else{
					apkFile.delete();
				}
			}else{
				new File(DownloadConfig.getInstance().getDownloadDir()).mkdirs();
			}
		}catch(Exception ex){
			new File(DownloadConfig.getInstance().getDownloadDir()).mkdirs();
			Logger.getInstance().info("isSDCardHaveValidApk", ex.toString());
		}
		return isValid;
	}

	/**
	 * These field initializers run when the activity is constructed, so the listeners exist before
	 * onCreate and before any dialog uses them.
	 */
	private android.content.DialogInterface.OnClickListener updateConfirmListener = new UpdateDialogListener(this);
	private android.content.DialogInterface.OnClickListener updateCancelListener = new RetryDialogListener(this);

	private android.content.DialogInterface.OnClickListener installNowListener = new StartServiceListener(this);
	private android.content.DialogInterface.OnClickListener installLaterListener = new CloseDialogListener(this);

	final void showDownloadConfirm(){
		String msg="";
		String beginMsg="";
		// The size text is shown with an "M" suffix; a null or empty size drops that clause from
		// the message.
		String sizeStr=DownloadConfig.getInstance().getApkSize();
		if(!TextUtils.isEmpty(sizeStr)){
			beginMsg="安装包大小约"+sizeStr+"M,";

		}
		msg=beginMsg+"建议您切换到wifi环境后再下载,是否仍然下载?";
		AlertDialog.Builder customDlg = new AlertDialog.Builder(this);
		customDlg.setTitle("温馨提示");
		customDlg.setMessage(msg);
		customDlg.setPositiveButton("仍然下载", new ConfirmDialogListener(this));
		customDlg.setNegativeButton("暂不下载", new UpdateFinishListener(this));
		AlertDialog dialog=customDlg.create();
		// Not cancelable, so back cannot dismiss the dialog and the user must pick one of the two
		// buttons.
		dialog.setCancelable(false);
		dialog.show();
	}

	final boolean isWifiConnected(){
		boolean isWifi=false;
		try{
		    int netWorkState = SdkUtil.getNetworkType(this);		        
		    // Only network type 4 is treated as wifi; any exception from the lookup is swallowed
		    // and reported as not wifi.
		    if(netWorkState == 4){
		    	isWifi = true;
		    }
		}catch(Exception ex){}
		return isWifi;     
	}

	final void startDownload(){
		String urlDir=DownloadConfig.getInstance().getDownloadDir();
		String versionName=DownloadConfig.getInstance().getApkVersion();
		// Nothing is inserted between directory and file name; for example, dir "D/" and version
		// "2.1" give "D/tencentUnipay2.1.apk".
		String urlPath=urlDir+"tencentUnipay"+versionName+".apk";

		// This is stored before the validity check because isApkValid is passed the path read back
		// from DownloadConfig.
		DownloadConfig.getInstance().setApkPath(urlPath);
		if(SdkUtil.isSdcardMounted()){
			// If a matching apk is already on disk, it has just been handed to the installer and
			// no download is started.
			if(!isApkValid(DownloadConfig.getInstance().getApkPath())){
				// Under STATE_NEED_UPDATE the user gets a progress dialog and progress arrives
				// through downloadCallback; any other state only shows a toast. The download
				// service is started in both cases.
				if(DownloadConfig.getInstance().getDownloadState()==UpdateStatus.STATE_NEED_UPDATE){
					showProgressDialog();
					downloadTask=new ObserverEntry();
					downloadTask.setTag("downloadapk");
					downloadTask.setCallback(downloadCallback);
					RequestDispatcher.getInstance().addObserver(downloadTask, "downloadapk");
				}else{
					Toast.makeText(MidasEntryActivity.this, "正在更新版本...", Toast.LENGTH_SHORT).show();
				}
				Intent intent=new Intent(this,MidasDownloadService.class);
				startService(intent);
			}
		}else{
			Toast.makeText(MidasEntryActivity.this, "没有sd卡,没法更新", Toast.LENGTH_SHORT).show();
			// Without external storage the apk has nowhere to be saved, so the activity closes.
			finish();
		}
	}

	final void showProgressDialog(){
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		String title="正在更新版本";
		adb.setTitle(title);
		
		// The layout and view ids are resolved by name through AppUtil instead of R constants.
		View layout = View.inflate(this, AppUtil.getLayoutId("unipay_layout_upgrade"), null);
		progressText=(TextView)layout.findViewById(AppUtil.getIdId("unipay_id_progressText"));
		progressText.setText("下载进度：0");
		progressBar=(ProgressBar)layout.findViewById(AppUtil.getIdId("unipay_id_progressbar"));
		
		adb.setView(layout);
		adb.setNegativeButton("取消", new ExitDialogListener(this));
		upgradeDialog=adb.create();
		upgradeDialog.show();
	}

	/**
	 * Each reference is set to null after cancelling, so a repeat call, such as the one in
	 * onDestroy, only resets the downloading flag.
	 */
	final void cancelTasks(){
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		if(timerTask!=null){
			timerTask.cancel();
			timerTask=null;
		}
		downloading=false;
	}

	@Override
	public void MidasNetError(String url, int statuscode, String errortext) {

	}

	@Override
	public void MidasNetFinish(String url, String rsp) {

	}

	@Override
	public void MidasNetStop(String url) {

	}

	@Override
	public void MidasPayCallBack(APMidasResponse resInfo) {

	}

	@Override
	public void MidasPayNeedLogin() {

	}

	private TaskCallback updateCallback=new PayResultListener(this);
	private TaskCallback downloadCallback=new DownloadProgressListener(this);

	/*
	 * 检查版本
	 */
	protected void startUpdateCheck(){
		// A fresh observer is built for every check, and its result is delivered through
		// updateCallback.
		updateTask=new ObserverEntry();
		updateTask.setTag("updateapk");
		updateTask.setCallback(updateCallback);
		RequestManager.getInstance().checkUpdate(updateTask);
	}
	/*
	 * 版本更新弹框
	 */
	public void showUpdateDialog(){
		String msg="";
		String beginMsg="";
		AlertDialog.Builder customBuilder = new AlertDialog.Builder(this);
		customBuilder.setTitle("温馨提示");
		String sizeStr=DownloadConfig.getInstance().getApkSize();
		if(!TextUtils.isEmpty(sizeStr)){
			beginMsg="安全支付插件有新的版本("+sizeStr+"M),";
		}else{
            beginMsg="安全支付插件有新的版本,";
		}
		msg=beginMsg+"是否更新";
		customBuilder.setMessage(msg);
		// For the optional update, confirm goes to the update listener and cancel goes to the
		// retry listener.
		customBuilder.setPositiveButton("确定", updateConfirmListener);
		customBuilder.setNegativeButton("取消", updateCancelListener);
		AlertDialog dialog=customBuilder.create();
		dialog.setCancelable(false);
		dialog.show();
	}
	/*
	 * 弹出强制版本更新
	 */
	public void showForcedUpdateDialog(){
		String msg="";
		String beginMsg="";
		AlertDialog.Builder customBuilder = new AlertDialog.Builder(this);
		customBuilder.setTitle("温馨提示");
		String sizeStr=DownloadConfig.getInstance().getApkSize();
		if(!TextUtils.isEmpty(sizeStr)){
			beginMsg="安全支付插件有新的版本("+sizeStr+"M),"; 
		}else{
            beginMsg="安全支付插件有新的版本,"; 
		}
		// Unlike showUpdateDialog, this message says the plugin can only be used after updating,
		// and the buttons go to the install listeners.
		msg=beginMsg+"更新后才能继续使用";
		customBuilder.setMessage(msg);
		customBuilder.setPositiveButton("立即更新", installNowListener);
		customBuilder.setNegativeButton("暂不更新", installLaterListener);
		AlertDialog dialog=customBuilder.create();
		dialog.setCancelable(false);
		dialog.show();
	}
	/**
	 * Hook for subclasses to react once no update is needed; here it only logs.
	 */
	protected void onUpdateFinish(){
		APLog.d("updateFinish", "EntryActivity");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CrashReport.initCrashReport(getApplicationContext());
		UserAction.initUserAction(this);

		// pushCallback is a field initializer, so it is already built when registration runs here.
		XGPushManager.registerPush(getApplicationContext(), pushCallback);
		XGPushConfig.enableDebug(this, true);

		// Keeps this activity in a static field of MidasApplication, which isApkValid uses as the
		// context for installing the apk.
		MidasApplication.a = this;
		SdkConfig.version = SdkUtil.getVersionName();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer and its task so neither keeps running after the activity is gone.
		cancelTasks();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	XGIOperateCallback pushCallback=new XgCallback(this);
}
