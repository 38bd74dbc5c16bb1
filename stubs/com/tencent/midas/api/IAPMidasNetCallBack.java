/* Stand-in for the payment SDK's net callback interface (outside code, see README "Stand-ins"). */
package com.tencent.midas.api;

public interface IAPMidasNetCallBack {
    void MidasNetError(String reqType, int errorCode, String errorMsg);

    void MidasNetStop(String reqType);

    void MidasNetFinish(String reqType, String result);
}
