/* Stand-in for the wlogin sign-in SDK's signature holder (sign-in is not rebuilt, see README "Stand-ins"). */
package oicq.wlogin_sdk.request;

public class WUserSigInfo {
}
