/*
 * Wraps a RecognizerListener so that session callbacks, raised on any thread, are posted to a
 * RecognizerListenerHandler on the main looper. It also keeps the engine's session state. An
 * owning proxy clears SpeechEngine.recognizer when the session stops or fails, and that is what
 * lets startListening or recognizePcm start again.
 */
package com.iflytek.speech;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.msc.network.Logger;

import java.util.ArrayList;

final class RecognizerListenerProxy implements RecognizerListener
{
	RecognizerListener callback = null;

	final SpeechEngine outer;
	/**
	 * False for proxies made only to report a busy engine; those must not touch the running
	 * session's fields.
	 */
	private boolean ownsSession = true;
	private Handler handler = new RecognizerListenerHandler(this, Looper.getMainLooper());

	public RecognizerListenerProxy(SpeechEngine outer, RecognizerListener callback, boolean isOwner)
	{
		this.outer = outer;
		this.callback = callback;
		this.ownsSession = isOwner;
	}

	@Override
	public final void onEndOfSpeech()
	{
        Message msg = handler.obtainMessage(RecognizerListenerHandler.MSG_END_OF_SPEECH, 0, 0, null);
        handler.sendMessage(msg);
	}

	@Override
	public final void onError(SpeechError error)
	{		
        Message message = handler.obtainMessage(RecognizerListenerHandler.MSG_ERROR, error);
        handler.sendMessage(message);

    	if (ownsSession) 
    	{
    		// A null error clears pcmQueue instead of taking the session's queue, and recognizer
    		// is reset in both cases.
    		if (error != null) 
    		{
    			// 出错时取回会话中的音频队列
    			outer.pcmQueue = outer.recognizer.getQueue();
			}
    		else 
    		{
    			outer.pcmQueue = null;
			}
    		Logger.log("set mIsr = null");
    		outer.recognizer = null;
    	}
	}

	@Override
	public final void onResults(ArrayList results, boolean isLast)
	{
        // isLast is packed into arg1 as 1 or 0 for the handler to unpack.
        Message message = handler.obtainMessage(RecognizerListenerHandler.MSG_RESULTS, isLast? 1: 0, 0, results);
        handler.sendMessage(message);
	}
	
	@Override
	public final void onAudio(byte[] data, int length)
	{
        Message msg = handler.obtainMessage(RecognizerListenerHandler.MSG_AUDIO, length, 0, data);
        handler.sendMessage(msg);
	}

	@Override
	public final void onBeginOfSpeech()
	{
        Message msg = handler.obtainMessage(RecognizerListenerHandler.MSG_BEGIN_OF_SPEECH, 0, 0, null);
        handler.sendMessage(msg);
	}

	@Override
	public final void onStop()
	{
        Message msg = handler.obtainMessage(RecognizerListenerHandler.MSG_STOP);
        handler.sendMessage(msg);

        if (ownsSession) 
        {
        	Logger.log("set mIsr = null");
        	outer.recognizer = null;
        }
	}

}
