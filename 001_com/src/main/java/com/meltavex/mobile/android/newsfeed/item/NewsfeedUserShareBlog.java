/*
 * Renders a newsfeed entry for a shared blog post and wires up its clicks. buildContent turns the
 * item's title into a clickable span that opens the shared blog content screen. bindHolder
 * attaches the same launch to the origin name and opens a blog comment screen from the comment
 * area. bindContent and bindFooter set up the repost, comment, favorite and like actions and add
 * them to the quick-action menu. Every listener reads the inherited item when clicked, not when
 * bound, and handleResponse posts msg.obj as a share comment for the item's source.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.ShareBlogCommentModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareBlogContentFragment;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;

/**
 * 主页显示 Blog
 */
public class NewsfeedUserShareBlog extends NewsfeedEvent{
	
	public NewsfeedUserShareBlog(NewsfeedItem item) {
		super(item);
	}
	
	@Override
	public final SpannableStringBuilder buildContent() {
		SpannableStringBuilder text = new SpannableStringBuilder();
		// A null or empty title returns an empty builder with no span, so no clickable text is
		// shown.
		if (TextUtils.isEmpty(item.getTitle())) {
			return text;
		}
		text.append(item.getTitle());
		// The span runs from 0 to the full title length. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
		// inserted later at either end outside the clickable range. For example, a 12-character
		// title is clickable over 0..12.
		text.setSpan(new TextViewClickableSpan(VarComponent.getResources().getColor(R.color.newsfeed_date),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This is the same launch call as the origin-name listener in bindHolder,
						// so a change to its arguments has to be made in both places.
						ShareBlogContentFragment.launch(VarComponent.getActivity(),
							item.getUserId(),
							item.getUserName(),
							item.getSourceId(),
							item.getTitle(),
							item.getDescription(),
							DateFormat.getRelativeTime(item.getTime()),
							0,
							getQuotedContent());
					}
				}), 0, text.length(), 
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    		
		return text;
}

	@Override
	public final void handleResponse(Message msg, INetResponse response) {
		// msg.obj must be the comment text as a String; any other type fails the cast.
		// getUserId() fills both leading arguments.
		ServiceProvider.addShareComment(item.getUserId(),
				item.getUserId(), item.getSourceId(), (String) msg.obj, response);
	}
	
	@Override
	public final void bindHolder(NewsfeedHolder holder) {
		holder.originNameText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShareBlogContentFragment.launch(VarComponent.getActivity(),
					item.getUserId(),
					item.getUserName(),
					item.getSourceId(),
					item.getTitle(),
					item.getDescription(),
					DateFormat.getRelativeTime(item.getTime()),
					0,
					getQuotedContent());
			}
		});
		
		holder.commentLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// getCommentCount() is passed twice, in two separate argument positions.
				ShareBlogCommentModel model = new ShareBlogCommentModel(
						item.getContent(),
						item.getUserName(),
						0,
						false,
						getTimestampLabel(),
						item.getCommentCount(),
						0,
						getContentSpannable().toString(),
						item.getSourceOwnerName(),
						item.getSourceOwnerId(), 
						item.getTitle(), 
						item.getDescription(), 
						item.getSourceId(), 
						item.getUserId(), 
						item.getCommentCount(),
						ShareBlogCommentModel.TYPE_ONE
				);
				ShareBlogCommentFragment.launch(VarComponent.getActivity(), model);
			}
		});
	}

	@Override
	protected final void bindContent(NewsfeedHolder holder) {
		holder.commentAction.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The comment and favorite actions both pass code 1, the source id and the user
				// id. They differ only in their two label strings.
				forward(VarComponent.getActivity(), 1, item.getSourceId(), item.getUserId(),
						"分享日志", "分享");
			}
		});
		holder.favoriteAction.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				forward(VarComponent.getActivity(), 1, item.getSourceId(), item.getUserId(),
						"收藏日志", "收藏");
			}
		});
		holder.repostAction.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The three strings are looked up from the activity's resources on each click, and
				// a new handler from createHandler() is passed each time.
				InputPublisherActivity.startCommentPublisher(VarComponent.getActivity(),
						VarComponent.getActivity().getResources().getString(R.string.Newsfeed_Event_Share_Forward_Header),
						VarComponent.getActivity().getResources().getString(R.string.Newsfeed_Event_Share_Forward_Default),
						0, InputPublisherActivity.messageMaxLength, createHandler(),
						1,
						VarComponent.getActivity().getResources().getString(R.string.Newsfeed_Event_Share_Forward_Button),
						0L,
						0L,
						0);
			}
		});
		// The like action uses the inherited listener from createClickListener() instead of its
		// own anonymous class.
		holder.likeAction.setListener(createClickListener());   
	}

	@Override
	protected final void bindFooter(NewsfeedHolder holder) {
		// Repost, comment and favorite are always added, in that order.
		holder.quickAction.addActionItem(holder.repostAction);
		holder.quickAction.addActionItem(holder.commentAction);
		holder.quickAction.addActionItem(holder.favoriteAction);
		// Like is added only when isRead() and isVisible() are both true. Otherwise only the three
		// actions above are added here.
		if (item.isRead() && item.isVisible()) {
			holder.quickAction.addActionItem(holder.likeAction);
		}
	}
}
