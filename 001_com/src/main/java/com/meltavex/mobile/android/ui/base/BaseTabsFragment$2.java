/*
 * Timer task, run on the Timer's thread, that calls the selected tab fragment's show listener if
 * it has one; showSelectedTab schedules it.
 */
package com.meltavex.mobile.android.ui.base;

import java.util.TimerTask;

class BaseTabsFragment$2 extends TimerTask {
    private BaseTabsFragment owner;

    BaseTabsFragment$2(BaseTabsFragment tabsFragment) {
        owner = tabsFragment;
    }

    @Override
    public void run() {
        BaseFragment.OnShowListener listener = 
        	owner.fragments[owner.selectedTab].getShowListener();
        if (listener != null) {
            listener.onShow();
        }
    }
}
