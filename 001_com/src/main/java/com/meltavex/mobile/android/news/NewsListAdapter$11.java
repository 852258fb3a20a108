/*
 * Row click listener for item types 129 and 216. It builds a CheckInCommentModel from the stored
 * source id, source name, owner id and object id, with every other argument null, zero, false or
 * empty and STATE_LEFT as its last value. It launches CheckInCommentFragment on the adapter's
 * activity and only then sends the row's notice through NewsListAdapter.sendNotice.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.comment.CheckInCommentModel;
import com.meltavex.mobile.android.places.CheckInCommentFragment;

class NewsListAdapter$11 implements View.OnClickListener {
	private String sourceId;
	private String sourceName;
	private long ownerId;
	private long objectId;
	private Message message;
	private NewsItem item;
	private NewsListAdapter adapter;

	NewsListAdapter$11(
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
		CheckInCommentModel model = new CheckInCommentModel(null,
				sourceId, 0, false, null,

				0, 0,
				"", sourceName,
				null, "",
				0, 0,
				ownerId, objectId, CheckInCommentModel.STATE_LEFT);
		CheckInCommentFragment.launch(adapter.activity, model);

		NewsListAdapter.sendNotice(this.message, item);

	}
}
