/*
 * Reacts to a voice upload. The start sets state 0 and registers the message for periodic row
 * refreshes. Success and failure send progress code 6 or 7, set state 3 and unregister it, write
 * the sendsuccess column as "1" or "0" through the chat DAO, and set showFlag to true or false.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.dao.ChatDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.exception.NotFoundDAOException;

public class ChatVoiceUploadImpl implements ChatVoiceUploadCallBack {
	private ChatMessageModel message;

	private ChatListAdapter adapter;

	public ChatVoiceUploadImpl(ChatMessageModel message, ChatListAdapter adp) {
		this.message = message;
		this.adapter = adp;
	}

	@Override
	public final void onUploadStart() {
		// A message already in state 2 keeps its state and is not registered or unregistered for
		// refreshes by this class.
		if (message.state == 2) {
			return;
		}
		message.setState(0);
		adapter.viewsUpdater.add(message);
	}

	@Override
	public final void onUploadSuccess() {
		message.notifyProgress(6, 0);
		if (message.state != 2) {
			message.setState(3);
			adapter.viewsUpdater.remove(message);
		}
		// A missing DAO is only logged; showFlag is still updated afterwards.
		try {
			((ChatDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.CHAT)).updateChatItem(message,
					new String[] { "sendsuccess" }, new String[] { "1" });
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		message.showFlag = true;
	}

	@Override
	public final void onUploadFailed() {
		message.notifyProgress(7, 0);
		if (message.state != 2) {
			message.setState(3);
			adapter.viewsUpdater.remove(message);
		}
		try {
			((ChatDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.CHAT)).updateChatItem(message,
					new String[] { "sendsuccess" }, new String[] { "0" });
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		message.showFlag = false;
	}
}
