/*
 * Handler for tabs bar messages: while scrolling is enabled, msg.what becomes currentTab, and the
 * pager moves there only if it is a valid page index.
 */
package com.meltavex.mobile.android.ui.base;

import android.os.Handler;
import android.os.Message;

class BaseTabsFragment$1 extends Handler {
    private BaseTabsFragment owner;

    BaseTabsFragment$1(BaseTabsFragment tabsFragment) {
        owner = tabsFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if ((owner).scrollEnabled) {
            int tabIndex = msg.what;
            (owner).currentTab = tabIndex;
            if (tabIndex < (owner).pagerAdapter.getCount() && tabIndex >= 0) {
                (owner).viewPager.setCurrentItem(tabIndex);
            }
        }
    }
}
