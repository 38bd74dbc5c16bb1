/*
 * Keeps one shared record of an APK download: where to fetch it, the expected version and
 * checksum, its size as text, the local file path, a download directory and a numeric state. The
 * accessors work on the single static object rather than on the receiver. So a value set through
 * any DownloadConfig reference is what every other caller reads next.
 */
package com.tencent.unipay.config;

import android.os.Environment;

/**
 * Holds the URL, APK version, checksum, APK size text and state of the current download for the
 * whole process. Every accessor goes through the static instance, so getInstance must run before
 * any of them.
 */
public class DownloadConfig {
	public static DownloadConfig getInstance() {
		if (null == DownloadConfig.instance) {
			DownloadConfig.instance = new DownloadConfig();
		}
		return DownloadConfig.instance;
	}

	public int getDownloadState() {
		return DownloadConfig.instance.downloadState;
	}

	public String getDownloadUrl() {
		return DownloadConfig.instance.downloadUrl;
	}

	public String getApkVersion() {
		return DownloadConfig.instance.apkVersion;
	}

	public String getMd5() {
		return DownloadConfig.instance.md5;
	}

	public String getApkSize() {
		return DownloadConfig.instance.apkSize;
	}

	public String getDownloadDir() {
		return DownloadConfig.instance.downloadDir;
	}

	public String getApkPath() {
		return DownloadConfig.instance.apkPath;
	}

	public void setApkPath(String apkPath) {
		DownloadConfig.instance.apkPath = apkPath;
	}

	public void setDownloadState(int downloadState) {
		DownloadConfig.instance.downloadState = downloadState;
	}

	public void setDownloadUrl(String downloadUrl) {
		DownloadConfig.instance.downloadUrl = downloadUrl;
	}

	public void setApkVersion(String apkVersion) {
		DownloadConfig.instance.apkVersion = apkVersion;
	}

	public void setMd5(String md5) {
		DownloadConfig.instance.md5 = md5;
	}

	public void setApkSize(String apkSize) {
		DownloadConfig.instance.apkSize = apkSize;
	}

	private static DownloadConfig instance = null;
	private String downloadUrl = "";
	private String apkVersion = "";
	/**
	 * Starts at -1, which is outside the 0 to 2 codes in UpdateStatus, so a fresh object matches
	 * none of them.
	 */
	private int downloadState = -1;
	private String md5 = "";
	private String apkSize = "";
	private String apkPath = "";
	/**
	 * Fixed from the external storage root when the object is built; no setter changes it, and
	 * apkPath is set on its own.
	 */
	private String downloadDir = Environment.getExternalStorageDirectory()
			.getPath() + "/TencentUnipay/download/";

}
