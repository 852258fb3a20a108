package com.meltavex.mobile.android.chat;

/**
 * One recorded voice message on its way to the chat host (talk/voiceUploadBin): the recording's
 * file and bytes, who sends it to whom, and the message shown for it in the chat list.
 */
public class UploadVoiceModel {
	public String fileName;
	public byte[] data;
	public int fromId;
	public int toId;
	public String vid;
	public int seqId;
	public String mode;
	/** Length of the recording in whole seconds, at most 60. */
	public int playTime;
	public String identifier;
	/** Cleared when the recording is cancelled or too short, so it is not sent. */
	public boolean needSend;
	public String station;
	public int broadcastFlag;
	public int fileType;
	public String uploadState;
	/** Set when the recording ran past its 60 seconds. */
	public boolean cancelled;
	public ChatMessageModel message;
}
