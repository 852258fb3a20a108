/*
 * Newsfeed entry that shows an image rather than text: buildContent returns null and
 * handleResponse ignores its arguments. Tapping image0 opens the first thumbnail in the
 * single-photo view, and repostAction opens the comment publisher.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedUserHeadPhotoUpdate extends NewsfeedEvent {

    public NewsfeedUserHeadPhotoUpdate(NewsfeedItem item) {
        super(item);
    }

    @Override
	public final SpannableStringBuilder buildContent() {
		return null;
	}

    @Override
    public final void handleResponse(Message response, INetResponse jsonResult) {
    }

    @Override
    public final void bindHolder(NewsfeedHolder holder) {
        holder.image0.setOnClickListener(new NewsfeedUserHeadPhotoUpdate$1(this));
    }

    @Override
    protected final void bindContent(NewsfeedHolder holder) {
        holder.repostAction.setListener(new NewsfeedUserHeadPhotoUpdate$2(this));
        holder.likeAction.setListener(createClickListener());
    }

    @Override
    protected final void bindFooter(NewsfeedHolder holder) {
        // Like is the only quick-action entry, added just for a read and visible item;
        // repostAction gets a listener in bindContent but is not put in the menu here.
        if (item.isRead() && item.isVisible()) {
            holder.quickAction.addActionItem(holder.likeAction);
        }
    }
}
