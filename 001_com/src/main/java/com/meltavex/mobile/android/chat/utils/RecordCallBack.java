/*
 * Events a recorder reports over one recording's life; success and timeout also hand over the
 * recorded UploadVoiceModel.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.chat.UploadVoiceModel;

/**
 * 录音之后的回调接口
 * 
 * */
public interface RecordCallBack {

	public void onRecordStart();

	public void onRecordSuccess(UploadVoiceModel voiceModel);

	public void onRecordEnd();

	public void onRecordTimeout(UploadVoiceModel voiceModel);
	
	public void onSpeakStart();
	
	public void onRecordCancel();
}
