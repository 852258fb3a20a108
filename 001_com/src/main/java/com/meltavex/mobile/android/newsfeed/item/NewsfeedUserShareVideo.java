/*
 * Newsfeed event for a shared video. bindFooter chooses which quick actions appear, bindContent
 * attaches their listeners, and bindHolder sets the taps on the image and on the comment area.
 * buildContent turns the title into one clickable span. handleResponse sends a message's text as a
 * share comment. Each helper listener class reads this event's item, timestamp label and content
 * spannable through the reference it stores.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;

/**
 * 视频分享
 * 
 */
public class NewsfeedUserShareVideo extends NewsfeedEvent {

	public NewsfeedUserShareVideo(NewsfeedItem item) {
		super(item);
	}

	@Override
	protected final void bindFooter(NewsfeedHolder mHolder) {
		// Repost, comment and favorite always appear, in that order; like appears only for an item
		// that is both read and visible.
		mHolder.quickAction.addActionItem(mHolder.repostAction);
		mHolder.quickAction.addActionItem(mHolder.commentAction);
		mHolder.quickAction.addActionItem(mHolder.favoriteAction);
		if (item.isRead() && item.isVisible()) {
			mHolder.quickAction.addActionItem(mHolder.likeAction);
		}
	}

	@Override
	protected final void bindContent(final NewsfeedHolder mHolder) {
		// Each call creates new listener objects. commentAction and favoriteAction both call
		// publishForward, while repostAction opens the comment publisher.
		mHolder.commentAction.setListener(new NewsfeedUserShareVideo$4(this));
		mHolder.favoriteAction.setListener(new NewsfeedUserShareVideo$5(this));
		mHolder.repostAction.setListener(new NewsfeedUserShareVideo$6(this));
		mHolder.likeAction.setListener(createClickListener());
	}

	@Override
	public final void bindHolder(NewsfeedHolder mHolder) {
		mHolder.image0.setOnClickListener(new NewsfeedUserShareVideo$2(this));
		mHolder.commentLayout.setOnClickListener(new NewsfeedUserShareVideo$3(this));
	}

	@Override
	public final SpannableStringBuilder buildContent() {
		SpannableStringBuilder builder = new SpannableStringBuilder();

		// The builder is new, so start is 0; a 4-character title gives a span from 0 to 4.
		int start = builder.length();
		// The whole getTitle text becomes one clickable span. A tap on it is handled like a tap
		// on the first image.
		builder.append(item.getTitle());
		int end = builder.length();

		TextViewClickableSpan content = new TextViewClickableSpan(VarComponent.getResources().getColor(R.color.group_list_name_normal),
				new NewsfeedUserShareVideo$1(this));
		builder.setSpan(content, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return builder;
	}

	@Override
	public final void handleResponse(Message msg, INetResponse response) {
		// msg.obj must be the comment text as a String, or the cast throws. The item's user id
		// fills both of the first two arguments.
		ServiceProvider.addShareComment(item.getUserId(), item
				.getUserId(), item.getSourceId(), (String) msg.obj, response);
	}

}
