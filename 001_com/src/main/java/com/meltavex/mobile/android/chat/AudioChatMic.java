/*
 * Drives the recording popup through numbered states. setRecordState applies the icon, status
 * text, counter and level-meter changes for each state. State 1 shows the popup, starts the
 * 60-second counter and the volume-level timer, and registers a timeout that pauses. States 4 and
 * 5 toggle the paused flag that the level task reads. States 6 and 7 show an interim screen and,
 * 300 ms later, move on to state 2 or 3 through a handler on the calling thread.
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

import java.util.Timer;
import java.util.TimerTask;

public class AudioChatMic extends AudioChatMicView{

	/**
	 * 开始录音
	 */
	private static int stateStart = 1;
	
	/**
	 * 停止录音
	 */
	private static int stateStop = 2;
	
	/**
	 * 重置
	 */
	private static int stateReset = 3;
	
	/**
	 * 暂停录音
	 */
	private static int statePause = 4;
	
	/**
	 * 继续录音
	 */
	private static int stateResume = 5;
	
	private static int stateSend = 6;
	
	private static int stateCancel = 7;
	
	//录音状态
	private static boolean recordingActive = false;
	
	
	public Timer pendingTimer = null;
	public Timer sendTimer = null;
	
	

	public AudioChatMic(View rootView, int width, int height, ViewGroup containerView) {
		super(rootView, width, height, containerView);
	}
	
	private void cancelTimers(){//取消两个计时器
		pendingTimer.cancel();
		sendTimer.cancel();
	}
	

	/**
	 * The numbers match the state constants above, 1 for start through 7, but the switch tests the
	 * literals, and any other value does nothing. The method must run on a thread with a Looper,
	 * because states 6 and 7 create Handlers here.
	 */
	public final void setRecordState(int flagOperation){
		switch (flagOperation) {
		case 1://开始录音
			setStatusVisible(true);
	        setStatusMessage(Variables.applicationContext.getResources().getString(
			                R.string.audio_chat_status_recording));
			super.rootView.findViewById(R.id.audio_mic).setVisibility(View.VISIBLE);
	        super.rootView.setBackgroundResource(R.drawable.uikit_microphone_background);
			setPopupVisible(true);
			setTimeVisible(true);
			showWaveIcon();
			super.timeView.setText("0\"");
			// Sets a 60-second limit; the counter's first tick comes one second after
			// startTimeCount, and the 60th tick triggers onTimeout below.
			super.timeView.setSunTime(60);
			startTimeCount();
			// On timeout the recording is marked canceled and paused, so the level meter goes
			// blank and isCanceled reports true until state 2 clears it.
			setRecordTimeListener(new AudioChatRecordTimeListener()
            {
                @Override
                public void onTimeout()
                {
                    setCanceled(true);
                    setPaused(true);
                    setTimeVisible(false);
                    showPausedIcon();
                    setStatusMessage(Variables.applicationContext
                            .getResources().getString(
                                    R.string.audio_chat_status_paused));
                }
            });
			// Cleared before startLevelTimer, because the level task runs at once and would
			// otherwise send the blank level for its first frame.
			super.paused = false;
			startLevelTimer();
			break;
		case 2://录制完成，可以发送
			setPopupVisible(false);
			setVolumeLevel(0);
			super.canceled = false;
			super.paused = false;
			// levelTimer is created only by startLevelTimer in state 1, so state 2 needs an
			// earlier state 1.
			super.levelTimer.cancel();
			break;
		case 3:
			showIdleIcon();
			setTimeVisible(false);
			setStatusMessage(Variables.applicationContext.getResources().getString(
	                R.string.audio_chat_status_ready));
			update();

			break;
		case 4:
			// The level task reads this flag every 100 ms and blanks the meter while it is true.
			super.paused = true;
			showPausedIcon();
			setTimeVisible(false);
			setStatusMessage(Variables.applicationContext.getResources().getString(
	                R.string.audio_chat_status_paused));
			setStatusVisible(true);

			break;
		case 5:
			super.paused = false;
			setStatusVisible(true);
			showWaveIcon();
			setTimeVisible(true);
	        setStatusMessage(Variables.applicationContext
	                .getResources().getString(
	                        R.string.audio_chat_status_recording));
			
			break;
		case 6:
			final Timer timer = new Timer();
			super.paused = true;
			super.micImage.setImageResource(R.drawable.uikit_microphone_cancel);
			setTimeVisible(false);
			setStatusMessage(Variables.applicationContext.getResources().getString(R.string.audio_chat_status_will_be));
			setStatusVisible(true);
			// Created on the thread that calls setRecordState, so the TimerTask's message is
			// handled there and state 2 is applied on that thread rather than on the timer thread.
			final Handler handler = new Handler(){
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    switch (msg.what)
                    {
                        default:
                          return;
                        case 1:
                          if (timer != null)
                          {
                            timer.cancel();
                          }
                         setRecordState(2);
                         break;
                    } 
                } 
			  };
			timer.schedule(new TimerTask(){
                public void run()
                {
                  Message message = new Message();
                  message.what = 1;
                  // Removes any message 1 still queued, so at most one pending switch to state 2
                  // remains.
                  handler.removeMessages(1);
                  handler.sendMessage(message);
                } 
			  }, 300L);
			break;
		case 7:
			// Kept in the field, which the handler below reads when the message arrives so it can
			// cancel this timer.
			sendTimer = new Timer();
			showIdleIcon();
			setTimeVisible(false);
			setStatusMessage(Variables.applicationContext.getResources().getString(R.string.audio_chat_status_ready));
			update();
			final Handler sendHandler = new Handler(){
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    switch (msg.what)
                    {
                        default:
                          return;
                        case 1:
                          if (sendTimer != null)
                            {
                              sendTimer.cancel();
                            }
                          // Enters state 3 after 300 ms, which reapplies the idle icon and ready
                          // status already set above and updates the popup.
                          setRecordState(3);
                    } 
                } 
              };
			sendTimer.schedule(new TimerTask(){
                public void run()
                {
                  Message message = new Message();
                  message.what = 1;
                  sendHandler.sendMessage(message);
                } 
			  }, 300L);
			break;
		default:
			break;
		}
		
	}
}
