/*
 * Holds one row's click listener, icon, count, text and selection state; enabled defaults to true.
 */
package com.meltavex.mobile.android.ui.base;

import android.graphics.drawable.Drawable;
import android.view.View;

public class CowItemHolder {
    public View.OnClickListener clickListener;

    public Drawable icon;

    public int count;

    public String text;

    public boolean selected;

    public boolean enabled = true;
}
