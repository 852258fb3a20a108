/*
 * Click handler that, while completeInfoPopup is showing, copies the trimmed name and the gender,
 * birthday and grade button labels into the fragment's saved fields. It then logs the name and
 * gender and dismisses the popup.
 */
package com.meltavex.mobile.android.loginfree;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class RecommendFriendsFragment$13 implements View.OnClickListener
{
    private RecommendFriendsFragment fragment;

    RecommendFriendsFragment$13(final RecommendFriendsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        // When the popup is absent or hidden the click does nothing, and the saved fields keep
        // their earlier values.
        if (this.fragment.completeInfoPopup != null && this.fragment.completeInfoPopup.isShowing()) {
            this.fragment.savedName = this.fragment.userNameEdit.getText().toString().trim();
            this.fragment.savedSex = this.fragment.sexButton.getText().toString().trim();
            this.fragment.savedBirthday = this.fragment.birthdayButton.getText().toString().trim();
            this.fragment.savedGrade = this.fragment.gradeButton.getText().toString().trim();
            Methods.reservedLog(this, "tag", "nameTxt = " + this.fragment.savedName + "  genderTxt = " + this.fragment.savedSex);
            this.fragment.completeInfoPopup.dismiss();
        }
    }
}
