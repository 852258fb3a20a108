package com.meltavex.mobile.android.loginfree;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class RecommendFriendsFragment$13 implements View.OnClickListener
{
    private RecommendFriendsFragment fragment;

    RecommendFriendsFragment$13(final RecommendFriendsFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * Copies the four trimmed form fields into the fragment and closes the info dialog, but only
     * while it is showing; otherwise a click changes nothing.
     */
    @Override
    public void onClick(final View view) {
        if (this.fragment.infoDialog != null && this.fragment.infoDialog.isShowing()) {
            this.fragment.nameTxt = this.fragment.nameEdit.getText().toString().trim();
            this.fragment.genderTxt = this.fragment.genderText.getText().toString().trim();
            this.fragment.birthdayTxt = this.fragment.birthdayText.getText().toString().trim();
            this.fragment.stageTxt = this.fragment.stageText.getText().toString().trim();
            Methods.reservedLog(this, "tag", "nameTxt = " + this.fragment.nameTxt + "  genderTxt = " + this.fragment.genderTxt);
            this.fragment.infoDialog.dismiss();
        }
    }
}
