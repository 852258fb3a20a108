package com.meltavex.mobile.android.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;

/**
 * Plays a shared video's page: the generic fragment host showing BaseWebViewFragment with the
 * arguments it reads (titleLeft, titleMiddle, url, needDecode).
 */
public class VideoWebViewActivity extends TerminalIndependenceActivity {

	public static void show(Context context, String titleLeft, String titleMiddle, String url,
			boolean needDecode) {
		Bundle args = new Bundle();
		args.putString("titleLeft", titleLeft);
		args.putString("titleMiddle", titleMiddle);
		args.putString("url", url);
		args.putBoolean("needDecode", needDecode);
		Intent intent = new Intent(context, VideoWebViewActivity.class);
		intent.putExtra("the_show_fragment", BaseWebViewFragment.class.getName());
		intent.putExtra("the_fragment_args", args);
		context.startActivity(intent);
	}
}
