/* Stand-in for the payment SDK's monthly-service request (outside code, see README "Stand-ins"). */
package com.tencent.midas.api.request;

public class APMidasMonthRequest extends APMidasBaseRequest {
    public String serviceCode = "";
    public String serviceName = "";
    public String remark = "";
    public boolean autoPay = false;
    public int serviceType = 0;
}
