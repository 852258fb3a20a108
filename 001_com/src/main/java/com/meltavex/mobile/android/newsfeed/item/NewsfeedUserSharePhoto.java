/*
 * Renders a newsfeed entry for a shared photo. buildContent shows the first tag name, or a mood
 * string from resources unless Variables.hidePhotoDescription is set, as a span that opens a
 * single-photo view of the first thumb id. bindHolder opens the same view from image0, a photo
 * comment screen from the comment area, and a photo list for the share source from the origin
 * name. bindContent sends comment and favorite to forward with code 2, sends repost to the comment
 * publisher and gives like the inherited listener. Several paths index [0] into getTagNames(),
 * getThumbIds() and getThumbUrls(), so those arrays must be non-null and non-empty when reached.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.SharePhotoCommentModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.photo.PhotoNew;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;

/**
 * 主页显示 Photo
 */
public class NewsfeedUserSharePhoto extends NewsfeedEvent{
	public NewsfeedUserSharePhoto(NewsfeedItem item) {
		super(item);
	}
	
	@Override
	public final SpannableStringBuilder buildContent() {
		SpannableStringBuilder text = new SpannableStringBuilder();
		int startPos = text.length();
		// A null or empty first tag name falls through to the mood string, but the array itself
		// must hold at least one element.
		if (!TextUtils.isEmpty(item.getTagNames()[0])) {
			text.append(item.getTagNames()[0]);
		} else if(!Variables.hidePhotoDescription) {
			text.append(VarComponent.getActivity().getResources().getString(R.string.Newsfeed_Photo_Mood));
		}
		int endPos = text.length();
		// The span is always created but attached only when something was appended.
		TextViewClickableSpan span = new TextViewClickableSpan(VarComponent.getResources().getColor(R.color.text_hight_light), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This opens the source owner's photo by the first thumb id. The same call is
				// repeated in bindHolder for image0, so both must be changed together.
				PhotoNew.startSinglePhoto(VarComponent.getActivity(),item.getSourceOwnerId(),item.getSourceOwnerName(),0l,"",item.getThumbIds()[0],0);
			}
		});
		// This check prevents a zero-length span. For example, a tag "abc" gives a span over 0..3,
		// while a hidden description with no tag returns empty text with no span.
		if (startPos != endPos) {
			text.setSpan(span, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return text;
}

	@Override
	public final void handleResponse(Message msg, INetResponse response) {
		// msg.obj must be a String, and getUserId() fills both leading arguments, as in the blog
		// and link items.
		ServiceProvider.addShareComment(item.getUserId(),
				item.getUserId(), item.getSourceId(), (String) msg.obj, response);
	}
	
	@Override
	public final void bindHolder(NewsfeedHolder holder) {
		holder.image0.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PhotoNew.startSinglePhoto(VarComponent.getActivity(),item.getSourceOwnerId(),item.getSourceOwnerName(),0l,"",item.getThumbIds()[0],0);
			}
		});
		holder.commentLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The model is built at click time and reads element [0] of the tag names, thumb
				// URLs and thumb ids, together with the place, address and coordinates of the
				// item.
				SharePhotoCommentModel model = new SharePhotoCommentModel(
						item.getContent(),
						item.getUserName(),
						0,
						false,
						getTimestampLabel(),
						item.getCommentCount(),
						0,
						getContentSpannable().toString(),
						getTargetSpan().toString(),
						item.getTagNames()[0],
						item.getThumbUrls()[0],
						item.getTitle(), 
						item.getUserId(), 
						item.getSourceId(),
						item.getSourceOwnerId(), 
						item.getThumbIds()[0],
						item.getShareSourceId(),
						item.getLbsId(),
						item.getPid(),
						item.getPlaceName(),
						item.getAddress(),
						item.getLongitude(), 
						item.getLatitude(), 
						0, false);
				SharePhotoCommentFragment.openFromModel(VarComponent.getActivity(), model);
			}
		});
		holder.originNameText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This opens the source owner's photo list for getShareSourceId(). The title comes
				// from the item, and the remaining literal and null arguments are fixed.
				PhotosNew.startPhotoList(VarComponent.getActivity(),item.getSourceOwnerId(), item.getSourceOwnerName()
						, item.getShareSourceId(), 0L, item.getTitle(),
						null, null, null,null ,null, 0, "",
						0, 0,-100);
			}
		});
	}

	@Override
	protected final void bindContent(NewsfeedHolder holder) {
		holder.commentAction.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Comment and favorite both pass code 2, where the blog item passes 1. They differ
				// only in their two label strings.
				forward(VarComponent.getActivity(), 2, item.getSourceId(), item.getUserId(),
						"分享照片", "分享");
			}
		});
		holder.favoriteAction.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				forward(VarComponent.getActivity(), 2, item.getSourceId(), item.getUserId(),
						"收藏照片", "收藏");
			}
		});
		holder.repostAction.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The repost publisher uses the same resource strings and arguments as in the
				// other share items, with a new handler from createHandler() on each click.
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
		// Like is added only when isRead() and isVisible() are both true.
		if (item.isRead() && item.isVisible()) {
			holder.quickAction.addActionItem(holder.likeAction);
		}
	}
}
