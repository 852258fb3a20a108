/*
 * Shows one photo with its comment list as a fragment built on BaseCommentFragment. initData
 * copies the launch bundle into fields. createHeaderView inflates a newsfeed item layout as the
 * list header and, when fromMessage is false, fills it at once from mPhotoModel; otherwise the
 * header waits for the requestPhotoDetail response to call fillHeaderViews. Comment pages arrive
 * through requestComments or reloadComments, which both parse with loadComments and share
 * pageIndex and the isLocked flag. Replies and shares open InputPublisherActivity with a Handler
 * whose message 0 carries the typed text on to ServiceProvider.
 */
package com.meltavex.mobile.android.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.android.comment.PhotoCommentModel;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.places.PoiFragment;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;

/**
 * 照片评论
 */
@FlipperHeadMenu(titles = {R.string.head_menu_favorites, R.string.menu_return_top, R.string.menu_refresh},

methods = {"onHeadMenuClick2", "onHeadMenuClick3", "onHeadMenuClick4"})
@BackTop(method = "backTop")
public class PhotoCommentFragment extends BaseCommentFragment implements MenuEvent.ExitCallback,
        MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {

    // Starts empty and is never set from the bundle. requestPhotoDetail fills it from "caption"
    // only while it is null or empty, so the first caption received is kept across later
    // refreshes.
    String caption = "";
    // Filled from "album_name" by requestPhotoDetail only while empty. In the model path
    // fillHeaderViews overwrites it with mPhotoModel.getOwnerName(). The album click reads it at
    // click time, so it must hold the shown name by then.
    String albumName = "";
    private String captionText;

    // Set in createHeaderView from ImagePool.getScreenSizeLevel() before fillHeaderViews runs. A
    // value of 2 or less picks the thumbnail URL and a higher value picks the big URL.
    private int imageSizeType;
    // initData defaults this to true when the bundle has no "from_message" key, so launchWithData
    // and launchWithLocation always take the message path. Only launchFromModel can set it to
    // false, through model.flagged.
    private boolean fromMessage;

    // Starts as the bundle's "album_id" and is replaced by "album_id" from every successful photo
    // detail response. The gallery and album list launches pass it on.
    long albumId;
    // The lbs fields start from the bundle and are replaced as a group when the detail response
    // carries a non-empty "lbs_data" object. The location click passes them to
    // PoiFragment.startWithHtf. Longitude and latitude are held as whole longs, not degrees with
    // fractions.
    long lbsId;
    String pid;
    String placeName;
    String address;
    long longitude;
    long latitude;

    /* UI components */

    LinearLayout commentCountLayout;
    // Shows the "count" value from the last comment page parsed by loadComments.
    Button commentCountButton;
    private ImageView headerImage;
    private TextView userNameView;
    private TextView captionView;
    private TextView albumNameView;
    private LinearLayout bottomLayout;
    // The header photo. Its bitmap comes from loadImageUrl in the model path, or from the disk
    // cache and then the network in the message path. Clicks go to photoClickListener.
    ImageView photoView;
    @ProguardKeep
    private PhotoCommentModel mPhotoModel;
    private ImageView descriptionIcon;
    private TextView descriptionView;
    private LinearLayout footerLayout;
    private LinearLayout locationLayout;
    private TextView locationView;
    private ImageView placeholderIcon;

    private LinearLayout contentLayout;
    private ImageButton moreButton;

    // Read from the light blue color resource at the start of createHeaderView. The user name and
    // the clickable location span use it, so it has to be set before fillHeaderViews runs.
    private int highlightColor;

    // Slot 0 holds the photo detail request and slot 1 the first comment page. They are sent
    // together through ServiceProvider.batchRun. Each refresh overwrites both slots before running
    // them.
    private INetRequest[] pendingRequests = new INetRequest[2];

    // Fills the header views from one of two sources. When fromMessage is false it reads
    // mPhotoModel, so mPhotoModel must be non-null. Otherwise it
    // reads the bundle fields and whatever requestPhotoDetail stored. The views from
    // createHeaderView must already exist.
    final void fillHeaderViews() {
        INetResponse listener;
        // The model path uses the model's userName. The message path uses sourceOwner, which comes
        // from the bundle's "user_name". Either way the name is clickable through bindHeaderClick.
        if (!fromMessage) {
            userNameView.setText(mPhotoModel.userName);
            bindHeaderClick(userNameView);
        } else {
            userNameView.setText(sourceOwner);
            bindHeaderClick(userNameView);
        }
        // In the model path the caption is the first element of getUrls(), and it becomes visible
        // only when that text is non-empty. If getUrls() is null, the code falls through to the
        // caption field, which stays empty until a detail response fills it.
        if (!fromMessage && mPhotoModel.getUrls() != null) {
            captionView.setText(mPhotoModel.getUrls()[0]);
            if (captionView.getText() != null && !captionView.getText().equals("")) {
                captionView.setVisibility(View.VISIBLE);
            }
        } else if (caption != null && !caption.equals("")) {
            captionView.setText(caption);
            captionView.setVisibility(View.VISIBLE);
        }
        // Opens the photo gallery for this photo with the source id, owner, albumId, owner id and
        // source title. The remaining null and zero arguments and the trailing -100 are passed as
        // they stand.
        captionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoNew.startPhotoGallery((BaseActivity) PhotoCommentFragment.this.activity, PhotoCommentFragment.this.getSourceId(), PhotoCommentFragment.this.getSourceOwner(), PhotoCommentFragment.this.albumId, null, PhotoCommentFragment.this.getOwnerId(),
                        null, null, null, null, null, PhotoCommentFragment.this.getSourceTitle(), 0, null, null, null, null, null, null, null, 0, -100);
            }
        });
        if (!fromMessage) {
            // Example: screen level 2 with a thumbnail present loads getThumbUrls()[0]. Level 3 or
            // 4 skips to getBigUrls()[0]. If neither array has a first entry, no image is loaded
            // and the visibility is left as it was.
            if (imageSizeType <= 2 && mPhotoModel.getThumbUrls() != null && mPhotoModel.getThumbUrls()[0] != null) {
                loadImageUrl(mPhotoModel.getThumbUrls()[0], photoView);
                photoView.setVisibility(View.VISIBLE);
            } else if (mPhotoModel.getBigUrls() != null && mPhotoModel.getBigUrls()[0] != null) {
                loadImageUrl(mPhotoModel.getBigUrls()[0], photoView);
                photoView.setVisibility(View.VISIBLE);
            }
        } else {
            // The response may arrive off the UI thread. The listener decodes the "img" bytes,
            // then hands only the view update to runOnUiThread. A failed check, missing bytes or a
            // failed decode leaves the view unchanged, with no message.
            listener = new INetResponse() {
                @Override
                public final void onResponse(final INetRequest request, JsonValue response) {
                    if (response instanceof JsonObject) {
                        final JsonObject json = (JsonObject) response;
                        if (Methods.checkResponse(request, json)) {
                            byte[] imageBytes = json.getBytes("img");
                            if (imageBytes != null) {
                                final Bitmap bitmap = Methods.decodeBitmap(this, imageBytes);
                                if (null != bitmap) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            photoView.setImageBitmap(bitmap);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            };
            // Builds the image URL from sourceId, ownerId and the screen size level, and tries the
            // disk cache under that URL first. Only a cache miss sends loadAlbumImage to the
            // network, so a cached photo shows immediately.
            int sizeType = ImagePool.getScreenSizeLevel();
            String photoUrl = null;
            Bitmap bitmap = null;
            photoUrl = ServiceProvider.getImageUrl(sourceId, ownerId, sizeType);
            bitmap = ImagePool.loadFromDisk(photoUrl);
            if (null != bitmap) {
                photoView.setImageBitmap(bitmap);
            } else {
                ServiceProvider.loadAlbumImage(sourceId, ownerId, sizeType, listener);
            }
            photoView.setVisibility(View.VISIBLE);
        }
        // The album name is shown inside 【】 brackets. In the model path it is also stored into
        // albumName, so the album click below opens the list under the same name.
        if (!fromMessage) {
            albumName = mPhotoModel.getOwnerName();
            albumNameView.setText("【" + albumName + "】");
            albumNameView.setVisibility(View.VISIBLE);
        } else {
            // In the message path albumName comes from the bundle, or from "album_name" in
            // requestPhotoDetail when the bundle left it empty.
            albumNameView.setText("【" + albumName + "】");
            albumNameView.setVisibility(View.VISIBLE);
        }
        // Opens the photo list for albumId with the albumName held at click time, not at the time
        // the listener was set.
        albumNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotosNew.startPhotoList((BaseActivity) PhotoCommentFragment.this.activity,
                        PhotoCommentFragment.this.getSourceId(), PhotoCommentFragment.this.getSourceOwner(), PhotoCommentFragment.this.albumId, 0L, PhotoCommentFragment.this.albumName, null, null, null, null, null, 0, "", 0, 0, -100);
            }
        });
        // 描述
        if (!fromMessage) {
            // The model path shows mPhotoModel.time as spannable text and always shows the icon.
            // The message path shows contentText, which is the bundle's "time" or a relative time
            // from the detail response, and shows the icon only when that text is non-empty.
            descriptionView.setText(mPhotoModel.time,
                    TextView.BufferType.SPANNABLE);
            descriptionIcon.setVisibility(View.VISIBLE);
        } else {
            if (contentText != null && !contentText.equals("")) {
                descriptionView.setText(contentText);
                descriptionIcon.setVisibility(View.VISIBLE);
            }
        }
        // LinkMovementMethod is needed so that clickable spans inside the description text receive
        // touches.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        descriptionIcon.setImageResource(R.drawable.v5_0_1_newsfeed_photo_icon);
        // Picks the first non-empty location label: title then description in the model path,
        // place name then address in the message path. launchFromModel stores getPhotoTitle as
        // "place_name" and getPhotoDesc as "address", so both paths choose from the same pair in
        // the same order. The row is shown only when a label was found.
        String CaptionText = "";
        if (!fromMessage) {
            if (mPhotoModel.getPhotoTitle() != null && !mPhotoModel.getPhotoTitle().equals("")) {
                CaptionText = mPhotoModel.getPhotoTitle();
                locationLayout.setVisibility(View.VISIBLE);
            } else if (mPhotoModel.getPhotoDesc() != null && !mPhotoModel.getPhotoDesc().equals("")) {
                CaptionText = mPhotoModel.getPhotoDesc();
                locationLayout.setVisibility(View.VISIBLE);
            }
        } else if (placeName != null && !placeName.equals("")) {
            CaptionText = placeName;
            locationLayout.setVisibility(View.VISIBLE);
        } else if (address != null && !address.equals("")) {
            CaptionText = address;
            locationLayout.setVisibility(View.VISIBLE);
        }
        // The builder starts empty, so the span runs from 0 to the label's length. For an empty
        // label it covers 0 to 0 and the row stays hidden unless an earlier call showed it.
        SpannableStringBuilder s = new SpannableStringBuilder();
        int start = s.length();
        s.append(CaptionText);
        int end = s.length();
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                PoiFragment.startWithHtf(PhotoCommentFragment.this.activity, pid, lbsId, latitude, longitude, 0, placeName, 427);
            }
        };
        // The span and the whole location row share one listener. Tapping the text or the row
        // therefore opens the same PoiFragment, with 0 and 427 passed as they stand.
        Object clickSpan = new TextViewClickableSpan(highlightColor, clickListener);
        s.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would ignore the clickable span.
        locationView.setMovementMethod(LinkMovementMethod.getInstance());
        locationView.setText(s);
        locationLayout.setOnClickListener(clickListener);
    }

    // Loads the header photo by the same cache-then-network steps as the message path of
    // fillHeaderViews. It needs photoView to exist, and any network result is posted to the UI
    // thread.
    private void loadPhoto() {
        INetResponse photoListener = new INetResponse() {
            @Override
            public final void onResponse(final INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    final JsonObject json = (JsonObject) response;
                    if (Methods.checkResponse(request, json)) {
                        byte[] imageBytes = json.getBytes("img");
                        if (imageBytes != null) {
                            final Bitmap bitmap = Methods.decodeBitmap(this, imageBytes);
                            if (null != bitmap) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        photoView.setImageBitmap(bitmap);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        };
        int sizeType = ImagePool.getScreenSizeLevel();
        String photoUrl = ServiceProvider.getImageUrl(sourceId, ownerId, sizeType);
        Bitmap bitmap = ImagePool.loadFromDisk(photoUrl);
        if (null != bitmap) {
            photoView.setImageBitmap(bitmap);
        } else {
            ServiceProvider.loadAlbumImage(sourceId, ownerId, sizeType, photoListener);
        }
    }

    // Builds the photo detail request and returns it without running it, so callers can batch it
    // with the comment request. The response work is wrapped in a Runnable passed to postIfActive.
    // That Runnable ends by calling fillHeaderViews, so the header views from createHeaderView
    // must exist by the time it runs.
    private INetRequest requestPhotoDetail() {
        INetResponse listener = new INetResponse() {
            @Override
            public final void onResponse(final INetRequest request, JsonValue response) {
                postIfActive(new Runnable() {
                    @Override
                    public void run() {
                        if (response instanceof JsonObject) {
                            JsonObject json = (JsonObject) response;
                            if (Methods.checkResponse(request, json)) {
                                // Caption and album name are filled only when still empty, so a
                                // value from the bundle or from an earlier response takes
                                // precedence.
                                if (PhotoCommentFragment.this.caption == null ||
                                        PhotoCommentFragment.this.caption.equals("")) {
                                    PhotoCommentFragment.this.caption = json.getString("caption");
                                }
                                if (PhotoCommentFragment.this.albumName == null ||
                                        PhotoCommentFragment.this.albumName.equals("")) {
                                    PhotoCommentFragment.this.albumName = json.getString("album_name");
                                }
                                // Reply and view counts are replaced on every successful response.
                                // The relative time is used only when contentText is empty, so a
                                // bundle "time" value takes precedence over it.
                                setReplyCount((int) json.getNum("comment_count"));
                                setViewCount((int) json.getNum("view_count"));
                                if (getContentText() == null || getContentText().equals("")) {
                                    setContentText(DateFormat.getRelativeTime(json.getNum("time")));
                                }
                                /*
                                * 设置相册id
                                * */

                                PhotoCommentFragment.this.albumId = json.getNum("album_id");

                                json.getString("origin_title");
                                // lbs数据
                                JsonObject jsonObject = json.getJsonObject("lbs_data");
                                // Location fields change only for a non-empty lbs_data object. A
                                // missing or empty object keeps the bundle values.
                                if (jsonObject != null && jsonObject.size() > 0) {
                                    PhotoCommentFragment.this.lbsId = jsonObject.getNum("id");
                                    PhotoCommentFragment.this.pid = jsonObject.getString("pid");
                                    PhotoCommentFragment.this.placeName = jsonObject.getString("pname");
                                    PhotoCommentFragment.this.address = jsonObject.getString("location");
                                    PhotoCommentFragment.this.longitude = jsonObject.getNum("longitude");
                                    PhotoCommentFragment.this.latitude = jsonObject.getNum("latitude");

                                }
                                // The message-path header is rendered only here, after the fields
                                // above are set. createHeaderView skips fillHeaderViews for that
                                // path.
                                fillHeaderViews();
                            }
                        }

                    }
                });
            }
        };

        // sourceTitle, which initData took from the bundle's "password", goes with the request.
        // The zeros and the final true are passed as they stand.
        return ServiceProvider.getPhotos(0L, ownerId, sourceId, 0, 0, 0,
                sourceTitle, listener, true);
    }

    // Uses the same branch as onFlipAnimation. The message path refetches photo details with the
    // first comment page because its header depends on them. The model path reloads only the
    // comments, since its header came from the model.
    private void refreshContent() {
        if (fromMessage) {
            pendingRequests[0] = requestPhotoDetail();
            pendingRequests[1] = requestComments(true);
            ServiceProvider.batchRun(pendingRequests);
        } else {
            reloadComments();
        }
    }

    // Builds, but does not send, a request for the comment page at pageIndex with a page size of
    // 20. It sets isLocked to true before returning. The listener clears isLocked after any
    // response, including one that is not a JsonObject.
    private INetRequest requestComments(Boolean refresh) {
        INetResponse listener = new INetResponse() {
            @Override
            public final void onResponse(INetRequest request, final JsonValue response) {
                if (response instanceof JsonObject) {
                    final JsonObject json = (JsonObject) response;
                    // On success, the UI work is posted together: hide the error content, clear
                    // the list, parse the page, hide the flipper view, end load-more, and complete
                    // any pull-to-refresh.
                    if (Methods.checkResponse(request, json)) {
                        postIfActive(new Runnable() {
                            @Override
                            public void run() {
                                ErrorMessageUtils.setContentVisible(false);
                                reloadList();
                                loadComments(json);
                                if (hasFlipperView()) {
                                    hideView();
                                }
                                loadMoreView.finishLoading();
                                if (pullUpdateListener != null) {
                                    pullUpdateListener.completeRefresh();
                                }
                            }
                        });
                    } else {
                        // error_code is read before posting, so the Runnable works on the captured
                        // value. -99 or -97 shows the no-connection view and aborts the pull
                        // refresh. 20105 or 20003 goes to handlePasswordError. 20001 shows the
                        // no-friend view. Any other code only ends loading and hides the flipper
                        // view.
                        final long errorCode = json.getNum("error_code");
                        postIfActive(new Runnable() {
                            @Override
                            public void run() {
                                if (errorCode == -99 || errorCode == -97) {
                                    reloadList();
                                    ErrorMessageUtils.showNoConnection(true);
                                    String msg = activity.getResources().getString(R.string.network_exception);
                                    if (pullUpdateListener != null) {
                                        pullUpdateListener.abortRefresh(msg);
                                    }
                                    setLoadMoreVisible(false);
                                } else if (errorCode == 20105 || errorCode == 20003) {
                                    handlePasswordError(json, (BaseActivity) activity);
                                } else if (errorCode == 20001) {
                                    reloadList();
                                    ErrorMessageUtils.showNoFriend(true);
                                    // Setting isOwner makes photoClickListener and
                                    // publishClickListener show ownerMessage instead of acting.
                                    isOwner = true;
                                    if (pullUpdateListener != null) {
                                        pullUpdateListener.refreshCompleteDelayed(Variables.applicationContext.getResources().getString(R.string.BlogCommentFragment_java_4), 1000);
                                    }
                                    setLoadMoreVisible(false);
                                }
                                loadMoreView.finishLoading();
                                if (hasFlipperView()) {
                                    hideView();
                                }
                            }
                        });
                    }
                }
                // Runs on the callback's own thread right after the branch, not inside the posted
                // Runnable. The lock therefore clears before the posted list update may have run.
                isLocked = false;
            }
        };
        isLocked = true;
        return ServiceProvider.getPhotoComments(sourceId, 0L, ownerId, pageIndex,
                20, 0, sourceTitle, listener, refresh.booleanValue());
    }


    // Shows the comment count and decides paging. A count of zero shows the loading-error view and
    // adds no rows. Load-more stays visible while pageIndex * 20 is below the count. Example with
    // 45 comments: pageIndex 1 gives 20 < 45, so it is shown; pageIndex 3 gives 60 >= 45, so it is
    // hidden.
    private void loadComments(JsonObject json) {
        commentCountLayout.setVisibility(View.VISIBLE);
        replyCount = (int) json.getNum("count");
        String countStr = String.valueOf(replyCount);
        commentCountButton.setText(countStr);
        if (replyCount == 0) {
            ErrorMessageUtils.showLoadingError(true);
        } else {
            ErrorMessageUtils.showLoadingError(false);
            if (pageIndex * 20 >= replyCount) {
                setLoadMoreVisible(false);
            } else {
                setLoadMoreVisible(true);
            }
            // The JSON array is copied into a plain array before iterating. A null "comment_list"
            // skips setComments entirely. An empty list adds nothing but still calls setComments.
            JsonArray list = json.getJsonArray("comment_list");
            JsonObject[] items;
            CommentItem commentItem;
            if (list != null) {
                int length = list.size();
                if (length > 0) {
                    items = new JsonObject[length];
                    list.copyInto(items);
                } else {
                    items = null;
                }
                if (items != null && items.length > 0) {
                    for (int index = 0; index < items.length; ++index) {
                        commentItem = new CommentItem();
                        commentItem.setUserId(items[index].getNum("user_id"));
                        commentItem.setCommentId(items[index].getNum("id"));
                        commentItem.setUserName(items[index].getString("user_name"));
                        commentItem.setContent(items[index].getString("content"));
                        commentItem.setCreateTime(items[index].getNum("time"));
                        commentItem.setHeadUrl(items[index].getString("head_url"));
                        // The "whisper" number is narrowed to an int and stored as the item's
                        // status.
                        commentItem.setStatus((int) items[index].getNum("whisper"));
                        StringBuffer buffer = new StringBuffer();
                        // The comment HTML holds the user name in blue, a space,
                        // then the content in black.
                        buffer.append("<font color=\"#388FC3\">").append(commentItem.getUserName()).append("</font>").append(" ");
                        buffer.append("<font color='black'>").append(commentItem.getCommentText()).append("</font>");
                        commentItem.setCommentHtml(buffer.toString());
                        // Each parsed item is added through addComment. After the loop,
                        // setComments receives the accumulated comments collection inherited from
                        // the base fragment.
                        addComment(commentItem);
                    }
                }
                setComments(comments);
            }
        }
    }


    /**
     * 用照片评论的Model打开评论页
     *
     * @param activity
     * @param model
     */
    public static void launchFromModel(Activity activity, PhotoCommentModel model) {
        // Copies model getters into the same bundle keys initData reads. "uid" comes from
        // getUpdateTime, "photo_id" from getLikeCount, "album_id" from getCreateTime, "lbs_id"
        // from getOwnerId, "pid" from getAvatarUrl, and "longitude" and "latitude" from getPhotoId
        // and getAlbumId. Changing a key here requires the same change in initData.
        Bundle bundle = new Bundle();
        bundle.putString("user_name", model.userName);
        bundle.putLong("uid", model.getUpdateTime());
        bundle.putLong("photo_id", model.getLikeCount());
        bundle.putLong("album_id", model.getCreateTime());

        // When flagged is false, fillHeaderViews reads mPhotoModel instead of waiting for
        // requestPhotoDetail.
        bundle.putBoolean("from_message", model.flagged);
        // A null "password" makes sourceTitle null. publishClickListener then treats the photo as
        // having no title and allows sharing.
        bundle.putString("password", null);
        bundle.putLong("lbs_id", model.getOwnerId());
        bundle.putString("pid", model.getAvatarUrl());
        bundle.putString("place_name", model.getPhotoTitle());
        bundle.putString("address", model.getPhotoDesc());
        bundle.putLong("longitude", model.getPhotoId());
        bundle.putLong("latitude", model.getAlbumId());
        // The map carries the model to the fragment under the name of the mPhotoModel field.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mPhotoModel", model);
        // Host choice: DesktopActivity opens the fragment in place, TerminalIndependenceActivity
        // shows it. Any other activity starts a new host through startFragmentWithMapAndArgs, with
        // true, false and -1 passed as they stand.
        if (activity instanceof DesktopActivity) {
            ((DesktopActivity) activity).openFragment(
                    PhotoCommentFragment.class, bundle, map);
        } else if (activity instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity) activity).showFragment(
                    PhotoCommentFragment.class, bundle, map);
        } else {
            TerminalIndependenceActivity.startFragmentWithMapAndArgs(activity, PhotoCommentFragment.class, map, bundle, true, false, -1);
        }
    }

    // The bundle has no "from_message" key, so the fragment takes the message path and fills its
    // header from requestPhotoDetail. No map is passed, so mPhotoModel is never set on this path.
    private static void launchWithData(Activity activity, String userName,
                                       long uid, long photoId, String title, String password, String time) {
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putLong("uid", uid);
        bundle.putLong("photo_id", photoId);
        bundle.putString("password", password);
        bundle.putString("desc", title);
        bundle.putString("time", time);
        // Only the two known host types are handled; any other activity opens nothing.
        if (activity instanceof DesktopActivity) {
            ((DesktopActivity) activity).openFragment(PhotoCommentFragment.class,
                    bundle, null);
        } else if (activity instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity) activity).showFragment(
                    PhotoCommentFragment.class, bundle, null);
        }
    }


    // Same as launchWithData, plus the location fields that requestPhotoDetail may later overwrite
    // from lbs_data.
    private static void launchWithLocation(Activity activity, String userName,
                                           long uid, long photoId, String title, String password,
                                           String time, long lbsId, String pid, String placeName,
                                           String address, long longitude, long latitude) {
        // No "from_message" key is written here either, so initData's default of true applies.
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putLong("uid", uid);
        bundle.putLong("photo_id", photoId);
        bundle.putString("password", password);
        bundle.putString("desc", title);
        bundle.putString("time", time);
        bundle.putLong("lbs_id", lbsId);
        bundle.putString("pid", pid);
        bundle.putString("place_name", placeName);
        bundle.putString("address", address);
        bundle.putLong("longitude", longitude);
        bundle.putLong("latitude", latitude);
        // As in launchWithData, an activity of any other type opens nothing.
        if (activity instanceof DesktopActivity) {
            ((DesktopActivity) activity).openFragment(PhotoCommentFragment.class,
                    bundle, null);
        } else if (activity instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity) activity).showFragment(
                    PhotoCommentFragment.class, bundle, null);
        }
    }

    @Override
    protected final void initData(Bundle args) {
        if (args != null) {
            sourceOwner = args.getString("user_name");
            sourceId = args.getLong("uid", 0L);
            ownerId = args.getLong("photo_id", 0L);
            sourceTitle = args.getString("password");
            contentText = args.getString("time");
            // replyHandler is a field initializer, so it is already built when initData assigns it
            // to the base handler.
            handler = replyHandler;
            fromMessage = args.getBoolean("from_message", true);

            lbsId = args.getLong("lbs_id", 0L);
            pid = args.getString("pid");
            placeName = args.getString("place_name");
            address = args.getString("address");
            longitude = args.getLong("longitude", 0L);
            latitude = args.getLong("latitude", 0L);

            // 获取相册id
            albumId = args.getLong("album_id", 0L);
            Variables.applicationContext.getResources().getString(R.string.newsfeed_type_photo);
            // replyTarget holds the localized reply action label.
            replyTarget = Variables.applicationContext.getResources().getString(R.string.user_action_reply);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the bottom hint that invites a comment; true is passed as it stands.
        showBottomHint(Variables.applicationContext.getResources().getString(R.string.publisher_say_some_comments), true);
    }

    @Override
    public final void onFlipAnimation(Animation anim) {
        super.onFlipAnimation(anim);
        if (hasFlipperView()) {
            showView();
        }
        if (fromMessage) {
            pendingRequests[0] = requestPhotoDetail();
            pendingRequests[1] = requestComments(true);
            ServiceProvider.batchRun(pendingRequests);
        } else {
            reloadComments();
        }
    }

    @Override
    public final void reloadComments() {
        INetResponse listener = new INetResponse() {
            @Override
            public final void onResponse(INetRequest request, final JsonValue response) {
                if (response instanceof JsonObject) {
                    final JsonObject json = (JsonObject) response;
                    if (Methods.checkResponse(request, json)) {
                        postIfActive(new Runnable() {
                            @Override
                            public void run() {
                                ErrorMessageUtils.setContentVisible(false);
                                reloadList();
                                loadComments(json);
                                if (hasFlipperView()) {
                                    hideView();
                                }
                                loadMoreView.finishLoading();
                                if (pullUpdateListener != null) {
                                    // The time is taken from System.currentTimeMillis() just
                                    // before completeRefresh.
                                    pullUpdateListener.lastUpdateTime = System.currentTimeMillis();
                                    pullUpdateListener.completeRefresh();
                                }
                            }
                        });
                    } else {
                        final long errorCode = json.getNum("error_code");
                        postIfActive(new Runnable() {
                            @Override
                            public void run() {
                                if (errorCode == -99 || errorCode == -97) {
                                    reloadList();
                                    ErrorMessageUtils.showNoConnection(true);
                                    String msg = activity.getResources().getString(R.string.network_exception);
                                    if (pullUpdateListener != null) {
                                        pullUpdateListener.abortRefresh(msg);
                                    }
                                    setLoadMoreVisible(false);
                                } else if (errorCode == 20105 || errorCode == 20003) {
                                    handlePasswordError(json, (BaseActivity) activity);
                                } else if (errorCode == 20001) {
                                    reloadList();
                                    ErrorMessageUtils.showNoFriend(true);
                                    isOwner = true;
                                    if (pullUpdateListener != null) {
                                        pullUpdateListener.refreshCompleteDelayed(Variables.applicationContext.getResources().getString(R.string.BlogCommentFragment_java_4), 1000);
                                    }
                                    setLoadMoreVisible(false);
                                }
                                loadMoreView.finishLoading();
                                if (hasFlipperView()) {
                                    hideView();
                                }
                            }
                        });
                    }
                }
                isLocked = false;
            }
        };
        ServiceProvider.getPhotoComments(sourceId, 0L, ownerId, pageIndex,
                20, 0, sourceTitle, listener, false);
        isLocked = true;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final BaseFlipperHead.Mode getDefaultMode() {
        if (super.sourceId != 0L) {
            return new BaseFlipperHead.ModeBuilder()
                    .setType(1)
                    .setTitle(Variables.applicationContext.getResources().getString(R.string.flipper_head_comments))
                    .setRightEnabled(true)
                    .setRightDrawable(getResources().getDrawable(R.drawable.v5_0_1_flipper_head_share))
                    .setRightClickListener(publishClickListener)
                    .build();
        } else {
            return null;
        }
    }

    @Override
    protected final View createHeaderView() {
        LinearLayout photoLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.v4_5_6_newsfeed_item, null);
        highlightColor = getResources().getColor(R.color.v5_0_1_light_blue);
        headerImage = (ImageView) photoLayout.findViewById(R.id.image_view_head);
        headerImage.setVisibility(View.VISIBLE);
        bindHeaderClick(headerImage);
        // The model path shows an avatar only if its headUrl bitmap is already in the disk cache;
        // it makes no network request. The message path calls loadAvatar instead.
        if (null != headerImage && !fromMessage) {
            Bitmap bitmap = ImagePool.loadFromDisk(mPhotoModel.headUrl);
            if (null != bitmap) {
                headerImage.setImageBitmap(bitmap);
            }
        } else {
            loadAvatar(headerImage);
        }

        userNameView = (TextView) photoLayout.findViewById(R.id.text_view_user_name);
        // The name is drawn in highlightColor. It is set here only when sourceOwner is known, and
        // fillHeaderViews sets it again later.
        userNameView.setTextColor(highlightColor);
        if (sourceOwner != null) {
            userNameView.setText(sourceOwner);
            bindHeaderClick(userNameView);
        }
        userNameView.setVisibility(View.VISIBLE);
        photoLayout.findViewById(R.id.image_view_icon1);
        moreButton = (ImageButton) photoLayout.findViewById(R.id.image_button_action);
        // The action button of the newsfeed layout is hidden on this page.
        moreButton.setVisibility(View.GONE);

        captionView = (TextView) photoLayout.findViewById(R.id.text_view_title);
        photoView = (ImageView) photoLayout.findViewById(R.id.image_view_thumbnail1);
        photoView.setVisibility(View.VISIBLE);
        // Taps on the photo go to photoClickListener, which blocks owners and otherwise opens the
        // gallery.
        photoView.setOnClickListener(photoClickListener);

        descriptionIcon = (ImageView) photoLayout
                .findViewById(R.id.image_view_icon2);
        descriptionView = (TextView) photoLayout
                .findViewById(R.id.text_view_time);
        descriptionView.setVisibility(View.VISIBLE);
        commentCountLayout = (LinearLayout) photoLayout
                .findViewById(R.id.comment_icon_layout);
        photoLayout.findViewById(R.id.comment_icon);

        commentCountButton = (Button) photoLayout
                .findViewById(R.id.comment_button);
        locationLayout = (LinearLayout) photoLayout.findViewById(R.id.layout_location);
        contentLayout = (LinearLayout) photoLayout.findViewById(R.id.layout_thumbnail);
        locationView = (TextView) photoLayout.findViewById(R.id.text_view_location);
        contentLayout.setVisibility(View.VISIBLE);
        footerLayout = (LinearLayout) photoLayout.findViewById(R.id.layout_comment_icon_and_count_CommentPage);
        footerLayout.setVisibility(View.VISIBLE);
        albumNameView = (TextView) photoLayout.findViewById(R.id.text_view_description);
        bottomLayout = (LinearLayout) photoLayout.findViewById(R.id.comment_icon_line_layout);
        bottomLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams photoLp = photoView.getLayoutParams();
        // Pixel sizes for the photo: 100 by default, 240 at level 3 and 300 at level 4.
        // imageSizeType is also read by fillHeaderViews, so it must be set before the call below.
        imageSizeType = ImagePool.getScreenSizeLevel();
        photoLp.width = 100;
        photoLp.height = 100;
        if (imageSizeType == 3) {
            photoLp.width = 240;
            photoLp.height = 240;
        } else if (imageSizeType == 4) {
            photoLp.width = 300;
            photoLp.height = 300;
        }
        // The message path renders the header later, from the requestPhotoDetail response.
        if (!fromMessage) {
            fillHeaderViews();
        }
        // The error views are added into the header layout so that the no-connection, no-friend
        // and loading-error states appear inside it. Their container uses the comment background
        // color.
        ErrorMessageUtils.addErrorView(activity, photoLayout);
        ErrorMessageUtils.setContainerBackgroundColor(getResources().getColor(R.color.comment_background));
        return photoLayout;
    }

    @Override
    protected final void startNewComment() {
        String msg = Variables.applicationContext.getResources().getString(R.string.BlogCommentFragment_java_3);
        replyTo(msg, 0L, 0);
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result triggers a refresh.
        if (resultCode == Activity.RESULT_OK) {
            setRefreshing(true);
        }
    }

    @Override
    public final void onPasswordConfirmed() {
        pendingRequests[0] = requestPhotoDetail();
        pendingRequests[1] = requestComments(true);
        ServiceProvider.batchRun(pendingRequests);
    }

    // With no source title, an owner gets the ownerMessage toast and anyone else starts a share
    // through sendReply with the share label. With a title set, which comes from the bundle's
    // "password", only a toast is shown.
    private View.OnClickListener publishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getSourceTitle() == null || "".equals(getSourceTitle())) {
                if (isOwner) {
                    Methods.showToast(ownerMessage, false);
                } else {
                    String msg = Variables.applicationContext.getResources().getString(R.string.user_action_share);
                    sendReply(msg);
                }
            } else {
                Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoCommentFragment_java_2), true);
            }
        }
    };

    // Owners, such as after error 20001 set isOwner, get the ownerMessage toast. Anyone else opens
    // the gallery with the same arguments as the caption click.
    private View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isOwner) {
                Methods.showToast(ownerMessage, false);
            } else {
                PhotoNew.startPhotoGallery((BaseActivity) PhotoCommentFragment.this.activity, PhotoCommentFragment.this.getSourceId(), PhotoCommentFragment.this.getSourceOwner(), PhotoCommentFragment.this.albumId, null, PhotoCommentFragment.this.getOwnerId(),
                        null, null, null, null, null, PhotoCommentFragment.this.getSourceTitle(), 0, null, null, null, null, null, null, null, 0, -100);
            }
        }
    };

    // Receives the publisher's result for shares started by sendReply. Message 0 carries the text
    // in obj, and every other code is ignored.
    private Handler replyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0: {
                    // Both publisher flags are marked before the share request is sent, so the
                    // input screen does not wait for the server response.
                    InputPublisherFragment.markCancelRequested();
                    final String text = (String) msg.obj;
                    InputPublisherFragment.markExitRequested();
                    INetResponse response = new INetResponse() {
                        @Override
                        public final void onResponse(INetRequest request, JsonValue response) {
                            // The response is cast straight to JsonObject. A passing check shows
                            // replyContent followed by the success text. Error 20300 shows a
                            // failure toast, and any other error shows nothing.
                            JsonObject json = (JsonObject) response;
                            if (Methods.checkResponse(request, json)) {
                                Methods.showToast(replyContent + Variables.applicationContext.getResources()
                                        .getString(R.string.BlogCommentFragment_java_1), true);

                            } else {
                                if ((int) json.getNum("error_code") == 20300){
                                    Methods.showToast(Variables.applicationContext.getResources()
                                            .getString(R.string.PhotoCommentFragment_java_1) + replyContent, false);
                                }
                            }
                        }
                    };
                    // The share type sent is 0 when replyContent equals the localized share label
                    // and 1 otherwise. The 2 and null and zero arguments below are passed as they
                    // stand.
                    int type = 1;
                    if (replyContent.equals(Variables.applicationContext.getResources().getString(R.string.user_action_share))) {
                        type = 0;
                    } else {
                        type = 1;
                    }
                    ServiceProvider.publishShare(getOwnerId(), getSourceId(), 2, type, text,
                            null, 0L, 0L, response, false);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public final void replyTo(final String replyContent, final long replyId, final int commentCount) {
        String hint = null;
        int cursorPosition = 0;
        if (replyId != 0) {
            hint = replyContent + ": ";
            cursorPosition = hint.length();
            hint = Variables.applicationContext.getResources().getString(R.string.publisher_reply);
        } else {
            String msg = Variables.applicationContext.getResources().getString(R.string.publisher_comment);
            hint = msg;
        }
        // Message 0 from the publisher carries the typed text in obj and a value in arg1. That
        // value is forwarded unchanged to addPhotoComment.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:

                        final String text = (String) msg.obj;
                        // A null text ends handling without sending anything.
                        if (text == null) {
                            return;
                        }
                        final String sourceParamTitle;
                        // A reply is sent as "replyContent: text", so the reply target name
                        // travels inside the comment body. A new comment is sent as typed.
                        if (replyId != 0) {
                            sourceParamTitle = replyContent + ": " + text;
                        } else {
                            sourceParamTitle = text;
                        }

                        INetResponse addPhotoCommentResponse = new INetResponse() {
                            @Override
                            public final void onResponse(final INetRequest request, final JsonValue response) {
                                // The result is handled on the UI thread. result 1 shows success,
                                // lets the publisher exit and refreshes with false. Any other
                                // result shows the failure toast. A failed checkResponse only
                                // marks cancel.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        InputPublisherFragment.markCancelRequested();
                                        if (null != response && response instanceof JsonObject) {
                                            JsonObject json = (JsonObject) response;
                                            if (Methods.checkResponse(request, json)) {
                                                if ((int) json.getNum("result") == 1) {
                                                    Methods.showToast(getResources().getString(R.string.publisher_comment_success), false);
                                                    InputPublisherFragment.markExitRequested();
                                                    setRefreshing(false);
                                                } else {
                                                    Methods.showToast(getResources().getString(R.string.publisher_comment_failed), false);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        };
                        ServiceProvider.addPhotoComment(0L, getOwnerId(), getSourceId(),
                                replyId, sourceParamTitle, msg.arg1, addPhotoCommentResponse, false);
                        break;

                    default:
                        break;
                }
            }
        };

        // A sourceId inside the uid range opens the publisher with mode 1. Otherwise the mode is 2
        // when commentCount is 1 and 3 for any other count. ownerId, sourceId and 2 are passed
        // along as they stand.
        if (Methods.isInUidRange(super.sourceId)) {
            InputPublisherActivity.startCommentPublisher(
                    (BaseActivity) activity,
                    hint,
                    replyContent,
                    cursorPosition,
                    InputPublisherActivity.messageMaxLength,
                    handler,
                    1,
                    getResources().getString(R.string.publisher_sending),
                    super.ownerId, super.sourceId, 2);
        } else {
            InputPublisherActivity
                    .startCommentPublisher(
                            (BaseActivity) activity,
                            hint,
                            replyContent,
                            cursorPosition,
                            InputPublisherActivity.messageMaxLength,
                            handler,
                            (commentCount == 1) ? 2 : 3,
                            getResources().getString(R.string.publisher_sending),
                            super.ownerId, super.sourceId, 2);
        }
    }

}
