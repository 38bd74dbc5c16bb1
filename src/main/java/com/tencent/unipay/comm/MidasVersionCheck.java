/*
 * Always reports the version check as passed, and the constructor keeps nothing from its context.
 */
package com.tencent.unipay.comm;

import android.content.Context;

public class MidasVersionCheck {

    public MidasVersionCheck(Context context) {

    }

    
    public boolean versionCheck() {
    	boolean iRet = true;
        return iRet;
    }
    
}
