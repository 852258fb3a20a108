/*
 * Row click listener for item types 166 and 217. It fills an EvaluationCommentModel with the
 * stored source id, source name, owner id and object id, leaving the other arguments null or zero
 * and ending with TYPE_POI. It opens the model with
 * EvaluationCommentFragment.openEvaluationComment on the adapter's activity, then sends the row's
 * notice through NewsListAdapter.sendNotice.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.places.EvaluationCommentFragment;
import com.meltavex.mobile.android.places.EvaluationCommentModel;

class NewsListAdapter$12 implements
		View.OnClickListener {
	private String sourceId;
	private String sourceName;

	private long ownerId;
	private long objectId;
	private Message message;
	private NewsItem item;
    private NewsListAdapter adapter;
	NewsListAdapter$12(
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
		EvaluationCommentModel model = new EvaluationCommentModel(null,
				sourceId, 0,
				false, null,
				0, 0,
				null, sourceName,
				null, null,
				0, 0,
				ownerId, objectId, EvaluationCommentModel.TYPE_POI);
		EvaluationCommentFragment.openEvaluationComment(adapter.activity, model);

		NewsListAdapter.sendNotice(this.message, item);

	}
}
