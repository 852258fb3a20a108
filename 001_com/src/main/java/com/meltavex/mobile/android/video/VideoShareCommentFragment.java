/*
 * Shows a shared video with its comment thread. launch packs a VideoShareCommentModel into
 * arguments plus an environment map, and initData copies those arguments into videoData and
 * inherited fields. createHeaderView inflates and fills the header, and onFlipAnimation loads the
 * share detail or video source together with comments, or only reloads comments once videoData is
 * loaded. The network callbacks $5 and $6 post back to the UI thread and end in fillHeaderViews,
 * which rebuilds the header from videoData, mVideoModel and the owner fields. A NetworkMonitor
 * stays registered from onCreate until pause and is recreated on resume.
 */
package com.meltavex.mobile.android.video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.comment.ShareCommentFragment;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;

import java.util.HashMap;

/**
 * 视频评论界面
 *
 */
@BackTop(method = "backTop")
@FlipperHeadMenu(items = {R.string.head_menu_favorites, R.string.menu_return_top, R.string.menu_refresh}, methods = {"onHeadMenuClick2", "onHeadMenuClick3",
        "onHeadMenuClick4"})
public class VideoShareCommentFragment extends ShareCommentFragment implements
        MenuEvent.ExitCallback, MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {
    // Read from the "from_message" argument, defaulting to true. It also sets videoData's selected
    // flag, which chooses between the share-detail request and the source request.
    private boolean fromMessage;
    // Filled from the share-detail response. fillHeaderViews shows it when the model's own
    // forwardComment is not used.
    String forwardComment;
    // Built in initData from user_name plus a fixed resource, then used as replyTarget.
    private String shareTitle;
    private String pendingText;
    // Created first thing in onCreate. initViews still checks it for null before use. The response
    // handlers write into it and fillHeaderViews reads it.
    protected VideoData videoData;

    // ownerName and summaryOwnerId are chosen by fillHeaderViews and read by $3 when the owner
    // name is tapped.
    String ownerName;
    long summaryOwnerId;
    //评论的个数
    private Button commentCountButton;

    // Set in onCreate from getActivity. The callbacks use it for runOnUiThread and launches, and
    // onResume hands it to a new NetworkMonitor.
    Activity hostActivity;
    private LinearLayout topLayout = null;
    private LinearLayout mediaLayout = null;
    private TextView ownerNameView = null;
    private ImageView coverImage = null;
    private TextView titleView = null;
    private LinearLayout infoLayout = null;
    private TextView durationView = null;
    private TextView playCountView = null;
    private TextView descriptionView = null;
    private ImageView shareIcon;
    private ImageView sourceIcon;
    private LinearLayout forwardLayout;
    private ImageButton moreButton;
    private ImageView playIcon;
    private TextView nameView;
    private ImageView avatarView = null;
    private TextView sourceTextView = null;
    private TextView contentView;
    private ProgressDialog progressDialog;
    // Loaded in createHeaderView before fillHeaderViews uses it for the title and the owner span.
    private int highlightColor;
    @ProguardKeep
    private VideoShareCommentModel mVideoModel;
    private NetworkMonitor networkMonitor;
    // Slot 0 holds the share-detail or source request, and slot 1 the comment request. Both are
    // run together by ServiceProvider.batchRun.
    private INetRequest[] requests = new INetRequest[2];

    // Installed as the inherited handler in initData, where message 0 publishes a share.
    private Handler videoShareHandler = new VideoShareCommentFragment$1(this);

    // Packs the model into fragment arguments and also hands the model itself over as
    // "mVideoModel" in the environment map. user_name and from_name come from the passed model.
    public static void launch(BaseActivity context, VideoShareCommentModel model) {
        // Keys and model fields do not match by name. share_url holds model.title, source_id holds
        // model.time, owner_id holds model.playCount and from_id holds model.replyCount. initData
        // reads the values back by these keys.
        Bundle args = new Bundle();
        args.putString("share_url", model.title);
        args.putLong("source_id", model.time);
        args.putLong("owner_id", model.playCount);
        args.putLong("from_id", model.replyCount);
        args.putInt("video_support", model.videoType);
        args.putString("title", model.thumbUrl);
        args.putString("coverUrl", model.webUrl);
        args.putString("video_url", model.videoUrl);
        args.putString("user_name", model.userName);
        args.putString("from_name", model.fromName);
        args.putBoolean("from_message", model.pinned);
        args.putInt("type", model.shareType);
        HashMap<String, Object> envData = new HashMap<String, Object>();
        envData.put("mVideoModel", model);
        // The activity type picks the route: openFragment on a DesktopActivity, showFragment on a
        // TerminalIndependenceActivity. Any other BaseActivity goes through
        // TerminalIndependenceActivity.startFragmentWithMapAndArgs.
        if (context instanceof DesktopActivity) {
            ((DesktopActivity) context).openFragment(VideoShareCommentFragment.class, args, envData);
        } else if (context instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity) context).showFragment(VideoShareCommentFragment.class, args, envData);
        } else {
            TerminalIndependenceActivity.startFragmentWithMapAndArgs(context, VideoShareCommentFragment.class, envData, args, true, false, -1);
        }
    }

    @Override
    public final void initViews() {
        // Clears videoData's comments before the base class rebuilds its views. The null check
        // covers a call made before onCreate has created videoData.
        if (videoData != null)
            videoData.clearComments();
        super.initViews();
    }

    // Shows the reply row and puts totalCommentCount, as text, on the comment count button. Both views are
    // assigned in createHeaderView, so this must run after it.
    @Override
    protected final void showReplyCount() {
        this.replyContainer.setVisibility(View.VISIBLE);
        String str = String.valueOf(this.totalCommentCount);
        this.commentCountButton.setVisibility(View.VISIBLE);
        this.commentCountButton.setText(str);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        videoData = new VideoData();
        super.onCreate(savedInstanceState);

        // Registered here. onPause unregisters it and drops the reference, and onResume creates
        // and registers a new one.
        hostActivity = this.getActivity();
        networkMonitor = new NetworkMonitor(hostActivity);
        networkMonitor.register();
    }

    @Override
    public final void onFlipAnimation(final Animation animation) {
        super.onFlipAnimation(animation);
        if (hasFlipperView()) {
            showView();
        }
        // Not loaded means the source still has to be fetched. Selected screens fetch the share
        // detail, whose handler chains requestSource; other screens request the source directly
        // with true. Comments load in the same batch, while a loaded screen only reloads comments.
        // loadData repeats this branch, so keep the two in step.
        if (videoData.getLoaded() == false) {
            if (videoData.getSelected()) {
                VideoShareCommentFragment$6 response = new VideoShareCommentFragment$6(this);
                requests[0] = ServiceProvider.getShare(videoData.getPlayPosition(),
                        videoData.getShareCount(), 0, 0, -1, -1, -1, response, true);
                // loadComments returns its request so it can run in the same batch.
                requests[1] = loadComments();
                ServiceProvider.batchRun(requests);
            } else {
                requests[0] = requestSource(true);
                requests[1] = loadComments();
                ServiceProvider.batchRun(requests);
            }
        } else
            reloadComments();
    }

    @Override
    protected final void initData(Bundle args) {
        if (args != null) {
            // A missing from_message counts as true, so the share-detail path is taken unless the
            // caller says otherwise.
            fromMessage = args.getBoolean("from_message", true);
            videoData.setSelected(fromMessage);
            // source_id serves as both the play position and ownerId.
            long playPositon = args.getLong("source_id", 0L);
            videoData.setPlayPosition(playPositon);
            ownerId = playPositon;

            String name = args.getString("user_name");
            videoData.setSubtitle(name);
            sourceOwner = name;
            // 分享来源
            this.shareLink = args.getString("from_name");
            // owner_id feeds both videoData's share count and sourceId. getDefaultMode returns a
            // null head mode when sourceId is 0.
            long shareCount = args.getLong("owner_id", 0L);
            videoData.setShareCount(shareCount);
            // from_id becomes shareTime. fillHeaderViews uses shareTime as summaryOwnerId when the
            // screen is not selected and the model's fromName is set.
            shareTime = args.getLong("from_id", 0L);

            sourceId = shareCount;
            handler = videoShareHandler;

            Variables.applicationContext.getResources().getString(R.string.news_constant_video);

            // A missing video_support counts as 1, which leaves videoData unloaded and uses
            // share_url as its title. Any other value marks it loaded and uses video_url. Example:
            // video_support 0 stores video_url and skips the source request in onFlipAnimation.
            int videoType = args.getInt("video_support", 1);
            videoData.setSortOrder(videoType);
            videoData.getLoaded();
            String videoAddress = null;
            if (videoType == 1) {
                videoData.setLoaded(false);
                videoAddress = args.getString("share_url");
            } else {
                videoData.setLoaded(true);
                videoAddress = args.getString("video_url");
            }
            // 评论视频的具体提示内容
            if (Variables.userId != shareCount) {
                shareTitle = name
                        + Variables.applicationContext.getResources().getString(R.string.ShareBlogContentFragment_java_1);
            } else {
                shareTitle = name
                        + Variables.applicationContext.getResources().getString(R.string.ShareBlogContentFragment_java_1);
            }

            // Starts empty. fillHeaderViews later fills it with whichever comment text it
            // displays.
            replyHint = "";
            replyTarget = shareTitle;
            videoData.setTitle(videoAddress);
            videoData.setName(args.getString("title"));
            videoData.setUrl(args.getString("coverUrl"));
            videoData.setTotalCount(args.getInt("type", 1));
        }
    }

    // Inflates the header and caches its views. fillHeaderViews runs at the end and touches most
    // of them, so every view it uses must be assigned before that call.
    @Override
    protected final View createHeaderView() {
        LinearLayout view2 = (LinearLayout) activity.getLayoutInflater().inflate(
                R.layout.v4_5_6_newsfeed_item, null);
        highlightColor = getResources().getColor(R.color.v5_0_1_light_blue);
        avatarView = (ImageView) view2.findViewById(R.id.image_view_head);
        avatarView.setVisibility(View.VISIBLE);
        // On message screens the avatar comes from loadAvatar. Otherwise ImagePool loads it from
        // disk at mVideoModel.headUrl, and it stays unset when nothing is found.
        if (fromMessage || avatarView == null) {
            loadAvatar(avatarView);
        } else if (avatarView != null) {
            Bitmap bitmap = ImagePool.loadFromDisk(mVideoModel.headUrl);
            if (bitmap != null)
                avatarView.setImageBitmap(bitmap);
        }

        bindHeaderClick(avatarView);
        nameView = (TextView) view2.findViewById(R.id.text_view_user_name);
        nameView.setTextColor(highlightColor);
        // The name gets a click binding here only when sourceOwner is known. fillHeaderViews sets
        // the text and binds it again in either case.
        if (sourceOwner != null) {
            nameView.setText(sourceOwner);
            bindHeaderClick(nameView);
        }
        nameView.setVisibility(View.VISIBLE);

        moreButton = (ImageButton) view2.findViewById(R.id.image_button_action);
        moreButton.setVisibility(View.GONE);

        view2.findViewById(R.id.layout_share_part);
        contentView = (TextView) view2.findViewById(R.id.text_view_share_reason);

        shareIcon = (ImageView) view2.findViewById(R.id.image_view_share_mark_line);
        shareIcon.setVisibility(View.VISIBLE);

        mediaLayout = (LinearLayout) view2.findViewById(R.id.layout_comment_icon_and_count_CommentPage);
        mediaLayout.setVisibility(View.VISIBLE);
        ownerNameView = (TextView) view2.findViewById(R.id.text_view_owner_name);
        view2.findViewById(R.id.layout_thumbnail).setVisibility(View.VISIBLE);

        titleView = (TextView) view2.findViewById(R.id.text_view_title);
        replyContainer = (LinearLayout) view2.findViewById(R.id.comment_icon_layout);
        view2.findViewById(R.id.comment_icon);
        commentCountButton = (Button) view2.findViewById(R.id.comment_button);
        sourceTextView = (TextView) view2.findViewById(R.id.text_view_time);

        sourceIcon = (ImageView) view2.findViewById(R.id.image_view_icon2);
        infoLayout = (LinearLayout) view2.findViewById(R.id.layout_thumbnail);
        infoLayout.setVisibility(View.VISIBLE);
        // 视频的播放时间
        durationView = (TextView) view2.findViewById(R.id.text_view_video_play_number);
        durationView.setVisibility(View.VISIBLE);

        playCountView = (TextView) view2.findViewById(R.id.text_view_video_play_times);
        playCountView.setVisibility(View.VISIBLE);
        coverImage = (ImageView) view2.findViewById(R.id.image_view_thumbnail1);
        topLayout = (LinearLayout) view2.findViewById(R.id.comment_icon_line_layout);
        topLayout.setVisibility(View.VISIBLE);

        // Cover size steps with ImagePool.getScreenSizeLevel: 100x80 by default, 240x192 at level
        // 3 and 300x240 at level 4. Other levels keep the default. LayoutParams take these values
        // as pixels.
        ViewGroup.LayoutParams coverParam = coverImage.getLayoutParams();
        int size = ImagePool.getScreenSizeLevel();
        coverParam.width = 100;
        coverParam.height = 80;
        if(size == 3)
        {
            coverParam.width = 240;
            coverParam.height = 192;
        }
        else if(size == 4)
        {
            coverParam.width = 300;
            coverParam.height = 240;
        }
        coverImage.setVisibility(View.VISIBLE);
        // This handler plays the video. fillHeaderViews replaces it with a web-page opener when
        // the sort order is not 1.
        View.OnClickListener videoClicker = new VideoShareCommentFragment$2(this);
        coverImage.setClickable(true);
        coverImage.setOnClickListener(videoClicker);
        titleView.setOnClickListener(videoClicker);

        ((ImageView) view2.findViewById(R.id.image_view_video_icon)).setVisibility(View.VISIBLE);
        descriptionView = (TextView) view2.findViewById(R.id.text_view_description);
        // Fills the header from what initData stored. The response handlers call it again once
        // their data arrives.
        fillHeaderViews();

        ErrorMessageUtils.addErrorView(hostActivity, view2);
        ErrorMessageUtils.setContainerBackgroundColor(getResources().getColor(R.color.comment_background));

        return view2;
    }

    /**
     * Fills the owner, comment, description and source rows of the header.
     */
    private void updateOwnerInfo() {
        nameView.setText(sourceOwner);
        bindHeaderClick(nameView);
        // Same owner rule as in fillHeaderViews; keep the two in step.
        if (videoData.getSelected() == false && mVideoModel.fromName != null && !mVideoModel.fromName.equals("")) {
            ownerName = mVideoModel.fromName;
            summaryOwnerId = shareTime;
            ownerNameView.setVisibility(View.VISIBLE);
        } else if (videoData.getSelected() == true) {
            if (!TextUtils.isEmpty(shareLink) && !(shareId == 0)) {
                ownerName = shareLink;
                summaryOwnerId = shareId;
                ownerNameView.setVisibility(View.VISIBLE);
            } else {
                ownerName = sourceOwner;
                summaryOwnerId = sourceId;
                ownerNameView.setVisibility(View.VISIBLE);
            }
        }
        if (ownerName != null) {
            SpannableString spanText = new SpannableString(ownerName);
            int textLength = ownerName.length();
            Methods.setClickableSpan(spanText, highlightColor, 0, textLength,
                    new VideoShareCommentFragment$3(this));
            ownerNameView.setText(spanText, TextView.BufferType.SPANNABLE);
            ownerNameView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // This mirrors the comment and source rows of fillHeaderViews, including the replyHint
        // update.
        if (fromMessage == false && mVideoModel.forwardComment != null && !mVideoModel.forwardComment.equals("")) {
            contentView.setText(EmotionTools.toEmotionBuilder(mVideoModel.forwardComment));
            contentView.setVisibility(View.VISIBLE);
            replyHint = mVideoModel.forwardComment;
        } else if (forwardComment != null && !forwardComment.equals("")) {
            contentView.setText(EmotionTools.toEmotionBuilder(forwardComment));
            contentView.setVisibility(View.VISIBLE);
            replyHint = forwardComment;
        }
        if (!TextUtils.isEmpty(videoData.getIntroduction())) {
            descriptionView.setText(videoData.getIntroduction());
            descriptionView.setVisibility(View.VISIBLE);
        }
        if (mVideoModel.fromName != null && !mVideoModel.fromName.equals("")) {
            sourceTextView.setText(mVideoModel.fromName, TextView.BufferType.SPANNABLE);
            sourceIcon.setVisibility(View.VISIBLE);
        } else if (contentText != null && !contentText.equals("")) {
            sourceTextView.setText(contentText);
            sourceIcon.setVisibility(View.VISIBLE);
        }

        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        sourceTextView.setMovementMethod(LinkMovementMethod.getInstance());
        sourceIcon.setImageResource(R.drawable.v5_0_1_newsfeed_share_icon);
        sourceTextView.setVisibility(View.VISIBLE);
    }

    // Rebuilds the header from videoData, mVideoModel and the owner fields. It runs from
    // createHeaderView and from the two response handlers on the UI thread. mVideoModel is read
    // without a null check, so it must be in place before the header is built. The content,
    // description and source rows are only made visible here, never hidden, so text from an
    // earlier call stays when a later call has none.
    final void fillHeaderViews() {
        // Sort order 1 keeps the play handler from createHeaderView and shows duration and play
        // count. Any other value swaps in $4 and hides both rows.
        if (videoData.getSortOrder() == 1) {
            Methods.incrementActionLog(String.valueOf(2));
            titleView.setText(videoData.getName());
            titleView.setTextColor(highlightColor);
            titleView.setVisibility(View.VISIBLE);
            // Example: a create time of 95000 is divided by 1000 and cast to int, so 95 is passed
            // to VideoData.formatTime.
            durationView.setText(Variables.applicationContext.getResources().getString(
                    R.string.VideoShareCommentFragment_java_1)
                    + VideoData.formatTime((int) (videoData.getCreateTime() / 1000L)));
            playCountView.setText(Variables.applicationContext.getResources().getString(
                    R.string.VideoShareCommentFragment_java_2)
                    + videoData.getPlayNumber());
            if (!TextUtils.isEmpty(videoData.getUrl())) {
                // The cover is fetched only while the image view is still empty, so repeated calls
                // do not load it again.
                if (coverImage.getDrawable() == null)
                    loadImageUrl(videoData.getUrl(), coverImage);
            }
        } else {
            View.OnClickListener videoClicker = new VideoShareCommentFragment$4(this);
            coverImage.setOnClickListener(videoClicker);
            titleView.setOnClickListener(videoClicker);

            if (!TextUtils.isEmpty(videoData.getName())) {
                titleView.setText(videoData.getName());
                titleView.setTextColor(highlightColor);
                titleView.setVisibility(View.VISIBLE);
            } else
                titleView.setVisibility(View.INVISIBLE);
            durationView.setVisibility(View.GONE);
            playCountView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(videoData.getUrl())) {
                if (coverImage.getDrawable() == null)
                    loadImageUrl(videoData.getUrl(), coverImage);
            }
        }
        nameView.setText(sourceOwner);
        bindHeaderClick(nameView);
        // Unselected screens use the model's fromName with shareTime. Selected screens prefer
        // shareLink with shareId when both are set, and fall back to sourceOwner with sourceId. An
        // unselected screen without fromName keeps the previous ownerName, which may be null.
        if (videoData.getSelected() == false && mVideoModel.fromName != null && !mVideoModel.fromName.equals("")) {
            ownerName = mVideoModel.fromName;
            summaryOwnerId = shareTime;
            ownerNameView.setVisibility(View.VISIBLE);
        } else if (videoData.getSelected() == true) {
            if (!TextUtils.isEmpty(shareLink) && !(shareId == 0)) {
                ownerName = shareLink;
                summaryOwnerId = shareId;
                ownerNameView.setVisibility(View.VISIBLE);
            } else {
                ownerName = sourceOwner;
                summaryOwnerId = sourceId;
                ownerNameView.setVisibility(View.VISIBLE);
            }
        }
        // The whole name is one clickable span that opens the profile for summaryOwnerId.
        if (ownerName != null) {
            SpannableString spanText = new SpannableString(ownerName);
            int textLength = ownerName.length();
            Methods.setClickableSpan(spanText, highlightColor, 0, textLength,
                    new VideoShareCommentFragment$3(this));
            ownerNameView.setText(spanText, TextView.BufferType.SPANNABLE);
            ownerNameView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // contentText是评论的文字部分
        if (fromMessage == false && mVideoModel.forwardComment != null && !mVideoModel.forwardComment.equals("")) {
            // The model's content wins unless opened from a message; otherwise forwardComment is
            // used. Whichever text is shown is also stored in replyHint.
            contentView.setText(EmotionTools.toEmotionBuilder(mVideoModel.forwardComment));
            contentView.setVisibility(View.VISIBLE);
            replyHint = mVideoModel.forwardComment;
        } else if (forwardComment != null && !forwardComment.equals("")) {
            contentView.setText(EmotionTools.toEmotionBuilder(forwardComment));
            contentView.setVisibility(View.VISIBLE);
            replyHint = forwardComment;
        }
        if (!TextUtils.isEmpty(videoData.getIntroduction())) {
            descriptionView.setText(videoData.getIntroduction());
            descriptionView.setVisibility(View.VISIBLE);
        }
        // The source row shows the model's fromName first, otherwise contentText, which $6$1 may
        // fill with a relative time.
        if (mVideoModel.fromName != null && !mVideoModel.fromName.equals("")) {
            sourceTextView.setText(mVideoModel.fromName, TextView.BufferType.SPANNABLE);
            sourceIcon.setVisibility(View.VISIBLE);
        } else if (contentText != null && !contentText.equals("")) {
            sourceTextView.setText(contentText);
            sourceIcon.setVisibility(View.VISIBLE);
        }

        // Link movement lets the clickable spans in these texts respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        sourceTextView.setMovementMethod(LinkMovementMethod.getInstance());
        sourceIcon.setImageResource(R.drawable.v5_0_1_newsfeed_share_icon);
        sourceTextView.setVisibility(View.VISIBLE);
    }

    // This is the same load branch as onFlipAnimation, so keep the two in step.
    private void loadData() {
        if (videoData.getLoaded() == false) {
            if (videoData.getSelected()) {
                VideoShareCommentFragment$6 response = new VideoShareCommentFragment$6(this);
                requests[0] = ServiceProvider.getShare(videoData.getPlayPosition(),
                        videoData.getShareCount(), 0, 0, -1, -1, -1, response, true);
                requests[1] = loadComments();
                ServiceProvider.batchRun(requests);
            } else {
                requests[0] = requestSource(true);
                requests[1] = loadComments();
                ServiceProvider.batchRun(requests);
            }
        } else
            reloadComments();
    }

    // Builds the source request from videoData's title with a $5 callback. onFlipAnimation and
    // loadData pass true, and the share-detail handler passes false. The request is returned so
    // callers can add it to a batch.
    INetRequest requestSource(boolean param) {
        return ServiceProvider.getVideoSource(new VideoShareCommentFragment$5(this), videoData.getTitle(), param);
    }

    // Builds the same share-detail request that onFlipAnimation and loadData create inline.
    private INetRequest requestVideoInfo() {
        VideoShareCommentFragment$6 response = new VideoShareCommentFragment$6(this);
        return ServiceProvider.getShare(videoData.getPlayPosition(), videoData.getShareCount(),
                0, 0, -1, -1, -1, response, true);
    }

    // Right-button handler for the head mode built in getDefaultMode.
    private View.OnClickListener menuClickListener = new VideoShareCommentFragment$7(this);

    @Override
    public final BaseFlipperHead.Mode getDefaultMode() {
        // A zero sourceId, which is what a missing owner_id argument gives, yields no head mode at
        // all.
        if (sourceId != 0L) {
            BaseFlipperHead.ModeBuilder builder = new BaseFlipperHead.ModeBuilder().setType(1)
                    .setTitle(Variables.applicationContext.getResources().getString(R.string.flipper_head_comments))
                    .setRightVisible(true).setRightDrawable(placeholderDrawable)
                    .setRightClickListener(menuClickListener);

            return builder.build();
        }
        return null;
    }

    @Override
    public final void onPause() {
        // The check is needed because this runs on every pause, and the monitor may already have
        // been released.
        if (networkMonitor != null) {
            // Dropping the reference lets onResume see that a new monitor is needed.
            networkMonitor.unregister();
            networkMonitor = null;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume after onCreate finds the monitor already set and does nothing here.
        if (networkMonitor == null) {
            networkMonitor = new NetworkMonitor(hostActivity);
            networkMonitor.register();
        }
    }

}
