/*
 * Row click listener for item types 100003, 100008, 100013 and 100018. It builds a
 * SharePhotoCommentModel from the stored source id, owner id and object id only, since no source
 * name is kept, with the rest null, zero, false or empty and a final true. It opens
 * SharePhotoCommentFragment on the adapter's activity, then sends the row's notice through
 * NewsListAdapter.sendNotice.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.comment.SharePhotoCommentModel;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;

class NewsListAdapter$16 implements
		View.OnClickListener {

	private String sourceId;

	private long ownerId;
	private long objectId;
	private Message message;
	private NewsItem item;
    private NewsListAdapter adapter;
	NewsListAdapter$16(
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
		SharePhotoCommentModel model = new SharePhotoCommentModel(
				null, sourceId, 0, false,

				null, 0,
				0, "",
				"", null,
				null, null,
				ownerId, objectId, 0, 0, 0, 0,
				null, null, null, 0, 0, 0, true);
		SharePhotoCommentFragment.openFromModel(adapter.activity, model);

		NewsListAdapter.sendNotice(this.message, item);

	}
}
