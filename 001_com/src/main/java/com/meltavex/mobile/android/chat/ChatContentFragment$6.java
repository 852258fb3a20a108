/*
 * Runs the press-to-talk voice button. A press starts recording into a new voice message. Sliding
 * shows cancel or record hints, depending on whether the finger is over the mic's cancel view. A
 * release stops recording and decides whether the clip is kept. It reads and writes the fragment's
 * recording fields (touching, touchDownTime, voiceCancelled, uploadVoiceModel, touchRegion and the
 * hint states) and drives AudioControl and audioChatMic.
 */
package com.meltavex.mobile.android.chat;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.audio.AudioControl;
import com.meltavex.mobile.android.chat.utils.RecordImpl;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class ChatContentFragment$6 implements View.OnTouchListener {
	private ChatContentFragment fragment;

	ChatContentFragment$6(ChatContentFragment chatContentFragment) {
		fragment = chatContentFragment;
	}

	/**
	 * Drives press-to-talk. Every event is stored so that onPause() can replay a release.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.lastMotionEvent = event;
		int action = event.getAction();
		// Without an SD card, or without enough storage per Methods.hasEnoughStorage(10), every
		// event is consumed with a toast and nothing is recorded.
		if (ChatUtil.isSdcardAvailable() && Methods.hasEnoughStorage(10) ? true : false) {
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				// A press within 1000 ms of the previous release is swallowed, for example a
				// release at t followed by a press at t+800 ms. recordingStarted stays false, so
				// the matching release is ignored too.
				if (System.currentTimeMillis() - fragment.lastVoiceTime <= 1000) {
					fragment.recordingStarted = false;
					return true;
				}
				fragment.recordingStarted = true;
				AudioControl.getInstance().stopPlaying();
				fragment.touching = true;
				fragment.touchDownTime = System.currentTimeMillis();
				fragment.voiceCancelled = false;

				fragment.voiceButton = (ImageView) v;
				fragment.voiceButton
						.setBackgroundResource(R.drawable.v5_0_1_chat_voice_button_preesed);

				fragment.audioChatMic.setRecordState(1);

				if (ChatUtil.isSdcardAvailable()) {
					// Each accepted press gets a fresh model, handed to AudioControl and
					// RecordImpl before startRecord; the release branch later reads this same
					// uploadVoiceModel.
					fragment.uploadVoiceModel = fragment.createVoiceModel();
					AudioControl.getInstance().sendVoice(fragment.uploadVoiceModel);
					AudioControl.getInstance().setRecordImpl(
									new RecordImpl(
											fragment.uploadVoiceModel.message,
											fragment.chatAdapter));
					AudioControl.getInstance().startRecord();
				} else {
					Methods.showToast(
							Variables.applicationContext.getResources().getString(
									R.string.chat_content_no_sdcard),
							true);
				}
			}
				break;
			case MotionEvent.ACTION_MOVE:
				Rect r = new Rect();
				fragment.audioChatMic.cancelView.getFocusedRect(r);
				Rect frame = new Rect();
				fragment.audioChatMic.rootView.getWindowVisibleDisplayFrame(frame);
				// The cancel view's rect is centred in the visible window frame. With a 1080-wide
				// frame and a 300-wide rect starting at 0, offsetX is 390, giving left 390 and
				// right 690.
				int offsetX = ((frame.width() - r.width()) / 2);
				int offsetY = (frame.height() - r.height()) / 2;
				r.left = offsetX + r.left;
				r.right = offsetX + r.right;
				r.top = offsetY + r.top;
				r.bottom = offsetY + r.bottom;
				// touchRegion and the hint states are not reset on ACTION_DOWN, so they carry over
				// between presses. The first move into a region only records touchRegion. The next
				// move in the same region shows its hint once, and entering the other region
				// re-arms it.
				if (r.contains(x, y)) {
					fragment.audioChatMic.setFingerInside(true);
					// RECORD_HINT_RESET
					fragment.recordHintState = 414722;
					// TOUCH_REGION_INSIDE
					if (fragment.touchRegion == 17052433) {
						// CANCEL_HINT_SHOWN
						if (fragment.cancelHintState != 414744) {
							fragment.audioChatMic.setRecordState(3);
							// Setting voiceCancelled here is what makes the release drop the clip.
							fragment.voiceCancelled = true;
							fragment.cancelHintState = 414744;
						}
					} else {
						fragment.touchRegion = 17052433;
					}
				} else {
					// Leaving the cancel area clears the cancel mark at once, even before the
					// outside hint appears.
					fragment.voiceCancelled = false;
					// CANCEL_HINT_RESET
					fragment.cancelHintState = 414720;
					// TOUCH_REGION_OUTSIDE
					if (fragment.touchRegion == 17052416) {
						// RECORD_HINT_SHOWN
						if (fragment.recordHintState != 414721) {
							// The outside hint depends on whether audioChatMic already shows a
							// canceled state.
							if (fragment.audioChatMic.isCanceled()) {
								fragment.audioChatMic.setRecordState(4);
							} else {
								fragment.audioChatMic.setRecordState(5);
							}
							fragment.recordHintState = 414721;
						}
					} else {
						fragment.touchRegion = 17052416;
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A gesture taken over by a parent ends like a release.
			case MotionEvent.ACTION_UP:
				// The release of a swallowed press ends here without touching the recording.
				if (!fragment.recordingStarted) {
					return true;
				}
				// This time starts the 1000 ms guard that the next press checks.
				fragment.lastVoiceTime = System.currentTimeMillis();
				fragment.touching = false;
				fragment.voiceButton
						.setBackgroundResource(R.drawable.v5_0_1_chat_voice_button_normal);

				boolean tooShort;
				Rect rect = new Rect();
				fragment.audioChatMic.cancelView
						.getFocusedRect(rect);
				Rect rectf = new Rect();
				fragment.audioChatMic.rootView
						.getWindowVisibleDisplayFrame(rectf);
				int w = (rectf.width() - rect.width()) / 2;
				int h = (rectf.height() - rect.height()) / 2;
				rect.left = w + rect.left;
				rect.right = w + rect.right;
				rect.top = h + rect.top;
				rect.bottom = h + rect.bottom;
				// A hold of 1150 ms or less is too short: down at t and up at t+900 ms sets
				// tooShort. State 7 is shown if the finger ended over the cancel view, otherwise
				// state 6.
				if (System.currentTimeMillis() - fragment.touchDownTime <= 1150) {
					if (rect.contains(x, y)) {
						fragment.audioChatMic.setRecordState(7);
					} else {
						fragment.audioChatMic.setRecordState(6);
					}
					tooShort = true;
				} else {
					fragment.audioChatMic.setRecordState(2);
					tooShort = false;
				}
				fragment.audioChatMic.stopTimeCount();
				// A release after sliding into the cancel view keeps the clip from being sent.
				if (fragment.voiceCancelled) {
					fragment.uploadVoiceModel.needSend = false;
				}
				if (ChatUtil.isSdcardAvailable()) {
					AudioControl.getInstance().stopRecord();
					// Only a kept clip that was long enough updates the recent-chat list with the
					// voice message's text.
					if (fragment.uploadVoiceModel.needSend) {
						if (!tooShort) {
							ChatContentFragment.updateRecentChat(
									fragment.uploadVoiceModel.message.message,
									true,
									fragment.uploadVoiceModel.message.toId,
									fragment.uploadVoiceModel.message.toName);
						}
					}
				}
				break;
			}
			// Returning false lets the view's own touch handling run as well.
			return false;
		} else {
			Methods.showToast(
					Variables.applicationContext
							.getResources()
							.getString(
									R.string.send_new_status_activity_sdcard_nofound),
					true);
			return true;
		}
	}
}
