/*
 * UI-thread task that hides the fragment's loading view if it is still showing.
 */
package com.meltavex.mobile.android.places;

class PoiListFragment$11 implements Runnable {
    private PoiListFragment fragment;

    PoiListFragment$11(PoiListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        if (this.fragment.isViewShowing())
            this.fragment.hideView();
    }
}
