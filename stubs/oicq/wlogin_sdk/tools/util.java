/* Stand-in for the wlogin sign-in SDK's tools class (sign-in is not rebuilt, see README "Stand-ins"): only its version number. */
package oicq.wlogin_sdk.tools;

public class util {
    public static final String SSO_VERSION = "1";
}
