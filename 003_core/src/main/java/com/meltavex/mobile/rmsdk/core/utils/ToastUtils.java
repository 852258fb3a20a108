package com.meltavex.mobile.rmsdk.core.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	private static ToastUtils gToastUtils;
	private Context mContext;
	private Toast mToast;

	public synchronized static ToastUtils getInstance(Context context) {

		if (gToastUtils == null) {
			gToastUtils = new ToastUtils(context);
		}

		return gToastUtils;
	}

	public void showTips(String s) {
		if (mToast == null)
			mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
		Toast toast = mToast;
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setText(s);
		toast.show();
	}

	private ToastUtils(Context context) {
		this.mContext = context;
	}
}
