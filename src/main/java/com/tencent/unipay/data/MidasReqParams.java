/*
 * Holds request parameters as public fields, each with a default, and overwrites them from an
 * Android Bundle in setParams, reading every field under a key spelled like the field name.
 * Callers read the fields directly once setParams has run.
 */
package com.tencent.unipay.data;

import android.os.Bundle;

public class MidasReqParams {
    /**
     * -1 survives only if setParams is never called or the bundle is null, because a bundle
     * without this key makes getInt return 0.
     */
    public int reqMethod = -1; //向mds服务请求的方法
    public String offerId = "";
    public String env = "";
    /**
     * A bundle lacking "logEnable" sets this to false, since getBoolean defaults to false, so the
     * true default holds only when setParams is skipped or throws.
     */
    public boolean logEnable = true;
    public String userId = "";
    public String userKey = "";
    public String sessionId = "";
    public String sessionType = "";
    public String zoneId = "";
    public String acctType = "";
    public String saveNum = "";
    public String pf = "";
    public String pfKey = "";
    public String tokenUrl = "";
    public String serviceCode = "";
    public String serviceName = "";
    public String remark = "";
    public boolean isCanChange = true;
    public byte[] resData = null;

    /**
     * Each read sits in its own try so that one failure leaves the rest to run; with a null bundle
     * every call throws NullPointerException and all fields keep their prior values.
     */
    public void setParams(Bundle bundle) {
        try {
            this.reqMethod = bundle.getInt("reqMethod");
        } catch(Exception e) {
        }

        try {
            // A missing key makes getString return null, replacing the "" default, so any string
            // field here may be null after this method.
            this.offerId = bundle.getString("offerId");
        } catch(Exception e) {
        }

        try {
            this.env = bundle.getString("env");
        } catch(Exception e) {
        }

        try {
            this.logEnable = bundle.getBoolean("logEnable");
        } catch(Exception e) {
        }

        try {
            this.userId = bundle.getString("userId");
        } catch(Exception e) {
        }

        try {
            this.userKey = bundle.getString("userKey");
        } catch(Exception e) {
        }

        try {
            this.sessionId = bundle.getString("sessionId");
        } catch(Exception e) {
        }

        try {
            this.sessionType = bundle.getString("sessionType");
        } catch(Exception e) {
        }

        try {
            this.pf = bundle.getString("pf");
        } catch(Exception e) {
        }

        try {
            this.pfKey = bundle.getString("pfKey");
        } catch(Exception e) {
        }

        try {
            this.zoneId = bundle.getString("zoneId");
        } catch(Exception e) {
        }

        try {
            this.acctType = bundle.getString("acctType");
        } catch(Exception e) {
        }

        try {
            this.saveNum = bundle.getString("saveNum");
        } catch(Exception e) {
        }

        try {
            // Same as logEnable: a missing key turns the true default into false.
            this.isCanChange = bundle.getBoolean("isCanChange");
        } catch(Exception e) {
        }

        try {
            // Stays null when the key is absent, matching the field's default.
            this.resData = bundle.getByteArray("resData");
        } catch(Exception e) {
        }

        try {
            this.tokenUrl = bundle.getString("tokenUrl");
        } catch(Exception e) {
        }

        try {
            this.serviceCode = bundle.getString("serviceCode");
        } catch(Exception e) {
        }

        try {
            this.serviceName = bundle.getString("serviceName");
        } catch(Exception e) {
        }

        try {
            this.remark = bundle.getString("remark");
        } catch(Exception e) {
        }
    }
}
