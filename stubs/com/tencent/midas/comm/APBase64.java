/* Stand-in for the payment SDK's Base64 helper (outside code, see README "Stand-ins"): android.util.Base64. */
package com.tencent.midas.comm;

import android.util.Base64;

public class APBase64 {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
