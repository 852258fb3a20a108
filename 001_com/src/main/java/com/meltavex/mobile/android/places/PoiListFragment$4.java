package com.meltavex.mobile.android.places;

import android.view.View;

/**
 * The footer row creates a new place named after the search text; the result comes back under
 * request 256.
 */
class PoiListFragment$4 implements View.OnClickListener {
    private PoiListFragment fragment;

    PoiListFragment$4(PoiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CreatePoiFragment.launch(fragment.activity, fragment.latGps, fragment.lonGps, fragment.need2Deflect,
                fragment.fromSource, fragment.searchEdit.getText().toString(), 256);
    }
}
