/*
 * Renders one profile feed entry for a shared or collected blog post and wires up its taps.
 * buildContent makes the title a clickable span that opens the blog content screen. bindHolder
 * points the origin name at that same screen and the comment area at the blog comment screen.
 * bindContent sets the repost, favorite, comment and like listeners, handleResponse sends
 * result.obj as comment text through addShareComment, and bindFooter adds the actions to the
 * quick-action menu. Every listener reads the inherited item at the moment of the tap.
 */
package com.meltavex.mobile.android.profile.item;

import android.content.Intent;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.ShareBlogCommentModel;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareBlogContentFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ProfileShareBlog extends NewsfeedEvent {

	public ProfileShareBlog(NewsfeedItem item) {
		super(item);
	}
	
	@Override
	public final SpannableStringBuilder buildContent() {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// The builder is empty here, so the clickable range is the whole title; a title "Notes"
		// spans 0 to 5.
		final int nTitleStart = ssb.length();
		ssb.append(item.getTitle());
		final int nTitleEnd = ssb.length();

		OnClickListener listener = new OnClickListener() {
			@Override 
			public void onClick(View v) {
				// Sort order 1 maps to 0 and any other value to 1. The relative-time label is
				// computed from getTime() at click time. The last argument joins author and
				// content, e.g. author "A" and content "hi" give "//A:hi".
				ShareBlogContentFragment.launch(VarComponent.getActivity(), item.getUserId(),
						item.getUserName(), item.getSourceId(),
						item.getTitle(), item.getDescription(),
						DateFormat.getRelativeTime(item.getTime()), 
						(item.getSortOrder() == 1 )? 0:1, 
						getQuotedContent());
			}
		};
		// The span colors the title light blue and keeps text inserted at either end outside the
		// clickable range.
		ssb.setSpan(new TextViewClickableSpan(
				VarComponent.getActivity().getResources().getColor(R.color.v5_0_1_light_blue),
				listener),
				nTitleStart, nTitleEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ssb;
	}

	/**
	 * Each listener only captures the item; no request is sent and no screen opens until the user
	 * taps.
	 */
	@Override
	public final void bindContent(NewsfeedHolder holder) {
		holder.repostAction.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repost and favorite differ only in their title strings; both pass type 1, where
				// the album entry passes 8.
				forward(VarComponent.getActivity(), 1,
						item.getSourceId(), item.getUserId(), 
						"分享日志", "分享");
			}
		});
		holder.favoriteAction.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				forward(VarComponent.getActivity(), 1,
						item.getSourceId(), item.getUserId(),
						"收藏日志", "收藏");
			}
		});
		holder.commentAction.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the comment publisher for this source and user; the last argument becomes
				// 4 for sort order 2 and 0 for any other.
				InputPublisherActivity.startCommentPublisher(VarComponent.getActivity(),
						VarComponent.getActivity().getResources().getString(R.string.publisher_comment), VarComponent.getActivity().getResources().getString(R.string.publisher_add_comment),
						0, InputPublisherActivity.messageMaxLength, createHandler(),
						1,
						null, item.getSourceId(), item.getUserId(),
						(item.getSortOrder() == 2 ) ? 4 : 0);
			}
		});
		holder.likeAction.setListener(new OnClickListener() {
			            @Override
			            public void onClick(View v) {
			                INetResponse response = new INetResponse() {
			                    @Override
			                    public final void onResponse(INetRequest request, JsonValue result) {
			                        // A result that is not a JSON object is dropped with no
			                        // message.
			                        if (result instanceof JsonObject) {
			                            JsonObject jsonObject = (JsonObject) result;
			                            // When the check fails, the error goes to the activity's
			                            // handler and no toast or broadcast follows.
			                            if (!Methods.checkResponse(request, jsonObject)) {
			                            	VarComponent.getActivity().handleServiceError(jsonObject);
			                                return;
			                            }
			                            // Only a numeric result of 1 triggers the toast and the
			                            // broadcast.
			                            if ((int)jsonObject.getNum("result") == 1) {
			                                Methods.showToast("删除成功", false);
			                                //sortorder=1代表分享
			                                String filter = (item.getSortOrder() == 1) ?
			                                        "com.meltavex.mobile.android.DELETE_PROFILE_SHARE" :
			                                        "com.meltavex.mobile.android.DELETE_PROFILE_COLLECTION"
			                                        ;
			                                String extra = (item.getSortOrder() == 1) ?
			                                        "DELETE_PROFILE_SHARE_ID" :
			                                        "DELETE_PROFILE_COLLECTION_ID"
			                                        ;
			                                // The action and the extra key both follow sort order
			                                // 1 versus anything else, and the value sent is the
			                                // item's create time rather than its source id.
			                                Intent intent = new Intent(filter);
			                                intent.putExtra(extra, item.getCreateTime());
			                                // PID carries getLastSeen() and is attached only when
			                                // the current activity is one of these two types.
			                                if(VarComponent.getActivity() instanceof DesktopActivity || VarComponent.getActivity() instanceof TerminalIndependenceActivity){
				    							intent.putExtra("PID", item.getLastSeen());
				    						}
			                                VarComponent.getActivity().sendBroadcast(intent);
			                            }
			                        }
			                    }
			                };
			                // deleteShare receives 0 for sort order 1 and 1 for every other sort
			                // order; the source id identifies the entry.
			                boolean isShare = (item.getSortOrder() == 1) ? false : true;
			                ServiceProvider.deleteShare(item.getSourceId(), isShare ? 1 : 0, response, false);
			            }
			        });
	}

	@Override
	public final void handleResponse(Message result, INetResponse response) {
		// Throws NullPointerException if result.obj is null. getUserId() is passed as both of
		// the first two arguments.
		ServiceProvider.addShareComment(
				item.getUserId(), item.getUserId(), item.getSourceId(),
				result.obj.toString(), response);
	}

	@Override
	public final void bindHolder(NewsfeedHolder holder) {
		
		holder.commentLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				item.getSortOrder();
				// The comment type is always TYPE_ONE, whatever the sort order.
				int fianlCommentType = ShareBlogCommentModel.TYPE_ONE;
				// getCommentCount() fills two of the constructor arguments, and the content
				// spannable is passed through toString(), so its click spans do not carry over
				// into the model.
				ShareBlogCommentModel model = new ShareBlogCommentModel(item.getContent(), item.getUserName(), 0, false, getTimestampLabel(), item.getCommentCount(), 0, getContentSpannable().toString(), item.getSourceOwnerName(), item.getSourceOwnerId(), item.getTitle(), item.getDescription(), item.getSourceId(), item.getUserId(), item.getCommentCount(), fianlCommentType);
				ShareBlogCommentFragment.launch(VarComponent.getActivity(), model);
			}
		});
		
		// Builds the same launch as the title span in buildContent, so tapping the origin name and
		// tapping the title open the content screen with identical arguments.
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareBlogContentFragment.launch(VarComponent.getActivity(), item.getUserId(),
						item.getUserName(), item.getSourceId(),
						item.getTitle(), item.getDescription(),
						DateFormat.getRelativeTime(item.getTime()), 
						(item.getSortOrder() == 1 )? 0:1, 
						getQuotedContent());
			}
		};
		holder.originNameText.setOnClickListener(listener);
	}
	
	@Override
	protected final void bindFooter(NewsfeedHolder holder) {
		// The order of these calls fixes the order of the first three. likeAction is added only when
		// isRead() holds.
		holder.quickAction.addActionItem(holder.commentAction);
		holder.quickAction.addActionItem(holder.repostAction);
		holder.quickAction.addActionItem(holder.favoriteAction);
		if(item.isRead()) holder.quickAction.addActionItem(holder.likeAction);
	}

}
