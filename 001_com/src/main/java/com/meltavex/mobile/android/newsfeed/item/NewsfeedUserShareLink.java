/*
 * Renders a newsfeed entry for a shared link. buildContent shows the title, or the share URL when
 * the title is empty, as a span that opens the share URL. bindHolder opens the same URL from
 * image0 and from either the origin title or the origin name, and opens a link comment screen from
 * the comment area. bindContent sends comment and favorite to publishForward with the share URL,
 * sends repost to the comment publisher and gives like the inherited listener. bindFooter then
 * adds these actions to the quick-action menu. handleResponse posts msg.obj as a share comment.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.ShareLinkCommentModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;

/**
 * 主页显示 Link
 */
public class NewsfeedUserShareLink extends NewsfeedEvent{
	
	public NewsfeedUserShareLink(NewsfeedItem item) {
		super(item);
	}
	
	@Override
	public final SpannableStringBuilder buildContent() {
		SpannableStringBuilder text = new SpannableStringBuilder();
		// The builder is new, so startPos is always 0 here.
		int startPos = text.length();//可点击部分的开始位置
		// Prefers getTitle() as the label. It falls back to getShareUrl(), with null turned
		// into "" so append never receives null.
		if(!TextUtils.isEmpty(item.getTitle())){
			text.append(item.getTitle());
		}else{
			text.append(item.getShareUrl() == null ? "" : item.getShareUrl());
		}
		// endPos is the length of whichever label was appended. For example, an empty title and a
		// 20-character URL give a span over 0..20.
		int endPos = text.length();//可点击部分的结束位置
		text.setSpan(new TextViewClickableSpan(VarComponent.getResources().getColor(R.color.newsfeed_date),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The click always opens getShareUrl() as the URL, even when the label
						// shown came from getTitle().
						Methods.openUrl(item.getShareUrl(),VarComponent.getActivity());
					}
				}), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    		
		return text;
}

	@Override
	public final void handleResponse(Message msg, INetResponse response) {
		// msg.obj must be the comment text as a String. getUserId() fills both leading
		// arguments, as in the other share items.
		ServiceProvider.addShareComment(item.getUserId(),
				item.getUserId(), item.getSourceId(), (String) msg.obj, response);
	}
	
	@Override
	public final void bindHolder(NewsfeedHolder holder) {
		// One listener instance is shared by image0 and by whichever origin text view is chosen
		// below.
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				Methods.openUrl(item.getShareUrl(), VarComponent.getActivity());
			}
		};
		holder.image0.setOnClickListener(clickListener);
		// With exactly one photo URL, the origin title gets the listener. With a null array, an
		// empty array or several URLs, the origin name gets it instead.
		if (item.getPhotoUrls()!= null && item.getPhotoUrls().length == 1) {
			holder.originTitleText.setOnClickListener(clickListener);
		}else{
			holder.originNameText.setOnClickListener(clickListener);
		}
				
		holder.commentLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The model is built at click time. Unlike the blog item, it carries the nickname,
				// the photo URL array and the share URL.
				ShareLinkCommentModel model = new ShareLinkCommentModel(
						item.getContent(),
						item.getUserName(),
						0,
						false,
						getTimestampLabel(),
						item.getCommentCount(),
						0,
						getContentSpannable().toString(),
						item.getNickname(),
						item.getTitle(), 
						item.getPhotoUrls(),
						item.getDescription(), 
						item.getUserId(), 
						item.getSourceId(), 
						item.getShareUrl(),
						0, 
						false
				);
				ShareLinkCommentFragment.open(VarComponent.getActivity(), model);
			}
		});
	}

	@Override
	protected final void bindContent(NewsfeedHolder holder) {
		holder.commentAction.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Comment and favorite both pass code 6 and the share URL in the position where
				// the blog item passes a label. They differ only in the final string.
				publishForward(VarComponent.getActivity(), 6, item.getSourceId(), item.getUserId(),
						item.getShareUrl(), "分享");
			}
		});
		holder.favoriteAction.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				publishForward(VarComponent.getActivity(), 6, item.getSourceId(), item.getUserId(),
						item.getShareUrl(), "收藏");
			}
		});
		holder.repostAction.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The repost publisher is started with the same resource strings and arguments as
				// in the other share items, plus a new handler from createHandler().
				InputPublisherActivity.startCommentPublisher(VarComponent.getActivity(),
						VarComponent.getActivity().getResources().getString(R.string.Newsfeed_Event_Share_Forward_Header),
						VarComponent.getActivity().getResources().getString(R.string.Newsfeed_Event_Share_Forward_Default),
						0, InputPublisherActivity.messageMaxLength, createHandler(),
						1,
						VarComponent.getActivity().getResources().getString(R.string.Newsfeed_Event_Share_Forward_Button),
						0L,
						0L,
						0
				);
			}
		});
		holder.likeAction.setListener(createClickListener());   
	}

	@Override
	protected final void bindFooter(NewsfeedHolder holder) {
		// Repost, comment and favorite are always added, in that order.
		holder.quickAction.addActionItem(holder.repostAction);
		holder.quickAction.addActionItem(holder.commentAction);
		holder.quickAction.addActionItem(holder.favoriteAction);
		// Like is added only when the item is both read and visible.
		if (item.isRead() && item.isVisible()) {
			holder.quickAction.addActionItem(holder.likeAction);
		}
	}
}
