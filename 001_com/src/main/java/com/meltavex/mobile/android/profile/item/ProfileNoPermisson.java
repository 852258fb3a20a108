/*
 * Stands for a restricted, hidden entry: it has no content, binds no listeners, and ignores
 * replies from the publisher, so its only effect is to hide the holder's menu button in
 * bindFooter.
 */
package com.meltavex.mobile.android.profile.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.net.INetResponse;

/**
 * 
 * 受限制，隐藏。
 * 
 * 
 */
public class ProfileNoPermisson extends NewsfeedEvent {
	public ProfileNoPermisson(NewsfeedItem newsfeedItem) {
		super(newsfeedItem);
	}

	@Override
	public final SpannableStringBuilder buildContent() {
		return null;
	}

	@Override
	public final void bindHolder(NewsfeedHolder holder) {
	}

	@Override
	public final void bindContent(NewsfeedHolder holder) {
	}

	@Override
	protected final void bindFooter(NewsfeedHolder holder) {
		// GONE also removes the button from layout, so it takes up no space in the row.
		holder.menuButton.setVisibility(View.GONE);
	}

	/**
	 * The response object passed in is never used, so no request is sent and no callback follows.
	 */
	@Override
	public final void handleResponse(Message message, INetResponse response) {
	}
}
