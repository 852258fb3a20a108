package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meltavex.mobile.android.utils.Variables;

/**
 * Checks and input-method helpers shared by the chat screens.
 */
public class ChatUtil {

	/** An active network that is available and connected; none counts as unavailable. */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo netInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return netInfo != null && netInfo.isAvailable() && netInfo.isConnected();
	}

	public static boolean isSdcardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** A voice file can be fetched: storage to keep it and a network to fetch it over. */
	public static boolean canDownload(Context context) {
		return isSdcardAvailable() && isNetworkAvailable(context);
	}

	public static boolean canAutoDownload() {
		return canDownload(Variables.applicationContext);
	}

	public static void showSoftInput(EditText editText, InputMethodManager inputMethodManager) {
		editText.requestFocus();
		inputMethodManager.showSoftInput(editText, 0);
	}

	public static void hideSoftInput(EditText editText, InputMethodManager inputMethodManager) {
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
