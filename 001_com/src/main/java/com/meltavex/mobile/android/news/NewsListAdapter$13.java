/*
 * Row click listener for item types 100002, 100007, 100012 and 100017. It builds a
 * ShareAlbumCommentModel from the stored source id, source name, owner id and object id, with the
 * remaining arguments null, zero or false and a final true. It starts ShareAlbumCommentFragment
 * with that model on the adapter's activity, then sends the row's notice through
 * NewsListAdapter.sendNotice.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.comment.ShareAlbumCommentModel;
import com.meltavex.mobile.android.shareContent.ShareAlbumCommentFragment;

class NewsListAdapter$13 implements
		View.OnClickListener {

	private String sourceId;
	private String sourceName;

	private long ownerId;
	private long objectId;
	private Message message;
	private NewsItem item;
    private NewsListAdapter adapter;
	NewsListAdapter$13(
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
		ShareAlbumCommentModel model = new ShareAlbumCommentModel(
				null, sourceId, 0,
				false, null, 0,
				0, null,
				null, sourceName, null,
				null, 0, ownerId,
				objectId, 0, 0,
				0, true);
		ShareAlbumCommentFragment.startWithModel(adapter.activity, model);

		NewsListAdapter.sendNotice(this.message, item);

	}
}
