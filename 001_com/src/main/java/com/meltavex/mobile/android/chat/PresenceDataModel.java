package com.meltavex.mobile.android.chat;

/**
 * One <presence> from the chat host: a friend came online (type flag 2) or went away (0).
 */
public class PresenceDataModel {

	private long fromId;
	private int type;

	public PresenceDataModel(long fromId, int type) {
		this.fromId = fromId;
		this.type = type;
	}

	public long getFromId() {
		return fromId;
	}

	public int getType() {
		return type;
	}
}
