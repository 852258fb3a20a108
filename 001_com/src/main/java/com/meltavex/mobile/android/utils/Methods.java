/*
 * Static helpers shared across the app: bitmap decoding and encoding, stream reading and closing,
 * network and storage checks, toast display, server error-code handling, and named counters kept
 * in the "action_logs" shared preferences. Toasts go through showToastIf, which posts a Methods$3
 * runnable to the application's main handler rather than touching the toast directly.
 * handleErrorCode maps a response's error_code to a localized toast and a continue or stop flag,
 * and checkResponse and isError wrap it for network callers. Code 102 unwinds
 * Variables.activityStack and reopens the desktop screen through Methods$2, guarded by
 * canHandleSessionFailure. The counter methods hold actionLogLock around their read-modify-write
 * updates.
 */
package com.meltavex.mobile.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.model.EmonticonsModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Methods{

	private static final String appName = "sampleapp";

	private static boolean loggingEnabled = false;

	/**
	 * Monitor shared by the action-log methods below.
	 */
	private static String actionLogLock = "lock";

	public static int dipToPixels(int dip) {
		// Converts dp to pixels with the density cached in Variables and adds 0.5 before
		// truncating so the result rounds: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which is 5
		// pixels.
		return (int) (dip * Variables.displayDensity + 0.5);
	}
	public static void init() {
	    
	}

	public static void prepare() {

	}
	/**
	 * 加载默认的Bitmap
	 * */
	public static Bitmap loadDefaultBitmap(Context context, int dpi) {
		// Decodes the default photo drawable. Any exception or OutOfMemoryError is swallowed, and
		// icon is still null when decoding fails, so the caller gets null.
		Bitmap icon = null;
		try {
			icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.v5_0_1_photo_default_img);
		} catch (Exception e) {
			Methods.recycleBitmap(icon);
			e.getMessage();
		} catch (OutOfMemoryError e) {
			Methods.recycleBitmap(icon);
			e.getMessage();
		}

		return icon;
	}

	/**
	 * 将字节数组转成Bitmap
	 * */
	public static Bitmap decodeBitmap(Object tag,byte[] data) {
		// BitmapFactory returns null for bytes it can't decode. A null array throws on data.length
		// inside the try and is caught, so both cases reach the caller as null.
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			Methods.recycleBitmap(bitmap);
			e.getMessage();
		} catch (OutOfMemoryError e) {
			Methods.recycleBitmap(bitmap);
			e.getMessage();
		}
		return bitmap;
	}
	private static String getJsonString(JSONObject jsonObject, String key) {
		// Returns "0.0" instead of null when the key is absent or its value can't be read.
		String value = "0.0";
		try {
			value = jsonObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	private static long getLongSafely(JSONObject jsonObject, String key) {
		// Gives 0 when the key is missing or its value can't be converted to a long.
		long value = 0;
		try {
			value = jsonObject.getLong(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	private static void putString(JSONObject jsonObject, String key, String value) {
		// Removes any existing entry, then stores the value. Null is stored as an empty string, so
		// the key is present afterward.
		if (jsonObject.has(key))
			jsonObject.remove(key);
		try {
			if (value == null) {
				jsonObject.put(key, "");
			} else {
				jsonObject.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void putInt(JSONObject jsonObject, String key, int value) {
		if (jsonObject.has(key))
			jsonObject.remove(key);
		try {
			jsonObject.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void putDouble(JSONObject jsonObject, String key, double d) {
		if (jsonObject.has(key))
			jsonObject.remove(key);
		try {
			// Values within plus or minus 0.000001 are stored as exactly 0.0: 1e-7 becomes 0.0,
			// while 0.00001 is kept.
			if (d >= -0.000001 && d <= 0.000001) {
				jsonObject.put(key, 0.0);
			} else {
				jsonObject.put(key, d);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static long parseLongSafely(String value) {
		// Returns 0 for null, empty or non-numeric text and for numbers outside the long range,
		// for example "9223372036854775808".
		long longVal = 0;
		try {
			longVal = Long.parseLong(value);
		} catch (Exception e) {
			e.printStackTrace();
			new StringBuilder("===string 2 long error=").append(value).toString();
		}
		return longVal;
	}

	private static void logDebug(String logMsg) {
	}

	public static void cleanup() {
	}

	private static void release() {

	}

	public static void recycleBitmap(Bitmap bitmap) {
		// Null and already-recycled bitmaps are skipped, so the same bitmap can be passed more
		// than once.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	private static String wrapImageTags(String[] srcs, String text) {
		// add imgtags
		for (int i = 0; i < srcs.length; i++) {
			text = text.replace(srcs[i], "<img src=\"" + srcs[i] + "\">");
		}
		return text;
	}

	public static boolean isInUidRange(long id) {
		// The range is half-open: 600000000 is inside and 700000000 is not.
		return id >= 600000000 && id < 700000000;
	}

	/** Profile type 1 is a page (ids in {@link #isInUidRange}), 2 a user. */
	public static boolean isPageType(int type) {
		return type == 1;
	}

	public static void setClickableSpan(SpannableString ss, int color, int start, int end, OnClickListener listener) {
		// With a null listener the text stays plain. Otherwise end is exclusive, and
		// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
		if (listener != null) {
			ss.setSpan(new TextViewClickableSpan(color, listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	public static boolean isValidApkFile(Context context, String apkFilePath) {
		boolean isValid = true;
		try {
			// Flag 1 is PackageManager.GET_ACTIVITIES. The file counts as valid when the package
			// manager can parse archive info from it, and a null result or any exception gives
			// false.
			PackageInfo pInfo = context.getPackageManager().getPackageArchiveInfo(apkFilePath, 1);
			if (pInfo == null) {
				isValid = false;
			}
		} catch (Exception e) {
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Checks one character at a time against the CJK Unified Ideographs range U+4E00 to U+9FA5 and
	 * stops at the first match, so "abc中" returns true on its fourth character. A null string
	 * throws.
	 */
	public static boolean containsChinese(String s) {
		boolean bRet = false;
		int nLen = s.length();
		for (int i = 0; i < nLen; i++) {
			String srcStr = String.valueOf(s.charAt(i));
			if (srcStr.matches("[\u4E00-\u9FA5]")) {
				bRet = true;
				break;
			}
		}
		return bRet;
	}

	public static boolean isNetworkAvailable(Context context, boolean isShowToast) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();

		// The device counts as offline when there is no active network or the active one reports
		// itself unavailable. The network_exception toast is queued only when isShowToast is true.
		if (networkinfo == null || !networkinfo.isAvailable()) {
			String tip = context.getResources().getString(R.string.network_exception);
			if (isShowToast) {
				Methods.showToastIf(tip, false, true);
			}
			return false;
		}
		return true;
	}

	public static void showDefaultToast() {
		Methods.showToastIf(Variables.applicationContext.getResources().getString(R.string.network_exception), false, true);
	}

	public static void showToast(CharSequence text, boolean longToast) {
		showToastIf(text, longToast, true);
	}

	public static void showToastIf(CharSequence text, boolean longToast, boolean isShow) {
	    
	    // The toast work is handed to the main handler as a Methods$3, so the toast changes later
	    // on that handler's thread, not during this call. Null text cancels the current toast
	    // there.
	    if(isShow){
	        Methods$3 r = new Methods$3(text, longToast);
	        RenrenApplication.getMainHandler().post(r);
	    }

	}

	public static String htmlEncode(String text) {
		String ret =  null;
		// Null in gives null out. Otherwise HTML special characters such as < and & are escaped.
		if (text != null) {
			ret = TextUtils.htmlEncode(text);
		}
		return ret;
	}
	public static boolean isNumeric(String str) {
		// The [0-9]* pattern alone would accept an empty string, so the isEmpty check makes null
		// and "" return false. "0123" is true, while "-1" and "1.5" are false.
		return !TextUtils.isEmpty(str) && Pattern.compile("[0-9]*").matcher(str).matches();
	}

	public static void reservedLog(Object appName, String pageName, String pageInfo) {
	}

	private static String wrapEmoticons(String status) {
		// Null status becomes "". Every key of Variables.emoticons found in the text is wrapped in
		// an img tag whose src is the key itself. With no emoticon map, the text comes back
		// unchanged.
		String ret = status == null ? "" : status;
		if (Variables.emoticons != null) {
			String[] emoticons = new String[Variables.emoticons.size()];
			Variables.emoticons.keySet().toArray(emoticons);
			if (ret != null) {
				for (int i = 0; i < emoticons.length; i++) {
					ret = ret.replace(emoticons[i], "<img src=\"" + emoticons[i] + "\">");
				}
			}
		}
		return ret;
	}

	private static String stripHtml(String text) {
		String ret = null;
		if (text != null) {
			// Parses the text as HTML and keeps only its characters: tags are dropped and entities
			// such as &amp; become &. Null stays null.
			ret = Html.fromHtml(text).toString();
		}
		return ret;
	}

	private static void setupTextSwitcher(TextSwitcher textSwitcher, final Activity activity) {
		// Set the ViewFactory of the TextSwitcher that will create TextView
		// object when asked
		textSwitcher.setFactory(new Methods$1(activity));

		// Declare the in and out animations and initialize them
		Animation in = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
		Animation out = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);

		// set the animation type of textSwitcher
		textSwitcher.setInAnimation(in);
		textSwitcher.setOutAnimation(out);
	}


	private static void loadEmoticons(Context context) {
		// The map is cleared before the query. If a row fails partway, the exception is swallowed
		// and the map keeps only the rows read before it.
		Variables.emoticons.clear();
		Cursor c = context.getContentResolver().query(EmonticonsModel.getInstance().getUri(), null, null, null, null);
		try {
			if (c.moveToFirst()) {
				int emotion_index = c.getColumnIndexOrThrow("emotion");
				int image_index = c.getColumnIndexOrThrow("img");
				do {
					// Maps each row's emotion text to a drawable decoded from its img blob.
					// decodeBitmap may return null, and the entry is still added with a drawable
					// that has no bitmap.
					BitmapDrawable emotion = new BitmapDrawable(decodeBitmap(context, c.getBlob(image_index)));
					Variables.emoticons.put(c.getString(emotion_index), emotion);
				} while (c.moveToNext());
			}
		} catch (Exception ex) {

		} finally {
			// The cursor is closed in finally whether the rows loaded or a row failed.
			c.close();
		}
	}

	public static void closeQuietly(InputStream is) {
		// Null is ignored and close failures are only printed, so this can sit in a finally block
		// without replacing an exception already in flight.
		if (is != null) {
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void closeQuietly(OutputStream os) {
		if (os != null) {
			try {
				os.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static byte[] readAllBytes(InputStream io) throws IOException {
		byte[] data = null;
		// Null input returns null. Otherwise the stream is read in 100 KB chunks until read
		// returns -1.
		if (io != null) {
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[100 * 1024];
				while (true) {
					int len = io.read(buffer);
					if (-1 == len) {
						break;
					}
					baos.write(buffer, 0, len);
				}
				data = baos.toByteArray();
			} finally {
				// The input stream is closed here as well, so the caller must not use it
				// afterward. An IOException from read still propagates after both streams are
				// closed.
				closeQuietly(io);
				closeQuietly(baos);
			}
		}
		return data;
	}

	/**
	 * 把 jpeg格式的bitmap转为byte数组。压缩质量由quality指定
	 */
	public static byte[] bitmapToJpegBytes(Bitmap bitmap, int quality) {
		ByteArrayOutputStream compressedOutStream = new ByteArrayOutputStream();
		// quality is the 0 to 100 JPEG quality that Bitmap.compress expects.
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, compressedOutStream);
		byte[] imageBytes = compressedOutStream.toByteArray();
		closeQuietly(compressedOutStream);
		return imageBytes;
	}

	/**
	 * 把 Png格式的bitmap转为byte数组
	 */
	public static byte[] bitmapToPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream compressedOutStream = new ByteArrayOutputStream();
		// PNG is lossless, so compress ignores the quality value of 100.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, compressedOutStream);
		return compressedOutStream.toByteArray();
	}

	private static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// 1: WiFi, 2: 其他网络
		int type = 2;
		if (info == null) {
			return type;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			type = 1;
		}

		return type;
	}

	private static int getCarrierType(Context context) {
		TelephonyManager iPhoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = iPhoneManager.getSubscriberId() == null ? "" : iPhoneManager.getSubscriberId();
		// Maps the subscriber ID prefix to 1, 2 or 3. Unmatched or missing IDs fall back to 1, the
		// same value as the first prefix group.
		int type = 1;
		if (imsi.startsWith("46000") || imsi.startsWith("46602")) { // 中国移动
			type = 1;
		} else if (imsi.startsWith("46001")) { // 中国联通
			type = 2;
		} else if (imsi.startsWith("46003")) { // 中国电信
			type = 3;
		}
		return type;
	}

	public static boolean isSdkAtLeast(int level) {
		try {
			// Build.VERSION.SDK holds the API level as text. If it can't be parsed, the method
			// returns false. With level 7 on API 8, the result is true.
			int sdkInt = Integer.parseInt(android.os.Build.VERSION.SDK);
			if (sdkInt >= level) {
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 判断SDK版本是否不低于7
	 */
	public static boolean isSdkAtLeastEclair() {
		return isSdkAtLeast(7);
	}

	public static void openUrl(String url, Context c) {
		// Starts whichever activity handles ACTION_VIEW for the parsed URI. If no activity can
		// handle it, startActivity throws to the caller.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		c.startActivity(intent);
	}

	public static boolean isSessionError(JsonObject jsonObject) {
		long errorCode = jsonObject.getLong("error_code");
		// -97 and -99 are the session-error codes. The default branch of handleErrorCode also
		// shows no toast for these two.
		return errorCode == -97 || errorCode == -99;
	}
	/**
	 * Set to false while a 102 failure is being handled, so repeated failures don't unwind the
	 * stack again. Methods$2 sets it back to true after starting the desktop screen.
	 */
	public static boolean canHandleSessionFailure = true;
	/**
	 * 处理错误信息， 返回true继续， false中断
	 */
	public static boolean handleErrorCode(JsonObject jsonObject, boolean showToast) {
		// Returns true to continue and false to stop. Each listed code shows its own string
		// resource, or the server's error_msg for code 10, when showToast is true. -9000, -90 and
		// 10006 stop without a toast. Any other nonzero code shows error_msg unless it is -97 or
		// -99, and 0 continues. For example, 20002 shows Methods_java_29 and returns false.
		int errorCodeInt = (int) jsonObject.getLong("error_code");
		// error_msg is read up front because code 10 and the default branch display the server's
		// own text.
		String errorMsg = jsonObject.getString("error_msg");
		boolean isContinous = true;
		switch (errorCodeInt) {
		case -9000:
			isContinous = false;
			break;
		case -90:
			isContinous = false;
			break;
		case 10:
			showToastIf(errorMsg, false, showToast);
			isContinous = false;
			break;
		case 452:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_15), false, showToast);
			isContinous = false;
			break;
		case 10000:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_16), false, showToast);
			isContinous = false;
			break;
		case 10001:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_17), false, showToast);
			isContinous = false;
			break;
		case 10002:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_18), false, showToast);
			isContinous = false;
			break;
		case 10003:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_19), false, showToast);
			isContinous = false;
			break;
		case 10004:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_20), false, showToast);
			isContinous = false;
			break;
		case 10005:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_21), false, showToast);
			isContinous = false;
			break;
		case 10006:
			isContinous = false;
			break;
		case 10201:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_22), false, showToast);
			isContinous = false;
			break;
		case 10202:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_23), false, showToast);
			isContinous = false;
			break;
		case 10204:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_24), false, showToast);
			isContinous = false;
			break;
		case 10205:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_25), false, showToast);
			isContinous = false;
			break;
		case 10206:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_26), false, showToast);
			isContinous = false;
			break;
		case 10207:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_27), false, showToast);
			isContinous = false;
			break;
		case 10403:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_28), false, showToast);
			isContinous = false;
			break;
		case 102:
			if (canHandleSessionFailure) {
				canHandleSessionFailure = false;

				Methods.showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_11), false, showToast);

				// len is read once because each pop shrinks the stack. The loop stops one short so
				// the bottom activity survives: with 3 activities, 2 are finished here.
				int len = Variables.activityStack.size();
				// 依次移除所有Activity
				for (int i = 0; i < len - 1; i++) {
					BaseActivity activity = (BaseActivity) Variables.activityStack.pop();
					activity.finish();
				}
				if (!Variables.activityStack.empty()) {
					// The remaining bottom activity is popped as well and becomes currentActivity.
					// Methods$2 runs on its UI thread to start the desktop screen and then finish
					// it.
					Variables.currentActivity = Variables.activityStack.pop();
					if (Variables.currentActivity != null) {
						Variables.currentActivity.runOnUiThread(new Methods$2());
					}
				}

			}
			isContinous = false;
			break;
		case 200:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.NewsfeedAdapter_java_4), false, showToast);
			isContinous = false;
			break;
		case 1:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_5), false, showToast);
			isContinous = false;
			break;
		case 3:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_6), false, showToast);
			isContinous = false;
			break;
		case 4:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_4), false, showToast);
			isContinous = false;
			break;
		case 5:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_7), false, showToast);
			isContinous = false;
			break;
		case 6:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_8), false, showToast);
			isContinous = false;
			break;
		case 103:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_12), false, showToast);
			isContinous = false;
			break;
		case 104:
			// 长时间显示提示
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_13), true, showToast);
			isContinous = false;
			break;
		case 100:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_9), false, showToast);
			isContinous = false;
			break;

		case 101:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_10), false, showToast);
			isContinous = false;
			break;
		case 105:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_14), false, showToast);
			isContinous = false;
			break;
		case 20001:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.no_content_or_delete), false, showToast);
			isContinous = false;
			break;
		case 20002:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_29), false, showToast);
			isContinous = false;
			break;
		case 20003:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_3), false, showToast);
			isContinous = false;
			break;
		case 20004:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_30), false, showToast);
			isContinous = false;
			break;
		case 20006:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_31), false, showToast);
			isContinous = false;
			break;
		case 20007:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_32), false, showToast);
			isContinous = false;
			break;
		case 20008:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_33), false, showToast);
			isContinous = false;
			break;
		case 20100:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_34), false, showToast);
			isContinous = false;
			break;
		case 20101:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_35), false, showToast);
			isContinous = false;
			break;
		case 20102:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_36), false, showToast);
			isContinous = false;
			break;
		case 20103:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_37), false, showToast);
			isContinous = false;
			break;
		case 20105:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_2), false, showToast);
			isContinous = false;
			break;
		case 20106:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_38), false, showToast);
			isContinous = false;
			break;
		case 20107:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_39), false, showToast);
			isContinous = false;
			break;
		case 20109:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_40), false, showToast);
			isContinous = false;
			break;
		case 20110:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_41), false, showToast);
			isContinous = false;
			break;
		case 20200:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_42), false, showToast);
			isContinous = false;
			break;
		case 20201:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_43), false, showToast);
			isContinous = false;
			break;
		case 20202:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_44), false, showToast);
			isContinous = false;
			break;
		case 20203:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_45), false, showToast);
			isContinous = false;
			break;
		case 20300:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_31), false, showToast);
			isContinous = false;
			break;
		case 20301:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_46), false, showToast);
			isContinous = false;
			break;
		case 20400:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_47), false, showToast);
			isContinous = false;
			break;
		case 20401:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_48), false, showToast);
			isContinous = false;
			break;
		case 20500:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_49), false, showToast);
			isContinous = false;
			break;
		case 20501:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_50), false, showToast);
			isContinous = false;
			break;
		case 20502:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_51), false, showToast);
			isContinous = false;
			break;
		case 20503:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_52), false, showToast);
			isContinous = false;
			break;
		case 20504:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_53), false, showToast);
			isContinous = false;
			break;
		case 20601:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_54), false, showToast);
			isContinous = false;
			break;
		case 20701:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_1), false, showToast);
			isContinous = false;
			break;
		case 20901:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_55), false, showToast);
			isContinous = false;
			break;
		case 21101:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_56), false, showToast);
			isContinous = false;
			break;
		case 21102:
			showToastIf(Variables.applicationContext.getResources().getString(R.string.Methods_java_57), false, showToast);
			isContinous = false;
			break;
		default:
			// 0 表示成功；-97、-99 不提示
			if (errorCodeInt != 0) {
				if (errorCodeInt != -97 && errorCodeInt != -99) {
					showToastIf(errorMsg, false, showToast);
				}
				isContinous = false;
			}

		}
		return isContinous;
	}
	
	private static boolean isErrorCode20401(JsonObject jsonObject) {
		int errorCodeInt = (int) jsonObject.getLong("error_code");
		if(errorCodeInt == 20401){
			return true;
		}
		return false;
	}
	

	public static boolean isError(INetRequest request, JsonValue response) {
		// True when the response is not a JsonObject, which includes null since instanceof is
		// false for null, or when the error check says to stop. The check can show a toast as a
		// side effect.
		return !(response instanceof JsonObject) || !checkResponse(request, (JsonObject) response);
	}

	public static boolean checkResponse(INetRequest mRequest, JsonObject jsonObject) {
	    boolean isContinous = true;
        // Delegates with toasts enabled, so a failed check shows its message to the user.
        isContinous = handleErrorCode(jsonObject, true);
        return isContinous;
	}

	public static boolean hasEnoughStorage(int requiredSize) {
		String sdcard = Environment.getExternalStorageState();

		// True only when external storage is mounted and at least 10 MB is free. Free space is
		// available blocks times block size, in whole megabytes: 2,600 blocks of 4,096 bytes is
		// 10,649,600 bytes, which divides to 10 and passes.
		if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
			File target = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(target.getPath());

			// Both values are held as long so their product doesn't overflow int on large volumes.
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// 至少需要10MB可用空间
			if (10l <= (availableBlocks * blockSize) / (1024l * 1024l)) {
				return true;
			}
		}
		return false;
	}

	public static void incrementActionLog(String name) {
		// The read-modify-write runs under the lock so two threads can't both read the same count.
		// A new name starts at 1 and an existing one goes up by 1. commit writes synchronously
		// before the lock is released.
		synchronized (actionLogLock) {
			SharedPreferences preferences = Variables.applicationContext.getSharedPreferences("action_logs", Context.MODE_PRIVATE);
			int counter = 0;
			if (preferences.contains(name)) {
				counter = preferences.getInt(name, 0) + 1;
				preferences.edit().putInt(name, counter).commit();
			} else {
				preferences.edit().putInt(name, 1).commit();
			}
		}
	}

	public static void incrementActionLogWithContext(String name, Context context) {
		synchronized (actionLogLock) {
			// Same counter update as incrementActionLog, but it uses the given context to open the
			// action_logs preferences.
			SharedPreferences preferences = context.getSharedPreferences("action_logs", Context.MODE_PRIVATE);
			int counter = 0;
			if (preferences.contains(name)) {
				counter = preferences.getInt(name, 0) + 1;
				preferences.edit().putInt(name, counter).commit();
			} else {
				preferences.edit().putInt(name, 1).commit();
			}
		}
	}

	public static void addActionLog(String name, int value) {
		SharedPreferences preferences = Variables.applicationContext.getSharedPreferences("action_logs", Context.MODE_PRIVATE);
		// Adds value to the named counter, or stores value when the name is new, so a negative
		// value lowers the count. The inner synchronized uses the same lock and is reentrant, so
		// it adds no extra exclusion.
		synchronized (actionLogLock) {
			synchronized (actionLogLock) {
				if (preferences.contains(name)) {
					int counter = preferences.getInt(name, 0) + value;
					preferences.edit().putInt(name, counter).commit();
				} else {
					preferences.edit().putInt(name, value).commit();
				}
			}
		}
	}

	public static boolean isActionLogEmpty() {
		SharedPreferences preferences = Variables.applicationContext.getSharedPreferences("action_logs", Context.MODE_PRIVATE);
		// Empty means no counter has been stored since the last clearActionLogs. This read takes
		// no lock.
		return preferences.getAll().size() == 0;
	}

	public static String actionLogsToJson() {
		SharedPreferences preferences = Variables.applicationContext.getSharedPreferences("action_logs", Context.MODE_PRIVATE);
		// Builds JSON by hand from every stored counter, in the map's iteration order: counters
		// a=2 and b=5 give {"a":2,"b":5}. Keys are written without escaping, so names containing
		// quotes or backslashes would produce invalid JSON.
		StringBuffer buffer = new StringBuffer("{");
		synchronized (actionLogLock) {
			Map<String, ?> all = preferences.getAll();
			Set<? extends Map.Entry<String, ?>> entrySet = all.entrySet();
			for (Map.Entry<String, ?> entry : entrySet) {
				buffer.append("\"").append(entry.getKey()).append("\":").append(entry.getValue()).append(",");
			}
		}
		// 去掉最后一个逗号
		if (buffer.charAt(buffer.length() - 1) == ',') {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		buffer.append("}");
		return buffer.toString();
	}

	public static void clearActionLogs() {
		SharedPreferences preferences = Variables.applicationContext.getSharedPreferences("action_logs", Context.MODE_PRIVATE);
		// The clear runs under the lock, so a concurrent increment lands either wholly before the
		// clear or after it.
		synchronized (actionLogLock) {
			preferences.edit().clear().commit();
		}
	}

	public static boolean loadDefaultAccount(Context context) {

		AccountDAO accountDAO = null;

		// Returns true after copying the first account marked isdefault "1" into Variables and
		// ServiceProvider: uid, account, password, ticket, name, session key and secret. Returns
		// false when no account has that mark.
		try {
			accountDAO = (AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT);
		} catch (NotFoundDAOException ex) {
			ex.printStackTrace();
		}

		JsonObject object = accountDAO.getUserInfo(context);

		String[] accountArray = object.keys();

		if (accountArray.length > 0) {
			for (int i = 0; i < accountArray.length; i++) {
				JsonObject jsonobj = object.getJsonObject(accountArray[i]);

				if (jsonobj.getString("isdefault").equals("1")) {
					Variables.userId = jsonobj.getLong("uid");
					Variables.account = jsonobj.getString("account");
					Variables.password = jsonobj.getString("pwd");
					Variables.ticket = jsonobj.getString("ticket");
					Variables.userName = jsonobj.getString("name");
					ServiceProvider.sessionKey = jsonobj.getString("sessionkey");
					ServiceProvider.sessionSecret = jsonobj.getString("srt_key");
                    // A missing session key is replaced with "", so sessionKey is not left null
                    // once a default account loads.
                    if (ServiceProvider.sessionKey == null) {
                        ServiceProvider.sessionKey = "";
                    }
					return true;
				}
			}
		}

		return false;
	}
	
}
