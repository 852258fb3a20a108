package com.iflytek.msc.network;

import android.util.Base64;

/** Encodes bytes for a URL query (URL-safe Base64, one line). */
public class BytesEncoder
{
	public static String encode(byte[] data)
	{
		return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
