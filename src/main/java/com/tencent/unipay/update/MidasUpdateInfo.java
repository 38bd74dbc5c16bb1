/*
 * Holds the update details fetched from the update server in one lazily created shared instance.
 * singleton() creates that instance, and every getter and setter reads or writes its fields rather
 * than the receiver's own, so singleton() must run before any accessor is used.
 */
package com.tencent.unipay.update;

import android.os.Environment;

/**
 * 从更新服务器获取的信息
 */
public class MidasUpdateInfo {
	
	private static MidasUpdateInfo gInstance  = null;
	private String apkFilePath = "";
	private String apkVersion = "";
	private String apkSize = "";
	private String apkUrl = "";
	private String apkInfo = "";
	
	//从服务器获取的数值
	private int isUpdate = -1;
	//apk下载到本地的路径
	private String localPath = "";
	
	public MidasUpdateInfo(){
		// The download directory is fixed once, at construction, under the external storage root;
		// no setter changes it.
		localPath = Environment.getExternalStorageDirectory().getPath() + "/TencentUnipay/download";
	}
	
	static public MidasUpdateInfo singleton() {
		if(null == gInstance){
			gInstance = new MidasUpdateInfo();
		}
		return gInstance;
	}
	
	public String getApkFilePath() {
		return gInstance.apkFilePath;
	}
	
	public String getApkInfo() {
		return gInstance.apkInfo;
	}
	
	public String getApkUrl() {
		return gInstance.apkUrl;
	}
	
	public String getApkVersion() {
		return gInstance.apkVersion;
	}
	
	public String getApk_size() {
		return gInstance.apkSize;
	}
	
	/**
	 * Returns -1 until setIsUpdate stores a server value, such as the MidasUpdateConfig states 0,
	 * 1 or 2.
	 */
	public int getIsUpdate() {
		return gInstance.isUpdate;
	}
	
	public String getLocalPath() {
		return gInstance.localPath;
	}
	
	public void setApkFilePath(String apkFilePath) {
		gInstance.apkFilePath = apkFilePath;
	}
	
	public void setApkInfo(String apkInfo) {
		gInstance.apkInfo = apkInfo;
	}
	
	public void setApkUrl(String apkUrl) {
		gInstance.apkUrl = apkUrl;
	}
	
	public void setApkVersion(String apkVersion) {
		gInstance.apkVersion = apkVersion;
	}
	
	public void setApk_size(String apk_size) {
		gInstance.apkSize = apk_size;
	}
	
	public void setIsUpdate(int isUpdate) {
		gInstance.isUpdate = isUpdate;
	}
}
