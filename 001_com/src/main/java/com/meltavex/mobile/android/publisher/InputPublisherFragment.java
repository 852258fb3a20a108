/*
 * Runs a publishing screen that collects text (and, for photos, an image and a place), checks it,
 * and then sends it out in one of three ways. The text can go to the hosting activity's callback
 * handler, be posted directly as a status or forward, or be uploaded as a photo in the background
 * with progress notifications. onCreate reads the arguments and starts location work. onCreateView
 * builds the editor, with mention chips, emotion spans, the privacy and whisper controls and the
 * listeners. onViewCreated resolves the photo's place and binds the theme. Location results fill
 * locationJson, which is cached in SharedPreferences and attached to uploads, and UI state changes
 * are posted through postStep onto the view's thread.
 */
package com.meltavex.mobile.android.publisher;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.ui.RecognizerDialogListener;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.FriendsDrawableSpan;
import com.meltavex.mobile.android.places.BaseLocationImpl;
import com.meltavex.mobile.android.places.PlacesUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.ui.base.FlipperLayout;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.ExifData;
import com.meltavex.mobile.android.utils.ExifUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every listener, response and thread helper is a separate numbered class ($1 to $28) constructed
 * with this fragment as its argument, so those helpers and the methods here act on the same
 * fields.
 */
public class InputPublisherFragment extends BaseFragment {

	private static final int ZERO_CONST = 0;
	public int uploadFrom;
	int uploadType;
	String poiData = "";
	/**
	 * 255000000 marks "no coordinate" throughout. lat and lon keep it unless the photo arguments
	 * carry a position, and the location code compares against it before using a coordinate.
	 */
	long lat = 255000000L;
	long lon = 255000000L;
	private String tag;
	int contentType;
	private long contentId;
	long userId;
	long forwardId;
	long forwardOwner;
	private String title;
	private String hint;
	private String text;
	int maxLength;
	private int initLength;
	private String loadingMessage;
	/**
	 * Sent as arg1 of the callback message when the whisper box is checked, and 0 is sent
	 * otherwise. Because it is static, one value is shared by every instance.
	 */
	public static int checkedValue = 1;
	private int whisperMode;
	String whisperText;
	/**
	 * Static, and overwritten from the check_blank argument in onCreate, so the most recently
	 * created fragment decides the blank test in submitInput and sendComment. publishPhoto does
	 * not apply this test.
	 */
	private static boolean checkBlank = true;

	/**
	 * Cursor index passed to setSelection after the initial text is set. It must lie within that
	 * text's length, or setSelection throws.
	 */
	private int focusPosition;

	/**
	 * Read from the htf argument and passed unchanged to setStatus and uploadPhoto.
	 */
	private int htf = 0;

	private PublisherTheme theme;

	private Uri fileUri;

	private static String LOCATE_ON_KEY = "locateOn";

	/**
	 * Filled once in the static block. onCreate picks the theme by the tag argument, and a tag
	 * with no entry leaves theme null, which makes onViewCreated skip the location setup, the
	 * theme binding and the callback-handler lookup.
	 */
	private static HashMap<String, PublisherTheme> themeMap = null;

	ProgressDialog progressDialog;

	InputMethodManager inputMethodManager;

	InputPublisherViews views;

	Resources resources;
	Activity activity;
	private static final String TAG = "InputPublisherFragment";

	boolean is_expand;

	NotificationManager notificationManager;

	private Notification activeNotification;

	Notification countNotification;

	Notification successNotification;

	Notification failNotification;

	private String cancelAction = "android.intent.action.UPLOAD_PHOTO_CANCEL";

	private static String UPLOAD_SUCCEED_ACTION = "com.meltavex.mobile.android.UPLOAD_PHOTO_SUCCEED";

	/**
	 * Count of photo uploads handed off. publishPhoto uses it to decide whether a second
	 * notification listing the other uploads is shown, and since it is static it spans every
	 * fragment instance.
	 */
	public static int pendingUploads = 0;

	private long placeLat = 255000000L;
	private long placeLon = 255000000L;

	String placeName = "";

	String poiList = "";

	String placeAddress = "";

	/**
	 * Set from the statistic extra of the place-picker result and passed to setStatus and
	 * uploadPhoto. It stays empty until a place is picked.
	 */
	private String statisic = "";
	JsonObject poi_json = null;

	/**
	 * Place data attached to status posts and uploads. applyPoiData clears and refills it, the
	 * EXIF cache path in onViewCreated may replace it with a parsed copy, and onDestroy sets it to
	 * null.
	 */
	JsonObject locationJson = new JsonObject();

	boolean isPhotoUpload = false;

	/**
	 * Preview bitmap. Whether it is null switches showPhotoDialog between the upload and replace
	 * titles, and onDestroy recycles it.
	 */
	Bitmap bitmap = null;

	/**
	 * Parsed from the exif_data argument. When it is present, publishPhoto writes it back into the
	 * image bytes before the upload.
	 */
	private ExifData exifData;

	public InputPublisherFragment() {
		super();
	}

	static {
		// Each publisher tag maps to one theme instance, built once when the class loads and
		// shared by every fragment.
		themeMap = new HashMap<String, PublisherTheme>();
		themeMap.put(InputPublisherActivity.STATUS_PUBLISHER_TAG,
				new StatusPublisherTheme());
		themeMap.put(InputPublisherActivity.COMMENT_PUBLISHER_TAG,
				new CommentPublisherTheme());
		themeMap.put(InputPublisherActivity.PHOTO_PUBLISHER_TAG,
				new PhotoPublisherTheme());
		themeMap.put(InputPublisherActivity.SHARE_STATUS_PUBLISHER_TAG,
				new ShareStatusTheme());
		themeMap.put(InputPublisherActivity.SHARE_PUBLISHER_TAG,
				new SharePublisherTheme());
		themeMap.put(InputPublisherActivity.MESSAGE_PUBLISHER_TAG,
				new MessagePublisherTheme());
		themeMap.put(InputPublisherActivity.CHECKIN_PUBLISHER_TAG,
				new CheckInPublisherTheme());
	}

	/**
	 * Static, so a request made through this method is visible to every instance. onCreateView
	 * clears it whenever a new view is built.
	 */
	public static void markCancelRequested() {
		cancelRequested = true;
	}

	/**
	 * Set by canGoBack on an empty draft just before message 0 goes to handler, and cleared in
	 * onCreateView.
	 */
	public static boolean exitRequested = false;

	public static void markExitRequested() {
		exitRequested = true;
	}

	public static boolean cancelRequested = false;

	/**
	 * Incremented once per chip, both for mentions found in the initial text and for friends
	 * returned by the picker.
	 */
	int mentionCount = 0;

	/** Location row state and tip, set by the location steps. */
	boolean locationShown;
	String locationTip;
	boolean locationFromCache;
	/** Privacy level of the content; -1 until loaded. */
	int privacy = -1;
	boolean hasThumbnail;
	String lbsData;
	int keyboardHeight;
	boolean keyboardAdjusted;
	boolean animating;
	boolean manualLocate;

	/**
	 * Removes an emotion code such as "(smile" before the cursor; the delete key itself then
	 * removes the closing ')'.
	 */
	final void deleteEmotion() {
		// Worked case: for the text "hi(smile)" with the cursor after ')' at 9, end is 8 and start
		// is 2. Since 8 - 2 = 6 is within 8, "(smile" at 2..8 is deleted. With the cursor at 0,
		// end is -1, lastIndexOf returns -1 and nothing is removed.
		int end = views.editText.getSelectionStart() - 1;
		String text = views.editText.getText().toString();
		int start = text.lastIndexOf('(', end);
		// The 8-character window keeps a '(' far back in the text from being taken as the start of
		// an emotion code.
		if (start >= 0 && end - start <= 8) {
			views.editText.getText().delete(start, end);
		}
	}

	public final void applyLocationSetting() {
		// The assignment inside the condition stores the saved preference in mEnableLocation, and
		// the action log entry is recorded only when that preference is on.
		if (mEnableLocation = isLocateOn()) {
			Methods.incrementActionLog("424");
		}
		// Step one is posted when locating is on and step five when it is off. startLocating then
		// runs only in the first case.
		postStep(mEnableLocation ? STATE_ONE : STATE_FIVE);
		if (mEnableLocation) {
			startLocating();
		}
	}

	@Override
	public final void initViews() {

	}

	public final void reloadLocation() {
		// Clears the pending-location flag and re-reads the preference. With no POI data, or with
		// either GPS coordinate still 255000000, it either locates afresh or shows step five. With
		// both present it goes straight to step four, whatever the preference says.
		mNeedToUploadPhoto = false;
		mEnableLocation = isLocateOn();
		if (TextUtils.isEmpty(poiData) || gpsLat == 255000000
				|| gpsLon == 255000000) {
			if (mEnableLocation) {
				startLocating();
				postStep(STATE_ONE);
			} else {
				postStep(STATE_FIVE);
			}
		} else {
			postStep(STATE_FOUR);
		}
	}

	public final void submitInput() {
		if (isPhotoUpload) {
			publishPhoto();
		} else {
			// CR and LF become spaces before trimming, so a message made only of line breaks
			// counts as blank.
			String message = views.editText.getText().toString().replace('\r', ' ')
					.replace('\n', ' ').trim();
			// Example: with maxLength 140, a 141-character trimmed message shows the length toast.
			// In both failure cases, message 1 is queued to handler 3000 ms later.
			if (checkBlank
					&& ("".equals(message) || message.length() == ZERO_CONST)) {
				Methods.showToast(resources.getString(R.string.value_not_empty), true);
				handler.sendEmptyMessageDelayed(1, 3000);
			} else if (maxLength < message.length()) {
				Methods.showToast(this.getResources().getString(
						R.string.input_over_length_limit), true);
				handler.sendEmptyMessageDelayed(1, 3000);
			} else {
				// Only text that passes both checks gets here, and nested parentheses are reduced
				// by EmotionTools before the text is sent.
				message = EmotionTools.removeNestedParens(message);
				inputMethodManager.hideSoftInputFromWindow(views.editText.getWindowToken(), 0);
				// When no callback handler was found, nothing is sent and the progress dialog is
				// not shown, but message 0 is still queued below.
				if (callbackHandler != null) {
					Message msg = new Message();
					msg.what = 0;
					// arg1 carries checkedValue when the whisper box is checked and 0 otherwise.
					// obj carries the cleaned text.
					msg.arg1 = views.whisperCheck.isChecked() ? checkedValue : 0;
					msg.obj = message;
					callbackHandler.sendMessage(msg);
					if (progressDialog != null) {
						progressDialog.show();
						if (handler != null) {
							// Removing any queued message 2 before sending a new one keeps at most
							// one of them pending. The same pattern is used for message 0 below.
							handler.removeMessages(2);
							handler.sendEmptyMessage(2);
						}
					}
				}
				if (handler != null) {
					handler.removeMessages(0);
					handler.sendEmptyMessage(0);
				}
			}
		}
	}

	public final void sendComment() {
		String message =
				views.editText.getText().toString().replace('\r', ' ').replace('\n', ' ').trim();
		if (checkBlank &&
				("".equals(message) || message.length() == ZERO_CONST)) {
			Methods.showToast(resources.getString(R.string.value_not_empty), true);
			handler.sendEmptyMessageDelayed(1, 3000);
		} else if (maxLength < message.length()) {
			Methods.showToast(this.getResources().getString(
					R.string.input_over_length_limit), true);
			handler.sendEmptyMessageDelayed(1, 3000);
		} else {
			inputMethodManager.hideSoftInputFromWindow(views.editText.getWindowToken(), 0);
			// The edit box is disabled before the request goes out, and nothing in this method
			// enables it again.
			views.editText.setEnabled(false);
			InputPublisherFragment$25 response = new InputPublisherFragment$25(this, message);
			if (progressDialog != null) {
				progressDialog.show();
			}
			// Three routes. With mNeedToUploadPhoto set, the status goes out with locationJson and
			// the place is cached in defaultPrefs. With both forwardId and forwardOwner nonzero,
			// the text is sent as a forward. Otherwise it is a plain status with no location.
			if (mNeedToUploadPhoto) {
				ServiceProvider.setStatus(message, response, locationJson, false, statisic, htf);
				if (locationJson != null) {
					saveLocation(defaultPrefs);
				}
			} else if (forwardId != 0 && forwardOwner != 0) {
				// Sharing is requested only when the whisper box is both visible and checked. A
				// hidden box counts as unchecked even if it is checked.
				boolean shareStatus = views.whisperCheck.getVisibility() == View.VISIBLE &&
						views.whisperCheck.isChecked();
				ServiceProvider.forwardStatus(message, forwardId, forwardOwner,
						shareStatus, false, response, false);
			} else {
				ServiceProvider.setStatus(message, response, null, false, statisic, htf);
			}
		}
	}

	public final void publishPhoto() {
		// Screens that are not photo publishers reuse the direct-send path of sendComment.
		if (!isPhotoUpload) {
			sendComment();
		} else {
			String message = views.editText.getText().toString()
					.replace('\r', ' ').replace('\n', ' ').trim();
			// Photo captions skip the blank test, so an empty caption is allowed and only the
			// length limit applies.
			if (maxLength < message.length()) {
				Methods.showToast(this.getResources().getString(
						R.string.input_over_length_limit), true);
				handler.sendEmptyMessageDelayed(1, 3000);
			} else {
				if (imageBytes == null) {
					Methods.showToast(this.resources.getString(R.string.please_select_picture),
							true);
					return;
				} else {
					// The limit check and the increment happen under the same lock, so two screens
					// cannot both pass at a count of 4. When 5 uploads are already counted, the
					// new one is refused before any notification is shown.
					synchronized (Variables.uploadLock) {
						if (Variables.uploadingCount >= 5) {
							Methods.showToast(this.resources.getString(
									R.string.max_parallel_request), true);
							return;
						}
						Variables.uploadingCount++;
					}
					notificationManager = (NotificationManager) activity
							.getSystemService(Context.NOTIFICATION_SERVICE);
					// An ongoing notification cannot be cleared by the user. It is posted under
					// Variables.notifyId, and the same id is handed to the $26 response.
					activeNotification = new Notification(
							R.drawable.tab_dropdown_arrows_up_and_down,
							"", 0);
					activeNotification.flags = Notification.FLAG_ONGOING_EVENT;
					Intent intent = new Intent();

					activeNotification
							.setLatestEventInfo(
									activity,
									resources
											.getString(R.string.publisher_noti_photo),
									resources
											.getString(R.string.publisher_noti_publishing),
									PendingIntent
											.getActivity(activity, 0, intent,
													0));
					notificationManager.notify(Variables.notifyId,
							activeNotification);
					final int nofityID = Variables.notifyId;
					// With EXIF data, the bytes are rewritten through a temporary file:
					// saveImageWithExif returns its path, the bytes are read back and the file is
					// deleted. If the path is empty or the read fails, the original bytes are
					// uploaded.
					if (exifData != null) {
						String extraPhotoDataPath = ExifData.saveImageWithExif(
								imageBytes, activity.getContentResolver(),
								exifData);
						if (!TextUtils.isEmpty(extraPhotoDataPath)) {
							FileInputStream fileInputStream = null;
							try {
								fileInputStream = new FileInputStream(
										extraPhotoDataPath);
								imageBytes = Methods
										.readAllBytes(fileInputStream);
								new File(extraPhotoDataPath).delete();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// The stream is closed on every outcome, including a failed read.
								Methods.closeQuietly(fileInputStream);
							}

						}
					}

					InputPublisherFragment$26 response = new InputPublisherFragment$26(
							this,
							nofityID);
					// roots stays empty unless an album is selected, that is, unless the album id
					// differs from -1.
					String roots = "";
					if (Variables.selectedAlbumId != -1) {
						roots = String.valueOf(Variables.selectedAlbumId);
					}
					// Upload source 5 goes to uploadHead with fixed arguments and never carries a
					// location.
					if (uploadFrom == 5) {// 上传高清头像
						ServiceProvider.uploadHead(imageBytes, ZERO_CONST,
								"10551", message, response);
					} else {
						// Location is attached only when locating is enabled and either
						// mNeedToUploadPhoto is set or the source is 1. Source 1 sends
						// locationJson without caching it. Other sources cache it in exifPrefs
						// when the position came from EXIF, and in defaultPrefs otherwise.
						if (mEnableLocation && (mNeedToUploadPhoto//
								|| uploadFrom == 1)) {
							if (uploadFrom != 1) {
								if (locationSource == LOCATE_BY_EXIF) {
									saveLocation(exifPrefs);
								} else {
									saveLocation(defaultPrefs);
								}
							}

							ServiceProvider.uploadPhoto(//
									imageBytes, uploadFromType, htf, 0,//
									statisic, roots, message,//
									locationJson.toJsonString(), response);
						} else {
							ServiceProvider.uploadPhoto(//
									imageBytes, uploadFromType, htf, 0,//
									statisic, roots, message,//
									"", response);
						}
					}
					// The bytes now belong to the request. Clearing the field means a second tap
					// finds imageBytes null and gets the select-picture toast.
					imageBytes = null;
					pendingUploads++;
					// Worked case: with one upload already counted, pendingUploads becomes 2. The
					// second notification, posted one id below notifyId, then reports 1 other
					// upload.
					if (pendingUploads - 1 > 0) {

						countNotification = new Notification(
								R.drawable.tab_dropdown_arrows_up_and_down,
								"", System.currentTimeMillis());
						countNotification.flags = Notification.FLAG_ONGOING_EVENT;
						int count = pendingUploads - 1;
						countNotification
								.setLatestEventInfo(
										activity,
										resources
												.getString(R.string.publisher_noti_photo),
										resources
												.getString(
														R.string.publisher_noti_multi_uploading,
														count),
										PendingIntent
												.getActivity(activity, 0,
														intent, 0));

						notificationManager.notify(Variables.notifyId - 1,
								countNotification);
					}

					Methods.showToast(resources.getString(
							R.string.publisher_noti_upload_background),
							true);
					// The upload continues from the byte array after the screen closes, so the
					// cached edit bitmap is recycled here, before finish.
					if (UploadPhotoEdit.cachedBitmap != null) {
						Methods.recycleBitmap(UploadPhotoEdit.cachedBitmap);
					}
					activity.finish();
					activity.overridePendingTransition(R.anim.hold,
							R.anim.downtrans);
				}
			}
		}
	}

	public final boolean canGoBack() {
		// An open emotion panel is closed first and true is returned, leaving the draft untouched.
		if (is_expand) {
			views.emotionPanel.setVisibility(View.GONE);
			views.emotionButton.setImageResource(R.drawable.comment_emotion);
			is_expand = false;
			return true;
		} else {
			// A non-empty draft asks for confirmation, with the $27 and $28 listeners handling the
			// answer. An empty draft exits at once through message 0.
			if (!TextUtils.isEmpty(views.editText.getText().toString())) {
				Builder builder = new Builder(activity);
				builder.setTitle(R.string.cancel_publisher_dialog_title);
				builder.setMessage(R.string.cancel_publisher_dialog_message);
				builder.setPositiveButton(R.string.actionbar_cancel_yes,
						new InputPublisherFragment$27(this));
				builder.setNegativeButton(R.string.actionbar_cancel_no,
						new InputPublisherFragment$28(this));

				Dialog d = builder.create();
				d.show();
			} else {
				exitRequested = true;
				handler.removeMessages(0);
				handler.sendEmptyMessage(0);
			}
			// false is returned on both of these paths, after the dialog is shown or the exit is
			// queued.
			return false;
		}
	}

	Mode mode;

	@Override
	public final View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {
		views = new InputPublisherViews(inflator, container);
		// The title bar's right-hand action comes from the theme, so a tag with no theme gets a
		// bar with no right-hand listener.
		mode = new ModeBuilder()
				.setType(1)
				.setTitle(title)
				.setBackground(getResources().getDrawable(R.drawable.umeng_fb_gradient_gray))
				.setRightClickListener(theme != null ? theme.createClickListener() : null)
				.build();
		getFlipperHead().setMode(mode, this);
		ImageView sortImageView = (ImageView) activity.
				findViewById(R.id.title_btn_sort);
		sortImageView.setImageResource(R.drawable.title_btn_released);
		sortImageView.setClickable(true);
		sortImageView
				.setOnClickListener(new InputPublisherFragment$2(this));
		// Both static flags are reset so that a request set while an earlier screen was open does
		// not carry into this one.
		exitRequested = false;
		cancelRequested = false;
		// Two position caches are used: default_position for device-located or picked places, and
		// default_position_with_exif for places matched to a photo's EXIF position.
		defaultPrefs = activity.getSharedPreferences("default_position",
				Context.MODE_PRIVATE);
		exifPrefs = activity.getSharedPreferences(
				"default_position_with_exif", Context.MODE_PRIVATE);
		// With no loading message, progressDialog stays null, and submitInput and sendComment then
		// skip showing it.
		if (!TextUtils.isEmpty(loadingMessage)) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(loadingMessage);
			progressDialog.setIndeterminate(false);
			// 设置ProgressDialog 是否可以按退回键取消
			progressDialog.setCancelable(true);
		} else {
			progressDialog = null;
		}
		mode.title = title;
		setFlipperMode(mode);
		views.editText.setHint(hint);
		// 匹配提及好友
		if (!TextUtils.isEmpty(text)) {
			// Mentions are stored as "@name(id)". Example: in "hi @Ann(42)", the match covers
			// 3..11 and group 1 is "@Ann". The chip shows only "@Ann", but its span covers the
			// whole match, so the id is hidden behind the chip while staying in the text.
			SpannableString spannableString = new SpannableString(text);
			Pattern pattern = Pattern.compile("(@\\w+)\\(\\d+\\)");
			Matcher matcher = pattern.matcher(text);
			while (matcher.find()) {
				TextView tv = new TextView(activity);
				tv.setBackgroundResource(R.drawable.comment_tool_btn_bg);
				tv.setPadding(12, 4, 12, 4);
				tv.setTextSize(14.0f);
				tv.setTextColor(getResources().getColor(
						R.color.live_tips_text_color));
				tv.setGravity(Gravity.CENTER);
				tv.setText(text.substring(matcher.start(1), matcher.end(1)));
				spannableString.setSpan(
						new FriendsDrawableSpan(activity, tv),
						matcher.start(0), matcher.end(0),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mentionCount++;
			}
			// Emotion codes are a parenthesised run of 1 to 7 word characters, such as "(smile)".
			// Each code gets the span built by createEmotionSpan over exactly its characters.
			Pattern emotionPattern = Pattern.compile("\\([\\w\\d]{1,7}\\)");
			Matcher matchEmotion = emotionPattern.matcher(text);
			while (matchEmotion.find()) {
				spannableString.setSpan(EmotionTools.createEmotionSpan(
						text.substring(matchEmotion.start(),
								matchEmotion.end())), matchEmotion.start(),
						matchEmotion.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			views.editText.setText(spannableString);
		}
		views.editText.requestFocus();
		views.editText.setSelection(focusPosition);
		// 设置初始剩余长度
		views.countText.setText(initLength + "/" + maxLength);
		// The counter starts as initLength/maxLength, for example "12/140", and turns red when the
		// preset text already exceeds the limit.
		if (maxLength < initLength) {
			views.countText.setTextColor(Color.RED);
		} else {
			views.countText.setTextColor(Color.GRAY);
		}
		views.blankView.setOnClickListener(new InputPublisherFragment$3(this));
		inputMethodManager =
				(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		views.editText.setOnLongClickListener(new InputPublisherFragment$4(this));
		if (!TextUtils.isEmpty(whisperText)) {
			views.whisperCheck.setText(whisperText);
		}
		views.editText.addTextChangedListener(new InputPublisherFragment$5(this));
		views.editText.setOnFocusChangeListener(new InputPublisherFragment$6(this));
		views.editText.setOnTouchListener(new InputPublisherFragment$7(this));
		views.editText.setOnKeyListener(new InputPublisherFragment$8(this));
		views.editText.setOnClickListener(new InputPublisherFragment$9(this));
		views.poiButton.setOnClickListener(new InputPublisherFragment$OnPoiClickListener(this, (byte) 0));
		// The camera button and the preview image share one listener, so tapping either opens the
		// same photo action.
		final View.OnClickListener photoClickListener = new InputPublisherFragment$10(this);
		views.cameraButton.setOnClickListener(photoClickListener);
		views.photoImage.setOnClickListener(photoClickListener);
		views.atButton.setOnClickListener(new InputPublisherFragment$11(this));
		views.privacyButton.setOnClickListener(new InputPublisherFragment$12(this));
		final InputPublisherFragment$13 privacyNetResponse = new InputPublisherFragment$13(this);
		// Privacy setup depends on contentType. Type 4 hides the button. Types 2 and 3 ask the
		// server for photo privacy, passing 0 and 1 as the second argument. Type 1 asks for blog
		// privacy. Type 5 and every other type set privacy to 0 locally.
		if (contentType == 4) {
			views.privacyButton.setVisibility(View.GONE);
		} else if (contentType == 2) {
			ServiceProvider.setPhotoPrivacy(privacyNetResponse, 0,
					contentId, userId, false);
		} else if (contentType == 3) {
			ServiceProvider.setPhotoPrivacy(privacyNetResponse, 1,
					contentId, userId, false);
		} else if (contentType == 1) {
			ServiceProvider.setBlogPrivacy(privacyNetResponse, contentId,
					userId, false);
		} else if (contentType == 5) {
			// Type 5 locks the button to the default icon when whisper is unchecked, while the
			// other local types lock it when whisper is checked. These tests read the checkbox
			// before the whisperMode switch below sets it.
			privacy = 0;
			if (!views.whisperCheck.isChecked()) {
				views.privacyButton.setClickable(false);
				views.privacyButton.setImageResource(R.drawable.publisher_privacy_default_icon);
			}
		} else {
			privacy = 0;
			if (views.whisperCheck.isChecked()) {
				views.privacyButton.setClickable(false);
				views.privacyButton.setImageResource(R.drawable.publisher_privacy_default_icon);
			}
		}

		views.whisperCheck.setOnCheckedChangeListener(new InputPublisherFragment$14(this));
		views.emotionButton.setOnClickListener(new InputPublisherFragment$15(this));
		views.emotionGrid.setSelection(0);
		views.emotionGrid.setOnItemClickListener(new InputPublisherFragment$16(this));
		views.editText.setHint(hint);
		// whisperMode 1 hides the box but keeps its space, 2 forces it on and disables it, 3 shows
		// it off and editable, and any other value removes it from the layout.
		switch (whisperMode) {
		case 1:
			views.whisperCheck.setVisibility(View.INVISIBLE);
			break;
		case 2:
			views.whisperCheck.setVisibility(View.VISIBLE);
			views.whisperCheck.setChecked(true);
			views.whisperCheck.setEnabled(false);
			break;
		case 3:
			views.whisperCheck.setVisibility(View.VISIBLE);
			views.whisperCheck.setChecked(false);
			views.whisperCheck.setEnabled(true);
			break;

		default:
			views.whisperCheck.setVisibility(View.GONE);
			break;
		}
		// A whisperText argument overrides the mode: the box is shown, checked, enabled and
		// labelled with that text, even in mode 2.
		if (!TextUtils.isEmpty(whisperText)) {
			views.whisperCheck.setVisibility(View.VISIBLE);
			views.whisperCheck.setChecked(true);
			views.whisperCheck.setText(whisperText);
			views.whisperCheck.setEnabled(true);
		}
		views.emotionGrid.setAdapter(EmotionTools.getAdapter(activity));
		FlipperLayout layout = (FlipperLayout) activity
				.findViewById(R.id.flipper_contain);
		// The $17 size listener is given this container, so changes in its size, such as the
		// keyboard opening, are handled against it.
		layout.setOnSizeChanged(new InputPublisherFragment$17(this, layout));
		// In landscape, the emotion panel is set to 140 dp here. In portrait, the layout's own
		// height stays until onConfigurationChanged sets 260 dp.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandscape = true;
			int attchenmentHeight = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 140, activity.getResources()
							.getDisplayMetrics());
			views.emotionPanel.getLayoutParams().height = attchenmentHeight;
			views.emotionPanel.requestLayout();
		}

		return views.rootView;
	}

	private void setupTitleBar() {
		// Builds the same title bar as onCreateView, but calls theme.createClickListener() with no
		// null check, so theme must already be set.
		mode = new ModeBuilder()
				.setType(1)
				.setTitle(title)
				.setBackground(getResources().getDrawable(R.drawable.umeng_fb_gradient_gray))
				.setRightClickListener(theme.createClickListener())
				.build();
		getFlipperHead().setMode(mode, this);
		ImageView sortImageView = (ImageView) activity.
				findViewById(R.id.title_btn_sort);
		sortImageView.setImageResource(R.drawable.title_btn_released);
		sortImageView.setClickable(true);
		sortImageView
				.setOnClickListener(new InputPublisherFragment$2(this));
	}

	private void setupViews() {
		// Repeats the view setup of onCreateView after the title bar, step for step. views and
		// mode must already exist before it runs.
		exitRequested = false;
		cancelRequested = false;
		defaultPrefs = activity.getSharedPreferences("default_position",
				Context.MODE_PRIVATE);
		exifPrefs = activity.getSharedPreferences(
				"default_position_with_exif", Context.MODE_PRIVATE);
		if (!TextUtils.isEmpty(loadingMessage)) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(loadingMessage);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
		} else {
			progressDialog = null;
		}
		mode.title = title;
		setFlipperMode(mode);
		views.editText.setHint(hint);
		if (!TextUtils.isEmpty(text)) {
			SpannableString spannableString = new SpannableString(text);
			Pattern pattern = Pattern.compile("(@\\w+)\\(\\d+\\)");
			Matcher matcher = pattern.matcher(text);
			while (matcher.find()) {
				TextView tv = new TextView(activity);
				tv.setBackgroundResource(R.drawable.comment_tool_btn_bg);
				tv.setPadding(12, 4, 12, 4);
				tv.setTextSize(14.0f);
				tv.setTextColor(getResources().getColor(
						R.color.live_tips_text_color));
				tv.setGravity(Gravity.CENTER);
				tv.setText(text.substring(matcher.start(1), matcher.end(1)));
				spannableString.setSpan(
						new FriendsDrawableSpan(activity, tv),
						matcher.start(0), matcher.end(0),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mentionCount++;
			}
			Pattern emotionPattern = Pattern.compile("\\([\\w\\d]{1,7}\\)");
			Matcher matchEmotion = emotionPattern.matcher(text);
			while (matchEmotion.find()) {
				spannableString.setSpan(EmotionTools.createEmotionSpan(
						text.substring(matchEmotion.start(),
								matchEmotion.end())), matchEmotion.start(),
						matchEmotion.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			views.editText.setText(spannableString);
		}
		views.editText.requestFocus();
		views.editText.setSelection(focusPosition);
		views.countText.setText(initLength + "/" + maxLength);
		if (maxLength < initLength) {
			views.countText.setTextColor(Color.RED);
		} else {
			views.countText.setTextColor(Color.GRAY);
		}
		views.blankView.setOnClickListener(new InputPublisherFragment$3(this));
		inputMethodManager =
				(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		views.editText.setOnLongClickListener(new InputPublisherFragment$4(this));
		if (!TextUtils.isEmpty(whisperText)) {
			views.whisperCheck.setText(whisperText);
		}
		views.editText.addTextChangedListener(new InputPublisherFragment$5(this));
		views.editText.setOnFocusChangeListener(new InputPublisherFragment$6(this));
		views.editText.setOnTouchListener(new InputPublisherFragment$7(this));
		views.editText.setOnKeyListener(new InputPublisherFragment$8(this));
		views.editText.setOnClickListener(new InputPublisherFragment$9(this));
		views.poiButton.setOnClickListener(new InputPublisherFragment$OnPoiClickListener(this, (byte) 0));
		final View.OnClickListener photoClickListener = new InputPublisherFragment$10(this);
		views.cameraButton.setOnClickListener(photoClickListener);
		views.photoImage.setOnClickListener(photoClickListener);
		views.atButton.setOnClickListener(new InputPublisherFragment$11(this));
		views.privacyButton.setOnClickListener(new InputPublisherFragment$12(this));
		final InputPublisherFragment$13 privacyNetResponse = new InputPublisherFragment$13(this);
		if (contentType == 4) {
			views.privacyButton.setVisibility(View.GONE);
		} else if (contentType == 2) {
			ServiceProvider.setPhotoPrivacy(privacyNetResponse, 0,
					contentId, userId, false);
		} else if (contentType == 3) {
			ServiceProvider.setPhotoPrivacy(privacyNetResponse, 1,
					contentId, userId, false);
		} else if (contentType == 1) {
			ServiceProvider.setBlogPrivacy(privacyNetResponse, contentId,
					userId, false);
		} else if (contentType == 5) {
			privacy = 0;
			if (!views.whisperCheck.isChecked()) {
				views.privacyButton.setClickable(false);
				views.privacyButton.setImageResource(R.drawable.publisher_privacy_default_icon);
			}
		} else {
			privacy = 0;
			if (views.whisperCheck.isChecked()) {
				views.privacyButton.setClickable(false);
				views.privacyButton.setImageResource(R.drawable.publisher_privacy_default_icon);
			}
		}

		views.whisperCheck.setOnCheckedChangeListener(new InputPublisherFragment$14(this));
		views.emotionButton.setOnClickListener(new InputPublisherFragment$15(this));
		views.emotionGrid.setSelection(0);
		views.emotionGrid.setOnItemClickListener(new InputPublisherFragment$16(this));
		views.editText.setHint(hint);
		switch (whisperMode) {
		case 1:
			views.whisperCheck.setVisibility(View.INVISIBLE);
			break;
		case 2:
			views.whisperCheck.setVisibility(View.VISIBLE);
			views.whisperCheck.setChecked(true);
			views.whisperCheck.setEnabled(false);
			break;
		case 3:
			views.whisperCheck.setVisibility(View.VISIBLE);
			views.whisperCheck.setChecked(false);
			views.whisperCheck.setEnabled(true);
			break;

		default:
			views.whisperCheck.setVisibility(View.GONE);
			break;
		}
		if (!TextUtils.isEmpty(whisperText)) {
			views.whisperCheck.setVisibility(View.VISIBLE);
			views.whisperCheck.setChecked(true);
			views.whisperCheck.setText(whisperText);
			views.whisperCheck.setEnabled(true);
		}
		views.emotionGrid.setAdapter(EmotionTools.getAdapter(activity));
		FlipperLayout layout = (FlipperLayout) activity
				.findViewById(R.id.flipper_contain);
		layout.setOnSizeChanged(new InputPublisherFragment$17(this, layout));
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandscape = true;
			int attchenmentHeight = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 140, activity.getResources()
							.getDisplayMetrics());
			views.emotionPanel.getLayoutParams().height = attchenmentHeight;
			views.emotionPanel.requestLayout();
		}
	}

	void showPhotoDialog() {
		String dialogTitle;
		if (bitmap == null) {
			dialogTitle = resources.getString(R.string.publisher_upload_photo);
		} else {
			dialogTitle = resources.getString(R.string.publisher_replace_photo);
		}
		// The items come from the photo_get_events array, and the $18 listener acts on the chosen
		// index.
		new Builder(activity).setTitle(dialogTitle)
				.setItems(R.array.photo_get_events, new InputPublisherFragment$18(this)).show();
	}

	/**
	 * Handler of the hosting activity, looked up in onViewCreated. It stays null until then, or if
	 * the activity supplies none.
	 */
	Handler callbackHandler;

	public final InputPublisherViews getViews() {
		return views;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 128 returns a chosen place as poiData JSON, together with a statistic string and
		// a created flag.
		case 128:
			switch (resultCode) {
			case Activity.RESULT_OK:
				if (data != null) {
					String result = data.getStringExtra("poiData");
					statisic = data.getStringExtra("statistic");
					new StringBuilder("===========poi json data=====")
							.append(result).toString();
					Methods.cleanup();
					boolean isCreated = data.getBooleanExtra("created", false);
					if (!TextUtils.isEmpty(result)) {
						JsonValue jsonObject = JsonParser.parse(result);
						if (jsonObject instanceof JsonObject) {
							final JsonObject json = (JsonObject) jsonObject;
							// When the place was newly created and a cached list exists, the place
							// is put at index 0 of poi_list and the list is serialised back into
							// poiList.
							if (isCreated && poiList != null) {
								jsonObject = JsonParser.parse(poiList);
								if (jsonObject instanceof JsonObject) {
									final JsonObject jsonResult = (JsonObject) jsonObject;
									JsonArray array = jsonResult
											.getJsonArray("poi_list");
									if (array != null) {
										if (json != null) {
											array.add(json, 0);
										}
									}
									poiList = jsonResult.toJsonString();
								}
							}
							// The chosen place becomes locationJson and step four is posted.
							applyPoiData(json);
							postStep(STATE_FOUR);
						}
					}
				}
				// The keyboard is toggled and shown again on every OK result, even one without
				// data.
				inputMethodManager.toggleSoftInput(
						0, InputMethodManager.HIDE_NOT_ALWAYS);
				inputMethodManager
						.showSoftInput(views.editText, 0);
				break;
			}
			break;
		case 0:
			switch (resultCode) {
			case -1:
				// Request 0 returns the picked friends as one string.
				String atFriendsText = data.getExtras().getString("idAndNameStr");
				if (!TextUtils.isEmpty(atFriendsText)) {
					// Example: "@Ann(1)@Bob(2)" splits into "", "Ann(1)" and "Bob(2)". The loop
					// starts at 1 to skip the empty head, rebuilds "@Ann(1)" and labels the chip
					// "@Ann" from the part before '('.
					String[] mentions = atFriendsText.split("@");
					for (int i = 1; i < mentions.length; i++) {
						String newStr = "@" + mentions[i];
						String chipText = newStr.split("\\(")[0];
						SpannableString spannableString = new SpannableString(
								newStr);
						TextView tv = new TextView(activity);
						tv.setBackgroundResource(R.drawable.comment_tool_btn_bg);
						tv.setPadding(12, 4, 12, 4);
						tv.setTextSize(14.0f);
						tv.setTextColor(getResources().getColor(
								R.color.live_tips_text_color));
						tv.setGravity(Gravity.CENTER);
						tv.setText(chipText);
						spannableString.setSpan(
								new FriendsDrawableSpan(activity, tv),
								0, newStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						// Each chip is inserted at the cursor and the cursor moved past it, so
						// several friends land in the order they were returned.
						int currentIndex = views.editText.getSelectionStart();
						Editable editable = views.editText.getText();
						editable.insert(currentIndex, spannableString);
						Selection.setSelection(editable,
								currentIndex + spannableString.length());
						mentionCount++;
					}
				}
				inputMethodManager.toggleSoftInput(
						0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				inputMethodManager
						.showSoftInput(
								views.editText,
								0);
				break;
			}
			break;
		case 16:
			switch (resultCode) {
			case Activity.RESULT_OK:
				if (data != null) {
					// Request 16 returns edited image bytes and the photo width. Any image thread
					// already running is interrupted, and a new one is started for the new bytes.
					imageBytes = data.getByteArrayExtra("image_byte_data");
					photoWidth = data.getIntExtra("photo_width", 0);
					if (imgProcessThread != null) {
						imgProcessThread.interrupt();
						imgProcessThread = null;
					}
					imgProcessThread = new InputPublisherFragment$ImgProcessThread(this);
					imgProcessThread.start();
				}
				// The cursor is moved to the end of the text after the image result, whatever its
				// outcome.
				views.editText.setSelection(views.editText.getText().length());
				break;
			}
			break;
		}
	}

	public final void setLocation(final long latitude,
			final long longitude, int accuracy, JsonObject poi_data,
			boolean bestEffortSucceeded) {
		// Takes the given fix as the GPS position, drops the previous POI query JSON and sets the
		// deflect value to 1 before requesting the place list.
		gpsLat = latitude;
		gpsLon = longitude;
		poi_json = null;
		deflectValue = 1;
		mLocationEnabled = true;
		fetchPoiData(false);
	}

	BaseLocationImpl locationHelper;

	/**
	 * Cleared at the start of onDestroy.
	 */
	boolean isActive = true;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		resources = getResources();

		// The location helper is configured and locationThread started before the arguments are
		// read, so this happens even when the bundle is null.
		locationHelper = new BaseLocationImpl(activity);
		locationHelper.initLocation();

		locationHelper.setAutoLocate(true);
		locationHelper.setNeedRefresh(false);
		locationHelper.setOptions(true, false);

		locationThread.start();

		// With no arguments, every field keeps its default, theme stays null, and onViewCreated
		// does nothing beyond the superclass call.
		Bundle extra = getArguments();
		if (extra != null) {
			// load result and assign to data members
			tag = extra.getString("tag");
			theme = themeMap.get(tag);
			contentType = extra.getInt("contentType", 0);
			contentId = extra.getLong("contentId", 0);
			userId = extra.getLong("userId", 0);
			title = extra.getString("title");
			hint = extra.getString("hint");
			initLength = extra.getInt("initlength");
			maxLength = extra.getInt("maxlength");
			loadingMessage = extra.getString("loadingmess");
			whisperMode = extra.getInt("whisper", 0);
			whisperText = extra.getString("whisperText");
			htf = extra.getInt("htf");
			checkBlank = extra.getBoolean("check_blank", true);
			text = extra.getString("text");
			forwardId = extra.getLong("forwardId");
			forwardOwner = extra.getLong("forwordOwner");
			focusPosition = extra.getInt("focusPosition");

			// Photo-only arguments. lat and lon default to the 255000000 marker, and htf is read
			// again here under the same key.
			if (InputPublisherActivity.PHOTO_PUBLISHER_TAG.equals(tag)) {
				extra.getParcelable("android.intent.extra.STREAM");
				uploadFrom = extra.getInt("upload_from");
				uploadType = extra.getInt("upload_type");
				poiData = extra.getString("poi_data");
				lat = extra.getLong("lat", 255000000);
				lon = extra.getLong("lon", 255000000);
				htf = extra.getInt("htf");
				exifData = ExifUtil.parse(extra.getString("exif_data"));
				uploadFromType = extra.getInt("upload_from_type");
				imageBytes = extra.getByteArray("image_data_byte");
				photoWidth = extra.getInt("photo_width");
			}
		}
	}

	private void readArguments(Bundle extra) {
		// Reads the same keys into the same fields as onCreate. A null bundle leaves everything
		// unchanged.
		if (extra != null) {
			tag = extra.getString("tag");
			theme = themeMap.get(tag);
			contentType = extra.getInt("contentType", 0);
			contentId = extra.getLong("contentId", 0);
			userId = extra.getLong("userId", 0);
			title = extra.getString("title");
			hint = extra.getString("hint");
			initLength = extra.getInt("initlength");
			maxLength = extra.getInt("maxlength");
			loadingMessage = extra.getString("loadingmess");
			whisperMode = extra.getInt("whisper", 0);
			whisperText = extra.getString("whisperText");
			htf = extra.getInt("htf");
			checkBlank = extra.getBoolean("check_blank", true);
			text = extra.getString("text");
			forwardId = extra.getLong("forwardId");
			forwardOwner = extra.getLong("forwordOwner");
			focusPosition = extra.getInt("focusPosition");
			if (InputPublisherActivity.PHOTO_PUBLISHER_TAG.equals(tag)) {
				extra.getParcelable("android.intent.extra.STREAM");
				uploadFrom = extra.getInt("upload_from");
				uploadType = extra.getInt("upload_type");
				poiData = extra.getString("poi_data");
				lat = extra.getLong("lat", 255000000);
				lon = extra.getLong("lon", 255000000);
				htf = extra.getInt("htf");
				exifData = ExifUtil.parse(extra.getString("exif_data"));
				uploadFromType = extra.getInt("upload_from_type");
				imageBytes = extra.getByteArray("image_data_byte");
				photoWidth = extra.getInt("photo_width");
			}
		}
	}

	/**
	 * Step codes handed to postStep, where the $23 task acts on them.
	 */
	private static int STATE_ONE = 1;
	private static int STATE_TWO = 2;
	private static int STATE_FOUR = 4;
	private static int STATE_FIVE = 5;
	private static int KIND_ONE = 1;
	private static int KIND_TWO = 2;
	private static int KIND_THREE = 3;
	private static int KIND_ZERO = 0;
	/**
	 * Values for locationSource. In the code here, only LOCATE_BY_DEVICE, the default, and
	 * LOCATE_BY_EXIF are ever assigned.
	 */
	private static int LOCATE_BY_EXIF = 0;
	private static int LOCATE_BY_DEVICE = 1;
	private static int LOCATE_BY_GPS = 2;
	private static int LOCATE_BY_NETWORK = 3;
	private static int LOCATE_BY_POI = 4;
	private static int LOCATE_BY_NONE = 5;

	int photoWidth;

	/**
	 * Started once in onCreate. A Thread object cannot be started twice, so each fragment instance
	 * gets its own.
	 */
	private Thread locationThread = new InputPublisherFragment$19(this);

	/**
	 * Switches to LOCATE_BY_EXIF when the photo arguments carry a position, and decides which
	 * prefs cache publishPhoto writes to.
	 */
	int locationSource = LOCATE_BY_DEVICE;
	int deflectValue;//获取到的存储的d地址偏移量
	long gpsLat = 255000000L;
	long gpsLon = 255000000L;
	//是否接受了定位，接受了定位为true，否则false
	protected boolean mLocationEnabled;
	//记录是否可以定位
	boolean mEnableLocation = true;
	/**默认存储从Gallery选择照片获取的Exif信息*/
	SharedPreferences exifPrefs;
	SharedPreferences defaultPrefs;
	/**
	 * Tested by sendComment and publishPhoto to decide whether locationJson is attached.
	 * reloadLocation clears it.
	 */
	boolean mNeedToUploadPhoto = false;
	/**
	 * Photo data to upload. It is set from the arguments or the edit result, and cleared once
	 * handed to ServiceProvider or in onDestroy.
	 */
	byte[] imageBytes;

	@Override
	public final void onViewCreated(View contentView, Bundle savedInstanceState) {
		super.onViewCreated(contentView, savedInstanceState);
		if (theme != null) {
			if (InputPublisherActivity.PHOTO_PUBLISHER_TAG.equals(tag)) {
				// 注册取消相册上传响应
				IntentFilter intentFilter = new IntentFilter(cancelAction);
				// Only the photo publisher registers this receiver. This is why onDestroy() wraps
				// unregisterReceiver in a try, since unregistering a receiver that was never
				// registered throws.
				this.activity.registerReceiver(cancelReceiver, intentFilter);
				// 判断有无poi传入
				if (!TextUtils.isEmpty(poiData)) {
					// A passed place takes precedence over EXIF: its local_lat and local_lon
					// become the GPS position and it is applied as the current place. If the place
					// has no name, applyPoiData leaves locationJson empty, so placeName gets no
					// place_name from it.
					JsonObject poiJson = (JsonObject) JsonParser.parse(poiData);
					gpsLat = poiJson.getNum("local_lat");
					gpsLon = poiJson.getNum("local_lon");
					applyPoiData(poiJson);
					placeName = locationJson.getString("place_name");
				} else if (lat != 255000000 && lon != 255000000) {
					gpsLat = lat;
					gpsLon = lon;
					locationSource = LOCATE_BY_EXIF;
				}
				// ----执行是否开启定位的从exif判断位置的逻辑----//
				boolean needLocation = mEnableLocation && uploadFrom != 1;//
				if (needLocation) {
					// The order of the branches matters. Upload type 1 always locates the device.
					// Any other type with an EXIF position, including type 2, takes the cache path
					// first. Type 2 without EXIF turns location off. The remaining types turn it
					// off only when no position was passed.
					if (uploadType != 1 && locationSource == LOCATE_BY_EXIF) {
						// The cache is reused only if it was saved, its deflect value equals the
						// current one, and its position lies within 500 m of the photo's.
						// Otherwise setLocation requests the place list for the photo's position.
						if (exifPrefs.getBoolean("flag", false) //
								&& (exifPrefs.getInt("need2deflect", -1) == deflectValue) //
								&& isNearby(exifPrefs.getLong("gps_lat", 255000000),//
										exifPrefs.getLong("gps_lon", 255000000),//
										lat, lon)) {
							// A parse failure is swallowed. The finally block then finds
							// locationJson unchanged and, when it has no place_name, requests the
							// place list again.
							try {
								locationJson = (JsonObject) JsonParser.parse(exifPrefs
										.getString("data", ""));
							} catch (Exception e) {
								//不做处理
							} finally {
								if (locationJson != null &&//
										locationJson.getString("place_name") != null) {
									placeName = locationJson.getString("place_name");
								} else {
									//重新取一次
									fetchPoiData(locationHelper.isRefreshing());
								}
							}
						} else {
							//走getPoiList方便获取deflectValue的数据
							setLocation(lat, lon, 1, null, true);
						}
					} else if (uploadType == 1) {//手机自动获取地址
						startLocating();
					} else if (uploadType == 2) {//选择不添加
						postStep(5);
						mEnableLocation = false;
					} else {
						if (lat == 255000000 && lon == 255000000) {
							postStep(5);
							mEnableLocation = false;
						}
					}
				}
				// The image thread is created here but not started.
				imgProcessThread = new InputPublisherFragment$ImgProcessThread(this);
			}

			// Binding happens for every tag that has a theme, after the photo-only setup, and the
			// activity's callback handler is fetched last.
			theme.bind(this);
			initCallbackHandler();
		}
	}

	private void initLocation() {
		// Same decision sequence as the photo branch of onViewCreated, without the receiver
		// registration. exifPrefs must already be loaded.
		if (!TextUtils.isEmpty(poiData)) {
			JsonObject poiJson = (JsonObject) JsonParser.parse(poiData);
			gpsLat = poiJson.getNum("local_lat");
			gpsLon = poiJson.getNum("local_lon");
			applyPoiData(poiJson);
			placeName = locationJson.getString("place_name");
		} else if (lat != 255000000 && lon != 255000000) {
			gpsLat = lat;
			gpsLon = lon;
			locationSource = LOCATE_BY_EXIF;
		}
		if (mEnableLocation && uploadFrom != 1) {
			if (uploadType != 1 && //
					locationSource == LOCATE_BY_EXIF) {
				if (exifPrefs.getBoolean("flag", false)
						&& (exifPrefs.getInt("need2deflect", -1) == deflectValue)//
						&& isNearby(exifPrefs.getLong("gps_lat", 255000000), //
								exifPrefs.getLong("gps_lon", 255000000),//
								lat, lon)) {
					try {
						locationJson = (JsonObject) JsonParser.parse(exifPrefs
								.getString("data", ""));
					} catch (Exception e) {
						//不做处理
					} finally {
						if (locationJson != null && //
								locationJson.getString("place_name") != null) {
							placeName = locationJson.getString("place_name");
						} else {
							//重新取一次
							fetchPoiData(locationHelper.isRefreshing());
						}
					}
				} else {
					//走getPoiList方便获取deflectValue的数据
					setLocation(lat, lon, 1, null, true);
				}
			} else if (uploadType == 1) {//手机自动获取地址
				startLocating();
			} else if (uploadType == 2) {//选择不添加
				postStep(5);
				mEnableLocation = false;
			} else {
				if (lat == 255000000 && lon == 255000000) {
					postStep(5);
					mEnableLocation = false;
				}
			}
		}
	}

	/**判断是否可以定位,默认接受定位*/
	private boolean isLocateOn() {
		// Returns true when the flag was never saved.
		return defaultPrefs.getBoolean(LOCATE_ON_KEY, true);
	}

	static Bitmap scaleToWidth(Bitmap bitmap, int width) {
		// Only shrinks the bitmap. Example: 1000x800 scaled to width 500 gets height 500*800/1000
		// = 400. A bitmap already at or below the width is returned unchanged.
		if (bitmap.getWidth() > width) {
			int targetHeight = width * bitmap.getHeight() / bitmap.getWidth();
			bitmap = Bitmap.createScaledBitmap(bitmap, width, targetHeight,
					true);
		}
		return bitmap;
	}

	public static Bitmap decodeSampledBitmap(byte[] bitmapBytes,
			int outputWidth, int outputHeight) {
		int bitmapDataLength = bitmapBytes.length;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and decodes no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapDataLength,
				options);
		// The divisions are integer, so each ratio is truncated before ceil. Example: a 4000x3000
		// image for a 1000x1000 target gives 4 and 3, so inSampleSize becomes 4. When both ratios
		// are 1 or less, no sample size is set and the image decodes at full size.
		int targetWidth = (int) Math.ceil(options.outWidth / outputWidth);
		int targetHeight = (int) Math.ceil(options.outHeight / outputHeight);

		if (targetWidth > 1 || targetHeight > 1) {
			if (targetWidth > targetHeight)
				options.inSampleSize = targetWidth;
			else
				options.inSampleSize = targetHeight;
		}
		// The second pass decodes the pixels with the chosen sample size.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(bitmapBytes, 0,//
				bitmapDataLength, options);
	}

	/**
	 * Registered only by the photo publisher in onViewCreated, and unregistered inside a try in
	 * onDestroy.
	 */
	private BroadcastReceiver cancelReceiver = new InputPublisherFragment$24(this);
	RecognizerDialogListener speechListener = new InputPublisherFragment$1(this);
	boolean isLandscape = false;
	private boolean touchCheck;
	InputPublisherFragment$ImgProcessThread imgProcessThread;

	final void startLocating() {
		// Configures a fresh, uncached locate with retry allowed and refreshing off, then starts
		// it with the $22 callback.
		locationHelper.setUseCache(false);
		locationHelper.setRetryAllowed(true);
		locationHelper.setRefreshing(false);
		locationHelper.setCanRetry(false);
		locationHelper.startLocate(true, new InputPublisherFragment$22(this));
	}

	private void initCallbackHandler() {
		// Fetched through the activity's static accessor, so it may be null if the activity has
		// none.
		callbackHandler = InputPublisherActivity.getCallbackHandler();
	}

	private void loadLocationState() {
		// Copies the helper's stored-location flag and deflect value, the same pair handleError
		// reloads before retrying.
		mLocationEnabled = locationHelper.isLocationStored();
		deflectValue = locationHelper.getNeed2Deflect();
	}

	/**检查手机自身定位设置是否开启*/
	private void checkLocation() {
		// Step two is posted only while a refresh is running and the helper has not succeeded.
		if (locationHelper.isRefreshing() && !locationHelper.isLocateSuccess()) {
			postStep(STATE_TWO);
		}
	}

	/**请求poiList*/
	void fetchPoiData(boolean check) {
		// The check flag becomes the helper's refreshing state, which handleError tests on error
		// 20401 to decide whether to retry.
		locationHelper.setRefreshing(check);
		InputPublisherFragment$21 iNetResponse = new InputPublisherFragment$21(this);
		// The request carries the current GPS position, the deflect value, the last POI query JSON
		// and the mLocationEnabled flag.
		ServiceProvider.getPoiList(1L, gpsLat, gpsLon, deflectValue, //
				poi_json, null, //
				iNetResponse, //
				activity, mLocationEnabled, false, 0x17f);
	}

	/**保存地址信息*/
	private void saveLocation(SharedPreferences prefs) {
		// Writes the keys that the EXIF cache check in onViewCreated reads back: flag, gps_lat,
		// gps_lon, need2deflect, and the full JSON under data. locationJson must hold the fields
		// applyPoiData adds, and commit writes synchronously.
		Editor editor = prefs.edit();
		editor.putBoolean("flag", true);
		editor.putLong("gps_lat", locationJson.getNum("gps_latitude"));
		editor.putLong("gps_lon", locationJson.getNum("gps_longitude"));
		editor.putString("place_name", placeName);
		editor.putInt("need2deflect", (int) locationJson.getNum("d"));
		editor.putString("data", locationJson.toJsonString());
		editor.commit();
	}

	private static int INIT = 0;
	private static int REFRESH_FINISH = 1;

	void applyPoiData(final JsonObject json) {
		if (json != null) {
			json.getString("nation");
			// The place's own lat and lon go to placeLat and placeLon. gps_latitude and
			// gps_longitude below come from the current GPS fields, so both positions travel in
			// locationJson.
			placeLat = json.getNum("lat");
			placeLon = json.getNum("lon");
			placeName = json.getString("poi_name");
			json.getString("country");
			json.getString("province");
			String streetName = json.getString("street_name");
			String place_id = json.getString("pid");
			if (locationJson != null) {
				locationJson.clear();
			}
			// locationJson is cleared first and refilled only when the place has a name. A
			// nameless place leaves it with no place_name at all.
			if (!TextUtils.isEmpty(placeName)) {
				if (!TextUtils.isEmpty(place_id)) {
					locationJson.put("place_id", place_id);
				}
				locationJson.put("place_latitude", placeLat);
				locationJson.put("place_longitude", placeLon);
				locationJson.put("gps_latitude", gpsLat);
				locationJson.put("gps_longitude", gpsLon);
				// The same deflect value is stored under both d and need2deflect, and saveLocation
				// reads d.
				locationJson.put("locate_type", 0L);
				locationJson.put("d", deflectValue);
				locationJson.put("place_name", placeName);
				locationJson.put("place_location", streetName);
				locationJson.put("privacy", 2L);
				locationJson.put("source_type", 5L);
				locationJson.put("need2deflect", deflectValue);
			}
		}
	}

	/**执行UI线程任务*/
	void postStep(final int i) {
		// The step runs as the $23 task on the view's UI thread, so callers on other threads can
		// post steps here.
		if (getView() != null) {
			// When getView() returns null the step is dropped rather than queued.
			getView().post(new InputPublisherFragment$23(this, i));
		}
	}

	void saveLocateOn(boolean locationOn) {
		Editor editor = defaultPrefs.edit();
		// Writes under the same "locateOn" key that isLocateOn reads, and commits immediately.
		editor.putBoolean("locateOn", locationOn);
		editor.commit();
	}

	/**两点距离是否在500米以内*/
	static boolean isNearby(//
			long gps_lat1,//
			long gps_lon1,//
			long gps_lat2,//
			long gps_lon2) {
		boolean nearby;
		// distanceMeters takes the longitude before the latitude. A negative result counts as not
		// nearby, and 500 m still counts as nearby while 501 m does not.
		long dis = PlacesUtils //
				.distanceMeters(gps_lon1,
						gps_lat1,
						gps_lon2, gps_lat2);
		nearby = dis >= 0 && dis <= 500;
		return nearby;
	}

	/**
	 * Message 0 is sent after a submit or an empty-draft exit, message 1 three seconds after
	 * rejected input, and message 2 after the progress dialog is shown. The $20 handler acts on
	 * each of them.
	 */
	Handler handler = new InputPublisherFragment$20(this);

	int position;

	String path;

	@Override
	public final void onStart() {
		// The helper stops before the superclass pauses. onStop() restarts it before the superclass
		// resumes.
		locationHelper.stop();
		super.onStart();
	}

	@Override
	public final void onStop() {
		locationHelper.start();
		super.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Worked case: at density 2.0, 140 dp is 280 px and 260 dp is 520 px. An orientation that
		// is neither landscape nor portrait leaves the height at 0.
		int defaultAttachmentHeightPixels = 0;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandscape = true;
			defaultAttachmentHeightPixels = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 140, activity.getResources()
							.getDisplayMetrics());
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLandscape = false;
			defaultAttachmentHeightPixels = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 260, activity.getResources()
							.getDisplayMetrics());
		}

		views.emotionPanel.getLayoutParams().height =
				defaultAttachmentHeightPixels;
		views.emotionPanel.requestLayout();
	}

	@Override
	public final void onResume() {
		// An expanded emotion panel is closed, focus returns to the edit box and the keyboard is
		// toggled. The keyboard is then requested in every case.
		if (is_expand) {
			views.emotionPanel.setVisibility(View.GONE);
			views.emotionButton.setImageResource(R.drawable.comment_emotion);
			is_expand = false;
			views.editText.requestFocus();
			inputMethodManager.toggleSoftInput(
					0,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		inputMethodManager
		.showSoftInput(views.editText,
				0);
		super.onResume();
	}

	@Override
	public final void onDestroy() {
		if (progressDialog != null) {
			progressDialog = null;
		}
		try {
			// isActive is flipped before anything else. Clearing the emotion grid's adapter and
			// reference sits inside a try, so a failure there does not stop the rest of the
			// cleanup.
			isActive = false;
			views.emotionGrid.setAdapter(null);
			views.emotionGrid = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The preview, the bytes, the POI string and locationJson are dropped, and the preview
		// bitmap is recycled, before the superclass call.
		views.photoImage.setImageBitmap(null);
		imageBytes = null;
		poiData = null;
		locationJson = null;
		Methods.recycleBitmap(bitmap);
		try {
			activity.unregisterReceiver(cancelReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	void handleError(final JsonObject result) {
		// Three outcomes follow. A session error shows the default toast and posts step two. Error
		// 20401 during a refresh may trigger another query. Any other code posts step two, shows
		// the server message and ends the refresh.
		int errorCode = (int) result.getNum("error_code");
		String errorMsg = result.getString("error_msg");
		if (Methods.isSessionError(result)) {
			Methods.showDefaultToast();
			postStep(STATE_TWO);
		} else if (errorCode == 20401) {
			if (locationHelper.isRefreshing() && !locationHelper.isLocating()) {
				// The state is checked again under the helper's lock before the stored location is
				// reloaded and the place list is requested again with check false.
				synchronized (locationHelper.getLock()) {
					locationHelper.setRetryAllowed(false);
					if (locationHelper.canRetry() && !locationHelper.isLocating()) {
						mLocationEnabled = locationHelper.isLocationStored();
						deflectValue = locationHelper.getNeed2Deflect();
						fetchPoiData(false);
					}
				}
			} else {
				postStep(STATE_TWO);
				Methods.showToast(errorMsg, false);
			}
		} else {
			postStep(STATE_TWO);
			Methods.showToast(errorMsg, false);
			locationHelper.setRefreshing(false);
		}
	}

	private int uploadFromType;

	private void uploadPhotoBytes(int notifyId, String message) {
		// Performs the upload half of publishPhoto for a given notification id. The EXIF rewrite,
		// album id, choice between head and photo, and location caching follow the same rules, but
		// no upload limit, notification or screen closing happens here.
		if (exifData != null) {
			/**修改exifData中的数据*/
			String extraPhotoDataPath = ExifData.saveImageWithExif(
					imageBytes, activity.getContentResolver(),
					exifData);
			if (!TextUtils.isEmpty(extraPhotoDataPath)) {
				FileInputStream fileInputStream = null;
				try {
					fileInputStream = new FileInputStream(
							extraPhotoDataPath);
					imageBytes = Methods
							.readAllBytes(fileInputStream);
					//删除修改过的exif数据的图像
					new File(extraPhotoDataPath).delete();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		InputPublisherFragment$26 response = new InputPublisherFragment$26(this, notifyId);
		String roots = "";
		if (Variables.selectedAlbumId != -1) {
			roots = String.valueOf(Variables.selectedAlbumId);
		}

		if (uploadFrom == 5) {// 上传高清头像
			ServiceProvider.uploadHead(imageBytes, ZERO_CONST,
					"10551", message, response);
		} else if (mEnableLocation && (mNeedToUploadPhoto//
				|| uploadFrom == 1)) {
			if (uploadFrom != 1) {
				if (locationSource == LOCATE_BY_EXIF) {
					saveLocation(exifPrefs);
				} else {
					saveLocation(defaultPrefs);
				}
			}
			ServiceProvider.uploadPhoto(imageBytes, //
					uploadFromType, //
					htf, 0, //
					statisic, roots, message, //
					locationJson.toJsonString(), response);
		} else {
			ServiceProvider.uploadPhoto(imageBytes, //
					uploadFromType, //
					htf, 0, //
					statisic, roots, message, //
					"", response);
		}
		// Cleared once the request holds the bytes, so this fragment does not send them twice.
		imageBytes = null;
	}

}
