/*
 * Pager listener that, on a page change, syncs the tabs bar, records currentTab, calls
 * onTabSelected and then the page fragment's show listener; the scroll callbacks do nothing.
 */
package com.meltavex.mobile.android.ui.base;

import android.support.v4.view.ViewPager;

class BaseTabsFragment$3 implements ViewPager.OnPageChangeListener {
    private BaseTabsFragment owner;

    BaseTabsFragment$3(BaseTabsFragment tabsFragment) {
        owner = tabsFragment;
    }

    @Override
    public final void onPageSelected(int itemIndex) {
        // The bar is only updated for a page the adapter has and that differs from the bar's
        // current index.
        if ((itemIndex >= 0 && itemIndex < owner.pagerAdapter.getCount())
                && (itemIndex != (owner).tabsBar.getCurrentIndex())) {
            (owner).tabsBar.setCurrentIndex(itemIndex);
        }
        (owner).currentTab = itemIndex;
        (owner).onTabSelected(owner.currentTab);
        BaseFragment baseFragment = owner.fragments[itemIndex];
        BaseFragment.OnShowListener svar = baseFragment.getShowListener();
        if (svar != null) {
            svar.onShow();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
