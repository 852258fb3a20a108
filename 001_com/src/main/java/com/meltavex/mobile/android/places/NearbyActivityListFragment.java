/*
 * Shows a paged list of nearby events in four modes, each with its own item list, next-page
 * counter, server count and last load time, all chosen through the mode field. onFlipAnimation
 * starts the first load from the pid or coordinates that start or startWithLocation put in the
 * arguments, or else from a fresh locate through locationHelper. loadData either shows a mode's
 * cached list or sends a ServiceProvider request whose callback fills the list and posts view
 * changes to the UI thread. The title popup switches modes, the pull header reloads page one, and
 * the footer requests the next page.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.PullUpdateTouchListener;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Date;

@BackTop(methodName = "returnTop")
public class NearbyActivityListFragment extends PlacesBaseFragment implements MenuEvent.RefreshCallback,
		MenuEvent.ReturnTopCallback {

	private static final int MODE_DEFAULT = 2;

	/**
	 * Mode values also index loadTimes (length 5) and are compared with the request's event_type
	 * parameter in isSameEventType, so they must stay 1 to 4.
	 */
	private static final int MODE_FIRST = 1;
	private static final int MODE_SECOND = 2;
	private static final int MODE_THIRD = 3;
	private static final int MODE_FOURTH = 4;

	/**
	 * Pages count from 1. DEFAULT_PAGE_SIZE is both the size asked of the server and the unit used
	 * to decide whether more pages remain.
	 */
	private static final int INIT_PAGE = 1;
	private static final int DEFAULT_PAGE_SIZE = 20;

	ListView listView;
	LoadMoreViewItem loadMoreView;
	NearbyActivityListFragment$ActivityListAdapter adapter;
	private ListViewScrollListener scrollListener;
	/**
	 * True while a load is pending; isReadyToPull refuses a pull at the list top until the
	 * response or the cached branch sets it back to false.
	 */
	boolean firstLoad = true;

	int mode;
	/**
	 * Points at one of list1 to list4 for the current mode. It is reassigned in onCreateView and
	 * switchMode and filled in the response callback.
	 */
	ArrayList currentList;
	String modeTitle;
	String loadErrorText;
	/**
	 * Next page to request per mode; loadData advances it right after sending, and rollBackPage
	 * steps it back.
	 */
	private int page4 = INIT_PAGE, page1 = INIT_PAGE, page2 = INIT_PAGE, page3 = INIT_PAGE;

	DisplayMetrics displayMetrics = new DisplayMetrics();
	int screenWidth;
	int screenHeight;

	float density;

	/**
	 * Read from a dimension resource in showPopupWindow and reused by onConfigurationChanged, so
	 * it stays zero until the popup has been shown once.
	 */
	int popupOffset;
	PullUpdateTouchListener pullUpdateListener;

	View popupView;
	PopupWindow popupWindow;
	LayoutInflater inflater;

	TextView modeTextTop;
	ImageView modeIconTop;
	ImageView modeCheckTop;
	TextView modeTextSecond;
	ImageView modeIconSecond;
	ImageView modeCheckSecond;
	TextView modeTextFirst;
	ImageView modeIconFirst;
	ImageView modeCheckFirst;
	TextView modeTextThird;
	ImageView modeIconThird;
	ImageView modeCheckThird;

	/**
	 * These hold the count value from each mode's last successful response, which loadData
	 * compares with DEFAULT_PAGE_SIZE times the pages already requested.
	 */
	int pageSize4 = DEFAULT_PAGE_SIZE;
	int pageSize1 = DEFAULT_PAGE_SIZE;
	int pageSize2 = DEFAULT_PAGE_SIZE;
	int pageSize3 = DEFAULT_PAGE_SIZE;
	private String pid;

	/**
	 * Set in onFlipAnimation. Either one makes loads use the passed pid or coordinates instead of
	 * a fresh locate.
	 */
	boolean hasPid;
	boolean hasLocation;
	private int htf = 0;
	/**
	 * Set when a retry or a connection error is pending. The next first-page load then shows
	 * progress. After the response, the list returns to the top; the response that starts a retry
	 * leaves completing the pull refresh to that retry.
	 */
	boolean needRefreshAfterError = false;

	private ArrayList list4 = new ArrayList();
	private ArrayList list1 = new ArrayList();
	private ArrayList list2 = new ArrayList();
	private ArrayList list3 = new ArrayList();

	/**
	 * Indexed directly by mode value 1 to 4, so index 0 is unused; 0 means that mode has not
	 * loaded yet.
	 */
	long[] loadTimes = new long[5];

	/**
	 * Builds the list view, hidden footer, adapter and scroll listener with the same steps
	 * onCreateView performs inline; the footer's listener requests the next page.
	 */
	private void initListView() {
		listView = super.listView;
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setScrollingCacheEnabled(false);
		loadMoreView = LoadMoreViewItem.create(activity);
		loadMoreView.setVisibility(View.INVISIBLE);
		adapter = new NearbyActivityListFragment$ActivityListAdapter(this, null, null, loadMoreView,
				activity, listView);
		listView.setAdapter(adapter);
		loadMoreView.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {

			@Override
			public final void onLoad() {
				loadData(false, true, false);
			}
		});
		scrollListener = new ListViewScrollListener(adapter,
				loadMoreView);
		listView.setOnScrollListener(scrollListener);
	}

	final int getPage() {
		switch (mode) {
		case MODE_FOURTH:
			return page4;
		case MODE_FIRST:
			return page1;
		case MODE_SECOND:
			return page2;
		case MODE_THIRD:
			return page3;
		default:
			return INIT_PAGE;
		}
	}

	final int getPageSize() {
		switch (mode) {
		case MODE_FOURTH:
			return pageSize4;
		case MODE_FIRST:
			return pageSize1;
		case MODE_SECOND:
			return pageSize2;
		case MODE_THIRD:
			return pageSize3;
		default:
			return DEFAULT_PAGE_SIZE;
		}
	}

	/**
	 * Only when a refresh is under way and the locate did not succeed, the loading view is hidden
	 * on the UI thread; nothing is requested here.
	 */
	private void checkLocationAndLoad() {
		if (locationHelper.isRefreshing()) {
			if (!locationHelper.isLocateSuccess()) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (isViewShowing()) {
							hideView();
						}
					}
				});
			}
		}
	}

	private void setLoadListener() {
		loadMoreView.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {

			@Override
			public final void onLoad() {
				loadData(false, true, false);
			}
		});
	}

	/**
	 * Inflates a fresh popup view on each call, so the click listeners and tab fields are rebound
	 * to the new view. popupClickListener relies on this before it calls updateModeTabs.
	 */
	private void showPopupWindow() {

		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		density = displayMetrics.density;
		popupOffset = (int) getResources().getDimension(
				R.dimen.header_logo_max_padding_vertical);

		popupView = inflater.inflate(R.layout.mode_choice_layout, null);

		((LinearLayout) popupView.findViewById(R.id.mode_top))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						// modeTitle is set before switchMode because switchMode passes it to
						// setTitleText.
						modeTitle = Variables.applicationContext.getResources().getString(
								R.string.nearby_mode_top);
						switchMode(MODE_FOURTH);
					}
				});

		((LinearLayout) popupView.findViewById(R.id.mode_second))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						modeTitle = Variables.applicationContext.getResources().getString(
								R.string.nearby_mode_second);
						switchMode(MODE_SECOND);
					}
				});

		((LinearLayout) popupView.findViewById(R.id.mode_first))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						modeTitle = Variables.applicationContext.getResources().getString(
								R.string.nearby_mode_first);
						switchMode(MODE_FIRST);
					}
				});
		((LinearLayout) popupView.findViewById(R.id.mode_third))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						modeTitle = Variables.applicationContext.getResources().getString(
								R.string.nearby_mode_third);
						switchMode(MODE_THIRD);
					}
				});

		modeTextTop = (TextView) popupView.findViewById(R.id.mode_text_mode_top);
		modeIconTop = (ImageView) popupView.findViewById(R.id.mode_icon_top);
		modeCheckTop = (ImageView) popupView.findViewById(R.id.mode_check_top);

		modeTextSecond = (TextView) popupView
				.findViewById(R.id.mode_text_mode_second);
		modeIconSecond = (ImageView) popupView
				.findViewById(R.id.mode_icon_second);
		modeCheckSecond = (ImageView) popupView
				.findViewById(R.id.mode_check_second);

		modeTextFirst = (TextView) popupView
				.findViewById(R.id.mode_text_mode_first);
		modeIconFirst = (ImageView) popupView.findViewById(R.id.mode_icon_first);
		modeCheckFirst = (ImageView) popupView
				.findViewById(R.id.mode_check_first);

		modeTextThird = (TextView) popupView.findViewById(R.id.mode_text_mode_third);
		modeIconThird = (ImageView) popupView.findViewById(R.id.mode_icon_third);
		modeCheckThird = (ImageView) popupView.findViewById(R.id.mode_check_third);

		// The height leaves room for 25 dp plus popupOffset. With density 2.0, a 1280 px screen
		// and an offset of 20, 25*2+0.5 truncates to 50, so the height is 1280-50-20 = 1210.
		popupWindow = new PopupWindow(popupView, screenWidth, screenHeight
				- (int) (25f * density + 0.5) - popupOffset);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 使其聚集，响应外面的点击
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 设置动画
		popupWindow.setAnimationStyle(R.style.popup_window_style);
		// The y offset is the pixel popupOffset itself. With 20px it is 20px.
		popupWindow.showAtLocation(super.listView, 17, 0, popupOffset);
	}

	/**
	 * Wires the four mode rows on the current popupView the same way showPopupWindow does;
	 * popupView must be non-null.
	 */
	private void bindPopupClicks() {
		((LinearLayout) popupView.findViewById(R.id.mode_top))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						modeTitle = Variables.applicationContext.getResources().getString(
								R.string.nearby_mode_top);
						switchMode(MODE_FOURTH);
					}
				});

		((LinearLayout) popupView.findViewById(R.id.mode_second))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						modeTitle = Variables.applicationContext.getResources().getString(
								R.string.nearby_mode_second);
						switchMode(MODE_SECOND);
					}
				});

		((LinearLayout) popupView.findViewById(R.id.mode_first))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						modeTitle = Variables.applicationContext.getResources().getString(
								R.string.nearby_mode_first);
						switchMode(MODE_FIRST);
					}
				});
		((LinearLayout) popupView.findViewById(R.id.mode_third))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						modeTitle = Variables.applicationContext.getResources().getString(
								R.string.nearby_mode_third);
						switchMode(MODE_THIRD);
					}
				});
	}

	/**
	 * Re-reads the tab views from the current popupView; updateModeTabs needs these fields set.
	 */
	private void bindPopupViews() {
		modeTextTop = (TextView) popupView.findViewById(R.id.mode_text_mode_top);
		modeIconTop = (ImageView) popupView.findViewById(R.id.mode_icon_top);
		modeCheckTop = (ImageView) popupView.findViewById(R.id.mode_check_top);

		modeTextSecond = (TextView) popupView
				.findViewById(R.id.mode_text_mode_second);
		modeIconSecond = (ImageView) popupView
				.findViewById(R.id.mode_icon_second);
		modeCheckSecond = (ImageView) popupView
				.findViewById(R.id.mode_check_second);

		modeTextFirst = (TextView) popupView
				.findViewById(R.id.mode_text_mode_first);
		modeIconFirst = (ImageView) popupView.findViewById(R.id.mode_icon_first);
		modeCheckFirst = (ImageView) popupView
				.findViewById(R.id.mode_check_first);

		modeTextThird = (TextView) popupView.findViewById(R.id.mode_text_mode_third);
		modeIconThird = (ImageView) popupView.findViewById(R.id.mode_icon_third);
		modeCheckThird = (ImageView) popupView.findViewById(R.id.mode_check_third);
	}

	/**
	 * For a mode outside 1 to 4 it returns a new list that is not stored, so anything added to it
	 * is lost.
	 */
	final ArrayList getListForMode() {
		switch (mode) {
		case MODE_FOURTH:
			return list4;
		case MODE_FIRST:
			return list1;
		case MODE_SECOND:
			return list2;
		case MODE_THIRD:
			return list3;
		default:
			return new ArrayList();
		}
	}

	/**
	 * Empties the adapter, detaches the adapter and scroll listener, and clears the holders kept
	 * in the visible rows' tags. It also nulls the lists, load times and metrics. None of these
	 * fields may be used afterwards, so onDestroy calls this just before super.onDestroy.
	 */
	private void releaseViewsAndLists() {

		if (adapter != null) {
			adapter.clearItemsAndRefresh();
		}
		if (loadMoreView != null) {
			loadMoreView.setVisibility(View.INVISIBLE);
		}
		displayMetrics = null;

		if (listView != null) {
			listView.setAdapter(null);

			// Clear item tags
			for (int i = 0; i < listView.getChildCount(); i++) {
				listView.getChildAt(i).setTag(null);
			}

			listView.setOnScrollListener(null);
			// 解除引用
			scrollListener = null;
			listView = null;
		}

		loadMoreView = null;

		if (loadTimes != null) {
			loadTimes = null;
		}
		if (currentList != null) {
			currentList.clear();
			currentList = null;

		}
		if (list4 != null) {
			list4.clear();
			list4 = null;
		}
		if (list1 != null) {
			list1.clear();
			list1 = null;
		}
		if (list2 != null) {
			list2.clear();
			list2 = null;
		}
		if (list3 != null) {
			list3.clear();
			list3 = null;
		}

	}

	/**
	 * Resets oldMode's tab to the normal color, plain icon and hidden check, then marks newMode's
	 * tab. A value outside 1 to 4, such as the -1 from popupClickListener, skips that half. The
	 * tab fields must be bound first.
	 */
	private void updateModeTabs(int oldMode, int newMode) {
		if (oldMode == MODE_FOURTH) {
			modeTextTop.setTextColor(getResources()
					.getColor(R.color.nearby_mode_text_normal));
			modeIconTop.setImageResource(R.drawable.list_topmenu_icon_01);
			modeCheckTop.setVisibility(View.GONE);
		} else if (oldMode == MODE_SECOND) {
			modeTextSecond.setTextColor(getResources().getColor(
					R.color.nearby_mode_text_normal));
			modeIconSecond.setImageResource(R.drawable.list_topmenu_icon_02);
			modeCheckSecond.setVisibility(View.GONE);
		} else if (oldMode == MODE_FIRST) {
			modeTextFirst.setTextColor(getResources().getColor(
					R.color.nearby_mode_text_normal));
			modeIconFirst.setImageResource(R.drawable.list_topmenu_icon_03);
			modeCheckFirst.setVisibility(View.GONE);
		} else if (oldMode == MODE_THIRD) {
			modeTextThird.setTextColor(getResources()
					.getColor(R.color.nearby_mode_text_normal));
			modeIconThird.setImageResource(R.drawable.list_topmenu_icon_04);
			modeCheckThird.setVisibility(View.GONE);
		}

		if (newMode == MODE_FOURTH) {
			modeTextTop.setTextColor(getResources().getColor(R.color.nearby_mode_text_focus));
			modeIconTop.setImageResource(R.drawable.list_topmenu_icon_01_cur);
			modeCheckTop.setVisibility(View.VISIBLE);
		} else if (newMode == MODE_SECOND) {
			modeTextSecond.setTextColor(getResources().getColor(R.color.nearby_mode_text_focus));
			modeIconSecond.setImageResource(R.drawable.list_topmenu_icon_02_cur);
			modeCheckSecond.setVisibility(View.VISIBLE);
		} else if (newMode == MODE_FIRST) {
			modeTextFirst.setTextColor(getResources().getColor(R.color.nearby_mode_text_focus));
			modeIconFirst.setImageResource(R.drawable.list_topmenu_icon_03_cur);
			modeCheckFirst.setVisibility(View.VISIBLE);
		} else if (newMode == MODE_THIRD) {
			modeTextThird.setTextColor(getResources()
					.getColor(R.color.nearby_mode_text_focus));
			modeIconThird.setImageResource(R.drawable.list_topmenu_icon_04_cur);
			modeCheckThird.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Modes outside 1 to 4 are ignored.
	 */
	private void setLoadTime(long time, int mode) {
		switch (mode) {
		case MODE_FOURTH:
			loadTimes[MODE_FOURTH] = time;
			break;
		case MODE_FIRST:
			loadTimes[MODE_FIRST] = time;
			break;
		case MODE_SECOND:
			loadTimes[MODE_SECOND] = time;
			break;
		case MODE_THIRD:
			loadTimes[MODE_THIRD] = time;
			break;
		}
	}

	/**
	 * Passes 255000000L for both coordinates, the value onFlipAnimation and loadData treat as no
	 * coordinate, so the load falls back to the pid or a fresh locate.
	 */
	public static void start(Activity activity, String pid, int htf) {
		startWithLocation(activity, pid, 255000000L,
				255000000L, htf);
	}

	public static void startWithLocation(Activity activity, String pid,
			long latGps, long lonGps, int htf) {
		Bundle bundle = new Bundle();
		bundle.putString("pid", pid);
		bundle.putInt("htf", htf);
		bundle.putLong("lat", latGps);
		bundle.putLong("lon", lonGps);
		// For any other activity type nothing is opened.
		if (activity instanceof DesktopActivity) {
			DesktopActivity ac = (DesktopActivity) activity;
			ac.openFragment(NearbyActivityListFragment.class, bundle, null);
		} else if (activity instanceof TerminalIndependenceActivity) {
			TerminalIndependenceActivity ac = (TerminalIndependenceActivity) activity;
			ac.showFragment(NearbyActivityListFragment.class, bundle, null);
		}
	}

	/**
	 * Receives the failing response from the callback after any page rollback. It branches on
	 * error_code into a location retry, a no-connection state or a plain error toast.
	 */
	private void handleResponseError(final JsonObject jsonObject,
			final boolean isFirst, final boolean isLoadMore) {
		pullUpdateListener.lastUpdateTime = getLoadTime(mode);
		int error_code = (int) jsonObject.getNum("error_code");
		final String error_msg = jsonObject.getString("error_msg");
		// 20401 retries only while a refresh is active and the locator is idle. The check and
		// reload run under the locator's lock, and when canRetry is false nothing more is shown.
		if (error_code == 20401) {
			if (locationHelper.isRefreshing() && !locationHelper.isLocating()) {
				synchronized (locationHelper.getLock()) {
					locationHelper.setRetryAllowed(false);
					if (locationHelper.canRetry()) {
						if (!locationHelper.isLocating()) {
							// Setting this before loadData makes that reload show the loading view
							// and makes the current response's final step skip completeRefresh.
							needRefreshAfterError = true;
							updateLocationExtras();
							loadData(true, false, false);
						}
					}
				}
			} else {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (isViewShowing()) {
							hideView();
						}
					}
				});
				Methods.showToast(error_msg, false);
			}
		} else if (error_code == -99
				|| error_code == -97) {
			// The same two codes loadData treats as no connection. The flag set here makes the
			// next first-page load show progress and keeps the list from jumping to the top while
			// these codes persist.
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ErrorMessageUtils.showNoConnection(true);
					pullUpdateListener.abortRefresh(loadErrorText);
					// A plain mode show (neither flag set) hides the loading view; a load-more
					// hides the footer and shows the network error text instead.
					if (!isFirst && !isLoadMore) {
						if (isViewShowing()) {
							hideView();
						}
					}
					if (isLoadMore) {
						loadMoreView.setVisibility(View.INVISIBLE);
						Methods.showToast(loadErrorText, false);
					}
					needRefreshAfterError = true;
				}
			});
		} else {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (isViewShowing()) {
						hideView();
					}
				}
			});
			Methods.showToast(error_msg, false);

			// Clears the locator's refreshing flag, which the 20401 branch and
			// checkLocationAndLoad test.
			locationHelper.setRefreshing(false);
		}
	}

	/**
	 * Only page-one loads (isFirst) abort the pull header, and they do it on the UI thread with
	 * the network error text.
	 */
	private void abortPullRefresh(boolean isFirst) {
		if (isFirst) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					pullUpdateListener.abortRefresh(loadErrorText);
				}
			});
		}
	}

	/**
	 * Locates first and, on success, stores the position through setLocationData before loading.
	 * When isFirst is false, a failed or cancelled locate leaves the view as it is.
	 */
	private void loadFirstPage(final boolean isFirst, final boolean isLoadMore) {
		locationHelper.startLocate(autoRefreshEnabled, new BaseLocationImpl.LocateStatusListener() {

			@Override
			public final void onLocateStart() {

			}

			@Override
			public final void onLocateFailed() {
				abortPullRefresh(isFirst);
			}

			@Override
			public final void onLocateCancel() {
				abortPullRefresh(isFirst);
			}

			@Override
			public final void onLocateSuccess(long lonGps, long latGps, JsonObject extraObject,
					int deflectType, boolean forceReload, boolean locationStored) {
				setLocationData(lonGps, latGps, extraObject, deflectType,
						locationStored);
				loadData(isFirst, isLoadMore, forceReload);
			}
		});
	}

	/**
	 * isFirst reloads page one, as a pull refresh or retry does, and isLoadMore fetches the next
	 * page. With both false, the mode is shown from its cached list if that list has items, or
	 * otherwise fetched from the mode's current page.
	 */
	private void loadData(final boolean isFirst, final boolean isLoadMore,
			boolean forceReload) {
		firstLoad = true;
		// Captured now because handleResponseError may set needRefreshAfterError during this
		// response; the final UI step compares both values.
		final boolean afterError = needRefreshAfterError;
		if (ErrorMessageUtils.isShowing() && !isFirst) {
			ErrorMessageUtils.setContentVisible(false);
		}
		if (!isFirst && !isLoadMore && currentList != null
				&& currentList.size() > 0) {
			firstLoad = false;
			adapter.replaceItems(currentList);
			pullUpdateListener.lastUpdateTime = getLoadTime(mode);

			if (!isLoadMore) {
				returnTop();
			}

			// The footer shows only while fewer items are cached than the count: 45 cached with a
			// count of 45 hides it, and 40 of 45 shows it.
			if (currentList.size() >= getPageSize()) {
				loadMoreView.setVisibility(View.INVISIBLE);
			} else {
				loadMoreView.setVisibility(View.VISIBLE);
			}
			if (isViewShowing()) {
				hideView();
			}
		} else {
			if (isFirst) {
				setPage(INIT_PAGE);
				// A page-one load shows the loading view only when an error is pending.
				if (needRefreshAfterError && hasFlipperView()) {
					showView();
				}
			} else if (!isLoadMore) {
				if (hasFlipperView()) {
					showView();
				}
				// The cache is empty here, so the loading view is shown and the adapter is emptied
				// before fetching.
				loadMoreView.setVisibility(View.INVISIBLE);
				adapter.replaceItems(currentList);
			}
			// The locator's forceReload result becomes the refreshing flag that
			// handleResponseError tests for 20401 retries.
			locationHelper.setRefreshing(forceReload);

			INetResponse callback = new INetResponse() {
				@Override
				public final void onResponse(INetRequest request,
						JsonValue jsonValue) {
					// Drops responses that arrive after the fragment is detached or whose body is
					// not a JSON object; no page rollback or footer reset happens then.
					if (getActivity() == null
							|| !(jsonValue instanceof JsonObject)) {
						return;
					}
					PullUpdateTouchListener.isChildScrolledUp();
					// The mode changed while the request was pending. The request's own mode steps
					// its page back (page-one loads excepted), the footer spinner stops, and the
					// items are dropped.
					if (!isSameEventType(request)) {
						if (!isFirst) {
							rollBackPage((int) request.getParams().getNum("event_type"));
						}
						if (isLoadMore) {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									loadMoreView.finishLoading();
								}
							});
						}
						return;
					}
					final JsonObject jsonObject = (JsonObject) jsonValue;
					final int errorCode = (int) jsonObject.getNum("error_code");
					final boolean noConnection = errorCode == -99 || errorCode == -97;
					// A true result from handleErrorCode is taken as success. A load-more keeps
					// the previous update time.
					if (Methods.handleErrorCode(jsonObject, false)) {
						if (!isLoadMore) {
							setLoadTime(new Date().getTime(), mode);
							pullUpdateListener.lastUpdateTime = getLoadTime(mode);
						}
						// Stores this mode's count before the UI step below reads it through
						// getPageSize.
						setPageSize((int) jsonObject.getNum("count"));
						updateLocationFromJson(jsonObject);
						JsonArray poiList = jsonObject.getJsonArray("poi_list");
						if (poiList != null) {
							JsonObject[] ponsArray = new JsonObject[poiList
									.size()];
							poiList.copyInto(ponsArray);

							// currentList changes here in the callback, while the adapter gets its
							// own list on the UI thread, so the adapter's items only change there.
							final ArrayList poiArrayList = new ArrayList();
							if (isFirst) {
								currentList.clear();
							}
							for (JsonObject oc : ponsArray) {
								currentList.add(oc);
								poiArrayList.add(oc);
							}

							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (isFirst) {
										adapter.clearItemsAndRefresh();
									}
									adapter.appendItems(poiArrayList);
								}
							});
						}
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (isViewShowing()) {
									hideView();
								}
								// getPage already points past the request just sent, so
								// getPage()-1 pages were requested. A count of 45 with the page
								// now 3 gives 45 > 40, so the footer stays; with the page now 4,
								// 45 <= 60 hides it. A count of 0 or below shows the error view.
								if (getPageSize() <= DEFAULT_PAGE_SIZE
										* (getPage() - 1)) {
									ErrorMessageUtils.showLoadingError(false);
									loadMoreView.setVisibility(View.INVISIBLE);
								} else {
									ErrorMessageUtils.showLoadingError(false);
									loadMoreView.setVisibility(View.VISIBLE);
								}

								if (getPageSize() <= 0) {
									ErrorMessageUtils.showLoadingError(true);
								}
							}
						});
					} else {
						if (!isFirst) {
							rollBackPage(mode);
						}
						handleResponseError(jsonObject, isFirst,
								isLoadMore);
					}
					// Runs after every handled response. completeRefresh is skipped only when this
					// response's error handler has just started a retry. The list returns to the
					// top once a pending error resolves with a code other than no connection.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							firstLoad = false;
							loadMoreView.finishLoading();
							if (isFirst && (afterError || !needRefreshAfterError)) {
								pullUpdateListener.completeRefresh();
							}
							if (needRefreshAfterError && !noConnection) {
								needRefreshAfterError = false;

								NearbyActivityListFragment.this.returnTop();
							}
						}

					});
				}

			};

			int page;
			// The page counter advances as soon as the request is sent; a failed or dropped
			// load other than a refresh steps it back.
			page = getPage();
			// There are three request forms: by pid, by explicit coordinates, or by the locator's
			// extraObject when either coordinate is 255000000L. Each advances the page right after
			// issuing the call.
			if (hasPid) {
				ServiceProvider.nearbyActivityListByPid(pid, page,
						DEFAULT_PAGE_SIZE, mode, 2, 0, callback,
						htf, false);
				setPage(page + 1);
			} else {
				if (lonGps != 255000000L && latGps != 255000000L) {
					ServiceProvider.nearbyActivityList(null, lonGps,
							latGps, need2Deflect,
							page, DEFAULT_PAGE_SIZE, mode, 2, 0,
							callback, activity, locationStored,
							htf, false);
					setPage(page + 1);
				} else {
					ServiceProvider.nearbyActivityList(extraObject,
							255000000L, 255000000L, need2Deflect,
							page, DEFAULT_PAGE_SIZE, mode, 2, 0,
							callback, activity, locationStored,
							htf, false);
					setPage(page + 1);
				}
			}
		}
	}

	/**
	 * A mismatch means the mode was switched while the request was pending.
	 */
	private boolean isSameEventType(INetRequest request) {
		return mode == (int) request.getParams().getNum("event_type");
	}

	/**
	 * Takes the request's mode rather than the current one, because mode may have changed since
	 * sending; other values are ignored.
	 */
	private void rollBackPage(int requestMode) {
		switch (requestMode) {
		case MODE_FOURTH:
			page4--;
			break;
		case MODE_FIRST:
			page1--;
			break;
		case MODE_SECOND:
			page2--;
			break;
		case MODE_THIRD:
			page3--;
			break;
		}
	}

	/**
	 * Acts on the current mode only; other values of mode leave every counter unchanged.
	 */
	private void setPage(int page) {
		switch (mode) {
		case MODE_FOURTH:
			page4 = page;
			break;
		case MODE_FIRST:
			page1 = page;
			break;
		case MODE_SECOND:
			page2 = page;
			break;
		case MODE_THIRD:
			page3 = page;
			break;
		}
	}

	private void setPageSize(int pageSize) {
		switch (mode) {
		case MODE_FOURTH:
			pageSize4 = pageSize;
			break;
		case MODE_FIRST:
			pageSize1 = pageSize;
			break;
		case MODE_SECOND:
			pageSize2 = pageSize;
			break;
		case MODE_THIRD:
			pageSize3 = pageSize;
			break;
		}
	}

	/**
	 * Does nothing for the current mode. mode is set before getListForMode so that currentList
	 * points at the new mode's list. loadData then shows that list's cache or fetches it, and the
	 * title becomes the modeTitle the popup click set.
	 */
	private void switchMode(int newMode) {
		if (mode != newMode) {
			mode = newMode;
			currentList = getListForMode();
			updateModeTabs(mode, newMode);
			loadData(false, false, false);
			setTitleText(modeTitle);
		}
	}

	/**
	 * Returns 0 for a mode outside 1 to 4 and for one never loaded; the value feeds the pull
	 * header's last update time.
	 */
	private long getLoadTime(int mode) {
		switch (mode) {
		case MODE_FOURTH:
			return loadTimes[MODE_FOURTH];
		case MODE_FIRST:
			return loadTimes[MODE_FIRST];
		case MODE_SECOND:
			return loadTimes[MODE_SECOND];
		case MODE_THIRD:
			return loadTimes[MODE_THIRD];
		default:
			return 0;
		}
	}

	@Override
	public final void onRefresh() {
		// A menu refresh hands over to the pull header's startRefresh.
		pullUpdateListener.startRefresh();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		// Set before any load so loadData can read it; mode was already chosen in onCreate.
		currentList = getListForMode();
		this.inflater = inflater;
		super.onCreateView(inflater, container, savedInstanceState);
		final FrameLayout root = (FrameLayout) inflater.inflate(
				R.layout.page_flip_item, container, false);
		locationHelper.setOptions(true, true);
		listView = super.listView;
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setScrollingCacheEnabled(false);
		loadMoreView = LoadMoreViewItem.create(activity);
		loadMoreView.setVisibility(View.INVISIBLE);
		adapter = new NearbyActivityListFragment$ActivityListAdapter(this, null, null, loadMoreView,
				activity, listView);
		listView.setAdapter(adapter);
		loadMoreView.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {

			@Override
			public final void onLoad() {
				loadData(false, true, false);
			}
		});
		scrollListener = new ListViewScrollListener(adapter,
				loadMoreView);
		listView.setOnScrollListener(scrollListener);
		pullUpdateListener = new PullUpdateTouchListener(root, R.id.header) {

			@Override
			public final boolean isReadyToPull() {
				// No pull while the loading view shows. With rows present, a pull is allowed when
				// the error view shows, or when row 0 is within 10 px of the top and no load is
				// pending. An empty list always allows it.
				if (isViewShowing()) {
					return false;
				}
				if (listView != null && listView.getChildAt(0) != null) {
					if (ErrorMessageUtils.isShowing()) {
						return true;
					}
					if (listView.getFirstVisiblePosition() == 0
							&& Math.abs(listView.getChildAt(0).getTop()) <= 10
							&& !firstLoad) {
						return true;
					}
					return false;
				}
				return true;
			}

			@Override
			public final void onPullRefresh() {
				returnTop();
			}

			@Override
			public final void onRefreshing() {
				// Resets the locator's cache use, retry and refreshing flags before loading. With
				// a pid or passed coordinates, page one reloads directly; otherwise the location
				// is reset and found again first.
				locationHelper.setUseCache(false);
				locationHelper.setRetryAllowed(true);
				locationHelper.setRefreshing(false);
				locationHelper.setCanRetry(false);
				if (hasPid || hasLocation) {
					// 带出去的地方不用刷新自身当前位置
					loadData(true, false, false);
				} else {
					resetLocationState();
					loadFirstPage(true, false);
				}
			}
		};

		// The root is rebuilt with the list first, then the error view, and the pull header is
		// added last so it lies above the list in the frame.
		root.removeAllViews();
		root.addView(listView);
		ErrorMessageUtils
				.addErrorViewToList(activity, root, listView);
		attachToParent(root);
		pullUpdateListener.attachTouchViews(new View[] { listView, root });
		root.addView(pullUpdateListener.getHeader());
		return root;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MODE_FOURTH is the popup's top entry, matching the nearby_mode_top title.
		mode = MODE_FOURTH;
		modeTitle = Variables.applicationContext.getResources().getString(R.string.nearby_mode_top);
		loadErrorText = activity.getResources().getString(R.string.network_exception);
	}

	@Override
	public final void onFlipAnimation(Animation animation) {
		// The first load starts here rather than in onCreateView, and the arguments must exist as
		// start and startWithLocation provide them. hasLocation needs both coordinates to differ
		// from 255000000L.
		Bundle args = getArguments();
		pid = args.getString("pid");
		htf = args.getInt("htf", htf);
		latGps = args.getLong("lat", 255000000L);
		lonGps = args.getLong("lon", 255000000L);
		if (latGps != 255000000L
				&& lonGps != 255000000L) {
			hasLocation = true;
		}
		hasPid = !TextUtils.isEmpty(pid);
		if (hasPid || hasLocation) {
			loadData(false, false, false);
		} else {
			loadFirstPage(false, false);
		}
	}

	public final void loadImage(ImageView iv, String url) {
		// The tag records which url this view should show. A cached bitmap is shown at once;
		// otherwise the view is cleared and ImagePool loads the image for the list.
		iv.setTag(url);
		Bitmap bitmap = ImagePool.getSecondaryBitmap(url);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		} else {
			iv.setImageDrawable(null);
			ImagePool.loadListImage(url, listView);

		}
	}

	@Override
	public final BaseFlipperHead.Mode getTopMode() {
		// Header type 1 with the current mode title; clicking the title opens the mode popup.
		return new BaseFlipperHead.ModeBuilder().setType(1)
				.setTitle(modeTitle).setTitleClickListener(popupClickListener).build();
	}

	private View.OnClickListener popupClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// showPopupWindow must run first because it binds the tab views. The -1 matches no
			// mode, so only the current mode's tab is marked.
			showPopupWindow();
			updateModeTabs(-1, mode);
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Re-measures the screen and resizes an existing popup with the same height formula as
		// showPopupWindow, using density and popupOffset from its last call.
		super.onConfigurationChanged(newConfig);
		// 获得屏幕高宽
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		if (popupWindow != null) {
			popupWindow.update(0, popupOffset, screenWidth,
					screenHeight - (int) (25f * density + 0.5) - popupOffset,
					true);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	@ProguardKeep
	public void returnTop() {
		// Scrolls to the first row before the base behaviour. listView must still be set, so this
		// cannot run after releaseViewsAndLists.
		listView.setSelection(0);
		super.returnTop();
	}

	@Override
	public final void onDestroy() {
		releaseViewsAndLists();
		super.onDestroy();
	}

}
