/*
 * Click listener of the register button: it submits the phone number stored in Variables, with the
 * text of registerNumberEdit as the password. The text is passed exactly as typed, even when it is
 * empty.
 */
package com.meltavex.mobile.android.loginfree;

import android.view.View;

import com.meltavex.mobile.android.utils.Variables;

/**
 * Registers the phone number shown with the password typed beside it.
 */
class RecommendFriendsFragment$9 implements View.OnClickListener
{
    private RecommendFriendsFragment fragment;

    RecommendFriendsFragment$9(final RecommendFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.submitAccount(Variables.phoneNumber, this.fragment.registerNumberEdit.getText().toString());
    }
}
