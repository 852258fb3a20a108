/*
 * Handles the two options of an upload dialog. Each starts a photo upload on the hosting
 * BaseActivity with the edit text content and the fragment's uploadType.
 */
package com.meltavex.mobile.android.publisher;

import android.content.DialogInterface;
import android.os.Environment;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;

class InputPublisherFragment$18 implements DialogInterface.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$18(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String content = this.fragment.views.editText.getText().toString();
        switch (which) {
            case 0:
                // Index 0 needs external storage in the mounted state and otherwise only shows a
                // toast.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    // uploadType 5 uses code 104 and an empty path; other types use code 102 and
                    // the fragment's path.
                    if (this.fragment.uploadType == 5) {
                        ((BaseActivity) this.fragment.activity).startPhotoUploadTask(104, content, false, this.fragment.uploadType, "");
                        return;
                    }
                    ((BaseActivity) this.fragment.activity).startPhotoUploadTask(102, content, false, this.fragment.uploadType, this.fragment.path);
                    return;
                }
                Methods.showToast(this.fragment.resources.getString(R.string.pub_sdcard_unmount), false);
                return;
            case 1:
                // Index 1 has no storage check and uses startDelayedPhotoUpload: code 103 with an
                // empty path for uploadType 5, code 101 with the fragment's path otherwise.
                if (this.fragment.uploadType == 5) {
                    ((BaseActivity) this.fragment.activity).startDelayedPhotoUpload(103, content, false, this.fragment.uploadType, "");
                    return;
                } else {
                    ((BaseActivity) this.fragment.activity).startDelayedPhotoUpload(101, content, false, this.fragment.uploadType, this.fragment.path);
                    return;
                }
            default:
                return;
        }
    }
}
