/*
 * Builds the version reply string, using SdkUtil's version name when it is non-empty and the
 * built-in default otherwise.
 */
package com.tencent.unipay.ui;

import android.text.TextUtils;

import com.tencent.midas.comm.APLog;
import com.tencent.unipay.common.SdkUtil;

public class MidasH5VersionAdapter {
	protected String cachedVersion = "";

	public MidasH5VersionAdapter() {
	}

	public String getVersionJson() {
		String version = "2.5.0h";
		try {
			if(!TextUtils.isEmpty(SdkUtil.getVersionName())) {
				version = SdkUtil.getVersionName();
			}
		}catch(Exception e) {
			APLog.i("MidasH5Adapter", e.toString());
		}
		// The reply uses single quotes and inserts version without escaping.
		return "{'resultCode':'0','version':'" + version + "','resultMsg':''}";
	}
}
