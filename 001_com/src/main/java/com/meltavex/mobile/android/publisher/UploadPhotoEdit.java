/*
 * Full-screen activity where a photo is previewed, rotated, set to one of two upload widths and
 * given an album before upload. onCreate reads the launch extras, wires the listeners, checks
 * login and starts ImgProcessThread, which builds the bitmaps and bytes off the UI thread.
 * Confirming either starts the publisher (normal mode) or returns the bytes to the caller (result
 * mode, entered through startForResult). The static cachedBitmap and resultMode outlive the
 * instance: startForResult sets the mode, onDestroy resets it, and closeEditor decides whether the
 * cached bitmap is released or restored.
 */
package com.meltavex.mobile.android.publisher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.ExifData;
import com.meltavex.mobile.android.utils.ExifUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class UploadPhotoEdit extends BaseActivity {

	public static String notifySucceedAction = "com.meltavex.mobile.android.UPLOAD_PHOTO_NOTIFICATION_SUCCEED";
	public static String notifyFailAction = "com.meltavex.mobile.android.UPLOAD_PHOTO_NOTIFICATION_FAIL";

	private static String locateOnKey = "uploadPhotoLocateOn";
	private static String uploadSucceedAction = "com.meltavex.mobile.android.UPLOAD_PHOTO_SUCCEED";
	private static String shotUploadAction = "android.intent.action.RENREN_SHOTUPLOAD";
	private static String localUploadAction = "android.intent.action.RENREN_LOCALUPLOAD";

	private static int fromCamera = 1;
	private static int fromAlbum = 1;
	private static int fromShare = 2;
	private static int fromPoi = 3;
	private static int fromWeb = 4;

	private static int typeCamera = 1;
	private static int typeAlbum = 2;
	private static int typeShare = 3;
	private static int typeWeb = 4;
	private static int typeOther = 5;

	private static int maxWidthLimit = 16;

	int sourceType;

	public int uploadFrom = 0;
	int uploadType = 0;
	Intent launchIntent;

	/**
	 * The EXIF coordinates start at a sentinel; latitude and longitude take the EXIF pair only
	 * when both values differ from it.
	 */
	private long exifLatitude = 255000000;
	private long exifLongitude = 255000000;
	long latitude = 255000000;
	long longitude = 255000000;

	String photoText;
	String poiData = "";
	/**
	 * Working image at most 1024 pixels wide, shared across instances so a result-mode caller can
	 * reopen the editor on the same bitmap. Rotations replace it, and it is the source for every
	 * encode.
	 */
	protected static Bitmap cachedBitmap = null;
	/**
	 * Preview-sized copy shown in previewImage; it may be the same object as cachedBitmap when no
	 * downscale was needed.
	 */
	Bitmap rotatedBitmap;
	/**
	 * A rotate click clears this and its worker thread sets it again, so only one rotation runs at
	 * a time.
	 */
	boolean canRotate = true;
	SharedPreferences prefs;
	/**
	 * Encoded bytes of cachedBitmap at photoQuality width, rebuilt after loading, after each
	 * rotation and after each quality change.
	 */
	byte[] imageBytes;
	int sourceId;
	/**
	 * Upload width limit, either 600 or 1024, used as the target width in updateImageBytes.
	 */
	int photoQuality;
	int publishFlag = 0;
	int photoWidth;

	private static int sourceSix = 6;
	private static int sourceSeven = 7;
	private static int sourceEight = 8;
	private int pendingCode;
	/**
	 * -100 marks normal publishing mode. startForResult sets 16, which it also uses as the request
	 * code, and onDestroy restores -100.
	 */
	static int resultMode = -100;

	private boolean isPaused;
	private boolean isProcessing;
	ImageView previewImage;
	private Button confirmButton;
	private LinearLayout albumSelector;
	private TextView albumTitleText;
	private ImageView backButton;
	TextView lowQualityText;
	TextView highQualityText;
	TextView sizeLabel;

	ImageView rotateLeftButton;
	ImageView rotateRightButton;

	ExifData exifData;

	/**
	 * Holds the bitmap that was cached when the editor opened in result mode, so a cancel can put
	 * it back.
	 */
	private Bitmap pendingBitmap = null;
	private int imageWidth;
	private int imageHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.v5_0_1_the_upload_photo_edited);

		findViews();
		// readIntentExtras must run before initViews, because it creates prefs and sets
		// uploadFrom, and initViews reads both.
		readIntentExtras();
		initViews();
		if (Variables.userId == 0L) {
			if (!checkLoginOrRedirect()) {
				return;
			}
		}
		(new UploadPhotoEdit$ImgProcessThread(this)).start();
		// The header and footer containers are looked up before onConfigurationChanged runs, so
		// getHeaderView and getFooterView return them during that call.
		topContainer = (ViewGroup) findViewById(R.id.layout_photo_edit_title);
		bottomContainer = (ViewGroup) findViewById(R.id.photo_edit_bottom_action);
		onConfigurationChanged(getResources().getConfiguration());
	}

	/**
	 * Only downscales, keeping the aspect ratio: a 2048x1536 bitmap at width 1024 becomes
	 * 1024x768. A bitmap no wider than the target is returned as the same object, and callers must
	 * allow for that before recycling.
	 */
	static Bitmap scaleToWidth(Bitmap oldImage, int width) {
		final int oldWidth = oldImage.getWidth();
		final int oldHeight = oldImage.getHeight();
		if (oldWidth > width) {
			return Bitmap
					.createScaledBitmap(oldImage, width,
							width * oldHeight / oldWidth, true);
		} else {
			return oldImage;
		}
	}

	public static void startForResult(BaseActivity activity, int code, int width) {
		Intent intent = new Intent(activity, UploadPhotoEdit.class);
		intent.putExtra("photo_width", width);
		// The static mode is set before launching, so the new instance keeps any cached bitmap and
		// returns its result.
		resultMode = 16;
		activity.startActivityForResult(intent, resultMode);
		activity.overridePendingTransition(R.anim.roll_up, R.anim.still_when_up);
	}

	/**
	 * A non-null imageUri goes into EXTRA_STREAM. Otherwise the bitmap goes into the "data" extra,
	 * which the loader reads only for the shot-upload action.
	 */
	public static void startUpload(BaseActivity activity, Uri imageUri,
			Bitmap bitmap, int type, int subtype, String poiData, int source,
			String action, String uploadTime, String uploadText) {
		Intent intent = new Intent(activity, UploadPhotoEdit.class);

		intent.setAction(action);
		if (imageUri != null) {
			intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		} else {
			Bundle extras = new Bundle();
			extras.putParcelable("data", bitmap);
			intent.putExtras(extras);
		}

		intent.putExtra("upload_from", type);
		intent.putExtra("upload_type", subtype);
		if (!TextUtils.isEmpty(poiData)) {
			intent.putExtra("poi_data", poiData);
		}

		intent.putExtra("from", source);
		intent.putExtra("time", uploadTime);
		intent.putExtra("text", uploadText);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.roll_up, R.anim.still_when_up);
	}

	private void findViews() {

		confirmButton = (Button) findViewById(R.id.edit_photo_done);
		backButton = (ImageView) findViewById(R.id.button_photo_edit_back);
		rotateLeftButton = (ImageView) findViewById(R.id.photo_preview_rigth_rotate);
		rotateRightButton = (ImageView) findViewById(R.id.photo_preview_left_rotate);
		albumSelector = (LinearLayout) findViewById(R.id.photo_preview_select_album_layout);
		lowQualityText = (TextView) findViewById(R.id.photo_preview_select_quality_lowbutton);
		highQualityText = (TextView) findViewById(R.id.photo_preview_select_quality_highbutton);
		sizeLabel = (TextView) findViewById(R.id.photo_preview_select_quality_title);

		albumTitleText = (TextView) findViewById(R.id.photo_preview_select_album_title);
	}

	private void initViews() {

		previewImage = (ImageView) findViewById(R.id.photo_preview);

		// A previously selected album is shown only when both a title and an id other than -1 are
		// stored.
		if (!TextUtils.isEmpty(Variables.selectedAlbumTitle)
				&& Variables.selectedAlbumId != -1) {
			albumTitleText.setText(Variables.selectedAlbumTitle);
		}

		if (uploadFrom == typeOther) {
			albumTitleText.setText(Variables.applicationContext.getResources()
					.getString(R.string.UploadPhotoEdit_java_1));
		}
		albumSelector.setOnClickListener(new UploadPhotoEdit$1(this));

		confirmButton.setOnClickListener(new UploadPhotoEdit$2(this));
		backButton.setOnClickListener(new UploadPhotoEdit$3(this));

		// Any saved value other than 600 selects high quality; with nothing saved, the low option
		// is selected.
		final int savedQuality = prefs.getInt("mPhotoQuality", 600);

		if (600 != savedQuality) {
			lowQualityText.setSelected(false);
			lowQualityText
					.setTextColor(Color
							.rgb(51, 51, 51));
			highQualityText.setSelected(true);
			highQualityText.setTextColor(getResources().getColor(R.color.white));
			photoQuality = 1024;
		} else {
			lowQualityText.setSelected(true);
			lowQualityText.setTextColor(getResources().getColor(R.color.white));
			highQualityText.setSelected(false);
			highQualityText
					.setTextColor(Color
							.rgb(51, 51, 51));
			photoQuality = 600;
		}

		lowQualityText.setOnClickListener(new UploadPhotoEdit$4(this));
		highQualityText.setOnClickListener(new UploadPhotoEdit$5(this));
	}

	final void closeEditor() {
		// Normal mode releases the cached image. Result mode reports a cancel and, if rotations
		// replaced cachedBitmap, swaps the original pendingBitmap back so the caller's image is
		// unchanged.
		if (resultMode == -100) {
			Methods.recycleBitmap(cachedBitmap);
			cachedBitmap = null;
		} else {
			setResult(RESULT_CANCELED);
			if (pendingBitmap != null && pendingBitmap != cachedBitmap) {
				Methods.recycleBitmap(cachedBitmap);
				cachedBitmap = pendingBitmap;
				pendingBitmap = null;
			}
		}
		finish();
		overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
	}

	@Override
	public void onDestroy() {
		previewImage.setImageBitmap(null);
		imageBytes = null;
		resultMode = -100;
		// The preview is recycled only when it is a separate object. scaleToWidth returns
		// cachedBitmap itself when it is already narrow enough (a 600-wide image with a 720
		// preview), and recycling it then would destroy the shared image.
		if (rotatedBitmap != cachedBitmap) {
			Methods.recycleBitmap(rotatedBitmap);
		}
		rotatedBitmap = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeEditor();
		}
		return super.onKeyDown(keyCode, event);
	}

	void updateImageBytes(final Bitmap source, int quality) {
		if (source != null) {
			// quality is a width here: at 600, a 1024x768 cachedBitmap is scaled to 600x450 before
			// encoding.
			Bitmap scaled = scaleToWidth(source, quality);
			imageBytes = Methods.bitmapToJpegBytes(scaled, 80);
			// The size label is updated on the UI thread because worker threads also call this
			// method.
			runOnUiThread(new UploadPhotoEdit$6(this));

		}
	}

	@Override
	public void onPause() {
		System.gc();
		super.onPause();
	}

	/**
	 * Decodes twice: first the bounds only, then with a sample size taken from the larger of
	 * width/1024 and height/1024 in integer division. A 3000x2000 image gives 2 and 1, so it
	 * decodes at sample size 2. An image under 2048 on both sides decodes at full size.
	 */
	public static Bitmap decodeSampledBitmap(byte[] data, int targetWidth,
			int targetHeight) {
		final int len = data.length;
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, len, options);
		int widthScale = (int) Math.ceil(options.outWidth / 1024);
		int heightScale = (int) Math.ceil(options.outHeight / 1024);
		if (widthScale > 1 || heightScale > 1) {
			if (widthScale > heightScale) {
				options.inSampleSize = widthScale;
			} else {
				options.inSampleSize = heightScale;
			}
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, len, options);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			switch (resultCode) {
			case RESULT_OK:
				if (data != null) {
					final int albumType = data.getIntExtra("type", -1);
					// Albums of type 3 are rejected unless the editor was opened with source 5.
					// Accepted albums are stored in the global selection, so later editors show
					// them.
					if (3 == albumType
							&& uploadFrom != typeOther) {
						Methods.showToast(Variables.applicationContext.getResources()
								.getString(R.string.UploadPhotoEdit_java_7), false);
					} else {
						Variables.selectedAlbumId = data.getLongExtra("id", -1);
						Variables.selectedAlbumTitle = data
								.getStringExtra("title");
						albumTitleText.setText(Variables.selectedAlbumTitle);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	private void readIntentExtras() {
		prefs = getSharedPreferences("MY_PREF", MODE_PRIVATE);
		prefs.getBoolean(locateOnKey, true);
		launchIntent = this.getIntent();
		photoWidth = launchIntent.getIntExtra("photo_width", 0);
		if (launchIntent != null) {
			// This is the same as a cached bitmap existing while in result mode: the bitmap is
			// kept as pendingBitmap and the extras are not read.
			if (cachedBitmap != null
					&& (cachedBitmap == null || resultMode != -100)) {
				pendingBitmap = cachedBitmap;
			} else {
				// In normal mode a leftover bitmap from an earlier editor is recycled, so the
				// loader decodes the new image.
				if (cachedBitmap != null) {
					Methods.recycleBitmap(cachedBitmap);
					cachedBitmap = null;
				}
				uploadFrom = launchIntent.getIntExtra("upload_from", 0);
				uploadType = launchIntent.getIntExtra("upload_type", 0);
				poiData = launchIntent.getStringExtra("poi_data");
				Uri imageUri;
				imageUri = (Uri) launchIntent
						.getParcelableExtra(Intent.EXTRA_STREAM);
				photoText = launchIntent.getStringExtra("text");
				sourceId = launchIntent.getIntExtra("source", 0);
				String imagePath = null;
				try {
					if (imageUri != null) {
						if (imageUri.getPath().length() != 0) {
							// file URIs carry the path directly; other URIs are resolved through
							// the content resolver's _data column.
							if (imageUri.toString().startsWith("file")) {
								imagePath = imageUri.getPath();
							} else {
								Cursor c = getContentResolver().query(
										imageUri, null, null, null, null);
								if (c != null) {
									try {
									// An empty query result, or any exception in this block, ends
									// the activity with a toast before EXIF is read.
									if (c.moveToFirst()) {
										imagePath = c.getString(c
												.getColumnIndex("_data"));
									} else {
										Methods.showToast(
												Variables.applicationContext
														.getResources()
														.getString(
																R.string.UploadPhotoEdit_java_4),
												false);
										UploadPhotoEdit.this.finish();
										UploadPhotoEdit.this
												.overridePendingTransition(
														R.anim.still_when_down,
														R.anim.roll_down);
										return;
									}
									} finally {
										c.close();
									}
								}
							}
						}
					}
				} catch (Exception e) {
					Methods.showToast(Variables.applicationContext.getResources()
							.getString(R.string.UploadPhotoEdit_java_4),
							false);
					UploadPhotoEdit.this.finish();
					UploadPhotoEdit.this.overridePendingTransition(
							R.anim.still_when_down, R.anim.roll_down);
					return;
				}
				if (Integer.parseInt(Build.VERSION.SDK) >= 5) {
					if (!TextUtils.isEmpty(imagePath)) {
						ExifUtil exif = new ExifUtil(imagePath);
						// Camera shots do not take coordinates from EXIF, but the EXIF summary is
						// still kept.
						if (uploadFrom != fromCamera && uploadType != typeCamera) {
							exifLatitude = exif.getLatitudeMicros();
							exifLongitude = exif.getLongitudeMicros();
						}
						exifData = exif.toExifData();
					}
				}
				if (exifLatitude != 255000000 && exifLongitude != 255000000) {
					latitude = exifLatitude;
					longitude = exifLongitude;
				}
			}

			// Maps source and type to publishFlag and sourceType. Source 2 with type 1 gives 361
			// and sourceType 1; source 1 with type 1 gives 365 and sourceType 3. In result mode
			// the extras are not read and uploadFrom stays 0, so only sourceType is set, to 2 when
			// uploadType is 0.
			if (uploadFrom != fromCamera) {
				if (uploadFrom == fromShare) {
					if (uploadType == typeCamera) {
						publishFlag = 361;
					} else {
						publishFlag = 362;
					}
				} else if (uploadFrom == fromPoi) {
					if (uploadType == typeCamera) {
						publishFlag = 363;
					} else {
						publishFlag = 364;
					}
				} else if (uploadFrom == sourceSeven) {
					if (uploadType == typeCamera) {
						publishFlag = 361;
					} else {
						publishFlag = 362;
					}
				} else if (uploadFrom == sourceEight) {
					publishFlag = 10106;
				} else if (uploadFrom == fromWeb) {
					publishFlag = 621;
				}
				if (uploadType == typeCamera) {
					sourceType = typeCamera;
				} else {
					sourceType = 2;
				}
			} else {
				if (uploadFrom == fromCamera) {
					if (uploadType == typeCamera) {
						publishFlag = 365;
						sourceType = 3;
					} else {
						publishFlag = 366;
						sourceType = 4;
					}
				}
			}
		}// end if(launchIntent != null)
	}

	/**
	 * Set at the end of onCreate; it stays null if onCreate returned early at the login check.
	 */
	private ViewGroup topContainer;

	@Override
	public final ViewGroup getHeaderView() {
		return topContainer;
	}

	private ViewGroup bottomContainer;

	@Override
	protected final ViewGroup getFooterView() {
		return bottomContainer;
	}
}
