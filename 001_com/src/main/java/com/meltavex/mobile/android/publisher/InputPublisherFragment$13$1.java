/*
 * Runs on the UI thread with a privacy reply. On a good reply it stores privacy_level into the
 * fragment's privacy; otherwise it shows the default toast, and only for a session error.
 */
package com.meltavex.mobile.android.publisher;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

class InputPublisherFragment$13$1 implements Runnable {
    private INetRequest request;
    private JsonObject response;
    private InputPublisherFragment$13 outer;

    InputPublisherFragment$13$1(InputPublisherFragment$13 outer, INetRequest iNetRequest, JsonObject jsonObject) {
        this.outer = outer;
        this.request = iNetRequest;
        this.response = jsonObject;
    }

    @Override
    public void run() {
        if (Methods.checkResponse(this.request, this.response)) {
            // If the value's string form is not an integer, Integer.valueOf throws and privacy
            // keeps its old value.
            this.outer.fragment.privacy = Integer.valueOf(this.response.getJsonValue("privacy_level").toString()).intValue();
            // With whisper checked, the privacy button is disabled and grayed; otherwise its state
            // is left as it was.
            if (this.outer.fragment.views.whisperCheck.isChecked()) {
                this.outer.fragment.views.privacyButton.setClickable(false);
                this.outer.fragment.views.privacyButton.setImageResource(R.drawable.location_gray_button);
                return;
            }
            return;
        }
        if (Methods.isSessionError(this.response)) {
            Methods.showDefaultToast();
        }
    }
}
