/*
 * Serves pages straight from the owner's fragments array and takes its count from pageCount, so
 * setting pageCount to 0 empties the pager without touching the array.
 */
package com.meltavex.mobile.android.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class BaseTabsFragment$MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
	private BaseTabsFragment owner;
    
	public BaseTabsFragment$MyFragmentStatePagerAdapter(BaseTabsFragment fragment, FragmentManager fm) {
		super(fm);
		owner = fragment;
	}

	@Override
    public final Fragment getItem(int position) {
        return owner.fragments[position];
    }

    @Override
    public final int getCount() {
        return owner.pageCount;
    }
}
