/*
 * Drives one engine synthesis session. run waits up to LOGIN_WAIT for MscCore's login, begins a
 * session and puts the whole text. It then pulls audio pieces until the engine reports done or
 * stop is called. stop only sets a flag that the loop and the listener calls check, so after it no
 * further pieces, onEnd or engine errors reach the listener. The session is ended in finally
 * whenever one was begun.
 */
package com.iflytek.msc.tts;

import android.content.Context;
import android.os.SystemClock;

import com.iflytek.msc.DeviceIdProvider;
import com.iflytek.msc.MSC;
import com.iflytek.msc.network.Logger;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerBufferListener;

import java.util.ArrayList;

/**
 * One synthesis session on its own thread: puts the text to the engine and passes each piece of
 * PCM, with the text span it covers, to the listener; then onEnd, or onError.
 */
public class TtsSession implements Runnable
{
	public static final int DOWNFLOW_DEFAULT = 0;
	public static final int UPFLOW_DEFAULT = 0;

	private static final long LOGIN_WAIT = 10000;

	private final Context context;
	private volatile boolean stopped = false;
	private String text;
	private String params;
	private SynthesizerBufferListener listener;

	public TtsSession(Context context)
	{
		this.context = context;
	}

	public void start(String text, String params, SynthesizerBufferListener listener)
	{
		this.text = text;
		this.params = params;
		this.listener = listener;
		new Thread(this).start();
	}

	public void stop()
	{
		this.stopped = true;
	}

	@Override
	public void run()
	{
		String sid = null;
		try
		{
			// the login runs on SynthesizerEngine's init thread and may not be done yet
			long begin = SystemClock.elapsedRealtime();
			while (!MscCore.isAvailable() && !this.stopped)
			{
				if (SystemClock.elapsedRealtime() - begin > LOGIN_WAIT)
					throw new SpeechError(2, 30000);
				Thread.sleep(50L);
			}
			int[] ret = new int[1];
			sid = MSC.QTTSSessionBegin(DeviceIdProvider.buildTtsParams(this.context, this.params, "utf8"), ret);
			if (ret[0] != MSC.MSP_SUCCESS)
				throw new SpeechError(5, ret[0]);
			ret[0] = MSC.QTTSTextPut(sid, this.text);
			if (ret[0] != MSC.MSP_SUCCESS)
				throw new SpeechError(13, ret[0]);
			// Starting at TTS_MORE makes the loop run at least once.
			int[] status = new int[] { MSC.TTS_MORE };
			int[] pos = new int[2];
			while (!this.stopped && status[0] != MSC.TTS_DONE)
			{
				byte[] audio = MSC.QTTSAudioGet(sid, status, pos, ret);
				if (ret[0] != MSC.MSP_SUCCESS)
					throw new SpeechError(5, ret[0]);
				if (audio != null && !this.stopped)
				{
					ArrayList buffer = new ArrayList();
					buffer.add(audio);
					// Progress is the share of text up to the piece's end: with 8 characters the
					// third piece ends at 3 and reports 3*100/8 = 37.
					this.listener.onBufferReceived(buffer, pos[1] * 100 / this.text.length(), pos[0], pos[1]);
				}
			}
			if (!this.stopped)
				this.listener.onEnd();
		}
		catch (SpeechError e)
		{
			if (!this.stopped)
				this.listener.onError(e);
		}
		catch (InterruptedException e)
		{
			this.listener.onError(new SpeechError(e));
		}
		finally
		{
			Logger.log("tts session end");
			if (sid != null)
				MSC.QTTSSessionEnd(sid, this.stopped ? "user abort" : "");
		}
	}
}
