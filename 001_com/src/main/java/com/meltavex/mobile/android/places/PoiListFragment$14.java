/*
 * Wraps the fragment's refreshAdapterData as a Runnable, so it can be handed to a thread or
 * handler.
 */
package com.meltavex.mobile.android.places;

class PoiListFragment$14 implements Runnable {
    private PoiListFragment fragment;

    PoiListFragment$14(PoiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshAdapterData();
    }
}
