/* Plain stand-in for the older payment SDK entry (outside code, see README "Stand-ins"): it only keeps its settings. */
package com.pay;

import android.content.Context;

public class AndroidPay {
    static Context context;
    static String env;
    static String offerId;

    public static void Initialize(Context ctx) {
        context = ctx;
    }

    public static void setEnv(String environment) {
        env = environment;
    }

    public static void setOfferId(String id) {
        offerId = id;
    }

    public static void Destory() {
        context = null;
    }
}
