/*
 * Carries out a confirmed clear of the chat history: it deletes the stored conversation, empties
 * the on-screen list, reloads the recent-chat list and stops any voice playback.
 */
package com.meltavex.mobile.android.chat;

import android.content.DialogInterface;
import android.net.Uri;

import com.meltavex.mobile.android.audio.AudioControl;
import com.meltavex.mobile.android.model.ChatHistoryModel;

class ChatContentFragment$5 implements DialogInterface.OnClickListener {
	private ChatContentFragment fragment;

	ChatContentFragment$5(ChatContentFragment chatContentFragment) {
		fragment = chatContentFragment;
	}

	@Override
	public void onClick(DialogInterface proDialog, int which) {
		// Any failure of the delete is swallowed, so the in-memory clearing below runs either way.
		try {
		    // The target is the chat history provider URI followed by /recent/ and the peer id,
		    // for example .../recent/42 for userId 42.
		    Uri uri = Uri
		            .parse(ChatHistoryModel
		                    .getInstance()
		                    .getUri()
		                    + "/recent/"
		                    + fragment.userId);
		    fragment.activity.getContentResolver()
		            .delete(uri, null, null);
		} catch (Exception e) {
		}
		// 清空内存，清空会话列表，清空数据库
		fragment.chatAdapter.clearMessages();
		ChatContentFragment.loadRecentChats();
		AudioControl.getInstance().stopPlaying();
	}
}
