/*
 * Renders a newsfeed entry for one or more published photos and wires its navigation and row
 * actions. buildContent takes a title from the tag names or a default string, and makes it
 * tappable only when there are several photos. The comment area opens the album comment screen,
 * and the origin name opens the photo list. Share and favorite call the inherited forward,
 * choosing type and id by photo count. bindFooter adds repost, comment and favorite to the bar,
 * plus like for read and visible items.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.AlbumCommentModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedPagePhotoPublish extends NewsfeedEvent {
	public NewsfeedPagePhotoPublish(NewsfeedItem item) {
		super(item);
	}

	@Override
	public final SpannableStringBuilder buildContent() {
		// Reads index 0 without a length check, so the tag-name array must hold at least one
		// entry; the second entry is used only when the first is empty, so tags {"", "Trip"} give
		// "Trip".
		String bigTitle = item.getTagNames()[0];
		if (TextUtils.isEmpty(bigTitle) && item.getTagNames().length > 1) {
			bigTitle = item.getTagNames()[1];
		}

		SpannableStringBuilder content = new SpannableStringBuilder();
		int start = content.length();
		// When no tag name is usable, the default title is added unless Variables.skipDefaultTitle
		// is set, in which case content stays empty.
		if (!TextUtils.isEmpty(bigTitle)) {
			content.append(bigTitle);
		} else if (!Variables.skipDefaultTitle) {
			content.append(VarComponent.getActivity().getResources()
					.getString(R.string.newsfeed_page_photo_content_def));
		}
		// With several photos the title opens the album
		if (item.getThumbIds().length > 1 && content.length() > start) {
			// The content.length() > start check keeps a zero-length span off an empty title; with
			// 3 thumb ids and title "Trip" the span covers 0 to 4, while with 1 thumb id nothing
			// is clickable.
			content.setSpan(new TextViewClickableSpan(VarComponent.getResources()
					.getColor(R.color.black),
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// This call matches the origin-name listener except for the thirteenth
							// argument, which is null here and "" there.
							PhotosNew.startPhotoList(VarComponent.getActivity(),
									item.getUserId(), item.getUserName(),
									item.getSourceId(), 0L,
									item.getTitle(), null, null, null, null,
									null, 0, null, 0, 0,
									-100);
						}
					}), start, content.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return content;
	}

	@Override
	public final void handleResponse(Message msg, INetResponse response) {
		// The argument order is start time, 0L, user id, 0L. It differs from the blog call, so
		// check it against addPhotoComment before reordering.
		ServiceProvider.addPhotoComment(item.getSourceId(), 0L,
				item.getUserId(), 0L, (String) msg.obj, msg.arg1, response,
				false);
	}

	@Override
	public final void bindHolder(NewsfeedHolder holder) {
		holder.commentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Built at tap time from the item's current fields, including its thumb URLs, tag
				// names, place data and pinned flag.
				AlbumCommentModel photoCommentModel = new AlbumCommentModel(
						item.getContent(), item.getUserName(), 0, false,
						getTimestampLabel(), item.getCommentCount(), 0,
						item.getTitle(), item.getThumbUrls(),
						item.getTagNames(), item.getPhotoCount(),
						item.getLbsId(), item.getPid(), item.getPlaceName(),
						item.getAddress(), item.getLongitude(),
						item.getLatitude(), item.getUserId(),
						item.getSourceId(), null, item.getThumbIds(),
						item.isPinned(), false);
				AlbumCommentFragment.open(VarComponent.getActivity(),
						photoCommentModel);
			}
		});
		holder.originNameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PhotosNew.startPhotoList(VarComponent.getActivity(),
						item.getUserId(), item.getUserName(),
						item.getSourceId(), 0L,
						item.getTitle(), null, null, null, null,
						null, 0, "", 0, 0,
						-100);
			}
		});
	}

	@Override
	public final void bindContent(NewsfeedHolder holder) {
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
		holder.commentAction.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Fewer than two thumb ids use type 22 with the first thumb id; two or more use
				// type 136 with the source id. The first branch reads index 0, so it relies on at
				// least one thumb id.
				if (item.getThumbIds().length < 2) {
					forward(VarComponent.getActivity(),
							22, item.getThumbIds()[0],
							item.getUserId(), Variables.applicationContext.getResources().getString(R.string.share_newsfeed_photo), "分享");
				} else {
					forward(VarComponent.getActivity(),
							136, item.getSourceId(),
							item.getUserId(), Variables.applicationContext.getResources().getString(R.string.share_newsfeed_album_detail), "分享");
				}
			}
		});
		holder.favoriteAction.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same split as the share action, so keep both in step: 4 thumb ids give type 136
				// with the source id, and 1 gives type 22 with that photo's thumb id.
				if (item.getThumbIds().length < 2) {
					forward(VarComponent.getActivity(),
							22, item.getThumbIds()[0],
							item.getUserId(), Variables.applicationContext.getResources().getString(R.string.NewsfeedPagePhotoPublish_java_3), "收藏");
				} else {
					forward(VarComponent.getActivity(),
							136, item.getSourceId(),
							item.getUserId(), Variables.applicationContext.getResources().getString(R.string.NewsfeedPagePhotoPublish_java_4), "收藏");
				}
			}
		});
		holder.likeAction.setListener(createClickListener());
	}

	@Override
	protected final void bindFooter(NewsfeedHolder holder) {
		// Repost, comment and favorite are always added; like is added only for read and visible
		// items.
		holder.quickAction.addActionItem(holder.repostAction);
		holder.quickAction.addActionItem(holder.commentAction);
		holder.quickAction.addActionItem(holder.favoriteAction);
		if (item.isRead() && item.isVisible()) {
			holder.quickAction.addActionItem(holder.likeAction);
		}
	}
}
