/*
 * Stores apk sizes in a private SharedPreferences file named "updateInfo", keyed by version code,
 * behind a lazily created shared instance.
 */
package com.tencent.unipay.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.unipay.common.Logger;

/**
 * 用于存储/读取更新信息
 * 
 */
public class UpdateInfoStore {

	private final String prefsName = "updateInfo";
	private static UpdateInfoStore instance = null;
	private Context context = null;

	public static UpdateInfoStore getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateInfoStore();
			// Only the context from the first call is kept; contexts passed in later calls are
			// ignored.
			instance.context = context;
		}
		return instance;
	}

	/**
	 * 读apk文件大小
	 */
	public Long getVersionSize(String versionCode) {
		// Returns 0 for an unknown version and also when the read fails.
		Long psize = 0l;
		try {
			SharedPreferences get = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			psize = get.getLong(versionCode, 0);
		} catch (Exception e) {
			Logger.getInstance().warn("getVersionSize", e.toString());
		}
		return psize;
	}

	/**
	 * 写apk文件大小
	 */
	public void setVersionSize(String versionCode, long size) {
		try {
			SharedPreferences get = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = get.edit();
			editor.putLong(versionCode, size);
			// commit writes to storage before returning; any failure is logged and dropped.
			editor.commit();
		} catch (Exception e) {
			Logger.getInstance().warn("setVersionSize", e.toString());
		}
	}

}
