/* Stand-in for the payment SDK's subscription request (outside code, see README "Stand-ins"). */
package com.tencent.midas.api.request;

public class APMidasSubscribeRequest extends APMidasBaseRequest {
    public String serviceCode = "";
    public String serviceName = "";
    public String remark = "";
    public boolean autoPay = false;
    public int serviceType = 0;
    public String productId = "";
}
