/*
 * Turns on hardware acceleration by ORing FLAG_HARDWARE_ACCELERATED into a window's flags,
 * reaching the window either directly or through the activity's getWindow.
 */
package com.meltavex.mobile.android.web.branches.api_11;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class HardwareAccelerate {
	public static void enableHardwareAccelerated(Activity activity) {
		// addFlags ORs the flag into the existing flags.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}

	public static void enableHardwareAccelerated(Window window) {
		window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}
}
