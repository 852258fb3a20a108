/*
 * OK listener for the album password view: it copies the typed password into the activity and,
 * when one is returned, reloads the photo list with it and hides the view.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.ui.PasswordInputView;

class PhotosNew$7$1$1 implements PasswordInputView.OnOkListener {
    private PhotosNew$7$1 owner;
    PhotosNew$7$1$1(PhotosNew$7$1 runnable) {
        this.owner = runnable;
    }
    @Override
    public final void onOk() {
        owner.owner.activity.password = owner.owner.activity.passwordInput.getPassword();
        if (owner.owner.activity.password != null) {
            owner.owner.activity.loadPhotoList();
            owner.owner.activity.passwordInput.hide();
        }
    }
}
