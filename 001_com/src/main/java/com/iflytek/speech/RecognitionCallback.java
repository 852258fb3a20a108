/*
 * Callback set that receives a text upload session's begin, result, end and error.
 */
package com.iflytek.speech;

public interface RecognitionCallback 
{
	public void onError(SpeechError error);

	public void onResult(String text, String info);

	public void onBegin();

	public void onEnd();
}
