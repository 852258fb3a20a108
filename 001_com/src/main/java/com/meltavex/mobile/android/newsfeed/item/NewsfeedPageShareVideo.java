/*
 * Builds the newsfeed entry for a shared video and wires its taps, all reading the `item` held by
 * the NewsfeedEvent base. buildContent turns the title into a clickable span. That span and the
 * image choose a screen from getVideoSupport(): 0 opens a web view on the video URL, 1 opens the
 * video comment fragment, and any other value does nothing. The content text always opens the
 * comment fragment. Every launch first checks whether the current activity is a DesktopActivity or
 * a TerminalIndependenceActivity, and does nothing if it is neither. Favorite and share publish a
 * forward of type 23 carrying the share URL.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.video.VideoShareCommentModel;
import com.meltavex.mobile.android.webview.VideoWebViewActivity;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedPageShareVideo extends NewsfeedEvent{
    public NewsfeedPageShareVideo(NewsfeedItem item) {
        super(item);
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        
        int start = ssb.length();
        // getTitle() is both the visible label text and the address passed to
        // VideoWebViewActivity.open below.
        ssb.append(item.getTitle());
        int end = ssb.length();
        // The span uses the video-source colour rather than the photo entry's clickable blue, and
        // its listener repeats the image listener's branching below.
        TextViewClickableSpan span = new TextViewClickableSpan(VarComponent.getResources().getColor(R.color.newsfeed_videosource), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the values 0 and 1 are handled; any other support value makes the tap a
				// no-op.
				if(item.getVideoSupport() == 0){
					//web页
					if(VarComponent.getActivity() instanceof DesktopActivity){
						// The cast is guarded by the instanceof check, and both activity types get
						// the same arguments, so a tap from any other activity type opens nothing.
						VideoWebViewActivity.show((DesktopActivity)VarComponent.getActivity(), "返回", item.getTitle(),  item.getVideoUrl(), false);
					}else if (VarComponent.getActivity() instanceof TerminalIndependenceActivity) {
						VideoWebViewActivity.show((TerminalIndependenceActivity)VarComponent.getActivity(), "返回", item.getTitle(),  item.getVideoUrl(), false);
					}
				}else if(item.getVideoSupport() == 1 ){
					// The first photo URL must exist or indexing throws. The trailing 1 and false
					// are fixed, and the same argument list appears in two other listeners, so a
					// change to the model needs all three updated.
					VideoShareCommentModel mVideoShareCommentModel = new VideoShareCommentModel (item.getContent(), item.getUserName(), 0, false, getTimestampLabel(),item.getCommentCount(),0, getContentSpannable().toString(), item.getSourceOwnerName(), item.getVideoSupport(), item.getVideoUrl(), item.getShareUrl(), item.getTitle(), item.getPhotoUrls()[0], item.getSortOrder(), item.getSourceId(), item.getUserId(), item.getSourceOwnerId(), 1, false);
					if(VarComponent.getActivity() instanceof DesktopActivity){
						VideoShareCommentFragment.launch((DesktopActivity)VarComponent.getActivity(), mVideoShareCommentModel);
					}else if (VarComponent.getActivity() instanceof TerminalIndependenceActivity) {
						VideoShareCommentFragment.launch((TerminalIndependenceActivity)VarComponent.getActivity(), mVideoShareCommentModel);
					}
				}
			}
		});
        // Unlike the photo entry, the span is set unconditionally. getTitle() must be non-empty,
        // because setSpan rejects a zero-length SPAN_EXCLUSIVE_EXCLUSIVE span.
        ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    public final void handleResponse(Message message, INetResponse response) {
       // Same as the photo entry: the user id fills both of the first two arguments, and
       // message.obj must hold a String or the cast throws.
       ServiceProvider.addShareComment(item.getUserId(), item.getUserId(), item.getSourceId(), (String)message.obj, response);
    }

    @Override
    protected final void bindFooter(NewsfeedHolder holder){
        holder.quickAction.addActionItem(holder.commentAction);
        holder.quickAction.addActionItem(holder.shareAction);
        holder.quickAction.addActionItem(holder.favoriteAction);
        // Like is added to the menu only when the item is read and visible.
        if(item.isRead() && item.isVisible()){
            holder.quickAction.addActionItem(holder.likeAction);
        }
    }
    
	@Override
	public final void bindHolder(NewsfeedHolder holder) {
		holder.image0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// This duplicates the span listener in buildContent, so tapping the image and
				// tapping the title behave the same; edit both together.
				if(item.getVideoSupport() == 0){
					//web页
					if(VarComponent.getActivity() instanceof DesktopActivity){
						VideoWebViewActivity.show((DesktopActivity)VarComponent.getActivity(), "返回" , item.getTitle(),  item.getVideoUrl(), false);
					}else if (VarComponent.getActivity() instanceof TerminalIndependenceActivity) {
						VideoWebViewActivity.show((TerminalIndependenceActivity)VarComponent.getActivity(), "返回", item.getTitle(),  item.getVideoUrl(), false);
					}
				}else if(item.getVideoSupport() == 1 ){
					VideoShareCommentModel mVideoShareCommentModel = new VideoShareCommentModel (item.getContent(), item.getUserName(), 0, false, getTimestampLabel(),item.getCommentCount(),0, getContentSpannable().toString(), item.getSourceOwnerName(), item.getVideoSupport(), item.getVideoUrl(), item.getShareUrl(), item.getTitle(), item.getPhotoUrls()[0], item.getSortOrder(), item.getSourceId(), item.getUserId(), item.getSourceOwnerId(), 1, false);
					if(VarComponent.getActivity() instanceof DesktopActivity){
						VideoShareCommentFragment.launch((DesktopActivity)VarComponent.getActivity(), mVideoShareCommentModel);
					}else if (VarComponent.getActivity() instanceof TerminalIndependenceActivity) {
						VideoShareCommentFragment.launch((TerminalIndependenceActivity)VarComponent.getActivity(), mVideoShareCommentModel);
					}
				}
			}
		});
		holder.contentText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Unlike the image and the title, the content text ignores getVideoSupport() and
				// always opens the comment fragment, even for web-only videos.
				VideoShareCommentModel mVideoShareCommentModel;
				mVideoShareCommentModel = new VideoShareCommentModel (item.getContent(), item.getUserName(), 0, false, getTimestampLabel(),item.getCommentCount(),0, getContentSpannable().toString(), item.getSourceOwnerName(), item.getVideoSupport(), item.getVideoUrl(), item.getShareUrl(), item.getTitle(), item.getPhotoUrls()[0], item.getSortOrder(), item.getSourceId(), item.getUserId(), item.getSourceOwnerId(), 1, false);
				if(VarComponent.getActivity() instanceof DesktopActivity){
					VideoShareCommentFragment.launch((DesktopActivity)VarComponent.getActivity(), mVideoShareCommentModel);
				}else if (VarComponent.getActivity() instanceof TerminalIndependenceActivity) {
					VideoShareCommentFragment.launch((TerminalIndependenceActivity)VarComponent.getActivity(), mVideoShareCommentModel);
				}
			}
		});
	}

	@Override
	protected final void bindContent(NewsfeedHolder holder) {
		holder.favoriteAction.setListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Variables.applicationContext.getResources().getString(R.string.video_catch_title);
				// Favorite and share both publish a forward of type 23 with the share URL as the
				// content argument; they differ only in the final text argument.
				publishForward(VarComponent.getActivity(), 23,item.getSourceId(),item.getUserId(),item.getShareUrl(),"收藏");
			}
		});
		holder.shareAction.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Variables.applicationContext.getResources().getString(R.string.video_share_title);
				publishForward(VarComponent.getActivity(), 23,item.getSourceId(),item.getUserId(),item.getShareUrl(),"分享");
			}
		});
		holder.commentAction.setListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike the photo entry, this passes no reply hint and sends the feed's start
				// time and user id with 4 as the trailing arguments.
				InputPublisherActivity.startCommentPublisher(VarComponent.getActivity(), VarComponent.getActivity().getResources().getString(R.string.Newsfeed_NewBlog_Send_NewBlog), VarComponent.getActivity().getResources().getString(R.string.Newsfeed_Comment_Sharecontents_hint), 0, InputPublisherActivity.messageMaxLength, createHandler(), 1, null,item.getSourceId(),item.getUserId(),4);
			}
		});
		// Like uses the shared listener from the base class, just as in the photo entry.
		holder.likeAction.setListener(createClickListener());
	}
}
