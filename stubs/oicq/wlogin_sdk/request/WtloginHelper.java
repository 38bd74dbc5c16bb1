/*
 * Plain stand-in for the wlogin sign-in SDK (sign-in is not rebuilt, see README "Stand-ins"). It
 * cannot sign anyone in: there is never a stored session and every ticket request returns
 * E_UNAVAILABLE.
 */
package oicq.wlogin_sdk.request;

import android.content.Context;

public class WtloginHelper {
    public static final int E_UNAVAILABLE = -1;

    public WtloginHelper(Context context) {
    }

    public Boolean IsNeedLoginWithPasswd(String userAccount, long appId) {
        return Boolean.TRUE;
    }

    public int GetStWithPasswd(String userAccount, long appId, long subAppId, int sigMap, String password, WUserSigInfo sigInfo) {
        return E_UNAVAILABLE;
    }

    public int GetStWithoutPasswd(String userAccount, long appId, long dstAppId, long subAppId, int sigMap, WUserSigInfo sigInfo) {
        return E_UNAVAILABLE;
    }
}
