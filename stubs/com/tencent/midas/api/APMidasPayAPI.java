/*
 * Stand-in for the payment SDK's entry point (outside code, see README "Stand-ins").
 * No payment can be made here: every payment is answered unpaid (realSaveNum 0, a failure code
 * and message) through the caller's callback, and every net request gets a net error. It keeps
 * what it was handed, so that a caller can see which request reached the SDK.
 */
package com.tencent.midas.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasNetRequest;

public class APMidasPayAPI {
    public static final int RESULT_UNAVAILABLE = -1;
    public static final String MSG_UNAVAILABLE = "支付服务不可用";

    public static Context context;
    public static APMidasBaseRequest lastRequest;
    public static String env = "release";
    public static boolean logEnable;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void init(Context ctx, APMidasBaseRequest request) {
        context = ctx;
        lastRequest = request;
    }

    public static void setEnv(String environment) {
        env = environment;
    }

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void launchPay(Context ctx, APMidasBaseRequest request, IAPMidasPayCallBack callback) {
        answerUnpaid(request, callback);
    }

    public static void launchWeb(Context ctx, APMidasBaseRequest request, IAPMidasPayCallBack callback) {
        answerUnpaid(request, callback);
    }

    public static void launchNet(Context ctx, final APMidasBaseRequest request, final IAPMidasNetCallBack callback) {
        lastRequest = request;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String reqType = request instanceof APMidasNetRequest ? ((APMidasNetRequest) request).reqType : "";
                callback.MidasNetError(reqType, RESULT_UNAVAILABLE, MSG_UNAVAILABLE);
            }
        });
    }

    private static void answerUnpaid(APMidasBaseRequest request, final IAPMidasPayCallBack callback) {
        lastRequest = request;
        final APMidasResponse response = new APMidasResponse();
        response.resultCode = RESULT_UNAVAILABLE;
        response.resultInerCode = RESULT_UNAVAILABLE;
        response.realSaveNum = 0;
        response.payChannel = -1;
        response.payState = -1;
        response.provideState = -1;
        response.resultMsg = MSG_UNAVAILABLE;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.MidasPayCallBack(response);
            }
        });
    }
}
