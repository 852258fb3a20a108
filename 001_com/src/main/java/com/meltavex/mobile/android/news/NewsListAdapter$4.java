/*
 * Row click listener for item types 17 and 172. It builds a BlogCommentModel from the stored
 * source id, source name, owner id and object id, with the other arguments null, zero or false and
 * TYPE_PHOTO last. It launches BlogCommentFragment on the activity returned by
 * VarComponent.getActivity(), not on the adapter's activity, then sends the row's notice through
 * NewsListAdapter.sendNotice.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.blog.BlogCommentFragment;
import com.meltavex.mobile.android.comment.BlogCommentModel;
import com.meltavex.mobile.android.service.VarComponent;

class NewsListAdapter$4 implements
		View.OnClickListener {
	private String sourceId;
	private String sourceName;
	private long ownerId;
	private long objectId;
	private Message message;
	private NewsItem item;
    private NewsListAdapter adapter;
	NewsListAdapter$4(
			NewsListAdapter adapter, String sourceId, String sourceName,
			long ownerId, long objectId, Message msg,
			NewsItem item) {
		
		this.sourceId = sourceId;
		this.sourceName = sourceName;
		this.ownerId = ownerId;
		this.objectId = objectId;
		this.message = msg;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		
		BlogCommentModel model = new BlogCommentModel(
				null, this.sourceId, 0, false, null, 0, 0, this.sourceName, null,
				0, null, this.ownerId, this.objectId,
				BlogCommentModel.TYPE_PHOTO);
		
		BlogCommentFragment.launch(VarComponent.getActivity(), model);
		NewsListAdapter.sendNotice(this.message, this.item);
	}
}
