package com.iflytek.speech;

/**
 * Events of SynthesizerPlayer.playText, on the main thread. onEnd(null) means playback finished.
 */
public interface SynthesizerPlayerListener
{
	public void onBufferPercent(int percent, int beginPos, int endPos);

	public void onPlayBegin();

	public void onPlayPaused();

	public void onPlayResumed();

	public void onPlayPercent(int percent, int beginPos, int endPos);

	public void onEnd(SpeechError error);
}
