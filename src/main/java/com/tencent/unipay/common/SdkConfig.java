/*
 * Static, mutable SDK settings: a version string, a mode number and an app id.
 */
package com.tencent.unipay.common;

public class SdkConfig {
    public static String version = "2.3.9g";
    public static int mode = 0;

    public static String appId = "<APP_ID>";
}
