/*
 * Row click listener for item types 100005, 100010, 100015 and 100020. It builds a
 * VideoShareCommentModel from the stored source id, owner id and object id, launches
 * VideoShareCommentFragment with it, then sends the row's notice through
 * NewsListAdapter.sendNotice. The adapter's activity is cast to DesktopActivity without a check,
 * so this listener requires that activity type.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.video.VideoShareCommentModel;

class NewsListAdapter$17 implements
		View.OnClickListener {

	private String sourceId;

	private long ownerId;
	private long objectId;
	private Message message;
	private NewsItem item;
    private NewsListAdapter adapter;
	NewsListAdapter$17(
			NewsListAdapter adapter, String sourceId,
			long ownerId, long objectId,
			Message message, NewsItem item) {
		this.adapter = adapter;
		this.sourceId = sourceId;
		this.ownerId = ownerId;
		this.objectId = objectId;

		this.message = message;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		VideoShareCommentModel model = new VideoShareCommentModel(
				null, sourceId, 0, false,
				null, 0,
				0, null,
				null, 1,
				null, null,
				null, null,
				0, ownerId, objectId,
				0, 1, true);
		VideoShareCommentFragment.launch((DesktopActivity) adapter.activity,
				model);

		NewsListAdapter.sendNotice(this.message, item);

	}
}
