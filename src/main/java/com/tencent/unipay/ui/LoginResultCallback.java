/*
 * Turns a login outcome into messages for the H5 page and into saved login state. The strings
 * "error" and "cancel" become result codes. Any other result is parsed as JSON and, depending on
 * its resultCode, sent to the page through sendToH5. For the -4 code and the success path it is
 * also written to the activity's storage, both as key-value pairs and through saveLoginInfo. JSON
 * that cannot be parsed, or that lacks a key used below, is only logged.
 */
package com.tencent.unipay.ui;

import com.tencent.midas.comm.APLog;
import com.tencent.unipay.common.SdkUtil;
import com.tencent.unipay.ui.login.LoginCallback;

import java.util.HashMap;

import org.json.JSONObject;

class LoginResultCallback
  implements LoginCallback
{
  final MidasH5MainActivity activity;

  LoginResultCallback(MidasH5MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResult(Object result)
  {
    // Null and "error" both report "-5" through sendResultCode; "cancel" reports "-6".
    if (result != null) {
      if (result.equals("error")) {
        this.activity.sendResultCode("-5");
      } else if (result.equals("cancel")) {
        this.activity.sendResultCode("-6");
      } else {
    	  try
          {
            JSONObject json = new JSONObject(result.toString());
            int resultCode = json.getInt("resultCode");
            // Codes 0 and -1 take the else branch below as a successful login; every other code
            // goes to the switch.
            if (resultCode != 0 && -1 != resultCode) {
              APLog.e("LoginResultCode", String.valueOf(json.getInt("resultCode")));
              switch (json.getInt("resultCode")) {
                case -4: {
                  // The page gets the merged reply before storage is touched. A missing expires or
                  // nickName key therefore throws after the reply is sent and before putAll. A
                  // missing openId, openKey or qq key throws between putAll and saveLoginInfo.
                  JSONObject sessionFields = new JSONObject();
                  sessionFields.put("sessionId", "openid");
                  sessionFields.put("sessionType", "kp_actoken");
                  sessionFields.put("resultCode", -4);
                  JSONObject reply = SdkUtil.mergeJson(json, sessionFields);
                  this.activity.sendToH5(reply.toString());
                  HashMap values = new HashMap();
                  values.put("loginState", "true");
                  values.put("validity", reply.getString("expires"));
                  values.put("nickName", reply.getString("nickName"));
                  this.activity.storage.putAll(this.activity, values);
                  this.activity.storage.saveLoginInfo(this.activity, reply.getString("openId"), reply.getString("openKey"), reply.getString("expires"), reply.getString("qq"));
                  break;
                }
                case -2:
                  // For -2 the page receives the unchanged JSON here and again at the send after
                  // the switch.
                  this.activity.sendToH5(json.toString());
                  break;
                case -1: {
                  json = new JSONObject(result.toString());
                  JSONObject reply = new JSONObject();
                  reply.put("sessionId", "openid");
                  reply.put("sessionType", "kp_actoken");
                  reply = SdkUtil.mergeJson(json, reply);
                  reply.put("resultCode", -1);
                  this.activity.sendToH5(reply.toString());
                  HashMap values = new HashMap();
                  values.put("loginState", "true");
                  values.put("validity", json.getString("expires"));
                  values.put("iconUrl", json.getString("iconUrl"));
                  values.put("nickName", json.getString("nickName"));
                  this.activity.storage.putAll(this.activity, values);
                  this.activity.storage.saveLoginInfo(this.activity, json.getString("openId"), json.getString("openKey"), json.getString("expires"), json.getString("qq"));
                  break;
                }
                default:
                  break;
              }
              // Runs for each code other than 0 and -1 that did not throw first. So -4 and -2 give
              // the page two messages, while a code such as -3 gives only this one.
              this.activity.sendToH5(json.toString());
            } else {
              // On the success path the reply adds sessionId and sessionType to the login JSON.
              // Unlike -4, it also stores iconUrl and openId in the key-value storage.
              JSONObject sessionFields = new JSONObject();
              sessionFields.put("sessionId", "openid");
              sessionFields.put("sessionType", "kp_actoken");
              JSONObject reply = SdkUtil.mergeJson(json, sessionFields);
              this.activity.sendToH5(reply.toString());
              HashMap values = new HashMap();
              values.put("loginState", "true");
              values.put("validity", reply.getString("expires"));
              values.put("iconUrl", reply.getString("iconUrl"));
              values.put("nickName", reply.getString("nickName"));
              values.put("openId", reply.getString("openId"));
              this.activity.storage.putAll(this.activity, values);
              this.activity.storage.saveLoginInfo(this.activity, reply.getString("openId"), reply.getString("openKey"), reply.getString("expires"), reply.getString("qq"));
              APLog.d("openLogin", json.toString());
            }
          }catch (Exception e) {
			// Any JSON or storage exception ends handling here; nothing more is sent to the page,
			// though messages already sent stand.
			e.printStackTrace();
			APLog.d("openSDKCallBack", "exception");
		}
        // Logged for every result that is neither "error" nor "cancel", whether or not it parsed.
        APLog.d("openLogin", result.toString());
      }
    } else
      this.activity.sendResultCode("-5");
  }
}
