/*
 * Runs on the level timer every 100 ms and turns the shared volume level into a message for the
 * view's uiHandler, which sets the mic background on the handler's thread.
 */
package com.meltavex.mobile.android.chat;

import android.os.Message;

import java.util.TimerTask;

class AudioChatMicLevelTask extends TimerTask{

	  private AudioChatMicView view;

	  AudioChatMicLevelTask(AudioChatMicView view)
	  {
	    this.view = view;
	  }

	  @Override
	  public void run()
	  {
	    Message message = new Message();
	    // Message.what defaults to 0, so a paused view and a level above 5, such as 7, both send 0
	    // and clear the background.
	    if (this.view.paused)
	      message.what = 0;
	    else if (AudioChatMicView.volumeLevel <= 1)
	      message.what = 1;
	    else if (AudioChatMicView.volumeLevel == 2)
	      message.what = 2;
	    else if (AudioChatMicView.volumeLevel == 3)
	      message.what = 3;
	    else if (AudioChatMicView.volumeLevel == 4)
	      message.what = 4;
	    else if (AudioChatMicView.volumeLevel == 5)
	      message.what = 5;
	    this.view.uiHandler.sendMessage(message);
	  }
}
