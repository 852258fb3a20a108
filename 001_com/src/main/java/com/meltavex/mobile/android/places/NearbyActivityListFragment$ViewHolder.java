/*
 * Package-visible holder of one row's child views; the constructor keeps nothing from the
 * fragment, and each field stays null until set from outside.
 */
package com.meltavex.mobile.android.places;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one nearby activity row.
 */
class NearbyActivityListFragment$ViewHolder {
    View separator;
    TextView supplierName;
    ImageView logo;
    TextView activityName;
    TextView eventSource;
    TextView price;
    TextView oldPrice;
    ImageView eventIcon;
    TextView distance;

    NearbyActivityListFragment$ViewHolder(NearbyActivityListFragment fragment) {
    }
}
