package com.iflytek.msc.session;

import android.content.Context;

import com.iflytek.msc.DeviceIdProvider;
import com.iflytek.msc.MSC;
import com.iflytek.msc.network.Logger;
import com.iflytek.msc.network.MscUtil;
import com.iflytek.speech.SpeechError;

import java.io.IOException;

/**
 * One recognition session of the engine (MSC), plus the engine login that every session needs.
 */
public class MscSession
{
	private static boolean loggedIn = false;

	private String sessionId = null;
	String params = null;

	/**
	 * Logs in to the engine with the SDK's parameters ("appid=..."); later calls do nothing.
	 */
	public static synchronized void init(Context context, String params) throws SpeechError, IOException
	{
		if (loggedIn)
			return;
		int ret = MSC.QMSPLogin(null, null, DeviceIdProvider.buildLoginParams(context, null, params));
		if (ret != MSC.MSP_SUCCESS)
			throw new SpeechError(5, ret);
		loggedIn = true;
	}

	static boolean isLoggedIn()
	{
		return loggedIn;
	}

	public static synchronized void destroy()
	{
		if (loggedIn)
			MSC.QMSPLogout();
		loggedIn = false;
	}

	public static int getFlowBytes(String name)
	{
		int[] ret = new int[1];
		return MscUtil.getIntParam("v=" + MSC.QMSPGetParam(name, ret), "v=", 0);
	}

	/**
	 * Returns false while the engine cannot take a new session yet, so the caller polls.
	 */
	public boolean sessionBegin(Context context, String params, String grammar, String scene, boolean longSpeech) throws SpeechError
	{
		int[] ret = new int[1];
		this.params = (context == null) ? params : DeviceIdProvider.buildRecognizeParams(context, scene, params, longSpeech);
		this.sessionId = MSC.QISRSessionBegin(grammar, this.params, ret);
		if (ret[0] != MSC.MSP_SUCCESS)
			throw new SpeechError(5, ret[0]);
		return this.sessionId != null;
	}

	/** Writes audio and returns the endpoint status. */
	public int audioWrite(byte[] data, boolean last) throws SpeechError
	{
		int[] ep = new int[1];
		int[] recog = new int[1];
		int ret = MSC.QISRAudioWrite(this.sessionId, data, data.length, last ? MSC.AUDIO_LAST : MSC.AUDIO_CONTINUE, ep, recog);
		if (ret != MSC.MSP_SUCCESS)
			throw new SpeechError(5, ret);
		return ep[0];
	}

	/**
	 * The next result, or null when none is ready; status[0] becomes MSC.RESULT_COMPLETE after
	 * the last one.
	 */
	public byte[] getResult(int[] status) throws SpeechError
	{
		int[] ret = new int[1];
		byte[] result = MSC.QISRGetResult(this.sessionId, status, 0, ret);
		if (ret[0] != MSC.MSP_SUCCESS)
			throw new SpeechError(5, ret[0]);
		return result;
	}

	/** Uploads named data for recognition; returns the id the engine gives it. */
	public String upload(String name, byte[] data, String params) throws SpeechError, IOException
	{
		int[] ret = new int[1];
		byte[] id = MSC.QISRUploadData(this.sessionId, name, data, params, ret);
		if (ret[0] != MSC.MSP_SUCCESS)
			throw new SpeechError(5, ret[0]);
		return new String(id, "utf-8");
	}

	public void sessionEnd(String hints)
	{
		if (this.sessionId != null)
		{
			Logger.log("QISRSessionEnd " + this.sessionId);
			MSC.QISRSessionEnd(this.sessionId, hints);
			this.sessionId = null;
		}
	}
}
