package com.meltavex.mobile.android.chat.utils;

/**
 * Stages of one voice download, reported to whoever started it.
 */
public interface ChatVoiceDownLoadCallBack {
	public void onDownloadStart();

	/** The voice was saved at path. */
	public void onDownloadSuccess(String path);

	/** The voice came but could not be saved at path. */
	public void onSaveFailed(String path);

	public void onDownloadFailed();

	public void onDownloadCancelled();
}
