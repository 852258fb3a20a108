/*
 * Gives the page one callable method, which launches the system camera activity from the app's
 * current activity.
 */
package com.meltavex.mobile.android.web.plugins;

import android.content.Intent;
import android.provider.MediaStore;

import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.web.reflect.JSMethod;
import com.meltavex.mobile.android.web.reflect.PluginWrapper;

/**
 * Lets a page open the camera: camera.capture().
 */
public class CameraPlugin extends PluginWrapper {
	@JSMethod(name = "capture")
	private void capture() {
		// The camera is started without asking for a result, so no captured image is handed back
		// here.
		VarComponent.getActivity().startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
	}
}
