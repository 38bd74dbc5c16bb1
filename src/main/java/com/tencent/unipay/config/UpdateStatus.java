/*
 * Three integer update-state codes, 0, 1 and 2, kept as static fields.
 */
package com.tencent.unipay.config;

public class UpdateStatus {
/**
 * 此类的作用是用来指定是否存在更新，和更新状态的常量
 */
	public static int STATE_NONE = 0;
	public static int STATE_UPDATING = 1;
	public static int STATE_NEED_UPDATE = 2;
}
