/*
 * Listens for the speaker-state broadcast registered in onCreate, and switches the recording title
 * when the peer of this chat starts or stops speaking.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatContentFragment$2 extends BroadcastReceiver {
    private ChatContentFragment fragment;

	ChatContentFragment$2(ChatContentFragment chatContentFragment) {
		fragment = chatContentFragment;
	}

	public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");
        // fromid is read as a long and cast to int before it is compared with userId; a missing
        // extra gives 0, which matches only a userId of 0.
        int id = (int) intent.getLongExtra("fromid", 0);
        if (id == fragment.userId && action != null) {
            if (action.equals("speeking")) {
            	fragment.setRecordingState(true);
            } else if (action.equals("canceled")) {
            	fragment.setRecordingState(false);
            }
        }
    }
}
