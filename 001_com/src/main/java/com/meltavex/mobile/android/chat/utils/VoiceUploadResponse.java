/*
 * Forwards a voice upload's outcome to a ChatVoiceUploadCallBack by posting onUploadSuccess or
 * onUploadFailed to the given handler. The reply body is ignored, and failure first calls
 * incrementActionLog("1"). With a null callback nothing is posted.
 */
package com.meltavex.mobile.android.chat.utils;

import android.os.Handler;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetResponseAdapter;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 语音上传
 * */
public class VoiceUploadResponse extends INetResponseAdapter {
	public ChatVoiceUploadCallBack callback = null;
	private Handler handler = null;

	public VoiceUploadResponse(Handler handler, ChatVoiceUploadCallBack callBack) {
		this.handler = handler;
		this.callback = callBack;
	}

	@Override
	public void onSuccess(JsonObject result) {
		 
			if (callback != null) {
				handler.post(new Runnable() {
				 
					@Override
					public void run() {
						callback.onUploadSuccess();
					}
				});
			}
	}

	@Override
	public void onFailed() {
		Methods.incrementActionLog("1");
		if (callback != null) {
			handler.post(new Runnable() {
				 
				@Override
				public void run() {
					callback.onUploadFailed();
				}
			});
		}
	}
}
