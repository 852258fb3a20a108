/*
 * Newsfeed event that renders a shared link item. buildContent makes the title, or the share URL
 * when there is no title, a clickable span; bindHolder and bindContent attach the numbered
 * listener classes to the holder's views and action items, each holding this event to read its
 * item; bindFooter chooses which of those action items join the quick-action menu, and
 * handleResponse posts text as a share comment.
 */
package com.meltavex.mobile.android.profile.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;

public class ProfileShareLink extends NewsfeedEvent {

	public ProfileShareLink(NewsfeedItem item) {
		super(item);
	}

	@Override
	public final SpannableStringBuilder buildContent() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// start is always 0 because the builder is new, so start to end covers exactly the appended
		// text.
		int start = builder.length();
		// The text is getTitle() when it is non-empty. Otherwise it is getShareUrl(), with
		// null treated as an empty string.
		if (!TextUtils.isEmpty(super.item.getTitle())) {
			builder.append(super.item.getTitle());
		} else {

			String text = "";
			if (super.item.getShareUrl() != null)
				text = super.item.getShareUrl();
			builder.append(text);
		}

		int end = builder.length();
		// With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge stays
		// outside the clickable range.
		builder
				.setSpan(
						new TextViewClickableSpan(VarComponent.getActivity()
								.getResources().getColor(R.color.v5_0_1_light_blue),
								new ProfileShareLink$1(this)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/**
	 * Posts the string form of msg.obj as a comment on the item's source, passing getUserId() for
	 * both user arguments; msg.obj must be non-null.
	 */
	@Override
	public final void handleResponse(Message msg,
			INetResponse response) {
		ServiceProvider.addShareComment( super.item.getUserId(),  super.item.getUserId(), super.item.getSourceId(),
				msg.obj.toString(), response);
	}

	@Override
	public final void bindHolder(NewsfeedHolder holder) {
		ProfileShareLink$2 openLink = new ProfileShareLink$2(this);
		holder.image0.setOnClickListener(openLink);
		// The shared openLink goes on originTitleText only when there is exactly one photo URL; a
		// null array, zero photos or three photos all put it on originNameText instead.
		if ((super.item.getPhotoUrls() != null)
				&& (super.item.getPhotoUrls().length == 1)) {
			holder.originTitleText
					.setOnClickListener(openLink);
		} else {
			holder.originNameText
					.setOnClickListener(openLink);
		}

		holder.commentLayout
				.setOnClickListener(new ProfileShareLink$3(this));
	}

	@Override
	public final void bindContent(NewsfeedHolder holder) {
		holder.commentAction
				.setListener(new ProfileShareLink$4(this));
		holder.favoriteAction
				.setListener(new ProfileShareLink$5(this));
		holder.repostAction
				.setListener(new ProfileShareLink$6(this));
		holder.likeAction
				.setListener(new ProfileShareLink$7(this));
	}

	@Override
	protected final void bindFooter(NewsfeedHolder holder) {
		holder.quickAction.addActionItem(holder.repostAction);
		holder.quickAction.addActionItem(holder.commentAction);
		holder.quickAction.addActionItem(holder.favoriteAction);
		// likeAction, whose listener sends the delete request, is added only when isRead() is
		// true, so other items get three actions.
		if (super.item.isRead())
			holder.quickAction.addActionItem(holder.likeAction);

	}

}
