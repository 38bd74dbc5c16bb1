package com.tencent.unipay.request;

/**
 * One observer of a request: the tag it waits on and the callback that hears it.
 */
public class ObserverEntry {
	private String tag = "";
	private TaskCallback callback;

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public void setCallback(TaskCallback callback) {
		this.callback = callback;
	}

	public TaskCallback getCallback() {
		return callback;
	}
}
