/*
 * Callbacks for an upload's start, success and failure.
 */
package com.meltavex.mobile.android.chat.utils;

public interface ChatVoiceUploadCallBack {
	public void onUploadStart();

	public void onUploadSuccess();

	public void onUploadFailed();
}
