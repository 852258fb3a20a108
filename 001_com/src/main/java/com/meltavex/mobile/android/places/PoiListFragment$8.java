/*
 * Handles the search box's keyboard action; the return value tells the text view whether the
 * action was consumed.
 */
package com.meltavex.mobile.android.places;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's search key closes the keyboard and searches the server.
 */
class PoiListFragment$8 implements TextView.OnEditorActionListener {
    private PoiListFragment fragment;

    PoiListFragment$8(PoiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String key = v.getText().toString().trim();
        // Blank text is not consumed, so the keyboard's default action runs and nothing is
        // searched.
        if (key.length() == 0) {
            return false;
        }
        fragment.hideKeyboard();
        // The load starts through the footer load row, not by calling the search directly.
        fragment.footerLoadMoreView.loadMore();
        return true;
    }
}
