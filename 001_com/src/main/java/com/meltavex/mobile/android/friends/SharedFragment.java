/*
 * Tabbed screen with an all-friends tab and a shared-friends tab for one user. startShared packs
 * userId and selectedIndex into the arguments and starts the screen through
 * TerminalIndependenceActivity, and onCreate reads them back. addTabs builds both tab fragments
 * with that userId, and onCreateView enables tabs, builds the base view, then selects and shows
 * the requested tab.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseTabsFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class SharedFragment extends BaseTabsFragment {
    private long userId;
    private int selectedIndex = 0;
    private static String title; 
    
    /**
     * userId and selectedIndex are stored under "userId" and "selectedIndex" and read back in onCreate().
     */
    public static void startShared(Context context, long userId,int selectedIndex) {
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        bundle.putInt("selectedIndex", selectedIndex);
        new StringBuilder("---------TerminalIndependenceActivity----").append(selectedIndex).toString();
        Methods.cleanup();
        
        TerminalIndependenceActivity.startFragmentForTab(context, SharedFragment.class, bundle,selectedIndex,true , false, 0);
    }
    /**
     * Same reads as onCreate; a null bundle leaves userId and selectedIndex at 0.
     */
    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            userId = bundle.getLong("userId");
            selectedIndex = bundle.getInt("selectedIndex");
        }
    }



    @Override
    public void initViews() {
        super.initViews();
    }    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabsEnabled = true;
        View ret = super.onCreateView (inflater, container, savedInstanceState);
        // Selection follows super.onCreateView so it applies to the view the base has just built.
        setSelectedTab(selectedIndex);
        showSelectedTab();
        return ret;
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
	@Override
	protected void addTabs() {
		Methods.cleanup();
		fullWidthTabs = true;
		// Tabs are added all-friends first; both tab fragments take userId, which stays 0 unless
		// onCreate found it in the arguments.
		addTab(Variables.applicationContext.getResources().getString(R.string.all_friend_title),
				new AllFriendsContentFragment(0, userId));
		addTab(Variables.applicationContext.getResources().getString(R.string.shared_friends_tab_title), new SharedFriendsFragment(
				3, userId));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments both fields keep their default of 0.
		if (bundle != null) {
			userId = bundle.getLong("userId");
			selectedIndex = bundle.getInt("selectedIndex");
		}
	}
	
	@Override
	public BaseFlipperHead.Mode getTopMode() {
		// The header shows the shared-friends title with the back and right buttons hidden.
		return new BaseFlipperHead.ModeBuilder().setType(1).setTitle(
				getResources().getString(R.string.shared_friends_title)).setBackVisible(false).setRightVisible(false).build();
	}
    
}
