/*
 * Holds the error-log lines kept for one process: its pid, the timestamp of its first kept line,
 * and a growing list of messages.
 */
package com.meltavex.mobile.android.log;

import java.util.ArrayList;

public class LogInfo{
	
	// 日志发生的时间
	private String time;
	
	// 日志所属的进程id
	private String pid;
	
	private boolean uploaded;
	
	private ArrayList messages = new ArrayList();
	
	private void setMessages(ArrayList messages) {
		this.messages = messages;
	}

	public final String getPid() {
		return pid;
	}

	public final void setPid(String pid) {
		this.pid = pid;
	}

	public final String getTime() {
		return time;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	/**
	 * Returns the field itself, so callers append messages directly into this object.
	 */
	public final ArrayList getMessages() {
		return messages;
	}

}
