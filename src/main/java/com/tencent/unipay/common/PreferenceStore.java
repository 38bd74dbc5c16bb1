/*
 * Reads and writes string values in one private SharedPreferences file, and each write commits
 * synchronously. Login data is stored as an openId entry plus a TextCipher-encoded
 * "openKey=…&uin=…" string kept under that openId. getValue reverses this layout for the uin and
 * openKey keys and reads every other key directly.
 */
package com.tencent.unipay.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PreferenceStore
{
    public String getValue(Context context, String key)
    {
        String result = null;

		SharedPreferences prefs = context.getSharedPreferences(
				"Unipay", Context.MODE_PRIVATE);
		String loginState = prefs.getString("loginState", "");
		// uin and openKey come back only when loginState is "true" and are null otherwise, while
		// any other missing key gives an empty string.
		if ("uin".equals(key) || "openKey".equals(key))
		{
			if ("true".equals(loginState))
			{
				// stored under the openId as "openKey=...&uin=..."
				String openId = prefs.getString("openId", "");
				String encrypted = prefs.getString(openId, "");
				String decrypted = new String(TextCipher.decode(encrypted));
				String[] items = decrypted.split("&");
				// Item 0 holds openKey and item 1 holds uin, keeping the text after the last "=",
				// e.g. "openKey=ab&uin=42" yields "42" for uin; this relies on neither value
				// containing "&".
				if ("uin".equals(key))
				{
					result = items[1].substring(items[1].lastIndexOf("=") + 1,
							items[1].length());
				} else if ("openKey".equals(key))
				{
					result = items[0].substring(items[0].lastIndexOf("=") + 1,
							items[0].length());
				}
			}
		} else
		{
			result = prefs.getString(key, "");
		}

		return result;
	}

	public void clearAll(Context context)
	{
		try
		{
			SharedPreferences prefs = context.getSharedPreferences("Unipay", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.clear();
			// The first-open marker for the current version code is written back, so isFirstLaunch
			// still reports false after a clear.
			editor.putString("isFirstOpen"+SdkUtil.getVersionCode(), "false");
			editor.commit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void putValue(Context context, String key, String value)
	{
		SharedPreferences prefs = context.getSharedPreferences("Unipay", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();			
		editor.putString(key, value);
		editor.commit();
	}

	public void saveLoginInfo(Context context, String openId, String openKey, String pf, String uin)
	{
		SharedPreferences prefs = context.getSharedPreferences(
				"Unipay", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("openId", openId);
		editor.putString("loginState", "true");
		
		// The openId itself becomes the preference key for the encoded pair, which is the key
		// getValue looks up.
		String raw = "openKey="+openKey+"&uin="+uin;
		String encrpyted = TextCipher.encode(raw.getBytes());
		editor.putString(openId, encrpyted);
		editor.commit();
	}
	
	@SuppressWarnings("unchecked")
    public void putAll(Context context, HashMap properties)
	{
		SharedPreferences prefs = context.getSharedPreferences(
				"Unipay", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
		
		for (Object entry : properties.entrySet()) 
		{
			// Every key and value must be a String; anything else throws ClassCastException here,
			// before commit, so nothing is saved.
			String key = ((Map.Entry<String,String>)entry).getKey();
			String value = ((Map.Entry<String,String>)entry).getValue();
			editor.putString(key, value);
		}
		
		editor.commit();
	}
}
