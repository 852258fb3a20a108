package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.chat.utils.CObserver;
import com.meltavex.mobile.android.chat.utils.CSubject;
import com.meltavex.mobile.android.chat.utils.ChatItemFacade;
import com.meltavex.mobile.android.chat.utils.FacadeFactory;
import com.meltavex.mobile.android.chat.utils.FacadeFactory$FACADE_TYPE;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

/**
 * One chat message: a row of the chat table, the item shown in the chat list, and the
 * &lt;message&gt; element sent to the chat host. comeFrom 1 is a message sent by this user, 0 one
 * received; messageType 0 is text, 1 voice. The row view bound last observes it.
 */
public class ChatMessageModel implements CSubject {

	/** Messages of one sender more than five minutes after the group's first start a new group. */
	private static final long GROUP_TIMEOUT = 5 * 60 * 1000L;

	public int id;
	public String message;
	public int comeFrom;
	public long chatTime;
	public long serverTime;
	public boolean hasServerTime;
	public long fromId;
	public String fromName;
	public long toId;
	public String toName;
	public int messageType;
	public String voiceUrl;
	public String voicePath;
	public String voiceFileName;
	public int voiceTime;
	public int sendStatus;
	public boolean sendSuccess;
	public boolean sendFailed;
	public int seqId;
	public int broadcastFlag;

	public int state = STATUS_IDLE;
	public boolean showTime;
	public boolean groupStart;
	public boolean groupFlag;
	public boolean showFlag;
	public boolean needDownload;
	public boolean autoPlay;
	public long playProgress;
	public long playStartTime;

	private List observers = new ArrayList();

	/** A text message typed here: sent by this user to toId. */
	public ChatMessageModel(String message, int comeFrom, long chatTime, String fromName, long toId,
			int seqId, String toName) {
		this(message, comeFrom, chatTime, fromName, toId, Variables.userId, 0, toName, 0, null, 0, 0);
		this.seqId = seqId;
	}

	public ChatMessageModel(String message, int comeFrom, long chatTime, String fromName, long toId,
			long fromId, int id, String toName, int messageType, String voiceUrl, int voiceTime,
			int sendStatus) {
		this.message = message;
		this.comeFrom = comeFrom;
		this.chatTime = chatTime;
		this.fromName = fromName;
		this.toId = toId;
		this.fromId = fromId;
		this.id = id;
		this.toName = toName;
		this.messageType = messageType;
		this.voiceUrl = voiceUrl;
		this.voiceTime = voiceTime;
		this.sendStatus = sendStatus;
	}

	public static boolean isGroupTimeout(long groupBaseTime, long time) {
		return time - groupBaseTime > GROUP_TIMEOUT;
	}

	public ChatItemFacade getBinder() {
		return FacadeFactory.getInstance().getFacade(
				messageType == 1 ? FacadeFactory$FACADE_TYPE.CHAT_VOICE_FACADE : FacadeFactory$FACADE_TYPE.CHAT_TEXT_FACADE);
	}

	/** The row view now showing this message; a recycled view stops showing its former one. */
	public void setItemView(ChatItemView view) {
		if (view.model != null && view.model != this) {
			view.model.removeObserver(view);
		}
		view.model = this;
		addObserver(view);
	}

	/** Seconds played so far, or -1 once playing has ended or was never started. */
	public int getPlayTime() {
		if (playStartTime == 0) {
			return -1;
		}
		int time = (int) ((System.currentTimeMillis() - playStartTime) / 1000);
		return time > voiceTime ? -1 : time;
	}

	/** The &lt;body&gt; sent to the chat host with this message for its peer. */
	public String toRequest(String encodedText) {
		StringBuilder sb = new StringBuilder();
		sb.append("<body sid=\"").append(Variables.chatSessionId).append("\" rid=\"").append(seqId).append("\">");
		sb.append("<message to=\"").append(toId).append("\" type=\"chat\"><body>").append(encodedText)
				.append("</body></message></body>");
		return sb.toString();
	}

	public void addObserver(CObserver observer) {
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public void removeObserver(CObserver observer) {
		observers.remove(observer);
	}

	public void notifyProgress(int index, int value) {
		for (Object o : observers.toArray()) {
			((CObserver) o).onUpdate(index, value);
		}
	}

	public void setState(int state) {
		this.state = state;
		for (Object o : observers.toArray()) {
			((CObserver) o).onSubjectChanged(this);
		}
	}
}
