/*
 * Shows one tab of a news screen, with tabType 0 for news notices, 1 for friend requests and 2 for
 * birthdays, inside the NewsFragment found at R.id.flipper_content. The tab keeps its data in that
 * fragment's shared collections, such as newsItems, friendRequestItems and otherItems, and asks it
 * to redraw the lists. onCreate must run first: it reads tabType and the menu strings.
 * onCreateView then builds the list, the adapter and the pull-to-refresh listener, and installs a
 * show listener. That listener, and each pull refresh, loads data from the local DAOs and the
 * server. Screen work goes through postIfActive, database deletes and update-time saves run on new
 * threads, and each tab's last update time lives in a field and in PullUpdateTimeDAO.
 */
package com.meltavex.mobile.android.news;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsDAO;
import com.meltavex.mobile.android.dao.NewsFriendDAO;
import com.meltavex.mobile.android.dao.PullUpdateTimeDAO;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.FriendFactory;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.PullUpdateTouchListener;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.ui.base.MenuEvent.ExitCallback;
import com.meltavex.mobile.android.ui.base.MenuEvent.RefreshCallback;
import com.meltavex.mobile.android.ui.base.MenuEvent.ReturnTopCallback;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class NewsContentFragment extends BaseFragment implements 
ExitCallback, RefreshCallback, ReturnTopCallback
{
	/**
	 * Static, so every instance shares it. onCreate sets it and menuHeaderTitle from string
	 * resources, and the listener built in registerContextMenu reads them when it fills a row's
	 * context menu.
	 */
	protected static String menuTitle;
	protected static String menuHeaderTitle;

	/**
	 * Static and shared by every instance. It is set when a row's context menu is created, so the
	 * delete action in the context menu acts on the item of the row that opened it.
	 */
	static NewsItem contextItem;

	private static String cachedNewsKey;

	/**
	 * Picks the branch in every per-tab switch. A value other than 0, 1 or 2 gets no adapter, no
	 * show listener and an update time of 0.
	 */
	protected int tabType;
	/**
	 * Set to true once a JSON answer to requestFriendRequests has been handled.
	 */
	protected Boolean loaded;

	protected RenrenBaseListView listView;
	protected NewsFrame frameView;

	protected NewsListAdapter newsAdapter;
	protected FriendsRequestAdapter requestAdapter;
	protected FriendsBirthdayListAdapter birthdayAdapter;

	//列表Item是否全部选中
	protected Boolean newsAllSelected;
	protected Boolean requestAllSelected;

	//各条目更新的标志
	protected Boolean newsRefreshDone;
	/**
	 * Set to true when a server answer fails Methods.checkResponse and to false when it passes.
	 * Each is passed as the second flag to updateEmptyState, which uses it to choose between the
	 * no-connection and loading-error messages. updateEmptyState clears all three when the tab is
	 * not empty.
	 */
	protected Boolean friendsRefreshDone;
	protected Boolean birthdayRefreshDone;

	/**
	 * Filled from NewsDAO by loadNewsFromDb. cacheNewsItems copies its NewsItem entries into the
	 * shared collections of NewsFragment.
	 */
	Vector newsList =  new Vector();  //新的通知消息
	
	/**
	 * Holds the friend-request rows read by loadStoredFriendRequests, before they are copied into
	 * NewsFragment.friendRequestItems.
	 */
	private ArrayList newsFriendList =new ArrayList();

	/**
	 * Set to true by a pull refresh on tab 0, so that loadNewsData asks the server even when the
	 * database has rows. The last runnable of requestNewsFromServer clears it.
	 */
	boolean refreshing =false;
	
	/**
	 * Captured in onCreate and used as the Context for DAO calls and broadcasts. It is null until
	 * onCreate has run.
	 */
	FragmentActivity activity;

	/**
	 * Looked up by id from the fragment manager. Most methods repeat the lookup when it is null,
	 * and initViews clears it.
	 */
	NewsFragment newsFragment;

	/**
	 * In-memory last update times, one per tab. Only the one that matches tabType is read or
	 * written, through getLastUpdateTime and setTabUpdateTime.
	 */
	long allUpdateTime;
	long friendsUpdateTime;
	long birthdayUpdateTime;
	/**
	 * Fetched again from DAOFactory on every read or save of an update time.
	 */
	PullUpdateTimeDAO updateTimeDao;


	//保留滚动位置
	int scrollPosition;

	/**
	 * Created in onCreateView and set to null in onDestroy. It carries lastUpdateTime, which is
	 * kept in step with the tab's stored time.
	 */
	PullUpdateTouchListener touchListener;

	/**
	 * Set to true when a pull refresh starts. If a server answer then reports a session error
	 * while this is true, the refresh is aborted with titleMain and the flag is cleared.
	 */
	Boolean pendingRefresh;

	/**
	 * Created in onCreate and handed to NewsListAdapter. A message with what 2 carries a
	 * NotificationInfo whose item is dismissed without deletion.
	 */
	private Handler handler;

	/**
	 * Public no-arg constructor so the framework can recreate the fragment. tabType is read back
	 * from the arguments set by newInstance.
	 */
	public NewsContentFragment()
	{
		Boolean.valueOf(false);
		scrollPosition = 0;

		newsAllSelected = false;
		requestAllSelected = false;

		pendingRefresh = false;

		newsRefreshDone = false;
		friendsRefreshDone = false;
		birthdayRefreshDone = false;
	}

	/**
	 * Used only by newInstance, which also stores tabType in the arguments so that the public
	 * constructor path can restore it in onCreate.
	 */
	private NewsContentFragment(int tabType)
	{
		Boolean.valueOf(false);
		scrollPosition = 0;
		this.newsAllSelected = false;
		this.requestAllSelected = false;

		this.pendingRefresh = false;

		this.newsRefreshDone = false;
		this.friendsRefreshDone = false;
		this.birthdayRefreshDone = false;

		this.tabType = tabType;
	}

	/**
	 * Mirrors newsList into the shared NewsFragment.itemSet set and NewsFragment.newsItems
	 * vector. The clearing step runs only when newsFragment is already set. A null or empty
	 * newsList adds nothing. The capacity of 50 is only a sizing hint.
	 */
	final void cacheNewsItems() {
		if (newsFragment != null) {
			if (NewsFragment.itemSet != null) {
				NewsFragment.itemSet.clear();
			}
			if (NewsFragment.newsItems != null) {
				NewsFragment.newsItems.clear();
			}
		}

		Iterator iterator;
		NewsItem item;
		if ((this.newsList != null) && (this.newsList.size() > 0)) {
			iterator = this.newsList.iterator();
			while (iterator.hasNext()) {
				item = (NewsItem)iterator.next();

				// The lookup is repeated inside the loop. The clearing step above is skipped when
				// newsFragment was null on entry, so the old shared contents stay and only new
				// items are appended.
				if (this.newsFragment == null) {
					this.newsFragment = ((NewsFragment)getFragmentManager().findFragmentById(R.id.flipper_content));
				}
				if (NewsFragment.itemSet == null) {
					NewsFragment.itemSet = new HashSet(50);
				}
				NewsFragment.itemSet.add(item.getNewsId()); //增加这条新的Id

				if (NewsFragment.newsItems == null) {
					NewsFragment.newsItems = new Vector(50);
				}

				NewsFragment.newsItems.add(item);
			}
		}
	}
	
	/**
	 * Replaces newsList with every row from NewsDAO. If the DAO throws, the previous list is kept.
	 * It then loads the tab's stored update time into the touch listener and the tab field,
	 * reading the database once for each. Finally it marks NewsFragment.loadingNews, so later
	 * shows of tab 0 redraw cached data instead of loading again.
	 */
	final void loadNewsFromDb() {
		try {
			this.newsList = ((NewsDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS)).getNews(this.activity); //从数据库中读取通知
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		if (this.touchListener != null) {
			this.touchListener.lastUpdateTime = readLastUpdateTime();
		}
		setTabUpdateTime(Long.valueOf(readLastUpdateTime()));
		this.newsFragment.loadingNews.set(true);
	}
	
	/**
	 * Asks the server for news of newsFragment.newsTypeIds. A JSON answer that passes the check
	 * stamps the current time, saves the time on a new thread and hands news_list to
	 * NewsPushService for storage. A failed check restores the stored time and flags the failure.
	 * For every answer, a final runnable hides the loading view, updates the empty state,
	 * completes the pull refresh and clears refreshing.
	 */
	final void requestNewsFromServer () {
		ServiceProvider.getNewsList(new INetResponse()
		{
			@Override
			public final void onResponse(INetRequest request, JsonValue response) {
				if ((response instanceof JsonObject)) {
					final JsonObject object = (JsonObject)response;

					if (Methods.checkResponse(request, object)) {
						NewsContentFragment.this.newsRefreshDone = false;

						// One timestamp is used for both the in-memory field and the database, so
						// the two match. The field is set first, so the touch listener shows the
						// new time before the background save finishes.
						final long time = new Date().getTime();
						NewsContentFragment.this.setTabUpdateTime(Long.valueOf(time));

						if (NewsContentFragment.this.touchListener != null) {
							NewsContentFragment.this.touchListener.lastUpdateTime = NewsContentFragment.this.getLastUpdateTime();
						}

						new Thread() {
							public void run() {
								NewsContentFragment.this .saveLastUpdateTime(time);
							}
						}
						.start();

						NewsContentFragment.this.postIfActive(new Runnable() {
							public void run() {
								JsonArray newsArray = object.getJsonArray("news_list");

								// A non-empty array is saved and then redrawn. A missing array
								// only triggers a redraw. An empty array does neither.
								if (newsArray != null) {
									if (newsArray.size() > 0) {	//如果jsonArray>0, 则保存在本地
										if (NewsContentFragment.this.newsFragment == null) {
											NewsContentFragment.this.newsFragment = ((NewsFragment)NewsContentFragment.this.getFragmentManager().findFragmentById(R.id.flipper_content));
										}

										Vector snapshot = new Vector(50);

										if (NewsFragment.newsItems == null) {
											NewsFragment.newsItems = new Vector(50);
										}

										snapshot.addAll(NewsFragment.newsItems);

										NewsPushService.saveNewsList(newsArray, NewsContentFragment.this.activity, false); //保存
										NewsContentFragment.this.newsFragment.refreshNewsList(); //刷新
									}
								}
								else
								{
									NewsContentFragment.this.newsFragment.refreshNewsList(); //刷新
								}
							}
						});
					}
					else {
						// The stored time is restored only when the touch listener exists.
						// Otherwise the tab field keeps its current value.
						if (NewsContentFragment.this.touchListener != null) {
							NewsContentFragment.this.touchListener.lastUpdateTime = NewsContentFragment.this .readLastUpdateTime();
							NewsContentFragment.this.setTabUpdateTime(Long.valueOf(NewsContentFragment.this.readLastUpdateTime()));
						}

						NewsContentFragment.this.postIfActive(new Runnable() {
							public void run() {
								NewsContentFragment.this.newsRefreshDone = true;

								NewsContentFragment.this.newsFragment.refreshNewsList();

								if ((Methods.isSessionError(object)) && (NewsContentFragment.this.pendingRefresh.booleanValue())) {
									NewsContentFragment.this.touchListener.abortRefresh(NewsContentFragment.this.newsFragment.titleMain);
									NewsContentFragment.this.pendingRefresh = false;
								}
							}
						});
					}
				}

				// Queued for every answer, JSON or not, so the loading view is hidden and the pull
				// refresh is closed even when nothing could be parsed.
				NewsContentFragment.this.postIfActive(new Runnable() {
					public void run() {
						if (NewsContentFragment.this.isViewShowing()) {
							NewsContentFragment.this.hideView();
						}

						NewsContentFragment.this.updateEmptyState(
								NewsContentFragment.this.newsFragment.isCurrentTabEmpty(), 
								NewsContentFragment.this.newsRefreshDone.booleanValue());

						if (NewsContentFragment.this.touchListener != null) {
							NewsContentFragment.this.touchListener.completeRefresh();
						}

						NewsContentFragment.this.refreshing = false;
					}
				});
			}
		}
		, newsFragment.newsTypeIds);		
	}

	/**
	 * Installs the OnShowListener for this tab. Each listener posts the toolbar setup and a
	 * flipper mode: normalMode for tabs 0 and 1, topMode for tab 2. If the tab's loading flag in
	 * NewsFragment is still false, this is a first show: it shows the loading view and loads data.
	 * Otherwise it redraws what NewsFragment already holds, restores scrollPosition and updates
	 * the empty state.
	 */
	private void setShowListener() {
		if (this.newsFragment == null) {
			this.newsFragment = ((NewsFragment)getFragmentManager().findFragmentById(R.id.flipper_content));
		}
		switch (this.tabType) {
		case 0:
			this.showListener = new OnShowListener()
			{
				@Override
				public final void onShow() {
					NewsContentFragment.this.postIfActive(new Runnable()
					{
						public void run() {
							NewsContentFragment.this.setupActionButtons();
							NewsContentFragment.this.setFlipperMode(NewsContentFragment.this.newsFragment.normalMode);
						}

					});
					if (!NewsContentFragment.this.newsFragment.loadingNews.get()) {
						NewsContentFragment.this.postIfActive(new Runnable()
						{
							public void run() {
								if (NewsContentFragment.this.hasFlipperView()) {
									NewsContentFragment.this.showView();
								}
							}
						});
						// If initialNewsCount is positive, the database rows are shown first and a
						// server request always follows. Otherwise loadNewsData asks the server
						// only when the database gives no rows.
						if (NewsContentFragment.this.newsFragment.initialNewsCount > 0) {
							NewsContentFragment.this.loadNewsFromDb();

							NewsContentFragment.this.cacheNewsItems();

							NewsContentFragment.this.requestNewsFromServer();
						} else {
							NewsContentFragment.this.loadNewsData();
						}
					}
					else {
						NewsContentFragment.this.touchListener.lastUpdateTime = NewsContentFragment.this.getLastUpdateTime();
						NewsContentFragment.this.newsFragment.refreshNewsList();
						NewsContentFragment.this.listView.setSelection(NewsContentFragment.this.scrollPosition);
						NewsContentFragment.this.listView.invalidate();

						NewsContentFragment.this.updateEmptyState(NewsContentFragment.this.newsFragment.isCurrentTabEmpty(),
								NewsContentFragment.this.newsRefreshDone.booleanValue());
					}
				}
			};
			break;
		case 1:
			this.showListener = new OnShowListener() {
				@Override
				public final void onShow() {
					NewsContentFragment.this.postIfActive(new Runnable() {
						public void run() {
							NewsContentFragment.this.setupActionButtons();
							NewsContentFragment.this .setFlipperMode(NewsContentFragment.this.newsFragment.normalMode);
						}
					});
					// On the first show of tab 1, pending notifications are cancelled. Then the
					// stored requests are loaded before the server request, so
					// handleFriendApplyList can match incoming users against them.
					if (!NewsContentFragment.this.newsFragment.loadingFriends.get()) {
						NewsContentFragment.this.cancelNewsNotifications();
						NewsContentFragment.this.postIfActive(new Runnable() {
							public void run() {
								if (NewsContentFragment.this.hasFlipperView()) {
									NewsContentFragment.this.showView();
								}
							}
						});
						NewsContentFragment.this.loadStoredFriendRequests();
						NewsContentFragment.this.requestFriendRequests();
					} else {
						NewsContentFragment.this.touchListener.lastUpdateTime = NewsContentFragment.this .getLastUpdateTime();
						// pendingFlag asks for a fresh server request on a later show. It is
						// cleared right after the request is sent.
						if (NewsContentFragment.this.newsFragment.pendingFlag) {
							NewsContentFragment.this.requestFriendRequests();
							NewsContentFragment.this.newsFragment.pendingFlag = false;
						}
						NewsContentFragment.this.newsFragment.refreshFriendsList();
						NewsContentFragment.this.listView.setSelection(NewsContentFragment.this.scrollPosition);
						NewsContentFragment.this.listView.invalidate();

						NewsContentFragment.this.updateEmptyState(
								NewsContentFragment.this.newsFragment.isCurrentTabEmpty(),
								NewsContentFragment.this.friendsRefreshDone.booleanValue());
					}
				}
			};
			break;
		case 2:
			this.showListener = new OnShowListener()
			{
				@Override
				public final void onShow() {
					NewsContentFragment.this.postIfActive(new Runnable()
					{
						public void run() {
							NewsContentFragment.this.setupActionButtons();
							NewsContentFragment.this.setFlipperMode(NewsContentFragment.this.newsFragment.topMode);
						}
					});
					// Birthdays are never read from a local store, so a first show always goes to
					// the server.
					if (!NewsContentFragment.this.newsFragment.loadingOther.get()) {
						NewsContentFragment.this.postIfActive(new Runnable()
						{
							public void run() {
								if (NewsContentFragment.this.hasFlipperView()) {
									NewsContentFragment.this.showView();
								}
							}
						});
						NewsContentFragment.this.requestBirthdays();
					} else {
						NewsContentFragment.this.touchListener.lastUpdateTime = NewsContentFragment.this .readLastUpdateTime();
						// The birthday adapter is refilled only when otherItems has entries.
						// Otherwise it keeps whatever it showed before.
						if ((NewsContentFragment.this.newsFragment.otherItems != null) && 
								(NewsContentFragment.this.newsFragment.otherItems.size() > 0)) {
							NewsContentFragment.this.birthdayAdapter.clearItemsAndRefresh();
							NewsContentFragment.this.birthdayAdapter.appendItems(NewsContentFragment.this.newsFragment.otherItems);
							NewsContentFragment.this.listView.setSelection(NewsContentFragment.this.scrollPosition);
							NewsContentFragment.this.listView.invalidate();
						}

						NewsContentFragment.this.updateEmptyState(
								NewsContentFragment.this.newsFragment.isCurrentTabEmpty(), 
								NewsContentFragment.this.birthdayRefreshDone.booleanValue());
					}
				}
			};
		}
	}
	
	/**
	 * Reads the database first. When it gives rows and no pull refresh is running, the rows are
	 * cached into NewsFragment, and a posted runnable redraws them and hides the loading view. In
	 * every other case the server is asked. For example, a pull refresh sets refreshing to true,
	 * so even 10 stored rows lead to a server request.
	 */
	private void loadNewsData() {
		loadNewsFromDb();

		if ((this.newsList != null) && (this.newsList.size() > 0) && (!this.refreshing)) {
			cacheNewsItems();

			postIfActive(new Runnable() {
				public void run() {
					if (NewsContentFragment.this.newsFragment != null) {
						NewsContentFragment.this.newsFragment.refreshNewsList();
					}

					if (NewsContentFragment.this.isViewShowing()) 
						NewsContentFragment.this.hideView();
				}
			});
		}
		else
		{
			requestNewsFromServer();
		}
		this.newsFragment.loadingNews.set(true);
	}
	
	/**
	 * Asks the server for birthdays and keeps them only in NewsFragment.otherItems as raw
	 * JsonObjects. loadingOther is set right after the request is sent, so a second show before
	 * the answer takes the cached branch. The time is stamped and saved only when birthday_list
	 * has entries.
	 */
	private void requestBirthdays() {
		ServiceProvider.getBirthdayNews(new INetResponse() {
			@Override
			public final void onResponse(INetRequest request, JsonValue response) {
				if (NewsContentFragment.this.touchListener != null) {
					NewsContentFragment.this.touchListener
					.isChildScrolledUp();
				}
				if ((response instanceof JsonObject)) {
					final JsonObject object = (JsonObject)response;
					NewsContentFragment.this.postIfActive(new Runnable() {

						public void run() {
							if (Methods.checkResponse(request, object)) {
								// On success, otherItems and the adapter are cleared first. An
								// empty or missing birthday_list therefore leaves the tab with no
								// items.
								NewsContentFragment.this.birthdayRefreshDone = false;
								if (NewsContentFragment.this.newsFragment.otherItems != null) {
									NewsContentFragment.this.newsFragment.otherItems.clear();
								}
								NewsContentFragment.this.birthdayAdapter.clearItemsAndRefresh();

								JsonArray birthdays = object.getJsonArray("birthday_list");

								if ((birthdays != null) && (birthdays.size() > 0)) {
									JsonObject[] birthdayArray = new JsonObject[birthdays.size()];
									birthdays.copyInto(birthdayArray);

									ArrayList items = new ArrayList();
									Collections.addAll(items, birthdayArray);

									NewsContentFragment.this.newsFragment.otherItems = items;

									final long time = new Date().getTime();
									NewsContentFragment.this.setTabUpdateTime(Long.valueOf(time));

									NewsContentFragment.this.touchListener.lastUpdateTime = NewsContentFragment.this.getLastUpdateTime();

									new Thread() {
										public void run() {
											NewsContentFragment.this .saveLastUpdateTime(time);
										}
									}
									.start();
								}
							} else {
								// On failure otherItems is not cleared. The append below puts the
								// previous birthdays back into the emptied adapter.
								NewsContentFragment.this.birthdayRefreshDone = true;
								NewsContentFragment.this.birthdayAdapter.clearItemsAndRefresh();
								NewsContentFragment.this.touchListener.lastUpdateTime = NewsContentFragment.this .readLastUpdateTime();
								NewsContentFragment.this.setTabUpdateTime(Long.valueOf(NewsContentFragment.this.readLastUpdateTime()));

								NewsContentFragment.this.postIfActive(new Runnable() {
									public void run() {
										NewsContentFragment.this.birthdayRefreshDone = true;
										if ((Methods.isSessionError(object)) && (NewsContentFragment.this .pendingRefresh.booleanValue())) {
											NewsContentFragment.this .touchListener.abortRefresh( 
													NewsContentFragment.this.newsFragment.titleMain);
											NewsContentFragment.this.pendingRefresh = false;
										}
									}
								});
							}

							// Guarantees a non-null list for appendItems on both paths.
							if (NewsContentFragment.this.newsFragment.otherItems == null) {
								NewsContentFragment.this.newsFragment.otherItems = new ArrayList(50);
							}

							NewsContentFragment.this.birthdayAdapter
							.appendItems(NewsContentFragment.this.newsFragment.otherItems);
						}
					});
				}
				NewsContentFragment.this.postIfActive(new Runnable() {
					public void run() {
						if (NewsContentFragment.this.isViewShowing()) {
							NewsContentFragment.this.hideView();
						}
						NewsContentFragment.this.updateEmptyState(NewsContentFragment.this.newsFragment.isCurrentTabEmpty(),
								NewsContentFragment.this.birthdayRefreshDone.booleanValue());
						if (NewsContentFragment.this.touchListener != null) {
							NewsContentFragment.this.touchListener.completeRefresh();
						}
					}
				});
			}
		});
		this.newsFragment.loadingOther.set(true);
	}
	
	/**
	 * The three shared bottom buttons are reused by every tab. On tab 0, selectAllButton toggles
	 * select-all and deleteButton deletes the selected items. On tab 1, selectAllButton toggles
	 * select-all and rejectButton rejects the selected requests. Tab 2 has no case, so the buttons
	 * keep their previous state.
	 */
	private void setupActionButtons() {
		LinearLayout toolbar = this.newsFragment.getHeaderLayout();
		Button selectAllButton = (Button)toolbar.findViewById(R.id.toolbar_btn1);
		Button rejectButton = (Button)toolbar.findViewById(R.id.toolbar_btn2);
		Button deleteButton = (Button)toolbar.findViewById(R.id.toolbar_btn3);

		switch (this.tabType) {
		case 0:
			selectAllButton.setVisibility(View.VISIBLE);
			selectAllButton.setText(this.newsFragment.titleSeventh);
			selectAllButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view) {
					// Walks the adapter's selection map. The static NewsListAdapter.selectedCount
					// changes only for entries whose value actually flips. For example, with 5
					// entries of which 2 are checked and a count of 2, select-all adds 3 and the
					// count ends at 5, and clearing then subtracts 5.
					Iterator iterator = NewsContentFragment.this.newsAdapter.selectedItems.entrySet().iterator();
					Map.Entry entry;
					entry = null;
					if (!NewsContentFragment.this.newsAllSelected) {
						selectAllButton.setText(NewsContentFragment.this.newsFragment.titleEighth);
						for (;;)
						{
							if (!iterator.hasNext()) {
								break ;
							}
							entry = (Map.Entry)iterator.next();
							if (!((Boolean)entry.getValue()).booleanValue()) {
								NewsListAdapter.selectedCount += 1;
							}
							entry.setValue(true);
						}
					}
					else
					{
						selectAllButton.setText(NewsContentFragment.this.newsFragment.titleSeventh);
						for (;;)
						{
							if (!iterator.hasNext()) {
								break;
							}
							entry = (Map.Entry)iterator.next();
							if (((Boolean)entry.getValue()).booleanValue()) {
								NewsListAdapter.selectedCount -= 1;
							}
							entry.setValue(false);
						}
					}
					NewsContentFragment.this.newsAdapter.notifyDataSetChanged();
					NewsContentFragment fragment;
					// The flag is flipped after the loop, so the next click takes the other
					// branch.
					if (!NewsContentFragment.this.newsAllSelected) {
						fragment = NewsContentFragment.this;

						fragment.newsAllSelected = true;
					}
					else {
						fragment = NewsContentFragment.this;
						fragment.newsAllSelected = false;
					}
				}
			});
			rejectButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setText(this.newsFragment.titleSecond);
			deleteButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view) {
					// Collects the ids of checked items and broadcasts a deleting dismissal for
					// each. Ids 11 and 12 give the string "11,12,". The thread trims the trailing
					// comma only when count is above zero, giving "11,12", and then deletes those
					// rows.
					StringBuffer ids = new StringBuffer("");
					int count = 0;
					for (Map.Entry elementEntry : (Set<Map.Entry>) NewsContentFragment.this.newsAdapter.selectedItems.entrySet())
					{
						if (((Boolean)elementEntry.getValue()).booleanValue())
						{
							NewsContentFragment.this.dismissNewsNotification((NewsItem)elementEntry.getKey(), true);

							ids.append(((NewsItem)elementEntry.getKey()).getNewsId()).append(",");
							count++;
						}
					}
					final int total = count;

					// The database delete runs on a new thread. The redraw of the list below is
					// called right after it is started.
					new Thread(new Runnable() {
						public void run() {
							try {
								if (total > 0) {
									ids.deleteCharAt(ids.length() - 1);
								}
								((NewsDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS)).deleteNewsById(NewsContentFragment.this.activity, ids.toString());
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}).start();

					NewsContentFragment.this.newsAllSelected = false;
					NewsContentFragment.this.newsFragment.refreshNewsList();
					selectAllButton.setText(NewsContentFragment.this.newsFragment.titleSeventh);
				}
			});
			break;
		case 1:
			selectAllButton.setVisibility(View.VISIBLE);
			selectAllButton.setText(this.newsFragment.titleSeventh);
			selectAllButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Same toggle as tab 0, but it counts into the static
					// FriendsRequestAdapter.selectedCount, and the adapter is notified after the
					// flag flips.
					Iterator iterator = NewsContentFragment.this.requestAdapter.checkedItems.entrySet().iterator();
					Map.Entry entry = null;
					if (!NewsContentFragment.this.requestAllSelected) {
						selectAllButton.setText(NewsContentFragment.this.newsFragment.titleEighth);
						for (;;)
						{
							if (!iterator.hasNext()) {
								break ;
							}
							entry = (Map.Entry)iterator.next();
							if (!((Boolean)entry.getValue()).booleanValue()) {
								FriendsRequestAdapter.selectedCount += 1;
							}
							entry.setValue(true);
						}
					}
					else
					{
						selectAllButton.setText(NewsContentFragment.this.newsFragment.titleSeventh);
						while (iterator.hasNext())
						{
							entry = (Map.Entry)iterator.next();
							if (((Boolean)entry.getValue()).booleanValue()) {
								FriendsRequestAdapter.selectedCount -= 1;
							}
							entry.setValue(false);
						}
					}
					NewsContentFragment fragment;
					if (!NewsContentFragment.this.requestAllSelected) {
						fragment = NewsContentFragment.this;

						fragment.requestAllSelected = true;
					}
					else {
						fragment = NewsContentFragment.this;

						fragment.requestAllSelected = false;
					}
					NewsContentFragment.this.requestAdapter.notifyDataSetChanged();
				}
			});
			rejectButton.setVisibility(View.VISIBLE);
			rejectButton.setText(this.newsFragment.titleSecond);
			rejectButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					StringBuffer stringBuffer = new StringBuffer("");
					ArrayList checkedItemsList = new ArrayList();
					NewsFriendItem object;

					int i = 0, j = 0;
					// Checked requests are gathered first and removed afterwards. Removing them
					// inside this indexed loop would shift later entries and skip them.
					for (i = 0, j = 0; j < NewsContentFragment.this.newsFragment.friendRequestItems.size(); j++) {
						object = null;
						object = (NewsFriendItem)NewsContentFragment.this.newsFragment.friendRequestItems.get(j);
						if ((Boolean)NewsContentFragment.this.requestAdapter.checkedItems.get(object)) {
							checkedItemsList.add(object);
							stringBuffer.append(object.getUserId()).append(",");
							i++;
						}
					}

					Iterator iterator = checkedItemsList.iterator();
					NewsFriendItem item;
					while (iterator.hasNext()) //遍历已经选中的item
					{
						item = (NewsFriendItem)iterator.next();
						NewsContentFragment.this.newsFragment.friendRequestItems.remove(item);
						// Passes null buttons, so a successful server reply only updates the
						// item's status and its database row.
						NewsContentFragment.this.rejectFriendApply(item.getUserId().longValue(), null, null, null, item);
					}

					final int count = i;

					// Deletes the stored rows by user id, using the same trailing-comma trim as
					// the news delete.
					new Thread(new Runnable()
					{
						public void run() {
							try {
								if (count > 0) {
									stringBuffer.deleteCharAt(stringBuffer.length() - 1);
								}

								((NewsFriendDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND)).deleteNewsFriendById(
										NewsContentFragment.this.activity, stringBuffer.toString());
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}).start();

					NewsContentFragment.this.requestAllSelected = false;
					selectAllButton.setText(NewsContentFragment.this.newsFragment.titleSeventh);
					NewsContentFragment.this.newsFragment.refreshFriendsList();
					// Passes false as the second flag, so an empty tab shows the loading-error
					// message and not the no-connection message.
					NewsContentFragment.this.updateEmptyState(NewsContentFragment.this.newsFragment.isCurrentTabEmpty(), 
							false);
				}
			});
			deleteButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Adds the shared ErrorMessageUtils.container to the frame and makes it the list's empty view.
	 * updateEmptyState calls it only when the frame has three children or fewer.
	 */
	private void showErrorView() {
		ErrorMessageUtils.initViews(this.activity);
		this.frameView.addView(ErrorMessageUtils.container);
		this.listView.setEmptyView(ErrorMessageUtils.container);
	}

	private static Long currentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * Returns the in-memory time for this tab, or 0 for an unknown tab.
	 */
	private long getLastUpdateTime() {
		if (this.tabType == 0) {
			return this.allUpdateTime;
		} else if (this.tabType == 1) {
			return this.friendsUpdateTime;
		} else if (this.tabType == 2) {
			return this.birthdayUpdateTime;
		} else {
			return 0;
		}

	}

	/**
	 * Reads this tab's stored time under the key news_all, news_friends or news_birthday. It
	 * returns 0 when the DAO cannot be found or tabType is not 0, 1 or 2.
	 */
	final long readLastUpdateTime() {
		try {
			this.updateTimeDao = ((PullUpdateTimeDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PULL_UPDATE_TIME));

			if (this.tabType == 0) {
				return this.updateTimeDao.getUpdateTime(this.activity, "news_all");
			}

			if (this.tabType == 1) {
				return this.updateTimeDao.getUpdateTime(this.activity, "news_friends");
			}

			if (this.tabType == 2) {
				return this.updateTimeDao.getUpdateTime(this.activity, "news_birthday");
			}

		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}

		return 0L;
	}

	/**
	 * Only the field for the current tab changes. Any other tabType leaves all three fields as
	 * they are.
	 */
	private void setTabUpdateTime(Long time) {
		if (this.tabType == 0)
			this.allUpdateTime = time.longValue();
		else if (this.tabType == 1)
			this.friendsUpdateTime = time.longValue();
		else if (this.tabType == 2)
			this.birthdayUpdateTime = time.longValue();
	}

	/**
	 * Writes under the same keys that readLastUpdateTime reads. Callers run it on a new thread,
	 * and any exception is only printed.
	 */
	private void saveLastUpdateTime(long time)
	{
		try {
			this.updateTimeDao = ((PullUpdateTimeDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PULL_UPDATE_TIME));

			if (this.tabType == 0) {
				this.updateTimeDao.saveUpdateTime(this.activity, "news_all", time);
			}
			if (this.tabType == 1) {
				this.updateTimeDao.saveUpdateTime(this.activity, "news_friends", time);
			}
			if (this.tabType == 2) {
				this.updateTimeDao.saveUpdateTime(this.activity, "news_birthday", time);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, so the context-menu and adapter paths can call it without an instance. It tells the
	 * server that the notice with this source id and type has been read.
	 */
	public static void markNewsRead(long sourceId, int type) { 
		ServiceProvider.readNewsBySourceId(new INetResponse()
		{
			@Override
			public final void onResponse(INetRequest request, JsonValue response)
			{
				if ((response instanceof JsonObject))
				{
					JsonObject result = (JsonObject)response;
					result.getNum("error_code");
				}
			}
		}

		, sourceId, type);
	}

	/**
	 * When the row's menu opens, the listener stores item in contextItem and adds one entry with
	 * id 0. onContextItemSelected handles that id.
	 */
	public static void registerContextMenu(View view, NewsItem item) {
		view.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				contextItem = item;
				menu.setHeaderTitle(NewsContentFragment.menuHeaderTitle);
				menu.add(0, 0, 0, NewsContentFragment.menuTitle);
			}
		});
	}

	/**
	 * Does nothing unless count is positive and friend_apply_list is non-empty. It walks the array
	 * from its last element to its first, inserting unknown users at index 0. For example, [A, B,
	 * C] is processed as C, B, A, and the list then begins A, B, C. New users are inserted into
	 * the database in one batch, and users who applied again get their status updated one at a
	 * time. friendRequestItems must be non-null, which requestFriendRequests ensures before
	 * calling.
	 */
	private void handleFriendApplyList(JsonObject jsonObject) {
		int count = (int)jsonObject.getNum("count");
		if (count > 0) {
			JsonArray jsonArray = jsonObject.getJsonArray("friend_apply_list");
			if ((jsonArray != null) && (jsonArray.size() > 0)) {

				int size = jsonArray.size();
				JsonObject jsonObjects[] = new JsonObject[size];
				jsonArray.copyInto(jsonObjects);

				ArrayList newItems = new ArrayList();
				ArrayList reappliedItems = new ArrayList();
				HashSet knownUserIds = new HashSet(50);

				if (this.newsFragment == null) {
					this.newsFragment = ((NewsFragment)getFragmentManager().findFragmentById(R.id.flipper_content));
				}

				if (this.newsFragment.friendRequestItems != null && this.newsFragment.friendRequestItems.size() > 0) {
					// The ids are gathered before the loop, so users added during this call are
					// not in the set.
					for (Iterator iterator = this.newsFragment.friendRequestItems.iterator(); iterator.hasNext(); knownUserIds.add(((NewsFriendItem)iterator.next()).getUserId()));
				}
				for (int k = jsonObjects.length - 1; k >= 0; k--) {
					FriendItem friendItem = FriendFactory.parseShareFriend(jsonObjects[k]);

					NewsFriendItem request = new NewsFriendItem();
					request.setStatus(0);
					request.setSignature(friendItem.getRealName());
					request.setSharedFriendsCount(Long.valueOf(friendItem.getCount()));
					request.setUserId(Long.valueOf(friendItem.getUid()));
					request.setName(friendItem.getName());
					request.setHeadUrl(friendItem.getContent());
					if (this.newsFragment == null) {
						this.newsFragment = ((NewsFragment)getFragmentManager().findFragmentById(R.id.flipper_content));
					}
					// A known user whose earlier request was already answered (status not 0) has
					// applied again. That user goes back to status 0 here and is queued for the
					// database.
					if (knownUserIds.contains(request.getUserId())) {
						int index = 0;

						while (index < this.newsFragment.friendRequestItems.size()) {
							NewsFriendItem existing = new NewsFriendItem();
							existing = (NewsFriendItem)this.newsFragment.friendRequestItems.get(index);
							// Skips entries for other users and entries still pending with status
							// 0. A known user whose stored request is still pending therefore
							// produces no change.
							if ((!request.getUserId().equals(existing.getUserId())) || (existing.getStatus() == 0)) {
								index++;
								continue;
							}
							reappliedItems.add(request);
							existing.setStatus(0);
							existing.setChecked(false);
							break;
						}
					} else {
						this.newsFragment.friendRequestItems.add(0, request);
						newItems.add(request);
					}
				}

				if (newItems.size() > 0) {
					try {
						((NewsFriendDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND))
						.insertNewsFriends(newItems, this.activity);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (reappliedItems.size() > 0) {
					Iterator reappliedIterator = reappliedItems.iterator();
					do {
						if (!reappliedIterator.hasNext()) {
							break;
						}
						NewsFriendItem  item = (NewsFriendItem )reappliedIterator.next();
						try {
							((NewsFriendDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND)).updateStatusById(this.activity,
									item);
						} catch (NotFoundDAOException e) {
							e.printStackTrace();
						}
					} while (true);
				}
			}
		}
	}

	/**
	 * Stores tabType under the argument key that onCreate reads back, so the tab survives
	 * recreation through the public constructor.
	 */
	public static NewsContentFragment newInstance(int tabType) {
		NewsContentFragment fragment = new NewsContentFragment(tabType);
		Bundle args = new Bundle();
		args.putInt("tabType", tabType);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Builds a fresh, empty adapter for the given tab and attaches it to the list, matching the
	 * switch in onCreateView. Any other value leaves the current adapter in place.
	 */
	private void setAdapterForTab(int tabType)
	{
		switch (tabType) {
		case 0:
			newsAdapter = new NewsListAdapter(null, null, null, activity, this.newsFragment, 
					this.listView, 0, handler);
			this.listView
			.setAdapter(newsAdapter);
			break;
		case 1:
			requestAdapter = new FriendsRequestAdapter(activity, this.newsFragment, 
					this.listView, null);
			this.listView.setAdapter(requestAdapter);
			break;
		case 2:
			birthdayAdapter = new FriendsBirthdayListAdapter(null, null, null, activity, 
					this.listView);
			this.listView.setAdapter(birthdayAdapter);
		}
	}
	
	/**
	 * Asks the server for friend requests, passing 1, 99 and false. A passing JSON answer is
	 * merged into friendRequestItems through handleFriendApplyList, redrawn and time-stamped. A
	 * failing answer only flags the failure and redraws. Unlike the other tabs, loadingFriends is
	 * set only after a JSON answer has been handled. The closing runnable runs for every answer.
	 */
	protected final void requestFriendRequests () {
		ServiceProvider.getFriendRequests(new INetResponse()
		{
			@Override
			public final void onResponse(INetRequest request, JsonValue response) {
				if (NewsContentFragment.this.touchListener != null) {
					NewsContentFragment.this.touchListener
					.isChildScrolledUp();
				}

				if ((response instanceof JsonObject)) {
					final JsonObject object = (JsonObject)response;

					NewsContentFragment.this.postIfActive(new Runnable() {
						public void run() {
							if (Methods.checkResponse(request, object)) {
								NewsContentFragment.this.friendsRefreshDone = false;

								ArrayList previousItems = new ArrayList(50);

								if (NewsContentFragment.this.newsFragment == null) {
									NewsContentFragment.this.newsFragment = ((NewsFragment)NewsContentFragment.this.
											getFragmentManager().findFragmentById(R.id.flipper_content));
								}
								// handleFriendApplyList inserts into this list, so it must exist
								// before the merge.
								if (NewsContentFragment.this.newsFragment.friendRequestItems == null) {
									NewsContentFragment.this.newsFragment.friendRequestItems = new ArrayList(50);
								}
								previousItems.addAll(NewsContentFragment.this.newsFragment.friendRequestItems);

								NewsContentFragment.this.handleFriendApplyList(object);

								NewsContentFragment.this.newsFragment.refreshFriendsList();

								final long time = new Date().getTime();
								NewsContentFragment.this.setTabUpdateTime(Long.valueOf(time));

								NewsContentFragment.this.touchListener.lastUpdateTime = NewsContentFragment.this.getLastUpdateTime();

								new Thread() {
									public void run() {
										NewsContentFragment.this.saveLastUpdateTime(time);
									}
								}.start();
							} else {
								NewsContentFragment.this.friendsRefreshDone = true;

								NewsContentFragment.this.newsFragment.refreshFriendsList();

								if ((Methods.isSessionError(object)) && (NewsContentFragment.this.pendingRefresh.booleanValue())) {
									NewsContentFragment.this.touchListener
									.abortRefresh(NewsContentFragment.this.newsFragment.titleMain);

									NewsContentFragment.this.pendingRefresh = false;
								}
							}
							if (NewsContentFragment.this.newsFragment == null) {
								NewsContentFragment.this.newsFragment = ((NewsFragment)NewsContentFragment.this
										.getFragmentManager().findFragmentById(R.id.flipper_content));
							}
							if (NewsContentFragment.this.newsFragment.friendRequestItems == null) {
								NewsContentFragment.this.newsFragment.friendRequestItems = new ArrayList(
										50);
							}
							NewsContentFragment.this.loaded = true;
							NewsContentFragment.this.newsFragment.loadingFriends
							.set(true);
						}
					});
				}
				NewsContentFragment.this.postIfActive(new Runnable() {
					public void run() {
						if (NewsContentFragment.this.isViewShowing()) {
							NewsContentFragment.this.hideView();
						}
						NewsContentFragment.this.updateEmptyState(NewsContentFragment.this.newsFragment.isCurrentTabEmpty(),
								NewsContentFragment.this.friendsRefreshDone.booleanValue());

						if (NewsContentFragment.this.touchListener != null) {
							NewsContentFragment.this.touchListener.completeRefresh();
						}
					}
				});
			}
		}

		, 1, 99, false);
		// Once the request is sent, a non-zero global notification count is reset and the system
		// notifications are cancelled.
		if (Variables.newsNotificationCount != 0) {
			Variables.newsNotificationCount = 0;
			cancelNewsNotifications();
		}
	}

	/**
	 * Drops the cached NewsFragment, so the next use looks it up again by id.
	 */
	@Override
	public final void initViews() {
		if (this.newsFragment != null) {
			this.newsFragment = null;
		}
	}

	/**
	 * Only starts the touch listener's refresh. The tab's load itself is started in the
	 * onRefreshing override built in onCreateView.
	 */
	@Override
	public final void onRefresh() {
		this.touchListener.startRefresh();
	}

	/**
	 * Cancels every notification id held in NewsConstant.cachedNews and then empties it.
	 * getActivity() must be non-null here.
	 */
	public final void cancelNewsNotifications() {
		NotificationManager manager = (NotificationManager)getActivity()
		.getSystemService(Context.NOTIFICATION_SERVICE);

		if ((NewsConstant.cachedNews != null) && (manager != null)) {
			for (int i = 0; i < NewsConstant.cachedNews.size(); i++) {
				manager.cancel(((Integer)NewsConstant.cachedNews.get(i)).intValue());
			}
			NewsConstant.cachedNews.removeAllElements();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.frameView = ((NewsFrame)inflater.inflate(R.layout.news_fragment_root, container, false));

		this.listView = ((RenrenBaseListView)this.frameView.findViewById(R.id.news_listview));
		this.listView.setDivider(null);

		if (this.newsFragment == null) {
			this.newsFragment = ((NewsFragment)getFragmentManager().findFragmentById(R.id.flipper_content));
		}

		this.listView.setItemsCanFocus(true);
		this.listView.setFadingEdgeLength(0);

		// Pulling is allowed when the list is missing, or when the loading view is hidden and the
		// list is either empty or scrolled to the top with its first child's top at 0.
		this.touchListener = new PullUpdateTouchListener(this.frameView, R.id.news_header) {
			@Override
			public final boolean isReadyToPull(){ 
				boolean flag = true;
				if (NewsContentFragment.this.listView != null) {
					if (NewsContentFragment.this.isViewShowing()) {
						flag = false;
					} else {
						if (NewsContentFragment.this.listView.getChildAt(0) == null || (NewsContentFragment.this.listView.getFirstVisiblePosition() == 0 && NewsContentFragment.this.listView.getChildAt(NewsContentFragment.this.listView.getFirstVisiblePosition()).getTop() == 0)) {
							flag = true;
						} else {
							flag = false;
						}
					}
				}
				return flag;
			}

			@Override
			public final void onPullRefresh() {
			}

			@Override
			public final void onRefreshing() {
				if (NewsContentFragment.this.newsFragment == null) {
					NewsContentFragment.this.newsFragment = 
							((NewsFragment)NewsContentFragment.this.getFragmentManager().findFragmentById(R.id.flipper_content));
				}

				switch (NewsContentFragment.this.tabType) {
				case 0:
					// refreshing makes loadNewsData skip the database shortcut and ask the server.
					NewsContentFragment.this.refreshing = true;
					NewsContentFragment.this.pendingRefresh = true;
					NewsContentFragment.this.loadNewsData();
					break;
				case 1:
					NewsContentFragment.this.pendingRefresh = true;
					NewsContentFragment.this.requestFriendRequests();
					break;
				case 2:
					NewsContentFragment.this.pendingRefresh = true;
					NewsContentFragment.this.requestBirthdays();
				}
			}
		};
		this.touchListener.attachTouchViews(new View[] { this.frameView, this.listView });

		// The news adapter gets the handler built in onCreate, so dismissal messages reach this
		// fragment.
		switch (this.tabType) {
		case 0:
			this.newsAdapter = new NewsListAdapter(null, null, null, this.activity, this.newsFragment, 
					this.listView, 0, this.handler);
			this.listView
			.setAdapter(this.newsAdapter);
			break;
		case 1:
			this.requestAdapter = new FriendsRequestAdapter(this.activity, this.newsFragment, 
					this.listView, null);
			this.listView.setAdapter(this.requestAdapter);
			break;
		case 2:
			this.birthdayAdapter = new FriendsBirthdayListAdapter(null, null, null, this.activity, 
					this.listView);
			this.listView.setAdapter(this.birthdayAdapter);
		}
		attachToParent(this.frameView);
		// Restores the scroll position saved by onSaveInstanceState. The show listener applies it
		// when cached data is redrawn.
		if (savedInstanceState != null) {
			this.scrollPosition = savedInstanceState.getInt("position");
		}

		// Must come after newsFragment, listView and touchListener are set, because the listeners
		// it builds use all three.
		setShowListener();

		return this.frameView;
	}

	/**
	 * Clears friendRequestItems and refills it from NewsFriendDAO with add(0), which reverses the
	 * stored order: rows [A, B, C] become [C, B, A]. If the DAO throws, the previous
	 * newsFriendList is used. With no rows and a null list, the list stays null. It then loads the
	 * tab's stored update time into the touch listener and the tab field.
	 */
	protected final void loadStoredFriendRequests()
	{
		try
		{
			this.newsFriendList = ((NewsFriendDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND)).getNewsFriends(this.activity);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		if (this.newsFragment == null) {
			this.newsFragment = ((NewsFragment)getFragmentManager().findFragmentById(R.id.flipper_content));
		}

		if (this.newsFragment.friendRequestItems != null) {
			this.newsFragment.friendRequestItems.clear();
		}

		if ((this.newsFriendList != null) && (this.newsFriendList.size() > 0)) {
			Iterator iterator = this.newsFriendList.iterator();
			do {
				if (!iterator.hasNext())
					break;
				NewsFriendItem item = (NewsFriendItem)iterator.next();
				if (this.newsFragment.friendRequestItems == null) {
					this.newsFragment.friendRequestItems = new ArrayList(50);
				}
				this.newsFragment.friendRequestItems.add(0, item);
			} while (true);
		}

		this.touchListener.lastUpdateTime = readLastUpdateTime();

		setTabUpdateTime(Long.valueOf(readLastUpdateTime()));
	}

	/**
	 * Sends the accept to the server. A result of 1 hides the two buttons, shows titleThird on the
	 * third, marks the item checked with status 1 and saves that status. Any other result shows
	 * the titleFourth toast. A non-JSON answer or a failed check changes nothing, and each button
	 * may be null.
	 */
	public final void acceptFriendApply(long userId, Button apply_button,	Button reject_button, Button isApply_Blank, final NewsFriendItem accept_item) {
		ServiceProvider.acceptFriend(userId, new INetResponse() { 
			@Override
			public final void onResponse(INetRequest request, JsonValue response) { 
				JsonObject object;
				if (((response instanceof JsonObject))){
					object = (JsonObject)response;

					NewsContentFragment.this.postIfActive(new Runnable() {
						public void run() { 
							if (Methods.checkResponse(request, object))
							{
								int i = (int)object.getNum("result");
								if (i == 1) {
									if (apply_button != null) {
										apply_button.setVisibility(View.GONE);
									}
									if (reject_button != null) {
										reject_button.setVisibility(View.GONE);
									}
									if (isApply_Blank != null) {
										isApply_Blank.setVisibility(View.VISIBLE);
										isApply_Blank.setText(newsFragment.titleThird);
									}
									accept_item.setChecked(true);
									accept_item.setStatus(1);
									try {
										((NewsFriendDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND)).updateStatusById(activity, accept_item);
										return;
									}
									catch (NotFoundDAOException notfounddaoexception)
									{
										notfounddaoexception.printStackTrace();
									}
								}
								else
								{
									Methods.showToast(newsFragment.titleFourth, false);
								}
							}
						}
					});
				}
			}
		}
		, false);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The argument, when present, overrides the value set by a constructor. This keeps a
		// recreated fragment on the same tab.
		if (getArguments() != null) {
			this.tabType = getArguments().getInt("tabType", this.tabType);
		}
		setHasOptionsMenu(true);
		this.activity = getActivity();
		this.refreshing = false;
		this.newsFragment = ((NewsFragment)getFragmentManager().findFragmentById(R.id.flipper_content));
		Resources resources = this.activity.getResources();
		// These are static, so every instance writes the same resource strings into them.
		menuHeaderTitle = resources.getString(R.string.news_tittle_edit);
		resources.getString(R.string.news_read);
		menuTitle = resources.getString(R.string.news_del);

		this.handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what)
				{
				// Message 2 dismisses the notice's notification with delete set to false.
				case 2:
					NotificationInfo info = (NotificationInfo)msg.obj;
					NewsContentFragment.this.dismissNewsNotification(info.getNewsItem(), false);
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Everything runs in a posted runnable. On tab 1 the loop removes views at positions from 3
	 * upward, and showErrorView adds the error container back when the frame has three children or
	 * fewer. When async is true, networkFailure chooses the no-connection message over the loading
	 * error. Otherwise the content is hidden and all three done flags are reset.
	 */
	protected final void updateEmptyState(boolean async, boolean networkFailure) {
		postIfActive(new Runnable()
		{
			public void run() {
				if ((tabType == 1) && (NewsContentFragment.this.frameView.getChildCount() > 3)) {
					for (int mChild = 3; mChild < NewsContentFragment.this.frameView.getChildCount(); mChild++) {
						NewsContentFragment.this.frameView.removeViewAt(mChild);
					}
				}

				if (NewsContentFragment.this.frameView.getChildCount() <= 3) {
					NewsContentFragment.this.showErrorView();
				}

				if (async) {
					if (networkFailure)
						ErrorMessageUtils.showNoConnection(true);
					else
						ErrorMessageUtils.showLoadingError(true);
				}
				else {
					ErrorMessageUtils.setContentVisible(false); 
					NewsContentFragment.this.newsRefreshDone = false;
					NewsContentFragment.this.friendsRefreshDone = false;
					NewsContentFragment.this.birthdayRefreshDone = false;
				}
			}
		});
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		// Id 0 is the only entry added by registerContextMenu. It broadcasts a deleting dismissal,
		// deletes the row on a new thread and redraws the list. The redraw runs even when
		// contextItem is null.
		if (item.getItemId() == 0) {
			if (contextItem != null) {
				dismissNewsNotification(contextItem, true);
				new Thread(new Runnable() {
					public void run() {
						try {
							((NewsDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS)).deleteNewsById(NewsContentFragment.this.activity, Long.toString(NewsContentFragment.contextItem.getNewsId()));
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}

			newsFragment.refreshNewsList();
		}

		return super.onContextItemSelected(item);
	}

	/**
	 * Sends the denial to the server. A result of 1 marks the item checked, hides the two buttons,
	 * shows labelEqualFriends, sets status -1 and saves that status. Any other result shows the
	 * titleSixth toast. The buttons may be null, as in the bulk reject.
	 */
	public final void rejectFriendApply (long userId, Button apply_button, Button reject_button, Button isRefuse_Blank, final NewsFriendItem reject_item) {
		ServiceProvider.denyFriend(userId, new INetResponse()
		{
			@Override
			public final void onResponse(INetRequest request, JsonValue response) {
				JsonObject object;
				if ((response instanceof JsonObject)) {
					object = (JsonObject)response;
					NewsContentFragment.this.postIfActive(new Runnable() {
						public void run() {
							if (Methods.checkResponse(request, object)) {
								int result = (int)object.getNum("result");
								if (result == 1) {
									reject_item.setChecked(true);

									if (apply_button != null) {
										apply_button.setVisibility(View.GONE);
									}
									if (reject_button != null) {
										reject_button.setVisibility(View.GONE);
									}
									if (isRefuse_Blank != null) {
										isRefuse_Blank.setVisibility(View.VISIBLE);
										isRefuse_Blank.setText(NewsContentFragment.this.newsFragment.labelEqualFriends);
									}
									reject_item.setStatus(-1);
									try {
										((NewsFriendDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND)).updateStatusById(activity, reject_item);
										return;
									}
									catch (NotFoundDAOException notfounddaoexception)
									{
										notfounddaoexception.printStackTrace();
									}
								}
								else
								{
									Methods.showToast(NewsContentFragment.this.newsFragment.titleSixth, false);
								}
							}
						}
					});
				}
			}
		}
		, false);
	}

	/**
	 * Marks the notice read on the server, then broadcasts the item as JSON with the delete flag
	 * and a source tag on the newspush action. delete chooses between dismissing the notice and
	 * removing it.
	 */
	public final void dismissNewsNotification(NewsItem item, boolean delete) {
		markNewsRead(item.getSourceId(), item.getType());
		
		Intent intent = new Intent();
		intent.putExtra("news_clear_data", NewsFactory.toJsonObject(item).toJsonString());
		intent.putExtra("isDelete", delete);
		intent.putExtra("from", "newsContentFragment_notification_cancel");
		intent.setAction("com.meltavex.mobile.android.desktop.newspush");
		this.activity.sendBroadcast(intent);
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Read back in onCreateView under the same key.
		outState.putInt("position", this.scrollPosition);
	}

	@Override
	public void returnTop() {
		// Does nothing when the view has already been destroyed.
		if (this.listView != null)
			this.listView.setSelection(0);
	}

	@Override
	public final void onDestroy()
	{
		// Detaches the adapter and drops references to the views and the touch listener, then
		// removes any flipper view, all before the superclass teardown.
		if (this.listView != null) {
			this.listView.setAdapter(null);
			this.listView = null;
		}

		if (this.frameView != null) {
			this.frameView=null;
		}

		if (this.touchListener != null) {
			this.touchListener = null;
		}

		if (hasFlipperView()) {
			removeFlipperView();
		}

		super.onDestroy();
	}
}
