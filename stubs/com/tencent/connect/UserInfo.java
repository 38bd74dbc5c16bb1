/* Plain stand-in for the QQ sign-in SDK's user-info request (sign-in is not rebuilt, see README "Stand-ins"): it has no user to describe. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public UserInfo(Context context, Object token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "sign-in unavailable", "no user"));
    }
}
