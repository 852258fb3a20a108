/*
 * Plays synthesized speech. playText cancels any earlier playback, creates a fresh PcmPlayer and
 * PcmSaver, reads pcm_save_path and bft from the one-off params, and starts synthesis with
 * engineListener, a SynthesizerDataHandler bound to this player. pause, resume, replay and
 * getState act only once both player and saver exist. replay plays the saved PCM again through
 * replayListener, and the setters pass straight to the engine.
 */
package com.iflytek.speech;

import android.content.Context;

import com.iflytek.msc.network.MscLog;
import com.iflytek.msc.network.MscUtil;
import com.iflytek.player.PcmPlayer;
import com.iflytek.player.PcmPlayer.AudioFeeder;
import com.iflytek.player.PcmPlayer.PlayState;
import com.iflytek.player.PcmSaver;

public class SynthesizerPlayer 
{
	private static SynthesizerPlayer instance = null;
	Context context = null;

	SynthesizerEngine engine = null;
	PcmPlayer audioPlayer = null;								// 播放引擎
	PcmSaver pcmSaver = null;								// 缓存管理

	SynthesizerPlayerListener userListener = null;			// 用户设置的监听器

	// 外部设置参数
	int bufferType  = 0;									// 缓存策略

	// 状态信息
	boolean sessionDone = false;

	/**
	 * Getting the engine here creates it, and so starts MscCore init, if no engine exists yet.
	 */
	private SynthesizerPlayer(Context context, String appId)
	{
		this.context = context;
		engine = SynthesizerEngine.getInstance(this.context, appId);
	}

	public static SynthesizerPlayer createSynthesizerPlayer(Context context, String appId)
	{
		if (instance == null) 
		{
			instance = new SynthesizerPlayer(context, appId);
		}
		return instance;
	}

	public static SynthesizerPlayer getSynthesizerPlayer()
	{
		return instance;
	}

	/**
	 * Stops synthesis first, then playback, then closes the saver; the fields are not cleared, so
	 * getState still sees the old player and saver.
	 */
	public void cancel()
	{
		if (engine != null) 
		{
			engine.cancel();
		}

		if (audioPlayer != null) 
		{
			audioPlayer.stop();
		}

		if (pcmSaver != null) 
		{
			pcmSaver.close();
		}
	}

	public int getDownflowBytes(boolean isSelfCount)
	{
		return engine.getDownflowBytes(isSelfCount);
	}

	public PlayState getState()
	{
        // Before the first playText there is no player, so the state is STOPED.
        if (pcmSaver == null || audioPlayer == null) 
        {
        	return PlayState.STOPED;
		}

        return audioPlayer.getState();
	}

	public int getUpflowBytes(boolean isSelfCount)
	{
		return engine.getUpflowBytes(isSelfCount);
	}

	public void pause()
	{
        if (pcmSaver != null && audioPlayer != null) 
        {
        	audioPlayer.pause();
		}
	}

	public void playText(String text, String paramsOnce, SynthesizerPlayerListener listener)
	{
		cancel();

		userListener = listener;
		audioPlayer = new PcmPlayer(context);

		// 设置缓存器
		String filePath = MscUtil.getParamValue(paramsOnce, "pcm_save_path=");						
		pcmSaver =  new PcmSaver(context, SpeechConfig.getSynthConfig(), false, filePath);
		pcmSaver.setText(text);
		// bft defaults to 0 when paramsOnce lacks it.
		bufferType = MscUtil.getIntParam(paramsOnce, "bft=", 0);

		sessionDone = false;

		MscLog.beginSession();
		MscLog.logLine("Tts session begin", true);
		// Fetched again because the engine's destroy may have cleared the singleton; getInstance
		// then builds a new one with the stored appId.
		engine = SynthesizerEngine.getInstance(context, SynthesizerEngine.getAppId());
		engine.startSynthesizing(text, paramsOnce, engineListener);
	}

	public void replay() 
	{
        if (pcmSaver != null && audioPlayer != null) 
        {
        	audioPlayer.play(pcmSaver, replayListener);
		}
	}

	public void resume()
	{
        if (pcmSaver != null && audioPlayer != null) 
        {
        	audioPlayer.resume();
		}
	}

	public void setBackgroundSound(String bgString)
	{
		engine.setBackgroundSound(bgString);
	}

	public void setPitch(int pitch)
	{
		engine.setPitch(pitch);
	}
	
	public void setSampleRate(SpeechConfig.RATE rate)
	{
		engine.setSampleRate(rate);
	}

	public void setSpeed(int speed)
	{
		engine.setSpeed(speed);
	}

	public void setVoiceName(String name)
	{
		engine.setVoiceName(name);
	}

	public void setVolume(int volume)
	{
		engine.setVolume(volume);
	}

	/**
	 * Initialised with the other fields at construction, so it exists before any playText passes
	 * it to the engine.
	 */
	private SynthesizerBufferListener engineListener = new SynthesizerDataHandler(this);

	AudioFeeder replayListener = new PlayerEventListener(this);
}
