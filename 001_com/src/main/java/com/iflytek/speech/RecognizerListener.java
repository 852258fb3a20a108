/*
 * Callbacks for a recognition session: speech begin and end, raw audio chunks, batches of results
 * with a last flag, stop, and error.
 */
package com.iflytek.speech;

import java.util.ArrayList;

public interface RecognizerListener
{
	public void onBeginOfSpeech();

	public void onEndOfSpeech();

	public void onAudio(byte[] audioData, int dataSize);

	public void onResults(ArrayList recognizedBuffer, boolean isLast);

	public void onStop();

	public void onError(SpeechError error);
}
