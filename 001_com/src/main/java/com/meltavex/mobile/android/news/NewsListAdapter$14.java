/*
 * Row click listener for item types 100001, 100006, 100011 and 100016. It builds a
 * ShareBlogCommentModel from the stored source id, source name, owner id and object id, with the
 * other arguments null, zero, false or empty and TYPE_TWO last. It launches
 * ShareBlogCommentFragment on the adapter's activity, then sends the row's notice through
 * NewsListAdapter.sendNotice.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.comment.ShareBlogCommentModel;
import com.meltavex.mobile.android.shareContent.ShareBlogCommentFragment;

class NewsListAdapter$14 implements
		View.OnClickListener {
	private String sourceId;
	private String sourceName;

	private long ownerId;
	private long objectId;
	private Message message;
	private NewsItem item;
    private NewsListAdapter adapter;
	NewsListAdapter$14(
			NewsListAdapter adapter, String sourceId,
			String sourceName, long ownerId, long objectId,
			Message message, NewsItem item) {
		this.adapter = adapter;
		this.sourceId = sourceId;
		this.sourceName = sourceName;
		this.ownerId = ownerId;
		this.objectId = objectId;
		this.message = message;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		ShareBlogCommentModel model = new ShareBlogCommentModel(
				null, sourceId, 0,
				false, null, 0, 0,
				null, "", 0, sourceName,
				null, ownerId, objectId,
				0, ShareBlogCommentModel.TYPE_TWO);
		ShareBlogCommentFragment.launch(adapter.activity, model);

		NewsListAdapter.sendNotice(this.message, item);

	}
}
