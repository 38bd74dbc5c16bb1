package com.tencent.unipay.common;

import android.util.Base64;

/**
 * Turns stored bytes into text and back: the Base64 text that UnipayDataStorage also writes.
 */
public class TextCipher
{
	public static String encode(byte[] data)
	{
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text)
	{
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
