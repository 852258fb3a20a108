package com.meltavex.mobile.android.ui.base;

import android.os.AsyncTask;

class BaseTabsFragment$setAdapterTask extends AsyncTask{
    private BaseTabsFragment owner;

    BaseTabsFragment$setAdapterTask(BaseTabsFragment tabsFragment) {
        owner = tabsFragment;
    }

    @Override
    protected Object doInBackground(Object[] obj) {
        // No background work happens here. Its only effect is that setAdapter runs later on the
        // main thread, when viewPager may already be null, and after a tab selected before it.
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (owner.viewPager != null) {
            owner.viewPager.setAdapter(owner.pagerAdapter);
            // A tab selected while the pager had no adapter is shown now.
            owner.viewPager.setCurrentItem(owner.currentTab, false);
        }
    }
}
