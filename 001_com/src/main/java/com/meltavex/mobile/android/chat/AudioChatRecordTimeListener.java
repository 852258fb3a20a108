package com.meltavex.mobile.android.chat;

/**
 * Told when a recording reaches its time limit.
 */
public interface AudioChatRecordTimeListener {
	void onTimeout();
}
