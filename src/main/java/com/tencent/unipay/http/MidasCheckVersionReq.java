/*
 * Builds the POST that asks the server whether an update is available, taking offer, user, session
 * and platform values from the MidasApplication reached through srcActivity. Call startService,
 * which fills reqParam first and only then starts the request.
 */
package com.tencent.unipay.http;

import com.tencent.midas.comm.APLog;
import com.tencent.unipay.comm.MidasGlobalInfo;
import com.tencent.unipay.data.MidasApplication;
import com.tencent.unipay.network.MidasHttpReqPost;

public class MidasCheckVersionReq extends MidasHttpReqPost {

	public MidasCheckVersionReq(){
		// Needs MidasApplication.srcActivity to be set and its application context to be a
		// MidasApplication, or this cast or call fails.
		MidasApplication myApplication = (MidasApplication) MidasApplication.srcActivity.getApplicationContext();
		
		// The same offer-specific path is passed for all three URL arguments; for example, offer
		// id 123 gives /v1/r/123/check_update.
		setUrl(String.format("/v1/r/%s/check_update", myApplication.getOfferId()),
			   String.format("/v1/r/%s/check_update", myApplication.getOfferId()),
			   String.format("/v1/r/%s/check_update", myApplication.getOfferId()));
	}
	
	private void constructParam(){
		MidasApplication myApplication = (MidasApplication) MidasApplication.srcActivity.getApplicationContext();
		
		reqParam.put("openid", myApplication.getOpenId());
		reqParam.put("openkey", myApplication.getOpenKey());
		reqParam.put("session_id", myApplication.getSessionId());
		reqParam.put("session_type", myApplication.getSessionType());
		reqParam.put("offer_id", myApplication.getOfferId());
		reqParam.put("pf", myApplication.getPf());
		reqParam.put("pfkey", myApplication.getPfKey());
		reqParam.put("format", "json");
		reqParam.put("reqtype", "cpay");
		reqParam.put("appversion", MidasGlobalInfo.APP_VERSION);
		reqParam.put("networkType", myApplication.getNetworkType());
		reqParam.put("extend", myApplication.getReserv());
		APLog.d("update", "request = "+reqParam.toString());
	}
	public void startService() {
		constructParam();
		
		startRequest();
	}
	
}
