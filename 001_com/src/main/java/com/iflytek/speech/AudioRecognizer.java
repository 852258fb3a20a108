/*
 * Sends a byte array through a TextUploadThread, one session at a time, with callbacks routed
 * through RecognizerCallbackProxy. The uploadThread field acts as the busy flag. recognizeBytes
 * sets it. stopRecognizing or the owning proxy's onEnd and onError clear it.
 */
package com.iflytek.speech;

import android.content.Context;

import com.iflytek.msc.session.TextUploadThread;

public class AudioRecognizer extends SpeechEngine
{
	private static AudioRecognizer synthesizer = null;

	TextUploadThread uploadThread = null;

	protected AudioRecognizer(Context context, String appId)
	{
		super(context, appId);
	}

	public static AudioRecognizer getInstance(Context context, String appId)
	{
		if (synthesizer == null) 
		{
			synthesizer = new AudioRecognizer(context, appId);
		}
		return synthesizer;
	}

	@Override
	public void stopRecognizing()
	{
		TextUploadThread current = uploadThread;
		if (current != null) 
		{
			current.stop();
			uploadThread = null;
		}
	}

	public void recognizeBytes(byte[] data, String sessionParams, String asrAudioPath, RecognitionCallback callback)
	{
		if (uploadThread != null) 
		{
			// The engine is busy, so the error goes out through a non-owning proxy, which leaves
			// the running session's uploadThread in place.
			RecognizerCallbackProxy proxy = new RecognizerCallbackProxy(this, callback, false);
			proxy.onError(new SpeechError(19, 30000));
		}
		else
		{
			uploadThread = new TextUploadThread(context);
			RecognizerCallbackProxy proxy = new RecognizerCallbackProxy(this, callback, true);
			uploadThread.startUpload(data, sessionParams, asrAudioPath, proxy);
		}
	}
}
