/*
 * Title click handler that builds the friend filter popup anew on each click. It measures the
 * screen, inflates the tab layout and wires the two tabs to AllFriendsContentFragment$9 and
 * AllFriendsContentFragment$10. It then stores the tab views on the fragment and shows the popup
 * centred over the contact list. updateTabStyles needs those stored views, so it is called last.
 */
package com.meltavex.mobile.android.friends;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

class AllFriendsContentFragment$7 implements OnClickListener {
    
    private AllFriendsContentFragment fragment;
    
    AllFriendsContentFragment$7(AllFriendsContentFragment fragment) {
    
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
    
        // displayMetrics is refilled on every click, so the sizes follow the current orientation.
        fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(
                fragment.displayMetrics);
        int screenWidth = fragment.displayMetrics.widthPixels;
        int screenHeight = fragment.displayMetrics.heightPixels;
        fragment.density = fragment.displayMetrics.density;
        fragment.popupOffset = (int) fragment.getResources().getDimension(
                R.dimen.hotface_list_item_image_height);
        fragment.popupContentView = fragment.layoutInflater2.inflate(
                R.layout.v5_0_1_feeds_popup_tab, null);
        ((LinearLayout) fragment.popupContentView
                .findViewById(R.id.layout_myall_friend))
                .setOnClickListener(new AllFriendsContentFragment$9(fragment));
        ((LinearLayout) fragment.popupContentView
                .findViewById(R.id.layout_shared_friend))
                .setOnClickListener(new AllFriendsContentFragment$10(fragment));
        fragment.tab1Title = (TextView) fragment.popupContentView
                .findViewById(R.id.tv_myall_friend);
        fragment.tab1Icon = (ImageView) fragment.popupContentView
                .findViewById(R.id.iv_myall_friend_logo);
        fragment.tab1Indicator = (ImageView) fragment.popupContentView
                .findViewById(R.id.iv_myall_friend_ischecked);
        fragment.tab2Title = (TextView) fragment.popupContentView
                .findViewById(R.id.tv_shared_friend);
        fragment.tab2Icon = (ImageView) fragment.popupContentView
                .findViewById(R.id.iv_shared_friend_logo);
        fragment.tab2Indicator = (ImageView) fragment.popupContentView
                .findViewById(R.id.iv_shared_friend_ischecked);
        // The height is the screen height minus 25 dp and popupOffset. Density 2.0, a 1280 px
        // screen and a popupOffset of 96 give 1280 - 50 - 96 = 1134, since 25 * 2.0 + 0.5
        // truncates to 50.
        fragment.filterPopup = new PopupWindow(fragment.popupContentView,
                screenWidth, screenHeight - (int) (25.0f * fragment.density + 0.5)
                        - fragment.popupOffset);
        // A non-null background lets the focusable, outside-touchable popup close on outside
        // touches.
        fragment.filterPopup.setBackgroundDrawable(new BitmapDrawable());
        fragment.filterPopup.setFocusable(true);
        fragment.filterPopup.setOutsideTouchable(true);
        fragment.filterPopup
                .setAnimationStyle(R.style.v5_0_1_FeedsTypePopupWindowAnimation);
        // The y offset is popupOffset times density, rounded: 96 and 2.0 give 192.
        fragment.filterPopup.showAtLocation(fragment.contactListView, Gravity.CENTER, 0,
                (int) (fragment.popupOffset * fragment.density + 0.5));
        // AllFriendsContentFragment$8 restores the header mode however the popup closes.
        fragment.filterPopup
                .setOnDismissListener(new AllFriendsContentFragment$8(
                        fragment));
        fragment.updateTabStyles();
    }
}
