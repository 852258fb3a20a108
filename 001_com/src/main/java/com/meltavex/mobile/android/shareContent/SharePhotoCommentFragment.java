/*
 * Shows the comment thread for one shared photo: a header with the sharer, their forwarded
 * comment, the photo with its title, album and location line, and a reply count above the reply
 * list that ShareCommentFragment manages. Callers open it through openFromModel, and initData
 * reads the bundle back. fromMessage picks the header's data source. When it is false,
 * createHeaderView fills the header at once from sharePhotoModel. When it is true, onFlipAnimation
 * batches a share-detail request with the comment request, and that response stores its values in
 * fields before calling fillHeaderViews on the UI thread. Replies go through sharePhotoHandler,
 * which initData installs as the inherited handler; it posts the share reply and toasts the
 * outcome.
 */
package com.meltavex.mobile.android.shareContent;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import android.widget.TextView.BufferType;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.comment.ShareCommentFragment;
import com.meltavex.mobile.android.comment.SharePhotoCommentModel;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.photo.PhotoNew;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.places.PoiFragment;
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
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;

/**
 * The three menu titles and the three method names are listed in matching order.
 */
@BackTop(method = "backTop")
@FlipperHeadMenu(menuTitles = {
		R.string.head_menu_favorites,
		R.string.menu_return_top,
		R.string.menu_refresh
}, methods = {
		"onHeadMenuClick2",
		"onHeadMenuClick3",
		"onHeadMenuClick4"})
public class SharePhotoCommentFragment extends ShareCommentFragment implements MenuEvent.ExitCallback, MenuEvent.RefreshCallback,
		MenuEvent.ReturnTopCallback {
	// Starts as an empty string rather than null. It is filled from the model's photo title or
	// from photo_info.album_name, and fillHeaderViews shows it inside brackets.
	String albumName = "";
	// The sharer's comment from the share-detail response; fillHeaderViews uses it only when the
	// model has no forward comment.
	String forwardComment = "";
	// Comes from the bundle's "title" key; the share response fills it only when it is still null
	// or empty, so a title from the bundle wins.
	String photoTitle;
	// Read from the bundle and then overwritten by source_id from the share response. Together
	// with shareTime it keys the image cache, the image download and the single-photo screen; a
	// value of 0 skips image loading.
	long photoId;
	long albumId;
	@ProguardKeep
	private SharePhotoCommentModel sharePhotoModel;
	// Two slots that each flip in message mode reuses: slot 0 holds the share-detail request and
	// slot 1 the comment list, and both are sent in one batchRun.
	private INetRequest[] requests = new INetRequest[2];
	// False means the header is built from sharePhotoModel. True, which is also the bundle
	// default, means the header waits for the share-detail response and sharePhotoModel is not
	// read.
	private boolean fromMessage;
	// Set on every fillHeaderViews run, from model.fromName or from shareLink; the photo, profile
	// and album click listeners read it when tapped, so they use the value from the latest fill.
	String ownerName;
	private TextView sourceText;
	private TextView commentText;
	private ImageView avatarView;
	private TextView userNameText;
	private LinearLayout contentLayout;
	private LinearLayout extraLayout;
	private TextView nameText;
	ImageView photoView;
	private TextView titleText;
	private TextView albumText;
	private LinearLayout locationLayout;
	private LinearLayout footerLayout;
	private Button countButton;
	private ImageView locationIcon;
	private TextView locationText;
	private LinearLayout bottomLayout;
	private ImageButton closeButton;
	// Resolved once in createHeaderView and then used for every clickable span in the header.
	private int linkColor;
	private ImageView iconView;
	// The location fields change only when photo_info.lbs_data is present and non-empty; otherwise
	// they keep their earlier values. The location row passes them to PoiFragment on tap.
	String locationAddress;
	String locationName;
	long locationId;
	String locationPid;
	long longitude;
	long latitude;
	private String shareComment;
	// The no-argument Handler constructor binds to the Looper of the thread that creates the
	// fragment, so handleMessage runs on that thread.
	private Handler sharePhotoHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {

			// Only what 0 is handled, and its obj must be the reply text as a String; any other
			// code falls through and does nothing.
			switch (message.what) {
			case 0:
				// Both publisher flags are set before the request goes out, so they do not depend
				// on whether the reply later succeeds.
				InputPublisherFragment.markCancelRequested();
				final String content = (String) message.obj;

				InputPublisherFragment.markExitRequested();

				final INetResponse callback = new INetResponse() {

					@Override
					public final void onResponse(INetRequest request, JsonValue response) {
						// Casts without checking, so the response is assumed to be a JsonObject.
						JsonObject jo = (JsonObject) response;
						if (Methods.checkResponse(request, jo)) {
							//发送评论成功，提示用户
							Methods.showToast(replyContent
									+ Variables.applicationContext.getResources().getString(
											R.string.share_comment_reply_success), true);
						} else {// response成功返回后出错
							// Only error code 20300 produces a toast; any other error code in a
							// returned response is dropped silently.
							int errorCode = (int) jo.getNum("error_code");
							if (errorCode == 20300) {
								Methods.showToast(Variables.applicationContext.getResources().getString(R.string.share_commnet_reply_error2) + replyContent , false);
							}
						}
					}
				};
				// type 0 when the reply target is the one set by the head button, otherwise 1
				int type = (replyContent.equals(Variables.applicationContext.getResources().getString(R.string.user_action_share))) ? 0 : 1;
				// The call's return value is not kept, so only the callback reports the outcome;
				// type is the 0 or 1 worked out just above.
				ServiceProvider.publishShare(getOwnerId(), getSourceId(), 2, type, content, null, 0, 0, callback, false);

				break;
			}
		}

	};

	// Packs the model into the bundle keys that initData reads. initData reads "uid" into
	// sourceId, "sourceId" into ownerId and "owner_id" into shareTime. The model itself travels in
	// the object map under a key spelled the same as the sharePhotoModel field.
	public static void openFromModel(Activity activity, SharePhotoCommentModel model) {
		Bundle bundle = new Bundle();
		bundle.putLong("uid", model.getPhotoId());
		bundle.putLong("sourceId", model.getAlbumId());
		bundle.putString("title", model.getPhotoUrl());
		bundle.putString("user_name", model.userName);
		bundle.putBoolean("from_message", model.isPrivate);
		bundle.putLong("owner_id", model.getOwnerId());
		bundle.putLong("photo_id", model.getCreateTime());
		bundle.putLong("album_id", model.getPhotoSize());
		bundle.putInt("type", model.getPhotoType());
		HashMap<String, Object> objectMap = new HashMap<String, Object>();
		objectMap.put("sharePhotoModel", model);
		// A DesktopActivity opens the fragment in place and a TerminalIndependenceActivity shows
		// it. Any other activity starts a new TerminalIndependenceActivity that carries the same
		// map and bundle.
		if (activity instanceof DesktopActivity) {
			((DesktopActivity) activity).openFragment(SharePhotoCommentFragment.class, bundle, objectMap);
		} else if (activity instanceof TerminalIndependenceActivity) {
			((TerminalIndependenceActivity) activity).showFragment(SharePhotoCommentFragment.class, bundle, objectMap);
		} else {
			TerminalIndependenceActivity.startFragmentWithMapAndArgs(activity, SharePhotoCommentFragment.class, objectMap, bundle, true, false, -1);
		}
	}

	private static void openFromArgs(Activity activity, String userName,
			long userId, long sourceId, long ownerId, long createTime,
			String title, String content, int photoType) {
		Bundle bundle = new Bundle();
		bundle.putLong("uid", userId);			// 用户id
		bundle.putLong("sourceId", sourceId);	// 源id
		bundle.putString("title", title);
		bundle.putString("user_name", userName);
		bundle.putString("time", content);
		bundle.putLong("owner_id", ownerId);
		bundle.putLong("photo_id", createTime);
		bundle.putInt("type", photoType);
		if (activity instanceof DesktopActivity) {
			((DesktopActivity) activity).openFragment(SharePhotoCommentFragment.class, bundle, null);
		} else if (activity instanceof TerminalIndependenceActivity) {
			((TerminalIndependenceActivity) activity).showFragment(SharePhotoCommentFragment.class, bundle, null);
		}
	}
	
	private INetRequest getShareTitle() {
		INetResponse callback = new INetResponse() {

			@Override
			public final void onResponse( final INetRequest request, final JsonValue jso) {
				if (jso instanceof JsonObject) {
					// The fields below feed views in fillHeaderViews, so parsing and binding run
					// together on the UI thread.
					activity.runOnUiThread(
							new Runnable() {

								@Override
								public void run() {
									JsonObject jsonObject = (JsonObject)jso;
									if (Methods.checkResponse(request, jsonObject)) {
										JsonObject photoInfo = jsonObject.getJsonObject("photo_info");
										if (photoInfo != null) {
											albumName = photoInfo.getString("album_name");
											albumId = photoInfo.getNum("album_id");
											JsonObject locationObject = photoInfo.getJsonObject("lbs_data");
											if (locationObject != null && locationObject.size() > 0) {
												locationId = locationObject.getNum("id");
												locationPid = locationObject.getString("pid");
												locationName = locationObject.getString("pname");
												locationAddress = locationObject.getString("location");
												longitude = locationObject.getNum("longitude");
												latitude = locationObject.getNum("latitude");
											}
										}
										if (photoTitle == null || photoTitle.equals("")) {
											photoTitle = jsonObject.getString("title");
										}
										setShareLink(jsonObject.getString("source_owner_name"));
										setShareTime(jsonObject.getNum("source_owner_id"));
										forwardComment = jsonObject.getString("forward_comment");
										photoId = jsonObject.getNum("source_id");
										if (getContentText() == null || getContentText().equals("")) {
											setContentText(DateFormat.getRelativeTime(jsonObject.getNum("time")));
										}
										fillHeaderViews();
									}
								}
							});
				}
			}

		};
		return ServiceProvider.getShare(ownerId, sourceId, shareType, 1, -1, -1, -1, callback, true);
	}

	// Needs createHeaderView to have run, because every view field is used without a null check;
	// when fromMessage is false, sharePhotoModel must also be set. It can run more than once. Each
	// run resets texts and listeners, but most branches only ever turn visibility on, so a view
	// shown by an earlier run stays shown.
	final void fillHeaderViews() {
		if (!fromMessage) {
			userNameText.setText(sharePhotoModel.userName);
			bindHeaderClick(userNameText);
		} else {
			userNameText.setText(sourceOwner);
			bindHeaderClick(userNameText);
		}
		// The model's comment is preferred and the response field is the fallback; whichever is
		// shown also becomes replyHint. When both are empty, commentText's text and visibility
		// stay as they were.
		if (!fromMessage && sharePhotoModel.forwardComment != null && !sharePhotoModel.forwardComment.equals("")) {
			commentText.setText(EmotionTools.toEmotionBuilder(sharePhotoModel.forwardComment));
			replyHint = sharePhotoModel.forwardComment;
			commentText.setVisibility(View.VISIBLE);
		} else if (forwardComment != null && !forwardComment.equals("")) {
			commentText.setText(EmotionTools.toEmotionBuilder(forwardComment));
			replyHint = forwardComment;
			commentText.setVisibility(View.VISIBLE);
		}
		
		// A model thumbnail URL is loaded directly. Otherwise the image goes through the disk
		// cache and, on a miss, a download keyed by shareTime and photoId.
		if (!fromMessage && !TextUtils.isEmpty(sharePhotoModel.getPhotoThumbUrl())) {//返回的Model中有图的URL直接进行加载
			loadImageUrl(sharePhotoModel.getPhotoThumbUrl(), photoView);
		} else {//返回的Model中无图片URL,需要根据Share协议先进行获取
			// The bitmap is decoded inside the callback, and only setImageBitmap is posted to the
			// UI thread. A session error shows the default toast; other failures leave the image
			// empty.
			INetResponse photoCallback = new INetResponse() {
				@Override
				public final void onResponse( final INetRequest request, final JsonValue jso) {
					if (jso instanceof JsonObject) {
						JsonObject jo = (JsonObject)jso;
						if (Methods.checkResponse(request, jo)) {
							byte[] bytes = jo.getBytes("img");
							if (bytes != null) {
								final Bitmap bitmap = Methods.decodeBitmap(this, bytes);
								if (bitmap != null) {
									activity.runOnUiThread(
											new Runnable() {

												@Override
												public void run() {
													photoView.setImageBitmap(bitmap);
												}
									});
								}
							}
						} else if (Methods.isSessionError(jo)) {
							Methods.showDefaultToast();
						}
					}
				}
			};
			// The same size level feeds both the cache lookup and the download, so the two fetch
			// the same image variant. If shareTime or photoId is 0, nothing is loaded.
			int sizeLevel = ImagePool.getScreenSizeLevel();
			if (shareTime != 0 && photoId != 0) {
				Bitmap bitmap = ImagePool.loadFromDisk(ServiceProvider
						.getImageUrl(shareTime, photoId, sizeLevel));
				if (bitmap != null) {
					photoView.setImageBitmap(bitmap);
				} else {
					ServiceProvider.loadAlbumImage(shareTime, photoId, sizeLevel, photoCallback);
				}
			}
		}
		// One listener serves both the photo and the title, and it opens the single-photo screen
		// for shareTime and photoId.
		OnClickListener photoViewClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				PhotoNew.startSinglePhoto((BaseActivity) activity, shareTime, ownerName, 0, "", photoId, 0);
			}
		};
		photoView.setOnClickListener(photoViewClickListener);
		if (!fromMessage) {
			nameText.setVisibility(View.VISIBLE);
			ownerName = sharePhotoModel.fromName;
		} else {
			nameText.setVisibility(View.VISIBLE);
			ownerName = shareLink;
		}
		// ownerName must be non-null here because its length is taken. The span covers the whole
		// name; for example, "Ann" gives a clickable range 0 to 3 that opens the profile for
		// shareTime.
		SpannableString nameSpannable = new SpannableString(ownerName);
		int endIndex = ownerName.length();
		OnClickListener onAlbumClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				ProfileContentFragment.openProfile((BaseActivity) activity, shareTime, ownerName);
			}
		};
		Methods.setClickableSpan(nameSpannable, linkColor, 0, endIndex, onAlbumClickListener);
		nameText.setText(nameSpannable, BufferType.SPANNABLE);
		nameText.setMovementMethod(LinkMovementMethod.getInstance());
		// In model mode the title text is always set, but it is made visible only when the URL
		// value is non-empty. In message mode an empty photoTitle hides the title with GONE.
		if (!fromMessage) {
			titleText.setText(sharePhotoModel.getPhotoUrl());
			if(sharePhotoModel.getPhotoUrl()!=null && !sharePhotoModel.getPhotoUrl().equals("")) {
				titleText.setVisibility(View.VISIBLE);
			}
		} else {
			if (photoTitle != null && !photoTitle.equals("")) {
				titleText.setText(photoTitle);
				titleText.setVisibility(View.VISIBLE);
			} else {
				titleText.setVisibility(View.GONE);
			}
		}
		titleText.setOnClickListener(photoViewClickListener);
		
		if (!fromMessage) {
			sourceText.setText(sharePhotoModel.time, BufferType.SPANNABLE);
			locationIcon.setVisibility(View.VISIBLE);
		} else {
			// In message mode the source line and icon change only when contentText is non-empty;
			// otherwise they keep their layout defaults.
			if (contentText != null && !contentText.equals("")) {
				sourceText.setText(contentText);
				locationIcon.setVisibility(View.VISIBLE);
			}
		}
		sourceText.setMovementMethod(LinkMovementMethod.getInstance());

		// The icon gets the same drawable in every branch; only its visibility depends on the data
		// source.
		locationIcon.setImageResource(R.drawable.feed_like_icon);
		
		// In model mode getPhotoTitle() must be non-null because equals is called on it. A
		// non-empty value replaces albumName; for example, "Trip" is shown as "【Trip】". When no
		// album name is found, albumText keeps its layout visibility.
		if (!fromMessage && !sharePhotoModel.getPhotoTitle().equals("")) {
			albumName = sharePhotoModel.getPhotoTitle();
			albumText.setText("【" + albumName + "】");
			albumText.setVisibility(View.VISIBLE);
		} else if (albumName != null && !albumName.equals("")) {
			albumText.setText("【" + albumName + "】");
			albumText.setVisibility(View.VISIBLE);
		}
		// Opens the album's photo list using shareTime as the owner, together with albumId and
		// albumName as they stand at tap time.
		OnClickListener onAlbumClickListener1 = new OnClickListener() {

			@Override
			public void onClick(View v) {
				PhotosNew.startPhotoList((BaseActivity) activity,
								shareTime,
								ownerName,
								albumId,
								0,
								albumName,
								null,
								null,
								null,
								null,
								null,
								0,
								"", 0, 0, -100);
			}
		};
		albumText.setOnClickListener(onAlbumClickListener1);

		// Each source offers two candidates, and the first non-empty one wins. When neither is
		// present, originSender stays empty, the span covers the empty range 0 to 0, and
		// locationLayout's visibility is left unchanged.
		String originSender = "";
		if (!fromMessage) {
			if (sharePhotoModel.getOwnerName() != null && !sharePhotoModel.getOwnerName().equals("")) {
				originSender = sharePhotoModel.getOwnerName();
				locationLayout.setVisibility(View.VISIBLE);
			} else if (sharePhotoModel.getOwnerHeadUrl() != null && !sharePhotoModel.getOwnerHeadUrl().equals("")) {
				originSender = sharePhotoModel.getOwnerHeadUrl();
				locationLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (locationName != null && !locationName.equals("")) {
				originSender = locationName;
				locationLayout.setVisibility(View.VISIBLE);
			} else if (locationAddress != null && !locationAddress.equals("")) {
				originSender = locationAddress;
				locationLayout.setVisibility(View.VISIBLE);
			}
		}
		
		// The builder starts empty, so the start index is 0 and the end index equals
		// originSender's length.
		SpannableStringBuilder senderSpan = new SpannableStringBuilder();
		int senderNameStartIndex = senderSpan.length();
		senderSpan.append(originSender);
		int senderNameEndIndex = senderSpan.length();
		
		OnClickListener sendersOnClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				PoiFragment.startWithHtf(activity, locationPid, locationId, latitude, longitude, 0, locationName, 427);
			}
		};
		
		// The same listener is attached to the text span and to the whole row, so a tap anywhere
		// on the row opens the place page with the stored location fields.
		TextViewClickableSpan sendersSpan = new TextViewClickableSpan(linkColor, sendersOnClickListener);
		senderSpan.setSpan(sendersSpan, senderNameStartIndex, senderNameEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		senderSpan.setSpan(sendersSpan, senderNameStartIndex, senderNameEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		locationText.setMovementMethod(LinkMovementMethod.getInstance());
		locationText.setText(senderSpan);
		locationLayout.setOnClickListener(sendersOnClickListener);
	}
	
	/**加载单图*/
	private void loadPhoto() {
		INetResponse photoCallback = new INetResponse() {
			@Override
			public final void onResponse( final INetRequest request, final JsonValue jso) {
				if (jso instanceof JsonObject) {
					JsonObject jo = (JsonObject)jso;
					if (Methods.checkResponse(request, jo)) {
						byte[] bytes = jo.getBytes("img");
						if (bytes != null) {
							final Bitmap bitmap = Methods.decodeBitmap(this, bytes);
							if (bitmap != null) {
								activity.runOnUiThread(
										new Runnable() {
				
											@Override
											public void run() {
												photoView.setImageBitmap(bitmap);
											}
								});
							}
						}
					} else if (Methods.isSessionError(jo)) {
						Methods.showDefaultToast();
					}
				}
			}
		};
		int sizeLevel = ImagePool.getScreenSizeLevel();
		if (shareTime != 0L && photoId != 0L) {
			Bitmap bitmap = ImagePool.loadFromDisk(ServiceProvider.getImageUrl(shareTime, photoId, sizeLevel));
			if (bitmap != null) {
				photoView.setImageBitmap(bitmap);
			} else {
				ServiceProvider.loadAlbumImage(shareTime, photoId, sizeLevel, photoCallback);
			}
		}
	}

	private OnClickListener createPhotoClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoNew.startSinglePhoto((BaseActivity) activity, shareTime, ownerName, 0, "", photoId, 0);
			}
		};
	}

	private void loadShareData() {
		if (fromMessage) {
			requests[0] = getShareTitle();
			requests[1] = loadComments();
			ServiceProvider.batchRun(requests);
		} else {
			reloadComments();
		}
	}

	@Override
	protected final View createHeaderView() {
		// Inflated with no parent, so the header's size comes from the layout parameters set below
		// rather than from a container.
		LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.share_photo_comment_header_layout, null);
		linkColor = getResources().getColor(R.color.summary_blue);
		
		avatarView = (ImageView) view.findViewById(R.id.share_comment_user_avatar);
		bindHeaderClick(avatarView);
		avatarView.setVisibility(View.VISIBLE);

		// In model mode the avatar is read only from the disk cache by headUrl. On a miss the view
		// keeps its layout default; message mode uses loadAvatar instead.
		if(!fromMessage && avatarView!= null){
			final Bitmap bitmap = ImagePool.loadFromDisk(sharePhotoModel.headUrl);
			if (bitmap != null) {
				avatarView.setImageBitmap(bitmap);
			}
		} else  {
			loadAvatar(avatarView);
		}
		userNameText = (TextView) view.findViewById(R.id.share_comment_user_name);
		userNameText.setTextColor(linkColor);
		// The bundle's user name is shown straight away; fillHeaderViews later overwrites it with
		// the model's name or with sourceOwner.
		if (sourceOwner != null) {
			userNameText.setText(sourceOwner);
			bindHeaderClick(userNameText);
		}
		userNameText.setVisibility(View.VISIBLE);
		view.findViewById(R.id.share_comment_user_layout);
		closeButton = (ImageButton) view.findViewById(R.id.share_closeButton);
		closeButton.setVisibility(View.GONE);
		view.findViewById(R.id.share_circle);
		
		iconView = (ImageView) view.findViewById(R.id.share_comment_content_icon);
		iconView.setVisibility(View.VISIBLE);
		nameText = (TextView) view.findViewById(R.id.share_comment_content_author);
		titleText = (TextView) view.findViewById(R.id.share_comment_content_title);
		contentLayout = (LinearLayout) view.findViewById(R.id.share_comment_image_layout);
		contentLayout.setVisibility(View.VISIBLE);
		extraLayout = (LinearLayout) view.findViewById(R.id.extra_layout);
		extraLayout.setVisibility(View.VISIBLE);
		commentText = (TextView) view.findViewById(R.id.share_comment_content_comment);
		photoView = (ImageView) view.findViewById(R.id.share_photo);
		photoView.setVisibility(View.VISIBLE);
		albumText = (TextView) view.findViewById(R.id.share_photo_album);
		locationLayout = (LinearLayout) view.findViewById(R.id.share_photo_liker_layout);
		locationText = (TextView) view.findViewById(R.id.share_photo_liker);
		locationIcon = (ImageView) view.findViewById(R.id.share_photo_liker_icon);
		sourceText = (TextView) view.findViewById(R.id.share_comment_image_comment);
		sourceText.setVisibility(View.VISIBLE);
		
		replyContainer = (LinearLayout) view.findViewById(R.id.reply_container);
		view.findViewById(R.id.reply_source_name);
		countButton = (Button) view.findViewById(R.id.reply_count);
		
		bottomLayout = (LinearLayout) view.findViewById(R.id.share_comment_footer_layout);
		bottomLayout.setVisibility(View.VISIBLE);
		// The photo's layout parameters are changed in place, in pixels: size level 3 gives 240 by
		// 240, level 4 gives 300 by 300, and every other level gives 100 by 100.
		ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
		int sizeLevel = ImagePool.getScreenSizeLevel();
		layoutParams.width = 100;
		layoutParams.height = 100;
		if (sizeLevel == 3) {
			layoutParams.width = 240;
			layoutParams.height = 240;
		} else if (sizeLevel == 4) {
			layoutParams.width = 300;
			layoutParams.height = 300;
		}
		
		// Model data is already here, so the header fills now. In message mode it stays mostly
		// empty until onFlipAnimation's share response arrives.
		if (!fromMessage) {
			fillHeaderViews();
		}
		ErrorMessageUtils.addErrorView(activity, view);
		ErrorMessageUtils.setContainerBackgroundColor(getResources().getColor(R.color.pure_background_color));
		return view;
	}

	@Override
	public final BaseFlipperHead.Mode getDefaultMode() {
		BaseFlipperHead.Mode mode = null;
		
		// Returns null when super.sourceId is 0. sourceId is read from the bundle's "uid" key, so
		// a missing key gives no head mode.
		if (super.sourceId != 0) {
			mode = new BaseFlipperHead.ModeBuilder().setType(1)
					.setTitle(Variables.applicationContext.getResources().getString(R.string.all_reply))
					.setRightVisible(false).setRightDrawable(placeholderDrawable)
					.setRightClickListener(sendClickListener).build();
		}
		
		return mode;
	}

	@Override
	protected final void showReplyCount() {
		// Shows both the reply container and the count button whenever this runs, even when the
		// count is 0.
		replyContainer.setVisibility(View.VISIBLE);
		// The count button shows totalCommentCount as its text.
		String replyCountText = String.valueOf(totalCommentCount);
		countButton.setVisibility(View.VISIBLE);
		countButton.setText(replyCountText);
	}

	@Override
	public final void onFlipAnimation(Animation animation) {
		// super runs first, so the base flip handling is done before the view is shown and data is
		// requested.
		super.onFlipAnimation(animation);
		if (hasFlipperView()) {
			showView();
		}
		// Each flip in message mode sends both requests again into the same two array slots. Model
		// mode only reloads the comments, because the header was already filled from the model.
		if (fromMessage) {
			INetResponse callback = new INetResponse() {

				@Override
				public final void onResponse( final INetRequest request, final JsonValue jso) {
					if (jso instanceof JsonObject) {
						activity.runOnUiThread(
								new Runnable() {

									@Override
									public void run() {
										JsonObject jsonObject = (JsonObject)jso;
										if (Methods.checkResponse(request, jsonObject)) {
											// A missing photo_info leaves the album and location
											// fields as they were; lbs_data must also be non-empty
											// before the location fields change.
											JsonObject photoInfo = jsonObject.getJsonObject("photo_info");
											if (photoInfo != null) {
												albumName = photoInfo.getString("album_name");
												albumId = photoInfo.getNum("album_id");
												JsonObject locationObject = photoInfo.getJsonObject("lbs_data");
												if (locationObject != null && locationObject.size() > 0) {
													locationId = locationObject.getNum("id");
													locationPid = locationObject.getString("pid");
													locationName = locationObject.getString("pname");
													locationAddress = locationObject.getString("location");
													longitude = locationObject.getNum("longitude");
													latitude = locationObject.getNum("latitude");
												}
											}
											// The bundle's title is kept when it is present; the
											// response title fills it only when it is null or
											// empty.
											if (photoTitle == null || photoTitle.equals("")) {
												photoTitle = jsonObject.getString("title");
											}
											// The source owner's id becomes shareTime, which then
											// keys the image, the profile link and the album link
											// in fillHeaderViews.
											setShareLink(jsonObject.getString("source_owner_name"));
											setShareTime(jsonObject.getNum("source_owner_id"));
											forwardComment = jsonObject.getString("forward_comment");
											photoId = jsonObject.getNum("source_id");
											// The response's time is shown as a relative time only
											// when no content text came from the bundle.
											if (getContentText() == null || getContentText().equals("")) {
												setContentText(DateFormat.getRelativeTime(jsonObject.getNum("time")));
											}
											// Runs inside the UI-thread Runnable because
											// fillHeaderViews touches views.
											fillHeaderViews();
										}
									}
								});
					}
				}

			};
			requests[0] = ServiceProvider.getShare(ownerId, sourceId, shareType, 1, -1, -1, -1, callback, true);
			requests[1] = loadComments();
			ServiceProvider.batchRun(requests);
		} else {
			reloadComments();
		}
	}

	@Override
	protected final void initData(Bundle bundle) {
		// With a null bundle every field keeps its default: fromMessage stays false, and the
		// handler is not installed, so replies never reach sharePhotoHandler.
		if (bundle == null) {
			return;
		}

		sourceOwner = bundle.getString("user_name");
		sourceId = bundle.getLong("uid", 0);
		ownerId = bundle.getLong("sourceId", 0);
		contentText = bundle.getString("time");
		handler = sharePhotoHandler;
		photoTitle = bundle.getString("title");
		shareTime = bundle.getLong("owner_id", 0);
		photoId = bundle.getLong("photo_id", 0);
		shareType = bundle.getInt("type", 0);
		Variables.applicationContext.getResources().getString(R.string.remark_user_name);
		albumId = bundle.getLong("album_id", 0);
		// A missing key gives true, so bundles without "from_message" take the network path in
		// onFlipAnimation.
		fromMessage = bundle.getBoolean("from_message", true);
		replyTarget = Variables.applicationContext.getResources().getString(R.string.share_comment_reply_target);
	}
	// An owner only sees ownerMessage as a toast. Anyone else sends the same user_action_share
	// string that sharePhotoHandler compares replyContent against.
	private OnClickListener sendClickListener = new OnClickListener() {//提示的OnClickListener

		@Override
		public void onClick(View v) {
			if (isOwner) {
				Methods.showToast(ownerMessage, false);
			} else {
				sendReply(Variables.applicationContext.getResources().getString(R.string.user_action_share));
			}
		}
	};
}
