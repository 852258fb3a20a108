/*
 * Updates an AudioChatTimeTextView on the handler's thread. Message 0 shows two spaces and the
 * elapsed seconds, and message 1 shows two spaces and the limit, for example "  10" for a
 * 10-second limit.
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Message;

class AudioChatTimeHandler extends Handler{

	private AudioChatTimeTextView view;

	AudioChatTimeHandler(AudioChatTimeTextView view) {
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
	    super.handleMessage(msg);
	    switch (msg.what)
	    {
	    case 0:
	      this.view.setText(new StringBuilder("  ").append(String.valueOf(this.view.elapsedSeconds)).toString());
	      this.view.invalidate();
	      if (this.view.elapsedSeconds == this.view.maxSeconds)
	    	this.view.running = false;
	        break;
	    case 1:
	      this.view.setText(new StringBuilder("  ").append(String.valueOf(this.view.maxSeconds)).toString());
	      break;
	    }
	}
}
