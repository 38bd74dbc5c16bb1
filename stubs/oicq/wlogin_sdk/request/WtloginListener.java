/* Stand-in for the wlogin sign-in SDK's listener base (sign-in is not rebuilt, see README "Stand-ins"). */
package oicq.wlogin_sdk.request;

public class WtloginListener {
}
