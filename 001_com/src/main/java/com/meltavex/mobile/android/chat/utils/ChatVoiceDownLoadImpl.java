/*
 * Tracks one voice download for a chat message and moves the message through its states. The start
 * sets state 1 and registers the message for periodic row refreshes. Every ending sets state 3,
 * unregisters it and drops it from the adapter's downloading set. Success and cancel also set
 * showFlag and ask the adapter to start the next pending download. Success additionally stores the
 * path and auto-plays when autoPlay is set and the player is idle, while failure shows a toast.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.audio.AudioControl;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class ChatVoiceDownLoadImpl implements ChatVoiceDownLoadCallBack {
	private ChatMessageModel message = null;
	private ChatListAdapter adapter = null;

	public ChatVoiceDownLoadImpl(ChatMessageModel msg,
			ChatListAdapter list) {
		// The file name is the last segment of voiceUrl, the same rule the tap handler uses to
		// find the local file.
		String[] urlPath = msg.voiceUrl.split("/");
		this.message = msg;
		this.message.voiceFileName = urlPath[urlPath.length - 1];
		this.adapter = list;
	}

	@Override
	public final void onDownloadStart() {
		message.setState(1);
		adapter.viewsUpdater.add(message);
	}

	@Override
	public final void onDownloadFailed() {
		ChatListAdapter.downloadingModels.remove(message);
		message.setState(3);
		adapter.viewsUpdater.remove(message);
		Methods.showToast(
				Variables.applicationContext.getResources().getString(
						R.string.chat_failed_download_record), true);
	}

	@Override
	public final void onDownloadSuccess(String path) {
		message.voicePath = path;
		message.showFlag = true;
		message.setState(3);
		adapter.viewsUpdater.remove(message);
		ChatListAdapter.downloadingModels.remove(message);
		/* 此处下载成功了就播放 */
		if (message.autoPlay && !AudioControl.getInstance().getPlayer().isPlaying()) {
			PlayRequestImpl request = new PlayRequestImpl(message, adapter);
			AudioControl.getInstance().play(request);
		}
		adapter.downloadPendingVoice();
	}

	/**
	 * A voice that came but could not be kept ends like a failed download.
	 */
	@Override
	public final void onSaveFailed(String path) {
		onDownloadFailed();
	}

	@Override
	public final void onDownloadCancelled() {
		message.showFlag = true;
		message.setState(3);
		adapter.viewsUpdater.remove(message);
		ChatListAdapter.downloadingModels.remove(message);
		adapter.downloadPendingVoice();
	}
}
