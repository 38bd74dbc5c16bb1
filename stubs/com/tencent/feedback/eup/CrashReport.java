/* Plain stand-in for the crash-report SDK (outside code, see README "Stand-ins"): reports nothing. */
package com.tencent.feedback.eup;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context) {
    }
}
