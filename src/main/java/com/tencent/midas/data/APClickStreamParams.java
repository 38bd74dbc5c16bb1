/*
 * Holds the values for one click-stream record as public fields that callers set and read
 * directly, with no checks; dataId is the only numeric field, and currentTimeMillis is kept as a
 * String.
 */
package com.tencent.midas.data;

public class APClickStreamParams {

    public String SessionId;
    public String SessionType;
    public String offerid;
    public int dataId;
    public String openid;
    public String token;
    public String payid;
    public String pf;
    public String device;
    public String format;
    public String isBindQQ;
    public String from;
    public String extend;
    public String currentTimeMillis;
    public String savetype;
    public String PayLevel;
    public String uinFromSvr;
    public String uinTypeFromSvr;
    public String guid;
}
