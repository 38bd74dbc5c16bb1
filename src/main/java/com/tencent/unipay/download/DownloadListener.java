package com.tencent.unipay.download;

/**
 * What a BaseHttpRequest reports while it runs, on its own thread.
 */
public interface DownloadListener {

	void onConnect(BaseHttpRequest request);

	void onDownloadStart(BaseHttpRequest request);

	void onProgress(byte[] buf, int length, long downloadedBytes, BaseHttpRequest request);

	void onFinish(BaseHttpRequest request);

	void onError(BaseHttpRequest request, String errorInfo);

	void onStop(BaseHttpRequest request);
}
