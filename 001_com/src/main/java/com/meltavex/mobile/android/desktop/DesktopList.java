/*
 * Builds the desktop's expandable side list: a first group of fixed navigation rows that open
 * fragments, a settings group, and, once updateAppLists runs, up to two app groups inserted at
 * index 1. The constructor reads titles from resources, builds the head and item groups, hands
 * both lists to listView and expands every group. The count setters and updateAppLists later
 * change holders in place and notify the adapter. A package broadcast receiver is registered from
 * construction and while attached, and each attach also asks DesktopListBuilder to refresh.
 */
package com.meltavex.mobile.android.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatCowItemHolder;
import com.meltavex.mobile.android.chat.ChatFragment;
import com.meltavex.mobile.android.friends.AllFriendsContentFragment;
import com.meltavex.mobile.android.friends.PageContentFragment;
import com.meltavex.mobile.android.news.NewsFragment;
import com.meltavex.mobile.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.mobile.android.places.PlacesFragment;
import com.meltavex.mobile.android.search.SearchFriendFragment;
import com.meltavex.mobile.android.service.uapp.AppHolder;
import com.meltavex.mobile.android.service.uapp.AppListHolder;
import com.meltavex.mobile.android.service.uapp.MultiListsHolder;
import com.meltavex.mobile.android.ui.base.BaseListAdapter;
import com.meltavex.mobile.android.ui.base.BaseListFrame;
import com.meltavex.mobile.android.ui.base.BaseListViewGroup;
import com.meltavex.mobile.android.ui.base.CowHead;
import com.meltavex.mobile.android.ui.base.CowHeadHolder;
import com.meltavex.mobile.android.ui.base.CowItemHolder;
import com.meltavex.mobile.android.ui.base.FragmentCowItemHolder;
import com.meltavex.mobile.android.webview.AppWebViewFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DesktopList extends BaseListFrame {
	private static final String TAG = "DesktopList";

	/**
	 * Package-private so the DesktopList$N click handlers can reach the activity, adapter, apps
	 * sub list and listener directly.
	 */
	DesktopActivity activity;

	BaseListAdapter adapter;

	private DesktopListBuilder listBuilder = new DesktopListBuilder(this);
	
	private CowItemHolder newsHolder;
	private CowItemHolder chatHolder;
    private CowItemHolder placesHolder;

	MyAppsSubList appsSubList;
	
	private String[] moreLabels;
	
	private List headGroups;
	private List itemGroups;
	
	/**
	 * Static, so every instance overwrites them on construction, and DesktopList$3 compares
	 * clicked row text against the most recent copy.
	 */
	public static String[] itemTitles;
	
	public static String[] settingTitles;
    
    OnAppItemClickListener appItemClickListener;
	
	/**
	 * One listener instance is shared by every app row created in updateAppLists.
	 */
	private View.OnClickListener appClickListener = new DesktopList$5(this);

	private BroadcastReceiver packageReceiver;
	private IntentFilter packageFilter;
	/**
	 * Tracks whether packageReceiver is registered, so attach and detach never register it twice
	 * or unregister it when it is not registered.
	 */
	private boolean receiverRegistered;

    public DesktopList(Context context) {
        this(context, null, 0);
    }

    public DesktopList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DesktopList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // listen for installed packages being added, removed or changed
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        this.packageReceiver = new DesktopList$1(this);
        this.packageFilter = filter;
        // Already registered here, so the first onAttachedToWindow finds receiverRegistered true
        // and does not register again.
        context.registerReceiver(this.packageReceiver, filter);
        this.receiverRegistered = true;
        
        final Resources res = getResources();

        // The context must be a DesktopActivity; any other context makes this cast throw.
        this.activity = (DesktopActivity) context;
        this.appsSubList = new MyAppsSubList(activity);
        ImageView titleLeftButton = (ImageView) this.appsSubList.findViewById(R.id.title_bar_left_btn);
        titleLeftButton.setOnClickListener(new DesktopList$2(this));

        final FragmentManager fm = activity.fragmentManager;
        final String[] itemHeads = res.getStringArray(R.array.cow_heads);
        itemTitles = res.getStringArray(R.array.desktop_items);
        settingTitles = res.getStringArray(R.array.desktop_settings);
        moreLabels = res.getStringArray(R.array.cow_labels_more);

        this.itemGroups = new ArrayList();
        this.headGroups = new ArrayList();

        this.itemGroups = new ArrayList();
        this.headGroups = new ArrayList();

        // One head per cow_heads entry, in resource order; updateAppLists later inserts its heads
        // at index 1, the same position as its item groups.
        for (int i = 0, len = itemHeads.length; i < len; ++i) {
        	CowHeadHolder headHolder = new CowHeadHolder();
        	headHolder.title = itemHeads[i];
        	headHolder.head = CowHead.create(context, itemHeads[i]);
        	this.headGroups.add(headHolder);
        }
        
        List newsItems;
        CowItemHolder itemHolder;
        {
        	newsItems = new ArrayList(this.itemTitles.length);
        	// The first row starts selected; itemTitles needs at least nine entries since index 8
        	// is read, while index 7 is not used here.
        	itemHolder = new FragmentCowItemHolder(this.activity, fm, this.itemTitles[0], NewsfeedContentFragment.class);
        	itemHolder.icon = getResources().getDrawable(R.drawable.homeitem_newsfeed_icon);
        	itemHolder.selected = true;
        	newsItems.add(itemHolder);
        	itemHolder = new FragmentCowItemHolder(this.activity, fm, this.itemTitles[1], NewsFragment.class);
        	itemHolder.icon = getResources().getDrawable(R.drawable.homeitem_news_icon);
        	// newsHolder, chatHolder and placesHolder are kept so setNewsCount, setChatCount and
        	// setPlacesCount can change their counts later.
        	this.newsHolder = itemHolder;
        	newsItems.add(itemHolder);
        	itemHolder = new ChatCowItemHolder(this.activity, fm, this.itemTitles[2], ChatFragment.class);
        	itemHolder.icon = getResources().getDrawable(R.drawable.homeitem_msg_icon);
        	this.chatHolder = itemHolder;
        	newsItems.add(itemHolder);
        	itemHolder = new FragmentCowItemHolder(this.activity, fm, this.itemTitles[3], AllFriendsContentFragment.class);
        	itemHolder.icon = getResources().getDrawable(R.drawable.homeitem_friend_icon);
        	newsItems.add(itemHolder);
        	itemHolder = new FragmentCowItemHolder(this.activity, fm, this.itemTitles[4], PageContentFragment.class);
        	itemHolder.icon = getResources().getDrawable(R.drawable.homeitem_sns_icon);
        	newsItems.add(itemHolder);
        	itemHolder = new FragmentCowItemHolder(this.activity, fm, this.itemTitles[5], PlacesFragment.class);
        	itemHolder.icon = getResources().getDrawable(R.drawable.homeitem_services_icon);
        	this.placesHolder = itemHolder;
        	newsItems.add(itemHolder);
        	itemHolder = new FragmentCowItemHolder(this.activity, fm, this.itemTitles[6], SearchFriendFragment.class);
        	itemHolder.icon = getResources().getDrawable(R.drawable.homeitem_search_icon);
        	newsItems.add(itemHolder);		 
        	itemHolder = new FragmentCowItemHolder(this.activity, fm, this.itemTitles[8], AppWebViewFragment.class);
        	itemHolder.icon = getResources().getDrawable(R.drawable.homeitem_selected_icon);
        	newsItems.add(itemHolder);
        	this.itemGroups.add(newsItems);
        }

        
        final int settingLen = settingTitles.length;
        newsItems = new ArrayList(settingLen);
        // Each settings row gets its own DesktopList$3, which picks the action from the row's
        // text, so the action follows the title rather than the position.
        for (int i = 0; i < settingLen; ++i) {
            itemHolder = new CowItemHolder();
            itemHolder.text = settingTitles[i];
            itemHolder.clickListener = new DesktopList$3(this, context);
            newsItems.add(itemHolder);
        }
		
		((CowItemHolder) newsItems.get(0)).icon = getResources().getDrawable(R.drawable.homeitem_set_icon);
		((CowItemHolder) newsItems.get(1)).icon = getResources().getDrawable(R.drawable.homeitem_quit_icon);
		
		// The first two settings rows were given icons just above, so desktop_settings needs at
		// least two entries; the settings group is added after the navigation group.
		itemGroups.add(newsItems);
		
		this.listView.setCowListAdapter(headGroups, itemGroups);
		this.listView.setChoiceMode(1);
		this.adapter = this.listView.getCowAdapter();
		// unfold
		for (int i = 0, count = this.headGroups.size(); i < count; i++) {
			this.listView.expandGroup(i);
		}
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!receiverRegistered) {
            getContext().registerReceiver(packageReceiver, packageFilter);
            receiverRegistered = true;
        }
        // Each attach refreshes the list through DesktopListBuilder once the receiver is
        // registered again.
        rebuildList();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiverRegistered) {
            getContext().unregisterReceiver(packageReceiver);
            receiverRegistered = false;
        }
    }

    void rebuildList() {
        listBuilder.refresh();
    }

    final void setNewsCount(int newsCount) {
        // The count is kept in the holder's count field; notifyChanged redraws the row.
        newsHolder.count = newsCount;
        adapter.notifyChanged();
    }

    final void setChatCount(int chatCount) {
        chatHolder.count = chatCount;
        adapter.notifyChanged();
    }

    final void setPlacesCount(int placesCount) {
        placesHolder.count = placesCount;
        adapter.notifyChanged();
    }
    
    /**
     * Reads lists.get(1) and then lists.get(0), so multiListsHolder must hold at least two lists;
     * each list becomes a group only when its type matches (2 and 1 respectively) and it has apps.
     * Both are inserted at index 1, so list 0 ends up above list 1: item groups [nav, settings]
     * become [nav, list 0, list 1, settings]. Each call inserts new groups without removing
     * earlier ones.
     */
    final void updateAppLists(MultiListsHolder multiListsHolder)
    {
    	if (multiListsHolder != null)
    	{
    		List appList;
    		ArrayList itemList;
    		Object tmp;
    		AppCowItemHolder appItemHolder;
    		CowHeadHolder headHolder;
    		if ((((AppListHolder)multiListsHolder.lists.get(1)).type == 2) && (((AppListHolder)multiListsHolder.lists.get(1)).apps.size() != 0))
    		{
    			appList = ((AppListHolder)multiListsHolder.lists.get(1)).apps;
    			itemList = new ArrayList();
    			tmp = appList.iterator();
    			while (((Iterator)tmp).hasNext())
    			{
    				AppHolder appHolder = (AppHolder)((Iterator)tmp).next();
    				appItemHolder = new AppCowItemHolder();
    				appItemHolder.setAppHolder(appHolder);
    				appItemHolder.clickListener = this.appClickListener;
    				appItemHolder.text = appHolder.name;
    				itemList.add(appItemHolder);
    			}
    			// At most three app rows are shown in the group: with five apps it holds apps 0 to
    			// 2 plus a more row while appsSubList gets all five; with exactly three there is
    			// no more row.
    			int i = Math.min(3, itemList.size());
    			appList = itemList.subList(0, i);
    			tmp = new ArrayList(appList.size());
    			Iterator iterator = appList.iterator();
    			while (iterator.hasNext())
    			{
    				AppCowItemHolder shownHolder = (AppCowItemHolder)iterator.next();
    				((ArrayList)tmp).add(shownHolder);
    			}
    			if (itemList.size() > 3)
    			{
    				CowItemHolder moreHolder = new CowItemHolder();
    				moreHolder.text = moreLabels[0];
    				moreHolder.clickListener = new DesktopList$4(this);
    				((ArrayList)tmp).add(moreHolder);
    			}
    			this.itemGroups.add(1, tmp);
    			this.appsSubList.setData(itemList);
    			headHolder = new CowHeadHolder();
    			headHolder.title = ((AppListHolder)multiListsHolder.lists.get(1)).name;
    			headHolder.head = CowHead.create(getContext(), headHolder.title);
    			this.headGroups.add(1, headHolder);
    		}
    		if ((((AppListHolder)multiListsHolder.lists.get(0)).type == 1) && (((AppListHolder)multiListsHolder.lists.get(0)).apps.size() != 0))
    		{
    			// List 0 shows every app with no cap and no more row, and its holders' text is not
    			// set here.
    			tmp = ((AppListHolder)multiListsHolder.lists.get(0)).apps;
    			itemList = new ArrayList();
    			appList = ((List)tmp);
    			int i = appList.size();
    			for (int j = 0; j < i; j++)
    			{
    				appItemHolder = new AppCowItemHolder();
    				AppHolder appHolder = (AppHolder)appList.get(j);
    				appItemHolder.clickListener = this.appClickListener;
    				appItemHolder.setAppHolder(appHolder);
    				itemList.add(appItemHolder);
    			}
    			this.itemGroups.add(1, itemList);
    			headHolder = new CowHeadHolder();
    			headHolder.title = ((AppListHolder)multiListsHolder.lists.get(0)).name;
    			headHolder.head = CowHead.create(getContext(), headHolder.title);
    			this.headGroups.add(1, headHolder);
    		}
    		// The adapter is told its data changed wholesale; every group, including the new ones,
    		// is then expanded.
    		this.adapter.notifyInvalidated();
    		// unfold
    		for (int i = 0, count = this.headGroups.size(); i < count; i++) {
    			this.listView.expandGroup(i);
    		}
    	}
    }
    
    public final BaseListViewGroup getListView()
    {
    	return this.listView;
    }

    public final MyAppsSubList getAppsSubList()
    {
    	return this.appsSubList;
    }

	public void setOnAppItemClickListener(OnAppItemClickListener onAppItemClickListener)
    {
      this.appItemClickListener = onAppItemClickListener;
    }

	/**
	 * Forwards to the adapter, the same call DesktopList$5 makes before reporting an app click.
	 */
	public final void clearActiveHolders() {
		this.adapter.clearActiveHolders();
	}

	public interface OnAppItemClickListener {
		void onAppItemClick(AppHolder node);
	}
}
