/*
 * Builds the feed card for a shared-album item. buildContent makes the bracketed album title
 * clickable, and bindHolder, bindContent and bindFooter wire the thumbnail, the comment area and
 * the quick-action buttons. The title span and the thumbnail both open the same album photo list,
 * keyed by the item's source owner and share source id. handleResponse posts the text carried in a
 * message as a share comment. Every click handler reads the inherited item field when it is
 * clicked, not when it is bound.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.ShareAlbumCommentModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedPageShareAlbum extends NewsfeedEvent {
	public NewsfeedPageShareAlbum(NewsfeedItem newsfeedItem) {
		super(newsfeedItem);
	}

	@Override
	public final SpannableStringBuilder buildContent() {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

		// The builder is new, so start1 is 0 and the span covers the whole title with both bracket
		// characters. For title "Trip" it runs from 0 to 6.
		int start1 = spannableStringBuilder.length();
		spannableStringBuilder
				.append(new StringBuilder("\u3010").append(item.getTitle()).append("\u3011").toString());
		int end1 = spannableStringBuilder.length();
		OnClickListener listener1 = new OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotosNew.startPhotoList(VarComponent.getActivity(), item.getSourceOwnerId(), item.getSourceOwnerName(),
						item.getShareSourceId(), 0L, item.getTitle(), null, null, null, null, null, 0, null, 0, 0, -100);
			}
		};
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later at either edge from joining the
		// clickable range.
		spannableStringBuilder.setSpan(new TextViewClickableSpan(
				VarComponent.getResources().getColor(R.color.refresh_gray),
				listener1), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableStringBuilder;
	}

	/**
	 * message.obj is cast to String, so a message whose obj is another type throws
	 * ClassCastException here. A null obj is passed on as null.
	 */
	@Override
	public final void handleResponse(Message message, INetResponse iNetResponse) {
		// 分享相册后回复
		ServiceProvider.addShareComment(item.getUserId(), item
				.getUserId(), item.getSourceId(), (String) message.obj,
				iNetResponse);
	}

	@Override
	public final void bindHolder(NewsfeedHolder holder) {
		holder.image0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotosNew.startPhotoList(VarComponent.getActivity(), item.getSourceOwnerId(), item.getSourceOwnerName(),
						item.getShareSourceId(), 0L, item.getTitle(), null, null, null, null, null, 0, null, 0, 0, -100);
			}
		});
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The content and target spans are flattened with toString, so their click spans
				// do not reach the model. Both getters must return non-null values here, or this
				// throws NullPointerException.
				ShareAlbumCommentModel model = new ShareAlbumCommentModel(item.getContent(), item.getUserName(), 0,
						false, getTimestampLabel(), item.getCommentCount(), 0, getContentSpannable().toString(),
						getTargetSpan().toString(), item.getTitle(), item.getThumbUrls(),
						item.getTagNames(), 0, item.getUserId(), item.getSourceId(), item.getSourceOwnerId(),
						item.getShareSourceId(), 0, false);
				// The fragment opens on VarComponent.getActivity() at click time, so it uses
				// whichever activity that call returns then.
				ShareAlbumCommentFragment.startWithModel(VarComponent.getActivity(), model);
			}
		};
		holder.commentLayout.setOnClickListener(listener);
	}

	@Override
	protected final void bindContent(final NewsfeedHolder holder) {
		holder.repostAction.setListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// createHandler() is called on each click, so every publisher launch gets its own
				// handler.
				InputPublisherActivity.startCommentPublisher(VarComponent.getActivity(),
						VarComponent.getActivity().getResources().getString(R.string.publisher_comment),
						VarComponent.getActivity().getResources().getString(R.string.publisher_add_comment), 0,
						InputPublisherActivity.messageMaxLength, createHandler(), 1,
						VarComponent.getActivity().getResources().getString(R.string.publisher_sending), 0L, 0L, 0);
			}
		});
		holder.commentAction.setListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Comment and favorite use the same code and the same start-time and user id
				// pair. They differ only in their two label strings.
				forward(VarComponent.getActivity(), 136, item.getSourceId(), item.getUserId(),
						"\u5206\u4eab\u76f8\u518c", "\u5206\u4eab");
			}
		});
		holder.favoriteAction.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				forward(VarComponent.getActivity(), 136, item.getSourceId(), item.getUserId(),
						"\u6536\u85cf\u76f8\u518c", "\u6536\u85cf");
			}
		});
		// The like listener is set even when bindFooter leaves the like action out of the menu.
		holder.likeAction.setListener(createClickListener());
	}

	@Override
	protected final void bindFooter(NewsfeedHolder holder) {
		// The menu lists actions in the order they are added: repost, comment, favorite, then like
		// if it is added.
		holder.quickAction.addActionItem(holder.repostAction);
		holder.quickAction.addActionItem(holder.commentAction);
		holder.quickAction.addActionItem(holder.favoriteAction);
		// The like action is added only when the item is both read and visible. Otherwise the menu
		// holds only the three actions above.
		if (item.isRead() && item.isVisible()) {
			holder.quickAction.addActionItem(holder.likeAction);
		}
	}

}
