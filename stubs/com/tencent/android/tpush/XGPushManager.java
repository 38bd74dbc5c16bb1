/* Plain stand-in for the push SDK (outside code, see README "Stand-ins"): no push server, so registration fails through the callback. */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(context.getPackageName(), -1, "push service unavailable");
        }
    }
}
