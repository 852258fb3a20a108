/*
 * Keeps one TtsSession at a time for text-to-speech. Construction starts SynthesizerInitThread so
 * that MscCore initialises off the calling thread. startSynthesizing stops any running session
 * before starting a new one, whose callbacks go through a SynthesizerListenerProxy. cancel and
 * destroy stop the session, and destroy also releases MscCore and clears the singleton.
 */
package com.iflytek.speech;

import android.content.Context;

import com.iflytek.msc.tts.MscCore;
import com.iflytek.msc.tts.TtsSession;

public class SynthesizerEngine 
{
	private static SynthesizerEngine instance = null;
	
	/**
	 * Static, so the last constructed engine's appId is what SynthesizerInitThread and getAppId
	 * read.
	 */
	static String appId = "";
	
	Context context = null;
	private TtsSession synthesizer = null;
	
	private SynthesizerEngine(Context context, String appId)
	{
		this.context = context;
		SynthesizerEngine.appId = appId;
		// 启动初始化线程
		new SynthesizerInitThread(this).start();
	}
	
	public static SynthesizerEngine getInstance(Context context, String appId)
	{
		if(instance == null)
		{
			instance = new SynthesizerEngine(context, appId);
		}
		return instance;
	}

	public static String getAppId()
	{
		return appId;
	}
	
	public int getDownflowBytes(boolean isGetCacheResults) 
	{
		if (isGetCacheResults) 
		{
			return MscCore.getFlowBytes("downflow\ufffd\ufffd");
		}
		else 
		{
			return TtsSession.DOWNFLOW_DEFAULT;
		}
	}

	public void setPitch(int pitch)
	{
		SpeechConfig.setSynthPitch(pitch);
	}

	public void setSampleRate(SpeechConfig.RATE rate)
	{
		SpeechConfig.setSynthSampleRate(rate);
	}

	public void setVoiceName(String name)
	{
		SpeechConfig.setVoiceName(name);
	}

	public boolean startSynthesizing(String text, String paramsOnce, SynthesizerBufferListener listener)
	{
		boolean ret = false;
		synchronized (this) 
		{
			// A null listener starts nothing, and the method returns false.
			if (listener != null) 
			{
				SynthesizerListenerProxy proxy = new SynthesizerListenerProxy(this, listener);
				if (synthesizer != null) 
				{
					synthesizer.stop();
				}

				synthesizer = new TtsSession(context);
				synthesizer.start(text, paramsOnce, proxy);

				// The return value is MscCore.isAvailable() at this moment, not an outcome of the
				// new session.
				ret = MscCore.isAvailable();
			}
		}

		return ret;
	}

	public int getUpflowBytes(boolean isGetCacheResults) 
	{
		if (isGetCacheResults) 
		{
			return MscCore.getFlowBytes("upflow\ufffd\ufffd");
		}
		else 
		{
			return TtsSession.UPFLOW_DEFAULT;
		}	
	}

	public void setBackgroundSound(String bgString)
	{
		SpeechConfig.setBackgroundSound(bgString);
	}

	public void setSpeed(int speed)
	{
		SpeechConfig.setSpeed(speed);
	}

	/**
	 * 停止合成并释放引用资源
	 */
	public void destroy()
	{
		synchronized (this) 
		{
			if(synthesizer != null)
			{
				synthesizer.stop();
				synthesizer = null;
			}
			// Only the current singleton releases MscCore, so destroying a replaced engine leaves
			// the shared core alone.
			if (instance == this)
			{
				MscCore.release();
				instance = null;
			}
		}
	}

	public void cancel()
	{
		synchronized (this)
		{
			if (synthesizer != null) 
			{
				synthesizer.stop();
			}
			synthesizer = null;
		}
	}

	public void setVolume(int volume) 
	{
		SpeechConfig.setVolume(volume);
	}

	@Override
	protected void finalize() throws Throwable 
	{
		// At collection the engine stops its session and, if it is still the singleton, releases
		// MscCore.
		destroy();
		super.finalize();
	}
}
