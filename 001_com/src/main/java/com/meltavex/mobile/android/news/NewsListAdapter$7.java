/*
 * Row click listener for item types 19 and 171. It builds an AlbumCommentModel from the stored
 * source id, source name, owner id and object id, with the other arguments null, zero or false and
 * a final true. It opens AlbumCommentFragment on the adapter's activity, then sends the row's
 * notice through NewsListAdapter.sendNotice.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.comment.AlbumCommentModel;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;

class NewsListAdapter$7 implements
		View.OnClickListener {
	private String sourceId;
	private String sourceName;
	private long ownerId;
	private long objectId;
	private Message message;
	private NewsItem item;
    private NewsListAdapter adapter;
	NewsListAdapter$7(
			NewsListAdapter adapter, String sourceId, String sourceName,
			long ownerId, long objectId, Message msg,
			NewsItem item) {
		
		this.adapter = adapter;
		this.sourceId = sourceId;
		this.sourceName = sourceName;
		this.ownerId = ownerId;
		this.objectId = objectId;
		this.message = msg;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		
		AlbumCommentModel model = new AlbumCommentModel(
                null,this.sourceId ,0,false, null,0,
                0, this.sourceName,null,null,0,0,null,
                null,null,0,0,this.ownerId,
                objectId,null,null,false,true);
		
		AlbumCommentFragment.open(adapter.activity, model);
		
		NewsListAdapter.sendNotice(this.message, this.item);
	}
}
