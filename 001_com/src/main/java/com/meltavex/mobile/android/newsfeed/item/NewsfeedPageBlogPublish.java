/*
 * Renders a newsfeed entry for a published blog post and wires its navigation and row actions.
 * buildContent makes the post title a tappable blue span, and both that span and the origin name
 * open the same blog view with the same arguments. The comment area opens the blog comment screen,
 * and the repost action opens the comment publisher. The comment and favorite actions both call
 * the inherited forward with type 20. bindFooter adds repost, comment and favorite to the
 * quick-action bar, and like only for read and visible items.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogCommentFragment;
import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.comment.BlogCommentModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;

public class NewsfeedPageBlogPublish extends NewsfeedEvent {
	public NewsfeedPageBlogPublish(NewsfeedItem item) {
		super(item);
	}

	@Override
	public final SpannableStringBuilder buildContent() {
		SpannableStringBuilder content = new SpannableStringBuilder();
		// start is 0 on the fresh builder, so the span covers the whole appended title; for a
		// title "Notes" it spans 0 to 5.
		int start = content.length();
		String bigTitle = item.getTitle();
		content.append(bigTitle);
		content.setSpan(
				new TextViewClickableSpan(VarComponent.getResources().getColor(
						R.color.v5_0_1_light_blue),
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Keep this call in step with the origin-name listener in
								// bindHolder, which passes the same arguments; the "" prefix makes
								// the relative time a String.
								BlogContentFragment.startBlog(
										VarComponent.getActivity(),
										item.getUserId(), item.getUserName(),
										item.getSourceId(), item.getTitle(),
										item.getDescription(), ""
												+ DateFormat
														.getRelativeTime(item
																.getTime()));
							}
						}), start, content.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return content;
	}

	@Override
	public final void handleResponse(Message msg, INetResponse response) {
		// Start time comes before user id here, while the photo entry passes them in another
		// order. Keep each call's order as it is.
		ServiceProvider.addBlogComment(item.getSourceId(),
				item.getUserId(), 0L, (String) msg.obj, msg.arg1, response,
				false);
	}

	@Override
	public final void bindHolder(NewsfeedHolder holder) {
		holder.originNameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BlogContentFragment.startBlog(VarComponent.getActivity(),
						item.getUserId(), item.getUserName(),
						item.getSourceId(), item.getTitle(),
						item.getDescription(), ""
								+ DateFormat.getRelativeTime(item.getTime()));
			}
		});
		holder.commentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The model is built at tap time from the item's current fields, and its type is
				// fixed to BlogCommentModel.TYPE_TEXT.
				BlogCommentModel blogCommentModel = new BlogCommentModel(
						item.getContent(), item.getUserName(), 0, false,
						getTimestampLabel(), item.getCommentCount(), 0,
						item.getTitle(), item.getDescription(),
						item.getReadTime(), null, item.getSourceId(),
						item.getUserId(), BlogCommentModel.TYPE_TEXT);
				BlogCommentFragment.launch(VarComponent.getActivity(),
						blogCommentModel);
			}
		});
	}

	@Override
	public final void bindContent(NewsfeedHolder holder) {
		// Passes a fresh handler from createHandler() on every tap, with
		// InputPublisherActivity.messageMaxLength as the text limit.
		holder.repostAction.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InputPublisherActivity.startCommentPublisher(
						VarComponent.getActivity(),
						VarComponent
								.getActivity()
								.getResources()
								.getString(
										R.string.repost_with_at_messages_button_text),
						VarComponent.getActivity().getResources()
								.getString(R.string.please_input_content),
						0,
						InputPublisherActivity.messageMaxLength,
						createHandler(),
						1,
						VarComponent.getActivity().getResources()
								.getString(R.string.share_page), 0L, 0L, 0);
			}
		});
		// The commentAction slot carries the share forward, with the share_newsfeed_blog label.
		holder.commentAction.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Share and favorite forward the same type 20, start time and user id. Only their
				// label strings differ.
				forward(VarComponent.getActivity(), 20,
						item.getSourceId(), item.getUserId(), Variables.applicationContext.getResources().getString(R.string.share_newsfeed_blog), "分享");
			}
		});
		holder.favoriteAction.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				forward(VarComponent.getActivity(), 20,
						item.getSourceId(), item.getUserId(), Variables.applicationContext.getResources().getString(R.string.NewsfeedPageBlogPublish_java_2), "收藏");
			}
		});
		// Like reuses the inherited click listener, and it only reaches the bar when bindFooter
		// adds it.
		holder.likeAction.setListener(createClickListener());
	}

	@Override
	protected final void bindFooter(NewsfeedHolder holder) {
		// Repost, comment and favorite are always added, in that order; like needs the item to be
		// both read and visible.
		holder.quickAction.addActionItem(holder.repostAction);
		holder.quickAction.addActionItem(holder.commentAction);
		holder.quickAction.addActionItem(holder.favoriteAction);
		if (item.isRead() && item.isVisible()) {
			holder.quickAction.addActionItem(holder.likeAction);
		}
	}
}
