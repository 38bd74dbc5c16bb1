/*
 * Plain stand-in for the QQ sign-in SDK (sign-in is not rebuilt, see README "Stand-ins"). It
 * cannot sign anyone in: login answers with an error through the listener, and no session is
 * ever valid.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    public static final int ERROR_UNAVAILABLE = -1;

    private String accessToken;
    private String openId;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_UNAVAILABLE, "sign-in unavailable", "no sign-in service here"));
            }
        });
    }

    public boolean isSessionValid() {
        return false;
    }

    public Object getQQToken() {
        return accessToken;
    }

    public void setAccessToken(String token, String expires) {
        accessToken = token;
    }

    public void setOpenId(String id) {
        openId = id;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
