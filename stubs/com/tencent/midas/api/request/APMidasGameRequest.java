/* Stand-in for the payment SDK's game-currency request (outside code, see README "Stand-ins"). */
package com.tencent.midas.api.request;

public class APMidasGameRequest extends APMidasBaseRequest {
}
