package com.solvevio.sdk;

import android.util.Log;

public class solveVioSDKVersion
{
  // Reads the wlogin SDK's SSO version by reflection; 0 when it is unavailable.
  public static int getWloginVersion()
  {
	  int wloginVersion =0;
    try
    {
      Class utilClass = Class.forName("oicq.wlogin_sdk.tools.util");
      // The static field is read, so the argument to get is ignored; toString accepts any value
      // type.
      String strVersion = utilClass.getField("SSO_VERSION").get(utilClass).toString();
      Log.e("TencentPay", "strVersion"+ strVersion);
      wloginVersion = Integer.parseInt(strVersion);
	  Log.e("TencentPay", "wloginVersion"+ wloginVersion);
      return wloginVersion;
    }
    catch (Exception e)
    {
      // A missing class or field, null value, or non-numeric string ends here, so 0 also means
      // unknown.
      return 0;
    }
  }
}
