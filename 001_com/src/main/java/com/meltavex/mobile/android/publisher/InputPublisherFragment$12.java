/*
 * Opens the friend-mention picker (AtFriendsFragment), but only after checking the fragment's
 * privacy value and its mention count.
 */
package com.meltavex.mobile.android.publisher;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.AtFriendsFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;

class InputPublisherFragment$12 implements View.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$12(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Privacy -1 is checked first, so its own toast shows even when the mention limit is also
        // reached.
        if (this.fragment.privacy == -1) {
            Methods.showToast(this.fragment.resources.getString(R.string.privacy_loading_failed), false);
            return;
        }
        // Ten or more mentions block the picker. Below that, privacy must be exactly 0 or 1 for
        // the picker to open.
        if (this.fragment.mentionCount >= 10) {
            Methods.showToast(this.fragment.resources.getString(R.string.share_atmax), false);
        } else if (this.fragment.privacy != 0 && this.fragment.privacy != 1) {
            Methods.showToast(this.fragment.resources.getString(R.string.privacy_not_support), false);
        } else {
            // The picker gets the user id, the privacy value, the current mention count and a
            // fixed type of 8.
            Bundle args = new Bundle();
            args.putLong("userId", this.fragment.userId);
            args.putInt("privacy", this.fragment.privacy);
            args.putInt("currentAtCount", this.fragment.mentionCount);
            args.putInt("type", 8);
            TerminalIndependenceActivity.startFragmentWithArgs(this.fragment.activity, AtFriendsFragment.class, args, true, true, 0);
        }
    }
}
