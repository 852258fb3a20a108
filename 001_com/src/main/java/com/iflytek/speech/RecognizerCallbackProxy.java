/*
 * Forwards upload-session callbacks to a user RecognitionCallback by posting messages with what
 * codes 0 to 3 (error, begin, result, end) to a handler on the main looper. onResult keeps text
 * and info in fields, since its message carries no object. When the proxy owns the session, onEnd
 * and onError clear the engine's uploadThread right after posting, so a new recognizeBytes call
 * can start.
 */
package com.iflytek.speech;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RecognizerCallbackProxy implements RecognitionCallback 
{
	RecognitionCallback callback = null;
	String recognizedText = null;							// 解析结果
	String extraInfo = null;								// 扩展信息

	final AudioRecognizer engine;							// 外部类
	private boolean ownsSession = true;						// 结束时是否释放上传线程

	/**
	 * Built on the main looper, so its messages are handled on the UI thread whichever thread
	 * calls this proxy.
	 */
	private Handler handler = new PlayerMessageHandler(this, Looper.getMainLooper());

	public RecognizerCallbackProxy(AudioRecognizer engine, RecognitionCallback callback, boolean isOwner)
	{
		this.engine = engine;
		this.callback = callback;
		this.ownsSession = isOwner;
	}

	@Override
	public final void onError(SpeechError error)
	{
        Message msg = handler.obtainMessage(0, error);
        handler.sendMessage(msg);
        
        // 释放上传线程
    	if (ownsSession) 
    	{
    		engine.uploadThread = null;
    	}
	}

	@Override
	public final void onResult(String text, String info)
	{
		recognizedText = text;
		extraInfo = info;

        Message msg = handler.obtainMessage(2, 0, 0, null);
        handler.sendMessage(msg);
	}

	@Override
	public final void onBegin()
	{
        Message msg = handler.obtainMessage(1, 0, 0, null);
        handler.sendMessage(msg);
	}

	@Override
	public final void onEnd()
	{
        Message msg = handler.obtainMessage(3);
        handler.sendMessage(msg);
        
        // 释放上传线程
    	if (ownsSession) 
    	{
    		engine.uploadThread = null;
    	}
	}
}
