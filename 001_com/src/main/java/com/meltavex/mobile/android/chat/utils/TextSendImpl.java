/*
 * Mirrors a text message's send outcome on the model and in storage. Pending and success both call
 * notifyProgress(7, 0). Success also clears sendFailed and stores "0" in sendsuccess. Failure sets
 * sendFailed, calls notifyProgress(6, 0) and stores "1".
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.dao.ChatDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;

public class TextSendImpl implements TextSendCallBack {
	private ChatMessageModel message = null;
	private ChatListAdapter adapter;

	public TextSendImpl(ChatMessageModel message, ChatListAdapter adapter) {
		this.message = message;
		 
	}

	@Override
	public void onSendPending() {
		message.notifyProgress(7, 0);
	}

	@Override
	public void onSendSuccess() {
			message.sendFailed = false;
			message.notifyProgress( 7, 0);
			try {
				ChatDAO dao = (ChatDAO) DAOFactory.getInstance().getDAO(
						 DAOFactory.DAOTYPE.CHAT);
				// The model is updated before the DAO lookup, so if the CHAT DAO is not found only
				// the stored row stays unchanged and a stack trace is printed.
				dao.updateChatItem(message, new String[] { "sendsuccess" },
						new String[] { "0" });
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}
	}

	@Override
	public void onSendFailure() {
			message.sendFailed = true;
			message.notifyProgress(6, 0);
			try {
				ChatDAO dao = (ChatDAO) DAOFactory.getInstance().getDAO(
						 DAOFactory.DAOTYPE.CHAT);
				dao.updateChatItem(message, new String[] { "sendsuccess" },
						new String[] { "1" });
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}
		
	}
}
