package com.meltavex.mobile.android.web.branches.api_11;

import android.app.Activity;
import android.view.Window;

public class HardwareAccelerate {
	public static void enableHardwareAccelerated(Activity activity) {
		// 16 * 1024 * 1024 is 0x01000000, a single bit; addFlags ORs it into the existing flags.
		activity.getWindow().addFlags(16 * 1024 * 1024);
	}

	public static void enableHardwareAccelerated(Window window) {
		window.addFlags(16 * 1024 * 1024);
	}
}
