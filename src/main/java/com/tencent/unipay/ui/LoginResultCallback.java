package com.tencent.unipay.ui;

import com.tencent.midas.comm.APLog;
import com.tencent.unipay.common.SdkUtil;
import com.tencent.unipay.ui.login.LoginCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Turns the login result into H5 messages and stored login state.
 */
class LoginResultCallback
  implements LoginCallback
{
  final MidasH5MainActivity activity;

  LoginResultCallback(MidasH5MainActivity paramMidasH5MainActivity)
  {
    this.activity = paramMidasH5MainActivity;
  }

  @Override
  public void onResult(Object paramObject)
  {
    // Null and "error" both report "-5" through isApkValid; "cancel" reports "-6".
    if (paramObject != null) {
      if (paramObject.equals("error")) {
        this.activity.isApkValid("-5");
      } else if (paramObject.equals("cancel")) {
        this.activity.isApkValid("-6");
      } else {
    	  try
          {
            // Any other object is parsed as JSON text; a parse failure or a missing key is only
            // logged.
            JSONObject localJSONObject1 = new JSONObject(paramObject.toString());
            int resultCode = localJSONObject1.getInt("resultCode");
            // Codes 0 and -1 take the success branch below; every other code goes through the
            // switch.
            if (resultCode != 0 && -1 != resultCode) {
              APLog.e("LoginResultCode", String.valueOf(localJSONObject1.getInt("resultCode")));
              switch (localJSONObject1.getInt("resultCode")) {
                case -4: {
                  // -4 still counts as logged in: session fields are added and the login is
                  // stored, but no iconUrl is saved.
                  JSONObject localJSONObject3 = new JSONObject();
                  localJSONObject3.put("sessionId", "openid");
                  localJSONObject3.put("sessionType", "kp_actoken");
                  localJSONObject3.put("resultCode", -4);
                  JSONObject localJSONObject5 = SdkUtil.mergeJson(localJSONObject1, localJSONObject3);
                  this.activity.sendToH5(localJSONObject5.toString());
                  HashMap localHashMap1 = new HashMap();
                  localHashMap1.put("loginState", "true");
                  localHashMap1.put("validity", localJSONObject5.getString("expires"));
                  localHashMap1.put("nickName", localJSONObject5.getString("nickName"));
                  this.activity.storage.putAll(this.activity, localHashMap1);
                  this.activity.storage.saveLoginInfo(this.activity, localJSONObject5.getString("openId"), localJSONObject5.getString("openKey"), localJSONObject5.getString("expires"), localJSONObject5.getString("qq"));
                  break;
                }
                case -2:
                  this.activity.sendToH5(localJSONObject1.toString());
                  break;
                case -1: {
                  localJSONObject1 = new JSONObject(paramObject.toString());
                  JSONObject localJSONObject4 = new JSONObject();
                  localJSONObject4.put("sessionId", "openid");
                  localJSONObject4.put("sessionType", "kp_actoken");
                  localJSONObject4 = SdkUtil.mergeJson(localJSONObject1, localJSONObject4);
                  localJSONObject4.put("resultCode", -1);
                  this.activity.sendToH5(localJSONObject4.toString());
                  HashMap localHashMap3 = new HashMap();
                  localHashMap3.put("loginState", "true");
                  localHashMap3.put("validity", localJSONObject1.getString("expires"));
                  localHashMap3.put("iconUrl", localJSONObject1.getString("iconUrl"));
                  localHashMap3.put("nickName", localJSONObject1.getString("nickName"));
                  this.activity.storage.putAll(this.activity, localHashMap3);
                  this.activity.storage.saveLoginInfo(this.activity, localJSONObject1.getString("openId"), localJSONObject1.getString("openKey"), localJSONObject1.getString("expires"), localJSONObject1.getString("qq"));
                  break;
                }
                default:
                  break;
              }
              // Runs for every code in this branch, including after the -4 and -2 sends.
              this.activity.sendToH5(localJSONObject1.toString());
            } else {
              // The page is notified before anything is stored, so a missing expires, iconUrl,
              // nickName, openId, openKey or qq key leaves storage unwritten after the page
              // already has the result.
              JSONObject localJSONObject2 = new JSONObject();
              localJSONObject2.put("sessionId", "openid");
              localJSONObject2.put("sessionType", "kp_actoken");
              JSONObject localJSONObject6 = SdkUtil.mergeJson(localJSONObject1, localJSONObject2);
              this.activity.sendToH5(localJSONObject6.toString());
              HashMap localHashMap2 = new HashMap();
              localHashMap2.put("loginState", "true");
              localHashMap2.put("validity", localJSONObject6.getString("expires"));
              localHashMap2.put("iconUrl", localJSONObject6.getString("iconUrl"));
              localHashMap2.put("nickName", localJSONObject6.getString("nickName"));
              localHashMap2.put("openId", localJSONObject6.getString("openId"));
              this.activity.storage.putAll(this.activity, localHashMap2);
              // saveLoginInfo runs after putAll, so a missing "qq" key still leaves the map values
              // stored.
              this.activity.storage.saveLoginInfo(this.activity, localJSONObject6.getString("openId"), localJSONObject6.getString("openKey"), localJSONObject6.getString("expires"), localJSONObject6.getString("qq"));
              APLog.d("openLogin", localJSONObject1.toString());
            }
          }catch (Exception e) {
			e.printStackTrace();
			APLog.d("openSDKCallBack", "exception");
		}
        APLog.d("openLogin", paramObject.toString());
      }
    } else
      this.activity.isApkValid("-5");
  }
}
