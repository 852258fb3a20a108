/*
 * Shows the comment page for a shared link, with a header built from one of two sources chosen by
 * fromMessage. When fromMessage is false, header data comes from the ShareLinkCommentModel
 * injected as mLinkModel, and createHeaderView fills the header at once. When it is true, data
 * comes from launch arguments, and onFlipAnimation batches a share-details request with a comment
 * load; the details handler copies the server fields in and calls fillHeaderViews. fillHeaderViews
 * reads views assigned in createHeaderView, so it must run after that method. publishHandler posts
 * typed replies through ServiceProvider.publishShare.
 */
package com.meltavex.mobile.android.shareContent;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.meltavex.mobile.android.comment.ShareLinkCommentModel;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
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

/**
 * The two annotation arrays are parallel: each of the three menu titles is paired by position with
 * the handler method name at the same index.
 */
@BackTop(methodName = "backTop")
@FlipperHeadMenu(menuTitles = {
        R.string.head_menu_favorites,
        R.string.menu_return_top,
        R.string.menu_refresh,
        }, methodNames = {
        "onHeadMenuClick2",
        "onHeadMenuClick3",
        "onHeadMenuClick4",
        })
public class ShareLinkCommentFragment extends ShareCommentFragment implements MenuEvent.ExitCallback,
        MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {

    
    private LinearLayout footerLayout;

    // Comes from the bundle's "title" key, which open() fills with the link URL. A successful
    // share-details response overwrites it, and it is shown as the title in message mode.
    String linkTitle;
    // Starts as "" so fillHeaderViews' emptiness check holds before any response arrives.
    String forwardComment = "";

    // Comes from the bundle's "content" key, which open() fills with the model's link title. The
    // server description replaces it only when it is null or empty.
    String description;

    // Set from the response's "photo" field. It is used when the model supplies no image, and it
    // decides caption placement in message mode.
    String photoUrl = "";

    // Selects the data source for every header section; see initData for its default.
    private boolean fromMessage;

    // Assigned by name through the field map built in open(), so the field name must match the
    // "mLinkModel" key. It is read only when fromMessage is false.
    @ProguardKeep
    private ShareLinkCommentModel mLinkModel;

    private ImageView avatarView;
    private TextView nameText;
    private ImageButton closeButton;
    private TextView forwardText;
    private LinearLayout imageContainer;

    private LinearLayout summaryLayout;
    private ImageView photoView;

    private TextView photoCaption;
    private TextView linkDescription;

    private ImageView typeIcon;

    private TextView titleText;

    private ImageView commentIcon;

    private TextView linkContentView;

    private Button replyCountButton;
    private LinearLayout bottomContainer;
    // Its length is taken in fillHeaderViews, so it must be non-null by then.
    private String displayTitle;

    // Colour for the name text and the clickable title span.
    private int linkColor;

    // Slot 0 holds the share-details request and slot 1 the comment load; both go to
    // ServiceProvider.batchRun together.
    private INetRequest[] pendingRequests = new INetRequest[2];

    // Packs the model into launch arguments and passes the model itself through a field map.
    // Desktop and terminal activities open the fragment in place; any other activity starts it
    // through TerminalIndependenceActivity.startFragmentWithMapAndArgs.
    public static void open(Activity context, ShareLinkCommentModel linkCommentModel) {
        Bundle args = new Bundle();
        args.putLong("uid", linkCommentModel.getLinkId());
        args.putLong("sourceId", linkCommentModel.getLinkTime());
        args.putString("title", linkCommentModel.getLinkUrl());
        args.putString("user_name", linkCommentModel.userName);
        args.putBoolean("from_message", linkCommentModel.isPrivate);
        args.putString("content", linkCommentModel.getLinkTitle());
        args.putString("share_url", linkCommentModel.getLinkSource());
        args.putInt("type", linkCommentModel.getLinkType());

        HashMap fields = new HashMap();
        fields.put("mLinkModel", linkCommentModel);

        if (context instanceof DesktopActivity) {
            ((DesktopActivity) context).openFragment(ShareLinkCommentFragment.class, args, fields);
        } else if (context instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity) context).showFragment(ShareLinkCommentFragment.class, args, fields);
        } else {
            TerminalIndependenceActivity.startFragmentWithMapAndArgs(context, ShareLinkCommentFragment.class, fields, args, true, false, -1);
        }
    }
    
    // Unlike open, this passes no model or "from_message" flag, and it does nothing for activities
    // that are neither desktop nor terminal.
    private static void startFragment(Activity coontext, String user_name, long uId, long sourceId,
            String title, String time, String content, String url, int type) {
        Bundle args = new Bundle();
        args.putLong("uid", uId);
        args.putLong("sourceId", sourceId);
        args.putString("title", title);
        args.putString("user_name", user_name);
        args.putString("time", time);
        args.putString("content", content);
        args.putString("share_url", url);
        args.putInt("type", type);
        if (coontext instanceof DesktopActivity) {
            ((DesktopActivity) coontext).openFragment(ShareLinkCommentFragment.class, args, null);
        } else if (coontext instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity) coontext).showFragment(ShareLinkCommentFragment.class, args, null);
        }
    }

    // Fetches the share details; the response handler copies them into this fragment and then
    // calls fillHeaderViews.
    private INetRequest getShareTitle() {
        // The response object is bound to this fragment so that its handler can write linkTitle,
        // description and photoUrl.
        INetResponse model = new ShareLinkCommentFragment$2(this);
        // Callers store the returned request in pendingRequests and hand it to batchRun.
        return ServiceProvider.getShare(this.ownerId, this.sourceId, super.shareType, 1, -1, -1, -1, model, true);
    }

    // Called from createHeaderView when not in message mode, and from the details response
    // runnable otherwise. Every header view it touches must already be assigned.
    final void fillHeaderViews() {
        // Uses the model's user name outside message mode and the bundle's sourceOwner inside it.
        if (!this.fromMessage) {
            this.nameText.setText(this.mLinkModel.userName);
            bindHeaderClick(this.nameText);
        } else {
            this.nameText.setText(this.sourceOwner);
            bindHeaderClick(this.nameText);
        }
        if (!this.fromMessage) {
            // A non-empty forward comment is shown and also becomes the reply hint.
            if (this.mLinkModel.forwardComment != null && !this.mLinkModel.forwardComment.equals("")) {
                this.forwardText.setText(EmotionTools.toEmotionBuilder(this.mLinkModel.forwardComment));
                this.forwardText.setVisibility(View.VISIBLE);
                super.replyHint = this.mLinkModel.forwardComment;
            }
        } else if (this.forwardComment != null && !this.forwardComment.equals("")) {
            this.forwardText.setText(EmotionTools.toEmotionBuilder(this.forwardComment));
            this.forwardText.setVisibility(View.VISIBLE);
            super.replyHint = this.forwardComment;
        }

        if (!this.fromMessage) {
            this.displayTitle = this.mLinkModel.getLinkUrl();
        } else {
            this.displayTitle = this.linkTitle;
        }
        
        // The span covers the whole title. For example, a 12-character title gets a span from 0 to
        // 12 in linkColor.
        final int length = this.displayTitle.length();
        SpannableString urlstr = new SpannableString(this.displayTitle);
        OnClickListener linkClick = new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ShareLinkCommentFragment.this.activity instanceof DesktopActivity) {
                    Methods.openUrl(ShareLinkCommentFragment.this.getShareSource(), ShareLinkCommentFragment.this.activity);
                } else if (ShareLinkCommentFragment.this.activity instanceof TerminalIndependenceActivity) {
                    Methods.openUrl(ShareLinkCommentFragment.this.getShareSource(), ShareLinkCommentFragment.this.activity);
                }
            }
        };
        Methods.setClickableSpan(urlstr, this.linkColor, 0, length, linkClick);
        this.titleText.setText(urlstr, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod is required for taps on the ClickableSpan to reach linkClick.
        this.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        
        // Prefers the model's first image when it is non-empty, and otherwise falls back to
        // photoUrl. With neither, the image views keep their layout visibility.
        if (!this.fromMessage && this.mLinkModel.getLinkImages() != null && this.mLinkModel.getLinkImages().length > 0 && !TextUtils.isEmpty(this.mLinkModel.getLinkImages()[0])) {
            loadImageUrl(this.mLinkModel.getLinkImages()[0], this.photoView);
            this.photoView.setVisibility(View.VISIBLE);
            this.imageContainer.setVisibility(View.VISIBLE);
        } else if (this.photoUrl != null && !photoUrl.equals("")) {
            loadImageUrl(this.photoUrl, this.photoView);
            this.photoView.setVisibility(View.VISIBLE);
            this.imageContainer.setVisibility(View.VISIBLE);
        }

        OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ShareLinkCommentFragment.this.activity instanceof DesktopActivity) {
                    Methods.openUrl(ShareLinkCommentFragment.this.getShareSource(), ShareLinkCommentFragment.this.activity);
                } else if (ShareLinkCommentFragment.this.activity instanceof TerminalIndependenceActivity) {
                    Methods.openUrl(ShareLinkCommentFragment.this.getShareSource(), ShareLinkCommentFragment.this.activity);
                }
            }
        };

        this.photoView.setOnClickListener(clickListener);

        // The link text goes under the image as a caption when an image is present, and otherwise
        // into the plain description view. Outside message mode the test is whether photoView
        // holds a drawable; in message mode it is whether photoUrl is non-empty.
        if (!this.fromMessage && this.mLinkModel.getLinkTitle() != null && !this.mLinkModel.getLinkTitle().equals("")) {
            if (this.photoView.getDrawable() != null) {
                this.photoCaption.setText(this.mLinkModel.getLinkTitle());
                this.photoCaption.setVisibility(View.VISIBLE);
                this.imageContainer.setVisibility(View.VISIBLE);
            } else {
                this.linkDescription.setText(this.mLinkModel.getLinkTitle());
                this.linkDescription.setVisibility(View.VISIBLE);
            }
        } else if (this.description != null && !this.description.equals("")) {
            if (this.photoUrl != null && !this.photoUrl.equals("")) {
                this.photoCaption.setText(this.description);
                this.photoCaption.setVisibility(View.VISIBLE);
                this.imageContainer.setVisibility(View.VISIBLE);
            } else {
                this.linkDescription.setText(this.description);
                this.linkDescription.setVisibility(View.VISIBLE);
            }
        }

        this.photoCaption.setOnClickListener(clickListener);


        // Shows the model's time, or in message mode contentText. contentText is the bundle "time"
        // value or the server's relative time.
        if (!fromMessage) {
            this.linkContentView.setText(this.mLinkModel.time, TextView.BufferType.SPANNABLE);
            this.commentIcon.setVisibility(View.VISIBLE);
        } else if (this.contentText != null && !this.contentText.equals("")) {
            this.linkContentView.setText(this.contentText);
            this.commentIcon.setVisibility(View.VISIBLE);
        }
        this.linkContentView.setMovementMethod(LinkMovementMethod.getInstance());

        // The icon resource is set whatever branch ran above.
        this.commentIcon.setImageResource(R.drawable.common_retweet_mark);
    }


    // Builds the same open-share-source behaviour as the two inline listeners in fillHeaderViews.
    private OnClickListener createLinkClickListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ShareLinkCommentFragment.this.activity instanceof DesktopActivity) {
                    Methods.openUrl(ShareLinkCommentFragment.this.getShareSource(), ShareLinkCommentFragment.this.activity);
                } else if (ShareLinkCommentFragment.this.activity instanceof TerminalIndependenceActivity) {
                    Methods.openUrl(ShareLinkCommentFragment.this.getShareSource(), ShareLinkCommentFragment.this.activity);
                }
            }
        };
    }

    // Same split as onFlipAnimation: message mode batches details and comments, while model mode
    // only reloads comments.
    private void requestContent() {
        if (fromMessage) {
            this.pendingRequests[0] = getShareTitle();
            this.pendingRequests[1] = loadComments();

            ServiceProvider.batchRun(pendingRequests);
        } else {
            reloadComments();
        }
    }

    @Override
    protected final View createHeaderView() {
        // Inflates the header layout and caches its views for fillHeaderViews.
        LinearLayout view = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.share_link_comment_fragment, null);
        // linkColor must be set before fillHeaderViews runs at the end of this method, because the
        // title span uses it.
        linkColor = getResources().getColor(R.color.black_2);

        // 添加头部分内容

        this.avatarView = (ImageView) view.findViewById(R.id.rc_user_commentfragment_avatar_iv);
        avatarView.setVisibility(View.VISIBLE);
        bindHeaderClick(avatarView);
        // Outside message mode, the avatar comes only from ImagePool's disk cache of the model's
        // head URL. A cache miss leaves the view unchanged.
        if (!fromMessage && avatarView != null) {
            Bitmap bitmap = ImagePool.loadFromDisk(this.mLinkModel.headUrl);
            if (bitmap != null) {
                this.avatarView.setImageBitmap(bitmap);
            }
        }else{
            loadAvatar(avatarView);
        }

        this.nameText = (TextView) view.findViewById(R.id.comment_name_tv);
        nameText.setTextColor(linkColor);
        // sourceOwner comes from the bundle's "user_name" key.
        if (sourceOwner != null) {
            nameText.setText(sourceOwner);
            bindHeaderClick(nameText);
        }
        nameText.setVisibility(View.VISIBLE);

        this.closeButton = (ImageButton) view.findViewById(R.id.share_close);
        this.closeButton.setVisibility(View.GONE);

        view.findViewById(R.id.forward_container);

        this.forwardText = (TextView) view.findViewById(R.id.forward_text);

        view.findViewById(R.id.list_item_body);

        this.imageContainer = (LinearLayout) view.findViewById(R.id.img_container);

        this.typeIcon = (ImageView) view.findViewById(R.id.type_icon);
        typeIcon.setVisibility(View.VISIBLE);
        this.summaryLayout = (LinearLayout) view.findViewById(R.id.summary_layout);
        summaryLayout.setVisibility(View.VISIBLE);
        this.titleText = (TextView) view.findViewById(R.id.title);
        titleText.setVisibility(View.VISIBLE);

        this.photoView = (ImageView) view.findViewById(R.id.mpic);

        this.photoCaption = (TextView) view.findViewById(R.id.pic_caption);

        this.linkDescription = (TextView) view.findViewById(R.id.text_);

        this.commentIcon = (ImageView) view.findViewById(R.id.ico_rt);

        this.linkContentView = (TextView) view.findViewById(R.id.comment_ct_tv);
        linkContentView.setVisibility(View.VISIBLE);

        this.replyContainer = (LinearLayout) view.findViewById(R.id.comment_icon_layout);
        view.findViewById(R.id.wg_star_ct);
        this.replyCountButton = (Button) view.findViewById(R.id.star_num);

        this.bottomContainer = (LinearLayout) view.findViewById(R.id.list_item_footer);
        bottomContainer.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams photoParams = photoView.getLayoutParams();
        // Sizes are raw layout values. Screen level 3 gives 160x160, level 4 gives 200x200, and
        // any other level keeps 60x60.
        int sizeFlag = ImagePool.getScreenSizeLevel();

        // the picture grows with the screen size level
        photoParams.width = 60;
        photoParams.height = 60;

        if(sizeFlag == 3){
            photoParams.width = 160;
            photoParams.height = 160;
        }else if(sizeFlag == 4){
            photoParams.width = 200;
            photoParams.height = 200;
        }

        // In message mode the header stays unfilled until the share-details response arrives.
        if (!fromMessage) {
            fillHeaderViews();
        }

        // Attaches the shared error view to this header.
        ErrorMessageUtils.addErrorView(activity, view);
        ErrorMessageUtils.setContainerBackgroundColor(getResources().getColor(R.color.black_1));
        return view;
    }


    // Returns null when sourceId is 0. sourceId is read from the bundle's "uid" key, which open()
    // fills with the link id.
    @Override
    public final BaseFlipperHead.Mode getDefaultMode() {
        BaseFlipperHead.Mode mode = null;
        if (this.sourceId != 0) {
            mode = new BaseFlipperHead.ModeBuilder().setType(1).setTitle(Variables.applicationContext.getResources().getString(R.string.share_comment_dialog_item_share))
            		.setRightVisible(true).setRightDrawable(this.placeholderDrawable).setRightClickListener(this.modeClickListener).build();
        }
        return mode;
    }

    // Shows totalCommentCount as plain text; for example, 12 becomes "12".
    @Override
    protected final void showReplyCount() {
        this.replyContainer.setVisibility(View.VISIBLE);
        String count = String.valueOf(totalCommentCount);
        this.replyCountButton.setVisibility(View.VISIBLE);
        this.replyCountButton.setText(count);
    }

    // Each flip issues the fetch again, overwriting both pendingRequests slots in message mode.
    @Override
    public final void onFlipAnimation(Animation animation) {
        super.onFlipAnimation(animation);

        if (this.hasFlipperView()) {
            this.showView();
        }

        if (this.fromMessage) {
            this.pendingRequests[0] = getShareTitle();
            this.pendingRequests[1] = loadComments();

            ServiceProvider.batchRun(pendingRequests);
        } else {
            reloadComments();
        }
    }

    // With a null bundle nothing is read, so fromMessage keeps its field default of false and the
    // model path is used.
    @Override
    protected final void initData(Bundle bundle) {
        if (bundle != null) {
            sourceOwner = bundle.getString("user_name");
            // The bundle's "uid" value becomes sourceId, and its "sourceId" value becomes ownerId.
            sourceId = bundle.getLong("uid", 0);
            ownerId = bundle.getLong("sourceId", 0);
            this.contentText = bundle.getString("time");
            super.shareSource = bundle.getString("share_url");
            handler = this.publishHandler;
            linkTitle = bundle.getString("title");
            description = bundle.getString("content");
            super.shareType = bundle.getInt("type", 0);
            Variables.applicationContext.getResources().getString(R.string.comment_fragment_content);
            replyTarget = Variables.applicationContext.getResources().getString(R.string.comment_fragment_link);
            // Defaults to true when the key is absent. startFragment never writes this key, so
            // fragments it opens run in message mode.
            fromMessage = bundle.getBoolean("from_message", true);
        }

    }

    // Assigned to handler in initData. Only what == 0 is handled; msg.obj must be the reply text
    // as a String.
    private Handler publishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    InputPublisherFragment.markCancelRequested();
                    String content = (String) msg.obj;
                    InputPublisherFragment.markExitRequested();
                    // On success, the toast text is replyContent followed by the publish-success
                    // string.
                    INetResponse model = new INetResponse() {
                        @Override
                        public final void onResponse(INetRequest request, JsonValue response) {
                            JsonObject json = (JsonObject) response;
                            if (Methods.checkResponse(request, json)) {
                                Methods.showToast(replyContent + Variables.applicationContext.getResources().getString(R.string.common_publish_success), true);
                            }
                        }
                    };
                    // type is 0 only when replyContent equals the fixed string below, and 1
                    // otherwise.
                    int type = 0;
                    if (replyContent.equals("\u5206\u4eab")) {
                        type = 0;
                    } else {
                        type = 1;
                    }
                    // Publishes the reply against this share's owner id, source id and share
                    // source URL.
                    ServiceProvider.publishShare(getOwnerId(), getSourceId(), 6, type, content, getShareSource(), 0, 0, model, false);
                    break;
            }
        }
    };


    // Right-button handler for the head mode built in getDefaultMode. Owners see ownerMessage, and
    // anyone else starts a share reply.
    private OnClickListener modeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isOwner) {
                Methods.showToast(ownerMessage, false);
            } else {
                sendReply(Variables.applicationContext.getResources().getString(R.string.global_share));
            }
        }
    };
}
