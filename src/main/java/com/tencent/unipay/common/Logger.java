/*
 * Lazily created shared logger that writes "in | out" lines to the Android log under one fixed
 * tag.
 */
package com.tencent.unipay.common;

import android.util.Log;

public class Logger
{
    private static boolean debugEnabled = true;
	
	private static Logger instance = null;
	
	private final String tag = "TencentUnipay";
	
	public Logger()
	{

	}

	public static Logger getInstance()
	{
		return (instance == null ? (instance=new Logger()) : instance);
	}
	
	public void info(String in, String out)
	{
		// Info lines are gated by debugEnabled, which starts true; warnings always print.
		if(debugEnabled)
		{
		    Log.i(tag, in + " | " + out);
		}
	}
	
	public void warn(String in, String out)
	{
        Log.w(tag, in + " | " + out);
	}

}
