/*
 * Runs the nearby page: after locating, it sends the nearby-activity and nearby requests as one
 * batch, and it also pages a list through friendList. Each network callback posts a Message (what
 * 1, 2 or 3) to the handler, which adds that request's bit to loadFlags and then to refreshFlags
 * on success or pendingFlags on failure. The handler then updates the adapter and header. The
 * header's notice, footer tip, top count and side count views are switched by show* helpers that
 * hide one another. Pull-to-refresh resets counters, paging and location, then runs loadFirstPage
 * again.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.PullUpdateTouchListener;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.ModeBuilder;
import com.meltavex.mobile.android.ui.base.MenuEvent.RefreshCallback;
import com.meltavex.mobile.android.ui.base.MenuEvent.ReturnTopCallback;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Date;

/**
 * “附近”页：头部显示附近活动和附近好友入口，下面是可下拉刷新、分页加载的位置列表。
 * 坐标值 255000000L 表示尚未定位。
 */
@BackTop(method = "returnTop")
public class PlacesFragment extends PlacesBaseFragment implements
        RefreshCallback, ReturnTopCallback {

	/**
	 * Slot 0 holds buildLocationRequest's request and slot 1 holds buildNearbyRequest's, and
	 * batchRun sends both together.
	 */
	private static final int REQUEST_COUNT = 2;

	/**
	 * Footer item whose load listener calls loadPage(false); it is hidden once friendsCount shows
	 * every page has been fetched.
	 */
	LoadMoreViewItem loadMoreView;
	/**
	 * 定位后一起发出的两个请求：附近活动请求和附近请求
	 */
	final INetRequest[] requests = new INetRequest[REQUEST_COUNT];
	
	/**
	 * Created in initViews with no items and the header layout; it holds the list items and the
	 * user location used to draw them.
	 */
	NewLocationAdapter adapter;
	/**
	 * Set in onCreate; shown by showLoadDone, as a toast and as the pull-abort text when the list
	 * request returns error code -99 or -97.
	 */
	String defaultStatusText;
	
	/**
	 * what 1：附近活动请求，2：附近请求，3：位置列表请求
	 */
	Handler handler = new Handler() {
		// arg1 1 means handleErrorCode accepted the response; any other value is counted in
		// pendingFlags as not successful.
		@Override
		public void handleMessage(Message m) {
			switch (m.what) {
			
			// 加载 nearbyActivity 的logic
			case 1: {
				// Bit 1 records that the nearby-activity response arrived.
				loadFlags += 1;
				if (m.arg1 == 1) {
					refreshFlags += 1;	
				} else {
					pendingFlags += 1;
				}
				break;
			}
			
			// 附近请求的结果
			case 2: {
				// Bit 2 records that the nearby response arrived.
				loadFlags += 2;
				if (m.arg1 == 1) {
					// 位置请求完成，自身锁置为空闲状态
					locationHelper.setRetryAllowed(true);
					
					refreshFlags += 2;
					// 两个计数都为空时显示提示文案
					if (nearbyCount <= 0 && locationCount <= 0) {
						// Tag 0 hides the footer icon, and showing the tip also hides the top and
						// side entries.
						showFooterTip(
								true,
								Variables.applicationContext.getResources().getString(
										R.string.PlacesFragment_java_1) , 0);
					}
					// Built by nearbyResponse from the lat_deflect and lon_deflect fields.
					PlacesFragment$LatLonGps latLon = (PlacesFragment$LatLonGps) m.obj;
					if (latLon.getLat() != 255000000L
							&& latLon.getLon() != 255000000L) {
						adapter.setUserLocation(latLon.getLat(), latLon.getLon());
						// Bit 4 in refreshFlags is set by case 3 once a refreshing list page with
						// items has been shown, so an already filled list is redrawn with the new
						// location.
						if ((refreshFlags & 4) == 4) {
							adapter.refresh();
						}						
					}
				} else {
					
					// 位置错误码判断
					if ((pendingFlags & 1) == 1) {
						// Code 20401 during a refresh with no locating running leads to one
						// rebuilt batch; any other code shows an error tip and ends the refresh.
						if (m.arg2 == 20401) {
							if(locationHelper.isRefreshing() && (! locationHelper.isLocating())) {
								// Further retries are blocked inside the helper's lock, and
								// canRetry and isLocating are checked again before the batch is
								// rebuilt.
								synchronized (locationHelper.getLock()) {
									locationHelper.setRetryAllowed(false);
									
									if(locationHelper.canRetry() && (!locationHelper.isLocating())) {
										updateLocationExtras();
										// The requests are rebuilt rather than resent because each
										// builder reads the current lonGps, latGps and
										// extraObject.
										requests[0] = buildLocationRequest();
										requests[1] = buildNearbyRequest(false);
										ServiceProvider.batchRun(requests);
									}
								}							
							} else {
								showFooterTip(true, Variables.applicationContext.getResources().getString(R.string.places_listview_head_layout_5), 1);
							}
						} else {
							showFooterTip(true, Variables.applicationContext.getResources().getString(R.string.PlacesFragment_java_2) , 1);
							locationHelper.setRefreshing(false);
						}
					}
					// This runs after any retry above, and buildNearbyRequest(false) has reset
					// pendingFlags, so a value of 1 becomes 0 and ends as 2 here.
					pendingFlags += 2;
				}
				// 这个避免快速请求点击
				canClick = true;
				break;
			}
			
			// 位置列表展示
			case 3: {
				// Bit 4 records that a list page arrived. obj is the ArrayList from loadPage; arg1
				// is 1 for success, 2 for error codes -99/-97 and 0 for other failures; arg2 is 1
				// for a refresh.
				loadFlags += 4;
				@SuppressWarnings("unchecked")
                ArrayList<JsonObject> list = (ArrayList<JsonObject>) m.obj;
				boolean refresh = (m.arg2 == 1) ? true : false;
				if (isViewShowing()) {
					hideView();
				}
				// A successful page with zero items falls to the last branch, which shows the
				// error text only if nothing was loaded before.
				if (m.arg1 == 1 && list.size() > 0) {
					// Nothing in this class clears this flag, so later failures leave the shown
					// list in place.
					hasLoaded = true;
					hideStatusLayout();
					
					// 刷新时先清空adapter再展示第一页
					if (refresh) {
						refreshFlags += 4;
						// A refreshing page replaces the list; a paging load appends to it, so
						// page 2 follows page 1.
						adapter.clearItemsAndRefresh();
					}
					adapter.appendItems(list);
				} else if (m.arg1 == 2) {
					if (!hasLoaded) {
						showLoadDone();
					}
					if (refresh) {
						// A failed refresh is recorded as bit 4 in pendingFlags; a failed paging
						// load records nothing.
						pendingFlags += 4;
					}
				} else {
					if (!hasLoaded) {
						showError(Variables.applicationContext.getResources().getString(R.string.PlacesFragment_java_3));
					}
					if (refresh) {
						pendingFlags += 4;
					}
				}		
				break;
			}
			default:
				break;

			}
		}

		@Override
		public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
			return super.sendMessageAtTime(msg, uptimeMillis);
		}
	};
	private int spareInt1, spareInt2, spareInt3, 
				spareInt4, spareInt5;
	private int spareInt6, spareInt7, spareInt8, 
				spareInt9, spareInt10;
	private int spareInt11, spareInt12, spareInt13, 
				spareInt14, spareInt15;
    /**
     * Total count from the list response; compared with 20 × (pageIndex − 1) to decide whether the
     * load-more item stays visible.
     */
    int friendsCount;
	/**
	 * Count from the nearby response, shown in the side (friends) entry.
	 */
	int locationCount = 0;
	/**
	 * Count from the nearby-activity response, shown in the top entry.
	 */
	int nearbyCount = 0;
	/**
	 * 加载状态的位标志：1 附近活动，2 附近请求，4 位置列表
	 */
	int loadFlags = 0;
	/**
	 * Uses the same bits as loadFlags, set only for successful responses.
	 */
	int refreshFlags = 0;
	/**
	 * Uses the same bits as loadFlags, set for failed responses.
	 */
	int pendingFlags = 0;
	
	/**
	 * 分页加载时候的pageIndex
	 */
	int pageIndex = 1;
	
	/**
	 * Set true by the first list response, whether it succeeded or failed; until then
	 * isReadyToPull refuses to pull.
	 */
	boolean pullEnabled = false;
	/**
	 * Guards the check-in button: it is false while locating starts and becomes true after the
	 * handler processes a nearby response.
	 */
	boolean canClick = true;
	
	private ListViewScrollListener scrollListener;
	PullUpdateTouchListener pullListener;
	
	private TextSwitcher countSwitcher;
	ListView listView;
	private LinearLayout nearbyEntry;
	private LinearLayout friendsEntry;
	
	LinearLayout headerLayout;
	private LinearLayout noticeLayout;
	private TextView noticeText;
	private LinearLayout footerLayout;
	private ImageView footerIcon;
	private TextView footerText;
	
	/**
	 * These status views show loading, done and error states through showLoading, showLoadDone and
	 * showError.
	 */
	LinearLayout statusLayout;
	ProgressBar statusProgress;
	TextView statusText;
	ImageView statusIcon;
	private View emptyLayer;
	
	/**
	 * 列表是否已加载过数据
	 */
	boolean hasLoaded = false;
	
	/**
	 * 初始化views信息
	 * @param inflater
	 */
	private void initViews(LayoutInflater inflater) {
		// The header is inflated without a parent because the adapter adds it to the list itself.
		headerLayout = (LinearLayout) inflater.inflate(R.layout.places_listview_head, null);
	    nearbyEntry = (LinearLayout) headerLayout.findViewById(R.id.places_listview_head_activitylist);
	    friendsEntry = (LinearLayout) headerLayout.findViewById(R.id.places_listview_head_friendslist);
	    
	    noticeLayout = (LinearLayout) headerLayout.findViewById(R.id.places_listview_head_progress);
	    noticeText = (TextView) headerLayout.findViewById(R.id.places_listview_head_progress_text);
	    footerLayout = (LinearLayout) headerLayout.findViewById(R.id.places_listview_head_error_message);
	    footerIcon =(ImageView) headerLayout.findViewById(R.id.places_listview_head_error_icon);
	    footerText = (TextView) headerLayout.findViewById(R.id.places_listview_head_error_text);
	    
	    statusLayout = (LinearLayout) headerLayout.findViewById(R.id.places_all_friends_loading_layout);
	    statusProgress = (ProgressBar) headerLayout.findViewById(R.id.places_all_friends_loading_progress);
	    statusText = (TextView) headerLayout.findViewById(R.id.places_all_friends_loading_text);
	    statusIcon = (ImageView) headerLayout.findViewById(R.id.places_all_friends_loading_img);
	    
	    countSwitcher = (TextSwitcher) headerLayout.findViewById(R.id.nearby_activity_count);
	    emptyLayer = headerLayout.findViewById(R.id.place_nearby_divider);
		setupSwitcher(countSwitcher, activity);
	   
	    // The base fragment's list view is reused and later moved into this fragment's root
	    // layout.
	    listView = super.listView;
		
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setScrollingCacheEnabled(false);
		this.loadMoreView = LoadMoreViewItem.create(activity);
		// INVISIBLE keeps the item's space in the layout, whereas GONE, used after the last page,
		// removes it.
		loadMoreView.setVisibility(View.INVISIBLE);
		canClick = false;
		showEmptyState(true, Variables.applicationContext.getResources().getString(R.string.publisher_loading_poi_info));
		// This must run after loadMoreView is created above, because it registers the load
		// listener on that item.
		setupListeners();
        this.adapter = new NewLocationAdapter(null, headerLayout, loadMoreView, activity, listView);
        listView.setAdapter(adapter);
        
        // The scroll listener gets both the adapter and the load-more item so scrolling can drive
        // paging.
        this.scrollListener = new ListViewScrollListener(adapter, loadMoreView);
        listView.setOnScrollListener(scrollListener);
	}

	/**
	 * The count text views are created by this factory, so each new count fades in over the old
	 * one.
	 */
	private void setupSwitcher(TextSwitcher switcher, final Activity activity) {
		switcher.setFactory(new ViewSwitcher.ViewFactory() {
			public View makeView() {
				TextView view = new TextView(activity);
				view.setPadding(5, 0, 5, 0);
				view.setGravity(Gravity.CENTER);
				view.setTextAppearance(activity, R.style.place_nearby_activity);
				return view;
			}
		});
		Animation inAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
		Animation outAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
		switcher.setInAnimation(inAnimation);
		switcher.setOutAnimation(outAnimation);
	}

	private void setupListeners() {
		// Each load-more call is a non-refresh loadPage, which requests the next pageIndex and
		// appends the results.
		loadMoreView.setOnLoadListener( new LoadMoreViewItem.onLoadListener() {
			@Override
			public void onLoad() {
				loadPage(false);
			}
		});
		nearbyEntry.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Logs an action id, then opens the nearby activity list.
				Methods.incrementActionLog("10066");
				NearbyActivityListFragment.start(activity, "", 0);
			}
		});
        friendsEntry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NearbyFriendsListFragment.openIn(activity);
            }
        });
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        final FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.newsfeed_fragment_root, container ,false);
        initViews(inflater);
        // Starts locating and the first list page together, in refresh mode, so the first page
        // replaces any items.
        loadFirstPage(true);
        
		pullListener = new PullUpdateTouchListener(layout, R.id.header) {
		
					@Override
					public boolean isReadyToPull() {
						// With no list or no rows yet, pulling is allowed.
						if (listView == null || listView.getChildAt(0) == null) {
							return true;
						}
						if (isViewShowing()) {
							return false;
						}
						// 全部加载完毕后才可下拉
						if (!pullEnabled) {
							return false;
						}
						// 头部没有滚到顶时不可下拉
						if (Math.abs(headerLayout.getTop()) > 10) {
							return false;
						}
						// Reached only when the list has loaded, no overlay is showing and the
						// header is within 10 pixels of the top; a top of −8 passes and −11 does
						// not.
						return true;
					}
		
					@Override
					public void onPullRefresh() {
						// A pull first scrolls the list back to the top.
						returnTop();
					}
		
					@Override
					public void onRefreshing() {
						// Paging restarts at page 1 and all counts and bit flags return to zero,
						// so the new responses build fresh flag values.
						pageIndex = 1;
						nearbyCount = 0;
						locationCount = 0;
						refreshFlags = 0;
						pendingFlags = 0;
						loadFlags = 0;
						
						// 马上设置位置为未定位状态
						adapter.setUserLocation(255000000L,
							255000000L);
						// The check-in button stays inactive until the new nearby response is
						// handled.
						canClick = false;
						resetLocationState();
						showEmptyState(true, Variables.applicationContext.getResources().getString(R.string.publisher_loading_poi_info));
						showLoading();
						// Refresh mode makes the first list response clear the adapter and
						// complete the pull animation.
						loadFirstPage(true);
					}
            };
		
		// The root's inflated children are replaced by the list, and the pull header is added
		// afterwards so the FrameLayout draws it above the list.
		layout.removeAllViews();
		layout.addView(listView);
		attachToParent(layout);
		
		pullListener.attachTouchViews(new View[]{listView});
		layout.addView(pullListener.getHeader());
		return layout;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The fragment lifecycle runs onCreate before onCreateView, so this text is ready for any
        // response.
        this.defaultStatusText = activity.getResources().getString(R.string.network_exception);
	} 
	
	@Override
    public final Mode getTopMode() {
        Mode mode_title_right = new ModeBuilder()
                .setType(1)
                .setTitle(Variables.applicationContext.getResources().getString(R.string.newsfeed_type_location))
                .setRightVisible(true)
                .setRightDrawable(getResources().getDrawable(R.drawable.v5_0_1_flipper_head_checkin))
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored while canClick is false, from the start of locating
                        // until the nearby response is handled.
                        if (canClick) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("htf", 391);
                            bundle.putString("title", "");
                            TerminalIndependenceActivity.startFragmentWithArgs(activity,
                                    PoiListFragment.class, bundle, true, false, 0);
                        }
                    }
                }).build();
        return mode_title_right;
    }

	
	/**
	 * Changes only the status contents; statusLayout visibility is not altered here.
	 */
	private void showLoading() {
		statusText.setText(Variables.applicationContext.getResources().getString(R.string.places_listview_head_layout_7));
		statusProgress.setVisibility(View.VISIBLE);
		statusIcon.setImageResource(R.drawable.v5_0_1_places_loading_img);
	}

	/**
	 * Shows the network text with the error icon and no progress bar; visibility is not altered.
	 */
	private void showLoadDone() {
		statusText.setText(defaultStatusText);
		statusProgress.setVisibility(View.GONE);
		statusIcon.setImageResource(R.drawable.v5_0_1_network_error_icon);
	}

	/**
	 * Clears every list item, then shows the status layout with the empty icon and the given text.
	 */
	private void showError(String errorMsg) {
		adapter.clearItemsAndRefresh();
		statusProgress.setVisibility(View.GONE);
		statusIcon.setImageResource(R.drawable.v5_0_1_places_empty_img);
		statusLayout.setVisibility(View.VISIBLE);
		statusText.setText(errorMsg);
	}

	private void showErrorMessage(String msg, boolean clear) {
		adapter.clearItemsAndRefresh();
		statusProgress.setVisibility(View.GONE);
		statusIcon.setImageResource(R.drawable.v5_0_1_places_empty_img);
		statusLayout.setVisibility(View.VISIBLE);
		statusText.setText(msg);
	}

	/**
	 * 附近活动入口及其计数
	 * @param show
	 * @param counts
	 */
	private void showTopCount(boolean show, int counts) {
		// Showing the top count hides the notice and footer tip, so only the entry with its count
		// remains.
		if (true == show) {
			showEmptyState(false, "");
			showFooterTip(false, "", 0);
			nearbyEntry.setVisibility(View.VISIBLE);
			countSwitcher.setText(String.valueOf(counts));
		} else {
			nearbyEntry.setVisibility(View.GONE);
		}
	}

	/**
	 * 未定位成功时的提示
	 * @param show
	 * @param content
	 */
	private void showEmptyState(boolean show, String content) {
		// The notice hides both entries and the footer tip, and the divider is hidden while the
		// notice is shown.
		if (true == show) {
			showSideCount(false, 0);
			showTopCount(false, 0);
			showFooterTip(false, content, 0);
			noticeText.setText(content);
			noticeLayout.setVisibility(View.VISIBLE);
			emptyLayer.setVisibility(View.GONE);
		} else {
			noticeLayout.setVisibility(View.GONE);
			emptyLayer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示底部TextView和Icon
	 * @param show
	 * @param tips
	 * @param tag 0 表示不显示icon
	 */
	private void showFooterTip(boolean show, String tips, int tag) {
		if (true == show) {
			showSideCount(false, 0);
			showTopCount(false, 0);
			showEmptyState(false, "");
			footerText.setText(tips);
			footerLayout.setVisibility(View.VISIBLE);
			// The icon is made visible first, then hidden again for tag 0; any other tag shows the
			// error icon.
			footerIcon.setVisibility(View.VISIBLE);
			if (tag == 0) {
				footerIcon.setVisibility(View.GONE);
			} else {
				footerIcon.setImageResource(R.drawable.v5_0_1_error_icon);
			}
		} else {
			footerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 附近好友入口及其计数
	 * @param show
	 * @param counts
	 */
	private void showSideCount(boolean show, int counts) {
		if (true == show) {
			showEmptyState(false, "");
			showFooterTip(false, "", 0);
			friendsEntry.setVisibility(View.VISIBLE);
			// The count view is looked up on each call rather than cached.
			TextView leftOvals = ((TextView) headerLayout.findViewById(R.id.near_friends_list_count));
			leftOvals.setText(counts + "");
		} else {
			friendsEntry.setVisibility(View.GONE);
		}
	}

	/**
	 * @param show
	 * @param content
	 */
	private void showNoticeText(boolean show, String content) {
		// Only hides the footer tip; the notice layout is left unchanged.
		showFooterTip(false, content, 0);
	}
	

	private void loadFirstPage(boolean isAutoRefresh) {
		// Resets the helper before each locate: no cached location, retries allowed, not
		// refreshing, and no retry pending.
		locationHelper.setUseCache(false);
		locationHelper.setRetryAllowed(true);
		locationHelper.setRefreshing(false);
		locationHelper.setCanRetry(false);
		locationHelper.startLocate(isAutoRefresh, new BaseLocationImpl.LocateStatusListener() {
					@Override
					public void onLocateSuccess(long latGps, long lonGps,
							JsonObject extraObject, int need2Deflect,
							boolean isAutoRefresh, boolean useLocationCache) {
                        // Location data is stored first because both request builders read lonGps,
                        // latGps, need2Deflect and extraObject.
                        PlacesFragment.this.setLocationData(latGps, lonGps, extraObject, need2Deflect, useLocationCache);
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                showEmptyState(true, Variables.applicationContext.getResources().getString(R.string.PlacesFragment_java_6));
                            }
                        });
                        requests[0] = buildLocationRequest();
                        // true keeps the current flags; false resets pendingFlags and keeps only
                        // bit 4 of loadFlags and refreshFlags.
                        requests[1] = buildNearbyRequest(isAutoRefresh);
                        ServiceProvider.batchRun(requests);
					}

					// Failure, cancel and start need no handling here.
					@Override
					public void onLocateFailed() {
					}

					@Override
					public void onLocateCancel() {
					}

					@Override
					public void onLocateStart() {
					}

				});
		// Called right after startLocate, so the list request uses whatever lonGps and latGps hold
		// at that moment.
		loadPage(isAutoRefresh);
	}

	private void reloadFirstPage() {
		loadFirstPage(true);
	}
	
	/**
	 * 隐藏状态栏
	 */
	private void hideStatusLayout() {
		statusLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 分页加载位置列表
	 */
	final void loadPage(final boolean refresh) {
		// Turns a list response into a case-3 message and updates the load-more item and pull
		// state on the UI thread.
		INetResponse iNetResponse = new INetResponse() {

			@Override
			public void onResponse(INetRequest request, final JsonValue jsonValue) {
				// Responses that arrive after the fragment has left its activity are dropped.
				if (PlacesFragment.this.getActivity() == null) {
					return;
				}
				pullListener.isChildScrolledUp();
				if (jsonValue instanceof JsonObject) {
					final JsonObject jsonObject = (JsonObject) jsonValue;
					final Message m = handler.obtainMessage();
					// arg2 1 tells case 3 to clear the adapter before appending.
					m.arg2 = refresh ? 1 : 0;
					m.what = 3;
					if (Methods.handleErrorCode(jsonObject, false)) {
						pullEnabled = true;
						
						friendsCount = (int) jsonObject.getNum("count");
						
						final JsonArray nearbyFriendList = jsonObject.getJsonArray("friends_list");
						int size = 0;
						if (nearbyFriendList != null) {
							size = nearbyFriendList.size();
						}
						// A missing friends_list gives an empty list, which case 3 treats like a
						// failure.
						JsonObject[] jsonObjects = new JsonObject[size];
						if (nearbyFriendList != null) {
							nearbyFriendList.copyInto(jsonObjects);
						}
						
						ArrayList<JsonObject> list = new ArrayList<JsonObject>();
						for (JsonObject item : jsonObjects) {
							list.add(item);
						}
						
						m.obj = list;
						m.arg1 = 1;
						
						activity.runOnUiThread(new Runnable() {
                            
                            public void run() {
                                // pageIndex was already advanced when the request was sent. After
                                // page 1 it is 2, so the limit is 20: a count of 20 hides the item
                                // and a count of 35 keeps it.
                                if (friendsCount == 0) {
                                    loadMoreView.setVisibility(View.GONE);
                                } else if(friendsCount  <= 20 * (pageIndex - 1) ) { 
                                    // 已加载完所有数据
                                    loadMoreView.setVisibility(View.GONE);
                                }else {
                                    loadMoreView.setVisibility(View.VISIBLE);
                                }
                                if (refresh) {
                                    pullListener.completeRefresh();
                                }
                            }
                        });
					} else {
						pullEnabled = true;
						m.arg1 = 0;
						activity.runOnUiThread(new Runnable() {
                            
                            public void run() {
                                // Error codes -99 and -97 change arg1 to 2 and abort the pull with
                                // the network text; a paging load also hides the load-more item
                                // and shows a toast.
                                long errcode = jsonObject.getNum("error_code");
                                // 停止刷新动画
                                if(errcode == -99 || errcode == -97) {
                                    m.arg1 = 2;
                                    pullListener.abortRefresh(defaultStatusText);
                                    if (!refresh) {
                                        if (loadMoreView.getVisibility() == View.VISIBLE) {
                                            loadMoreView.setVisibility(View.INVISIBLE);
                                        }
                                        Methods.showToast(defaultStatusText, false);
                                    }
                                } else if (refresh) {
                                    pullListener.completeRefresh();
                                }
                            }
                        });
					}

					// The loading state ends for every JSON object response, whether it succeeded
					// or failed.
					activity.runOnUiThread(new Runnable() {
                        public void run() {
                            loadMoreView.finishLoading();
                        }
                    });
					// Responses that are not JSON objects send no message, so case 3 does not run
					// for them.
					m.sendToTarget();
				}
			}
		};
        // The post-increment requests the current page and then advances the index; each page
        // holds 20 items.
        ServiceProvider.friendList(null, lonGps, latGps,
                need2Deflect, pageIndex++, 20, 0, "time",
                "all", iNetResponse, activity, false, false);
	}

	/**
	 * 附近活动请求，结果显示在头部的附近活动入口
	 */
	private INetRequest buildLocationRequest() {
		// Builds the nearby-activity request; its success stores the count and locate type, and
		// sets the helper's status to 20.
		INetRequest r = null;
		INetResponse shipResponse = new INetResponse() {

			@Override
			public void onResponse(INetRequest request, JsonValue jsonValue) {
				if (PlacesFragment.this.getActivity() == null) {
					return;
				}
				final Message m = handler.obtainMessage();
				m.what = 1;
				if (jsonValue instanceof JsonObject) {
				    final JsonObject jsonObject = (JsonObject) jsonValue;
					if (Methods.handleErrorCode(jsonObject, false)) {
						nearbyCount = (int) jsonObject.getNum("count");
						Variables.locateType = (int) jsonObject.getNum("locate_type");
						locationHelper.setLocateStatus(20);
						updateLocationFromJson(jsonObject);
						m.arg1 = 1;
						activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (nearbyCount <= 0) {
                                    showTopCount(false, 0);
                                } else {
                                    showTopCount(true, nearbyCount);
                                } 
                            }
                        });
					} else {
						m.arg1 = 0;
					}
					// Sent for both success and failure, but only when the response is a JSON
					// object.
					m.sendToTarget();
				}
			}
		};
		// A known location is sent as coordinates with no extras; otherwise both coordinates are
		// the unlocated value and extraObject is sent instead.
		if (lonGps != 255000000L && latGps != 255000000L) {
			r = ServiceProvider.nearbyActivityList(null, lonGps, latGps,
					need2Deflect, 1, 0,
					4, 2, 1,
					shipResponse, activity, locationStored, 0, true);
		} else {
			r = ServiceProvider.nearbyActivityList(extraObject, 255000000L,
					255000000L, need2Deflect, 1,
					0, 4, 2,
					1, shipResponse, activity,
					locationStored, 0, true);
		}
		return r;
	}

	/**
	 * 附近请求，结果显示在头部的附近好友入口，并带回用户坐标
	 */
	private INetRequest buildNearbyRequest(boolean refresh) {
		// The helper's refreshing flag is read by the 20401 retry check in handler case 2.
		locationHelper.setRefreshing(refresh);
		// A non-refresh build keeps only bit 4, so loadFlags 7 becomes 4 and 3 becomes 0, and
		// pendingFlags restarts at 0.
		if (!refresh) {
			pendingFlags = 0;
			if ((4 & loadFlags) == 4) {
				loadFlags = 4;
			} else {
				loadFlags = 0;
			}
			if ((4 & refreshFlags) == 4) {
				refreshFlags = 4;
			} else {
				refreshFlags = 0;
			}
		}
		INetRequest r = null;
		INetResponse nearbyResponse = new INetResponse() {

			@Override
			public void onResponse(INetRequest request, JsonValue jsonValue) {
				if (PlacesFragment.this.getActivity() == null) {
					return;
				}
				if (jsonValue instanceof JsonObject) {
					final Message m = handler.obtainMessage();
					m.what = 2;
					final JsonObject jsonObject = (JsonObject) jsonValue;
					// The code is read before handleErrorCode so that a failure can carry it in
					// arg2.
					int errorCode = (int) jsonObject.getNum("error_code");
					if (Methods.handleErrorCode(jsonObject, false)) {
						// Records when the pull header's data was last updated successfully.
						pullListener.lastUpdateTime = new Date().getTime();
						locationCount = (int) jsonObject.getNum("count");
						updateLocationFromJson(jsonObject);
						m.obj = new PlacesFragment$LatLonGps(PlacesFragment.this,
								jsonObject.getNum("lat_deflect"), jsonObject.getNum("lon_deflect"));
						m.arg1 = 1;
						Variables.locateType = (int) jsonObject.getNum("locate_type");
						locationHelper.setLocateStatus(20);
						activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (locationCount <= 0) {
                                    showSideCount(false, 0);
                                } else {
                                    showSideCount(true, locationCount);
                                }
                            }
                        });
					} else {
						m.arg1 = 0;
						m.arg2 = errorCode;
					}
					m.sendToTarget();
				}
			}
		};
		// Uses the same choice between coordinates and extras as buildLocationRequest.
		if (lonGps != 255000000L && latGps != 255000000L) {
			r = ServiceProvider.friendList(null, lonGps, latGps,
					need2Deflect, 1, 0, 1, "", "near",
					nearbyResponse, activity, false, true);
		} else {
			r = ServiceProvider.friendList(extraObject, 255000000L,
					255000000L, need2Deflect, 1, 0, 1, "", "near",
					nearbyResponse, activity, false, true);
		}
		return r;
	}

	@Override
	public final void onRefresh() {
	    // A menu refresh starts the pull animation, which then leads to onRefreshing.
	    pullListener.startRefresh();
	}
	
	/**
	 * 定位结束但未成功时显示定位失败提示
	 */
	private void showLocateFailedTip() {
		// Shows the tip only during a refresh whose locate did not succeed.
		if(locationHelper.isRefreshing() && (! locationHelper.isLocateSuccess())) {
			showFooterTip(true, Variables.applicationContext.getResources().getString(R.string.places_listview_head_layout_5) , 1);
		} 
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Views are released only when the fragment has no view attached.
		if (getView() == null) {
			releaseViews();
		}
	}
	
	
	@Override
	@ProguardKeep
	public void returnTop() {
		// The list scrolls to its first row before the base class handles returning to the top.
		this.listView.setSelection(0);
		super.returnTop();
	}
	
	/**
	 * Empties the adapter, then detaches it, clears child tags and removes the scroll listener,
	 * and finally drops the list and load-more references.
	 */
	private void releaseViews() {
		if (this.loadMoreView != null) {
			this.loadMoreView.setVisibility(View.INVISIBLE);
		}
		if (this.adapter != null) {
			this.adapter.clearItemsAndRefresh();
		}
		if (this.listView != null) {
			this.listView.setAdapter(null);
			for (int i = 0, count = this.listView.getChildCount(); i < count; i++) {
				this.listView.getChildAt(i).setTag(null);
			}
			this.listView.setOnScrollListener(null);
			this.scrollListener = null;
			this.listView = null;
		}
		if(this.loadMoreView != null) {
			this.loadMoreView = null;
		}
	}
	
	@Override
	public final void onDestroy() {
		// Views are released before the base class's onDestroy runs.
		releaseViews();
		super.onDestroy();
	}
	
}
