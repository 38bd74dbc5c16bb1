package com.tencent.unipay.update;

/**
 * 版本的更新状态
 */
public class MidasUpdateConfig {
	//更新状态：不需要更新
	public static int NO_UPDATE = 0;
	//更新状态：建议更新
	public static int RECOMMEND_UPDATE = 1;
	//更新状态：强制更新
	public static int NEED_UPDATE = 2;
}
