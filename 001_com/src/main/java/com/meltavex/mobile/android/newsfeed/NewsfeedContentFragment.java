/*
 * Shows a news feed list that the user can filter to one of seven feed-type strings, with separate
 * state for each filter: an event list, a set of seen create times, a page number, a last-update
 * time, a DAO type and a saved update-time key. Every per-filter lookup picks its slot by
 * comparing feedType with the seven strings, with isSpecialConcern also deciding the all and
 * special-concern cases. onCreate sets the default filter, titles and header mode and registers
 * the broadcast receivers. onCreateView builds the list with pull-to-refresh and starts a
 * background load whose JSON results go through appendItems into the active list. The filter popup
 * calls switchFeedType, which repoints the active list and id set and reloads. Deletes remove one
 * create time from every list, id set and DAO cache, and onDestroy releases views and receivers
 * before nulling all collections.
 */
package com.meltavex.mobile.android.newsfeed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsfeedDAO;
import com.meltavex.mobile.android.dao.PullUpdateTimeDAO;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.PullUpdateTouchListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The BackTop annotation names returnTop by string, so renaming that method breaks the link even
 * though the compiler would not complain.
 */
@BackTop(value = "returnTop")
public class NewsfeedContentFragment extends BaseFragment {

	/**
	 * Holds one of the seven filter strings below. It is reassigned in onCreate and
	 * switchFeedType, and the per-filter getters and setters compare against it with equals.
	 */
	protected String feedType = null;
	
	/**
	 * Comma-separated list of numeric type codes. It is passed to the DAOs as the feed filter and
	 * also serves as this filter's identity key. All seven strings must stay pairwise distinct,
	 * because every per-filter branch tells them apart only by equals, together with
	 * isSpecialConcern for this one and the next.
	 */
	private static String allFeedTypes = "102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004,8906";
	
	private static String specialConcernFeedTypes = "102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004";
	
	private static String statusFeedTypes = "502,2008";
	
	private static String placeFeedTypes = "1101,1104";
	
	private static String blogFeedTypes = "601,2012";
	
	private static String photoFeedTypes = "701,709,2013";
	
	private static String shareFeedTypes = "102,103,104,107,110,2003,2004,2005,2006,2009";
	
	private static String userGuideKey = "USER_GUIDE";
	
	private static String showGuideKey = "SHOW_GUIDE";
	
	/**
	 * Created anew in each onCreateView and set to null by release(). returnTop checks for null
	 * because of this.
	 */
	RenrenBaseListView listView = null;
	NewsfeedAdapter adapter = null;
	
	/**
	 * Loading and refreshing flags that switchFeedType and onCreateView reset to false before
	 * calling loadData, so that a new load is not treated as one still in progress.
	 */
	boolean isLoading = false;
	boolean isRefreshing = false;
	boolean isEnd = false;
	/**
	 * When true, appendItems does not queue parsed items into newItems, so feeds that came from
	 * the local cache are not written back by saveNewItems.
	 */
	boolean isFromCache = false;
	/**
	 * Separates the special-concern filter from the all filter in every branch below. It must be
	 * set before switchFeedType runs, because getCurrentList and updateTabStyle read it there.
	 */
	boolean isSpecialConcern = false;
	
	/**
	 * Header mode built once in onCreate. switchFeedType later changes only its title and hands
	 * the same object back through setFlipperMode.
	 */
	private BaseFlipperHead.Mode flipperMode;
	
	/**
	 * Items parsed from network results that are waiting for saveNewItems to insert them into the
	 * current filter's DAO. saveNewItems clears it only after the insert succeeds.
	 */
	List newItems = new ArrayList();
	
	Activity activity;
	LayoutInflater inflater;
	
	/**
	 * Points to one of the seven lists below, or to a throwaway empty list if the filter matches
	 * none. Adding to it or clearing it changes that filter's stored list directly.
	 */
	List currentEvents;
	
	/**
	 * One event list per filter. Each survives filter switches, so switching back shows what was
	 * already loaded. initViews clears each one and sets it to null.
	 */
	List allEvents = new ArrayList();
	List specialConcernEvents = new ArrayList();
	List statusEvents = new ArrayList();
	List placeEvents = new ArrayList();
	List blogEvents = new ArrayList();
	List photoEvents = new ArrayList();
	List shareEvents = new ArrayList();
	
	/**
	 * Points to the create-time set that belongs with currentEvents. appendItems uses it to skip
	 * items whose create time was already added to the current list.
	 */
	Set loadedIds;
	
	/**
	 * Create times already added to each filter's list. Each set is paired with the event list of
	 * the same filter and is kept in step by appendItems and removeEventById.
	 */
	private Set allIds = new HashSet();
	private Set specialConcernIds = new HashSet();
	private Set blogIds = new HashSet();
	private Set photoIds = new HashSet();
	private Set placeIds = new HashSet();
	private Set statusIds = new HashSet();
	private Set shareIds = new HashSet();
	
	/**
	 * In-memory last pull-update time for each filter, set through setLastUpdateTime and read by
	 * getPullUpdateTime. A filter that was never set reads as 0.
	 */
	long lastUpdateAll;
	long lastUpdateSpecialConcern;
	long lastUpdateStatus;
	long lastUpdatePhoto;
	long lastUpdatePlace;
	long lastUpdateShare;
	long lastUpdateBlog;
	
	/**
	 * Page counter for each filter, starting at 1. They are read and written only through
	 * getCurrentPage and setCurrentPage.
	 */
	int pageAll = 1;
	int pageSpecialConcern = 1;
	int pageStatus = 1;
	int pageShare = 1;
	int pagePlace = 1;
	int pagePhoto = 1;
	int pageBlog = 1;
	
	/**
	 * Both receivers are registered on the activity and must be unregistered in release(), or the
	 * registration outlives the fragment.
	 */
	private BroadcastReceiver deleteReceiver = null;
	private BroadcastReceiver updateReceiver = null;
	
	PullUpdateTimeDAO pullUpdateTimeDAO;
	
	/**
	 * Pull-to-refresh controller created in onCreateView. Its header view is added to the root
	 * frame, and startRefresh and completeRefresh drive it.
	 */
	PullUpdateTouchListener pullTouchListener = null;
	
	/**
	 * Title shown in the header. Each option handler sets it before switchFeedType copies it into
	 * flipperMode.
	 */
	String defaultTitle;
	
	String allTabTitle;
	String specialConcernTabTitle;
	String statusTabTitle;
	String photoTabTitle;
	String placeTabTitle;
	String shareTabTitle;
	String blogTabTitle;
	String defaultTabTitle;
	
	private ListViewScrollListener scrollListener;
	LoadMoreViewItem loadMoreView;

	private FrameLayout newsfeedRootView;
	
	private ImageView topButton;
	
	// Toggles the feed type filter popup when the title is clicked
	private View.OnClickListener titleClickListener = new NewsfeedContentFragment$8(this);
	
	/**
	 * Rebuilt on every showFilterPopup call. The option text and icon fields below are reassigned
	 * to the new popup's views each time.
	 */
	PopupWindow filterPopup;
	View filterPopupView;
	
	TextView allOptionText;
	TextView specialOptionText;
	TextView statusOptionText;
	TextView photoOptionText;
	TextView placeOptionText;
	TextView shareOptionText;
	TextView blogOptionText;
	ImageView allOptionIcon;
	ImageView allOptionCheck;
	ImageView specialOptionIcon;
	ImageView specialOptionCheck;
	ImageView statusOptionIcon;
	ImageView statusOptionCheck;
	ImageView photoOptionIcon;
	ImageView photoOptionCheck;
	ImageView placeOptionIcon;
	ImageView placeOptionCheck;
	ImageView shareOptionIcon;
	ImageView shareOptionCheck;
	ImageView blogOptionIcon;
	ImageView blogOptionCheck;
	
	/**
	 * Vertical gap, in pixels, between the status bar and the popup. It is read from a dimension
	 * resource on every showFilterPopup call.
	 */
	int popupOffset;
	private float screenDensity;
	/**
	 * Reused buffer that showFilterPopup fills with the current display size on each call.
	 */
	DisplayMetrics displayMetrics = new DisplayMetrics();
	
	/**
	 * Cleared by switchFeedType. Nothing else shown here reads or sets it.
	 */
	boolean isSwitching = false;
	
	/**
	 * Fragments need a public no-argument constructor so the platform can recreate them. The
	 * default filter is passed under "newsfeed_type" here, and onCreate also sets feedType to the
	 * same string.
	 */
	public NewsfeedContentFragment() {
		Bundle b = new Bundle();
		b.putString("newsfeed_type", allFeedTypes);
		setArguments(b);
	}
	
	/**
	 * Builds two receivers and registers them for the delete and update feed actions. Each call
	 * registers new instances and overwrites the fields, so release() can unregister only the most
	 * recent pair.
	 */
	private void registerReceivers() {
		deleteReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// getLongExtra returns -1 when "feedId" is missing, and removeEventById ignores
				// -1, so a broadcast without the extra changes nothing.
				removeEventById(intent.getLongExtra("feedId", -1));
			}
		};
		
		updateReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Rebinds the adapter to the active list. The null check covers a broadcast that
				// arrives before onCreateView has created the adapter.
				if (adapter != null) {
					adapter.setData(currentEvents);
				}
			}
			
		};
		
		// Registration happens on the activity, not the fragment, so unregistering in release()
		// must also use the activity.
		activity.registerReceiver(deleteReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_FEED_ACTION"));
		
		activity.registerReceiver(updateReceiver, new IntentFilter(
				"com.meltavex.mobile.android.UPDATE_FEED_ACTION"));
	}
	
	/**
	 * Builds the same view tree that onCreateView builds inline: list, load-more footer, adapter,
	 * scroll listener, pull-to-refresh header and top button, all inside newsfeedRootView.
	 */
	private void setUpViews() {
		topButton.setOnClickListener(new NewsfeedContentFragment$3(this));
		listView = (RenrenBaseListView)newsfeedRootView.findViewById(R.id.container);
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		
		listView.setDivider(activity.getResources().getDrawable(R.drawable.list_divider));
		
		loadMoreView = LoadMoreViewItem.create(activity);
		loadMoreView.setOnLoadListener(new NewsfeedContentFragment$4(this));
		listView.addFooterView(loadMoreView);
		
		setRefreshing(false);
		
		adapter = new NewsfeedAdapter((BaseActivity)activity, listView);
		listView.setAdapter(adapter);
		
		scrollListener = new NewsfeedListViewScrollListener(adapter, loadMoreView, topButton);
		listView.setOnScrollListener(scrollListener);
		listView.setScrollingCacheEnabled(false);
		
		newsfeedRootView.setClickable(true);
		
		// The pull listener is created before removeAllViews so that getHeader() can still find
		// R.id.pullup_header_layout inside the inflated root.
		this.pullTouchListener = new NewsfeedContentFragment$5(this, newsfeedRootView, R.id.pullup_header_layout);
			
		// Removes the inflated children so the root can be refilled in a fixed order: error view,
		// list, pull header, top button. Later children draw above earlier ones, so the top button
		// ends up on top.
		newsfeedRootView.removeAllViews();
		
		ErrorMessageUtils.addErrorViewToList(activity, newsfeedRootView, listView);
		
		newsfeedRootView.addView(listView);
		newsfeedRootView.addView(pullTouchListener.getHeader());
		newsfeedRootView.addView(topButton);
		
		// Touches on the list, on the root and on the error content view all feed the pull
		// gesture, so pulling still works when the list is hidden behind the error view.
		pullTouchListener.attachTouchViews(new View[]{listView, newsfeedRootView, ErrorMessageUtils.getContentView()});
		
		attachToParent(newsfeedRootView);
	}
	
	/**
	 * Adds the error view again relative to the current list and root. It depends on onCreateView
	 * having set listView and newsfeedRootView.
	 */
	private void attachErrorView() {
		ErrorMessageUtils.addErrorViewToList(activity, newsfeedRootView, listView);
	}
	
	/**
	 * Starts the pull-to-refresh animation and refresh. pullTouchListener is null until
	 * onCreateView has run.
	 */
	private void startRefresh() {
		pullTouchListener.startRefresh();
	}
	
	/**
	 * Sets the default filter and the header, then registers the delete and update receivers. The
	 * filter and activity must be in place here, because onCreateView and every feedType.equals
	 * call after it rely on them.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
		
		// Sets the filter before any view or loader exists. The getters below call feedType.equals
		// and would throw on null.
		feedType = allFeedTypes;
		
		activity = getActivity();
		
		Resources r = activity.getResources();
		
		allTabTitle = r.getString(R.string.newsfeed_filter_all);
		specialConcernTabTitle = r.getString(R.string.newsfeed_filter_special_concern);
		statusTabTitle = r.getString(R.string.newsfeed_filter_status);
		photoTabTitle = r.getString(R.string.newsfeed_filter_photo);
		placeTabTitle = r.getString(R.string.newsfeed_filter_place);
		shareTabTitle = r.getString(R.string.newsfeed_filter_share);
		blogTabTitle = r.getString(R.string.newsfeed_filter_blog);
		defaultTabTitle = r.getString(R.string.newsfeed_filter_default);
		
		defaultTitle = allTabTitle;
		
		// Header type 0 with the all-filter title, and titleClickListener attached so that tapping
		// the title opens the filter popup.
		flipperMode = new BaseFlipperHead.ModeBuilder().setType(0).setTitle(defaultTitle).setTitleClickListener(titleClickListener).build();
		
		deleteReceiver = new NewsfeedContentFragment$1(this);
		
		updateReceiver = new NewsfeedContentFragment$2(this);
		
		// These receivers are unregistered in release(), which onDestroy calls, so the
		// registration spans onCreate to onDestroy.
		activity.registerReceiver(deleteReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_FEED_ACTION"));
		
		activity.registerReceiver(updateReceiver, new IntentFilter(
				"com.meltavex.mobile.android.UPDATE_FEED_ACTION"));
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Runs after onCreate(), which sets activity. getResources() and the adapter below depend on it.
		this.inflater = inflater;
		
		// Inflated without attaching to container, because the root is returned from this method
		// and the fragment machinery attaches it.
		newsfeedRootView = (FrameLayout)inflater.inflate(R.layout.newsfeedcontent, container, false);
		topButton = (ImageView)newsfeedRootView.findViewById(R.id.top_button);
		topButton.setOnClickListener(new NewsfeedContentFragment$3(this));
		listView = (RenrenBaseListView)newsfeedRootView.findViewById(R.id.container);
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		
		listView.setDivider(activity.getResources().getDrawable(R.drawable.list_divider));
		
		loadMoreView = LoadMoreViewItem.create(activity);
		loadMoreView.setOnLoadListener(new NewsfeedContentFragment$4(this));
		listView.addFooterView(loadMoreView);
		
		setRefreshing(false);
		
		adapter = new NewsfeedAdapter((BaseActivity)activity, listView);
		listView.setAdapter(adapter);
		
		scrollListener = new NewsfeedListViewScrollListener(adapter, loadMoreView, topButton);
		listView.setOnScrollListener(scrollListener);
		listView.setScrollingCacheEnabled(false);
		
		newsfeedRootView.setClickable(true);
		
		this.pullTouchListener = new NewsfeedContentFragment$5(this, newsfeedRootView, R.id.pullup_header_layout);
			
		// Clears the inflated children after their references are taken, so they can be added back
		// in the order the frame needs.
		newsfeedRootView.removeAllViews();
		
		ErrorMessageUtils.addErrorViewToList(activity, newsfeedRootView, listView);
		
		newsfeedRootView.addView(listView);
		newsfeedRootView.addView(pullTouchListener.getHeader());
		newsfeedRootView.addView(topButton);
		
		pullTouchListener.attachTouchViews(new View[]{listView, newsfeedRootView, ErrorMessageUtils.getContentView()});
		
		attachToParent(newsfeedRootView);
		
		// The active list and id set must be chosen before loadData, so that results from the
		// background load go into the slot of the current filter.
		currentEvents = getCurrentList();
		loadedIds = getCurrentIds();
		
		isRefreshing = false;
		isLoading = false;
		
		// Starts loading on a new background thread right after the views exist. The runnable is a
		// separate class whose code determines what happens next.
		this.loadData();
		
		return newsfeedRootView;
	}
	
	/**
	 * Starts a new plain Thread on every call. It does not check isLoading or isRefreshing itself,
	 * so callers reset or check those flags.
	 */
	final void loadData() {
		new Thread(new NewsfeedContentFragment$7(this)).start();
	}
	
	/**
	 * Chooses the list for feedType and isSpecialConcern. For example, feedType equal to
	 * allFeedTypes with isSpecialConcern true matches no branch, because the all branch needs the
	 * flag false and no other string equals allFeedTypes, so a new empty list is returned and
	 * nothing added to it is kept.
	 */
	private List getCurrentList() {
		List events;
		if (allFeedTypes.equals(feedType) &&  !isSpecialConcern) {
			events = allEvents;
		} else if (specialConcernFeedTypes.equals(feedType) && isSpecialConcern) {
			events = specialConcernEvents;
		} else if (blogFeedTypes.equals(feedType)) {
			events = blogEvents;
		} else if (photoFeedTypes.equals(feedType)) {
			events = photoEvents;
		} else if (placeFeedTypes.equals(feedType)) {
			events = placeEvents;
		} else if (shareFeedTypes.equals(feedType)) {
			events = shareEvents;
		} else if (statusFeedTypes.equals(feedType)) {
			events = statusEvents;
		} else {
			events = new ArrayList();
		}
		return events;
	}
	
	/**
	 * Returns the page stored for the active filter, or 1 when the filter matches no branch. It
	 * uses the same branch order as getCurrentList.
	 */
	final int getCurrentPage() {
		int page = 1;;
		if (allFeedTypes.equals(feedType) &&  !isSpecialConcern) {
			page = pageAll;
		} else if (specialConcernFeedTypes.equals(feedType) && isSpecialConcern) {
			page = pageSpecialConcern;
		} else if (blogFeedTypes.equals(feedType)) {
			page = pageBlog;
		} else if (photoFeedTypes.equals(feedType)) {
			page = pagePhoto;
		} else if (placeFeedTypes.equals(feedType)) {
			page = pagePlace;
		} else if (shareFeedTypes.equals(feedType)) {
			page = pageShare;
		} else if (statusFeedTypes.equals(feedType)) {
			page = pageStatus;
		}
		return page;
	}
	
	/**
	 * Returns the create-time set paired with getCurrentList's choice. The branch conditions match
	 * one for one, so the list and set always belong to the same filter, including the throwaway
	 * fallback.
	 */
	private Set getCurrentIds() {
		Set ids;
		if (allFeedTypes.equals(feedType) &&  !isSpecialConcern) {
			ids = allIds;
		} else if (specialConcernFeedTypes.equals(feedType) && isSpecialConcern) {
			ids = specialConcernIds;
		} else if (blogFeedTypes.equals(feedType)) {
			ids = blogIds;
		} else if (photoFeedTypes.equals(feedType)) {
			ids = photoIds;
		} else if (placeFeedTypes.equals(feedType)) {
			ids = placeIds;
		} else if (shareFeedTypes.equals(feedType)) {
			ids = shareIds;
		} else if (statusFeedTypes.equals(feedType)) {
			ids = statusIds;
		} else {
			ids = new HashSet();
		}
		return ids;
	}
	
	/**
	 * Unbinds the adapter and list, clears view tags and unregisters both receivers. The null
	 * checks let this run even when onCreateView never ran.
	 */
	private void release() {
		if (adapter != null) {
			// Releases the adapter's resources. The meaning of the false argument is defined by
			// the adapter.
			adapter.release(false);
		}
		
		if (listView != null) {
			listView.setAdapter(null);
			// Clears the tags on the child views that are still visible, so views the list may
			// keep around no longer refer to feed data.
			int count = listView.getChildCount();
			for (int i = 0; i < count; i++) {
				listView.getChildAt(i).setTag(null);
			}
			listView.setOnScrollListener(null);
			scrollListener = null;
			listView = null;
		}
		
		// Unregisters only when both the activity and the receiver exist. The fields are not set
		// to null afterwards, so a second call would try to unregister again.
		if (activity != null && deleteReceiver != null) {
			activity.unregisterReceiver(deleteReceiver);
		}
		
		if (activity != null && updateReceiver != null) {
			activity.unregisterReceiver(updateReceiver);
		}
	}
	
	/**
	 * Empties the active filter's own list and id set, since currentEvents and loadedIds point to
	 * them, and the adapter's events. Other filters keep their data. It needs onCreateView to have
	 * run.
	 */
	public final void clearData(){
		currentEvents.clear();
		loadedIds.clear();
		adapter.clearEvents();
	}
	
	/**
	 * Switches the filter in a fixed order: restyle the options while feedType still holds the old
	 * value, repoint the list and set, close any refresh, reset flags, reload, scroll to the top,
	 * then retitle the header.
	 */
	public final void switchFeedType(String f) {
		
		// Runs before feedType is overwritten, because updateTabStyle needs the old string to
		// deselect the old option.
		updateTabStyle(feedType, f);
		feedType = f;
		// After this, appendItems adds to the new filter's stored list. Items already there from
		// an earlier visit stay in it.
		currentEvents = getCurrentList();
		loadedIds = getCurrentIds();
		hideView();
		// Ends any pull-refresh animation from the old filter so it does not stay on screen over
		// the new one.
		pullTouchListener.completeRefresh();
		isSwitching = false;
		isRefreshing = false;
		isLoading = false;
		// The flags were reset just above, so this load is not seen as blocked by a load or
		// refresh from the old filter.
		loadData();
		returnTop();
		
		// defaultTitle was set by the option handler just before this method ran. Writing it into
		// the shared mode object and passing it back updates the header text.
		flipperMode.title = defaultTitle;
		setFlipperMode(flipperMode);
	}
	
	/**
	 * Reads cached feeds for the active filter from its DAO. Only the special-concern call passes
	 * true. It returns null when no branch matches or the DAO lookup throws NotFoundDAOException,
	 * and appendItems treats null like an empty result.
	 */
	final JsonArray requestData() {
		JsonArray jsons;
		try {
			if (allFeedTypes.equals(feedType) &&  !isSpecialConcern) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_ALL);
				jsons = dao.loadFeeds(activity,
						allFeedTypes, false);
					return jsons;
			} else if (specialConcernFeedTypes.equals(feedType) && isSpecialConcern) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_SPECIALCONCERN);
				jsons = dao.loadFeeds(activity,
						specialConcernFeedTypes, true);
					return jsons;
			} else if (statusFeedTypes.equals(feedType)) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_STATUS);
				jsons = dao.loadFeeds(activity,
						statusFeedTypes, false);
					return jsons;
			} else if (photoFeedTypes.equals(feedType)) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_PHOTO);
				jsons = dao.loadFeeds(activity,
						photoFeedTypes, false);
					return jsons;
			} else if (placeFeedTypes.equals(feedType)) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_PLACE);
				jsons = dao.loadFeeds(activity,
						placeFeedTypes, false);
					return jsons;
			} else if (shareFeedTypes.equals(feedType)) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_SHARE);
				jsons = dao.loadFeeds(activity,
						shareFeedTypes, false);
					return jsons;
			} else if (blogFeedTypes.equals(feedType)) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_BLOG);
				jsons = dao.loadFeeds(activity,
						blogFeedTypes, false);
					return jsons;
			} 
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		// Reached when feedType matches none of the seven strings, or allFeedTypes is paired with
		// isSpecialConcern true, or the DAO was not found.
		return null;
	}
	
	/**
	 * Empties every per-filter list and sets it to null. After this, getCurrentList returns null
	 * for any filter that matches a branch, so it runs only at teardown, through initViews.
	 */
	private void clearEventLists() {
		if (allEvents != null) {
			allEvents.clear();
			allEvents = null;
		}
		
		if (specialConcernEvents != null) {
			specialConcernEvents.clear();
			specialConcernEvents = null;
		}
		
		if (blogEvents != null) {
			blogEvents.clear();
			blogEvents = null;
		}
		
		if (statusEvents != null) {
			statusEvents.clear();
			statusEvents = null;
		}
		
		if (shareEvents != null) {
			shareEvents.clear();
			shareEvents = null;
		}
		
		if (photoEvents != null) {
			photoEvents.clear();
			photoEvents = null;
		}
		
		if (placeEvents != null) {
			placeEvents.clear();
			placeEvents = null;
		}
	}
	
	/**
	 * Same teardown as clearEventLists, for the seven create-time sets.
	 */
	private void clearIdSets() {
		if (allIds != null) {
			allIds.clear();
			allIds = null;
		}
		
		if (specialConcernIds != null) {
			specialConcernIds.clear();
			specialConcernIds = null;
		}
		
		if (blogIds != null) {
			blogIds.clear();
			blogIds = null;
		}
		
		if (statusIds != null) {
			statusIds.clear();
			statusIds = null;
		}
		
		if (shareIds != null) {
			shareIds.clear();
			shareIds = null;
		}
		
		if (photoIds != null) {
			photoIds.clear();
			photoIds = null;
		}
		
		if (placeIds != null) {
			placeIds.clear();
			placeIds = null;
		}
	}
	
	/**
	 * Deletes the cached feeds of the active filter only, using the same DAO type, type string and
	 * flag as requestData. A missing DAO is printed and ignored.
	 */
	final void clearCache() {
		try {
			if (allFeedTypes.equals(feedType) &&  !isSpecialConcern) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_ALL);
				dao.clearFeeds(activity,
						allFeedTypes, false);
			} else if (specialConcernFeedTypes.equals(feedType) && isSpecialConcern) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_SPECIALCONCERN);
				dao.clearFeeds(activity,
						specialConcernFeedTypes, true);
			} else if (statusFeedTypes.equals(feedType)) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_STATUS);
				dao.clearFeeds(activity,
						statusFeedTypes, false);
			} else if (photoFeedTypes.equals(feedType)) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_PHOTO);
				dao.clearFeeds(activity,
						photoFeedTypes, false);
			} else if (placeFeedTypes.equals(feedType)) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_PLACE);
				dao.clearFeeds(activity,
						placeFeedTypes, false);
			} else if (shareFeedTypes.equals(feedType)) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_SHARE);
				dao.clearFeeds(activity,
						shareFeedTypes, false);
			} else if (blogFeedTypes.equals(feedType)) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_BLOG);
				dao.clearFeeds(activity,
						blogFeedTypes, false);
			} 
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inserts the queued newItems into the active filter's DAO cache. If the filter matches no
	 * branch, nothing is inserted but the queue is still cleared.
	 */
	final void saveNewItems() {
		try {
			if (allFeedTypes.equals(feedType) &&  !isSpecialConcern) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_ALL);
				dao.insertFeeds(newItems, activity,
                        allFeedTypes, false);
			} else if (specialConcernFeedTypes.equals(feedType) && isSpecialConcern) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_SPECIALCONCERN);
				dao.insertFeeds(newItems, activity,
						specialConcernFeedTypes, true);
			} else if (statusFeedTypes.equals(feedType)) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_STATUS);
				dao.insertFeeds(newItems, activity,
						statusFeedTypes, false);
			} else if (photoFeedTypes.equals(feedType)) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_PHOTO);
				dao.insertFeeds(newItems, activity,
						photoFeedTypes, false);
			} else if (placeFeedTypes.equals(feedType)) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_PLACE);
				dao.insertFeeds(newItems, activity,
						placeFeedTypes, false);
			} else if (shareFeedTypes.equals(feedType)) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_SHARE);
				dao.insertFeeds(newItems, activity,
						shareFeedTypes, false);
			} else if (blogFeedTypes.equals(feedType)) {
				NewsfeedDAO dao = (NewsfeedDAO) DAOFactory
						.getInstance().getDAO(
								DAOFactory.DAOTYPE.NEWSFEED_BLOG);
				dao.insertFeeds(newItems, activity,
						blogFeedTypes, false);
			} 
			// Inside the try block, so when getDAO throws, newItems keeps its items and the next
			// call tries to insert them again.
			newItems.clear();
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a fresh popup for every call: it inflates the layout, wires the seven options, keeps
	 * their views for updateTabStyle, then sizes the popup to the screen below the status bar and
	 * the offset.
	 */
	final void showFilterPopup() {
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		float density = displayMetrics.density;
		
		// The dimension is read in pixels and truncated to int, and then used both to shorten the
		// popup and to push it down.
		popupOffset = (int)getResources().getDimension(R.dimen.newsfeed_filter_popup_offset);
		
		filterPopupView = inflater.inflate(R.layout.newsfeed_filter_popup, null);
		
		((LinearLayout)filterPopupView.findViewById(R.id.all_option)).setOnClickListener(new NewsfeedContentFragment$10(this));
		((LinearLayout)filterPopupView.findViewById(R.id.special_option)).setOnClickListener(new NewsfeedContentFragment$11(this));
		((LinearLayout)filterPopupView.findViewById(R.id.status_option)).setOnClickListener(new NewsfeedContentFragment$12(this));
		((LinearLayout)filterPopupView.findViewById(R.id.photo_option)).setOnClickListener(new NewsfeedContentFragment$13(this));
		((LinearLayout)filterPopupView.findViewById(R.id.place_option)).setOnClickListener(new NewsfeedContentFragment$14(this));
		((LinearLayout)filterPopupView.findViewById(R.id.share_option)).setOnClickListener(new NewsfeedContentFragment$15(this));
		((LinearLayout)filterPopupView.findViewById(R.id.blog_option)).setOnClickListener(new NewsfeedContentFragment$16(this));
		
		allOptionText = (TextView)filterPopupView.findViewById(R.id.all_option_text);
		allOptionIcon = (ImageView)filterPopupView.findViewById(R.id.all_option_icon);
		allOptionCheck = (ImageView)filterPopupView.findViewById(R.id.all_option_check_icon);
		
		specialOptionText = (TextView)filterPopupView.findViewById(R.id.special_option_text);
		specialOptionIcon = (ImageView)filterPopupView.findViewById(R.id.special_option_icon);
		specialOptionCheck = (ImageView)filterPopupView.findViewById(R.id.special_option_check_icon);
		
		statusOptionText = (TextView)filterPopupView.findViewById(R.id.status_option_text);
		statusOptionIcon = (ImageView)filterPopupView.findViewById(R.id.status_option_icon);
		statusOptionCheck = (ImageView)filterPopupView.findViewById(R.id.status_option_check_icon);
		
		photoOptionText = (TextView)filterPopupView.findViewById(R.id.photo_option_text);
		photoOptionIcon = (ImageView)filterPopupView.findViewById(R.id.photo_option_icon);
		photoOptionCheck = (ImageView)filterPopupView.findViewById(R.id.photo_option_check_icon);
		
		placeOptionText = (TextView)filterPopupView.findViewById(R.id.place_option_text);
		placeOptionIcon = (ImageView)filterPopupView.findViewById(R.id.place_option_icon);
		placeOptionCheck = (ImageView)filterPopupView.findViewById(R.id.place_option_check_icon);
		
		shareOptionText = (TextView)filterPopupView.findViewById(R.id.share_option_text);
		shareOptionIcon = (ImageView)filterPopupView.findViewById(R.id.share_option_icon);
		shareOptionCheck = (ImageView)filterPopupView.findViewById(R.id.share_option_check_icon);
		
		blogOptionText = (TextView)filterPopupView.findViewById(R.id.blog_option_text);
		blogOptionIcon = (ImageView)filterPopupView.findViewById(R.id.blog_option_icon);
		blogOptionCheck = (ImageView)filterPopupView.findViewById(R.id.blog_option_check_icon);
		
		// The top of the visible display frame is used as the status bar height. It is 0 when
		// nothing covers the top of the window.
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		
		// Full screen width, and height minus the status bar and offset. For example, height 1280,
		// status bar 50 and offset 100 give a popup 1130 pixels tall.
		filterPopup = new PopupWindow(filterPopupView, width, height - statusBarHeight - popupOffset);
		// On older platform versions, a PopupWindow responds to outside touches and the back key
		// only when it has a background, so an empty BitmapDrawable is set along with focusable
		// and outside-touchable.
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.setFocusable(true);
		filterPopup.setOutsideTouchable(true);
		
		filterPopup.setAnimationStyle(R.style.PopupWindowAnimationStyle);
		
		// Anchored through listView's window with CENTER gravity. The y offset moves it down by
		// the same status bar height and offset taken off its height.
		filterPopup.showAtLocation(listView, Gravity.CENTER, 0, statusBarHeight + popupOffset);
		
		// The dismiss listener is empty. Closing the popup changes no state here.
		filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}
	
	/**
	 * The popup was sized from the old display metrics, so it is dismissed on rotation or other
	 * configuration changes instead of being resized.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (filterPopup != null) {
			filterPopup.dismiss();
		}
	}
	
	/**
	 * Attaches handlers to the seven options of the current filterPopupView, so it needs
	 * showFilterPopup to have inflated that view. Each handler sets isSpecialConcern and
	 * defaultTitle, dismisses the popup, then calls switchFeedType with that option's string.
	 */
	private void bindOptionListeners() {
		((LinearLayout)filterPopupView.findViewById(R.id.all_option)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before switchFeedType, because its updateTabStyle and getCurrentList calls
				// read this flag to tell the all filter from special concern.
				isSpecialConcern = false;
				defaultTitle = allTabTitle;
				if (filterPopup != null) {
					filterPopup.dismiss();
				}
				switchFeedType(allFeedTypes);
			}
		});
		((LinearLayout)filterPopupView.findViewById(R.id.special_option)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isSpecialConcern = true;
				defaultTitle = specialConcernTabTitle;
				if (filterPopup != null) {
					filterPopup.dismiss();
				}
				switchFeedType(specialConcernFeedTypes);
			}
		});
		((LinearLayout)filterPopupView.findViewById(R.id.status_option)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isSpecialConcern = false;
				defaultTitle = statusTabTitle;
				if (filterPopup != null) {
					filterPopup.dismiss();
				}
				switchFeedType(statusFeedTypes);
			}
		});
		((LinearLayout)filterPopupView.findViewById(R.id.photo_option)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isSpecialConcern = false;
				defaultTitle = photoTabTitle;
				if (filterPopup != null) {
					filterPopup.dismiss();
				}
				switchFeedType(photoFeedTypes);
			}
		});
		((LinearLayout)filterPopupView.findViewById(R.id.place_option)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isSpecialConcern = false;
				defaultTitle = placeTabTitle;
				if (filterPopup != null) {
					filterPopup.dismiss();
				}
				switchFeedType(placeFeedTypes);
			}
		});
		((LinearLayout)filterPopupView.findViewById(R.id.share_option)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isSpecialConcern = false;
				defaultTitle = shareTabTitle;
				if (filterPopup != null) {
					filterPopup.dismiss();
				}
				switchFeedType(shareFeedTypes);
			}
		});
		((LinearLayout)filterPopupView.findViewById(R.id.blog_option)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isSpecialConcern = false;
				defaultTitle = blogTabTitle;
				if (filterPopup != null) {
					filterPopup.dismiss();
				}
				switchFeedType(blogFeedTypes);
			}
		});
	}
	
	/**
	 * Looks up the text, icon and check views of all seven options in the current filterPopupView,
	 * the same lookups showFilterPopup does inline. updateTabStyle needs these fields to be
	 * non-null.
	 */
	private void findOptionViews() {
		allOptionText = (TextView)filterPopupView.findViewById(R.id.all_option_text);
		allOptionIcon = (ImageView)filterPopupView.findViewById(R.id.all_option_icon);
		allOptionCheck = (ImageView)filterPopupView.findViewById(R.id.all_option_check_icon);
		
		specialOptionText = (TextView)filterPopupView.findViewById(R.id.special_option_text);
		specialOptionIcon = (ImageView)filterPopupView.findViewById(R.id.special_option_icon);
		specialOptionCheck = (ImageView)filterPopupView.findViewById(R.id.special_option_check_icon);
		
		statusOptionText = (TextView)filterPopupView.findViewById(R.id.status_option_text);
		statusOptionIcon = (ImageView)filterPopupView.findViewById(R.id.status_option_icon);
		statusOptionCheck = (ImageView)filterPopupView.findViewById(R.id.status_option_check_icon);
		
		photoOptionText = (TextView)filterPopupView.findViewById(R.id.photo_option_text);
		photoOptionIcon = (ImageView)filterPopupView.findViewById(R.id.photo_option_icon);
		photoOptionCheck = (ImageView)filterPopupView.findViewById(R.id.photo_option_check_icon);
		
		placeOptionText = (TextView)filterPopupView.findViewById(R.id.place_option_text);
		placeOptionIcon = (ImageView)filterPopupView.findViewById(R.id.place_option_icon);
		placeOptionCheck = (ImageView)filterPopupView.findViewById(R.id.place_option_check_icon);
		
		shareOptionText = (TextView)filterPopupView.findViewById(R.id.share_option_text);
		shareOptionIcon = (ImageView)filterPopupView.findViewById(R.id.share_option_icon);
		shareOptionCheck = (ImageView)filterPopupView.findViewById(R.id.share_option_check_icon);
		
		blogOptionText = (TextView)filterPopupView.findViewById(R.id.blog_option_text);
		blogOptionIcon = (ImageView)filterPopupView.findViewById(R.id.blog_option_icon);
		blogOptionCheck = (ImageView)filterPopupView.findViewById(R.id.blog_option_check_icon);
	}
	
	/**
	 * Returns the in-memory time for the active filter, or 0 when it was never set or the filter
	 * matches no branch.
	 */
	final long getPullUpdateTime() {
		long last = 0L;
	    // feedType.equals throws if feedType is null. It is set to allFeedTypes in onCreate(), so this
	    // must not run before that.
	    if(feedType.equals(allFeedTypes) &&  !isSpecialConcern){
	    	last = lastUpdateAll;
	    } else 
	    if(feedType.equals(specialConcernFeedTypes) && isSpecialConcern){
	    	last = lastUpdateSpecialConcern;
	    } else
	    if(feedType.equals(statusFeedTypes)){
	    	last = lastUpdateStatus;
	    } else
	    if(feedType.equals(photoFeedTypes)){
	    	last = lastUpdatePhoto;
	    } else
	    if(feedType.equals(placeFeedTypes)){
	    	last = lastUpdatePlace;
	    } else
	    if(feedType.equals(shareFeedTypes)){
	    	last = lastUpdateShare;
	    } else
	    if(feedType.equals(blogFeedTypes)){
	    	last = lastUpdateBlog;
	    } 
	    return last;
	}
	
	/**
	 * Removes the event whose create time equals id from all seven lists and id sets, refreshes
	 * the adapter, then deletes it from all seven DAO caches. Create time acts as the feed id
	 * here.
	 */
	private void removeEventById(long id) {
		// -1 is the default from getLongExtra when the extra is missing, so it means there is
		// nothing to delete.
		if (id != -1) {
			// The raw lists are cast so that getCreateTime can be read. Each list holds at most
			// one match because appendItems rejects repeated create times.
			for(NewsfeedEvent e : (List<NewsfeedEvent>) allEvents){
				if(e.getCreateTime() == id){
					allEvents.remove(e);
					allIds.remove(e.getCreateTime());
					// The break ends the for-each right after remove(). Continuing to iterate an
					// ArrayList after a structural change would throw
					// ConcurrentModificationException.
					break;
				}
			}
			for(NewsfeedEvent e : (List<NewsfeedEvent>) specialConcernEvents){
				if(e.getCreateTime() == id){
					specialConcernEvents.remove(e);
					specialConcernIds.remove(e.getCreateTime());
					break;
				}
			}
			for(NewsfeedEvent e : (List<NewsfeedEvent>) statusEvents){
				if(e.getCreateTime() == id){
					statusEvents.remove(e);
					statusIds.remove(e.getCreateTime());
					break;
				}
			}
			
			for(NewsfeedEvent e : (List<NewsfeedEvent>) shareEvents){
				if(e.getCreateTime() == id){
					shareEvents.remove(e);
					shareIds.remove(e.getCreateTime());
					break;
				}
			}

			for(NewsfeedEvent e : (List<NewsfeedEvent>) placeEvents){
				if(e.getCreateTime() == id){
					placeEvents.remove(e);
					placeIds.remove(e.getCreateTime());
					break;
				}
			}
			
			for(NewsfeedEvent e : (List<NewsfeedEvent>) photoEvents){
				if(e.getCreateTime() == id){
					photoEvents.remove(e);
					photoIds.remove(e.getCreateTime());
					break;
				}
			}
			for(NewsfeedEvent e : (List<NewsfeedEvent>) blogEvents){
				if(e.getCreateTime() == id){
					blogEvents.remove(e);
					blogIds.remove(e.getCreateTime());
					break;
				}
			}
			//重新刷新列表
			adapter.setData(currentEvents);
			//清除缓存
			try{
				// All seven DAOs are looked up and deleted from one after another in a single try,
				// so an exception in one skips all the deletes after it.
				NewsfeedDAO allDao = (NewsfeedDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED_ALL);
				allDao.deleteFeed(activity, allFeedTypes, false, id);
				
				NewsfeedDAO specialConcernDAO = (NewsfeedDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED_SPECIALCONCERN);
				specialConcernDAO.deleteFeed(activity, specialConcernFeedTypes, true, id);
				
				NewsfeedDAO statusDao = (NewsfeedDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED_STATUS);
				statusDao.deleteFeed(activity, statusFeedTypes, false, id);
				
				NewsfeedDAO shareDao = (NewsfeedDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED_SHARE);
				shareDao.deleteFeed(activity, shareFeedTypes, false, id);
				
				NewsfeedDAO placeDao = (NewsfeedDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED_PLACE);
				placeDao.deleteFeed(activity, placeFeedTypes, false, id);
				
				NewsfeedDAO photoDao = (NewsfeedDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED_PHOTO);
				photoDao.deleteFeed(activity, photoFeedTypes, false, id);
				
				NewsfeedDAO blogDao = (NewsfeedDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED_BLOG);
				blogDao.deleteFeed(activity, blogFeedTypes, false, id);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Parses each JSON object into an item and adds the ones that have a known type and an unseen
	 * create time to currentEvents, then rebinds the adapter. A null or empty result shows the
	 * loading error when the list is empty, and a toast otherwise.
	 */
	final void appendItems(JsonArray feeds) {
		if (feeds != null && feeds.size() > 0) {
			ErrorMessageUtils.showLoadingError(false);
			// The items are copied into an array so that the for-each runs over plain JsonObjects.
			JsonObject[] objects = new JsonObject[feeds.size()];
			feeds.copyInto(objects);
			for (JsonObject object : objects) {
				NewsfeedItem item = NewsfeedFactory.parseItem(object);
				// In special-concern mode every item already belongs to that filter, so its
				// concern mark is hidden.
				if (feedType.equals(specialConcernFeedTypes) && isSpecialConcern) {
					item.setConcernMarkVisible(false);
				}
				// For example, three objects where one has a create time already in loadedIds and
				// one has an unknown type add exactly one event. Items that are skipped are not
				// queued in newItems either.
				if (NewsfeedFactory.isKnownType(item.getType()) && !loadedIds.contains(item.getCreateTime())) {
					loadedIds.add(item.getCreateTime());
					currentEvents.add(NewsfeedEventWrapper.create(item));
					// Only feeds freshly loaded from the network are queued for caching
					if (!isRefreshing && !isFromCache) {
						newItems.add(item);
					}
				}
			}
			// Rebinds once after the whole batch, not once per item.
			adapter.setData(currentEvents);
		} else if (currentEvents.size() == 0) {
			ErrorMessageUtils.showLoadingError(true);
		} else {
			ErrorMessageUtils.showLoadingError(false);
			Methods.showToast(Variables.applicationContext.getResources().getString(R.string.NewsfeedContentFragment_java_1), true);
		}
	}
	
	/**
	 * Uses the current isSpecialConcern for the new tab only. The caller has already set it for
	 * the target filter.
	 */
	final void updateTabStyle(String originalTab, String dstTab) {
		//进入未选中状态
		if (allFeedTypes.equals(originalTab)) {
			// The old option is deselected by its string alone, without checking isSpecialConcern.
			// This method needs showFilterPopup to have filled the option view fields, or these
			// calls throw a NullPointerException.
			allOptionText.setTextColor(getResources().getColor(R.color.black));
			allOptionIcon.setImageResource(R.drawable.v5_0_1_newsfeed_popupwindow_type_all_icon);
			allOptionCheck.setVisibility(View.GONE);
		} else if (specialConcernFeedTypes.equals(originalTab)) {
			specialOptionText.setTextColor(getResources().getColor(R.color.black));
			specialOptionIcon.setImageResource(R.drawable.v5_0_1_newsfeed_popupwindow_type_specialfocus_icon);
			specialOptionCheck.setVisibility(View.GONE);
		} else if (statusFeedTypes.equals(originalTab)) {
			statusOptionText.setTextColor(getResources().getColor(R.color.black));
			statusOptionIcon.setImageResource(R.drawable.v5_0_1_newsfeed_popupwindow_type_status_icon);
			statusOptionCheck.setVisibility(View.GONE);
		} else if (photoFeedTypes.equals(originalTab)) {
			photoOptionText.setTextColor(getResources().getColor(R.color.black));
			photoOptionIcon.setImageResource(R.drawable.v5_0_1_newsfeed_popupwindow_type_photo_icon);
			photoOptionCheck.setVisibility(View.GONE);
		} else if (placeFeedTypes.equals(originalTab)) {
			placeOptionText.setTextColor(getResources().getColor(R.color.black));
			placeOptionIcon.setImageResource(R.drawable.v5_0_1_newsfeed_popupwindow_type_place_icon);
			placeOptionCheck.setVisibility(View.GONE);
		} else if (shareFeedTypes.equals(originalTab)) {
			shareOptionText.setTextColor(getResources().getColor(R.color.black));
			shareOptionIcon.setImageResource(R.drawable.v5_0_1_newsfeed_popupwindow_type_share_icon);
			shareOptionCheck.setVisibility(View.GONE);
		} else if (blogFeedTypes.equals(originalTab)) {
			blogOptionText.setTextColor(getResources().getColor(R.color.black));
			blogOptionIcon.setImageResource(R.drawable.v5_0_1_newsfeed_popupwindow_type_blog_icon);
			blogOptionCheck.setVisibility(View.GONE);
		}
		
		//进入选中状态
		if (allFeedTypes.equals(dstTab) && !isSpecialConcern) {
			allOptionText.setTextColor(getResources().getColor(R.color.popupwindow_text_color));
			allOptionIcon.setImageResource(R.drawable.v5_0_1_newsfeed_popupwindow_type_all_selected_icon);
			allOptionCheck.setVisibility(View.VISIBLE);
		} else if (specialConcernFeedTypes.equals(dstTab) && isSpecialConcern) {
			specialOptionText.setTextColor(getResources().getColor(R.color.popupwindow_text_color));
			specialOptionIcon.setImageResource(R.drawable.v5_0_1_newsfeed_popupwindow_type_specialfocus_selected_icon);
			specialOptionCheck.setVisibility(View.VISIBLE);
		} else if (statusFeedTypes.equals(dstTab)) {
			statusOptionText.setTextColor(getResources().getColor(R.color.popupwindow_text_color));
			statusOptionIcon.setImageResource(R.drawable.v5_0_1_newsfeed_popupwindow_type_status_selected_icon);
			statusOptionCheck.setVisibility(View.VISIBLE);
		} else if (photoFeedTypes.equals(dstTab)) {
			photoOptionText.setTextColor(getResources().getColor(R.color.popupwindow_text_color));
			photoOptionIcon.setImageResource(R.drawable.v5_0_1_newsfeed_popupwindow_type_photo_selected_icon);
			photoOptionCheck.setVisibility(View.VISIBLE);
		} else if (placeFeedTypes.equals(dstTab)) {
			placeOptionText.setTextColor(getResources().getColor(R.color.popupwindow_text_color));
			placeOptionIcon.setImageResource(R.drawable.v5_0_1_newsfeed_popupwindow_type_place_selected_icon);
			placeOptionCheck.setVisibility(View.VISIBLE);
		} else if (shareFeedTypes.equals(dstTab)) {
			shareOptionText.setTextColor(getResources().getColor(R.color.popupwindow_text_color));
			shareOptionIcon.setImageResource(R.drawable.v5_0_1_newsfeed_popupwindow_type_share_selected_icon);
			shareOptionCheck.setVisibility(View.VISIBLE);
		} else if (blogFeedTypes.equals(dstTab)) {
			blogOptionText.setTextColor(getResources().getColor(R.color.popupwindow_text_color));
			blogOptionIcon.setImageResource(R.drawable.v5_0_1_newsfeed_popupwindow_type_blog_selected_icon);
			blogOptionCheck.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Tests the same key appendItems uses: the item's create time in the active id set.
	 */
	private boolean isLoaded(NewsfeedItem item) {
		return loadedIds.contains(item.getCreateTime());
	}
	
	// Tells whether a finished request belongs to the feed type currently shown
	final boolean matchesRequest(INetRequest request) {
		// Starts true and becomes false only when all three conditions hold. For example, feedType
		// statusFeedTypes with a request type of statusFeedTypes makes the last condition false,
		// so the result is true. A request type of photoFeedTypes makes all three true, so the
		// result is false.
		boolean matches = true;
		// The first two groups are false only for an exact all match with focus 0 and the flag
		// false, or an exact special-concern match with focus 1 and the flag true.
		if ((!feedType.equals(allFeedTypes)
				|| !feedType.equals(request.getParams().getString("type")) || request.getParams().getNum("focus") != 0L || isSpecialConcern)
				&& (!feedType.equals(specialConcernFeedTypes)
				|| !feedType.equals(request.getParams().getString("type")) || request.getParams().getNum("focus") != 1L || !isSpecialConcern)
				&& !feedType.equals(request.getParams().getString("type"))) {
			matches = false;
		}
		return matches;
	}
	
	/**
	 * Reads the saved pull-update time for the active filter under its own key. The getDAO call
	 * comes first, so when that lookup throws, the method returns 0 without reading anything.
	 */
	final long loadUpdateTime() {
		try {
			// The DAO is kept in a field, but the reads below go through static methods of
			// PullUpdateTimeDAO.
			this.pullUpdateTimeDAO = (PullUpdateTimeDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PULL_UPDATE_TIME);
			if (feedType.equals(allFeedTypes) && !isSpecialConcern) {
				return PullUpdateTimeDAO.getUpdateTime(activity, "newsfeed_all");
			}
			if (feedType.equals(specialConcernFeedTypes) && isSpecialConcern) {
				return PullUpdateTimeDAO.getUpdateTime(activity, "newsfeed_specialconcern");
			}
			if (feedType.equals(statusFeedTypes)) {
				return PullUpdateTimeDAO.getUpdateTime(activity, "newsfeed_status");
			}
			if (feedType.equals(photoFeedTypes)) {
				return PullUpdateTimeDAO.getUpdateTime(activity, "newsfeed_photo");
			}
			if (feedType.equals(placeFeedTypes)) {
				// The place filter uses the key "newsfeed_location". saveUpdateTime writes the
				// same key, so the two must stay in step.
				return PullUpdateTimeDAO.getUpdateTime(activity, "newsfeed_location");
			}
			if (feedType.equals(shareFeedTypes)) {
				return PullUpdateTimeDAO.getUpdateTime(activity, "newsfeed_share");
			}
			if (feedType.equals(blogFeedTypes)) {
				return PullUpdateTimeDAO.getUpdateTime(activity, "newsfeed_blog");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returned when no filter matches or any exception is thrown. 0 is also what
		// getPullUpdateTime returns for an unset time.
		return 0L;
	}
	
	/**
	 * Stores the page for the active filter. A filter that matches no branch stores nothing, and
	 * getCurrentPage keeps returning 1 for it.
	 */
	final void setCurrentPage(int page) {
		if (allFeedTypes.equals(feedType) && !isSpecialConcern) {
			pageAll = page;
		} else if (specialConcernFeedTypes.equals(feedType) && isSpecialConcern) {
			pageSpecialConcern = page;
		} else if (blogFeedTypes.equals(feedType)) {
			pageBlog = page;
		} else if (photoFeedTypes.equals(feedType)) {
			pagePhoto = page;
		} else if (placeFeedTypes.equals(feedType)) {
			pagePlace = page;
		} else if (shareFeedTypes.equals(feedType)) {
			pageShare = page;
		} else if (statusFeedTypes.equals(feedType)) {
			pageStatus = page;
		}
	}
	
	/**
	 * Separate if statements are used instead of else-if, which is still correct because the seven
	 * strings are distinct and at most one branch can match.
	 */
	final void setLastUpdateTime(long time) {
		if (feedType.equals(allFeedTypes) && !isSpecialConcern) {
			lastUpdateAll = time;
		}
		if (feedType.equals(specialConcernFeedTypes) && isSpecialConcern) {
			lastUpdateSpecialConcern = time;
		}
		if (feedType.equals(statusFeedTypes)) {
			lastUpdateStatus = time;
		}
		if (feedType.equals(photoFeedTypes)) {
			lastUpdatePhoto = time;
		}
		if (feedType.equals(placeFeedTypes)) {
			lastUpdatePlace = time;
		}
		if (feedType.equals(shareFeedTypes)) {
			lastUpdateShare = time;
		}
		if (feedType.equals(blogFeedTypes)) {
			lastUpdateBlog = time;
		}
	}
	
	/**
	 * Writes the time under the active filter's key, using the same key strings and conditions as
	 * loadUpdateTime. Any exception is printed and the time is not saved.
	 */
	final void saveUpdateTime(long time) {
		try {
			this.pullUpdateTimeDAO = (PullUpdateTimeDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PULL_UPDATE_TIME);
			if (feedType.equals(allFeedTypes) && !isSpecialConcern) {
				PullUpdateTimeDAO.saveUpdateTime(activity, "newsfeed_all", time);
			}
			if (feedType.equals(specialConcernFeedTypes) && isSpecialConcern) {
				PullUpdateTimeDAO.saveUpdateTime(activity, "newsfeed_specialconcern", time);
			}
			if (feedType.equals(statusFeedTypes)) {
				PullUpdateTimeDAO.saveUpdateTime(activity, "newsfeed_status", time);
			}
			if (feedType.equals(photoFeedTypes)) {
				PullUpdateTimeDAO.saveUpdateTime(activity, "newsfeed_photo", time);
			}
			if (feedType.equals(placeFeedTypes)) {
				PullUpdateTimeDAO.saveUpdateTime(activity, "newsfeed_location", time);
			}
			if (feedType.equals(shareFeedTypes)) {
				PullUpdateTimeDAO.saveUpdateTime(activity, "newsfeed_share", time);
			}
			if (feedType.equals(blogFeedTypes)) {
				PullUpdateTimeDAO.saveUpdateTime(activity, "newsfeed_blog", time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Every event code is treated as a delete. A bundle without "DELETE_FEED_ID" gives 0, which is
	 * not -1, so removeEventById still scans for an event with create time 0.
	 */
	@Override
	public final void onFragmentEvent(int eventCode, Bundle data) {
		long id = data.getLong("DELETE_FEED_ID");
		removeEventById(id);
	}
	
	@Override
	public final BaseFlipperHead.Mode getDefaultMode() {
		return flipperMode;
	}
	
	/**
	 * Here initViews empties and nulls all per-filter lists and id sets. It does not touch views.
	 */
	@Override
	public final void initViews() {
		clearEventLists();
		clearIdSets();
	}
	
	/**
	 * Runs release() first so the adapter and receivers stop before the collections they read are
	 * cleared and set to null, then lets the base class finish.
	 */
	@Override
	public final void onDestroy() {
		// Unregisters the receivers that onCreate registered, which keeps the registrations paired
		// across the lifecycle.
		release();
		initViews();
		super.onDestroy();
	}
	
	@Override
	public final void onDetach() {
		super.onDetach();
	}
	
	/**
	 * Does not change views directly. It wraps the flag in a runnable and hands it to
	 * postIfActive, which decides when and whether it runs.
	 */
	protected final void setRefreshing(final boolean isRefreshing) {
		this.postIfActive(new NewsfeedContentFragment$6(this, isRefreshing));
	}
	
	/**
	 * Scrolls back to the first row. It does nothing after release() has set listView to null or
	 * before onCreateView has created it.
	 */
	@ProguardKeep
	public void returnTop() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}
	
}
