package com.tencent.unipay.request;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Holds the observer of each tag ("updateapk", "downloadapk", "downloadpic") and brings what a
 * request reports to it on the main thread. A new observer of a tag takes the place of the old.
 */
public class RequestDispatcher {
	private static RequestDispatcher instance = null;
	private final HashMap<String, ObserverEntry> observers = new HashMap<String, ObserverEntry>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized RequestDispatcher getInstance() {
		if (instance == null) {
			instance = new RequestDispatcher();
		}
		return instance;
	}

	public synchronized void addObserver(ObserverEntry entry, String tag) {
		entry.setTag(tag);
		observers.put(tag, entry);
	}

	synchronized TaskCallback getCallback(String tag) {
		ObserverEntry entry = observers.get(tag);
		return entry == null ? null : entry.getCallback();
	}

	void post(Runnable runnable) {
		mainHandler.post(runnable);
	}
}
