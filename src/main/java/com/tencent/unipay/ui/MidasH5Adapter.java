/*
 * Defines the function names and result codes that H5 pay pages use, and answers the page's
 * version query with a single-quoted, JSON-style string.
 */
package com.tencent.unipay.ui;

import android.text.TextUtils;

import com.tencent.midas.comm.APLog;
import com.tencent.unipay.comm.MidasTools;

/**
 * H5 页面基础数据请求响应
 */
public class MidasH5Adapter {

	protected String h5Msg = "";
	protected static final String FUNC_NET = "payNet";
	protected static final String FUNC_GAME = "payGame";
	protected static final String FUNC_ACCOUNT = "payAccount";
	protected static final String FUNC_SUBSCRIBE = "paySubscribe";
	protected static final String FUNC_MONTH = "payMonth";
	protected static final String FUNC_GOODS = "payGoods";
	protected static final String FUNC_LOGIN = "login";
	protected static final String FUNC_VERSION = "getVersion";
	protected static final String FUNC_LAUNCH_TIME = "launchTime";
	protected static final String FUNC_FIRSTLOGIN = "isFirstLogin";
	protected static final String FUNC_CHANGE_QQ = "changeForQQ";
	
	protected static final String FUNC_LOGOUT = "logout";
	protected static final String RET_LOGINOUT = "1018";
	protected static final String RET_NETWORK_SYSTEM = "-1002";
	protected static final String RET_USER_CANCEL = "2";
	protected static final String RET_VESION_NOT_SUPPORT = "-1001";
	

	/**
	 * 获取版本号
	 */
	public String getVersion() {
		// The fallback is used when MidasTools reports an empty version name or throws; an
		// exception is only logged and never reaches the page.
		String versionString = "2.5.0";
		try {
			if (!TextUtils.isEmpty(MidasTools.getVersionName()))
				versionString = MidasTools.getVersionName();
		} catch (Exception e) {
			APLog.i("MidasH5Adapter", e.toString());
		}
		// For example, a version name of "3.1.0" yields
		// {'resultCode':'0','version':'3.1.0','resultMsg':''}.
		return "{'resultCode':'0','version':'" + versionString
				+ "','resultMsg':''}";
	}

}
