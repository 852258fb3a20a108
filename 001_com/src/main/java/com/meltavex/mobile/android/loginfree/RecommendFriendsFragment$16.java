/*
 * Click handler that opens the grade single-choice dialog. It preselects the item whose label
 * equals the fragment's selectedStage.
 */
package com.meltavex.mobile.android.loginfree;

import android.os.Handler;
import android.view.View;
import com.meltavex.mobile.android.R;

class RecommendFriendsFragment$16 implements View.OnClickListener
{
    Handler handler;
    final RecommendFriendsFragment fragment;
    /**
     * Persists between clicks and starts at 0. It stays unchanged if selectedStage is null or
     * equals none of the four items, so the first item is the default.
     */
    private int selectedIndex;
    
    RecommendFriendsFragment$16(final RecommendFriendsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.fragment.selectedStage != null) {
            if (this.fragment.selectedStage.equals(this.fragment.gradeItems[0])) {
                this.selectedIndex = 0;
            }
            else if (this.fragment.selectedStage.equals(this.fragment.gradeItems[1])) {
                this.selectedIndex = 1;
            }
            else if (this.fragment.selectedStage.equals(this.fragment.gradeItems[2])) {
                this.selectedIndex = 2;
            }
            else if (this.fragment.selectedStage.equals(this.fragment.gradeItems[3])) {
                this.selectedIndex = 3;
            }
        }
        // itemsDialogBuilder is shared with the gender dialog, so the title, items and listener
        // are all replaced before show. Without this, the previous dialog's settings would remain.
        this.fragment.itemsDialogBuilder.setTitle(this.fragment.activity.getResources().getString(R.string.v5_0_1_guide_stage)).setSingleChoiceItems(this.fragment.gradeItems, this.selectedIndex, new RecommendFriendsFragment$16$1(this)).show();
    }
}
