/*
 * Receives the record counter's per-second messages on the view's thread. Message 0 shows the
 * elapsed seconds followed by a double-quote mark, for example 5 as 5", and message 1 reports the
 * timeout and stops the counter.
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Message;

class AudioChatRecordTimeHandler extends Handler{

	private AudioChatRecordTimeTextView view;

	AudioChatRecordTimeHandler(AudioChatRecordTimeTextView view) {
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
	    new StringBuilder().append(this.view.elapsedSeconds).toString();
	    switch (msg.what)
	    {
	    case 0:
	    	if (this.view.elapsedSeconds < 10)
	        {
	          this.view.setText(String.valueOf(this.view.elapsedSeconds) + "\"");
	          view.invalidate();
	        }
	    	else
	        {
	    	  this.view.setText(String.valueOf(this.view.elapsedSeconds) + "\"");
	    	  view.invalidate();
	        }
	        break;
	    case 1:
	    	// The listener runs before stopTiming resets elapsedSeconds to 0 and cancels the
	    	// timer.
	    	this.view.notifyTimeout();
	    	view.stopTiming();
	        break;
	    }
	}
}
