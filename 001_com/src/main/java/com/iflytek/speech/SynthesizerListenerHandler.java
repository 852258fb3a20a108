/*
 * Delivers synthesis callbacks from SynthesizerListenerProxy to its listener on the handler's
 * looper, choosing the call by msg.what. Each case checks the listener for null and does nothing
 * without one.
 */
package com.iflytek.speech;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

class SynthesizerListenerHandler extends Handler 
{
	final SynthesizerListenerProxy owner;

	static final int STATE_BUFFER = 3;
	static final int STATE_END = 2;
	static final int STATE_ERROR = 1;

	SynthesizerListenerHandler(SynthesizerListenerProxy proxy, Looper looper)
	{
		super(looper);
		this.owner = proxy;
	}

	@Override
	public void handleMessage(Message msg) 
	{
        switch (msg.what) 
        { 
        case STATE_BUFFER:                   
        	ArrayList outBuffer = (ArrayList)msg.obj; 

        	if (owner.listener != null) 
        	{
        		// percent is read from the proxy when the message is handled, not from the
        		// message, so it can be newer than this buffer.
        		owner.listener.onBufferReceived(outBuffer, owner.percent, msg.arg1, msg.arg2);
			}
        	break;
        case STATE_ERROR: 
        	if (owner.listener != null) 
        	{
        		owner.listener.onError((SpeechError)msg.obj);
			}
            break;
        case STATE_END:
            if (owner.listener != null) 
            {
                owner.listener.onEnd();
            }
        }
	}
}
