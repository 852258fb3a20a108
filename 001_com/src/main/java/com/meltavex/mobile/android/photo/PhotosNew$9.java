/*
 * Handler given to the share publisher by the menu share item. It matches PhotosNew$8, except that
 * it passes 1 instead of 0 as the fourth publishShare argument. A message with what 0 carries the
 * entered text in obj.
 */
package com.meltavex.mobile.android.photo;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;

// 分享到人人: 发布器返回内容后 发送分享请求
class PhotosNew$9 extends Handler{
	final PhotosNew activity;
	private long photoId;
	private long albumId;
	PhotosNew$9(PhotosNew photos, long aid, long pid) {
		activity = photos;
		this.photoId = pid;
		this.albumId = aid;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String content = (String) msg.obj;
			INetResponse onResponse = new PhotosNew$9$1(this);
			ServiceProvider.publishShare(
					albumId, 
					photoId, 
					8,
					1,
					content, 
					null, 
					0l, 
					0l, 
					onResponse, 
					false);
			break;
		}
	}
}
