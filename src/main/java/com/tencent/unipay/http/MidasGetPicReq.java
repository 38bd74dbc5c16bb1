/*
 * GET request whose target is set by assigning the inherited url field.
 */
package com.tencent.unipay.http;

import com.tencent.unipay.network.MidasHttpReqGet;

public class MidasGetPicReq extends MidasHttpReqGet {

	public void MidasSetPicUrl(String strUrl) {
		url = strUrl;
	}
}
