/*
 * Saves and reads long values by key in a private SharedPreferences file named by prefsName. It
 * does this through one shared object whose context is captured on the first getInstance call.
 */
package com.tencent.unipay.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.unipay.common.Logger;

public class UpdateInfoStore {

	/**
	 * A context passed on any later call is ignored; the first one is kept.
	 */
	public static UpdateInfoStore getInstance(Context context) {
		if (UpdateInfoStore.instance == null) {
			UpdateInfoStore.instance = new UpdateInfoStore();
			UpdateInfoStore.instance.context = context;
		}
		return UpdateInfoStore.instance;
	}

	/**
	 * Returns 0 when the key is absent, or when reading throws after the exception is logged.
	 */
	public Long getVersionSize(String key) {
		Long size = 0l;
		try {
			size = this.context.getSharedPreferences(
					this.prefsName, Context.MODE_PRIVATE).getLong(key, 0l);
		} catch (Exception e) {
			Logger.getInstance().warn("getVersionSize", e.toString());
		}
		return size;
	}

	public void setVersionSize(String key, long size) {
		try {
			SharedPreferences.Editor editor = this.context.getSharedPreferences(
					this.prefsName, Context.MODE_PRIVATE).edit();
			editor.putLong(key, size);
			// commit writes synchronously before returning; exceptions are logged here, not
			// rethrown.
			editor.commit();
		} catch (Exception e) {
			Logger.getInstance().warn("setVersionSize", e.toString());
		}
	}

	private static UpdateInfoStore instance = null;
	private final String prefsName = "updateInfo";
	private Context context = null;

}
