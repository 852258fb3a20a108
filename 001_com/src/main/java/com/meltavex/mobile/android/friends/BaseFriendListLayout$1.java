/*
 * Click handler for the find-friend header row that BaseFriendListLayout adds to the list. Each
 * click logs action code 10129 and then opens SearchFriendFragment through the layout's activity.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.search.SearchFriendFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;

class BaseFriendListLayout$1 implements View.OnClickListener {
    /**
     * This is read on every click, so startFragment gets whatever activity the layout holds at
     * that moment.
     */
    private BaseFriendListLayout layout;

    BaseFriendListLayout$1(BaseFriendListLayout friendListLayout) {
        this.layout = friendListLayout;
    }

    @Override
    public void onClick(View v) {
        Methods.incrementActionLog(String.valueOf(10129));
        TerminalIndependenceActivity.startFragment(this.layout.activity, SearchFriendFragment.class, true, false, -1);
    }
}
