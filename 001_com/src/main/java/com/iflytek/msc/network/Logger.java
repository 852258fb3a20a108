package com.iflytek.msc.network;

import android.util.Log;

import com.iflytek.resource.MscSetting;

/** Logcat output of the SDK, only while MscSetting.b (debug log) is set. */
public class Logger
{
	private static final String TAG = "MSC";

	public static void log(String message)
	{
		if (MscSetting.b)
			Log.d(TAG, message);
	}

	public static void debug(String message)
	{
		log(message);
	}
}
