/* Stand-in for the payment SDK's goods request (outside code, see README "Stand-ins"). */
package com.tencent.midas.api.request;

public class APMidasGoodsRequest extends APMidasBaseRequest {
    public String goodsTokenUrl = "";
    public String prodcutId = "";
    public int tokenType = 0;
}
