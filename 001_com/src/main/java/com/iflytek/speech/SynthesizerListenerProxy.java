/*
 * Posts synthesis callbacks from the session to a SynthesizerListenerHandler on the main looper.
 * Buffers travel in the message with the text span in arg1 and arg2. The progress percent is kept
 * in a field that the handler reads when it runs.
 */
package com.iflytek.speech;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.msc.network.Logger;

import java.util.ArrayList;

final class SynthesizerListenerProxy implements SynthesizerBufferListener
{
	final SynthesizerEngine outer;
	SynthesizerBufferListener listener = null;

	int percent = 0;
	private Handler handler = new SynthesizerListenerHandler(this, Looper.getMainLooper());

	public SynthesizerListenerProxy(SynthesizerEngine outer, SynthesizerBufferListener listener)
	{
		this.outer = outer;
		this.listener = listener;
	}

	@Override
	public final void onEnd()
	{
		Message.obtain(handler, SynthesizerListenerHandler.STATE_END, 0, 0).sendToTarget();
	}

	@Override
	public final void onError(SpeechError error)
	{
		Message.obtain(handler, SynthesizerListenerHandler.STATE_ERROR, error).sendToTarget();
	}

	@Override
	public final void onBufferReceived(ArrayList buffer, int bufferPercent
			, int textBeginPos, int textEndPos) 
	{
		percent = bufferPercent;
		// The buffer must be non-null, because its size is logged before posting.
		Logger.log("BUFFER length = " + buffer.size() 
				+ " percent=" + bufferPercent 
				+ " beginpos=" + textBeginPos
				+ " endPos=" + textEndPos);
		Message.obtain(handler, SynthesizerListenerHandler.STATE_BUFFER, textBeginPos, textEndPos, buffer).sendToTarget();
	}
}
