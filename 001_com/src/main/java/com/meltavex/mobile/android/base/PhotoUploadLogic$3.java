/*
 * Shows the cropping-canceled toast; PhotoUploadLogic runs it on the UI thread when a gallery pick
 * returns cancelled.
 */
package com.meltavex.mobile.android.base;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class PhotoUploadLogic$3 implements Runnable {
    private PhotoUploadLogic logic;

    PhotoUploadLogic$3(PhotoUploadLogic photoUploadLogic) {
    }

    public void run() {
        Methods.showToast(Variables.applicationContext.getResources().getString(R.string.cropping_canceled), false);
    }
}
