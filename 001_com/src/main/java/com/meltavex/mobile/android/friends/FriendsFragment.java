/*
 * Two-tab friends screen on top of BaseTabsFragment. addTabs registers an all-friends tab for the
 * current Variables.userId at index 0 and a public-pages tab at index 1. getTopMode returns the
 * header mode for currentTab. Both modes are built in onCreate, so getTopMode returns null if it
 * is called earlier. onCreateView enables tabs before the base view is built, then shows the
 * selected tab.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.Mode;
import com.meltavex.mobile.android.ui.base.BaseTabsFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class FriendsFragment extends BaseTabsFragment
{

  private static String tabName;

  private long sharedUserId;
  private int selectedTab2 = 0;

  private Mode friendMode;
  private Mode pageMode;
  
  @Override
  public final void initViews()
  {
    super.initViews();
  }

  

  /**
   * Bundles userId and selectedIndex and opens SharedFragment through whichever of the two
   * activity types the context is; any other context does nothing.
   */
  private static void openSharedFragment(Context context, long userId, int selectedIndex)
  {
    Bundle bundle = new Bundle();
    bundle.putLong("userId", userId);
    bundle.putInt("selectedIndex", selectedIndex);
    if (context instanceof DesktopActivity) {
        ((DesktopActivity) context).openFragment(SharedFragment.class, bundle, null);
    } else if (context instanceof TerminalIndependenceActivity) {
        ((TerminalIndependenceActivity) context).showFragment(SharedFragment.class, bundle, null);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState)
  {
    tabsEnabled = true;
    
    View view = super.onCreateView(inflater, container, savedInstanceState);
    showSelectedTab();
    
    return view;
  }

  @Override
  protected final void addTabs()
  {
    Methods.cleanup();
    // Set before the tabs are added.
    fullWidthTabs = true;
    addTab("好友", new AllFriendsContentFragment(0, Variables.userId));
    addTab("公共主页", new PageContentFragment(1));
  }

  private void readArguments(Bundle arguments) {
    if (arguments != null) {
        arguments.getLong("userId");
        arguments.getInt("selectedIndex");
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The friend mode hides the right control and makes the title unclickable; the page mode
    // leaves both at the builder's defaults.
    friendMode = new BaseFlipperHead.ModeBuilder().setType(1).setTitle(getResources().getString(R.string.common_friend)).setTitleClickable(false).setRightVisible(false).build();
    pageMode = new BaseFlipperHead.ModeBuilder().setType(1).setTitle("公共主页").build();
  }

  @Override
  public final Mode getTopMode()
  {
    Mode mode;
    switch (currentTab) {
      case 0:
        mode = friendMode;
        break;
      case 1:
        mode = pageMode;
        break;
      // Any index other than 0 or 1 falls back to the friend mode; for example, currentTab -1
      // still shows the friends header.
      default:
        mode = friendMode;
    }
    return mode;
  }
  
  @Override
  public final void onPause() {
    super.onPause();
  }
}
