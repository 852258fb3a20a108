/*
 * Builds a single friend row entirely in code. The row is a vertical layout whose top child is a
 * hidden section header, holding an index label and a spacer, and whose bottom child is a
 * horizontal row of avatar, name, flexible spacer and selection mark. The fields are left
 * protected and unfilled so the list adapter can set text, images and visibility per row after
 * construction. The two nine-patch backgrounds are static: they are loaded from assets only while
 * still null and then shared by every later row.
 */
package com.meltavex.mobile.rmsdk.component.share.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.rmsdk.core.utils.ViewUtils;

/**
 * 可以作为用户Item的View
 * 
 */
public class FriendItemView extends LinearLayout {
    protected ImageView mHeadView;
    protected TextView mNameView;
    protected ImageView mSelectedView;
    protected LinearLayout mIndicator;
    protected TextView mIndexView;
    /**
     * Static, so each asset is decoded once and every row shares the same drawable instance.
     */
    protected static NinePatchDrawable mNameBg;
    protected static NinePatchDrawable mItemBg;
    /**
     * Pixels per density unit, used to scale each hard-coded size; on a density-2.0 screen the
     * 60-unit avatar becomes 120 px.
     */
    private final float mDensity = getResources().getDisplayMetrics().density;

    public FriendItemView(Context context) {
        super(context);
        this.init();
    }

    private void init() {
        this.setBackgroundColor(Color.WHITE);
        this.setOrientation(LinearLayout.VERTICAL);
        if (mNameBg == null) {
            mNameBg = ViewUtils
                    .loadNinePatchDrawableFromAsset(getContext(),
                            "renren_social_plugin_share_list_index_bg");
        }

        if (mItemBg == null) {
            mItemBg = ViewUtils.loadNinePatchDrawableFromAsset(getContext(),
                    "renren_social_plugin_share_list_item_bg");
        }

        // Header strip is 36 units tall with weight 1 and starts GONE, so only rows the adapter
        // flags as first of a group reveal it.
        this.mIndicator = new LinearLayout(this.getContext());
        this.mIndicator.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                (int) (36 * mDensity), 1.0f));

        this.mIndicator.setBackgroundDrawable(mNameBg);
        this.mIndicator.setVisibility(View.GONE);
        this.mIndicator.setGravity(Gravity.CENTER_VERTICAL);
        this.mIndicator.setClickable(false);
        this.mIndexView = new TextView(this.getContext());
        this.mIndexView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        this.mIndexView.setTextColor(Color.WHITE);
        this.mIndexView.setTextSize(18);
        this.mIndexView.setPadding((int) (10 * mDensity), 0, 0, 0);
        this.mIndexView.setClickable(false);
        // Spacer after the index text with a fixed 480 px width and weight 1, filling the rest of
        // the header strip.
        LinearLayout ll2 = new LinearLayout(this.getContext());
        LayoutParams lp2 = new LayoutParams(480,
                LayoutParams.WRAP_CONTENT, 1.0f);
        ll2.setLayoutParams(lp2);

        this.mIndicator.addView(this.mIndexView);
        this.mIndicator.addView(ll2);

        LinearLayout itemRoot = new LinearLayout(this.getContext());
        itemRoot.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        itemRoot.setOrientation(LinearLayout.HORIZONTAL);
        itemRoot.setBackgroundDrawable(mItemBg);

        this.mHeadView = new ImageView(this.getContext());
        LayoutParams lp_head = new LayoutParams(
                (int) (60 * mDensity),
                (int) (60 * mDensity));
        // 10-unit margins on every side of the 60-unit avatar make the row at least 80 units tall.
        lp_head.topMargin = lp_head.leftMargin = (int) (10 * mDensity);
        lp_head.bottomMargin = lp_head.rightMargin = (int) (10 * mDensity);
        this.mHeadView.setLayoutParams(lp_head);
        this.mNameView = new TextView(this.getContext());
        LayoutParams lp_name = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_name.gravity = Gravity.CENTER_VERTICAL;
        this.mNameView.setLayoutParams(lp_name);
        this.mNameView.setTextColor(0xFF333333);
        // Height-1 spacer with weight 1 absorbs the free horizontal space, pushing the selection
        // mark to the right edge.
        LinearLayout ll = new LinearLayout(this.getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
                1, 1.0f);
        ll.setLayoutParams(lp);
        // Check mark area is 32x24 units, inset 32 units from the right; its image and visibility
        // are set by the list, not here.
        this.mSelectedView = new ImageView(this.getContext());
        LayoutParams selectedLp = new LayoutParams(
                (int) (32 * mDensity),
                (int) (24 * mDensity));
        selectedLp.rightMargin = (int) (32 * mDensity);
        selectedLp.gravity = Gravity.CENTER_VERTICAL;
        this.mSelectedView.setLayoutParams(selectedLp);
        itemRoot.addView(this.mHeadView);
        itemRoot.addView(this.mNameView);
        itemRoot.addView(ll);
        itemRoot.addView(this.mSelectedView);

        // Header is added before the row content so it sits above it in the vertical layout.
        this.addView(this.mIndicator);
        this.addView(itemRoot);
    }
}
