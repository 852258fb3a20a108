package com.meltavex.mobile.android.sixin;

/**
 * Off the UI thread: installs the downloaded Sixin package.
 */
class SixinDialogActivity$1$1 implements Runnable {
	private final SixinDialogActivity$1 listener;

	SixinDialogActivity$1$1(SixinDialogActivity$1 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		SixinUtils.getInstance(listener.activity).installApk(listener.activity.getApplicationContext());
	}
}
