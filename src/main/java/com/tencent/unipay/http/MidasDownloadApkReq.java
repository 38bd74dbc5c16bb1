/*
 * Download request for the package URL stored in MidasUpdateInfo. bResum is passed straight to
 * MidasDownloadHttpReq, and startService only starts the request.
 */
package com.tencent.unipay.http;

import com.tencent.unipay.network.MidasHttpReqPost;
import com.tencent.unipay.update.MidasUpdateInfo;

public class MidasDownloadApkReq extends MidasHttpReqPost {

	public MidasDownloadApkReq(boolean bResum) {
		MidasUpdateInfo updateInfo = MidasUpdateInfo.singleton();
		MidasDownloadHttpReq(updateInfo.getApkUrl(), bResum);
	}

    public void startService() {
        startRequest();
    }
}
