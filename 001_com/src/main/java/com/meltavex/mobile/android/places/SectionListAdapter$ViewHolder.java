/*
 * A newsfeed holder built for the given activity that also keeps a reference to the section
 * adapter that created it.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.ui.base.BaseActivity;

class SectionListAdapter$ViewHolder extends NewsfeedHolder
{
    private SectionListAdapter owner;

    public SectionListAdapter$ViewHolder(SectionListAdapter owner, BaseActivity activity)
    {
        super(activity);
        this.owner = owner;
    }


}
