/* Plain stand-in for the analytics SDK (outside code, see README "Stand-ins"): reports nothing. */
package com.tencent.beacon.event;

import android.content.Context;

public class UserAction {
    public static boolean initUserAction(Context context) {
        return false;
    }
}
