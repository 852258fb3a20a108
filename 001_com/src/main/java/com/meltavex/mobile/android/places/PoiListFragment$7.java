/*
 * Runs a local search after each complete edit, with surrounding spaces trimmed; the before and
 * during hooks do nothing.
 */
package com.meltavex.mobile.android.places;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each change of the search text narrows the list to the matching places.
 */
class PoiListFragment$7 implements TextWatcher {
    private PoiListFragment fragment;

    PoiListFragment$7(PoiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Trimmed, so text of spaces only searches with an empty key, which matches every nearby
        // place.
        PoiListFragment.searchPois(fragment, s.toString().trim());
    }
}
