/*
 * Row click listener for item types 16, 173, 175 and 196. It builds a StatusCommentModel from the
 * stored source id, owner id and object id, with the other arguments null or zero and TYPE_PHOTO
 * last. It launches StatusCommentFragment on the adapter's activity, then sends the row's notice
 * through NewsListAdapter.sendNotice.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.comment.StatusCommentModel;
import com.meltavex.mobile.android.ui.StatusCommentFragment;

class NewsListAdapter$3 implements View.OnClickListener {
	private NewsItem item;
	private String sourceId;
	private long ownerId;
	private long objectId;
	private Message message;
    private NewsListAdapter adapter;
	NewsListAdapter$3(NewsListAdapter adapter, NewsItem item, String sourceId, long ownerId, long objectId, Message msg) {
		this.adapter = adapter;
		this.item = item;
		this.sourceId = sourceId;
		this.ownerId = ownerId;
		this.objectId = objectId;
		this.message = msg;
	}

	@Override
	public void onClick(View v) {
		String title = this.item.getTitle();

		StatusCommentModel model = new StatusCommentModel(null,
				this.sourceId , 0 ,false, null, 0, 0,null, null, null,
				null, null, null, this.ownerId, 0,this.objectId, 0, 0, 0, 1,
				StatusCommentModel.TYPE_PHOTO);

		
		StatusCommentFragment.launch(adapter.activity, model);

		NewsListAdapter.sendNotice(this.message, item);
	}
}
