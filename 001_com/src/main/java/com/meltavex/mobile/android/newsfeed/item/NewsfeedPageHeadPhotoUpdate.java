/*
 * Handles a minimal newsfeed entry. buildContent returns null rather than an empty builder,
 * handleResponse ignores its message, and bindHolder hides image0. The only action is the
 * inherited like listener, which goes into the quick-action bar only when the item is read and
 * visible.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedPageHeadPhotoUpdate extends NewsfeedEvent {
	public NewsfeedPageHeadPhotoUpdate(NewsfeedItem item) {
		super(item);
	}

	@Override
	public final SpannableStringBuilder buildContent() {
		return null;
	}

	@Override
	public final void handleResponse(Message msg, INetResponse response) {
	}

	@Override
	public final void bindHolder(NewsfeedHolder holder) {
		holder.image0.setVisibility(View.GONE);
	}

	@Override
	public final void bindContent(NewsfeedHolder h) {
		h.likeAction.setListener(createClickListener());
	}

	@Override
	protected final void bindFooter(NewsfeedHolder holder) {
		if (item.isRead() && item.isVisible()) {
			holder.quickAction.addActionItem(holder.likeAction);
		}
	}
}
