/*
 * Row click listener for item types 18, 170 and 197. It builds a PhotoCommentModel whose second
 * and third arguments are the stored source id and owner id and whose twelfth is the object id,
 * with a final true. It launches PhotoCommentFragment on the adapter's activity, then sends the
 * row's notice through NewsListAdapter.sendNotice.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.comment.PhotoCommentModel;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;

class NewsListAdapter$8 implements
		View.OnClickListener {
	private String sourceId;
	private long ownerId;
	private long objectId;
	private Message message;
	private NewsItem item;
    private NewsListAdapter adapter;
	NewsListAdapter$8(
			NewsListAdapter adapter, String sourceId,
			long ownerId, long objectId, Message msg,
			NewsItem item) {
		
		this.adapter = adapter;
		this.sourceId = sourceId;
		this.ownerId = ownerId;
		this.objectId = objectId;
		this.message = msg;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		PhotoCommentModel model = new PhotoCommentModel(
				null, this.sourceId, this.ownerId, 0,false,
				null, 0,  0, null, null, null, objectId, null, "",
				0, "", "", "",
				0,0,0,true);
		
		PhotoCommentFragment.launchFromModel(adapter.activity, model);
		
		NewsListAdapter.sendNotice(this.message, this.item);
	}
}
