/*
 * Submit handler for the profile form. It copies the trimmed name, gender, birthday and grade
 * texts into the fragment's saved fields and maps English gender labels to fixed escaped labels.
 * It then validates the fields in order and stops at the first failure with a toast. When every
 * check passes it calls ServiceProvider.fillInfo with a RecommendFriendsFragment$17$1 callback.
 */
package com.meltavex.mobile.android.loginfree;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;

import java.util.regex.Pattern;

class RecommendFriendsFragment$17 implements View.OnClickListener
{
    final RecommendFriendsFragment fragment;

    RecommendFriendsFragment$17(final RecommendFriendsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        this.fragment.savedName = this.fragment.userNameEdit.getText().toString().trim();
        this.fragment.savedSex = this.fragment.sexButton.getText().toString().trim();
        this.fragment.savedBirthday = this.fragment.birthdayButton.getText().toString().trim();
        this.fragment.savedGrade = this.fragment.gradeButton.getText().toString().trim();
        Methods.reservedLog(this, "tag", "genderTxt :" + this.fragment.savedSex);
        // Only the exact labels "Male" and "Female" are mapped. Any other text, including the
        // already mapped labels, passes through unchanged.
        if (this.fragment.savedSex.equals("Male")) {
            this.fragment.savedSex = "\u7537\u751f";
        }
        else if (this.fragment.savedSex.equals("Female")) {
            this.fragment.savedSex = "\u5973\u751f";
        }
        if (this.fragment.savedName.length() == 0) {
            // Checks run in a fixed order (name present, name characters, gender, birthday,
            // birthday not in the future, grade), so only the first problem is reported.
            Methods.showToast(this.fragment.activity.getResources().getString(R.string.v5_0_1_guide_register_account_no_null), true);
        }
        else if (!Pattern.compile("^[\u4e00-\u9fa5A-Za-z]+$").matcher(this.fragment.savedName).matches()) {
            Methods.showToast(this.fragment.activity.getResources().getString(R.string.v5_0_1_guide_completeinfo_noright), true);
        }
        else if (this.fragment.savedSex.length() == 0) {
            Methods.showToast(this.fragment.activity.getResources().getString(R.string.v5_0_1_guide_get_your_gender), true);
        }
        else if (this.fragment.savedBirthday.length() == 0) {
            Methods.showToast(this.fragment.activity.getResources().getString(R.string.v5_0_1_guide_set_your_birthday), true);
        }
        // Birthday may not lie in the future
        else if (this.fragment.year > this.fragment.calendar.get(1)) {
            Methods.showToast(this.fragment.activity.getResources().getString(R.string.v5_0_1_guide_complete_person_info_birthday_hint), false);
        }
        else {
            // calendar.get(1), get(2) and get(5) are YEAR, zero-based MONTH and DAY_OF_MONTH. The
            // stored month is also zero-based, so the two can be compared directly. For example,
            // in the current year a picked month index of 6 against a current index of 5 is
            // rejected.
            if (this.fragment.year == this.fragment.calendar.get(1)) {
                if (this.fragment.month > this.fragment.calendar.get(2)) {
                    Methods.showToast(this.fragment.activity.getResources().getString(R.string.v5_0_1_guide_complete_person_info_birthday_hint), false);
                    return;
                }
                // Within the current month, only a day after today's day is rejected, so today's
                // date itself passes.
                if (this.fragment.month == this.fragment.calendar.get(2) && this.fragment.day > this.fragment.calendar.get(5)) {
                    Methods.showToast(this.fragment.activity.getResources().getString(R.string.v5_0_1_guide_complete_person_info_birthday_hint), false);
                    return;
                }
            }
            if (this.fragment.savedGrade.length() == 0) {
                Methods.showToast(this.fragment.activity.getResources().getString(R.string.v5_0_1_guide_set_your_stage), true);
            }
            else {
                // The month is sent as month + 1 because it was stored zero-based. The stage code
                // chosen in the grade dialog goes along with it.
                ServiceProvider.fillInfo(new RecommendFriendsFragment$17$1(this), this.fragment.savedName, this.fragment.savedSex, this.fragment.year, this.fragment.month + 1, this.fragment.day, this.fragment.stage, false);
            }
        }
    }
}
