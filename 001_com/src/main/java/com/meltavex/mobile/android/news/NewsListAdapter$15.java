/*
 * Row click listener for item types 100004, 100009, 100014 and 100019. It builds a
 * ShareLinkCommentModel from the stored source id, source name, owner id and object id, with the
 * other arguments null, zero or false and a final true. It opens ShareLinkCommentFragment with
 * that model on the adapter's activity, then sends the row's notice through
 * NewsListAdapter.sendNotice.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.comment.ShareLinkCommentModel;
import com.meltavex.mobile.android.shareContent.ShareLinkCommentFragment;

class NewsListAdapter$15 implements
		View.OnClickListener {
	private String sourceId;
	private String sourceName;

	private long ownerId;
	private long objectId;
	private Message message;
	private NewsItem item;
    private NewsListAdapter adapter;
	NewsListAdapter$15(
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
		ShareLinkCommentModel model = new ShareLinkCommentModel(
				null, sourceId, 0,
				false, null,
				0, 0,
				null, null,
				sourceName, null,
				null, ownerId, objectId, null, 0, true);
		ShareLinkCommentFragment.open(adapter.activity, model);

		NewsListAdapter.sendNotice(this.message, item);

	}
}
