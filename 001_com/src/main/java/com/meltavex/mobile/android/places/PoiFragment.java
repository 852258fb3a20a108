/*
 * Screen for one place, opened by poi id (a poi page) or by lbs id. Loading runs in two parts:
 * startLoad resets paging and gets a location fix that leads to a distance result, and
 * requestPoiAndFeeds sends the base info, local feeds and nearby feeds as one batch. Each response
 * callback reports through postStatus to uiHandler, which sets the loaded flags and calls
 * bindPoiInfo to fill the header and its buttons from baseInfo and calcResult. The list has a
 * local section paged by topPage and a nearby section paged by bottomPage, each with a load-more
 * footer.
 */
package com.meltavex.mobile.android.places;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.PullUpdateTouchListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.Vector;

/**
 * The annotation names returnTop as a string, so renaming that method needs the annotation changed
 * too.
 */
@BackTop(method = "returnTop")
public class PoiFragment extends PlacesBaseFragment implements
		MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {

	private static int stateIdle = 0;
	private static int stateLoading = 1;
	private static int stateDone = 2;

	/**
	 * Result codes carried in arg1 of the status messages.
	 */
	static final int RESULT_OK = 1;
	static final int RESULT_ERROR = 2;
	static final int RESULT_EMPTY = 3;

	// ui messages
	static final int MSG_INFO_LOADED = 1;
	/**
	 * Each loader posts one of these as what; PoiFragment$13 handles them all, and only
	 * MSG_CALC_LOADED skips the delayed flipper hide.
	 */
	static final int MSG_FEED_LOADED = 2;
	static final int MSG_MORE_LOADED = 3;
	static final int MSG_CALC_LOADED = 4;

	private static final long NEAR_DISTANCE_LIMIT = 2000L;

	/**
	 * Header layout holding the name, address, distance and buttons; bindPoiInfo finds its views
	 * by id and the pull listener checks its top.
	 */
	LinearLayout contentLayout;

	private LinearLayout bottomLayout;

	RenrenBaseListView listView;

	SectionListAdapter adapter;

	PoiFragment$PoiBaseInfo baseInfo;

	/**
	 * Local feeds of the poi, section index 0, filled by PoiFragment$9.
	 */
	SectionListAdapter$ListSection topSection;
	PlacesFeedDataModel[] topFeeds;

	/**
	 * Nearby feeds, section index 1, filled by PoiFragment$10.
	 */
	SectionListAdapter$ListSection bottomSection;
	PlacesFeedDataModel[] bottomFeeds;

	/**
	 * Model vectors taken from the sections when a feed is deleted; cleared and dropped in
	 * releaseViews.
	 */
	private Vector topFeedList;
	private Vector bottomFeedList;
	/**
	 * Pages start at 1 and startLoad resets both; pageSize times page is compared with count to
	 * decide whether a footer stays.
	 */
	int topPage = 1;
	int topCount;
	int topPageSize;

	int bottomPage = 1;
	int bottomCount;
	int bottomPageSize;

	Button primaryButton;

	LoadMoreViewItem topLoadMore;
	LoadMoreViewItem bottomLoadMore;

	PullUpdateTouchListener pullListener;

	private ListViewScrollListener scrollListener;

	/**
	 * Null until a location reply or the no-locate branch of startLoad sets it; while null,
	 * bindPoiInfo shows the loading text.
	 */
	PoiFragment$CalculateResult calcResult;

	/**
	 * A non-empty poiId makes a poi page; otherwise a non-zero lbsId makes a lbs page.
	 */
	String poiId;
	private long lbsId;
	private String poiName;
	/**
	 * Default to 255000000L when the arguments give none.
	 */
	long latitude;
	long longitude;

	private int deflectMode;

	private boolean needLocate = true;
	boolean isPoi;

	/**
	 * Forwarded to the info requests and mapped to the check-in's htf.
	 */
	int htfValue;

	private String statistic;
	/**
	 * Once set by a pull, startLoad locates without progress display and the feed callbacks
	 * complete the pull header.
	 */
	boolean isPullRefreshing = false;

	private boolean isPendingLoad;

	private boolean isRequesting;

	private BroadcastReceiver localReceiver;

	/**
	 * Network-error text loaded in onCreate, shown by the failure runnables and the pull abort.
	 */
	String toastText;

	/**
	 * Set by the status handler; startLoad clears the two feed flags.
	 */
	boolean isInfoLoaded = false;
	boolean isMoreFeedLoaded = false;
	boolean isFeedLoaded = false;
	/**
	 * Created with the fragment, so it runs on the thread that created it; every status message
	 * and delayed task goes through it.
	 */
	final Handler uiHandler = new PoiFragment$13(this);

	/**
	 * Registered in onCreate and unregistered in releaseViews.
	 */
	private BroadcastReceiver uploadReceiver = new PoiFragment$22(this);

	@Override
	public final void onRefresh() {
		pullListener.startRefresh();
	}

	// Accessors used by the listener classes of this fragment.
	static void bindPoiInfo(PoiFragment fragment) {
		fragment.bindPoiInfo();
	}

	static void postDelayedLoad(PoiFragment fragment) {
		fragment.postDelayedLoad();
	}

	static INetRequest requestFeedsByLocation(PoiFragment fragment, String pid,
			long latitude, long longitude, int need2deflect,
			JsonObject extra, boolean loadMore) {
		return fragment.requestFeedsByLocation(pid, latitude, longitude,
				need2deflect, true);
	}

	static INetRequest requestPoiById(PoiFragment fragment, String pid,
			long latitude, long longitude, JsonObject extra) {
		return fragment.requestPoiById(pid);
	}

	static INetRequest requestLocalFeeds(PoiFragment fragment, String pid,
			boolean isLoadMore, boolean showProgress) {
		return fragment.requestLocalFeeds(pid, isLoadMore, showProgress);
	}

	static void postStatus(PoiFragment fragment, int type, int result) {
		fragment.postStatus(type, result);
	}

	static void onPoiRequestError(PoiFragment fragment, JsonObject obj) {
		fragment.onPoiRequestError(obj);
	}

	static boolean markPullRefreshing(PoiFragment fragment, boolean value) {
		fragment.isPullRefreshing = true;
		return true;
	}

	static void onFeedRequestError(PoiFragment fragment, JsonObject obj) {
		fragment.onFeedRequestError(obj);
	}

	static void requestCalculateResult(PoiFragment fragment, boolean showProgress) {
		fragment.requestCalculateResult(showProgress);
	}

	/**
	 * Has no effect and returns false; the feed response handler calls it once a response is handled.
	 */
	static boolean doNothing(PoiFragment fragment, boolean value) {
		return false;
	}

	static boolean markInfoLoaded(PoiFragment fragment, boolean value) {
		fragment.isInfoLoaded = true;
		return true;
	}

	static boolean markFeedLoaded(PoiFragment fragment, boolean value) {
		fragment.isFeedLoaded = true;
		return true;
	}

	static boolean markMoreFeedLoaded(PoiFragment fragment, boolean value) {
		fragment.isMoreFeedLoaded = true;
		return true;
	}

	/**
	 * Post-increment: returns the old page, e.g. 1 while topPage becomes 2.
	 */
	static int advanceTopPage(PoiFragment fragment) {
		return fragment.topPage++;
	}

	static int advanceBottomPage(PoiFragment fragment) {
		return fragment.bottomPage++;
	}

	/**
	 * 当删除了某条动态之后, 刷新签到页面列表
	 * 
	 */
	@Override
	public final void onFragmentEvent(int eventId, Bundle info) {
		// Removes the deleted feed named by DELETE_FEED_ID from both sections, then shows the
		// empty notice or the content. A missing key reads as 0, so only an explicit -1 skips
		// removal.
		long feedId = info.getLong("DELETE_FEED_ID");
		if (topSection != null) {
			topFeedList = topSection.getModels();
		}
		if (bottomSection != null) {
			bottomFeedList = bottomSection.getModels();
		}
		if (feedId != -1) {
			if (topFeedList != null) {
				// Entries with dataType 701 match on mediaId, the rest on sourceId; the loop stops
				// after one removal, which also keeps it from iterating the vector after it
				// changed.
				for (PlacesFeedDataModel baseDataModel : (Vector<PlacesFeedDataModel>) topFeedList) {
					if (baseDataModel.dataType == 701) {
						if (baseDataModel.mediaId == feedId) {
							topFeedList.remove(baseDataModel);
							topSection.setModels(topFeedList);
							break;
						}

					} else {
						if (baseDataModel.sourceId == feedId) {
							topFeedList.remove(baseDataModel);
							topSection.setModels(topFeedList);
							break;
						}
					}

				}
			}

			if (bottomFeedList != null) {
				for (PlacesFeedDataModel baseDataModel : (Vector<PlacesFeedDataModel>) bottomFeedList) {
					if (baseDataModel.dataType == 701) {
						if (baseDataModel.mediaId == feedId) {
							bottomFeedList.remove(baseDataModel);
							bottomSection.setModels(bottomFeedList);
							break;
						}

					} else {
						if (baseDataModel.sourceId == feedId) {
							bottomFeedList.remove(baseDataModel);
							bottomSection.setModels(bottomFeedList);
							break;
						}
					}

				}
			}

		}
		// Runs even when no entry matched.
		if (isListEmpty()) {
			ErrorMessageUtils.showNoNearbyFriends(true);
		} else {
			ErrorMessageUtils.setContentVisible(false);
		}
	}

	/**
	 * 读取页面参数
	 */
	private void readArguments() {
		// Same keys and defaults as onCreateView: lbsId 0, coordinates 255000000L, d 1, needLocate
		// true, htf 0.
		Bundle args = getArguments();

		if (args != null) {
			poiId = args.getString("pid");
			lbsId = args.getLong("lbsId", 0);
			poiName = args.getString("pName");
			latitude = args.getLong("lat", 255000000L);
			longitude = args.getLong("lon", 255000000L);
			deflectMode = args.getInt("d", 1);
			needLocate = args.getBoolean("needLocate", true);
			htfValue = args.getInt("htf", 0);
			statistic = args.getString("statistic");
			args.getBoolean("is_finish_activity_with_ainm", false);
		}
	}

	/**
	 * 延迟重新加载地点信息和本地签到列表
	 */
	private void postDelayedLoad() {
		// Only a poi page reloads; topPage goes back to 1 so the batch asks for the first local
		// page 500 ms later.
		if (isPoi) {
			topPage = 1;

			uiHandler.postDelayed(new PoiFragment$20(this), 500);
		}
	}

	/**
	 * Resets paging and the feed flags, decides the page mode, then either starts locating or, for
	 * a poi page opened without locating, builds calcResult from the passed values and posts
	 * MSG_CALC_LOADED at once. Info and feeds are not requested here but by requestPoiAndFeeds.
	 */
	final void startLoad() {
		topPage = 1;
		bottomPage = 1;
		isFeedLoaded = false;
		isMoreFeedLoaded = false;
		if (!TextUtils.isEmpty(poiId)) {
			isPoi = true;
		} else if (lbsId != 0) {
			isPoi = false;
		} else {
			// With neither a poi id nor a lbs id only the reset happens.
			return;
		}
		if (!isPoi) {
			// A lbs page hides the header's button row.
			bottomLayout.setVisibility(View.GONE);
		}

		if (isPoi) {
			if (this.needLocate) {
				locateAndLoadPoi(!isPullRefreshing);
			} else {
				calcResult = new PoiFragment$CalculateResult();
				calcResult.distance = 0;
				calcResult.isTooFarAway = false;
				calcResult.gpsLatitude = latitude;
				calcResult.gpsLongitude = longitude;
				calcResult.poiId = poiId;
				calcResult.needDeflect = deflectMode;
				// Distance 0 and not too far, so the next bind enables the check-in button.
				postStatus(MSG_CALC_LOADED, RESULT_OK);
			}
		} else {

			locateAndLoadCalc(!isPullRefreshing);
		}
	}

	private void updateSubmitButton() {
		// While the locator refreshes without a fix, the primary button shows the
		// PoiFragment_java_3 text and is disabled.
		if (locationHelper.isRefreshing() && !locationHelper.isLocateSuccess()) {
			String txt = Variables.applicationContext.getResources().getString(
					R.string.PoiFragment_java_3);
			primaryButton.setText(txt);
			primaryButton.setEnabled(false);
		}

	}

	final boolean isListEmpty() {
		// Counts rows of both sections; both are created in initViews and must exist.
		return topSection.getModels().size() + bottomSection.getModels().size() == 0;
	}

	/**
	 * Clears both sections, detaches adapter and scroll listener, clears row tags, nulls the
	 * footers and feed arrays and unregisters the upload receiver. Both onLowMemory and onDestroy
	 * call it, so the null checks and the swallowed unregister exception let it run twice.
	 */
	private void releaseViews() {
		if (topLoadMore != null) {
			topLoadMore.setVisibility(View.INVISIBLE);
		}
		if (bottomLoadMore != null) {
			bottomLoadMore.setVisibility(View.INVISIBLE);
		}
		if (topSection != null) {
			topSection.clearModels();
		}
		if (bottomSection != null) {
			bottomSection.clearModels();
		}
		if (adapter != null) {
			adapter.release(false);
		}
		if (listView != null) {
			listView.setAdapter(null);
			for (int i = 0; i < listView.getChildCount(); i++) {
				View child = listView.getChildAt(i);
				child.setTag(null);
			}
			listView.setOnScrollListener(null);
			scrollListener = null;
			listView = null;
		}
		topLoadMore = null;
		bottomLoadMore = null;
		topFeeds = null;
		bottomFeeds = null;
		try {
			activity.unregisterReceiver(uploadReceiver);
		} catch (Exception e) {
		}
		if (topFeedList != null) {
			topFeedList.clear();
			topFeedList = null;
		}
		if (bottomFeedList != null) {
			bottomFeedList.clear();
			bottomFeedList = null;
		}
	}

	/**
	 * Fills the header from baseInfo and calcResult and does nothing until baseInfo exists. The
	 * status handler calls it after each load, so listeners and the description are rebuilt every
	 * time.
	 */
	private void bindPoiInfo() {
		if (baseInfo != null) {
			ImageView photo = (ImageView) contentLayout
					.findViewById(R.id.c_poi_title_map);
			TextView name = (TextView) contentLayout
					.findViewById(R.id.c_poi_title_poi_name);
			TextView address = (TextView) contentLayout
					.findViewById(R.id.c_poi_title_poi_address);
			TextView info = (TextView) contentLayout
					.findViewById(R.id.c_poi_title_distance);
			primaryButton = (Button) contentLayout
					.findViewById(R.id.c_poi_title_checkin_button);
			Button publishButton = (Button) contentLayout
					.findViewById(R.id.c_poi_title_comment_button);
			Button sendButton = (Button) contentLayout
					.findViewById(R.id.c_poi_title_upload_photo);
			Button linkButton = (Button) contentLayout
					.findViewById(R.id.c_poi_title_activity_button);
			Button activityButton = (Button) contentLayout
					.findViewById(R.id.c_poi_title_nearby_activity_button);
			LinearLayout activityLayout = (LinearLayout) contentLayout
					.findViewById(R.id.c_poi_title_activity_button_layout);
			// The link row needs a positive linkId and non-empty text and URL.
			if (baseInfo.linkId > 0 && !TextUtils.isEmpty(baseInfo.linkText)
					&& !TextUtils.isEmpty(baseInfo.linkUrl)) {
				activityLayout.setVisibility(View.VISIBLE);
				linkButton.setText(baseInfo.linkText);
				linkButton.setOnClickListener(new PoiFragment$14(this));
			}
			if (baseInfo.activityCount > 0) {
				activityButton.setVisibility(View.VISIBLE);
				activityButton.setOnClickListener(new PoiFragment$15(this));
			}

			// Poi page text is news_constant_checkin, baseInfo.distance, then PoiFragment_java_5;
			// a negative distance or a lbs page gives an empty string.
			baseInfo.description = baseInfo.distance >= 0 && isPoi ? Variables.applicationContext
					.getResources().getString(R.string.news_constant_checkin)
					+ baseInfo.distance
					+ Variables.applicationContext.getResources().getString(R.string.PoiFragment_java_5)
					: "";
			sendButton.setOnClickListener(new PoiFragment$16(this));
			// Cleared so that a loading or too-far page has no check-in action.
			primaryButton.setOnClickListener(null);
			// A lbs page with a distance result shows only PoiFragment_java_6 and the formatted
			// calculated distance.
			if (!isPoi && calcResult != null && calcResult.distance >= 0) {
				baseInfo.description = Variables.applicationContext.getResources().getString(
						R.string.PoiFragment_java_6)
						+ PlacesUtils.formatDistance(calcResult.distance);
			}

			// A lbs page always keeps the loading text here, as does a poi page without a distance
			// result.
			if (calcResult == null || !isPoi) {

				primaryButton.setText(Variables.applicationContext.getResources().getString(
						R.string.publisher_loading_poi_info));

			} else {
				sendButton.setOnClickListener(new PoiFragment$17(this));
				baseInfo.description = baseInfo.distance >= 0 && isPoi ? Variables.applicationContext
						.getResources().getString(R.string.news_constant_checkin)
						+ baseInfo.distance
						+ Variables.applicationContext.getResources().getString(
								R.string.PoiFragment_java_5) : "";

				if (calcResult.distance >= 0) {
					// E.g. baseInfo.distance 12 and calcResult.distance 350 give the
					// news_constant_checkin text, 12, the PoiFragment_java_5 text, then
					// PoiFragment_java_6 and formatDistance(350).
					baseInfo.description += Variables.applicationContext.getResources().getString(
							R.string.PoiFragment_java_6)
							+ PlacesUtils.formatDistance(calcResult.distance);
				}
				if (calcResult.distance <= NEAR_DISTANCE_LIMIT) {
					long distance = calcResult.distance;
				}
				// isTooFarAway decides: false enables check-in, true disables it and recolors the
				// text with activity_from.
				if (!calcResult.isTooFarAway) {
					primaryButton.setText(Variables.applicationContext.getResources().getString(
							R.string.v5_0_1_poi_title_layout_2));
					primaryButton.setEnabled(true);
					primaryButton.setOnClickListener(new PoiFragment$18(this));
				} else {
					primaryButton.setText(Variables.applicationContext.getResources().getString(
							R.string.PoiFragment_java_3));
					primaryButton.setEnabled(false);
					primaryButton.setTextColor(Variables.applicationContext.getResources()
							.getColor(R.color.activity_from));
				}
			}
			publishButton.setOnClickListener(new PoiFragment$19(this));
			// The image arrives asynchronously through uiHandler; a null imageUrl skips the
			// download.
			loadImage(photo, baseInfo.imageUrl, uiHandler);
			// Null values keep whatever text the view already has.
			setTextIfNotNull(name, baseInfo.name);
			setTextIfNotNull(address, baseInfo.address);
			setTextIfNotNull(info, baseInfo.description);
		}
	}

	private INetRequest requestPoiByLbsId(long lbsId, boolean unused) {
		return ServiceProvider.getPoiBaseInfoByLbsId(lbsId,
				new PoiFragment$11(this), true, htfValue, statistic);
	}

	private INetRequest requestPoiById(String poiId) {
		return ServiceProvider.getPoiBaseInfoByPid(poiId,
				new PoiFragment$12(this), true, htfValue, statistic);
	}

	private INetRequest requestFeedsByLocation(String pid, long latitude,
			long longitude, int need2deflect, boolean loadMore) {
		// The response gets the same loadMore flag; the request asks for the page at bottomPage.
		PoiFragment$10 response = new PoiFragment$10(this, loadMore);

		return ServiceProvider.getNearByFeeds(pid,
				latitude, longitude, need2deflect, null, bottomPage, response,
				activity, false, !loadMore);
	}

	/**
	 * 加载本地签到列表
	 * 
	 * @param pid
	 * @param isLoadMore
	 * @return
	 */
	private INetRequest requestLocalFeeds(String pid, boolean isLoadMore,
			boolean showProgress) {
		// The page sent is topPage, which the previous response already advanced, e.g. after page
		// 1 loads, a load-more asks for page 2.
		PoiFragment$9 response = new PoiFragment$9(this, isLoadMore);
		new StringBuilder("=====local feed page==").append(pid)
				.append(" page = ").append(topPage).toString();
		Methods.cleanup();

		return ServiceProvider.getFeedsByPid(pid, topPage, response,
				showProgress);
	}

	/**
	 * Sends info first, then local and nearby feeds for a poi page (3 requests) or only nearby
	 * feeds for a lbs page (2), as one batch. It runs after the flip animation and on a pull.
	 */
	final void requestPoiAndFeeds() {
		ErrorMessageUtils.setContentVisible(false);
		if (hasFlipperView() && !isPullRefreshing) {
			showView();
		}
		INetRequest[] queue;
		INetRequest infoRequest;
		if (isPoi) {
			queue = new INetRequest[3];
		} else {
			queue = new INetRequest[2];
		}
		if (isPoi) {
			infoRequest = requestPoiById(poiId);
		} else {
			infoRequest = ServiceProvider.getPoiBaseInfoByLbsId(lbsId,
					new PoiFragment$11(this), true, htfValue, statistic);
		}
		queue[0] = infoRequest;
		if (isPoi) {
			queue[1] = requestLocalFeeds(poiId, false, true);
			queue[2] = requestFeedsByLocation(poiId, latitude, longitude,
					deflectMode, false);
		} else {
			queue[1] = requestFeedsByLocation(poiId, latitude, longitude,
					deflectMode, false);
		}
		ServiceProvider.batchRun(queue);
	}

	/**
	 * Handler messages may be queued from any thread, so callbacks use this to move status
	 * handling to uiHandler's thread.
	 */
	private void postStatus(int type, int result) {
		Message msg = new Message();
		msg.what = type;
		msg.arg1 = result;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Same removal as onFragmentEvent for a given id, without the empty-list update afterwards.
	 */
	private void removeDeletedFeed(long feedId) {
		if (topSection != null) {
			topFeedList = topSection.getModels();
		}
		if (bottomSection != null) {
			bottomFeedList = bottomSection.getModels();
		}
		if (feedId != -1) {
			if (topFeedList != null) {
				for (PlacesFeedDataModel baseDataModel : (Vector<PlacesFeedDataModel>) topFeedList) {
					if (baseDataModel.dataType == 701) {
						if (baseDataModel.mediaId == feedId) {
							topFeedList.remove(baseDataModel);
							topSection.setModels(topFeedList);
							break;
						}
					} else if (baseDataModel.sourceId == feedId) {
						topFeedList.remove(baseDataModel);
						topSection.setModels(topFeedList);
						break;
					}
				}
			}
			if (bottomFeedList != null) {
				for (PlacesFeedDataModel baseDataModel : (Vector<PlacesFeedDataModel>) bottomFeedList) {
					if (baseDataModel.dataType == 701) {
						if (baseDataModel.mediaId == feedId) {
							bottomFeedList.remove(baseDataModel);
							bottomSection.setModels(bottomFeedList);
							return;
						}
					} else if (baseDataModel.sourceId == feedId) {
						bottomFeedList.remove(baseDataModel);
						bottomSection.setModels(bottomFeedList);
						return;
					}
				}
				return;
			}
		}
	}

	private static void loadImage(ImageView imageView, String url,
			Handler uiHandler) {
		PoiFragment$21 callback = new PoiFragment$21(uiHandler, imageView);
		// Without a URL nothing is requested and the image keeps its current content.
		if (url != null) {
			ServiceProvider.loadUrlWithType(url, callback, 0);
		}
	}

	private static void setTextIfNotNull(TextView textView, String text) {
		if (text != null) {
			textView.setText(text);
		}
	}

	/**
	 * 不定位, 直接用传入的坐标加载POI
	 */
	public static void startWithoutLocate(final Context activity,
			final String poiId, final long lbsId, final long latitude,
			final long longitude, final int deflectMode, final String name,
			final boolean needLocate) {
		// Stores d 0 and needLocate false, so a poi page skips locating and builds calcResult from
		// the given coordinates with needDeflect 0.
		Bundle bundle = new Bundle();
		bundle.putString("pid", poiId);
		bundle.putLong("lbsId", lbsId);
		bundle.putLong("lat", latitude);
		bundle.putLong("lon", longitude);
		bundle.putInt("d", 0);
		bundle.putString("pName", name);
		bundle.putBoolean("needLocate", false);

		// Only these two host types open the page; any other context is ignored.
		if (activity instanceof DesktopActivity) {

			((DesktopActivity) activity).openFragment(PoiFragment.class, bundle,
					null);
		} else if (activity instanceof TerminalIndependenceActivity) {
			((TerminalIndependenceActivity) activity).showFragment(
					PoiFragment.class, bundle, null);
		}
	}

	public static void startWithStatistic(final Context activity,
			final String poiId, final long lbsId, final long latitude,
			final long longitude, final int deflectMode, final String name,
			int htf, String statistic) {
		// Also stores htf and statistic for the info requests; needLocate is left at its default
		// true, so the page locates first.
		Bundle bundle = new Bundle();
		bundle.putString("pid", poiId);
		bundle.putLong("lbsId", lbsId);
		bundle.putLong("lat", latitude);
		bundle.putLong("lon", longitude);
		bundle.putInt("d", 0);
		bundle.putString("pName", name);
		bundle.putInt("htf", htf);
		bundle.putString("statistic", statistic);

		if (activity instanceof DesktopActivity) {

			((DesktopActivity) activity).openFragment(PoiFragment.class, bundle,
					null);
		} else if (activity instanceof TerminalIndependenceActivity) {
			((TerminalIndependenceActivity) activity).showFragment(
					PoiFragment.class, bundle, null);
		}
	}

	public static void startWithHtf(final Context activity,
			final String poiId, final long lbsId, final long latitude,
			final long longitude, final int deflectMode, final String name,
			int htf) {
		// Like startWithStatistic but without a statistic, so info requests get null for it.
		Bundle bundle = new Bundle();
		bundle.putString("pid", poiId);
		bundle.putLong("lbsId", lbsId);
		bundle.putLong("lat", latitude);
		bundle.putLong("lon", longitude);
		bundle.putInt("d", 0);
		bundle.putString("pName", name);
		bundle.putInt("htf", htf);

		if (activity instanceof DesktopActivity) {

			((DesktopActivity) activity).openFragment(PoiFragment.class, bundle,
					null);
		} else if (activity instanceof TerminalIndependenceActivity) {
			((TerminalIndependenceActivity) activity).showFragment(
					PoiFragment.class, bundle, null);
		}
	}

	/**
	 * 初始化视图
	 * 
	 * @param inflater
	 */
	private void initViews(final LayoutInflater inflater) {
		// Builds the header layout, the list and the two sections with their load-more footers,
		// both sections starting with hidden title and footer until a first page arrives. The
		// scroll listener is given bottomLoadMore.
		contentLayout = (LinearLayout) inflater.inflate(
				R.layout.v5_0_1_poi_title, null);
		bottomLayout = (LinearLayout) contentLayout
				.findViewById(R.id.c_poi_title_button_layout);
		ErrorMessageUtils.addErrorView(activity, contentLayout);
		ErrorMessageUtils.setContainerBackgroundColor(activity.getResources()
				.getColor(R.color.background));

		listView = new RenrenBaseListView(activity);
		listView.setItemsCanFocus(true);
		listView.setFocusable(false);
		listView.setAddStatesFromChildren(true);
		listView.setFocusableInTouchMode(false);
		listView.setDivider(getResources().getDrawable(
				R.drawable.v5_0_1_newsfeed_divider));
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(new PoiFragment$2(this));
		// A start value; startLoad sets the real mode from poiId and lbsId.
		isPoi = true;
		topLoadMore = LoadMoreViewItem.create(activity);
		// Each footer loses its divider child before being used.
		View moreView = topLoadMore.findViewById(R.id.add_more_divider);
		topLoadMore.removeView(moreView);
		topLoadMore.setOnLoadListener(new PoiFragment$3(this));
		topLoadMore.setClickable(false);

		bottomLoadMore = LoadMoreViewItem.create(activity);
		moreView = bottomLoadMore.findViewById(R.id.add_more_divider);
		bottomLoadMore.removeView(moreView);
		bottomLoadMore.setOnLoadListener(new PoiFragment$4(this));
		bottomLoadMore.setVisibility(View.INVISIBLE);
		bottomLoadMore.setClickable(false);
		adapter = new SectionListAdapter(contentLayout, null,
				(BaseActivity) activity, listView);
		topSection = new SectionListAdapter$ListSection(Variables.applicationContext.getResources().getString(
				R.string.PoiFragment_java_1), null, topLoadMore, adapter);
		topSection.setFooterVisible(false);
		topSection.setTitleVisible(false);
		adapter.insertSection(0, topSection);
		bottomSection = new SectionListAdapter$ListSection(Variables.applicationContext.getResources().getString(
				R.string.PoiFragment_java_2), null, bottomLoadMore,
				adapter);
		bottomSection.setFooterVisible(false);
		bottomSection.setTitleVisible(false);
		adapter.insertSection(1, bottomSection);

		listView.setAdapter(adapter);
		scrollListener = new ListViewScrollListener(adapter, bottomLoadMore);
		listView.setOnScrollListener(scrollListener);
	}

	/**
	 * Error path of the distance calculation. For 20401 while the locator refreshes but is not
	 * locating, retry is disallowed under the helper's lock and, if canRetry still holds, the
	 * calculation is resent after updateLocationExtras; no status is posted then. Otherwise
	 * MSG_CALC_LOADED gets RESULT_ERROR and the server message is toasted unless the code is -97
	 * or -99.
	 */
	private void onPoiRequestError(JsonObject obj) {
		int errorCode = (int) obj.getNum("error_code");
		String errorMsg = obj.getString("error_msg");

		if (errorCode == 20401) {

			if (locationHelper.isRefreshing() && !locationHelper.isLocating()) {
				synchronized (locationHelper.getLock()) {
					locationHelper.setRetryAllowed(false);
					if (locationHelper.canRetry() && !locationHelper.isLocating()) {
						updateLocationExtras();
						requestCalculateResult(false);
					}

				}

			} else {
				postStatus(MSG_CALC_LOADED, RESULT_ERROR);
				if (errorCode != -97 && errorCode != -99) {
					Methods.showToast(errorMsg, false);
				}
			}

		} else {
			postStatus(MSG_CALC_LOADED, RESULT_ERROR);
			if (errorCode != -97 && errorCode != -99) {
				Methods.showToast(errorMsg, false);
			}
			// Only the non-20401 path ends the refreshing state.
			locationHelper.setRefreshing(false);
		}
	}

	/**
	 * Same rules as onPoiRequestError, but a retry resends the deflect request.
	 */
	private void onFeedRequestError(JsonObject obj) {
		int errorCode = (int) obj.getNum("error_code");
		String errorMsg = obj.getString("error_msg");

		if (errorCode == 20401) {
			if (locationHelper.isRefreshing() && !locationHelper.isLocating()) {
				synchronized (locationHelper.getLock()) {
					locationHelper.setRetryAllowed(false);
					if (locationHelper.canRetry() && !locationHelper.isLocating()) {
						updateLocationExtras();
						requestDeflectResult(false);
					}
				}

			} else {
				postStatus(MSG_CALC_LOADED, RESULT_ERROR);
				if (errorCode != -97 && errorCode != -99) {
					Methods.showToast(errorMsg, false);
				}
			}

		} else {
			postStatus(MSG_CALC_LOADED, RESULT_ERROR);
			if (errorCode != -97 && errorCode != -99) {
				Methods.showToast(errorMsg, false);
			}
			locationHelper.setRefreshing(false);
		}

	}

	private void locateAndLoadPoi(boolean displayProgress) {
		locationHelper.startLocate(displayProgress, new PoiFragment$5(this));
	}

	private void requestCalculateResult(boolean showProgress) {
		// showProgress only sets the helper's refreshing flag before the request.
		locationHelper.setRefreshing(showProgress);
		PoiFragment$6 response = new PoiFragment$6(this);

		// Uses the base class's location fields latGps, lonGps, need2Deflect, extraObject and
		// locationStored.
		ServiceProvider.calculateDistance(latGps, lonGps, need2Deflect, poiId,
				extraObject, response, activity, locationStored, false);
	}

	private void locateAndLoadCalc(boolean displayProgress) {
		locationHelper.startLocate(displayProgress, new PoiFragment$7(this));
	}

	final void requestDeflectResult(boolean showProgress) {
		locationHelper.setRefreshing(showProgress);
		PoiFragment$8 response = new PoiFragment$8(this);

		// Longitude is passed before latitude here; the answer is handled by PoiFragment$8.
		ServiceProvider.getNearbyActivityNoticeCount(extraObject, lonGps,
				latGps, need2Deflect, response, false);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		// Arguments are read, a saved state overrides coordinates and deflect mode, views are
		// built and loading starts before the pull listener exists; the frame's contents are then
		// replaced by the list and the pull header.
		super.onCreateView(inflater, container, bundle);

		FrameLayout frameLayout = (FrameLayout) inflater.inflate(
				R.layout.newsfeed_fragment_root, container, false);
		Bundle b = getArguments();
		if (b != null) {
			poiId = b.getString("pid");
			lbsId = b.getLong("lbsId", 0);
			poiName = b.getString("pName");
			latitude = b.getLong("lat", 255000000L);
			longitude = b.getLong("lon", 255000000L);
			deflectMode = b.getInt("d", 1);
			needLocate = b.getBoolean("needLocate", true);
			htfValue = b.getInt("htf", 0);
			statistic = b.getString("statistic");
			b.getBoolean("is_finish_activity_with_ainm", false);
		}
		// A missing saved d reads as 0, unlike the argument default of 1.
		if (bundle != null) {
			isPoi = bundle.getBoolean("isPoi");
			latitude = bundle.getLong("lat", 255000000L);
			longitude = bundle.getLong("lon", 255000000L);
			deflectMode = bundle.getInt("d");
		}
		initViews(inflater);
		// startLoad does not use pullListener, so it can run before the listener is created below.
		startLoad();

		pullListener = new PoiFragment$1(this, frameLayout, R.id.header);
		frameLayout.removeAllViews();
		frameLayout.addView(listView);
		// Both the list and the frame feed the pull gesture.
		pullListener.attachTouchViews(new View[] { listView, frameLayout });
		frameLayout.addView(pullListener.getHeader());
		attachToParent(frameLayout);
		return frameLayout;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The receiver is registered before any view exists, and toastText is loaded for the
		// failure callbacks.
		super.onCreate(savedInstanceState);
		IntentFilter uploadFilter = new IntentFilter(
				"com.meltavex.mobile.android.UPLOAD_PHOTO_SUCCEED");
		activity.registerReceiver(uploadReceiver, uploadFilter);
		toastText = activity.getResources().getString(R.string.network_exception);
	}

	@Override
	public final void onFlipAnimation(Animation animation) {
		// Info and feeds are sent from here, not from onCreateView.
		requestPoiAndFeeds();
	}

	@Override
	public final BaseFlipperHead.Mode getTopMode() {
		// Type 1 header titled with poiName parsed as HTML, or empty when no name was passed.
		BaseFlipperHead.ModeBuilder builder = new BaseFlipperHead.ModeBuilder().setType(1);

		return builder
				.setTitle(poiName == null ? Html.fromHtml("") : Html.fromHtml(poiName))
				.build();
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {
		// These are the keys onCreateView reads back from the saved bundle.
		bundle.putBoolean("isPoi", isPoi);
		bundle.putLong("lat", latitude);
		bundle.putLong("lon", longitude);
		bundle.putInt("d", deflectMode);
		super.onSaveInstanceState(bundle);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		this.releaseViews();
	}

	@ProguardKeep
	@Override
	public void returnTop() {
		// An empty list keeps its position.
		if (listView != null && listView.getCount() > 0)
			listView.setSelection(0);
		super.returnTop();
	}

	@Override
	public final void onDestroy() {
		releaseViews();
		super.onDestroy();
	}
}
