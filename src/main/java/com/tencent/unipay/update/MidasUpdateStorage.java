/*
 * Persists each download's file size in the private "updateInfo" SharedPreferences file, keyed by
 * the file's URL, so a size saved by setVersionSize is read back by getVersionSize across
 * restarts. Both methods use the instance returned by singleton(Context) and need the context it
 * holds.
 */
package com.tencent.unipay.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.unipay.common.Logger;

/**
 * 把版本更新信息存储到内部存储区，永久保存。
 */

public class MidasUpdateStorage {
	private static MidasUpdateStorage instance = null;
	private Context context;
	
	/**
	 * SharedPreferences存储，对应updateInfo文件
	 */
	private final String UPDATE_INFO = "updateInfo";
	
	public MidasUpdateStorage(){
		this.context = null;
	}
	
	/**
	 * 单例，获取MidasUpdateStorage对象
	 * @param context	当前context
	 * @return	返回当前MidasUpdateStorage对象
	 */
	public static MidasUpdateStorage singleton(Context context){
		if(instance == null){
			instance = new MidasUpdateStorage();
			// Only the first caller's context is kept; later calls return the same instance and
			// ignore their argument.
			instance.context = context;
		}
		return instance;
	}
	
	/**
	 * 获取对应文件大小
	 * @param strUrl	文件的URL地址
	 * @return	返回当前对应URL的文件大小
	 */
	public Long getVersionSize(String strUrl){
		SharedPreferences preference;
		long size = 0l;
		
		try {
			
			preference = context.getSharedPreferences(UPDATE_INFO, Context.MODE_PRIVATE);
			// An unknown URL yields the default 0, as does any exception caught below.
			size = preference.getLong(strUrl, 0);	
			
		} catch (Exception e) {
			Logger.getInstance().warn("getVersionSize", e.toString());
		}
		
		return size;
	}
	
	/**
	 * 设置对应文件大小
	 * @param strUrl	文件的URL地址
	 * @param size	当前URL文件大小
	 */
	public void setVersionSize(String strUrl, long size){
		SharedPreferences preference;

		try {
			
			preference = context.getSharedPreferences(UPDATE_INFO, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preference.edit();
			editor.putLong(strUrl, size);
			// commit() writes synchronously before returning.
			editor.commit();
			
		} catch (Exception e) {
			Logger.getInstance().warn("setVersionSize", e.toString());
		}
	}
}
