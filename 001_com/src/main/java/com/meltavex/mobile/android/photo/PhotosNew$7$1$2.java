/*
 * Cancel listener for the album password view: cancelling closes the whole activity with the
 * pop-back transition, so no photo list is shown.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.PasswordInputView;

class PhotosNew$7$1$2 implements PasswordInputView.OnCancelListener {
    private PhotosNew$7$1 owner;

    PhotosNew$7$1$2(PhotosNew$7$1 runnable) {
        this.owner = runnable;
    }
    @Override
    public final void onCancel() {
        owner.owner.activity.finish();
        owner.owner.activity.overridePendingTransition(R.anim.slide_fade_front_back_pop_back, R.anim.slide_fade_front_back_pop_front);
    }
}
