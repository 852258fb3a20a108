/*
 * Runs on the looper it is given and turns each message posted by RecognizerListenerProxy back
 * into the matching RecognizerListener call. msg.what picks the method, and arg1 and obj carry its
 * arguments.
 */
package com.iflytek.speech;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

class RecognizerListenerHandler extends Handler 
{
	final static int MSG_ERROR = 0;
	final static int MSG_AUDIO = 1;
	final static int MSG_END_OF_SPEECH = 2;
	final static int MSG_BEGIN_OF_SPEECH = 3;
	final static int MSG_RESULTS = 4;
	final static int MSG_STOP = 5;

	final RecognizerListenerProxy owner;

	RecognizerListenerHandler(RecognizerListenerProxy proxy, Looper looper)
	{
		super(looper);
		this.owner = proxy;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		// With no listener set, every message is dropped and super.handleMessage is not reached.
		if (owner.callback != null) 
		{
			switch(msg.what) 
			{
			case MSG_STOP:
				owner.callback.onStop();
				break;
			case MSG_BEGIN_OF_SPEECH:
				owner.callback.onBeginOfSpeech();
				break;
			case MSG_AUDIO:
				owner.callback.onAudio((byte[])msg.obj,msg.arg1);
				break;
			case MSG_END_OF_SPEECH:
				owner.callback.onEndOfSpeech();
				break;
			case MSG_ERROR:
				owner.callback.onError((SpeechError)msg.obj);
				break;
			case MSG_RESULTS:
				// arg1 holds the isLast flag as 1 or 0, so 1 gives true and anything else gives
				// false.
				owner.callback.onResults((ArrayList)msg.obj, (1 == msg.arg1)? true: false);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
}
