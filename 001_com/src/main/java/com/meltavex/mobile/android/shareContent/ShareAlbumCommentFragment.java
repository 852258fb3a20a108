/*
 * Shows the detail page for a shared album: a header with the sharer, forward comment, album
 * owner, bracketed album title, cover and time, above the comment list from ShareCommentFragment.
 * When a ShareAlbumCommentModel is supplied and fromMessage is false, createHeaderView fills the
 * header at once from the model. Otherwise onFlipAnimation batches a getShare request with the
 * comment load, and the response ($2, then $2$1) stores the share fields and calls
 * fillHeaderViews. Replies are published through messageHandler ($1), and the cover comes from the
 * disk cache or from a download handled by $5.
 */
package com.meltavex.mobile.android.shareContent;

import android.app.Activity;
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
import com.meltavex.mobile.android.comment.ShareAlbumCommentModel;
import com.meltavex.mobile.android.comment.ShareCommentFragment;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;

import java.util.HashMap;

@BackTop(method = "backTop")
@FlipperHeadMenu(titles = {
        R.string.head_menu_favorites,
        R.string.menu_return_top,
        R.string.menu_refresh },
        methods = {
        "onHeadMenuClick2",
        "onHeadMenuClick3",
        "onHeadMenuClick4" }
)
public class ShareAlbumCommentFragment extends ShareCommentFragment implements
        MenuEvent.ExitCallback, MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {
    /**
     * 普通评论UI
     */
    private LinearLayout contentLayout;
    private ImageView avatarView;
    private TextView userNameView;
    private ImageView iconView;
    private TextView summaryView;
    private Button commentCountButton;
    private ImageButton moreButton;
    private LinearLayout photoLayout;
    private LinearLayout extraLayout;
    private TextView extraTextView;

    /****
     * 分享或入口板块UI
     ****/

    private ImageView statusIconView;
    private TextView ownerNameView;
    private TextView albumTitleView;
    private TextView timeView;
    // Package-visible so that $5$1 can set the downloaded cover bitmap on it.
    ImageView albumCoverView;

    // Slot 0 holds the share-title request and slot 1 the comment load; both are overwritten
    // before each batchRun.
    private INetRequest[] pendingRequests = new INetRequest[2];
    // When true, fillHeaderViews and createHeaderView use server-filled fields; when false they
    // read mShareAlbumModel, which must then be non-null.
    private boolean fromMessage;

    // startWithModel puts the model in its map under "mShareAlbumModel", the same as this field's
    // name, so rename both together. Only that path supplies it, and fillHeaderViews reads it when
    // fromMessage is false.
    @ProguardKeep
    private ShareAlbumCommentModel mShareAlbumModel;

    // Opens the page with the model's values in the bundle and the model itself in the map, keyed
    // by the field name. If the activity is neither a DesktopActivity nor a
    // TerminalIndependenceActivity, nothing is opened.
    public static void startWithModel(Activity activity, ShareAlbumCommentModel sharePhotoModel) {
        Bundle args = new Bundle();
        // initData reads these keys crosswise: uid becomes sourceId, sourceId becomes ownerId and
        // owner_id becomes shareTime, so the getter feeding each key decides what lands in that
        // field.
        args.putLong("uid", sharePhotoModel.getCreateTime());
        args.putLong("sourceId", sharePhotoModel.getViewCount());
        args.putString("title", sharePhotoModel.getAlbumTitle());
        args.putString("user_name", sharePhotoModel.userName);
        // If the model's flag is true, the page still runs in message mode and waits for the
        // server even though it has the model.
        args.putBoolean("from_message", sharePhotoModel.flagged);
        args.putLong("owner_id", sharePhotoModel.getCommentCount());
        args.putLong("album_id", sharePhotoModel.getShareCount());
        args.putInt("type", sharePhotoModel.gender);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mShareAlbumModel", sharePhotoModel);
        if (activity instanceof DesktopActivity) {
            DesktopActivity a = (DesktopActivity) activity;
            a.openFragment(ShareAlbumCommentFragment.class, args, map);
        } else if (activity instanceof TerminalIndependenceActivity) {
            TerminalIndependenceActivity a = (TerminalIndependenceActivity) activity;
            a.showFragment(ShareAlbumCommentFragment.class, args, map);
        }
    }

    // No from_message is stored, so initData's default of true puts every opening from here in
    // message mode; time becomes contentText and is shown in timeView if non-empty.
    public static void startWithParams(Activity activity, String ownerName, long uid,
            long vs, long oi, long ai, String title, String time, int shareType) {
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putLong("sourceId", vs);
        args.putString("title", title);
        args.putString("user_name", ownerName);
        args.putString("time", time);
        args.putLong("owner_id", oi);
        args.putLong("album_id", ai);
        args.putInt("type", shareType);
        if (activity instanceof DesktopActivity) {
            DesktopActivity a = (DesktopActivity) activity;
            a.openFragment(ShareAlbumCommentFragment.class, args, null);
        } else if (activity instanceof TerminalIndependenceActivity) {
            TerminalIndependenceActivity a = (TerminalIndependenceActivity) activity;
            a.showFragment(ShareAlbumCommentFragment.class, args, null);
        } else {
            // Any other activity is handed to
            // TerminalIndependenceActivity.startFragmentWithMapAndArgs, a fallback that
            // startWithModel does not have.
            TerminalIndependenceActivity.startFragmentWithMapAndArgs(activity, ShareAlbumCommentFragment.class, null, args, true, false, -1);
        }
    }

    // Set by fillHeaderViews and read by the click listeners $3, $4 and $6, so they see it only
    // after the header is filled.
    String ownerName;
    String albumName;

    long albumId;
    // Filled from the bundle's title; $2$1 replaces it only when it is null or empty.
    String albumTitle;

    // Starts as an empty string until $2$1 stores the response's forward_comment.
    String forwardComment = "";

    private int themeColor;
    private LinearLayout bottomLayout;

    // The response ($2) fills title, owner, album id and time, then calls fillHeaderViews on the
    // UI thread.
    private INetRequest getShareTitle() {
        INetResponse response = new ShareAlbumCommentFragment$2(this);
        final INetRequest request = ServiceProvider.getShare(ownerId, sourceId, this.shareType, 1,
                -1, -1, -1, response, true);
        return request;
    }

    // Needs the views bound by createHeaderView, and also mShareAlbumModel whenever fromMessage is
    // false. It runs from createHeaderView in model mode and from $2$1 after the share response in
    // message mode, each time choosing between model fields and server-filled fields.
    final void fillHeaderViews() {
        if (!fromMessage) {
            userNameView.setText(mShareAlbumModel.userName);
            bindHeaderClick(userNameView);
        } else {
            userNameView.setText(sourceOwner);
            bindHeaderClick(userNameView);
        }

        if (!fromMessage) {
            // A non-empty model comment wins; otherwise the forwardComment field is used. The
            // shown text also becomes replyHint.
            if (mShareAlbumModel.forwardComment != null
                    && !mShareAlbumModel.forwardComment.equals("")) {
                summaryView.setText(EmotionTools.toEmotionString(mShareAlbumModel.forwardComment));
                summaryView.setVisibility(View.VISIBLE);
                this.replyHint = mShareAlbumModel.forwardComment;
            } else {
                summaryView.setText(EmotionTools.toEmotionString(forwardComment));
                summaryView.setVisibility(View.VISIBLE);
                this.replyHint = forwardComment;
            }
        } else {

            summaryView.setText(EmotionTools.toEmotionString(forwardComment));
            summaryView.setVisibility(View.VISIBLE);
            this.replyHint = forwardComment;
        }
        if (!fromMessage) {
            ownerNameView.setVisibility(View.VISIBLE);
            ownerName = mShareAlbumModel.fromName;
        } else {
            ownerNameView.setVisibility(View.VISIBLE);
            ownerName = shareLink;
        }
        // ownerName must be non-null because SpannableString throws on null. In message mode it
        // comes from shareLink, which $2$1 sets right before calling this method. The span covers
        // the whole name.
        SpannableString sp = new SpannableString(ownerName);
        int length = ownerName.length();
        Methods.setClickableSpan(sp, themeColor, 0, length, new ShareAlbumCommentFragment$3(this));
        ownerNameView.setText(sp, TextView.BufferType.SPANNABLE);
        ownerNameView.setMovementMethod(LinkMovementMethod.getInstance());
        if (!fromMessage)
            albumName = mShareAlbumModel.getAlbumTitle();
        else
            albumName = albumTitle;
        // The brackets are inside the span, so the whole text is clickable: a title Trip gives
        // 【Trip】 with length 6. A null albumName is concatenated as the text null.
        sp = new SpannableString("【" + albumName + "】");
        length = sp.length();
        Methods.setClickableSpan(sp, themeColor, 0, length, createAlbumClickListener());
        albumTitleView.setText(sp, TextView.BufferType.SPANNABLE);
        albumTitleView.setVisibility(View.VISIBLE);
        albumTitleView.setMovementMethod(LinkMovementMethod.getInstance());

        // fromMessage is checked first so getPhotoUrls is never touched without a model. With a
        // model, an empty first URL falls back to loadCoverImage, and the first URL must exist
        // because index 0 is read.
        if (fromMessage || TextUtils.isEmpty(mShareAlbumModel.getPhotoUrls()[0])) {
            loadCoverImage();
        } else {
            loadImageUrl(mShareAlbumModel.getPhotoUrls()[0], albumCoverView);
        }
        albumCoverView.setOnClickListener(new ShareAlbumCommentFragment$4(this));

        if (!fromMessage) {
            timeView.setText(mShareAlbumModel.time, TextView.BufferType.SPANNABLE);
            statusIconView.setVisibility(View.VISIBLE);
        } else {
            // In message mode the time row and status icon stay as they were unless contentText,
            // from the bundle or from the response's relative time, is non-empty.
            if (contentText != null && !contentText.equals("")) {
                timeView.setText(contentText);
                statusIconView.setVisibility(View.VISIBLE);
            }
        }
        timeView.setMovementMethod(LinkMovementMethod.getInstance());
        statusIconView.setImageResource(R.drawable.feed_share_icon);
    }

    // Does nothing until both shareTime and albumId are non-zero. Then a cover already cached on
    // disk under the URL is shown at once, and only a cache miss goes to the network, answered by
    // $5.
    private void loadCoverImage() {
        INetResponse response = new ShareAlbumCommentFragment$5(this);

        if (shareTime != 0 && albumId != 0) {
            String url = ServiceProvider.getImageUrl(shareTime, albumId, 0);
            Bitmap b = ImagePool.loadFromDisk(url);
            if (b != null) {
                albumCoverView.setImageBitmap(b);
            } else {
                ServiceProvider.loadAlbumImage(shareTime, albumId, 0, response);
            }
        }
    }

    private View.OnClickListener createAlbumClickListener() {
        return new ShareAlbumCommentFragment$6(this);
    }

    // Message mode sends the share request and the comment load together through batchRun; model
    // mode only reloads comments, since the header came from the model.
    private void requestData() {
        if (fromMessage) {
            pendingRequests[0] = getShareTitle();
            pendingRequests[1] = loadComments();
            ServiceProvider.batchRun(pendingRequests);
            getShareTitle();
        } else {
            reloadComments();
        }
    }

    // themeColor is set first because the name color and fillHeaderViews's spans use it.
    @Override
    protected final View createHeaderView() {
        LinearLayout v = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.news_feed_detail_item,
                null);
        themeColor = getResources().getColor(R.color.news_feed_name_blue);
        avatarView = (ImageView) v.findViewById(R.id.head_image);
        bindHeaderClick(avatarView);
        avatarView.setVisibility(View.VISIBLE);
        // Model mode only tries the disk cache for headUrl and keeps the layout's image on a miss;
        // message mode uses loadAvatar.
        if (avatarView != null && !fromMessage) {
            Bitmap bitmap = ImagePool.loadFromDisk(mShareAlbumModel.headUrl);
            if (bitmap != null) {
                avatarView.setImageBitmap(bitmap);
            }
        } else {
            loadAvatar(avatarView);
        }
        userNameView = (TextView) v.findViewById(R.id.user_name);
        userNameView.setTextColor(themeColor);
        // The bundle's user_name is shown at once, so the sharer's name appears before any
        // response arrives.
        if (sourceOwner != null) {
            userNameView.setText(sourceOwner);
            bindHeaderClick(userNameView);
        }
        userNameView.setVisibility(View.VISIBLE);

        v.findViewById(R.id.status_view);
        moreButton = (ImageButton) v.findViewById(R.id.detail_buttons);
        moreButton.setVisibility(View.GONE);
        v.findViewById(R.id.content_image);
        contentLayout = (LinearLayout) v.findViewById(R.id.content_layout);
        contentLayout.setVisibility(View.VISIBLE);
        iconView = (ImageView) v.findViewById(R.id.reply_image);
        iconView.setVisibility(View.VISIBLE);

        this.photoLayout = (LinearLayout) v.findViewById(R.id.photo_list);
        photoLayout.setVisibility(View.VISIBLE);

        summaryView = (TextView) v.findViewById(R.id.summary);
        ownerNameView = (TextView) v.findViewById(R.id.album_owner_name);
        ownerNameView.setVisibility(View.VISIBLE);
        albumTitleView = (TextView) v.findViewById(R.id.album_owner_title);
        albumCoverView = (ImageView) v.findViewById(R.id.album_owner_cover);
        albumCoverView.setVisibility(View.VISIBLE);
        v.findViewById(R.id.news_feed_extra_info_container);
        statusIconView = (ImageView) v.findViewById(R.id.url_image_view);
        timeView = (TextView) v.findViewById(R.id.time);
        timeView.setVisibility(View.VISIBLE);

        replyContainer = (LinearLayout) v.findViewById(R.id.comment_layout);
        v.findViewById(R.id.empty_comment);

        commentCountButton = (Button) v.findViewById(R.id.comment_button);
        bottomLayout = (LinearLayout) v.findViewById(R.id.news_feed_bottom_container);
        bottomLayout.setVisibility(View.VISIBLE);

        // The cover size is set in raw pixels by screen size level: 240 square for level 3, 300
        // for level 4, and 100 for any other level.
        ViewGroup.LayoutParams lp = albumCoverView.getLayoutParams();
        int sizeLevel = ImagePool.getScreenSizeLevel();
        lp.width = 100;
        lp.height = 100;
        if (sizeLevel == 3) {
            lp.width = 240;
            lp.height = 240;
        } else if (sizeLevel == 4) {
            lp.width = 300;
            lp.height = 300;
        }
        // Model mode fills the header now; message mode leaves it for $2$1 after the getShare
        // response.
        if (!fromMessage) {
            fillHeaderViews();
        }
        ErrorMessageUtils.addErrorView(activity, v);
        ErrorMessageUtils.setContainerBackgroundColor(getResources().getColor(
                R.color.background_gray));
        return v;
    }

    // Created during construction, capturing this fragment for the header's right button.
    private View.OnClickListener modeClickListener = new ShareAlbumCommentFragment$7(this);

    @Override
    public final BaseFlipperHead.Mode getDefaultMode() {
        // sourceId holds the bundle's uid; when it is 0 this returns null instead of a mode with
        // the write-share title and right button.
        if (sourceId != 0) {
            return new BaseFlipperHead.ModeBuilder().setType(1)
                    .setTitle(Variables.applicationContext.getResources().getString(R.string.write_share))
                    .setRightVisible(true).setRightDrawable(placeholderDrawable)
                    .setRightClickListener(modeClickListener).build();
        } else {
            return null;
        }
    }

    @Override
    protected final void showReplyCount() {
        replyContainer.setVisibility(View.VISIBLE);
        // The count is shown as plain digits, so a total of 12 becomes the button text 12.
        String replyTotalCount = String.valueOf(totalCommentCount);
        commentCountButton.setVisibility(View.VISIBLE);
        commentCountButton.setText(replyTotalCount);
    }

    @Override
    public final void onFlipAnimation(Animation animation) {
        super.onFlipAnimation(animation);
        // The loads below run each time this callback fires, after any flipper view is shown; in
        // message mode the header is filled only when the share response arrives.
        if (hasFlipperView()) {
            showView();
        }
        if (fromMessage) {
            pendingRequests[0] = getShareTitle();
            pendingRequests[1] = loadComments();
            ServiceProvider.batchRun(pendingRequests);
            getShareTitle();
        } else {
            reloadComments();
        }
    }

    @Override
    protected final void initData(Bundle bundle) {
        // A null bundle leaves every field at its default, including fromMessage as false, so
        // createHeaderView would then read mShareAlbumModel.
        if (bundle != null) {
            sourceOwner = bundle.getString("user_name");
            sourceId = bundle.getLong("uid", 0);
            ownerId = bundle.getLong("sourceId", 0);
            contentText = bundle.getString("time");
            this.albumTitle = bundle.getString("title");
            shareTime = bundle.getLong("owner_id", 0);
            albumId = bundle.getLong("album_id", 0);
            shareType = bundle.getInt("type", 0);
            Variables.applicationContext.getResources().getString(
                    R.string.shartfragment_ownermessage);
            // handler, which is not declared in this class, is pointed at messageHandler, the $1
            // instance that publishes replies.
            handler = messageHandler;
            replyTarget = Variables.applicationContext.getResources().getString(
                    R.string.sharefragment_replytarget);
            // Defaults to true when absent, which is why startWithParams always lands in message
            // mode.
            fromMessage = bundle.getBoolean("from_message", true);
        }
    }

    // Built with Handler's no-argument constructor, so its messages run on the looper of the
    // thread that constructs the fragment.
    private Handler messageHandler = new ShareAlbumCommentFragment$1(this);

    @Override
    public final void onPause() {
        super.onPause();
    }

}
