/*
 * Handler given to the share publisher by the top-bar share button. A message with what 0 carries
 * the entered text in obj, which is sent as a share request with the stored ids, 8 and 0; other
 * messages are ignored.
 */
package com.meltavex.mobile.android.photo;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;

// 分享发布器返回内容后 发送分享请求
class PhotosNew$8 extends Handler{
	final PhotosNew activity;
	private long photoId;
	private long albumId;

	PhotosNew$8(PhotosNew photos, long aid, long pid) {
		activity = photos;
		this.photoId = pid;
		this.albumId = aid;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String content = (String) msg.obj;
			INetResponse onResponse = new PhotosNew$8$1(this);
			ServiceProvider.publishShare(albumId, photoId, 8, 0, content, null, 0l, 0l, onResponse, false);
			break;
		}
	}
}
