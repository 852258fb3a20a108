/*
 * An ImageView that shows one of four frame sets and steps through it. setState picks a set and
 * shows its first frame, and each advanceFrame call moves to the next frame, wrapping back to the
 * start. The frames are loaded once for the class into static arrays that every instance shares,
 * and both methods lock the current frame array while they change the index and image.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.VarComponent;

public class AudioChatListButton extends ImageView
{
	/**
	 * Frame sets chosen by setState: 0 is idle, 1 is talk, 2 is wave and 3 is pending; each set
	 * holds four drawables except pending.
	 */
	private static Drawable[] idleFrames = new Drawable[4];
	private static Drawable[] talkFrames = new Drawable[4];
	private static Drawable[] waveFrames = new Drawable[4];
	private static Drawable[] pendingFrames = new Drawable[1];
	private static Drawable[] extraFramesOne;
	private static Drawable[] extraFramesTwo;
	/**
	 * Index into currentFrames of the frame on screen; it is reset to 0 whenever setState runs.
	 */
	private int frameIndex = 0;
	private Drawable[] currentFrames = new Drawable[4];

	static {
		// Runs once when the class loads and calls VarComponent.getResources() for every frame, so
		// those resources must be available before the first button is created.
		idleFrames[0] = VarComponent.getResources().getDrawable(R.drawable.uikit_audio_acknowledged);
		idleFrames[1] = VarComponent.getResources().getDrawable(R.drawable.uikit_audio_of_course);
		idleFrames[2] = VarComponent.getResources().getDrawable(R.drawable.uikit_audio_bingo);
		idleFrames[3] = VarComponent.getResources().getDrawable(R.drawable.uikit_audio_tired_to_death);
		
		talkFrames[0] = VarComponent.getResources().getDrawable(R.drawable.chat_audio_message_left_talk_icon_01);
		talkFrames[1] = VarComponent.getResources().getDrawable(R.drawable.chat_audio_message_left_talk_icon_02);
		talkFrames[2] = VarComponent.getResources().getDrawable(R.drawable.chat_audio_message_left_talk_icon_03);
		talkFrames[3] = VarComponent.getResources().getDrawable(R.drawable.chat_audio_message_left_talk_icon_04);

		waveFrames[0] = VarComponent.getResources().getDrawable(R.drawable.chat_audio_message_left_wave1_icon);
		waveFrames[1] = VarComponent.getResources().getDrawable(R.drawable.chat_audio_message_left_wave2_icon);
		waveFrames[2] = VarComponent.getResources().getDrawable(R.drawable.chat_audio_message_left_wave3_icon);
		waveFrames[3] = VarComponent.getResources().getDrawable(R.drawable.chat_audio_message_left_wave4_icon);

		// The pending state has a single frame.
		pendingFrames[0] = VarComponent.getResources().getDrawable(R.drawable.chat_message_uikit_icon_send_normal);
	}

	public AudioChatListButton(Context context)
	{
		super(context);
	}

	public AudioChatListButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public AudioChatListButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Inflating from XML uses this constructor, which starts the button on the single pending
		// frame.
		setState(3);
	}
	
	/**
	 * Moves one frame forward and wraps: with four frames, index 3 goes back to 0, while a
	 * one-frame set always stays on index 0.
	 */
	public final void advanceFrame() {
		synchronized (currentFrames) {
			if (frameIndex < currentFrames.length - 1) {
				frameIndex = frameIndex + 1;
			} else {
				frameIndex = 0;
			}
			if(currentFrames.length == 1) {
				frameIndex = 0;
			}
			setImageDrawable(currentFrames[frameIndex]);
		}
	}
	
	/**
	 * An unknown state keeps the current set but still shows its first frame; for example,
	 * setState(9) after setState(1) shows talk frame 0.
	 */
	public void setState(int state) {
		synchronized (currentFrames) {
			switch (state) {
			case 0:
				currentFrames = idleFrames;
				break;
			case 1:
				currentFrames = talkFrames;
				break;
			case 2:
				currentFrames = waveFrames;
				break;
			case 3:
				currentFrames = pendingFrames;
				break;
			default:
				break;
			}
			frameIndex = 0;
			setImageDrawable(currentFrames[0]);
		}
	}
}
