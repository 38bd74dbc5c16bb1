package com.tencent.unipay.request;

import com.tencent.unipay.download.BaseHttpRequest;

/**
 * What an observer of a request hears, on the main thread. onSuccess or onFailure comes first,
 * onFinish after either.
 */
public interface TaskCallback {

	void onStart(BaseHttpRequest task);

	void onProgress(byte[] buf, int offset, long progress, BaseHttpRequest task);

	void onSuccess(ResponseCallback task);

	void onFailure(ResponseCallback task);

	void onFinish(ResponseCallback task);

	void onCancel(BaseHttpRequest task);
}
