package com.iflytek.msc.session2;

import com.iflytek.speech.SpeechError;

/**
 * Events of a SessionManager transfer: onResult with the data, then onError (null when it
 * succeeded), or onEnd alone when the task was cancelled.
 */
public interface ResultListener
{
	public void onResult(byte[] data);

	public void onError(SpeechError error);

	public void onEnd();
}
