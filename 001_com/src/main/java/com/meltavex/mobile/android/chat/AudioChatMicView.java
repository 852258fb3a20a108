/*
 * A PopupWindow around the mic layout that gives the recording screen small operations: show the
 * popup centred over parentView or dismiss it, swap the mic icon, set status and time visibility,
 * and run the volume meter. The meter is a Timer that runs AudioChatMicLevelTask every 100 ms.
 * That task reads the static volumeLevel and the paused flag and posts a level number to
 * uiHandler, which sets one of five static drawables as the mic background. The time display and
 * the timeout are handed to the AudioChatRecordTimeTextView found in the layout.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.VarComponent;

import java.util.Timer;

public class AudioChatMicView extends PopupWindow{

	public ViewGroup parentView; // The view group the popup is shown in.
    public View rootView; // The view that is displayed.

	/**
	 * Backgrounds for level messages 1 to 5, loaded once for the class and shared by every popup.
	 */
	static Drawable level1Drawable;
	/**
	 * Static, so all popups share one value; setVolumeLevel writes it and the level task reads it
	 * on its timer thread.
	 */
	static int volumeLevel;
	static Drawable level2Drawable;
	static Drawable level3Drawable;
	static Drawable level4Drawable;
	static Drawable level5Drawable;
	ImageView micImage;
	private TextView statusText;
	AudioChatRecordTimeTextView timeView;
	Handler uiHandler;
	Timer levelTimer;
	
	/**
	 * Read by the level task: while it is true the task sends 0 and the mic background is cleared.
	 */
	boolean paused = false;
	/**
	 * Set by the timeout listener in AudioChatMic, cleared by its state 2, and reported by
	 * isCanceled.
	 */
	boolean canceled = false;
	Activity activity;
	// The popup's mic area: a release over it cancels the recording.
	public View cancelView;
	boolean fingerInside = false;

	static {
		level1Drawable = VarComponent.getResources().getDrawable(R.drawable.uikit_microphone_sound_intensity_empty);
		level2Drawable = VarComponent.getResources().getDrawable(R.drawable.v5_0_1_chat_talk_wave2);
		level3Drawable = VarComponent.getResources().getDrawable(R.drawable.v5_0_1_chat_talk_wave3);
		level4Drawable = VarComponent.getResources().getDrawable(R.drawable.v5_0_1_chat_talk_wave4);
		level5Drawable = VarComponent.getResources().getDrawable(R.drawable.v5_0_1_chat_talk_wave5);
	}

	/**
	 * The layout must contain audio_mic, audio_mic_icon, audio_mic_status and an
	 * AudioChatRecordTimeTextView with id audio_mic_time; each is looked up once here.
	 */
	public AudioChatMicView(View view, int width, int height, ViewGroup containerView) {
		super(view, width, height);
        this.rootView = view;
        this.parentView = containerView;
        this.cancelView = view.findViewById(R.id.audio_mic);
        
		this.micImage = ((ImageView) getContentView().findViewById(R.id.audio_mic_icon));
		this.statusText = ((TextView) getContentView().findViewById(R.id.audio_mic_status));
		this.timeView = ((AudioChatRecordTimeTextView) getContentView()
				.findViewById(R.id.audio_mic_time));
		view.setBackgroundResource(R.drawable.uikit_microphone_background);
		// Bound to the constructing thread's looper, so level messages posted from the timer
		// thread are applied to micImage on that thread. A value of 0 or any unlisted value clears
		// the background, and 1 to 5 set the matching level drawable.
		this.uiHandler = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				default:
					AudioChatMicView.this.micImage.setBackgroundDrawable(null);
					break;
				case 0:
					AudioChatMicView.this.micImage.setBackgroundDrawable(null);
					break;
				case 1:
					// If the level 1 drawable is null, it is reloaded from the empty-intensity
					// resource before use.
					if (level1Drawable != null) {
						AudioChatMicView.this.micImage.setBackgroundDrawable(level1Drawable);
					}else{
						level1Drawable = VarComponent.getResources().getDrawable(R.drawable.uikit_microphone_sound_intensity_empty);
						AudioChatMicView.this.micImage.setBackgroundDrawable(level1Drawable);
					}
					break;
				case 2:
					if (level2Drawable != null) {
						AudioChatMicView.this.micImage.setBackgroundDrawable(level2Drawable);
					}else{
						level2Drawable = VarComponent.getResources().getDrawable(R.drawable.uikit_microphone_sound_intensity_empty);
						AudioChatMicView.this.micImage.setBackgroundDrawable(level2Drawable);
					}
					break;
				case 3:
					if (level3Drawable != null) {
						AudioChatMicView.this.micImage.setBackgroundDrawable(level3Drawable);
					}else{
						level3Drawable = VarComponent.getResources().getDrawable(R.drawable.uikit_microphone_sound_intensity_empty);
						AudioChatMicView.this.micImage.setBackgroundDrawable(level3Drawable);
					}
					break;
				case 4:
					if (level4Drawable != null) {
						AudioChatMicView.this.micImage.setBackgroundDrawable(level4Drawable);
					}else{
						level4Drawable = VarComponent.getResources().getDrawable(R.drawable.uikit_microphone_sound_intensity_empty);
						AudioChatMicView.this.micImage.setBackgroundDrawable(level4Drawable);
					}
					break;
				case 5:
					if (level5Drawable != null) {
						AudioChatMicView.this.micImage.setBackgroundDrawable(level5Drawable);
					}else{
						level5Drawable = VarComponent.getResources().getDrawable(R.drawable.uikit_microphone_sound_intensity_empty);
						AudioChatMicView.this.micImage.setBackgroundDrawable(level5Drawable);
					}
					break;
				}
			}
			
		};
	}
	
	private void setMicImage(final ImageView image)
	  {
	    this.micImage = image;
	  }

	  private void setStatusText(final TextView textView)
	  {
	    this.statusText = textView;
	  }

	  private void setTimeView(final AudioChatRecordTimeTextView chatRecordTimeTextView)
	  {
	    this.timeView = chatRecordTimeTextView;
	  }

	  public static void setVolumeLevel(final int level)
	  {
	    volumeLevel = level;
	  }

	  private ImageView getMicImage()
	  {
	    return this.micImage;
	  }

	  private TextView getStatusText()
	  {
	    return this.statusText;
	  }
	  
	  /**
	   * Runs the level task at once and then every 100 ms. Each call makes a new Timer and keeps
	   * only the latest one in levelTimer, so stopLevelTimer can cancel only that one.
	   */
	  public final void startLevelTimer()
	  {
	    this.levelTimer = new Timer();
	    this.levelTimer.schedule(new AudioChatMicLevelTask(this), 0L, 100L);
	  }
	  
	  public final void setRecordTimeListener(final AudioChatRecordTimeListener audioChatRecordTimeListener)
	  {
	    this.timeView.setOnAudioChatRecordTimeListener(audioChatRecordTimeListener);
	  }
	  
	  public final void setStatusMessage(final String message)
	  {
	    this.statusText.setText(message);
	  }
	  
	  /**
	   * Shows the popup centred in the window of parentView with no offset, or dismisses it when
	   * passed false.
	   */
	  public final void setPopupVisible(final boolean popupVisible)
	  {
	    if (popupVisible)
	    {
	      showAtLocation(this.parentView, Gravity.CENTER, 0, 0);
	    }
	    else if (this != null)
	    {
	      dismiss();
	    }
	  }
	  
	  /**
	   * Returns the popup's screen-centred box as {left, right, top, bottom}, using the popup's
	   * set width and height. For example, a 1080x1920 screen and a 400x300 popup give a centre of
	   * (540, 960) and {340, 740, 810, 1110}; odd sizes round down when halved.
	   */
	  public final int[] getBounds(Activity activity)
	  {
	    int[] bounds = new int[4];
	    final int width = getWidth();
	    final int height = getHeight();
	    DisplayMetrics metrics = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    final int screenWidth = metrics.widthPixels;
	    final int screenHeight = metrics.heightPixels;
	    final int centerX = screenWidth / 2;
	    final int centerY = screenHeight / 2;
	    bounds[0] = (centerX - width / 2);
	    bounds[1] = (centerX + width / 2);
	    bounds[2] = (centerY - height / 2);
	    bounds[3] = (centerY + height / 2);
	    return bounds;
	  }
	  
	  public final void setFingerInside(boolean fingerInside)
	  {
	    this.fingerInside = fingerInside;
	  }

	  public final void setActivity(Activity activity)
	  {
	    this.activity = activity;
	  }

	  public final void showIdleIcon()
	  {
	    this.micImage.setImageResource(R.drawable.uikit_microphone_on);
	  }
	  
	  /**
	   * Changes only the limit the counter compares against; a count already running keeps its
	   * elapsed seconds.
	   */
	  public final void resetTimeLimit(final int maxSeconds)
	  {
	    this.timeView.setSunTime(maxSeconds);
	  }
	  
	  public final void setPaused(final boolean paused)
	  {
	    this.paused = paused;
	  }
	  
	  public final void showPausedIcon()
	  {
	    this.micImage.setImageResource(R.drawable.uikit_microphone_stop);
	  }
	  
	  public final void setCanceled(final boolean canceled)
	  {
	    this.canceled = canceled;
	  }
	  
	  public final void showCancelIcon()
	  {
	    this.micImage.setImageResource(R.drawable.uikit_microphone_cancel);
	  }
	  
	  public final void setTimeVisible(final boolean timeVisible)
	  {
	    if (timeVisible)
	    {
	      this.timeView.setVisibility(View.VISIBLE);
	    }
	    else
	    {
	      this.timeView.setVisibility(View.GONE);
	    }
	  }
	  
	  public final void showWaveIcon()
	  {
	    this.micImage.setImageResource(R.drawable.uikit_microphone_play);
	  }
	  
	  public final void setStatusVisible(boolean statusVisible)
	  {
	    this.statusText.setVisibility(statusVisible ? View.VISIBLE : View.GONE);
	  }
	  
	  public final boolean isCanceled()
	  {
	    return this.canceled;
	  }
	  
	  public final void showRootView()
	  {
	    this.rootView.findViewById(R.id.audio_mic).setVisibility(View.VISIBLE);
	    this.rootView.setBackgroundResource(R.drawable.uikit_microphone_background);
	  }
	  
	  /**
	   * The first tick comes one second after this call.
	   */
	  public final void startTimeCount()
	  {
	    this.timeView.startTiming();
	  }
	  
	  public final AudioChatRecordTimeTextView getTimeView()
	  {
	    return this.timeView;
	  }
	  
	  public final void stopTimeCount()
	  {
	    this.timeView.stopTiming();
	  }
	  
	  /**
	   * levelTimer is null until startLevelTimer has run once, so that must be called first.
	   */
	  public final void stopLevelTimer()
	  {
	    this.levelTimer.cancel();
	  }
}
