/*
 * Parses the JSON reply of the update check and copies its result into the shared MidasUpdateInfo
 * singleton. It sets resultCode for the base answer class, and also resultMsg when no body
 * arrived. Only onFinishAns does any work: it hands the body to progressJson, and every other
 * callback is left empty.
 */
package com.tencent.unipay.http;

import com.tencent.unipay.comm.MidasLog;
import com.tencent.unipay.network.MidasBaseHttpAns;
import com.tencent.unipay.network.MidasBaseHttpReq;
import com.tencent.unipay.network.MidasHttpAns;
import com.tencent.unipay.network.MidasHttpHandle;
import com.tencent.unipay.update.MidasUpdateConfig;
import com.tencent.unipay.update.MidasUpdateInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MidasCheckVersionAns extends MidasBaseHttpAns {

	public MidasCheckVersionAns(MidasHttpHandle httphandler, MidasHttpAns httpAnsCallback, HashMap signParam, String strRegistRespone) {
		super(httphandler, httpAnsCallback, signParam, strRegistRespone);
	}
	
	private void progressJson(byte[] buf, MidasBaseHttpReq res) {
		if (null != buf) {
			// Decoded with the platform default charset.
			String resultData = new String(buf);
			
			MidasLog.getInstance().i("MidasCheckVersionAns", "resultData=" + resultData);

			try {
				JSONObject jsonObject = new JSONObject(resultData);
				
				// A body without an integer "ret" throws into the catch below, which leaves
				// resultCode at whatever it held before.
				resultCode = jsonObject.getInt("ret");
				
				if (resultCode == 0) {
					JSONObject jsonObjectInfo = jsonObject.getJSONObject("info");

					MidasUpdateInfo updateInfo = MidasUpdateInfo.singleton();
					int is_update = jsonObjectInfo.getInt("is_update");
					updateInfo.setIsUpdate(is_update);
					if (is_update == MidasUpdateConfig.NEED_UPDATE
							|| is_update == MidasUpdateConfig.RECOMMEND_UPDATE) {
						// All four fields are read before any of them is stored. If one is
						// missing, the catch is reached and none of the apk values change, though
						// is_update has already been saved.
						String apk_size = jsonObjectInfo.getString("apk_size");
						String apk_url = jsonObjectInfo.getString("apk_url");
						String apk_ver = jsonObjectInfo.getString("apk_ver");
						String apk_info = jsonObjectInfo.getString("apk_info");
						updateInfo.setApk_size(apk_size);
						updateInfo.setApkUrl(apk_url);
						updateInfo.setApkVersion(apk_ver);
						updateInfo.setApkInfo(apk_info);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// A null body is reported as failure -1 with a fixed message.
			resultCode = -1;
			resultMsg = "后台未返回";
		}

	}

	public void onFinishAns(byte[] buf, MidasBaseHttpReq res) {
		progressJson(buf, res);
		
	}

	public void onErrorAns(MidasBaseHttpReq res) {

	}

	public void onReceiveAns(byte[] buf, int length, long offset,
			MidasBaseHttpReq res) {
		
	}

	public void onReady(MidasBaseHttpReq req) {
		
	}

	public void onStartAns(MidasBaseHttpReq req) {
		
	}

	public void onStopAns(MidasBaseHttpReq req) {
	}
}
