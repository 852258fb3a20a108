/*
 * Models one section of a sectioned places list: an optional title, a vector of places feed models
 * and an optional footer view. addItemsTo flattens the section into the owning adapter's row
 * vector and inflates a header layout for the title. Every mutator except clearModels asks that
 * adapter to rebuild its rows through refreshVisibleHolders.
 */
package com.meltavex.mobile.android.places;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.util.Iterator;
import java.util.Vector;

class SectionListAdapter$ListSection{

    private String title;

    /**
     * Holds PlacesFeedDataModel objects; setModels stores the caller's vector itself, so later
     * changes to that vector show up here.
     */
    private Vector models;

    private View footerView;

    private SectionListAdapter adapter;

    private boolean footerVisible = true;

    private boolean titleVisible = true;


    /**
     * The section starts with an empty model vector, and models arrive later through addModels or
     * setModels.
     */
    public SectionListAdapter$ListSection(String title,PlacesFeedDataModel[] models,View footer,SectionListAdapter adaper)
    {
        this.title=title;
        this.footerView = footer;
        this.adapter = adaper;
        this.models = new Vector();
    }

    /**
     * Counts the rows the section would contribute: its models, plus one for a visible title and
     * one for a visible footer. For example, 3 models with both title and footer shown give 5.
     */
    private int getItemCount()
    {
        int count = models == null ? 0 : models.size();
        if (title != null && titleVisible) count += 1;
        if (footerView != null && footerVisible) count += 1;
        return count;
    }

    public final Vector getModels(){
        return this.models;
    }

    public final void addItemsTo(Vector result)
    {
        // The header row is skipped while the section has no models, but a visible footer is still
        // appended below.
        if (title != null && titleVisible && models.size()!= 0)
        {
            LinearLayout view = (LinearLayout)adapter.baseActivity.getLayoutInflater().inflate(R.layout.take_photos_friends_header, null);
            TextView label = (TextView) view.findViewById(R.id.header_label);
            label.setText(title);
            result.add(view);
        }
        if (models != null)
        {

            Object obj;
            for (Iterator iterator = models.iterator(); iterator.hasNext(); result.add(obj))
                obj = (PlacesFeedDataModel) iterator.next();

        }
        if (footerView != null && footerVisible)
            result.add(footerView);
    }

    public final void setFooterVisible(boolean visible)
    {
        footerVisible = visible;
        adapter.refreshVisibleHolders();
    }

    public final void addModels(PlacesFeedDataModel[] newModels)
    {
        if (newModels != null)
        for (int i = 0; i < newModels.length; i++) {
            PlacesFeedDataModel event = newModels[i];
                models.add(event);
        }

        adapter.refreshVisibleHolders();
    }

    public final void clearModels()
    {
        // No refresh is posted here, so the adapter keeps showing the old rows until another
        // change triggers refreshVisibleHolders.
        models.clear();
    }

    public final void setModels(Vector events)
    {
        models = events;
        adapter.refreshVisibleHolders();
    }

    public final void setTitleVisible(boolean visible)
    {
        titleVisible = visible;
        adapter.refreshVisibleHolders();
    }


}
