/*
 * Wraps the engine's login, download and upload calls behind one class-wide login flag. init must
 * succeed before download, upload or request, or the engine answers not-initialised. Each of these
 * passes its parameters through DeviceIdProvider.buildParams and turns any nonzero engine code
 * into error 5.
 */
package com.iflytek.msc.session2;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.msc.DeviceIdProvider;
import com.iflytek.msc.MSC;
import com.iflytek.speech.SpeechError;

import java.io.IOException;

/**
 * Data transfers with the speech cloud through the engine (MSC): login once, then download,
 * upload or request by parameters.
 */
class SpeechTransfer
{
	private static boolean loggedIn = false;

	static synchronized void init(Context context, String appId, String userId, String key) throws SpeechError, IOException
	{
		if (loggedIn)
			return;
		// key carries the login parameters ("appid=..."); appId and userId are added when given.
		String params = key;
		// Example: appId "123" with key "x=1" gives "appid=123,x=1", an empty key gives
		// "appid=123", and a key already holding appid= is left alone.
		if (!TextUtils.isEmpty(appId) && (params == null || !params.contains("appid=")))
			params = "appid=" + appId + (TextUtils.isEmpty(params) ? "" : "," + params);
		int[] ret = new int[1];
		ret[0] = MSC.QMSPLogin(userId, null, DeviceIdProvider.buildLoginParams(context, userId, params));
		if (ret[0] != 0)
			throw new SpeechError(5, ret[0]);
		loggedIn = true;
	}

	static synchronized void release()
	{
		if (loggedIn)
			MSC.QMSPLogout();
		loggedIn = false;
	}

	byte[] download(Context context, String params) throws SpeechError
	{
		int[] ret = new int[1];
		byte[] data = MSC.QMSPDownloadData(DeviceIdProvider.buildParams(context, params), ret);
		if (ret[0] != 0)
			throw new SpeechError(5, ret[0]);
		return data;
	}

	byte[] upload(Context context, String name, byte[] data, String params) throws SpeechError
	{
		int[] ret = new int[1];
		byte[] result = MSC.QMSPUploadData(name, data, DeviceIdProvider.buildParams(context, params), ret);
		if (ret[0] != 0)
			throw new SpeechError(5, ret[0]);
		return result;
	}

	byte[] request(Context context, String params, String extra) throws SpeechError
	{
		// A request is an unnamed upload whose body is extra encoded in the platform's default
		// charset.
		return upload(context, null, extra.getBytes(), params);
	}
}
