/*
 * Shows a shared blog post above the inherited comment list, with a header holding the sharer, the
 * blog title, the source author's name, an optional share reason, a content link and a time line.
 * launch packs a ShareBlogCommentModel into a Bundle plus an object map and opens the fragment
 * through whatever host activity it is given, and initData reads that Bundle back. For fromType
 * TYPE_ONE or TYPE_FOUR the header is filled from those values at once. For any other fromType a
 * share request is batched with the comment request, and ShareBlogInfoUpdater fills the header on
 * the UI thread when the answer arrives. Message 0 on messageHandler publishes a reply as a share
 * comment.
 */
package com.meltavex.mobile.android.shareContent;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.comment.CommentInterface;
import com.meltavex.mobile.android.comment.ShareBlogCommentModel;
import com.meltavex.mobile.android.comment.ShareCommentFragment;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;

@BackTop(method = "backTop")
@FlipperHeadMenu(titles = {
        R.string.head_menu_favorites,
        R.string.menu_return_top,
        R.string.menu_refresh }, methods = { "onHeadMenuClick2",
        "onHeadMenuClick3", "onHeadMenuClick4" })
public class ShareBlogCommentFragment extends ShareCommentFragment implements
		CommentInterface, MenuEvent.ExitCallback, MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {

    // launch puts the model into the object map under this field's exact name. fillHeaderViews
    // treats it as possibly null before reading its time.
    @ProguardKeep
	private ShareBlogCommentModel mShareBlogCommentModel;

	// Header texts start out empty. initData overwrites them with Bundle values that may be null,
	// and ShareBlogInfoUpdater overwrites them from the share response.
	String blogTitle = "";
	String content = "";
	String shareReason = "";
	String fromName = "";

	// Passed to ProfileContentFragment.openProfile when the from-name span is tapped. It comes
	// from the Bundle key "fromId" or from the response's "source_owner_id".
	long fromId;
	private LinearLayout bottomLayout;
	private TextView contentLinkView;
	private TextView fromNameView;
	private TextView titleView;
	private TextView shareReasonView;
	private TextView timeView;
	private ImageView avatarView;
	private ImageView forwardIconView;
	private TextView userNameView;
	private ImageView quoteIconView;
	private LinearLayout quoteLayout;
	// Holds the share and comment requests that run as one batch. It is replaced on each load and
	// dropped in onPause.
	private INetRequest[] pendingRequests;

	private Button commentCountButton;

	private ImageView arrowView;

	private int highlightColor;
	
	// Chooses the loading path: TYPE_ONE and TYPE_FOUR use Bundle data and only reload comments,
	// while any other value fetches the share first. It is read from "fromType" and is 0 when that
	// key is missing.
	private int fromType;

	// initData assigns this to the inherited handler field. Only what == 0 is handled here, and
	// any other message is ignored.
	private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 回复时的处理
                case 0: {
                    // Both input publisher markers are set before the request is sent, not when
                    // the response arrives.
                    InputPublisherFragment.markCancelRequested();
                    // msg.obj must hold a String, or this cast throws.
                    String reply = (String) msg.obj;
                    InputPublisherFragment.markExitRequested();
                    INetResponse replyResponse = new INetResponse() {

                        @Override
                        public void onResponse(INetRequest request, JsonValue jsonValue) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            // On success the toast shows replyContent followed by a fixed string.
                            // On failure only error codes 200 and 20300 produce a toast, and any
                            // other code shows nothing.
                            if (Methods.checkResponse(request, jsonObject)) {
                                Methods.showToast(replyContent
                                        + Variables.currentActivity.getResources().getString(
                                                R.string.ShareAction_87), true);
                            } else {
                                int errorCode = (int) jsonObject
                                        .getNum("error_code");
                                if (errorCode == 200
                                        || errorCode == 20300) {
                                    Methods.showToast(
                                            Variables.currentActivity
                                                    .getResources()
                                                    .getString(
                                                            R.string.ShareAction_174)
                                                    + replyContent, false);
                                }
                            }
                        }
                    };
                    // The fourth argument is 0 when replyContent equals the ShareAction_givemelike
                    // string and 1 otherwise. reply is the text carried by the message.
                    ServiceProvider.publishShare(getOwnerId(), getSourceId(),
                            1,
                            replyContent.equals(Variables.currentActivity.getResources()
                                            .getString(R.string.ShareAction_givemelike)) ? 0 : 1, reply,
                            null, 0, 0, replyResponse, false);
                }
                    break;
            }
        }
    };;

	// Click handler for the head's right button: the owner only sees ownerMessage, and anyone else
	// sends the ShareAction_givemelike string as a reply.
	private View.OnClickListener modeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isOwner) {
				Methods.showToast(ownerMessage, false);
			} else {
				sendReply(Variables.currentActivity.getResources().getString(
						R.string.ShareAction_givemelike));
			}
		}
	};

	public ShareBlogCommentFragment() {

	}

	// initData reads these keys back under the same names, so "uid" ends up in sourceId and
	// "sourceId" in ownerId. A key renamed here must be renamed there too.
	public static void launch(final Activity activity,
			final ShareBlogCommentModel shareBlogCommentModel) {
		Bundle bundle = new Bundle();
		bundle.putLong("uid", shareBlogCommentModel.updateTime);
		bundle.putLong("sourceId", shareBlogCommentModel.viewCount);
		bundle.putString("title", shareBlogCommentModel.blogTitle);
		bundle.putString("user_name", shareBlogCommentModel.userName);
		// time is optional. Without it, initData sets contentText to null.
		if (shareBlogCommentModel.time != null){
			bundle.putString("time", shareBlogCommentModel.time.toString());
		}
		bundle.putInt("fromType", shareBlogCommentModel.likeCount);
		bundle.putString("content", shareBlogCommentModel.blogUrl);
        bundle.putInt("type", 0);
        bundle.putString("fromName", shareBlogCommentModel.fromName);

		bundle.putLong("fromId", shareBlogCommentModel.createTime);
		bundle.putString("shareReason", shareBlogCommentModel.forwardComment);
		HashMap<String, Object> objectHashMap = new HashMap<String, Object>();
        objectHashMap.put("mShareBlogCommentModel", shareBlogCommentModel);
		// DesktopActivity and TerminalIndependenceActivity host the fragment themselves. Any other
		// activity starts a TerminalIndependenceActivity that carries the map and the Bundle.
		if (activity instanceof DesktopActivity) {
			((DesktopActivity) activity).openFragment(
					ShareBlogCommentFragment.class, bundle, objectHashMap);
		} else if (activity instanceof TerminalIndependenceActivity) {
			((TerminalIndependenceActivity) activity).showFragment(
					ShareBlogCommentFragment.class, bundle, objectHashMap);
		} else {
			TerminalIndependenceActivity.startFragmentWithMapAndArgs(activity, ShareBlogCommentFragment.class, objectHashMap, bundle, true, false, -1);
		}
	}

	// Builds the share-details request but does not run it. loadShareData and onFlipAnimation put
	// it into one batch with loadComments.
	private INetRequest getShareTitle() {

		// The share details are applied to the header on the UI thread
		INetResponse titleResponse = new INetResponse() {
			@Override
            public void onResponse(INetRequest request, JsonValue jsonValue) {
				Variables.currentActivity.runOnUiThread(new ShareBlogInfoUpdater(
						ShareBlogCommentFragment.this, jsonValue, request));
			}
		};

		return ServiceProvider.getShare(ownerId, sourceId, shareType, 1, 0,
				0, 1, titleResponse, true);
	}

	// Reads every header view that createHeaderView looks up, plus highlightColor, so it can only
	// run after createHeaderView has set them. It is called from createHeaderView and from
	// ShareBlogInfoUpdater.
	void fillHeaderViews(){
		// A non-empty share reason is shown and also becomes replyHint. A null or empty one hides
		// the view and leaves replyHint unchanged.
		if (shareReason != null && !shareReason.equals("")) {
			shareReasonView.setVisibility(View.VISIBLE);
			shareReasonView.setText(EmotionTools.toEmotionBuilder(shareReason));
            replyHint = shareReason;
		} else {
			shareReasonView.setVisibility(View.GONE);
		}
		
		// blogTitle and fromName must be non-null here. The clickable span covers the whole string,
		// so a 12-character title gets a span from 0 to 12.
		SpannableString spannableString = new SpannableString(blogTitle);
		int length2 = blogTitle.length();
		Methods.setClickableSpan(spannableString, highlightColor, 0, length2, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reshare prefix is "//" + source owner + ":" + reply hint, so owner A with
                // hint hi gives "//A:hi".
                StringBuilder sb = new StringBuilder();
                sb.append("//");
                sb.append(getSourceOwner());
                sb.append(":");
                sb.append(getReplyHint());

                ShareBlogContentFragment.launch((BaseActivity) activity, getSourceId(),
                        getSourceOwner(), getOwnerId(), blogTitle, content,
                        getContentText(), 0, sb.toString());
            }
        });
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(spannableString, TextView.BufferType.SPANNABLE);
		titleView.setMovementMethod(LinkMovementMethod.getInstance());

		SpannableString fromNameSS = new SpannableString(fromName);
		int fromNameSSLength = fromName.length();
		
		Methods.setClickableSpan(fromNameSS, highlightColor, 0, fromNameSSLength, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ProfileContentFragment.openProfile((BaseActivity)activity, fromId, fromName);
			}
		});
		fromNameView.setVisibility(View.VISIBLE);
		fromNameView.setText(fromNameSS, TextView.BufferType.SPANNABLE);
		fromNameView.setMovementMethod(LinkMovementMethod.getInstance());

		// The content link is wired only for non-empty content; otherwise its listener and
		// visibility stay as the layout left them. Its prefix uses shareReason directly rather
		// than getReplyHint, and the two differ when the reason is empty and replyHint kept an
		// earlier value.
		if (content != null && !content.equals("")) {
			contentLinkView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StringBuilder sb = new StringBuilder();
					sb.append("//");
					sb.append(getSourceOwner());
					sb.append(":");
					sb.append(shareReason);

					ShareBlogContentFragment.launch((BaseActivity) activity, getSourceId(),
							getSourceOwner(), getOwnerId(), blogTitle, content,
							getContentText(), 0, sb.toString());
				}
			});
			contentLinkView.setText(content, TextView.BufferType.SPANNABLE);
			contentLinkView.setMovementMethod(LinkMovementMethod.getInstance());
			contentLinkView.setVisibility(View.VISIBLE);
		}
		// The time line shows the model's time when there is a model with a time. Otherwise it
		// shows contentText, which holds the Bundle "time" value or the relative time set by
		// ShareBlogInfoUpdater. The quote icon is shown in every branch.
		if(mShareBlogCommentModel!=null){
			if (mShareBlogCommentModel.time != null){
				timeView.setText(mShareBlogCommentModel.time, TextView.BufferType.SPANNABLE);
				timeView.setMovementMethod(LinkMovementMethod.getInstance());
				quoteIconView.setVisibility(View.VISIBLE);
			}else{
				timeView.setText(contentText);
				quoteIconView.setVisibility(View.VISIBLE);
			}

		}else{
			timeView.setText(contentText);
			quoteIconView.setVisibility(View.VISIBLE);
		}

	}

	// Builds the same launch as the title span: it opens ShareBlogContentFragment with the prefix
	// "//" + owner + ":" + reply hint.
	private View.OnClickListener createReshareListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StringBuilder sb = new StringBuilder();
				sb.append("//");
				sb.append(getSourceOwner());
				sb.append(":");
				sb.append(getReplyHint());

				ShareBlogContentFragment.launch((BaseActivity) activity,
						getSourceId(), getSourceOwner(), getOwnerId(), blogTitle,
						content, getContentText(), 0, sb.toString());
			}
		};
	}

	// TYPE_ONE and TYPE_FOUR already have their header from the Bundle, so only the comments
	// reload. Other types send the share request and the comment request as one batch.
	// onFlipAnimation makes the same choice inline.
	private void loadShareData() {
		if(fromType==ShareBlogCommentModel.TYPE_ONE || fromType==ShareBlogCommentModel.TYPE_FOUR){
            reloadComments();
		} else{
			pendingRequests = new INetRequest[2];
			pendingRequests[0] = getShareTitle();
			pendingRequests[1] = loadComments();
			ServiceProvider.batchRun(pendingRequests);
		}
	}

	@Override
	protected View createHeaderView() {

		// The view is inflated with a null parent, so the layout root's parameters apply only once
		// the list attaches it.
		LinearLayout headerView = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.share_content_header, null);

		// highlightColor must be set before any span is built, because fillHeaderViews and the
		// user name colour read it.
		highlightColor = getResources().getColor(R.color.highlight_text_color);

		avatarView = (ImageView) headerView
				.findViewById(R.id.share_content_avatar);
		avatarView.setVisibility(View.VISIBLE);
		bindHeaderClick(avatarView);
		// For TYPE_ONE and TYPE_FOUR the avatar comes only from the disk image cache, looked up by
		// the model's headUrl; when nothing is cached the view keeps its current image. Other
		// types use the inherited loadAvatar.
		if(avatarView!=null && (fromType==ShareBlogCommentModel.TYPE_ONE || fromType==ShareBlogCommentModel.TYPE_FOUR)){
			Bitmap bitmap = ImagePool.loadFromDisk(mShareBlogCommentModel.headUrl);
			if (bitmap != null) {
				avatarView.setImageBitmap(bitmap);
			}
		}else{
			loadAvatar(avatarView);
		}

		userNameView = (TextView) headerView
				.findViewById(R.id.share_content_user_name);
		// sourceOwner comes from the Bundle key "user_name". When it is null, the view keeps the
		// layout's text.
		if (sourceOwner != null) {
			userNameView.setText(sourceOwner);
		}
		userNameView.setTextColor(highlightColor);
		userNameView.setVisibility(View.VISIBLE);
		bindHeaderClick(userNameView);
		
		arrowView = (ImageView) headerView.findViewById(R.id.share_arrow);
		arrowView.setVisibility(View.GONE);

		quoteLayout = (LinearLayout) headerView.findViewById(R.id.quote_layout);
		quoteLayout.setVisibility(View.VISIBLE);
		
		forwardIconView = (ImageView) headerView
				.findViewById(R.id.forward_icon);
		forwardIconView.setVisibility(View.VISIBLE);
		
		shareReasonView = (TextView) headerView
				.findViewById(R.id.share_reason);
		fromNameView = (TextView) headerView.findViewById(R.id.fromName);
		titleView = (TextView) headerView.findViewById(R.id.title);
		contentLinkView = (TextView) headerView.findViewById(R.id.content_link);
		quoteIconView = (ImageView) headerView.findViewById(R.id.quote_icon);
		quoteIconView.setImageResource(R.drawable.share_quote);
		timeView = (TextView) headerView
				.findViewById(R.id.time);
		timeView.setVisibility(View.VISIBLE);
		
		// Inherited field that showReplyCount makes visible.
		replyContainer= (LinearLayout) headerView.findViewById(R.id.reply_container);
		
		headerView.findViewById(R.id.current_reply_content);
		commentCountButton = (Button) headerView
				.findViewById(R.id.comment_count);

		bottomLayout = (LinearLayout) headerView
	            .findViewById(R.id.bottom_layout);
		bottomLayout.setVisibility(View.VISIBLE);
		// For TYPE_ONE and TYPE_FOUR the header is filled right away from the bundle. For other
		// types, ShareBlogInfoUpdater fills it once the share request answers. This call must stay
		// after every view lookup and after highlightColor is set, since fillHeaderViews uses all
		// of them.
		if(fromType==ShareBlogCommentModel.TYPE_ONE || fromType==ShareBlogCommentModel.TYPE_FOUR){
			fillHeaderViews();
		}
		
		// The error view is attached inside this header, and the shared error container background
		// is set to background_color.
		ErrorMessageUtils.addErrorView(activity, headerView);
		ErrorMessageUtils.setContainerBackgroundColor(getResources().getColor(
				R.color.background_color));

		return headerView;
	}

	@Override
	public BaseFlipperHead.Mode getDefaultMode() {
		// A sourceId of 0, as when "uid" is missing, returns no mode, so the head gets no right
		// button.
		if (sourceId != 0) {
			return new BaseFlipperHead.ModeBuilder().setType(1)
					.setTitle(Variables.currentActivity.getResources()
				            .getString(R.string.share_sub_title))
					.setRightEnabled(true).setRightDrawable(placeholderDrawable)
					.setRightClickListener(modeClickListener).build();
		}
		return null;
	}

	@Override
	protected void showReplyCount() {
		// The reply container and the count button are shown even for a count of 0, which displays
		// "0".
		replyContainer.setVisibility(View.VISIBLE);
		// The number shown on the comment count button is totalCommentCount.
		int count = totalCommentCount;
		String countStr = String.valueOf(count);
		commentCountButton.setVisibility(View.VISIBLE);
		commentCountButton.setText(countStr);
	}

	@Override
	public void onFlipAnimation(Animation animation) {
		// super runs first, and the view is shown only when a flipper view exists. Data then loads
		// with the same choice as loadShareData, so every call here starts a new load.
		super.onFlipAnimation(animation);
		if (hasFlipperView()) {
			showView();
		}
		if(fromType==ShareBlogCommentModel.TYPE_ONE || fromType==ShareBlogCommentModel.TYPE_FOUR){
			reloadComments();
		} else{
			pendingRequests = new INetRequest[2];
			pendingRequests[0] = getShareTitle();
			pendingRequests[1] = loadComments();
			ServiceProvider.batchRun(pendingRequests);
		}
	}

	@Override
	protected void initData(Bundle bundle) {

		// With a null Bundle every field keeps its default, including the empty header strings.
		// Missing long and int keys read as 0, and missing string keys read as null.
		if (bundle != null) {
			sourceOwner = bundle.getString("user_name");
			// "uid" fills sourceId and "sourceId" fills ownerId, matching what launch wrote.
			sourceId = bundle.getLong("uid", 0L);
			ownerId = bundle.getLong("sourceId", 0L);
			// The Bundle "time" string becomes contentText, which fillHeaderViews shows when the
			// model has no time.
			contentText = bundle.getString("time");
			shareType = bundle.getInt("type", 0);
			// From here on the inherited handler field refers to messageHandler.
			handler = messageHandler;
			fromType = bundle.getInt("fromType");
			blogTitle = bundle.getString("title");
			content = bundle.getString("content");
			shareReason = bundle.getString("shareReason");
			fromId = bundle.getLong("fromId");
			fromName = bundle.getString("fromName");
			Variables.currentActivity.getResources().getString(R.string.share_comment_hint);
			replyTarget = Variables.currentActivity.getResources().getString(
					R.string.comment_send_target);

		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Drops the batch reference; the next load in onFlipAnimation builds a new array.
		if (pendingRequests != null) {
			pendingRequests = null;
		}
	}

}
