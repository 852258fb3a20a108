/*
 * Writes downloaded voice bytes to a file and reports the outcome to a ChatVoiceDownLoadCallBack
 * through the given handler. Success is reported only if the file afterwards exists with nonzero
 * length. Otherwise onSaveFailed receives the same path. A failed request calls
 * incrementActionLog("611"), then onDownloadFailed.
 */
package com.meltavex.mobile.android.chat.utils;

import android.os.Handler;

import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetResponseAdapter;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

public class VoiceDownloadResponse extends INetResponseAdapter {
	public ChatVoiceDownLoadCallBack callback = null;
	private Handler handler = null;

	public VoiceDownloadResponse(Handler handler,
			ChatVoiceDownLoadCallBack callBack) {
		this.handler = handler;
		this.callback = callBack;
	}

	@Override
	public void onSuccess(JsonObject result) {
		byte[] mp3SoundByteArray = result.getBytes("voice");
		String url = result.getString("url");
		String[] temp = url.split("/");
		File audioDir = new File(VarComponent.audioDirectory);
		if (!audioDir.exists()) {
			audioDir.mkdirs();
		}
		// The name is the text after the last '/': a url ending in /a/b.mp3 gives b.mp3.
		// audioDirectory is joined without a separator, so it must end with one.
		File voice = new File(VarComponent.audioDirectory
				+ temp[temp.length - 1]);
		FileOutputStream out = null;
		try {

			voice.createNewFile();
			out = new FileOutputStream(voice);
			out.write(mp3SoundByteArray);
			out.flush();
			out.close();

		} catch (Exception e) {
			// After any write error the partial file is deleted, so the check below reports
			// onSaveFailed.
			Methods.closeQuietly(out);
			voice.delete();
		}
		final File downFile = voice;
		if (callback != null) {
			if (downFile.exists() && downFile.length() > 0) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onDownloadSuccess(downFile.getAbsolutePath());
					}
				});
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onSaveFailed(downFile.getAbsolutePath());
					}
				});
			}
		}
	}

	@Override
	public void onFailed() {
		Methods.incrementActionLog("611");
		if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onDownloadFailed();
				}
			});
		}
	}
}
