/*
 * Ties a voice message's playback to the chat list. On start, the stored row and the model are
 * marked, and the model is registered in the adapter as the one playing with a start time and a
 * timer. On finish, those adapter links are removed. Each anonymous callback copies the
 * constructor's message and adapter into its own fields through an instance initializer.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.audio.Player$OnPlayFinish;
import com.meltavex.mobile.android.audio.Player$OnPlayStart;
import com.meltavex.mobile.android.audio.Player$PlayRequest;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.dao.ChatDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;

/**
 * Play request for one chat voice message. It plays message.voiceFileName and passes start and finish
 * callbacks, along with ChatContentFragment.mainHandler, to Player$PlayRequest.
 */
public class PlayRequestImpl extends Player$PlayRequest {
	public PlayRequestImpl(ChatMessageModel message,ChatListAdapter listAdapter) {
		super(message.voiceFileName,new Player$OnPlayStart() {
			private ChatMessageModel model = null;
			private ChatListAdapter adapter = null;
			{
				this.model = message;
				this.adapter = listAdapter;
			}
			@Override
			public void onPlayStart() {
				try {
					ChatDAO dao = (ChatDAO) DAOFactory.getInstance().getDAO(
							 DAOFactory.DAOTYPE.CHAT);
					// The sendsuccess column gets "0", the same value TextSendImpl stores on
					// success; if the CHAT DAO is missing only a stack trace is printed and the
					// in-memory updates below still run.
					dao.updateChatItem(model, new String[]{"sendsuccess"}, new String[]{"0"});
				} catch (NotFoundDAOException e) {
					e.printStackTrace();
				} 
				model.notifyProgress(3, 0);
				model.setState(2);
				adapter.viewsUpdater.add(model);
				adapter.playingVoiceModel = model;
				model.playStartTime = System.currentTimeMillis();
				adapter.startTimeUpdate(model);
				model.sendFailed = false;
			}

		}, new Player$OnPlayFinish() {
			private ChatMessageModel model = null;
			private ChatListAdapter adapter = null;
			{
				this.adapter = listAdapter;
				this.model = message;
			}
			@Override
			public void onPlayFinish() {
				// Undoes what onPlayStart added: the playing reference is cleared and the model
				// leaves viewsUpdater.
				adapter.playingVoiceModel = null;
				model.setState(3);
				adapter.stopTimeUpdate(model);
				adapter.viewsUpdater.remove(model);
			}
		}, ChatContentFragment.mainHandler);
	}
}
