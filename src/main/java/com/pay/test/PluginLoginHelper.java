/*
 * WtloginHelper subclass that only passes the context to its superclass.
 */
package com.pay.test;

import android.content.Context;

import oicq.wlogin_sdk.request.WtloginHelper;

public class PluginLoginHelper extends WtloginHelper
{

	public PluginLoginHelper(Context context)
	{
		super(context);
	}

}
