/*
 * Builds the newsfeed entry for a shared photo and wires its taps, all reading the `item` held by
 * the NewsfeedEvent base. buildContent produces a label from the first tag name, or a default
 * resource string unless Variables.hideDefaultLabel is set, and makes it a clickable span that
 * opens the single photo. bindHolder sets click handling on the image, content text and origin
 * name. bindContent sets the comment, share, favorite and like listeners, and bindFooter adds
 * those actions to the quick-action menu. handleResponse posts the text in message.obj as a share
 * comment.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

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

public class NewsfeedPageSharePhoto extends NewsfeedEvent{
    public NewsfeedPageSharePhoto(NewsfeedItem item) {
        super(item);
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = ssb.length();
        // Indexing [0] assumes getTagNames() returns at least one element; an empty array throws
        // here. A null or empty first name falls through to the default label.
        String name = item.getTagNames()[0];
        if(!TextUtils.isEmpty(name)){
            ssb.append(name);
        }
        else{
            // With the default label hidden and no tag name, nothing is appended, so start equals
            // end and the span below is skipped.
            if(!Variables.hideDefaultLabel){
                ssb.append(VarComponent.getActivity().getResources().getString(R.string.newsfeed_via_renren));
            }
        }
        int end = ssb.length();
    	// The span opens the photo named by the first thumb id, under the source owner's id and
    	// name; the zero and empty-string arguments are fixed.
    	TextViewClickableSpan nameSpan = new TextViewClickableSpan(VarComponent.getResources().getColor(R.color.blue_text_clickable), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PhotoNew.startSinglePhoto(VarComponent.getActivity(), item.getSourceOwnerId(), item.getSourceOwnerName(), 0L , "", item.getThumbIds()[0],0);
			}
		});
    	// An empty label would mean a zero-length exclusive span, which setSpan refuses, so the
    	// span is only attached when text was appended.
    	if(start!=end){
    		ssb.setSpan(nameSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}
        return ssb;
    }

    @Override
    public final void handleResponse(Message message, INetResponse response) {
       // The user id fills both of the first two arguments. message.obj must hold a String, or the
       // cast throws ClassCastException.
       ServiceProvider.addShareComment(item.getUserId(), item.getUserId(), item.getSourceId(), (String)message.obj, response);
    }

    @Override
    protected final void bindFooter(NewsfeedHolder holder){
        holder.quickAction.addActionItem(holder.commentAction);
        holder.quickAction.addActionItem(holder.shareAction);
        holder.quickAction.addActionItem(holder.favoriteAction);
        // Like is offered only when the item is both read and visible; the other three actions are
        // always added.
        if(item.isRead() && item.isVisible()){
            holder.quickAction.addActionItem(holder.likeAction);
        }
    }
    
	@Override
	public final void bindHolder(NewsfeedHolder holder) {
		holder.image0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				PhotoNew.startSinglePhoto(VarComponent.getActivity(), item.getSourceOwnerId(), item.getSourceOwnerName(), 0L , "", item.getThumbIds()[0],0);
			}
		});
		holder.contentText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The model is built when the user taps, so it reflects the item at that moment.
				// The first tag name, photo URL and thumb id must exist, or indexing throws.
				SharePhotoCommentModel model = new SharePhotoCommentModel(
						item.getContent(), item.getUserName(), 0, false, getTimestampLabel(),
						item.getCommentCount(), 0, getContentSpannable().toString(),
						getTargetSpan().toString(), item.getTagNames()[0],
						item.getPhotoUrls()[0], item.getTitle(), item.getUserId(), item.getSourceId(), item.getSourceOwnerId(), item.getThumbIds()[0], item.getShareSourceId(),
						item.getLbsId(), item.getPid(), item.getPlaceName(),
						item.getAddress(), item.getLongitude(), item.getLatitude(),
						0, false);
				SharePhotoCommentFragment.openFromModel(VarComponent.getActivity(), model);
			}
		});
		holder.originNameText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Opens the photo list for the share source id under the source owner, with the
				// title; the remaining null, zero and -100 arguments are passed as fixed values.
				PhotosNew.startPhotoList(VarComponent.getActivity(), item.getSourceOwnerId(), item.getSourceOwnerName(), item.getShareSourceId(), 0L, item.getTitle(), null, null, null, null, null, 0, "", 0, 0, -100);
			}
		});
	}

	@Override
	protected final void bindContent(NewsfeedHolder holder) {
		holder.shareAction.setListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Share and favorite both call forward with type 22 and the same ids; they differ
				// only in their two text arguments.
				forward(VarComponent.getActivity(), 22,item.getSourceId(),item.getUserId(),"分享照片","分享");
			}
		});
		holder.favoriteAction.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				forward(VarComponent.getActivity(), 22,item.getSourceId(),item.getUserId(),"收藏照片","收藏");
			}
		});
		holder.commentAction.setListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the comment editor with a handler from createHandler and a reply hint
				// string, and ends with 0L, 0L and 0, unlike the video entry.
				InputPublisherActivity.startCommentPublisher(
						VarComponent.getActivity(),
						VarComponent.getActivity()
								.getResources()
								.getString(
										R.string.Newsfeed_NewBlog_Send_NewBlog),
						VarComponent.getActivity()
								.getResources()
								.getString(
										R.string.Newsfeed_Comment_Sharecontents_hint),
						0,
						InputPublisherActivity.messageMaxLength, createHandler(), 1,VarComponent.getActivity().getResources().getString(
								R.string.Newsfeed_Comment_Reply_hint),
						0L, 0L,0);
			}
		});
		// Like uses the shared listener from the base class rather than a local one.
		holder.likeAction.setListener(createClickListener());
	}
}
