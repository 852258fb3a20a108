/*
 * Builds one newsfeed entry for a shared video and wires its interactions. buildContent turns the
 * title into a clickable span. bindHolder and bindContent attach the numbered listener classes,
 * and each listener keeps this event so it reads the item at click time. bindFooter fills the
 * quick action menu. handleResponse turns a posted Message into an addShareComment request that
 * reports to the given response.
 */
package com.meltavex.mobile.android.profile.item;

import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;

public class ProfileShareVideo extends NewsfeedEvent {

	public ProfileShareVideo(NewsfeedItem item) {
		super(item);
	}

	@Override
	public final SpannableStringBuilder buildContent() {
		// start is always 0 here, so the clickable span covers exactly the getTitle() text. That
		// text must be non-empty, because the platform rejects zero-length exclusive spans.
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		int start = ssb.length();
		ssb.append(item.getTitle());
		int end = ssb.length();

		// The span colour comes from the current activity's resources, so
		// VarComponent.getActivity() must be non-null whenever content is built.
		ssb.setSpan(new TextViewClickableSpan(VarComponent.getActivity()
				.getResources().getColor(R.color.black), new ProfileShareVideo$1(this)),
				start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	@Override
	public final void handleResponse(Message msg, INetResponse response) {
		// msg.obj must be non-null, because its toString() becomes the comment text.
		ServiceProvider.addShareComment(item.getUserId(), item.getUserId(),
				item.getSourceId(), msg.obj.toString(), response);
	}

	@Override
	public final void bindHolder(NewsfeedHolder holder) {
		OnClickListener videoClickListener = new ProfileShareVideo$2(this);

		holder.image0.setOnClickListener(videoClickListener);
		holder.commentLayout.setOnClickListener(new ProfileShareVideo$3(this));
	}

	@Override
	public final void bindContent(NewsfeedHolder holder) {
		// Listener behaviour does not follow the action names. Both commentAction and
		// favoriteAction call publishForward, repostAction opens the comment publisher, and
		// likeAction sends a delete request.
		holder.commentAction.setListener(new ProfileShareVideo$4(this));
		holder.favoriteAction.setListener(new ProfileShareVideo$5(this));
		holder.repostAction.setListener(new ProfileShareVideo$6(this));

		holder.likeAction.setListener(new ProfileShareVideo$7(this));
	}

	@Override
	protected final void bindFooter(NewsfeedHolder holder) {
		holder.quickAction.addActionItem(holder.repostAction);
		holder.quickAction.addActionItem(holder.commentAction);
		holder.quickAction.addActionItem(holder.favoriteAction);
		// Repost, comment and favorite are always added, in that order. likeAction, which deletes
		// the item through ProfileShareVideo$7, is added only when isRead() is true.
		if (item.isRead()) {
			holder.quickAction.addActionItem(holder.likeAction);
		}
	}

}
