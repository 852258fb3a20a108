/*
 * Shows the no-server error toast; PhotoUploadLogic runs it on the UI thread when a gallery pick
 * ends with neither OK nor cancel.
 */
package com.meltavex.mobile.android.base;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class PhotoUploadLogic$4 implements Runnable {
    private PhotoUploadLogic logic;

    PhotoUploadLogic$4(PhotoUploadLogic photoUploadLogic) {
    }

    public void run() {
        Methods.showToast(Variables.applicationContext.getResources().getString(R.string.up_no_server_error), false);
    }
}
