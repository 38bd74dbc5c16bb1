package com.tencent.unipay.request;

import com.tencent.unipay.download.BaseHttpRequest;
import com.tencent.unipay.download.DownloadListener;
import com.tencent.unipay.update.PicDownloadCallback;

/**
 * Brings what a BaseHttpRequest reports, on its own thread, to the observer of a tag on the main
 * thread. handleData turns the received bytes into the result code before the observer hears of
 * the success; a stopped request reports nothing more.
 */
public class TaskRelay implements DownloadListener, PicDownloadCallback {
	private final String tag;
	private volatile boolean done = false;
	private int resultCode = -1;
	private byte[] data;

	public TaskRelay(String tag) {
		this.tag = tag;
	}

	/**
	 * Runs on the request's thread with the bytes received; returns the result code.
	 */
	protected int handleData(byte[] data) {
		return 0;
	}

	protected void post(Runnable runnable) {
		RequestDispatcher.getInstance().post(runnable);
	}

	@Override
	public int getResultCode() {
		return resultCode;
	}

	@Override
	public byte[] getData() {
		return data;
	}

	@Override
	public void onConnect(BaseHttpRequest request) {
	}

	@Override
	public void onDownloadStart(final BaseHttpRequest request) {
		if (done) {
			return;
		}
		post(new Delivery() {
			@Override
			void deliver(TaskCallback callback) {
				callback.onStart(request);
			}
		});
	}

	@Override
	public void onProgress(final byte[] buf, final int length, final long downloadedBytes, final BaseHttpRequest request) {
		if (done) {
			return;
		}
		post(new Delivery() {
			@Override
			void deliver(TaskCallback callback) {
				callback.onProgress(buf, length, downloadedBytes, request);
			}
		});
	}

	@Override
	public void onFinish(BaseHttpRequest request) {
		if (done) {
			return;
		}
		done = true;
		data = request.getData();
		resultCode = handleData(data);
		post(new Delivery() {
			@Override
			void deliver(TaskCallback callback) {
				callback.onSuccess(TaskRelay.this);
				callback.onFinish(TaskRelay.this);
			}
		});
	}

	@Override
	public void onError(BaseHttpRequest request, String errorInfo) {
		if (done) {
			return;
		}
		done = true;
		resultCode = -1;
		post(new Delivery() {
			@Override
			void deliver(TaskCallback callback) {
				callback.onFailure(TaskRelay.this);
				callback.onFinish(TaskRelay.this);
			}
		});
	}

	@Override
	public void onStop(final BaseHttpRequest request) {
		if (done) {
			return;
		}
		done = true;
		post(new Delivery() {
			@Override
			void deliver(TaskCallback callback) {
				callback.onCancel(request);
			}
		});
	}

	/**
	 * Runs on the main thread and hands the event to the tag's observer, if it has one.
	 */
	private abstract class Delivery implements Runnable {
		abstract void deliver(TaskCallback callback);

		@Override
		public void run() {
			TaskCallback callback = RequestDispatcher.getInstance().getCallback(tag);
			if (callback != null) {
				deliver(callback);
			}
		}
	}
}
