/*
 * Reacts to the sync checkbox by enabling or graying the privacy button and showing toasts. The
 * rules depend on the fragment's contentType and privacy fields.
 */
package com.meltavex.mobile.android.publisher;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

class InputPublisherFragment$14 implements CompoundButton.OnCheckedChangeListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$14(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // contentType 4 ignores every change.
        if (this.fragment.contentType == 4) {
            return;
        }
        // With privacy -1, no button state changes. A toast shows for type 5 when unchecked, and
        // for other types when checked.
        if (this.fragment.privacy == -1) {
            if (this.fragment.contentType == 5) {
                if (!isChecked) {
                    Methods.showToast(this.fragment.resources.getString(R.string.share_cant_sync_ex), false);
                    return;
                }
                return;
            } else if (isChecked) {
                Methods.showToast(this.fragment.resources.getString(R.string.share_cant_sync), false);
                return;
            } else {
                return;
            }
        }
        // For type 5, checking enables the red button; unchecking disables it, grays it and shows
        // a toast.
        if (this.fragment.contentType == 5) {
            if (isChecked) {
                this.fragment.views.privacyButton.setClickable(true);
                this.fragment.views.privacyButton.setImageResource(R.drawable.location_red_button);
                return;
            } else if (!isChecked) {
                this.fragment.views.privacyButton.setClickable(false);
                this.fragment.views.privacyButton.setImageResource(R.drawable.location_gray_button);
                Methods.showToast(this.fragment.resources.getString(R.string.share_cant_sync_ex), false);
                return;
            } else {
                return;
            }
        }
        // For other types, checking with an empty placeName disables and grays the button.
        // Checking with a place name changes nothing. Unchecking enables the button again in red.
        if (isChecked && TextUtils.isEmpty(this.fragment.placeName)) {
            this.fragment.views.privacyButton.setClickable(false);
            this.fragment.views.privacyButton.setImageResource(R.drawable.location_gray_button);
            Methods.showToast(this.fragment.resources.getString(R.string.share_cant_sync), false);
        } else if (!isChecked) {
            this.fragment.views.privacyButton.setClickable(true);
            this.fragment.views.privacyButton.setImageResource(R.drawable.location_red_button);
        }
    }
}
