/*
 * Drives a once-per-second progress tick for the voice message being played, posted on the given
 * handler. start switches to a new message, first sending the previous one code 4 with its full
 * duration. run sends code 5 with the current play time and reposts itself after 1000 ms while
 * running, or sends code 4 once getPlayTime returns -1. stop and stopIfCurrent clear
 * playStartTime, send code 4 and end the rescheduling, though a run already posted still executes
 * once.
 */
package com.meltavex.mobile.android.chat.utils;

import android.os.Handler;

import com.meltavex.mobile.android.chat.ChatMessageModel;

public class ChatUpdateTimeRunnable implements Runnable {
		private ChatMessageModel message = null;

		private Handler handler = null;
		
		private boolean running = true;

		public ChatUpdateTimeRunnable(Handler hd) {
			this.handler = hd;

		}

		private void setMessage(ChatMessageModel message) {
			this.message = message;
		}
		
		public final void stop() {
			if (message != null) {
				message.playStartTime = 0L;
				message.notifyProgress(4,
						message.voiceTime);
				running = false;
			}
		}

		public final void start(ChatMessageModel message) {
			if (this.message != null) {
				this.message.notifyProgress(
						4,
						this.message.voiceTime);
			}
	
			setMessage(message);
			running = true;
			handler.post(this);
		}
		
		public final void stopIfCurrent(ChatMessageModel msg) {
			if (message != null && message == msg) {
				message.playStartTime = 0L;
				message.notifyProgress(4,
						message.voiceTime);
				running = false;
			}
		}

		@Override
		public void run() {
			if (message != null) {
				int time = message.getPlayTime();
				if (time == -1) {
					message.notifyProgress(
							4,
							message.voiceTime);
				} else {
					message.notifyProgress(5, time);
					if (running) {
						handler.postDelayed(this,
								1000L);
					}
				}
			}

		}

	}
