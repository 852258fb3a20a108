/*
 * Click handler for the photo source dialog: item 0 opens the camera and item 1 the gallery. When
 * uploadFrom is 5 it uses the crop request codes (104 for the camera, 103 for the gallery),
 * otherwise the plain ones (102, 101); when uploadFrom is 7 it also logs an action code first.
 */
package com.meltavex.mobile.android.base;

import android.content.DialogInterface;
import android.os.Environment;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class PhotoUploadLogic$2 implements DialogInterface.OnClickListener {
    private PhotoUploadLogic logic;

    PhotoUploadLogic$2(PhotoUploadLogic photoUploadLogic) {
        this.logic = photoUploadLogic;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Only the camera path requires mounted external storage, since startCamera
                // creates its output file there; the gallery path has no such check.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (logic.uploadFrom == 5) {
                        logic.startCamera(104);
                    } else {
                        if (logic.uploadFrom == 7) {
                            Methods.incrementActionLog("12003");
                        }
                        logic.startCamera(102);
                    }
                } else {
                    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.no_sdcard), false);
                }
                break;
            case 1:
                if (logic.uploadFrom == 5) {
                    logic.startGallery(103);
                } else {
                    if (logic.uploadFrom == 7) {
                        Methods.incrementActionLog("12004");
                    }
                    //选择相册
                    logic.startGallery(101);
                }
                break;
            default:
                break;
        }
    }
}
