/* Plain stand-in for a messaging SDK's logger (outside code, see README "Stand-ins"): writes to android.util.Log. */
package com.tencent.mm.sdk.platformtools;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }
}
