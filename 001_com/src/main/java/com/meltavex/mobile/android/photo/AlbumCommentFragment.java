/*
 * Shows the comment page for one photo album: a news-feed style header describing the album, a
 * comment list loaded 20 at a time, and a publisher for new comments and replies. initData copies
 * the ids, the album name and the fromMessage flag from the Bundle, and createHeaderView and
 * fillHeaderViews branch on that flag. When fromMessage is false the header is filled at once from
 * the AlbumCommentModel handed over by open. When it is true, the header is filled only after
 * requestAlbumInfo answers, and that request is always batched with requestComments. Network
 * callbacks mostly hand their UI work to postIfActive, and isLocked stays true from building a
 * comment request until its callback runs.
 */
package com.meltavex.mobile.android.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.meltavex.mobile.android.comment.AlbumCommentModel;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;

/**
 * FlipperHeadMenu pairs each title resource with the method name at the same index, so the
 * favorites entry calls onHeadMenuClick2.
 */
@BackTop(method = "backTop")
@FlipperHeadMenu(titles = {R.string.head_menu_favorites, R.string.menu_return_top, R.string.menu_refresh}, methods = {"onHeadMenuClick2", "onHeadMenuClick3", "onHeadMenuClick4"})
public class AlbumCommentFragment extends BaseCommentFragment implements MenuEvent.ReturnTopCallback, MenuEvent.RefreshCallback, MenuEvent.ExitCallback {
    private int titleColor;
    private TextView userNameView = null;
    String albumName;
    private TextView countView = null;
    private ImageButton moreButton = null;
    private TextView descView = null;
    private TextView albumNameView = null;
    private TextView contentView = null;
    ImageView coverImage = null;
    private ImageView secondImage = null;
    private ImageView headerImage = null;
    private ImageView thumbView = null;
    private TextView extraView = null;
    Button commentCountButton = null;
    private LinearLayout coverLayout = null;
    private LinearLayout photoLayout = null;
    LinearLayout countLayout = null;
    private ImageView contentIcon = null;
    private LinearLayout footerLayout = null;
    private LinearLayout bottomLayout = null;
    // Set from the size field of the album-info response.
    private int pageCounter = 0;
    // Slot 0 holds the album-info request and slot 1 the comment request; both are overwritten
    // before each batchRun.
    private INetRequest[] netRequests = new INetRequest[2];
    // Taken from the model in fillHeaderViews. The cover click reads index 0 and the second
    // thumbnail reads index 1.
    long[] photoIds = null;
    // Set true only when the album-info response has album_type 3.
    private boolean pendingRefresh = false;
    @ProguardKeep
    private AlbumCommentModel mAlbumModel = null;
    // initData reads this with a default of true, so a Bundle without from_message, such as the
    // one openWithParams builds, selects the message path.
    private boolean fromMessage;
    // initData installs this as handler; its what 0 branch publishes a share.
    private Handler messageHandler = new AlbumCommentFragment$1(this);
    // Wired to the right-hand button of the head built in getDefaultMode.
    private View.OnClickListener titleClickListener = new AlbumCommentFragment$10(this);

    // Opens the page without a model. The Bundle has no from_message key, so the page takes the
    // message path and loads the album data itself. With an activity of any other type nothing is
    // opened.
    private static void openWithParams(Activity activity, String userName, long userId, long albumId, String albumName, String password) {
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putLong("uid", userId);
        bundle.putLong("aid", albumId);
        bundle.putString("password", password);
        bundle.putString("album_name", albumName);
        if (activity instanceof DesktopActivity) {
            ((DesktopActivity) activity).openFragment(AlbumCommentFragment.class, bundle, (HashMap<String, Object>) null);
        } else if (activity instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity) activity).showFragment(AlbumCommentFragment.class, bundle, (HashMap<String, Object>) null);
        }
    }

    @Override
    protected final View createHeaderView() {
        // The news-feed item layout is reused as the header, and the views the album does not
        // need, such as the more button, are hidden below.
        LinearLayout linearLayout = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.v4_5_6_newsfeed_item, (ViewGroup) null);
        this.titleColor = getResources().getColor(R.color.v5_0_1_light_blue);
        this.headerImage = (ImageView) linearLayout.findViewById(R.id.image_view_head);
        this.headerImage.setVisibility(View.VISIBLE);
        bindHeaderClick(this.headerImage);
        // On the message path there is no model to read a head URL from, so the avatar is loaded
        // through loadAvatar. Otherwise the model's headUrl is looked up in the
        // disk cache only, and nothing is fetched if it is missing.
        if (this.fromMessage || this.headerImage == null) {
            loadAvatar(this.headerImage);
        } else {
            // On this path mAlbumModel must be set, since headUrl is read from it without a null
            // check.
            Bitmap loadFromDisk = ImagePool.loadFromDisk(this.mAlbumModel.headUrl);
            if (loadFromDisk != null) {
                this.headerImage.setImageBitmap(loadFromDisk);
            }
        }
        this.userNameView = (TextView) linearLayout.findViewById(R.id.text_view_user_name);
        this.userNameView.setTextColor(this.titleColor);
        this.userNameView.setVisibility(View.VISIBLE);
        // On the model path fillHeaderViews later replaces this text with the model's userName.
        this.userNameView.setText(this.sourceOwner);
        bindHeaderClick(this.userNameView);
        this.countView = (TextView) linearLayout.findViewById(R.id.text_view_action);
        this.moreButton = (ImageButton) linearLayout.findViewById(R.id.image_button_action);
        this.moreButton.setVisibility(View.GONE);
        this.descView = (TextView) linearLayout.findViewById(R.id.text_view_title);
        this.descView.setVisibility(View.VISIBLE);
        this.coverImage = (ImageView) linearLayout.findViewById(R.id.image_view_thumbnail1);
        this.secondImage = (ImageView) linearLayout.findViewById(R.id.image_view_thumbnail2);
        this.coverImage.setVisibility(View.VISIBLE);
        this.secondImage.setVisibility(View.VISIBLE);
        this.albumNameView = (TextView) linearLayout.findViewById(R.id.text_view_description);
        this.albumNameView.setVisibility(View.VISIBLE);
        linearLayout.findViewById(R.id.layout_location);
        this.coverLayout = (LinearLayout) linearLayout.findViewById(R.id.layout_thumbnail);
        this.coverLayout.setVisibility(View.VISIBLE);
        linearLayout.findViewById(R.id.text_view_location);
        this.footerLayout = (LinearLayout) linearLayout.findViewById(R.id.layout_comment_icon_and_count_CommentPage);
        this.footerLayout.setVisibility(View.VISIBLE);
        this.contentIcon = (ImageView) linearLayout.findViewById(R.id.image_view_icon2);
        this.contentView = (TextView) linearLayout.findViewById(R.id.text_view_time);
        this.contentView.setVisibility(View.VISIBLE);
        this.countLayout = (LinearLayout) linearLayout.findViewById(R.id.comment_icon_layout);
        linearLayout.findViewById(R.id.comment_icon);
        this.commentCountButton = (Button) linearLayout.findViewById(R.id.comment_button);
        this.bottomLayout = (LinearLayout) linearLayout.findViewById(R.id.comment_icon_line_layout);
        this.bottomLayout.setVisibility(View.VISIBLE);
        // The sizes are raw pixel values written to the layout params. For example, with two or
        // more photo URLs and screen level 3, both thumbnails become 170 by 170. With one URL, or
        // on the message path, at level 4 only the cover shows, at 300 by 300, and at levels 1 and
        // 2 it stays at 100.
        ViewGroup.LayoutParams coverParams = this.coverImage.getLayoutParams();
        ViewGroup.LayoutParams secondParams = this.secondImage.getLayoutParams();
        int screenSizeLevel = ImagePool.getScreenSizeLevel();
        // On the model path getPhotoUrls must not return null, because its length is read here.
        if (!this.fromMessage && this.mAlbumModel.getPhotoUrls().length > 1) {
            coverParams.width = 100;
            coverParams.height = 100;
            secondParams.width = 100;
            secondParams.height = 100;
            if (screenSizeLevel == 1) {
                coverParams.width = 50;
                coverParams.height = 50;
                secondParams.width = 50;
                secondParams.height = 50;
            } else if (screenSizeLevel == 3) {
                coverParams.width = 170;
                coverParams.height = 170;
                secondParams.width = 170;
                secondParams.height = 170;
            } else if (screenSizeLevel == 4) {
                coverParams.width = 220;
                coverParams.height = 220;
                secondParams.width = 220;
                secondParams.height = 220;
            }
        } else {
            this.secondImage.setVisibility(View.GONE);
            coverParams.width = 100;
            coverParams.height = 100;
            if (screenSizeLevel == 3) {
                coverParams.width = 240;
                coverParams.height = 240;
            } else if (screenSizeLevel == 4) {
                coverParams.width = 300;
                coverParams.height = 300;
            }
        }
        // On the message path fillHeaderViews runs later, from the requestAlbumInfo response, once
        // the album data is known.
        if (!this.fromMessage) {
            fillHeaderViews();
        }
        ErrorMessageUtils.addErrorView(this.activity, linearLayout);
        ErrorMessageUtils.setTextColor(getResources().getColor(R.color.comment_background));
        return linearLayout;
    }

    // Builds, but does not itself run, the album-info request. On success it sets the reply count
    // and pageCounter, fills albumName only if it is still empty, sets pendingRefresh for
    // album_type 3, shows the upload time relative to now, and then rebuilds the header through
    // fillHeaderViews.
    private INetRequest requestAlbumInfo() {
        INetResponse iNetResponse = new INetResponse() {
            @Override
            public final void onResponse(final INetRequest iNetRequest, final JsonValue jsonValue) {
                // All of the parsing and header updates run inside the Runnable passed to
                // postIfActive, not in the callback itself.
                AlbumCommentFragment.this.postIfActive(new Runnable() {
                    @Override
                    public void run() {
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        if (Methods.checkResponse(iNetRequest, jsonObject)) {
                            // comment_count goes through setTotalCommentCount. showComments
                            // separately sets totalCommentCount from the count field of the
                            // comment response.
                            AlbumCommentFragment.this.setTotalCommentCount((int) jsonObject.getNum("comment_count"));
                            AlbumCommentFragment.this.pageCounter = (int) jsonObject.getNum("size");
                            if (AlbumCommentFragment.this.albumName == null || AlbumCommentFragment.this.albumName.equals("")) {
                                AlbumCommentFragment.this.albumName = jsonObject.getString("title");
                            }
                            boolean pendingRefresh;
                            if (((int) jsonObject.getNum("album_type")) == 3) {
                                pendingRefresh = true;
                            } else {
                                pendingRefresh = false;
                            }
                            AlbumCommentFragment.this.pendingRefresh = pendingRefresh;
                            // The relative upload time is passed to setContentText. On the message
                            // path, fillHeaderViews displays contentText when it is non-empty.
                            AlbumCommentFragment.this.setContentText(DateFormat.getRelativeTime(jsonObject.getNum("upload_time")));
                            AlbumCommentFragment.this.fillHeaderViews();
                        }
                    }
                });
            }
        };
        // Sends sourceTitle, which initData reads from the password key, along with the owner and
        // source ids.
        return ServiceProvider.getAlbumsWithPassword(this.ownerId, this.sourceId, -1, -1, this.sourceTitle, iNetResponse, true);
    }

    // Fills the header from the model, or on the message path from the Bundle values and the
    // requestAlbumInfo response. When fromMessage is false the model must be non-null and
    // getPhotoUrls() must have at least one element, because index 0 is read without a length
    // check.
    final void fillHeaderViews() {
        if (this.fromMessage) {
            this.userNameView.setText(this.sourceOwner);
            bindHeaderClick(this.userNameView);
        } else {
            this.userNameView.setText(this.mAlbumModel.userName);
            bindHeaderClick(this.userNameView);
        }
        // The photo count appears between two fixed strings, and only when the model reports a
        // non-zero count; otherwise countView keeps the visibility the layout gave it.
        if (!this.fromMessage && this.mAlbumModel.getPhotoCount() != 0) {
            this.countView.setVisibility(View.VISIBLE);
            this.countView.setText(Variables.applicationContext.getResources().getString(R.string.NewsfeedAdapter_java_1) + this.mAlbumModel.getPhotoCount() + Variables.applicationContext.getResources().getString(R.string.NewsfeedAdapter_java_2));
        }
        // The first caption wins when it is non-empty, and the second is used only when the first
        // is empty and at least two exist. Otherwise descView is hidden. Nothing here makes it
        // visible again, so a later call from requestAlbumInfo leaves it hidden, and on the
        // message path it is always hidden.
        if (!this.fromMessage && this.mAlbumModel.getPhotoCaptions() != null && this.mAlbumModel.getPhotoCaptions()[0] != null && !TextUtils.isEmpty(this.mAlbumModel.getPhotoCaptions()[0])) {
            this.descView.setText(this.mAlbumModel.getPhotoCaptions()[0]);
        } else if (!this.fromMessage && this.mAlbumModel.getPhotoCaptions() != null && this.mAlbumModel.getPhotoCaptions().length > 1 && this.mAlbumModel.getPhotoCaptions()[1] != null && !TextUtils.isEmpty(this.mAlbumModel.getPhotoCaptions()[1])) {
            this.descView.setText(this.mAlbumModel.getPhotoCaptions()[1]);
        } else {
            this.descView.setVisibility(View.GONE);
        }
        // The model's first URL is loaded directly only when sourceTitle is empty. With a
        // sourceTitle, or on the message path, the cover comes from the disk cache or from a fetch
        // of album image 0.
        if (!this.fromMessage && !TextUtils.isEmpty(this.mAlbumModel.getPhotoUrls()[0]) && (this.sourceTitle == null || "".equals(this.sourceTitle))) {
            loadImageUrl(this.mAlbumModel.getPhotoUrls()[0], this.coverImage);
        } else {
            INetResponse iNetResponse = new INetResponse() {
                @Override
                public final void onResponse(final INetRequest iNetRequest, JsonValue jsonValue) {
                    if (jsonValue instanceof JsonObject) {
                        final JsonObject jsonObject = (JsonObject) jsonValue;
                        if (Methods.checkResponse(iNetRequest, jsonObject)) {
                            byte[] imageBytes = jsonObject.getBytes("img");
                            if (imageBytes != null) {
                                final Bitmap bitmap = Methods.decodeBitmap(this, imageBytes);
                                if (bitmap != null) {
                                    // Decoding happens in the callback itself; only the
                                    // setImageBitmap call is posted through postIfActive.
                                    AlbumCommentFragment.this.postIfActive(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlbumCommentFragment.this.coverImage.setImageBitmap(bitmap);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            };
            Bitmap loadFromDisk = ImagePool.loadFromDisk(ServiceProvider.getImageUrl(this.sourceId, this.ownerId, 0));
            if (loadFromDisk != null) {
                this.coverImage.setImageBitmap(loadFromDisk);
            } else {
                ServiceProvider.loadAlbumImage(this.sourceId, this.ownerId, 0, iNetResponse);
            }
        }
        // Because index 0 was already read above, this needs two or more URLs to show the second
        // thumbnail. Exactly one URL, or an empty second URL, hides it.
        if (!this.fromMessage && this.mAlbumModel.getPhotoUrls().length != 1 && !TextUtils.isEmpty(this.mAlbumModel.getPhotoUrls()[1])) {
            loadImageUrl(this.mAlbumModel.getPhotoUrls()[1], this.secondImage);
        } else {
            this.secondImage.setVisibility(View.GONE);
        }
        // Shared by the description, the album name and, on the message path, both thumbnails. It
        // opens the photo list, passing 1 and sourceTitle when sourceTitle is non-empty, and 0
        // with an empty string otherwise.
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sourceTitle = AlbumCommentFragment.this.getSourceTitle();
                if (sourceTitle != null && !"".equals(sourceTitle)) {
                    PhotosNew.startPhotoList((BaseActivity) AlbumCommentFragment.this.activity, AlbumCommentFragment.this.getSourceId(), AlbumCommentFragment.this.getSourceOwner(), AlbumCommentFragment.this.getOwnerId(), 0L, AlbumCommentFragment.this.albumName, null, null, null, null, null, 1, sourceTitle, 0, 0, -100);
                } else {
                    PhotosNew.startPhotoList((BaseActivity) AlbumCommentFragment.this.activity, AlbumCommentFragment.this.getSourceId(), AlbumCommentFragment.this.getSourceOwner(), AlbumCommentFragment.this.getOwnerId(), 0L, AlbumCommentFragment.this.albumName, null, null, null, null, null, 0, "", 0, 0, -100);
                }
            }
        };
        this.descView.setOnClickListener(onClickListener);
        if (this.fromMessage) {
            this.coverImage.setOnClickListener(onClickListener);
            this.secondImage.setOnClickListener(onClickListener);
        } else {
            // This is captured once per fillHeaderViews call. If it is null, a cover click falls
            // back to opening the album list instead of a single photo.
            this.photoIds = this.mAlbumModel.getPhotoIds();
            this.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AlbumCommentFragment.this.photoIds != null) {
                        // photoIds[0] is read without a length check, so a non-null photoIds must
                        // hold at least one id.
                        PhotoNew.startSinglePhoto(VarComponent.getActivity(), AlbumCommentFragment.this.getSourceId(), AlbumCommentFragment.this.getSourceOwner(), AlbumCommentFragment.this.getOwnerId(), AlbumCommentFragment.this.albumName, AlbumCommentFragment.this.photoIds[0], 0);
                        return;
                    }
                    String sourceTitle = AlbumCommentFragment.this.getSourceTitle();
                    if (sourceTitle != null && !"".equals(sourceTitle)) {
                        PhotosNew.startPhotoList((BaseActivity) AlbumCommentFragment.this.activity, AlbumCommentFragment.this.getSourceId(), AlbumCommentFragment.this.getSourceOwner(), AlbumCommentFragment.this.getOwnerId(), 0L, AlbumCommentFragment.this.albumName, null, null, null, null, null, 1, sourceTitle, 0, 0, -100);
                    } else {
                        PhotosNew.startPhotoList((BaseActivity) AlbumCommentFragment.this.activity, AlbumCommentFragment.this.getSourceId(), AlbumCommentFragment.this.getSourceOwner(), AlbumCommentFragment.this.getOwnerId(), 0L, AlbumCommentFragment.this.albumName, null, null, null, null, null, 0, "", 0, 0, -100);
                    }
                }
            });
            this.secondImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This uses photoIds[1]. It is only reachable while the second thumbnail is
                    // visible. Without ids it opens the album list, as the cover does.
                    if (AlbumCommentFragment.this.photoIds == null) {
                        onClickListener.onClick(view);
                        return;
                    }
                    PhotoNew.startSinglePhoto(VarComponent.getActivity(), AlbumCommentFragment.this.getSourceId(), AlbumCommentFragment.this.getSourceOwner(), AlbumCommentFragment.this.getOwnerId(), AlbumCommentFragment.this.albumName, AlbumCommentFragment.this.photoIds[1], 0);
                }
            });
        }
        // albumName may still be the Bundle value here, because requestAlbumInfo replaces it only
        // when it was null or empty.
        this.albumNameView.setText("【" + this.albumName + "】");
        this.albumNameView.setOnClickListener(onClickListener);
        if (!this.fromMessage) {
            // SPANNABLE, together with the LinkMovementMethod set below, lets links inside the
            // time text respond to taps.
            this.contentView.setText(this.mAlbumModel.time, TextView.BufferType.SPANNABLE);
            this.contentIcon.setVisibility(View.VISIBLE);
        } else if (this.contentText != null && !this.contentText.equals("")) {
            this.contentView.setText(this.contentText);
            this.contentIcon.setVisibility(View.VISIBLE);
        }
        this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        this.contentIcon.setImageResource(R.drawable.v5_0_1_newsfeed_photo_icon);
    }

    // Same cover-loading steps as the fallback branch in fillHeaderViews: disk cache first, then a
    // network fetch of album image 0. A decoded bitmap is posted to coverImage; a missing or
    // undecodable image leaves the cover unchanged.
    private void loadCoverImage() {
        INetResponse iNetResponse = new INetResponse() {
            @Override
            public final void onResponse(final INetRequest iNetRequest, final JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) jsonValue;
                    if (Methods.checkResponse(iNetRequest, jsonObject)) {
                        byte[] imageBytes = jsonObject.getBytes("img");
                        if (imageBytes != null) {
                            final Bitmap bitmap = Methods.decodeBitmap(this, imageBytes);
                            if (bitmap != null) {
                                AlbumCommentFragment.this.postIfActive(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlbumCommentFragment.this.coverImage.setImageBitmap(bitmap);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        };
        Bitmap loadFromDisk = ImagePool.loadFromDisk(ServiceProvider.getImageUrl(this.sourceId, this.ownerId, 0));
        if (loadFromDisk != null) {
            this.coverImage.setImageBitmap(loadFromDisk);
        } else {
            ServiceProvider.loadAlbumImage(this.sourceId, this.ownerId, 0, iNetResponse);
        }
    }

    // Builds a request for comment page pageIndex, 20 comments per page, to be used in a batch.
    // Callers pass true for deferred and then run the returned request with batchRun. Its callback
    // matches the one in reloadComments, except that error_code 20701 is not sent to
    // handlePasswordError and lastUpdateTime is not recorded.
    private INetRequest requestComments(Boolean deferred) {
        INetResponse iNetResponse = new INetResponse() {
            @Override
            public final void onResponse(final INetRequest iNetRequest, JsonValue jsonValue) {
                // A response that is not a JsonObject skips every UI update, but isLocked is still
                // cleared below.
                if (jsonValue instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) jsonValue;
                    if (Methods.checkResponse(iNetRequest, jsonObject)) {
                        AlbumCommentFragment.this.postIfActive(new Runnable() {
                            @Override
                            public void run() {
                                ErrorMessageUtils.showLoadingError(false);
                                AlbumCommentFragment.this.reloadList();
                                AlbumCommentFragment.this.showComments(jsonObject);
                                if (AlbumCommentFragment.this.hasFlipperView()) {
                                    AlbumCommentFragment.this.hideView();
                                }
                                AlbumCommentFragment.this.loadMoreView.finishLoading();
                                if (AlbumCommentFragment.this.pullUpdateListener != null) {
                                    AlbumCommentFragment.this.pullUpdateListener.completeRefresh();
                                }
                            }
                        });
                    } else {
                        final long errorCode = jsonObject.getNum("error_code");
                        AlbumCommentFragment.this.postIfActive(new Runnable() {
                            @Override
                            public void run() {
                                // Codes -99 and -97 show the no-connection view and abort the pull
                                // refresh. 20003 and 20105 go to handlePasswordError. 20001 shows
                                // the loading error and a delayed refresh message. Any other code
                                // only closes the flipper view and the load-more spinner below.
                                if (errorCode != -99 && errorCode != -97) {
                                    if (errorCode != 20003 && errorCode != 20105) {
                                        if (errorCode == 20001) {
                                            AlbumCommentFragment.this.reloadList();
                                            ErrorMessageUtils.showLoadingError(true);
                                            if (AlbumCommentFragment.this.pullUpdateListener != null) {
                                                AlbumCommentFragment.this.pullUpdateListener.refreshCompleteDelayed(Variables.applicationContext.getResources().getString(R.string.BlogCommentFragment_java_4), 1000);
                                            }
                                            AlbumCommentFragment.this.setLoadMoreVisible(false);
                                        }
                                    } else {
                                        AlbumCommentFragment.this.handlePasswordError(jsonObject, (BaseActivity) AlbumCommentFragment.this.activity);
                                    }
                                } else {
                                    AlbumCommentFragment.this.reloadList();
                                    ErrorMessageUtils.showNoConnection(true);
                                    String errorText = AlbumCommentFragment.this.activity.getResources().getString(R.string.network_exception);
                                    if (AlbumCommentFragment.this.pullUpdateListener != null) {
                                        AlbumCommentFragment.this.pullUpdateListener.abortRefresh(errorText);
                                    }
                                    AlbumCommentFragment.this.setLoadMoreVisible(false);
                                }
                                if (AlbumCommentFragment.this.hasFlipperView()) {
                                    AlbumCommentFragment.this.hideView();
                                }
                                AlbumCommentFragment.this.loadMoreView.finishLoading();
                            }
                        });
                    }
                }
                // This runs at the end of every callback, whatever the outcome, undoing the flag
                // set just before the request was built.
                AlbumCommentFragment.this.isLocked = false;
            }
        };
        this.isLocked = true;
        // The page size of 20 here must match the 20 that showComments uses to decide whether more
        // pages remain.
        return ServiceProvider.getPhotoComments(this.sourceId, this.ownerId, 0L, this.pageIndex, 20, 0, this.sourceTitle, iNetResponse, deferred.booleanValue());
    }

    // Fills the list from one comment-page response. Load more stays visible while 20 * pageIndex
    // is below the total: with a total of 45, page 2 gives 40 and keeps it, while page 3 gives 60
    // and hides it.
    private void showComments(JsonObject jsonObject) {
        this.countLayout.setVisibility(View.VISIBLE);
        this.totalCommentCount = (int) jsonObject.getNum("count");
        this.commentCountButton.setText(String.valueOf(this.totalCommentCount));
        // A total of 0 shows the empty view and returns without reading comment_list, so
        // setComments is not called.
        if (this.totalCommentCount == 0) {
            ErrorMessageUtils.showEmpty(true);
        } else {
            ErrorMessageUtils.showEmpty(false);
            if (20 * this.pageIndex >= this.totalCommentCount) {
                setLoadMoreVisible(false);
            } else {
                setLoadMoreVisible(true);
            }
            JsonArray commentList = jsonObject.getJsonArray("comment_list");
            if (commentList != null) {
                int count = commentList.size();
                if (count > 0) {
                    JsonObject[] jsonObjectArr = new JsonObject[count];
                    commentList.copyInto(jsonObjectArr);
                    for (int i = 0; i < count; i++) {
                        CommentItem commentItem = new CommentItem();
                        commentItem.setUserId(jsonObjectArr[i].getNum("user_id"));
                        commentItem.setCommentId(jsonObjectArr[i].getNum("id"));
                        commentItem.setUserName(jsonObjectArr[i].getString("user_name"));
                        commentItem.setContent(jsonObjectArr[i].getString("content"));
                        commentItem.setCreateTime(jsonObjectArr[i].getNum("time"));
                        commentItem.setHeadUrl(jsonObjectArr[i].getString("head_url"));
                        commentItem.setStatus((int) jsonObjectArr[i].getNum("whisper"));
                        // Each item gets display HTML with the user name in one colour followed by
                        // the comment text in black, and the separate fields are kept on the item
                        // as well.
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("<font color=\"#388FC3\">").append(commentItem.getUserName()).append("</font> ");
                        stringBuffer.append("<font color='black'>").append(commentItem.getCommentText()).append("</font>");
                        commentItem.setCommentHtml(stringBuffer.toString());
                        addComment(commentItem);
                    }
                }
                // setComments receives the whole accumulated comments list after this page's items
                // are added. It runs even when comment_list is empty, but not when the field is
                // absent.
                setComments(this.comments);
            }
        }
    }

    // On the message path, album info and comments are requested again as one batch; otherwise
    // only reloadComments runs.
    private void refreshContent() {
        if (this.fromMessage) {
            this.netRequests[0] = requestAlbumInfo();
            this.netRequests[1] = requestComments(true);
            ServiceProvider.batchRun(this.netRequests);
            return;
        }
        reloadComments();
    }

    // Opens the page with a model. from_message takes isPublic, so a model with isPublic false
    // fills the header straight from the model. The uid key receives getAlbumId and aid receives
    // getOwnerId, which initData reads into sourceId and ownerId, and password receives
    // getShareUrl, which becomes sourceTitle. The model travels in the map under mAlbumModel, the
    // same name as the field. Activities other than the two host types start the fragment through
    // startFragmentWithMapAndArgs.
    public static void open(Activity activity, AlbumCommentModel albumCommentModel) {
        Bundle bundle = new Bundle();
        bundle.putString("user_name", albumCommentModel.userName);
        bundle.putLong("uid", albumCommentModel.getAlbumId());
        bundle.putLong("aid", albumCommentModel.getOwnerId());
        bundle.putString("password", albumCommentModel.getShareUrl());
        bundle.putString("album_name", albumCommentModel.getAlbumName());
        bundle.putBoolean("from_message", albumCommentModel.isPublic);
        bundle.putBoolean("album_type", albumCommentModel.isFavorite);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mAlbumModel", albumCommentModel);
        if (activity instanceof DesktopActivity) {
            DesktopActivity desktopActivity = (DesktopActivity) activity;
            desktopActivity.openFragment(AlbumCommentFragment.class, bundle, hashMap);
        } else if (activity instanceof TerminalIndependenceActivity) {
            TerminalIndependenceActivity terminalIndependenceActivity = (TerminalIndependenceActivity) activity;
            terminalIndependenceActivity.showFragment(AlbumCommentFragment.class, bundle, hashMap);
        } else {
            TerminalIndependenceActivity.startFragmentWithMapAndArgs(activity, AlbumCommentFragment.class, hashMap, bundle, true, false, -1);
        }
    }

    // Runs the comment request for pageIndex at once instead of returning it. Its callback differs
    // from requestComments in two ways: error_code 20701 also goes to handlePasswordError, and a
    // successful load records lastUpdateTime on the pull listener before completing the refresh.
    @Override
    public final void reloadComments() {
        INetResponse iNetResponse = new INetResponse() {
            @Override
            public final void onResponse(final INetRequest iNetRequest, final JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) jsonValue;
                    if (Methods.checkResponse(iNetRequest, jsonObject)) {
                        AlbumCommentFragment.this.postIfActive(new Runnable() {
                            @Override
                            public void run() {
                                ErrorMessageUtils.showLoadingError(false);
                                AlbumCommentFragment.this.reloadList();
                                AlbumCommentFragment.this.showComments(jsonObject);
                                if (AlbumCommentFragment.this.hasFlipperView()) {
                                    AlbumCommentFragment.this.hideView();
                                }
                                AlbumCommentFragment.this.loadMoreView.finishLoading();
                                if (AlbumCommentFragment.this.pullUpdateListener != null) {
                                    AlbumCommentFragment.this.pullUpdateListener.lastUpdateTime = System.currentTimeMillis();
                                    AlbumCommentFragment.this.pullUpdateListener.completeRefresh();
                                }
                            }
                        });
                    } else {
                        final long errorCode = jsonObject.getNum("error_code");
                        AlbumCommentFragment.this.postIfActive(new Runnable() {
                            @Override
                            public void run() {
                                if (errorCode != -99 && errorCode != -97) {
                                    if (errorCode != 20701 && errorCode != 20003 && errorCode != 20105) {
                                        if (errorCode == 20001) {
                                            AlbumCommentFragment.this.reloadList();
                                            ErrorMessageUtils.showLoadingError(true);
                                            if (AlbumCommentFragment.this.pullUpdateListener != null) {
                                                AlbumCommentFragment.this.pullUpdateListener.refreshCompleteDelayed(Variables.applicationContext.getResources().getString(R.string.BlogCommentFragment_java_4), 1000);
                                            }
                                            AlbumCommentFragment.this.setLoadMoreVisible(false);
                                        }
                                    } else {
                                        AlbumCommentFragment.this.handlePasswordError(jsonObject, (BaseActivity) AlbumCommentFragment.this.activity);
                                    }
                                } else {
                                    AlbumCommentFragment.this.reloadList();
                                    ErrorMessageUtils.showNoConnection(true);
                                    String errorText = AlbumCommentFragment.this.activity.getResources().getString(R.string.network_exception);
                                    if (AlbumCommentFragment.this.pullUpdateListener != null) {
                                        AlbumCommentFragment.this.pullUpdateListener.abortRefresh(errorText);
                                    }
                                    AlbumCommentFragment.this.setLoadMoreVisible(false);
                                }
                                AlbumCommentFragment.this.loadMoreView.finishLoading();
                                if (AlbumCommentFragment.this.hasFlipperView()) {
                                    AlbumCommentFragment.this.hideView();
                                }
                            }
                        });
                    }
                }
                AlbumCommentFragment.this.isLocked = false;
            }
        };
        this.isLocked = true;
        // The returned request is not kept, so it never enters netRequests or a batch.
        ServiceProvider.getPhotoComments(this.sourceId, this.ownerId, 0L, this.pageIndex, 20, 0, this.sourceTitle, iNetResponse, false);
    }

    @Override
    public final BaseFlipperHead.Mode getDefaultMode() {
        // A sourceId of 0 yields no head mode. Otherwise the head shows the comments title and a
        // share button on the right, wired to titleClickListener.
        if (this.sourceId != 0) {
            return new BaseFlipperHead.ModeBuilder().setType(1).setTitle(Variables.applicationContext.getResources().getString(R.string.flipper_head_comments)).setRightEnabled(true).setRightDrawable(getResources().getDrawable(R.drawable.v5_0_1_flipper_head_share)).setRightClickListener(this.titleClickListener).build();
        }
        return null;
    }

    @Override
    protected final void startNewComment() {
        // replyId 0 makes replyTo open a plain comment, with no name prefix and with the comment
        // title.
        replyTo(Variables.applicationContext.getResources().getString(R.string.BlogCommentFragment_java_3), 0L, 0);
    }

    @Override
    public final void onFlipAnimation(Animation animation) {
        super.onFlipAnimation(animation);
        // The flipper view shown here is hidden again by the comment response handlers.
        if (hasFlipperView()) {
            showView();
        }
        // The same loading as refreshContent: a batch on the message path, otherwise
        // reloadComments alone.
        if (this.fromMessage) {
            this.netRequests[0] = requestAlbumInfo();
            this.netRequests[1] = requestComments(true);
            ServiceProvider.batchRun(this.netRequests);
            return;
        }
        reloadComments();
    }

    // Opens the comment publisher and posts whatever text it sends back. For a reply, initLength
    // is the length of the name prefix: replying to Ann gives "Ann: " and 5. A plain comment uses
    // 0 and the comment title.
    @Override
    public final void replyTo(final String replyName, final long replyId, final int status) {
        int initLength;
        String title;
        if (replyId != 0) {
            initLength = (replyName + ": ").length();
            title = Variables.applicationContext.getResources().getString(R.string.publisher_reply);
        } else {
            initLength = 0;
            title = Variables.applicationContext.getResources().getString(R.string.publisher_comment);
        }
        // A new handler is made on each call, so each publisher session captures its own
        // replyName, replyId and status.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                String content;
                switch (message.what) {
                    case 0:
                        // A null text ends the message without sending any request.
                        String text = (String) message.obj;
                        if (text != null) {
                            // The prefix is added here to the typed text only when replyId is
                            // non-zero, mirroring how initLength was computed.
                            if (replyId != 0) {
                                content = replyName + ": " + text;
                            } else {
                                content = text;
                            }
                            INetResponse iNetResponse = new INetResponse() {
                                @Override
                                public final void onResponse(final INetRequest iNetRequest, final JsonValue jsonValue) {
                                    // Unlike the other callbacks in this class, this one hands its
                                    // work to runOnUiThread directly.
                                    AlbumCommentFragment.this.activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // markExitRequested runs on every response, even a
                                            // failed or non-object one; only the success path also
                                            // calls markCancelRequested.
                                            InputPublisherFragment.markExitRequested();
                                            if (jsonValue != null && (jsonValue instanceof JsonObject)) {
                                                JsonObject jsonObject = (JsonObject) jsonValue;
                                                if (Methods.checkResponse(iNetRequest, jsonObject)) {
                                                    // Only result 1 counts as success. A passing check
                                                    // with any other result shows the failure toast, and
                                                    // a failing check shows nothing.
                                                    if (((int) jsonObject.getNum("result")) == 1) {
                                                        Methods.showToast(getResources().getString(R.string.publisher_comment_success), false);
                                                        InputPublisherFragment.markCancelRequested();
                                                        AlbumCommentFragment.this.setRefreshing(false);
                                                        return;
                                                    }
                                                    Methods.showToast(getResources().getString(R.string.publisher_comment_failed), false);
                                                }
                                            }
                                        }
                                    });
                                }
                            };
                            // message.arg1 from the publisher is passed through unchanged; the
                            // owner id goes first and the source id third.
                            ServiceProvider.addPhotoComment(AlbumCommentFragment.this.getOwnerId(), 0L, AlbumCommentFragment.this.getSourceId(), replyId, content, message.arg1, iNetResponse, false);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        };
        // For these ids the publisher is opened with type 1 and zero owner and source ids. All
        // other albums use type 3, or 2 when status is 1, along with the real ids.
        if (Methods.isInUidRange(this.sourceId)) {
            Methods.reservedLog("null", "jz", "============jin-ru-zhu-zhan-xiang-ce");
            InputPublisherActivity.startCommentPublisher((BaseActivity) this.activity, title, replyName, initLength, InputPublisherActivity.messageMaxLength, handler, 1, getResources().getString(R.string.publisher_sending), 0L, 0L, 0);
            return;
        }
        Methods.reservedLog("null", "jz", "============jin-ru-ge-ren-xiang-ce");
        int whisper = 3;
        if (status == 1) {
            whisper = 2;
        }
        InputPublisherActivity.startCommentPublisher((BaseActivity) this.activity, title, replyName, initLength, InputPublisherActivity.messageMaxLength, handler, whisper, getResources().getString(R.string.publisher_sending), this.ownerId, this.sourceId, 3);
    }

    @Override
    public final void onPasswordConfirmed() {
        // Unlike refreshContent, this rebuilds and batches both requests on either path, so the
        // model path also gets a fresh album-info response and a header refill.
        this.netRequests[0] = requestAlbumInfo();
        this.netRequests[1] = requestComments(true);
        ServiceProvider.batchRun(this.netRequests);
    }

    @Override
    protected final void initData(Bundle bundle) {
        // A null Bundle leaves every field at its previous value, including fromMessage at false.
        if (bundle != null) {
            this.sourceOwner = bundle.getString("user_name");
            this.sourceId = bundle.getLong("uid", 0L);
            this.ownerId = bundle.getLong("aid", 0L);
            // The password key supplies sourceTitle, which decides image loading, the photo-list
            // arguments and whether share and favorites are allowed.
            this.sourceTitle = bundle.getString("password");
            this.albumName = bundle.getString("album_name");
            // handler is set to messageHandler, the AlbumCommentFragment$1 instance created with
            // this fragment.
            this.handler = this.messageHandler;
            Variables.applicationContext.getResources().getString(R.string.photo_user_action_comment);
            this.replyTarget = Variables.applicationContext.getResources().getString(R.string.photo_user_action_comment);
            this.fromMessage = bundle.getBoolean("from_message", true);
            if (!this.fromMessage) {
                bundle.getBoolean("album_type");
            }
        }
    }

    @Override
    @ProguardKeep
    public void onHeadMenuClick2() {
        // Favorites follows the same rule as the title share button: it is allowed only when
        // sourceTitle is null or empty, and otherwise a toast is shown.
        if ("".equals(this.sourceTitle) || this.sourceTitle == null) {
            sendReply(Variables.applicationContext.getResources().getString(R.string.head_menu_favorites));
        } else {
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.AlbumCommentFragment_java_3), true);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
