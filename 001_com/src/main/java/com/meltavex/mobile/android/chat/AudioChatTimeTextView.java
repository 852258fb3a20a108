/*
 * A TextView counter. startTicking schedules a task that runs once a second, raises
 * elapsedSeconds, and posts 0 while the count is below maxSeconds and 1 from then on;
 * AudioChatTimeHandler turns those messages into text. stopTicking cancels the timer and zeroes
 * the limit but leaves elapsedSeconds unchanged.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class AudioChatTimeTextView extends TextView {

	/**
	 * Created on the first startTicking. After stopTicking cancels it, scheduling on it again throws
	 * IllegalStateException.
	 */
	private Timer tickTimer;
	/**
	 * Set only by the two-argument constructor; the ticking task posts every message through it.
	 */
	Handler tickHandler;
	int maxSeconds;
	int elapsedSeconds = 0;
	boolean running = false;

	public AudioChatTimeTextView(Context context) {
		super(context);
	}

	public AudioChatTimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.tickHandler = new AudioChatTimeHandler(this);
	}

	public AudioChatTimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void resetHandler(){
		this.tickHandler = new AudioChatTimeHandler(this);
	}
	
	private int getMaxSeconds()
	{
	  return this.maxSeconds;
	}

	/**
	 * The first run is immediate, so elapsedSeconds becomes 1 at once. For example, with a limit
	 * of 3 the messages are 0, 0, 1, 1 and so on until stopTicking is called.
	 */
	private void startTicking(){
		if (tickTimer == null) {
			tickTimer = new Timer();
		}
		tickTimer.schedule(new TimerTask(){
	        public void run()
	        {
	          elapsedSeconds = (1 + elapsedSeconds);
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
	      }, 0L, 1000L);
	}
	
	private void stopTicking(){
		if (this.tickTimer != null) {
			this.tickTimer.cancel();
		}
		maxSeconds = 0;
		this.running = false;
	}
	
	private boolean isRunning(){
		return this.running;
	}
	
	public void setSumTime(int maxSeconds) {
	    this.maxSeconds = maxSeconds;
	}

}
