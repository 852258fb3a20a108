/*
 * Keeps one class-wide engine login for synthesis. init logs in once and sets available, which
 * TtsSession polls before it opens a session; release logs out and clears it.
 */
package com.iflytek.msc.tts;

import android.content.Context;

import com.iflytek.msc.DeviceIdProvider;
import com.iflytek.msc.MSC;
import com.iflytek.msc.network.MscUtil;
import com.iflytek.speech.SpeechError;

import java.io.IOException;

/**
 * The engine login that synthesis needs: init runs once on SynthesizerEngine's init thread.
 */
public class MscCore
{
	/**
	 * volatile because synthesis threads read it without the lock that init holds.
	 */
	private static volatile boolean available = false;

	/** appId is the SDK's parameter string ("appid=..."). */
	public static synchronized void init(Context context, String appId) throws SpeechError, IOException
	{
		if (available)
			return;
		int ret = MSC.QMSPLogin(null, null, DeviceIdProvider.buildLoginParams(context, null, appId));
		if (ret != MSC.MSP_SUCCESS)
			throw new SpeechError(5, ret);
		available = true;
	}

	public static boolean isAvailable()
	{
		return available;
	}

	public static synchronized void release()
	{
		if (available)
			MSC.QMSPLogout();
		available = false;
	}

	public static int getFlowBytes(String name)
	{
		int[] ret = new int[1];
		// The engine gives the counter as text, and the v= prefix lets getIntParam parse it, with
		// 0 as fallback.
		return MscUtil.getIntParam("v=" + MSC.QMSPGetParam(name, ret), "v=", 0);
	}
}
