/* Stand-in for the payment SDK's pay callback interface (outside code, see README "Stand-ins"). */
package com.tencent.midas.api;

public interface IAPMidasPayCallBack {
    void MidasPayCallBack(APMidasResponse response);

    void MidasPayNeedLogin();
}
