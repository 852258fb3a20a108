/*
 * Switches the audio route for voice playback using the fragment's audioManager and phoneType.
 * Message 1 moves output to the loudspeaker. Message 2 moves it to the earpiece-style route that
 * phoneType selects.
 */
package com.meltavex.mobile.android.chat;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

class ChatContentFragment$1 extends Handler {
    private ChatContentFragment fragment;
   
	ChatContentFragment$1(ChatContentFragment chatContentFragment) {
		this.fragment = chatContentFragment;
	}

	public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: {
        	fragment.audioManager.setMode(AudioManager.MODE_NORMAL);
        	fragment.audioManager.setSpeakerphoneOn(true);
            // phoneType 3 stays in normal mode for both messages and is steered by music volume
            // instead: full volume here, half volume for message 2.
            if (fragment.phoneType == 3) {
            	fragment.audioManager.setStreamVolume(
            			AudioManager.STREAM_MUSIC,
            			fragment.audioManager
                                .getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                        0);
            }
        }
            break;
        case 2: {
            // A phoneType outside 0 to 3 leaves the audio mode unchanged for message 2.
            switch (fragment.phoneType) {
            case 0:
            case 1: {
            	fragment.audioManager.setMode(AudioManager.MODE_IN_CALL);
            	fragment.audioManager.setSpeakerphoneOn(false);
            }
                break;
            case 2: {
            	fragment.audioManager
                        .setMode(AudioManager.MODE_IN_COMMUNICATION);
            	fragment.audioManager.setSpeakerphoneOn(false);
            }
                break;
            case 3: {
            	fragment.audioManager.setMode(AudioManager.MODE_NORMAL);
            	// Integer division halves the volume: a maximum of 15 gives volume 7.
            	fragment.audioManager
                        .setStreamVolume(
                                AudioManager.STREAM_MUSIC,
                                fragment.audioManager
                                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2,
                                0);
            }
                break;
            }
        }
            break;
        }
    }
}
