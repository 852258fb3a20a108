/*
 * A base fragment that turns tabs registered with addTab into a bar of buttons and a pager of
 * fragment pages. Tabs must be added before buildTabs copies them, and addTabs is the hook for
 * that; enableTabs(true) must come before onCreateView. buildTabs copies the pending titles,
 * backgrounds and fragments into arrays, builds the MTabsBar and leaves attaching the pager
 * adapter to setAdapterTask. Messages from the bar reach tabHandler and swipes reach the page
 * listener, and both update currentTab. initViews and onDestroy tear the pages down through
 * removeAdapterTask and release the bar, timer and pager.
 */
package com.meltavex.mobile.android.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.MTabsBar;

import java.util.ArrayList;
import java.util.Timer;

public abstract class BaseTabsFragment extends BaseFragment {

    private static String TAG = "BaseTabsFragment";

    /**
     * Last page picked by swipe or tab message; setAdapterTask selects it once the adapter is
     * attached.
     */
    public int currentTab;

    protected Activity hostActivity;

    /**
     * When false, tabHandler ignores tab messages.
     */
    boolean scrollEnabled = true;

    /**
     * Pending tab data from addTab; the four lists stay index-aligned, and buildTabs empties them.
     */
    private ArrayList titles = new ArrayList();

    private ArrayList selectedBackgrounds = new ArrayList();

    private ArrayList normalBackgrounds = new ArrayList();

    private ArrayList fragmentList = new ArrayList();

    /**
     * Built by buildTabs, read by the pager adapter and the tasks, and set to null by
     * removeAdapterTask.
     */
    BaseFragment[] fragments;

    /**
     * Count the pager adapter reports; initViews sets it to 0 to empty the pager.
     */
    int pageCount;

    public boolean tabsEnabled = false;

    protected MTabsBar tabsBar;

    RenrenBaseViewPager viewPager;

    protected boolean fullWidthTabs;

    private Handler tabHandler = new BaseTabsFragment$1(this);

    BaseTabsFragment$MyFragmentStatePagerAdapter pagerAdapter;

    FragmentManager activityFragmentManager;

    /**
     * Tab to show first, from setSelectedTab or the the_selected_tab argument.
     */
    protected int selectedTab = 0;

    private ViewGroup tabsRootView;

    private Timer selectTimer;

    /**
     * Tab button width in dp; buildTabs converts it to pixels.
     */
    public static int TAB_WIDTH = 80;

    /**
     * Button.setTextSize reads this as sp.
     */
    private static int TAB_TEXT_SIZE = 12;

    private BaseFragment[] getTabFragments() {
        return fragments;
    }

    private ViewGroup getTabsRootView() {
        return tabsRootView;
    }

    private boolean isTabsEnabled() {
        return tabsEnabled;
    }

    public final int getCurrentTab() {
        return currentTab;
    }

    public final BaseFragment getFragment(int index) {
        return fragments[index];
    }

    public final void setSelectedTab(int index) {
        this.selectedTab = index;
    }

    public final void setTabText(int index, String text) {
        if (tabsBar != null) {
            tabsBar.setTabText(index, text);
        }
    }

    public final void enableTabs(boolean enable) {
        tabsEnabled = enable;
    }

    /**
     * 在构建tab之前调用
     */
    protected void addTabs() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a FragmentActivity; its support manager serves the pager adapter, the
        // removal task and showSelectedTab.
        hostActivity = getActivity();
        activityFragmentManager = ((FragmentActivity) hostActivity).getSupportFragmentManager();
        super.isMarked = true;
        if (getArguments() != null) {
            // A missing key or -1 keeps the current selectedTab.
            int tabCount = getArguments().getInt("the_selected_tab", -1);
            if (tabCount != -1) {
                selectedTab = tabCount;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabsRootView = (ViewGroup) inflater.inflate(R.layout.base_tabs_fragment_layout, container, false);
        viewPager = (RenrenBaseViewPager) tabsRootView.findViewById(R.id.news_feed_tabs_pager);
        RenrenBaseTabsLayout tabsLayout = (RenrenBaseTabsLayout) tabsRootView
                .findViewById(R.id.tabs_for_other_fragment_layout);
        // tabsEnabled must be set before this runs; otherwise both areas are hidden, buildTabs
        // never runs and fragments stays null.
        if (tabsEnabled) {
            buildTabs();
            LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            containerLayout.gravity = Gravity.TOP;
            tabsLayout.addView(tabsBar.getTabsView(), containerLayout);
            viewPager.setOnPageChangeListener(new BaseTabsFragment$3(this));
        } else {
            tabsLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
        return tabsRootView;
    }

    @Override
    public void initViews() {
        // Pager views are removed and the adapter then reports zero pages before the removal task
        // detaches the fragments.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.removeAllViews();
            pageCount = 0;
            pagerAdapter.notifyDataSetChanged();
        }
        // Removal and per-fragment initViews happen later through the async task, not before this
        // method returns.
        new BaseTabsFragment$removeAdapterTask(this).execute(new Void[0]);
    }

    /**
     * 根据已添加的tab构建按钮、适配器和tab栏
     */
    private void buildTabs() {
        // Subclasses add their tabs here, so the lists are complete before they are copied.
        addTabs();
        int leng = titles.size();
        pageCount = titles.size();
        Button[] backgrounds = new Button[leng];
        String[] tabsTitles = new String[leng];
        Integer[] hightLightBackgrounds = new Integer[leng];
        Integer[] normalBackground_ = new Integer[leng];
        fragments = new BaseFragment[leng];
        titles.toArray(tabsTitles);
        selectedBackgrounds.toArray(hightLightBackgrounds);
        normalBackgrounds.toArray(normalBackground_);
        fragmentList.toArray(fragments);
        // A second call starts from empty lists unless addTabs adds the tabs again.
        titles.clear();
        selectedBackgrounds.clear();
        normalBackgrounds.clear();
        fragmentList.clear();
        // Converts 80 dp to pixels, e.g. 120 px at density 1.5.
        int tabWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TAB_WIDTH, getResources().getDisplayMetrics());
        for (int i = 0; i < leng; i++) {
            backgrounds[i] = new Button(hostActivity);
            backgrounds[i].setWidth(tabWidth);
            backgrounds[i].setText(tabsTitles[i]);
            backgrounds[i].setPadding(0, 0, 0, 0);
            // Buttons start on their normal background; the selected drawables go to MTabsBar.
            backgrounds[i].setBackgroundResource(normalBackground_[i]);
            backgrounds[i].setTextColor(hostActivity.getResources().getColor(R.color.black));
            backgrounds[i].setTextSize(TAB_TEXT_SIZE);
            backgrounds[i].setGravity(Gravity.CENTER);
            backgrounds[i].setTag("fillparent");
        }
        if (viewPager.getAdapter() != null) {
            viewPager.removeAllViews();
        }
        pagerAdapter = new BaseTabsFragment$MyFragmentStatePagerAdapter(this, activityFragmentManager);
        // The new adapter is not set here; setAdapterTask attaches it later.
        new BaseTabsFragment$setAdapterTask(this).execute(new Void[0]);
        // fullWidthTabs must be set before onCreateView to affect the bar.
        if (fullWidthTabs) {
            tabsBar = new MTabsBar(hostActivity, backgrounds, hightLightBackgrounds, normalBackground_, true);
        } else {
            tabsBar = new MTabsBar(hostActivity, backgrounds, hightLightBackgrounds, normalBackground_, null);
        }
        tabsBar.setHandler(tabHandler);
    }

    /**
     * A null fragment is ignored, keeping titles and fragments aligned; every tab gets the same
     * pair of backgrounds.
     */
    public final void addTab(String title, BaseFragment fragment) {
        if (fragment != null) {
            titles.add(title);
            selectedBackgrounds.add(Integer.valueOf(R.drawable.newsfeed_tab_left_backgroud_selected));
            normalBackgrounds.add(Integer.valueOf(R.drawable.newsfeed_tab_left_backgroud_normal));
            fragmentList.add(fragment);
        }
    }

    private void addTabInternal(String title, final int textColor, final int nomalBackground, final BaseFragment baseFragment) {
        if (baseFragment != null) {
            titles.add(title);
            selectedBackgrounds.add(Integer.valueOf(R.drawable.newsfeed_tab_left_backgroud_selected));
            normalBackgrounds.add(Integer.valueOf(R.drawable.newsfeed_tab_left_backgroud_normal));
            fragmentList.add(baseFragment);
        }
    }

    public void onTabSelected(int tabIndex) {
    }

    /**
     * Needs onCreateView to have run with tabs enabled, since tabsBar and viewPager are both used.
     */
    public final void setScrollEnabled(boolean enable) {
        scrollEnabled = enable;
        tabsBar.setTabsEnabled(enable);
        viewPager.setViewPagerScroll(enable);
    }

    /**
     * The bar selects selectedTab only if it indexes into fragments; for tab 0 the show listener
     * also fires after 500 ms, and one Timer is reused for this.
     */
    public final void showSelectedTab() {
        if (fragments != null && fragments.length > selectedTab) {
            tabsBar.selectTab(selectedTab, false);
        }
        activityFragmentManager.beginTransaction().commit();
        if (selectedTab == 0) {
            // 延迟通知第0个tab的fragment已显示
            if (selectTimer == null) {
                selectTimer = new Timer();
            }
            selectTimer.schedule(new BaseTabsFragment$2(this), 500);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        getView().invalidate();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pages are emptied and detached before the pager is removed, and the timer is cancelled
        // last so any scheduled show tasks are discarded.
        initViews();
        tabsRootView.removeView(viewPager);
        viewPager = null;
        for (Object fragment : fragmentList) {
        }
        fragmentList.clear();
        fragmentList = null;
        tabHandler = null;
        if (tabsBar != null) {
            tabsBar.release();
            tabsBar.setHandler(null);
            tabsBar = null;
        }
        tabsRootView = null;
        if (selectTimer != null) {
            selectTimer.cancel();
            selectTimer = null;
        }
    }
}
