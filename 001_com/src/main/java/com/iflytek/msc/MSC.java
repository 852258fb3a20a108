package com.iflytek.msc;

import android.text.TextUtils;

import com.iflytek.msc.network.MscUtil;

import java.io.File;
import java.util.HashMap;

/**
 * STAND-IN for the native MSC engine (libmsc.so through JNI) and the speech cloud behind it,
 * neither of which can be had. Plain Java with the engine's call surface: it takes the sessions,
 * parameters and audio the SDK hands it and answers in the forms the SDK parses.
 * Recognition: a simple energy endpoint detector over the 16-bit PCM (vad_timeout and
 * vad_speech_tail from the session parameters); any detected speech is answered with the text of
 * the system property "msc.standin.text" (default "你好") as result JSON (ws/cw/w/sc/mn, ls).
 * Synthesis: one short tone of PCM per character at the session's rate, volume and speed.
 * Download: dtt=NAME answers the file NAME.json from the directory in the system property
 * "msc.standin.dir", packed as the cloud packs it (4-byte length + JSON); without such a file it
 * answers that the caller's version (ver=) is current.
 */
public class MSC
{
	public static final int MSP_SUCCESS = 0;
	public static final int MSP_ERROR_NOT_INIT = 10111;
	public static final int MSP_ERROR_INVALID_HANDLE = 10108;
	public static final int MSP_ERROR_NO_DATA = 10114;

	/** Audio status of QISRAudioWrite: more audio follows / this is the last. */
	public static final int AUDIO_CONTINUE = 2;
	public static final int AUDIO_LAST = 4;
	/** Endpoint status: no speech yet, in speech, speech ended, no speech before vad_timeout. */
	public static final int EP_LOOKING = 0;
	public static final int EP_IN_SPEECH = 1;
	public static final int EP_AFTER_SPEECH = 3;
	public static final int EP_TIMEOUT = 4;
	/** Result status: result given, none yet, the last result given. */
	public static final int RESULT_OK = 0;
	public static final int RESULT_NONE = 1;
	public static final int RESULT_COMPLETE = 5;
	/** Synthesis status: more audio follows / done. */
	public static final int TTS_MORE = 1;
	public static final int TTS_DONE = 2;

	private static final int SPEECH_LEVEL = 800;

	private static boolean debug = false;
	private static boolean loggedIn = false;
	private static int sessionCount = 0;
	private static long upflow = 0;
	private static long downflow = 0;
	private static final HashMap<String, Session> sessions = new HashMap<String, Session>();

	private static class Session
	{
		String params;
		int rate;
		long samples;
		long lastSpeechSample = -1;
		boolean audioEnded;
		boolean resultGiven;
		String text;
		int textPos;
	}

	public static void DebugLog(boolean on)
	{
		debug = on;
	}

	public static synchronized int QMSPLogin(String user, String password, String params)
	{
		if (TextUtils.isEmpty(MscUtil.getParamValue(params, "appid=")))
			return MSP_ERROR_NOT_INIT;
		loggedIn = true;
		return MSP_SUCCESS;
	}

	public static synchronized int QMSPLogout()
	{
		loggedIn = false;
		return MSP_SUCCESS;
	}

	/** upflow / downflow: bytes sent to / received from the cloud. */
	public static synchronized String QMSPGetParam(String name, int[] ret)
	{
		ret[0] = MSP_SUCCESS;
		return String.valueOf(name.startsWith("upflow") ? upflow : name.startsWith("downflow") ? downflow : 0);
	}

	public static synchronized byte[] QMSPDownloadData(String params, int[] ret)
	{
		if (!loggedIn)
		{
			ret[0] = MSP_ERROR_NOT_INIT;
			return null;
		}
		byte[] json = null;
		String dir = System.getProperty("msc.standin.dir");
		if (dir != null)
			json = MscUtil.readFileBytes(new File(dir, MscUtil.getParamValue(params, "dtt=") + ".json").getPath());
		if (json == null)
			json = ("{\"version\":\"" + MscUtil.getParamValue(params, "ver=") + "\"}").getBytes();
		byte[] data = new byte[json.length + 4];
		for (int i = 0; i < 4; i++)
			data[i] = (byte) (json.length >> (24 - 8 * i));
		System.arraycopy(json, 0, data, 4, json.length);
		upflow += params.length();
		downflow += data.length;
		ret[0] = MSP_SUCCESS;
		return data;
	}

	public static synchronized byte[] QMSPUploadData(String name, byte[] data, String params, int[] ret)
	{
		if (!loggedIn)
		{
			ret[0] = MSP_ERROR_NOT_INIT;
			return null;
		}
		upflow += data.length;
		ret[0] = MSP_SUCCESS;
		return ("" + name + "_" + Integer.toHexString(java.util.Arrays.hashCode(data))).getBytes();
	}

	private static synchronized String newSession(String params, int[] ret)
	{
		if (!loggedIn)
		{
			ret[0] = MSP_ERROR_NOT_INIT;
			return null;
		}
		Session session = new Session();
		session.params = params;
		String auf = MscUtil.getParamValue(params, "auf=");
		session.rate = (auf != null && auf.contains("rate=")) ? Integer.parseInt(auf.substring(auf.indexOf("rate=") + 5)) : 16000;
		String sid = "standin-" + (++sessionCount);
		sessions.put(sid, session);
		ret[0] = MSP_SUCCESS;
		return sid;
	}

	public static String QISRSessionBegin(String grammar, String params, int[] ret)
	{
		return newSession(params, ret);
	}

	public static synchronized int QISRAudioWrite(String sid, byte[] data, int length, int audioStatus, int[] epStatus, int[] recogStatus)
	{
		Session s = sessions.get(sid);
		if (s == null)
			return MSP_ERROR_INVALID_HANDLE;
		upflow += length;
		// 10 ms frames of 16-bit little-endian mono samples; a loud frame is speech.
		int frame = s.rate / 100;
		for (int i = 0; i + 1 < length; )
		{
			long sum = 0;
			int n = 0;
			for (; n < frame && i + 1 < length; n++, i += 2)
				sum += Math.abs((short) ((data[i] & 0xFF) | (data[i + 1] << 8)));
			s.samples += n;
			if (n > 0 && sum / n > SPEECH_LEVEL)
				s.lastSpeechSample = s.samples;
		}
		long nowMs = s.samples * 1000 / s.rate;
		if (audioStatus == AUDIO_LAST)
			s.audioEnded = true;
		if (s.lastSpeechSample < 0)
			epStatus[0] = nowMs > MscUtil.getIntParam(s.params, "vad_timeout=", 3000) ? EP_TIMEOUT : EP_LOOKING;
		else if (s.audioEnded || nowMs - s.lastSpeechSample * 1000 / s.rate > MscUtil.getIntParam(s.params, "vad_speech_tail=", 700))
			epStatus[0] = EP_AFTER_SPEECH;
		else
			epStatus[0] = EP_IN_SPEECH;
		if (epStatus[0] == EP_AFTER_SPEECH)
			s.audioEnded = true;
		recogStatus[0] = RESULT_NONE;
		return MSP_SUCCESS;
	}

	public static synchronized byte[] QISRGetResult(String sid, int[] resultStatus, int waitTime, int[] ret)
	{
		Session s = sessions.get(sid);
		ret[0] = s == null ? MSP_ERROR_INVALID_HANDLE : MSP_SUCCESS;
		if (s == null || !s.audioEnded || s.resultGiven)
		{
			resultStatus[0] = (s != null && s.resultGiven) ? RESULT_COMPLETE : RESULT_NONE;
			return null;
		}
		s.resultGiven = true;
		resultStatus[0] = RESULT_COMPLETE;
		if (s.lastSpeechSample < 0)
			return null;
		String text = System.getProperty("msc.standin.text", "你好").replace("\\", "\\\\").replace("\"", "\\\"");
		byte[] result = ("{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"sc\":100,\"w\":\"" + text + "\",\"mn\":[]}]}]}").getBytes();
		downflow += result.length;
		return result;
	}

	public static synchronized byte[] QISRUploadData(String sid, String dataName, byte[] data, String params, int[] ret)
	{
		if (!sessions.containsKey(sid))
		{
			ret[0] = MSP_ERROR_INVALID_HANDLE;
			return null;
		}
		return QMSPUploadData(dataName, data, params, ret);
	}

	public static synchronized int QISRSessionEnd(String sid, String hints)
	{
		return sessions.remove(sid) == null ? MSP_ERROR_INVALID_HANDLE : MSP_SUCCESS;
	}

	public static String QTTSSessionBegin(String params, int[] ret)
	{
		return newSession(params, ret);
	}

	public static synchronized int QTTSTextPut(String sid, String text)
	{
		Session s = sessions.get(sid);
		if (s == null)
			return MSP_ERROR_INVALID_HANDLE;
		if (TextUtils.isEmpty(text))
			return MSP_ERROR_NO_DATA;
		s.text = text;
		upflow += text.length();
		return MSP_SUCCESS;
	}

	/**
	 * The audio of the next character: textPos gets its begin and end index in the text.
	 */
	public static synchronized byte[] QTTSAudioGet(String sid, int[] status, int[] textPos, int[] ret)
	{
		Session s = sessions.get(sid);
		if (s == null || s.text == null)
		{
			ret[0] = s == null ? MSP_ERROR_INVALID_HANDLE : MSP_ERROR_NO_DATA;
			return null;
		}
		ret[0] = MSP_SUCCESS;
		textPos[0] = s.textPos;
		textPos[1] = ++s.textPos;
		status[0] = s.textPos >= s.text.length() ? TTS_DONE : TTS_MORE;
		int speed = Math.max(1, MscUtil.getIntParam(s.params, "spd=", 50));
		int samples = s.rate * 10 / speed / 2;
		double amplitude = 120.0 * MscUtil.getIntParam(s.params, "vol=", 50);
		double freq = 200 + s.text.charAt(textPos[0]) % 300;
		byte[] pcm = new byte[samples * 2];
		for (int i = 0; i < samples; i++)
		{
			short v = (short) (amplitude * Math.sin(2 * Math.PI * freq * i / s.rate));
			pcm[2 * i] = (byte) v;
			pcm[2 * i + 1] = (byte) (v >> 8);
		}
		downflow += pcm.length;
		return pcm;
	}

	public static int QTTSSessionEnd(String sid, String hints)
	{
		return QISRSessionEnd(sid, hints);
	}
}
