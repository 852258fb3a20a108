/*
 * Renders one profile feed entry for a shared or collected photo album and wires up its taps.
 * buildContent turns the item title into a light-blue clickable span that opens the album's photo
 * list. bindHolder makes the cover image open the photo list and the comment area open the album
 * comment screen. bindContent sets the listeners for the comment, repost, favorite and like
 * actions, and bindFooter puts those actions into the quick-action menu. Every listener reads the
 * inherited item inside onClick, so values are taken at tap time, not at bind time.
 */
package com.meltavex.mobile.android.profile.item;

import android.content.Intent;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.ShareAlbumCommentModel;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ProfileShareAlbum extends NewsfeedEvent{

	public ProfileShareAlbum(NewsfeedItem item) {
		super(item);
	}
	@Override
	public final SpannableStringBuilder buildContent() {
		// The builder starts empty, so the span runs from 0 to the title length; a title of "Trip"
		// gives the range 0 to 4.
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		final int nTitleStart = ssb.length();
		ssb.append(item.getTitle());
		final int nTitleEnd = ssb.length();

		OnClickListener listener = new OnClickListener() {
			@Override 
			public void onClick(View v) {
				// Opens the source owner's album photo list; this link passes 0 as the fifth
				// argument, where the cover image in bindHolder passes -1, and every other
				// argument is the same.
				PhotosNew.startPhotoList(VarComponent.getActivity(), item.getSourceOwnerId(), item.getSourceOwnerName(), item.getShareSourceId(), 0, 
						item.getTitle(), null, null, null, null, null, 0, null, 0, 0, -100);
			}
		};
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps any text later inserted at either end of the title
		// outside the clickable range.
		ssb.setSpan(new TextViewClickableSpan(
				VarComponent.getActivity().getResources().getColor(R.color.v5_0_1_light_blue),
				listener),
				nTitleStart, nTitleEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ssb;
	}

	@Override
	public final void handleResponse(Message result, INetResponse response) {
		// result.obj must be non-null, since toString() on null throws NullPointerException.
		// getUserId() fills both of the first two arguments.
		ServiceProvider.addShareComment(
				item.getUserId(), item.getUserId(), item.getSourceId(),
				result.obj.toString(), response);
	}

	@Override
	public final void bindHolder(NewsfeedHolder holder) {
		holder.image0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotosNew.startPhotoList(VarComponent.getActivity(), item.getSourceOwnerId(), item.getSourceOwnerName(), item.getShareSourceId(), -1, item.getTitle(), null, null, null, null, null, 0, null, 0, 0, -100);
			}
		});
		holder.commentLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The model copies the item fields, the timestamp label, and the content and
				// target spans as plain strings through toString(), so styling and click spans are
				// dropped.
				ShareAlbumCommentModel model = new ShareAlbumCommentModel(item.getContent(), item.getUserName(),0, false, getTimestampLabel(), item.getCommentCount(), 0, getContentSpannable().toString(), getTargetSpan().toString(), item.getTitle(), item.getPhotoUrls(), item.getTagNames(), 0, item.getUserId(), item.getSourceId(), item.getSourceOwnerId(), item.getShareSourceId(), 0, false);
				ShareAlbumCommentFragment.startWithModel(VarComponent.getActivity(), model);
				
			}
		});
		
		
	}

	@Override
	public final void bindContent(NewsfeedHolder holder) {
		holder.commentAction.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the comment publisher for this source and user; the final argument is 4
				// when the sort order is 2 and 0 otherwise.
				InputPublisherActivity.startCommentPublisher(VarComponent.getActivity(),
						VarComponent.getActivity().getResources().getString(R.string.publisher_comment), VarComponent.getActivity().getResources().getString(R.string.publisher_add_comment),
						0, InputPublisherActivity.messageMaxLength, createHandler(),
						1,
						null, item.getSourceId(), item.getUserId(),
						(item.getSortOrder() == 2 ) ? 4 : 0);
			}
		});
		holder.repostAction.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repost and favorite both call forward with type 8 and the same ids; only the two
				// title strings differ.
				forward(VarComponent.getActivity(), 8,
						item.getSourceId(), item.getUserId(), 
						"分享相册", "分享");
			}
		});
		holder.favoriteAction.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				forward(VarComponent.getActivity(), 8,
						item.getSourceId(), item.getUserId(),
						"收藏相册", "收藏");
			}
		});
		holder.likeAction.setListener(new OnClickListener() {
			            @Override
			            public void onClick(View v) {
			                INetResponse response = new INetResponse() {
			                    @Override
			                    public final void onResponse(INetRequest request, JsonValue result) {
			                        // Responses that are not JSON objects are ignored without any
			                        // feedback.
			                        if (result instanceof JsonObject) {
			                            JsonObject jsonObject = (JsonObject) result;
			                            // A failed check hands the object to the activity's error
			                            // handler and returns, so no toast or broadcast is sent.
			                            if (!Methods.checkResponse(request, jsonObject)) {
			                            	VarComponent.getActivity().handleServiceError(jsonObject);
			                                return;
			                            }
			                            // Only a result field of 1 counts as success; any other
			                            // value ends silently.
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
			                                // The sort order picks both the broadcast action and
			                                // the extra key, and the item's create time, not its
			                                // source id, is sent as the id value.
			                                Intent intent = new Intent(filter);
			                                intent.putExtra(extra, item.getCreateTime());
			                                // The PID extra, holding getLastSeen(), is added only
			                                // when the current activity is a DesktopActivity or a
			                                // TerminalIndependenceActivity.
			                                if(VarComponent.getActivity() instanceof DesktopActivity || VarComponent.getActivity() instanceof TerminalIndependenceActivity){
				    							intent.putExtra("PID", item.getLastSeen());
				    						}
			                                VarComponent.getActivity().sendBroadcast(intent);
			                            }
			                        }
			                    }
			                };
			                // Sort order 1 sends 0 to deleteShare and any other sort order sends
			                // 1, with the source id naming the entry.
			                boolean isShare = (item.getSortOrder() == 1) ? false : true;
			                ServiceProvider.deleteShare(item.getSourceId(), isShare ? 1 : 0, response, false);
			            }
			        });
		
	}
	@Override
	protected final void bindFooter(NewsfeedHolder holder) {
		// The menu gets comment, repost and favorite in that order; the like action, whose
		// listener sends the delete request, is added last and only for items where isRead()
		// holds.
		holder.quickAction.addActionItem(holder.commentAction);
		holder.quickAction.addActionItem(holder.repostAction);
		holder.quickAction.addActionItem(holder.favoriteAction);
		if(item.isRead()) holder.quickAction.addActionItem(holder.likeAction);
	}
}
