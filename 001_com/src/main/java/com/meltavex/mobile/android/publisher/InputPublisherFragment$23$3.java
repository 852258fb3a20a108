/*
 * Click handler that opens the POI list only when the fragment's path is empty, with the same
 * arguments InputPublisherFragment$23$2 builds.
 */
package com.meltavex.mobile.android.publisher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.places.PoiListFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;

class InputPublisherFragment$23$3 implements View.OnClickListener {
    private InputPublisherFragment$23 outer;

    InputPublisherFragment$23$3(InputPublisherFragment$23 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // A non-empty path makes the click do nothing.
        if (TextUtils.isEmpty(this.outer.fragment.path)) {
            Bundle args = new Bundle();
            args.putLong("paramLat", this.outer.fragment.gpsLat);
            args.putLong("paramLon", this.outer.fragment.gpsLon);
            args.putLong("photoLat", this.outer.fragment.lat);
            args.putLong("photoLon", this.outer.fragment.lon);
            args.putInt("d", this.outer.fragment.deflectValue);
            args.putString("from", PoiListFragment.fromRapidPub);
            args.putString("poiData", this.outer.fragment.poiData);
            args.putString("lbsData", this.outer.fragment.lbsData);
            args.putInt("htf", 383);
            args.putString("title", null);
            // locationJson must be non-null here, because its place_id and place_name are read
            // without a check.
            args.putString("selectedPid", this.outer.fragment.locationJson.getString("place_id"));
            args.putString("selectedPname", this.outer.fragment.locationJson.getString("place_name"));
            TerminalIndependenceActivity.startFragmentWithArgs(this.outer.fragment.activity, PoiListFragment.class, args, true, true, 128);
        }
    }
}
