/* Plain stand-in for the push SDK's settings (outside code, see README "Stand-ins"). */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static boolean debug;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }
}
