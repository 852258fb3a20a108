/*
 * ListView for the contact screen that also moves the floating group headers. updateHeaderPosition
 * looks at the row at currentSection and writes a top margin into the layout's shared
 * headerParams, so the headers slide up as that row reaches them. Construction turns off dividers,
 * the fading edge and the scrolling cache.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ContactListView extends ListView {
    /**
     * Static, so one map serves every instance, and each new ContactListView replaces it with an
     * empty map.
     */
    public static TreeMap sectionPositions;
    private static final int HEADER_HEIGHT = 180;
    private static View sHeaderView;
    private Context context;
    private BaseFriendListLayout layout;
    private int lastScrollPosition;
    private Paint paint;
    private int scrollOffset;
    private int headerHeight;
    public List sectionTitles = new ArrayList();
    public List sectionItems = new ArrayList();
    /**
     * List position of the section row that pushes the headers up; resetSection sets it back to 0.
     */
    public int currentSection = 0;
    private int headerOffset = 0;

    public ContactListView(Context context, BaseFriendListLayout listLayout) {
        super(context);
        this.layout = listLayout;
        this.currentSection = 0;
        sectionPositions = new TreeMap();
        new Paint();
        setVerticalFadingEdgeEnabled(false);
        setScrollingCacheEnabled(false);
        setDividerHeight(0);
        setCacheColorHint(0);
    }

    public final void resetSection() {
        this.currentSection = 0;
    }

    // Pushes the floating header up while the current section's row scrolls into its place.
    protected final void updateHeaderPosition(ContactListView view) {
        if (view.getChildAt(0) != null) {
            int firstPosition = view.getPositionForView(getChildAt(0));
            // The push applies only when that row lies below the first visible row and is still on
            // screen; otherwise the headers rest at offset 0.
            if (this.currentSection > firstPosition && this.currentSection - firstPosition < getChildCount()) {
                View sectionView = getChildAt(this.currentSection - firstPosition);
                if (sectionView.getTop() <= sectionView.getHeight()) {
                    // The offset is the row's top minus its height, capped at -48 px. With
                    // firstPosition 10 and currentSection 12, child 2 with top 30 and height 60
                    // gives -30; with top 10 it gives -50, capped to -48.
                    this.headerOffset = sectionView.getTop() - sectionView.getHeight();
                    this.headerOffset = Math.max(this.headerOffset, -48);
                } else {
                    this.headerOffset = 0;
                }
            } else {
                this.headerOffset = 0;
            }
            this.layout.headerParams.setMargins(0, this.headerOffset, 0, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
