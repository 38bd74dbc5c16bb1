package com.tencent.unipay.update;

import com.tencent.unipay.request.ResponseCallback;

/**
 * A finished download that also hands over the bytes it received.
 */
public interface PicDownloadCallback extends ResponseCallback {
	byte[] getData();
}
