/* Stand-in for the payment SDK's net request (outside code, see README "Stand-ins"). */
package com.tencent.midas.api.request;

public class APMidasNetRequest extends APMidasBaseRequest {
    public String reqType = "";
}
