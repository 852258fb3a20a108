/*
 * A TextView that counts recording seconds. startTiming runs a Timer that adds one to
 * elapsedSeconds every second and posts a message to tickHandler, which either updates the text
 * or, once the limit is reached, calls the timeout listener and stops. setSunTime must set the
 * limit before startTiming is called.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class AudioChatRecordTimeTextView extends TextView{

	private Timer tickTimer;
	Handler tickHandler;
	/**
	 * The limit in seconds, set by setSunTime and compared on the timer thread after each
	 * increment.
	 */
	int maxSeconds;
	private AudioChatRecordTimeListener recordTimeListener;
	int elapsedSeconds = 0;

	public AudioChatRecordTimeTextView(Context context) {
		super(context);
		resetHandler();
	}

	public AudioChatRecordTimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Every constructor creates tickHandler, which startTiming needs before the first tick.
		this.tickHandler = new AudioChatRecordTimeHandler(this);
	}

	public AudioChatRecordTimeTextView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		resetHandler();
	}
	
	private void resetHandler(){
		this.tickHandler = new AudioChatRecordTimeHandler(this);
	}
	
	  private int getElapsedSeconds()
	  {
	    return this.elapsedSeconds;
	  }
	  
	  private int getMaxSeconds()
	  {
	    return this.maxSeconds;
	  }
	  
	  protected final void notifyTimeout()
	  {
	    if (this.recordTimeListener != null)
	    {
	      this.recordTimeListener.onTimeout();
	    }
	  }
	  
	  /**
	   * The first tick comes after one second. With maxSeconds at 60, ticks 1 to 59 send 0 and
	   * tick 60 sends 1; a limit of 0 or less sends 1 on the first tick.
	   */
	  public final void startTiming()
	  {
	    this.tickTimer = new Timer();
	    tickTimer.schedule(new TimerTask(){
              public void run()
              {
                AudioChatRecordTimeTextView.this.elapsedSeconds = AudioChatRecordTimeTextView.this.elapsedSeconds + 1;
                Message message = new Message();
                if (elapsedSeconds < maxSeconds)
            	{
            		message.what = 0;
            	}
            	else
            	{
            		message.what = 1;
            	}
                tickHandler.sendMessage(message);
              } 
            }, 1000L, 1000L);
	  }
	  
	  /**
	   * tickTimer is set only by startTiming, so that must have run first; each startTiming
	   * creates a fresh Timer, so the counter can be stopped and started again.
	   */
	  public final void stopTiming()
	  {
	    this.elapsedSeconds = 0;
	    this.tickTimer.cancel();
	  }

	  public void setOnAudioChatRecordTimeListener(AudioChatRecordTimeListener listener){
	    this.recordTimeListener = listener;
	  }

	  public void setSunTime(int maxSeconds) {
	    this.maxSeconds = maxSeconds;
	  }
}
