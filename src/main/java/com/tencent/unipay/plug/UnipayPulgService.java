/*
 * Bound service that passes payment and network results from the shared MidasApplication back to
 * the bound client through remote callback interfaces. On creation it registers itself as the
 * application's pay and net listener, so the results that MidasMainActivity hands to the
 * application arrive here in onPayResult, onNeedLogin and the onNet* methods, which forward them
 * to whichever callbacks are set. On each bind it compares the package of the top running task
 * with the one stored in the application; when they differ it clears plugin state, finishes the
 * current main activity and drops payCallback. No method here assigns the callback fields.
 */
package com.tencent.unipay.plug;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.midas.comm.APLog;
import com.tencent.midas.plugin.APPluginStatic;
import com.tencent.unipay.common.NetCallbackListener;
import com.tencent.unipay.common.PayCallbackListener;
import com.tencent.unipay.data.MidasApplication;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.IUnipayNetServiceCallBack;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBackPro;
import com.tencent.unipay.plugsdk.IUnipayPreLaunchPay;
import com.tencent.unipay.plugsdk.UnipayResponse;

import java.util.List;

public class UnipayPulgService extends Service implements NetCallbackListener, PayCallbackListener {
    /**
     * Replaced with a new binder on every onBind, so it always wraps this service instance.
     */
    public UnipayPlugBinder binder = null;

    public UnipayPulgService() {
    }

    /**
     * Used for pay results only when the application is in new callback mode; onNeedLogin prefers
     * it whenever it is non-null.
     */
    IUnipayServiceCallBackPro callback;

    IUnipayServiceCallBack legacyCallback;

    /**
     * Not read in this class; onBind resets it to null when the foreground package changes.
     */
    IUnipayPreLaunchPay payCallback = null;

    IUnipayNetServiceCallBack netCallback;

    /**
     * Assigned only as a side effect of checkPackageChanged, so it stays null until the first
     * bind.
     */
    private MidasApplication application = null;

    // Returns true when the foreground game differs from the one that used the service last time.
    private boolean checkPackageChanged() {
        boolean ret = false;

        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the top one, through a deprecated platform call.
        List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1);
        // With no task visible, no change is reported and the stored package is left untouched.
        if (task.isEmpty())
            return false;
        ActivityManager.RunningTaskInfo cinfo = task.get(0);
        @SuppressWarnings("deprecation")
        ComponentName component = cinfo.baseActivity;
        String mPackageName = component.getPackageName();
        application = (MidasApplication) getApplicationContext();
        APLog.d("GamePackageName", "cur : " + mPackageName + "\n" + "last : " + application.getLastGamePackage());

        // An empty stored package means no payment has been recorded since it was last cleared
        // (MidasMainActivity clears it after each pay result). This first use is never reported as
        // a change.
        if (application.getLastGamePackage().equals("")) {
            APLog.d("GamePackageName", "last is null");
            ret = false;
            // Each branch stores the current package, so the next bind compares against this one.
            // For example, stored "a" and current "b" returns true and stores "b"; a following
            // bind from "b" returns false.
            application.setLastGamePackage(mPackageName);
        } else {
            if (!application.getLastGamePackage().equals(mPackageName)) {
                APLog.d("GamePackageName", " are !not! equal");
                ret = true;
                application.setLastGamePackage(mPackageName);
            } else {
                APLog.d("GamePackageName", " are equal");
                ret = false;
                application.setLastGamePackage(mPackageName);
            }
        }

        return ret;
    }

    /**
     * The package check also updates the stored package, so it runs on every bind, not only on the
     * first.
     */
    @Override
    public IBinder onBind(Intent intent) {
        binder = new UnipayPlugBinder(this);

        if (this.checkPackageChanged()) {
            APLog.d("GamePackageName", "清空上一笔支付");
            // Drops any plugin state and any open payment screen left from a different game before
            // handing out the binder.
            APPluginStatic.removeAll();
            if (MidasApplication.mainActivity != null) {
                MidasApplication.mainActivity.finish();
            }
            payCallback = null;
        }
        return this.binder;
    }

    @Override
    public void onCreate() {
        // Registering before the superclass call means any pay or net result routed through the
        // application after creation reaches this service.
        MidasApplication context = (MidasApplication) this.getApplicationContext();

        context.setPayCallback((PayCallbackListener) this);
        context.setNetCallback((NetCallbackListener) this);


        super.onCreate();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onUnbind(Intent intent) {
        // If the intent carries no package, the catch absorbs the exception, so unbinding still
        // reaches the superclass.
        try {
            APLog.i("UnipayPulgService onUnbind", intent.getPackage().toString());
        } catch (Exception e) {

        }
        return super.onUnbind(intent);
    }

    @Override
    public void onPayResult(UnipayResponse responseInfo) {
        MidasApplication mApplication = (MidasApplication) this.getApplicationContext();
        // The interface is chosen by the application's mode flag, not by which callback is set. In
        // new mode a null callback throws inside the try and is only printed.
        if (mApplication.isNewCallbackMode()) {
            try {

                Log.i("midasCallback ", "新接口回调");
                callback.onResponse(responseInfo);
                Log.i("midasCallback ", "resultCode" + responseInfo.resultCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (legacyCallback != null) {
                try {
                    Log.i("midasCallback ", "老接口回调");
                    // Unpacks the response into the legacy callback's seven positional arguments,
                    // in this fixed order.
                    legacyCallback.onPayResult(responseInfo.resultCode, responseInfo.payChannel, responseInfo.payState, responseInfo.provideState, responseInfo.realSaveNum, responseInfo.resultMsg, responseInfo.extendInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onNeedLogin() {
        // Login requests map to onStart on the new interface and to onFinish on the legacy one.
        if (callback == null) {
            if (legacyCallback != null) {
                try {
                    legacyCallback.onFinish();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                callback.onStart();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onNetError(String status, int errorCode, String data) {
        // The three network forwarders map error to onStateChanged, stop to onFailed and finish to
        // onSuccess, and do nothing while netCallback is null.
        if (this.netCallback != null) {
            try {
                netCallback.onStateChanged(status, errorCode, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNetStop(String status) {
        if (this.netCallback != null) {
            try {
                netCallback.onFailed(status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNetFinish(String status, String data) {
        if (this.netCallback != null) {
            try {
                netCallback.onSuccess(status, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
