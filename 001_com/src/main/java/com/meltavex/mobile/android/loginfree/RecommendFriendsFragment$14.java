/*
 * Click handler that opens the gender single-choice dialog and preselects the item matching the
 * fragment's selectedGender.
 */
package com.meltavex.mobile.android.loginfree;

import android.os.Handler;
import android.view.View;
import com.meltavex.mobile.android.R;

class RecommendFriendsFragment$14 implements View.OnClickListener
{
    Handler handler;
    final RecommendFriendsFragment fragment;
    /**
     * Kept across clicks and starts at 0. It stays unchanged when selectedGender is null or
     * matches neither item, so the first item is preselected by default.
     */
    private int selectedIndex;
    
    RecommendFriendsFragment$14(final RecommendFriendsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.fragment.selectedGender != null) {
            if (this.fragment.selectedGender.equals(this.fragment.sexItems[0])) {
                this.selectedIndex = 0;
            }
            else if (this.fragment.selectedGender.equals(this.fragment.sexItems[1])) {
                this.selectedIndex = 1;
            }
        }
        // The same itemsDialogBuilder also serves the grade dialog, so the title, items and
        // listener are set again on every click before it is shown.
        this.fragment.itemsDialogBuilder.setTitle(this.fragment.activity.getResources().getString(R.string.v5_0_1_guide_gender)).setSingleChoiceItems(this.fragment.sexItems, this.selectedIndex, new RecommendFriendsFragment$14$1(this));
        this.fragment.itemsDialogBuilder.show();
    }
}
