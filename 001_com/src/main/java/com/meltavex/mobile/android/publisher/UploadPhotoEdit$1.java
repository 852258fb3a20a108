/*
 * Click handler for the album selector. When the editor was opened with upload source 5, it only
 * shows a toast and no album can be chosen. For any other source, it opens the album selection
 * fragment over the editor.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class UploadPhotoEdit$1 implements View.OnClickListener {
    private UploadPhotoEdit activity;

    UploadPhotoEdit$1(UploadPhotoEdit edit) {
        this.activity = edit;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.uploadFrom == 5) {
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.UploadPhotoEdit_java_2), false);
        } else {
            TerminalIndependenceActivity.startFragment(this.activity, SelectAlbumFragment.class, true, true, 1);
        }
    }
}
