/*
 * Drives a home-screen widget that pages through a feed three items at a time, with buttons to
 * post text, take photos, check in, refresh and turn pages. Paging and refresh arrive as
 * broadcasts in onReceive, which moves the static page index and redraws every instance through
 * onUpdate. A repeating alarm turns the page each minute, and after the first refresh another
 * alarm refreshes on a stored interval. refreshPage either fetches the list, whose reply in
 * RapidPubWidget_middle$1 stores it and redraws, or binds the current page with bindItem. Head
 * images are fetched once per URL into static maps, and each arrival redraws again.
 */
package com.meltavex.mobile.android.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.newsfeed.NewsfeedFactory;
import com.meltavex.mobile.android.newsfeed.NewsfeedType;
import com.meltavex.mobile.android.photo.PhotoNew;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.places.CheckInCommentFragment;
import com.meltavex.mobile.android.places.EvaluationCommentFragment;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.shareContent.ShareBlogContentFragment;
import com.meltavex.mobile.android.thirdparty.DispatcherActivity;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.android.ui.WelcomeScreen;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.HashMap;

/** 内容有能滑动的列表 */
public class RapidPubWidget_middle extends AppWidgetProvider implements NewsfeedType {

	/**
	 * Names this provider so paging and refresh broadcasts can look up every placed instance with
	 * getAppWidgetIds and redraw them all, not only the one tapped.
	 */
	private static ComponentName widgetComponent = new ComponentName(
			"com.meltavex.mobile.android",
			"com.meltavex.mobile.android.widget.RapidPubWidget_middle");
	/**
	 * The number of feed items: the count asked for in each fetch, then the length of the list
	 * that came back. Page count is itemCount / itemsPerPage with integer division, so 20 items
	 * give 6 pages, indices 0 to 5, and 2 items give 0.
	 */
	static int itemCount = 20;
	/**
	 * The fetched feed, shared by every provider object in the process. It is null until the first
	 * reply and again after onDisabled, and while null refreshPage fetches instead of drawing.
	 */
	static JsonObject[] feedItems;
	/**
	 * Zero-based page shown by all instances. The counter shows it plus one, and the first item
	 * drawn is pageIndex * itemsPerPage.
	 */
	static int pageIndex = 0;
	/**
	 * Must match the three slots bindItemAt can fill; any further position would be counted in the
	 * page math but never drawn.
	 */
	private int itemsPerPage = 3;
	/**
	 * Set by a system update broadcast or the refresh button, and cleared by refreshPage when it
	 * starts a fetch, so a fetch happens even while a list is held.
	 */
	private static boolean forceReload = false;
	// 切换广播消息
	private static final String prePageAction = "com.meltavex.mobile.android.ACTION_WIDGET_PRE_PAGE_middle";
	/**
	 * Broadcast actions sent by the alarms and by the page and refresh buttons. onReceive matches
	 * on these same strings.
	 */
	private static final String nextPageAction = "com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_middle";
	private static String refreshAction = "com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle";
	/**
	 * Action given to the check-in button's activity intent for a logged-in user.
	 */
	private static String poiAction = "com.meltavex.mobile.android.ACTION_WIDGET_POI_middle";
	private static final int defaultIntervalMinutes = 60;
	/**
	 * Non-null means that alarm was scheduled in this process. onUpdate and onReceive schedule
	 * only while it is null, and onDisabled cancels both and clears them.
	 */
	private static AlarmManager pageAlarmManager, refreshAlarmManager;
	/**
	 * Passed to getFeedList as the request code. Paging keeps the value it starts with, and
	 * refresh sets the other one.
	 */
	private int requestCode = 0x26f;
	private JsonObject emptyItem = new JsonObject();
	/**
	 * URL to Bitmap for head images, shared across provider objects. cacheBitmap empties it once
	 * it grows past 30, and a new list or onDisabled empties it too.
	 */
	static HashMap bitmapCache = new HashMap();
	/**
	 * URLs already sent for loading, keyed and valued by the URL. While an entry stays here that
	 * URL is not requested again.
	 */
	static HashMap requestedUrls = new HashMap();
	private int reservedInt1;
	private int reservedInt2;
	private int reservedInt3;
	private int reservedInt4;
	private int reservedInt5;
	private int reservedInt6;
	private int reservedInt7;
	private int reservedInt8;
	private int reservedInt9;
	private int reservedInt10;
	private int reservedInt11;
	private int reservedInt12;
	private int reservedInt13;
	private int reservedInt14;
	private int reservedInt15;
	private int reservedInt16;
	private int reservedInt17;
	private int reservedInt18;
	private int reservedInt19;
	private int reservedInt20;
	private int reservedInt21;
	private int reservedInt22;
	private int reservedInt23;
	private int reservedInt24;
	private int reservedInt25;

	/**
	 * Class.toString() returns "class a.b.C", so the part after the space is the fully qualified
	 * name, e.g. "com.meltavex.mobile.android.blog.BlogContentFragment". The receiving activity uses
	 * it to choose the fragment.
	 */
	private static String getClassName(Class c) {
		return c.toString().split(" ")[1];
	}

	/**
	 * Runs when the last instance is removed. Each alarm is cancelled by rebuilding the
	 * PendingIntent it was set with: same action, request code 0, no extras, so the system matches
	 * it. The managers are fetched first when null, as after a process restart, so the cancel
	 * still happens. Setting them back to null lets the next onUpdate or refresh schedule anew.
	 */
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);

		if (pageAlarmManager == null) pageAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (refreshAlarmManager == null) refreshAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (pageAlarmManager != null) {
			Intent intent = new Intent(nextPageAction);
			PendingIntent sender = PendingIntent.getBroadcast(context, 0,
					intent, 0);
			pageAlarmManager.cancel(sender);
			pageAlarmManager = null;
		}

		if (refreshAlarmManager != null) {
			Intent intent = new Intent(refreshAction);
			PendingIntent sender = PendingIntent.getBroadcast(context, 0,
					intent, 0);
			refreshAlarmManager.cancel(sender);
			refreshAlarmManager = null;
		}
		// 清空配置文件
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"widget_config_middle", Context.MODE_PRIVATE).edit();
		// Removing the stored interval means a later refresh falls back to the 1800000 ms default,
		// 30 minutes.
		editor.clear();
		editor.commit();

		// Dropping the list and both caches makes the next draw fetch fresh data instead of
		// showing stale items.
		bitmapCache.clear();
		requestedUrls.clear();
		feedItems = null;
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	/**
	 * Page broadcasts move pageIndex and redraw, and a refresh broadcast forces a fetch. Both run
	 * while holding the AppWidgetManager object, which the fetch and image replies also lock
	 * around their redraws, so a page change and a reply's redraw do not interleave.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Set before super.onReceive because the base class hands a system update to onUpdate,
		// whose refreshPage reads the flag. Set afterwards, that update would just redraw the held
		// list.
		if (intent != null && AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction()))
			forceReload = true;
		super.onReceive(context, intent);

		String intentName = intent == null ? null : intent.getAction();

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		synchronized (appWidgetManager) {
			
			if (intentName != null) {
				if (intentName.equals(prePageAction)) {
					// Going back from page 0 wraps to the last page. With 20 items that is max(0,
					// 20 / 3 - 1) = 5, and with 2 items max(0, -1) = 0.
					if (pageIndex > 0) {
						pageIndex--;
					} else {
						// 不足一页时停留在第一页
						pageIndex = Math.max(0, itemCount / itemsPerPage - 1);
					}
					// The redraw below fetches only when forceReload is set or no list is held,
					// and only then is the request code used.
					requestCode = 0x26f;
					onUpdate(context, appWidgetManager, appWidgetManager
							.getAppWidgetIds(widgetComponent));
				} else if (intentName.equals(nextPageAction)) {
					// Forward wraps from the last page to 0. With 7 items there are 2 pages, so
					// the index runs 0, 1, 0. With 2 items the test is 0 < -1, so it stays at 0.
					if (pageIndex < itemCount / itemsPerPage - 1) {
						pageIndex++;
					} else {
						pageIndex = 0;
					}
					requestCode = 0x26f;
					onUpdate(context, appWidgetManager, appWidgetManager
							.getAppWidgetIds(widgetComponent));
				} else if (intentName.equals(refreshAction)) {
					// 第一次调用
					if (refreshAlarmManager == null) {
						// 读取配置文件的自动刷新间隔
						SharedPreferences prefs = context.getSharedPreferences(
								"widget_config_middle", Context.MODE_PRIVATE);
						// The interval is in milliseconds and defaults to 1800000. A value of zero
						// or less schedules nothing and leaves the manager null, so each later
						// refresh reads the setting again.
						int intervalMillis = prefs.getInt(
								"widget_timer__middle", 1800000);
						if (intervalMillis > 0) {
							refreshAlarmManager = (AlarmManager) context
									.getSystemService(Context.ALARM_SERVICE);
							// Same action, request code 0 and flags 0 as the PendingIntent that
							// onDisabled rebuilds to cancel this alarm.
							Intent refreshIntent = new Intent(refreshAction);
							PendingIntent sender = PendingIntent.getBroadcast(
									context, 0, refreshIntent, 0);
							// First fires one interval from now, then repeats. Each firing sends
							// the refresh action back into this branch, where the non-null manager
							// skips rescheduling. RTC alarms do not wake a sleeping device.
							refreshAlarmManager.setRepeating(
									AlarmManager.RTC,
									System.currentTimeMillis() + intervalMillis,
									intervalMillis, sender);
						}
					}
					// itemCount goes back to 20 so the fetch asks for 20 items. Until the reply
					// comes, the counter is computed from 20 even if fewer items are held.
					forceReload = true;
					itemCount = 20;
					// 刷新调用
					requestCode = 0x270;
					// The first id's draw in onUpdate clears forceReload and starts the fetch.
					onUpdate(context, appWidgetManager, appWidgetManager
							.getAppWidgetIds(widgetComponent));
				} else if (intentName
						.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
				}
			}
		}
	}

	/**
	 * Redraws every widget id passed in, and on first use in the process starts the one-minute
	 * auto-advance alarm. Synchronized: the fetch's response redraws through this, on its own
	 * thread, only after the draw that started the fetch is shown.
	 */
	@Override
	public synchronized void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// The one-minute page alarm is set once per process. It sends the next-page action, so
		// onReceive turns the page every 60 s while an instance is placed.
		if (pageAlarmManager == null) {
			pageAlarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			Intent pageIntent = new Intent(nextPageAction);
			PendingIntent sender = PendingIntent.getBroadcast(context, 0,
					pageIntent, 0);
			pageAlarmManager.setRepeating(AlarmManager.RTC,
					System.currentTimeMillis() + 60 * 1000, 60 * 1000, sender);
		}

		int N = appWidgetIds.length;

		// Sets up shared state before the account check below. Variables.init is called only while
		// ServiceProvider holds no session key.
		Variables.applicationContext = context;
		if (TextUtils.isEmpty(ServiceProvider.sessionKey))
			Variables.init(context);

		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			// Each id gets a fresh RemoteViews from the layout, and every click target is set on
			// it again, so each draw starts from the bare layout.
			RemoteViews updateViews = new RemoteViews(context.getPackageName(),
					R.layout.rapid_widget_layout_middle);

			// Launcher-style intent for the welcome screen. The logo always opens it, and while
			// Variables.userId is 0 the text, camera and check-in buttons fall back to it too.
			Intent initIntent = new Intent(context, WelcomeScreen.class);
			initIntent.setAction(Intent.ACTION_MAIN);
			initIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			initIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pi = PendingIntent
					.getActivity(context, 0, initIntent, 0);

			Intent textIntent;
			// 文字
			if (Variables.userId != 0) {
				textIntent = new Intent(context, InputPublisherActivity.class);
				textIntent
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				textIntent.setAction("pub_from_widget");
			} else {
				textIntent = initIntent;
			}
			// These activity PendingIntents all use request code 0. Ones for different classes or
			// actions stay distinct, while the three fallbacks are the same intent and so share
			// one PendingIntent.
			PendingIntent pi_text = PendingIntent.getActivity(context, 0,
					textIntent, 0);

			Intent cameraIntent;
			// 相机
			if (Variables.userId != 0) {
				cameraIntent = new Intent(context, RapidPubCamera.class);
				cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				cameraIntent.setAction("take_photos");
			} else {
				cameraIntent = initIntent;
			}
			PendingIntent pi_camera = PendingIntent.getActivity(context, 0,
					cameraIntent, 0);

			Intent poiIntent;
			// poi
			if (Variables.userId != 0) {
				poiIntent = new Intent(context, DispatcherActivity.class);
				poiIntent
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				poiIntent.setAction(poiAction);
			} else {
				poiIntent = initIntent;
			}
			PendingIntent pi_poi = PendingIntent.getActivity(context, 0,
					poiIntent, 0);

			updateViews.setOnClickPendingIntent(R.id.rapid_widget_logo_middle, pi);
			updateViews.setOnClickPendingIntent(R.id.rapid_widget_publish_status_middle, pi_text);
			updateViews.setOnClickPendingIntent(R.id.rapid_widget_take_photos_middle, pi_camera);
			updateViews.setOnClickPendingIntent(R.id.rapid_widget_location_middle, pi_poi);

			// Page and refresh buttons send the broadcasts onReceive matches. They carry no
			// extras, so reusing a matching PendingIntent from an earlier draw changes nothing.
			Intent nextPageIntent = new Intent(nextPageAction);
			PendingIntent pi_nextPage = PendingIntent.getBroadcast(context, 0,
					nextPageIntent, 0);
			updateViews.setOnClickPendingIntent(R.id.rapid_widget_news_next_middle,
					pi_nextPage);

			Intent prePageIntent = new Intent(prePageAction);
			PendingIntent pi_prePage = PendingIntent.getBroadcast(context, 0,
					prePageIntent, 0);
			updateViews.setOnClickPendingIntent(R.id.rapid_widget_news_pre_middle,
					pi_prePage);

			Intent refreshIntent = new Intent(refreshAction);
			PendingIntent pi_refresh = PendingIntent.getBroadcast(context, 0,
					refreshIntent, 0);
			updateViews.setOnClickPendingIntent(R.id.rapid_widget_refresh_middle,
					pi_refresh);

			// With a stored account the feed area is drawn or fetched. Without one, the counter
			// reads 0 / 0, the default head shows, and tapping the feed area opens Login.
			if (Methods.loadDefaultAccount(context)) {
				refreshPage(context, appWidgetManager, appWidgetIds,
						updateViews);
			} else {
				updateViews.setTextViewText(R.id.rapid_widget_news_nowpageT_middle, "0 / 0");
				updateViews
						.setImageViewResource(R.id.rapid_widget_head_photo_middle,
								R.drawable.v5_0_1_widget_default_head);
				Intent loginIntent = new Intent(context, Login.class);
				PendingIntent pi_login = PendingIntent.getActivity(context, 0,
						loginIntent, 0);
				updateViews.setOnClickPendingIntent(R.id.rapid_widget_layout_news_middle,
						pi_login);
				showMessage("您还没有登录，请点击登录", updateViews);
			}
			// 显示
			appWidgetManager.updateAppWidget(appWidgetId, updateViews);
		}
	}

	/**
	 * Draws the page counter, then either starts a fetch or binds the current page into
	 * updateViews. onUpdate pushes the views right after this returns, so a fetch shows only the
	 * counter until its reply redraws.
	 */
	private synchronized void refreshPage(Context context,
			AppWidgetManager appWidgetManager, int[] appWidgetIds,
			RemoteViews updateViews) {
		// Counter as page/pages: pageIndex 1 with 20 items gives 2/6.
		updateViews.setTextViewText(R.id.rapid_widget_news_nowpageT_middle, pageIndex + 1
				+ "/" + itemCount / itemsPerPage);

		// Clearing the flag before the fetch lets the reply's redraw take the drawing branch
		// instead of fetching again.
		if (forceReload || feedItems == null) {
			forceReload = false;
			INetResponse netResponse = new RapidPubWidget_middle$1(this,
					context, appWidgetManager, appWidgetIds, updateViews);
			// Comma-separated feed type codes to request. The numbered ones are the same set
			// bindItem's switch handles.
			String strTypes = "102,103,104,2009,107,110,501,502,601,701,,709,1101,1104,2003,2004,2005,2006,2008,2012,2013,2015";
			// Asks for page 1 with itemCount items. The reply goes to RapidPubWidget_middle$1
			// along with the ids and views of this draw.
			ServiceProvider.getFeedList(strTypes, 1, itemCount, 0L, requestCode,
					netResponse);
		} else {
			if (feedItems.length == 0)
				return;
			// Fills exactly three slots, counted by filledItem, from startIndex on. pageIndex 1
			// binds items 3, 4 and 5 into slots 0, 1 and 2.
			int startIndex = pageIndex * itemsPerPage;
			int filledItem = 0;
			for (int i = startIndex; filledItem < itemsPerPage; i++, filledItem++) {
				if (i < feedItems.length) {
					// An item whose type NewsfeedFactory does not know is not drawn, so its slot
					// keeps what the fresh layout holds.
					if (NewsfeedFactory.isKnownType((int) (feedItems[i].getLong("type")))) {
						bindItemAt(feedItems[i], updateViews, context,
								appWidgetManager, appWidgetIds, filledItem);
					}
					// 预加载下一页的头像
					if (i + itemsPerPage < feedItems.length) {
						// Loads the head of the item in the same slot one page ahead, for example
						// item 6 while item 3 is drawn. It goes through RapidPubWidget_middle$2,
						// which only caches, so the next page turn draws it without an extra
						// redraw.
						final String preloadHeadUrl = feedItems[i
								+ itemsPerPage].getString("head_url");
						if (getCachedBitmap(preloadHeadUrl) == null) {
							INetResponse response = new RapidPubWidget_middle$2(
									this, context, preloadHeadUrl);
							// The URL is marked before the request goes out, so a second draw
							// before the reply does not send it again.
							if (getRequestedUrl(preloadHeadUrl) == null) {
								markUrlRequested(preloadHeadUrl);
								ServiceProvider.loadUrlWithType(preloadHeadUrl, response, 1);
							}
						}
					}
				} else {
					// Past the end of the list the slot gets null, which bindItem ignores, leaving
					// the layout's content. This happens when itemCount exceeds the held list, as
					// between a refresh, which sets 20, and its reply.
					bindItemAt(null, updateViews, context,
							appWidgetManager, appWidgetIds, filledItem);
				}
			}
		}
	}

	/**
	 * Requests a head image for caching only, through RapidPubWidget_middle$2. It skips URLs
	 * already cached or already requested, the same check refreshPage makes inline.
	 */
	private void preloadHead(Context context, String url) {
		if (getCachedBitmap(url) == null) {
			INetResponse response = new RapidPubWidget_middle$2(this, context, url);
			if (getRequestedUrl(url) == null) {
				markUrlRequested(url);
				ServiceProvider.loadUrlWithType(url, response, 1);
			}
		}
	}

	/**
	 * Draws a cached head at once. Otherwise it requests the head through RapidPubWidget_middle$3,
	 * whose reply caches the image and redraws every widget, and that redraw then finds it cached.
	 */
	private void loadHeadImage(Context context, String url,
			AppWidgetManager appWidgetManager, int[] appWidgetIds,
			RemoteViews updateViews, int viewId) {
		if (getCachedBitmap(url) != null) {
			updateViews.setImageViewBitmap(viewId, getCachedBitmap(url));
		} else {
			INetResponse response = new RapidPubWidget_middle$3(this, context,
					url, updateViews, viewId, appWidgetManager, appWidgetIds);
			if (getRequestedUrl(url) == null) {
				markUrlRequested(url);
				ServiceProvider.loadUrlWithType(url, response, 1);
			}
		}
	}

	/**
	 * Maps slot 0, 1 or 2 to that row's view ids and binds the item there; any other position
	 * draws nothing. The head view id is passed twice, as the image to draw and as the profile
	 * click target.
	 */
	private void bindItemAt(JsonObject object, RemoteViews updateViews,
			Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds, int pos) {
		switch (pos) {
		case 0:
			bindItem(object, updateViews, context, appWidgetManager,
					appWidgetIds, R.id.rapid_widget_news_content_middle, R.id.rapid_widget_news_type_middle,
					R.id.rapid_widget_news_name_middle, R.id.rapid_widget_head_photo_middle,
					R.id.rapid_widget_head_photo_middle, R.id.rapid_widget_layout_news_middle,
					R.id.rapid_widget_news_time_middle, R.id.rapid_widget_news_timetype_middle);
			break;

		case 1:
			bindItem(object, updateViews, context, appWidgetManager,
					appWidgetIds, R.id.rapid_widget_news_content1_middle, R.id.rapid_widget_news_type1_middle,
					R.id.rapid_widget_news_name1_middle, R.id.rapid_widget_head_photo1_middle,
					R.id.rapid_widget_head_photo1_middle, R.id.rapid_widget_layout_news1_middle,
					R.id.rapid_widget_news_time1_middle, R.id.rapid_widget_news_timetype1_middle);
			break;

		case 2:
			bindItem(object, updateViews, context, appWidgetManager,
					appWidgetIds, R.id.rapid_widget_news_content2_middle, R.id.rapid_widget_news_type2_middle,
					R.id.rapid_widget_news_name2_middle, R.id.rapid_widget_head_photo2_middle,
					R.id.rapid_widget_head_photo2_middle, R.id.rapid_widget_layout_news2_middle,
					R.id.rapid_widget_news_time2_middle, R.id.rapid_widget_news_timetype2_middle);
			break;
		default:
			break;
		}
	}

	/**
	 * Draws one slot from values already read out of a feed item. It does the same text,
	 * visibility, head and click work as the second half of bindItem, but every activity
	 * PendingIntent uses request code 0 where bindItem uses the slot's view id.
	 */
	private void bindItemValues(int type, long source_id, long user_id,
			String user_name, String head_url, String prefix, String title,
			String description, long time, long from_id, String from_name,
			long photo_pid, String photo_url, long share_id, String share_url,
			long poi_id, String pid, String poi_name, String poi_address,
			long poi_long, long poi_lat, RemoteViews updateViews,
			Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds, int titleResId, int prefixResId,
			int nameResId, int headResId, int headClickResId,
			int bodyClickResId, int sendDateResId, int iconResId,
			String from_status, String share_video_url,
			int share_video_support, String poi_comment) {
		updateViews.setTextViewText(titleResId, title);
		updateViews.setTextViewText(prefixResId, prefix);
		updateViews.setTextViewText(nameResId, user_name);
		// Times are formatted with DateFormat.formatClock, the same form passed to the opened
		// screens as time.
		updateViews.setTextViewText(sendDateResId, DateFormat.formatClock(time));

		// Every row is made visible before the check below, so only rows with no item end up
		// hidden.
		updateViews.setViewVisibility(R.id.rapid_widget_layout_newsandhead1_middle, View.VISIBLE);
		updateViews.setViewVisibility(R.id.rapid_widget_layout_newsandhead2_middle, View.VISIBLE);
		updateViews.setViewVisibility(R.id.rapid_widget_cutoffrule_middle, View.VISIBLE);
		updateViews.setViewVisibility(R.id.rapid_widget_cutoffrule1_middle, View.VISIBLE);
		updateViews.setViewVisibility(R.id.rapid_widget_layout_news_time_middle, View.VISIBLE);
		// With at most one page, that is itemCount below 6, rows without an item are hidden. One
		// item hides rows 1 and 2 and both rules, two items hide row 2 and the second rule, and 3
		// to 5 items leave everything shown.
		if (itemCount / itemsPerPage <= 1) {
			switch (itemCount) {
			case 1:
				updateViews.setViewVisibility(R.id.rapid_widget_layout_newsandhead1_middle, View.INVISIBLE);
				updateViews.setViewVisibility(R.id.rapid_widget_layout_newsandhead2_middle, View.INVISIBLE);
				updateViews.setViewVisibility(R.id.rapid_widget_cutoffrule_middle, View.INVISIBLE);
				updateViews.setViewVisibility(R.id.rapid_widget_cutoffrule1_middle, View.INVISIBLE);
				break;

			case 2:
				updateViews.setViewVisibility(R.id.rapid_widget_layout_newsandhead2_middle, View.INVISIBLE);
				updateViews.setViewVisibility(R.id.rapid_widget_cutoffrule1_middle, View.INVISIBLE);
				break;

			default:
				break;
			}
		}
		// A cached head is drawn at once. Otherwise a request through RapidPubWidget_middle$3
		// redraws all widgets when the image arrives, unless the URL was already requested.
		if (getCachedBitmap(head_url) != null) {
			updateViews.setImageViewBitmap(headResId, getCachedBitmap(head_url));
		} else {
			INetResponse response = new RapidPubWidget_middle$3(this, context,
					head_url, updateViews, headResId, appWidgetManager,
					appWidgetIds);
			if (getRequestedUrl(head_url) == null) {
				markUrlRequested(head_url);
				ServiceProvider.loadUrlWithType(head_url, response, 1);
			}
		}

		// Profile and item clicks are wired only for a logged-in user. With Variables.userId 0 the
		// slot shows its text and head, but no tap is set here.
		if (Variables.userId != 0) {
			Intent profileIntent = new Intent(context, TerminalIndependenceActivity.class);
			profileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			profileIntent.putExtra("the_show_fragment", getClassName(ProfileContentFragment.class));
			Bundle profileBundle = new Bundle();
			profileBundle.putLong("uid", user_id);
			profileBundle.putString("name", user_name);
			// The action is time-stamped as in bindItem, so each click carries this item's extras.
			profileIntent.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT" + System.currentTimeMillis());
			profileIntent.putExtra("the_fragment_args", profileBundle);
			updateViews.setOnClickPendingIntent(headClickResId,
					PendingIntent.getActivity(context, 0, profileIntent, 0));

			Intent intent = new Intent();
			Bundle bundle = new Bundle();

			// Each handled type opens its own screen. Fragments shown by
			// TerminalIndependenceActivity get the class name in the_show_fragment and their
			// values in the_fragment_args, while PhotoNew and PhotosNew take plain extras. Each
			// case also sets the slot's type icon.
			switch (type) {
			case 102:
				intent = new Intent(context, TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", getClassName(ShareBlogContentFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				bundle.putLong("uid", user_id);
				bundle.putString("name", user_name);
				bundle.putLong("bid", source_id);
				bundle.putString("title", title);
				bundle.putString("content", description);
				bundle.putString("time", DateFormat.formatClock(time));
				intent.putExtra("the_fragment_args", bundle);
				updateViews.setImageViewResource(iconResId, R.drawable.v5_0_1_newsfeed_blog_icon);
				break;

			case 103:
				intent = new Intent(context, PhotoNew.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("userName", user_name);
				intent.putExtra("uid", from_id);
				intent.putExtra("aid", share_id);
				intent.putExtra("owner_id", from_id);
				intent.putExtra("owner_name", from_name);
				intent.putExtra("pid", photo_pid);
				intent.putExtra("title", title);
				updateViews.setImageViewResource(iconResId, R.drawable.v5_0_1_newsfeed_photo_icon);
				break;

			case 104:
			case 2009:
				intent = new Intent(context, PhotosNew.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				bundle.putLong("uid", from_id);
				bundle.putString("userName", from_name);
				bundle.putLong("aid", share_id);
				bundle.putString("albumName", title);
				bundle.putInt("from", 0);
				intent.putExtras(bundle);
				updateViews.setImageViewResource(iconResId, R.drawable.v5_0_1_newsfeed_photo_icon);
				break;

			case 107:
				intent = new Intent(context, TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", getClassName(BaseWebViewFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				bundle.putString("titleLeft", "返回");
				bundle.putString("titleMiddle", title);
				bundle.putString("url", share_url);
				intent.putExtra("the_fragment_args", bundle);
				updateViews.setImageViewResource(iconResId, R.drawable.v5_0_1_newsfeed_share_icon);
				break;

			case 110:
			case 2006:
				intent = new Intent(context, TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", getClassName(VideoShareCommentFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				bundle.putString("share_url", share_url);
				bundle.putLong("source_id", source_id);
				bundle.putLong("owner_id", user_id);
				bundle.putInt("video_support", share_video_support);
				bundle.putString("title", title);
				bundle.putString("coverUrl", photo_url);
				bundle.putString("video_url", share_video_url);
				bundle.putString("user_name", user_name);
				intent.putExtra("the_fragment_args", bundle);
				updateViews.setImageViewResource(iconResId, R.drawable.v5_0_1_newsfeed_video_icon);
				break;

			case 501:
				intent = new Intent(context, TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", getClassName(ProfileContentFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				bundle.putLong("uid", user_id);
				bundle.putString("name", user_name);
				intent.putExtra("the_fragment_args", bundle);
				updateViews.setImageViewResource(iconResId, R.drawable.v5_0_1_newsfeed_update_head_icon);
				break;

			case 502:
			case 2008:
				intent = new Intent(context, TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", getClassName(StatusCommentFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				bundle.putLong("uid", user_id);
				bundle.putLong("status_id", source_id);
				bundle.putString("user_name", user_name);
				bundle.putString("from_name", from_name);
				bundle.putString("title", title);
				bundle.putString("content", from_status);
				bundle.putLong("lbs_id", poi_id);
				bundle.putString("pid", pid);
				if (poi_name != null && !poi_name.equals("")) {
					bundle.putString("place_name", poi_name);
				} else if (poi_address != null && !poi_address.equals("")) {
					bundle.putString("address", poi_address);
				}
				bundle.putLong("longitude", poi_long);
				bundle.putLong("latitude", poi_lat);
				bundle.putString("time", DateFormat.formatClock(time));
				intent.putExtra("the_fragment_args", bundle);
				updateViews.setImageViewResource(iconResId, R.drawable.v5_0_1_newsfeed_status_icon);
				break;

			case 601:
				intent = new Intent(context, TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", getClassName(BlogContentFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				bundle.putLong("uid", user_id);
				bundle.putString("name", user_name);
				bundle.putLong("bid", source_id);
				bundle.putString("title", title);
				bundle.putString("content", description);
				bundle.putString("time", DateFormat.formatClock(time));
				intent.putExtra("the_fragment_args", bundle);
				updateViews.setImageViewResource(iconResId, R.drawable.v5_0_1_newsfeed_blog_icon);
				break;

			case 701:
			case 709:
				intent = new Intent(context, PhotoNew.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				bundle.putLong("uid", user_id);
				bundle.putString("userName", user_name);
				bundle.putLong("aid", source_id);
				bundle.putString("albumName", title);
				bundle.putLong("pid", photo_pid);
				bundle.putInt("from", 0);
				intent.putExtras(bundle);
				updateViews.setImageViewResource(iconResId, R.drawable.v5_0_1_newsfeed_photo_icon);
				break;

			case 1101:
				intent = new Intent(context, TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", getClassName(CheckInCommentFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				bundle.putLong("ownerId", user_id);
				bundle.putLong("sourceId", poi_id);
				bundle.putString("content", poi_comment);
				bundle.putString("userName", user_name);
				bundle.putString("poiName", poi_name);
				bundle.putString("pid", pid);
				bundle.putLong("time", time);
				intent.putExtra("the_fragment_args", bundle);
				updateViews.setImageViewResource(iconResId, R.drawable.v5_0_1_newsfeed_lbs_icon);
				break;

			case 1104:
				intent = new Intent(context, TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", getClassName(EvaluationCommentFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				bundle.putLong("ownerId", user_id);
				bundle.putLong("sourceId", poi_id);
				bundle.putString("content", poi_comment);
				bundle.putString("userName", user_name);
				bundle.putString("poiName", poi_name);
				bundle.putString("pid", pid);
				bundle.putLong("time", time);
				intent.putExtra("the_fragment_args", bundle);
				updateViews.setImageViewResource(iconResId, R.drawable.v5_0_1_newsfeed_lbs_icon);
				break;

			case 2003:
				intent = new Intent(context, TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", getClassName(ShareBlogContentFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				bundle.putLong("uid", user_id);
				bundle.putString("name", user_name);
				bundle.putLong("bid", source_id);
				bundle.putString("title", title);
				bundle.putString("content", description);
				bundle.putString("time", DateFormat.formatClock(time));
				intent.putExtra("the_fragment_args", bundle);
				updateViews.setImageViewResource(iconResId, R.drawable.v5_0_1_newsfeed_blog_icon);
				break;

			case 2004:
				intent = new Intent(context, PhotoNew.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("userName", user_name);
				intent.putExtra("uid", from_id);
				intent.putExtra("aid", share_id);
				intent.putExtra("owner_id", from_id);
				intent.putExtra("owner_name", from_name);
				intent.putExtra("pid", photo_pid);
				intent.putExtra("title", title);
				updateViews.setImageViewResource(iconResId, R.drawable.v5_0_1_newsfeed_photo_icon);
				break;

			case 2005:
				intent = new Intent(context, TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", getClassName(BaseWebViewFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				bundle.putString("titleLeft", "返回");
				bundle.putString("titleMiddle", title);
				bundle.putString("url", share_url);
				intent.putExtra("the_fragment_args", bundle);
				updateViews.setImageViewResource(iconResId, R.drawable.v5_0_1_newsfeed_share_icon);
				break;

			case 2012:
				intent = new Intent(context, TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", getClassName(BlogContentFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				bundle.putLong("uid", user_id);
				bundle.putString("name", user_name);
				bundle.putLong("bid", source_id);
				bundle.putString("title", title);
				bundle.putString("content", description);
				bundle.putString("time", DateFormat.formatClock(time));
				intent.putExtra("the_fragment_args", bundle);
				updateViews.setImageViewResource(iconResId, R.drawable.v5_0_1_newsfeed_blog_icon);
				break;

			case 2013:
				intent = new Intent(context, PhotoNew.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				bundle.putLong("uid", user_id);
				bundle.putString("userName", user_name);
				bundle.putLong("aid", source_id);
				bundle.putString("albumName", title);
				bundle.putLong("pid", photo_pid);
				bundle.putInt("from", 0);
				intent.putExtras(bundle);
				updateViews.setImageViewResource(iconResId, R.drawable.v5_0_1_newsfeed_photo_icon);
				break;

			case 2015:
				intent = new Intent(context, TerminalIndependenceActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("the_show_fragment", getClassName(ProfileContentFragment.class));
				bundle.putLong("uid", user_id);
				bundle.putString("name", user_name);
				intent.putExtra("the_fragment_args", bundle);
				updateViews.setImageViewResource(iconResId, R.drawable.v5_0_1_newsfeed_update_head_icon);
				break;

			// An unhandled type returns before the body click and icon are set, leaving only the
			// profile click.
			default:
				return;
			}

			intent.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT" + System.currentTimeMillis());
			updateViews.setOnClickPendingIntent(bodyClickResId,
					PendingIntent.getActivity(context, 0, intent, 0));
		}
	}

	/**
	 * Reads one feed item and draws it into one slot. It pulls the item's fields, merges in the
	 * first attachment, share, forwarded status and place, then sets text, visibility and head.
	 * For a logged-in user it also wires the profile and item clicks. A null item returns at once,
	 * so the slot keeps the layout's content.
	 */
	private void bindItem(JsonObject object, RemoteViews updateViews,
			Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds, int titleResId, int prefixResId,
			int nameResId, int headResId, int headClickResId, int bodyClickResId,
			int sendDateResId, int iconResId) {

			if (object == null)
				return;
			String title = null;
			String description = null;

			long poi_id = 0;
			String pid = null;
			String poi_name = null;
			String poi_address = null;
			String poi_comment = null;
			long poi_lat = 0;
			long poi_long = 0;

			int type = 0;
			long source_id = 0;
			long user_id = 0;
			String head_url = null;
			String user_name = null;
			String prefix = null;

			long photo_pid = 0;
			long photo_owner = 0;
			String photo_url = null;

			// 读取内容
			object.getLong("id");
			// The type is narrowed to int to match the switch below and refreshPage's known-type
			// check.
			type = (int) object.getLong("type");
			source_id = object.getLong("source_id");
			user_id = object.getLong("user_id");
			head_url = object.getString("head_url");
			user_name = object.getString("user_name");
			prefix = object.getString("prefix");
			title = object.getString("title");
			object.getString("url");
			description = object.getString("description");
			long time = object.getLong("time");
			object.getLong("comment_count");

			// 图片
			JsonArray attachment = object.getJsonArray("attachement_list");
			// An empty or missing attachment list leaves photo_url null and photo_pid and
			// photo_owner at 0.
			if (attachment != null && attachment.size() > 0) {
				JsonObject[] array_attachment = new JsonObject[attachment
						.size()];
				attachment.copyInto(array_attachment);
				// The loop runs once, with j = 0, so only the first attachment supplies photo_url,
				// photo_pid and photo_owner.
				for (int j = 0; j <= 0; j++) {
					photo_url = array_attachment[j].getString("url");
					array_attachment[j].getString("type");
					array_attachment[j].getString("src");
					photo_pid = array_attachment[j].getLong("media_id");
					photo_owner = array_attachment[j].getLong("owner_id");
				}
			}

			// 评论
			JsonArray comment_list = object.getJsonArray("comment_list");
			if (comment_list != null)
				comment_list.size();

			// 喜欢
			JsonArray likes = object.getJsonArray("likes");
			if (likes != null)
				likes.size();

			// 分享
			long share_id = 0;
			// The owner falls back in layers: the first attachment's owner, replaced by the
			// share's owner when a share is present. A share object with no entries counts as
			// absent.
			long share_owner_id = photo_owner;
			String share_name = null;
			String share_url = null;
			String share_video_url = null;
			int share_video_support = 0;
			JsonObject share = object.getJsonObject("share");
			if (share != null && share.size() > 0) {
				share_id = share.getLong("source_id");
				share_owner_id = share.getLong("owner_id");
				share_name = share.getString("owner_name");
				share_url = share.getString("url");
				share_video_url = share.getString("video_url");
				share_video_support = (int) share.getLong("video_support");
			}

			// 状态转播
			JsonObject forward = object.getJsonObject("status_forward");
			// from_name and from_id start as the share's owner, and a forwarded status replaces
			// them with its own owner. from_status stays empty when there is no forward.
			String from_name = share_name;
			long from_id = share_owner_id;
			String from_status = "";
			if (forward != null && forward.size() > 0) {
				from_status = forward.getString("status");
				from_id = forward.getLong("owner_id");
				from_name = forward.getString("owner_name");
			}

			// place
			JsonObject place = object.getJsonObject("place");
			// Place values overwrite the zero and null defaults only when the place object has
			// entries.
			if (place != null && place.size() > 0) {
				poi_id = place.getLong("id");
				pid = place.getString("pid");
				poi_name = place.getString("pname");
				poi_address = place.getString("address");
				poi_comment = place.getString("comment");
				place.getString("url");
				poi_long = place.getLong("longitude");
				poi_lat = place.getLong("latitude");
				// An empty or null prefix is given a fixed word before the place is appended.
				if (prefix == null || prefix.equals("")) {
					prefix = "在";
				}
				// 相片类动态不显示地点和评论
				if (type != 2013 && type != 709 && type != 701) {
					// The place name wins over the address and is joined by a space, so prefix P
					// with place name N becomes "P N". The comment is appended to the title with
					// no separator.
					if (poi_name != null && !poi_name.equals("")) {
						prefix += " " + poi_name;
					} else if (poi_address != null && !poi_address.equals("")) {
						prefix += " " + poi_address;
					}
					if (poi_comment != null) {
						title = title + poi_comment;
					}
				}
			}

			updateViews.setTextViewText(titleResId, title);
			updateViews.setTextViewText(prefixResId, prefix);
			updateViews.setTextViewText(nameResId, user_name);
			updateViews.setTextViewText(sendDateResId, DateFormat.formatClock(time));

			// All rows are made visible first, so the check below hides only the rows a short list
			// cannot fill.
			updateViews.setViewVisibility(R.id.rapid_widget_layout_newsandhead1_middle, View.VISIBLE);
			updateViews.setViewVisibility(R.id.rapid_widget_layout_newsandhead2_middle, View.VISIBLE);
			updateViews.setViewVisibility(R.id.rapid_widget_cutoffrule_middle, View.VISIBLE);
			updateViews.setViewVisibility(R.id.rapid_widget_cutoffrule1_middle, View.VISIBLE);
			updateViews.setViewVisibility(R.id.rapid_widget_layout_news_time_middle, View.VISIBLE);
			// Same rule as in bindItemValues. With itemCount 4 there is 4 / 3 = 1 page and no case
			// matches, so every row stays visible.
			if (itemCount / itemsPerPage <= 1) {
				switch (itemCount) {
				case 1:
					updateViews.setViewVisibility(R.id.rapid_widget_layout_newsandhead1_middle,
							View.INVISIBLE);
					updateViews.setViewVisibility(R.id.rapid_widget_layout_newsandhead2_middle,
							View.INVISIBLE);
					updateViews.setViewVisibility(R.id.rapid_widget_cutoffrule_middle,
							View.INVISIBLE);
					updateViews.setViewVisibility(R.id.rapid_widget_cutoffrule1_middle,
							View.INVISIBLE);
					break;
					
				case 2:
					updateViews.setViewVisibility(R.id.rapid_widget_layout_newsandhead2_middle,
							View.INVISIBLE);
					updateViews.setViewVisibility(R.id.rapid_widget_cutoffrule1_middle,
							View.INVISIBLE);
					break;

				default:
					break;
				}
			}
			// A head not yet cached is requested once. Its reply through RapidPubWidget_middle$3
			// caches it and redraws, and that redraw takes the cached branch.
			if(getCachedBitmap(head_url) != null) {
			    updateViews.setImageViewBitmap(headResId, getCachedBitmap(head_url));
            }
			else {
    			INetResponse response = new RapidPubWidget_middle$3(this,
    					context, head_url, updateViews, headResId,
    					appWidgetManager, appWidgetIds);
                
                if (getRequestedUrl(head_url) == null) {
                    markUrlRequested(head_url);
                    ServiceProvider.loadUrlWithType(head_url, response, 1);
                }
            }

			// The viewer's own id only gates the clicks; the profile opened is the item author's,
			// user_id.
			long ownerId = Variables.userId;
			
			if (ownerId != 0) {
				Intent profileIntent = new Intent(context,TerminalIndependenceActivity.class);
				profileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				profileIntent.putExtra("the_show_fragment",getClassName(ProfileContentFragment.class));
				Bundle profileBundle = new Bundle();
				profileBundle.putLong("uid", user_id); // 进入动态的人的id
				profileBundle.putString("name", user_name);
				// A PendingIntent that matches an existing one keeps the old extras, so a
				// time-based action and a per-slot request code make each profile click carry this
				// item's uid and name rather than an earlier item's.
				profileIntent.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"+System.currentTimeMillis());
				profileIntent.putExtra("the_fragment_args", profileBundle);
				PendingIntent profilePendingIntent = PendingIntent.getActivity(context, headClickResId, profileIntent, 0);
				updateViews.setOnClickPendingIntent(headClickResId,profilePendingIntent);

				// Starts as an empty intent. Every handled case replaces it, and the default
				// returns, so the empty one never reaches a PendingIntent.
				Intent intent = new Intent();
				// 用于装配传递值
				Bundle bundle = new Bundle();

				// 判断动态的类型
				switch (type) {
				// Types 102 and 2003 open the shared-blog screen with author, blog id, title,
				// description and formatted time. Types 601 and 2012 pass the same values to the
				// blog screen.
				case 102:
					intent = new Intent(context,
							TerminalIndependenceActivity.class);
					intent.putExtra("the_show_fragment",
							ShareBlogContentFragment.class.toString().split(
									" ")[1]);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					bundle.putLong("uid", user_id);
					bundle.putString("name", user_name);
					bundle.putLong("bid", source_id);
					bundle.putString("title", title);
					bundle.putString("content", description);
					bundle.putString("time", DateFormat.formatClock(time));
					intent.putExtra("the_fragment_args", bundle);
					updateViews.setImageViewResource(iconResId,
							R.drawable.v5_0_1_newsfeed_blog_icon);
					break;

				// Types 103 and 2004 open one photo. uid and owner_id both take from_id, the
				// shared or forwarded owner, while userName is the item author's name. aid is the
				// share's source id.
				case 103:
					intent = new Intent(context, PhotoNew.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("userName", user_name); // 动态发布者名字

					intent.putExtra("uid", from_id);
					intent.putExtra("aid", share_id);

					intent.putExtra("owner_id", from_id);
					intent.putExtra("owner_name", from_name);

					intent.putExtra("pid", photo_pid);
					intent.putExtra("title", title);

					updateViews.setImageViewResource(iconResId,
							R.drawable.v5_0_1_newsfeed_photo_icon);
					break;

				// PhotosNew gets its values as top-level extras through putExtras. The owner and
				// album id come from the share or forward.
				case 104:
				case 2009:
					intent = new Intent(context, PhotosNew.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);

					bundle.putLong("uid", from_id);
					bundle.putString("userName", from_name);
					bundle.putLong("aid", share_id);
					bundle.putString("albumName", title);

					bundle.putInt("from", 0);
					intent.putExtras(bundle);

					updateViews.setImageViewResource(iconResId,
							R.drawable.v5_0_1_newsfeed_photo_icon);
					break;

				// Link shares, 107 here and 2005 below, open the web view on the share's url, with
				// the item title passed as titleMiddle.
				case 107:
					intent = new Intent(context,
							TerminalIndependenceActivity.class);
					intent.putExtra("the_show_fragment",
							BaseWebViewFragment.class.toString().split(" ")[1]);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					bundle.putString("titleLeft", "返回");
					bundle.putString("titleMiddle", title);
					bundle.putString("url", share_url);

					intent.putExtra("the_fragment_args", bundle);
					updateViews.setImageViewResource(iconResId,
							R.drawable.v5_0_1_newsfeed_share_icon);
					break;

				// Video shares pass the share link, the video URL and the support flag, with the
				// first attachment's url as the cover.
				case 110:
				case 2006:
					// 进入视频评论界面
					intent = new Intent(context,
							TerminalIndependenceActivity.class);
					intent.putExtra("the_show_fragment",
							VideoShareCommentFragment.class.toString().split(
									" ")[1]);
					// 启动一个新的activity
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);

					bundle.putString("share_url", share_url);
					bundle.putLong("source_id", source_id);
					bundle.putLong("owner_id", user_id);
					bundle.putInt("video_support", share_video_support);
					bundle.putString("title", title);
					bundle.putString("coverUrl", photo_url);
					bundle.putString("video_url", share_video_url);
					bundle.putString("user_name", user_name);
					intent.putExtra("the_fragment_args", bundle);
					updateViews.setImageViewResource(iconResId,
							R.drawable.v5_0_1_newsfeed_video_icon);
					break;

				case 501:
					intent = new Intent(context,
							TerminalIndependenceActivity.class);
					intent.putExtra("the_show_fragment",ProfileContentFragment.class.toString().split(" ")[1]);
					// 启动一个新的activity
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);

					bundle.putLong("uid", user_id);
					bundle.putString("name", user_name);

					intent.putExtra("the_fragment_args", bundle);
					updateViews
							.setImageViewResource(iconResId,
									R.drawable.v5_0_1_newsfeed_update_head_icon);
					break;

				// Status types pass the forwarded text as content, plus the place. Only one of
				// place_name and address is set, the name when it is non-empty. Coordinates are
				// passed as read, 0 when no place is present.
				case 502:
				case 2008:
					intent = new Intent(context,
							TerminalIndependenceActivity.class);
					intent.putExtra("the_show_fragment",
							StatusCommentFragment.class.toString().split(" ")[1]);
					// 启动一个新的activity
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					bundle.putLong("uid", user_id);
					bundle.putLong("status_id", source_id);
					bundle.putString("user_name", user_name);
					bundle.putString("from_name", from_name); // 此字段可为空
					bundle.putString("title", title);
					bundle.putString("content", from_status);
					bundle.putLong("lbs_id", poi_id);
					bundle.putString("pid", pid);
					if (poi_name != null && !poi_name.equals("")) {
						bundle.putString("place_name", poi_name);
					} else if (poi_address != null
							&& !poi_address.equals("")) {
						bundle.putString("address", poi_address);
					}
					bundle.putLong("longitude", poi_long);
					bundle.putLong("latitude", poi_lat);
					bundle.putString("time", DateFormat.formatClock(time));

					intent.putExtra("the_fragment_args", bundle);
					updateViews.setImageViewResource(iconResId,
							R.drawable.v5_0_1_newsfeed_status_icon);
					break;

				case 601:
					intent = new Intent(context,
							TerminalIndependenceActivity.class);
					intent.putExtra("the_show_fragment",
							BlogContentFragment.class.toString().split(" ")[1]);
					// 启动一个新的activity
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					bundle.putLong("uid", user_id);
					bundle.putString("name", user_name);
					bundle.putLong("bid", source_id);
					bundle.putString("title", title);
					bundle.putString("content", description);
					bundle.putString("time", DateFormat.formatClock(time));

					intent.putExtra("the_fragment_args", bundle);
					updateViews.setImageViewResource(iconResId,
							R.drawable.v5_0_1_newsfeed_blog_icon);
					break;

				// Types 701, 709 and 2013 pass the item's own source id as the album and the first
				// attachment's media id as pid.
				case 701:
				case 709:
					intent = new Intent(context, PhotoNew.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);

					bundle.putLong("uid", user_id);
					bundle.putString("userName", user_name);
					bundle.putLong("aid", source_id);
					bundle.putString("albumName", title);
					bundle.putLong("pid", photo_pid);

					bundle.putInt("from", 0);
					intent.putExtras(bundle);

					updateViews.setImageViewResource(iconResId,
							R.drawable.v5_0_1_newsfeed_photo_icon);
					break;

				// Types 1101 and 1104 differ only in the fragment they open. Both pass the place
				// id as sourceId and the raw time rather than a formatted one.
				case 1101:
					intent = new Intent(context,
							TerminalIndependenceActivity.class);
					intent.putExtra("the_show_fragment",
							CheckInCommentFragment.class.toString().split(" ")[1]);
					// 启动一个新的activity
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);

					bundle.putLong("ownerId", user_id);
					bundle.putLong("sourceId", poi_id);
					bundle.putString("content", poi_comment);
					bundle.putString("userName", user_name);
					bundle.putString("poiName", poi_name);
					bundle.putString("pid", pid);
					bundle.putLong("time", time);

					intent.putExtra("the_fragment_args", bundle);
					updateViews.setImageViewResource(iconResId,
							R.drawable.v5_0_1_newsfeed_lbs_icon);
					break;

				case 1104:
					intent = new Intent(context,
							TerminalIndependenceActivity.class);
					intent.putExtra("the_show_fragment",
							EvaluationCommentFragment.class.toString().split(" ")[1]);
					// 启动一个新的activity
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);

					bundle.putLong("ownerId", user_id);
					bundle.putLong("sourceId", poi_id);
					bundle.putString("content", poi_comment);
					bundle.putString("userName", user_name);
					bundle.putString("poiName", poi_name);
					bundle.putString("pid", pid);
					bundle.putLong("time", time);

					intent.putExtra("the_fragment_args", bundle);
					updateViews.setImageViewResource(iconResId,
							R.drawable.v5_0_1_newsfeed_lbs_icon);
					break;

				case 2003:
					intent = new Intent(context,
							TerminalIndependenceActivity.class);
					intent.putExtra("the_show_fragment",
							ShareBlogContentFragment.class.toString().split(
									" ")[1]);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					bundle.putLong("uid", user_id);
					bundle.putString("name", user_name);
					bundle.putLong("bid", source_id);
					bundle.putString("title", title);
					bundle.putString("content", description);
					bundle.putString("time", DateFormat.formatClock(time));
					intent.putExtra("the_fragment_args", bundle);
					updateViews.setImageViewResource(iconResId,
							R.drawable.v5_0_1_newsfeed_blog_icon);
					break;

				case 2004:
					intent = new Intent(context, PhotoNew.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("userName", user_name); // 动态发布者名字

					intent.putExtra("uid", from_id);
					intent.putExtra("aid", share_id);

					intent.putExtra("owner_id", from_id);
					intent.putExtra("owner_name", from_name);

					intent.putExtra("pid", photo_pid);
					intent.putExtra("title", title);

					updateViews.setImageViewResource(iconResId,
							R.drawable.v5_0_1_newsfeed_photo_icon);
					break;

				case 2005:
					intent = new Intent(context,
							TerminalIndependenceActivity.class);
					intent.putExtra("the_show_fragment",
							BaseWebViewFragment.class.toString().split(" ")[1]);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					bundle.putString("titleLeft", "返回");
					bundle.putString("titleMiddle", title);
					bundle.putString("url", share_url);

					intent.putExtra("the_fragment_args", bundle);
					updateViews.setImageViewResource(iconResId,
							R.drawable.v5_0_1_newsfeed_share_icon);
					break;

				case 2012:
					intent = new Intent(context,
							TerminalIndependenceActivity.class);
					intent.putExtra("the_show_fragment",
							BlogContentFragment.class.toString().split(" ")[1]);
					// 启动一个新的activity
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					bundle.putLong("uid", user_id);
					bundle.putString("name", user_name);
					bundle.putLong("bid", source_id);
					bundle.putString("title", title);
					bundle.putString("content", description);
					bundle.putString("time", DateFormat.formatClock(time));

					intent.putExtra("the_fragment_args", bundle);
					updateViews.setImageViewResource(iconResId,
							R.drawable.v5_0_1_newsfeed_blog_icon);
					break;

				case 2013:
					intent = new Intent(context, PhotoNew.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);

					bundle.putLong("uid", user_id);
					bundle.putString("userName", user_name);
					bundle.putLong("aid", source_id);
					bundle.putString("albumName", title);
					bundle.putLong("pid", photo_pid);

					bundle.putInt("from", 0);
					intent.putExtras(bundle);

					updateViews.setImageViewResource(iconResId,
							R.drawable.v5_0_1_newsfeed_photo_icon);
					break;

				case 2015:
					intent = new Intent(context,
							TerminalIndependenceActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("the_show_fragment",ProfileContentFragment.class.toString().split(" ")[1]);
					bundle.putLong("uid", user_id); // 进入动态的人的id
					bundle.putString("name", user_name);

					intent.putExtra("the_fragment_args", bundle);
					updateViews
							.setImageViewResource(iconResId,
									R.drawable.v5_0_1_newsfeed_update_head_icon);
					break;
				// Any other type returns here, after the profile click was set but before the item
				// click.
				default:

					return;
				}

				// A new action each time, together with the slot's view id as request code, keeps
				// the three body clicks apart. Each click also carries this item's extras.
				intent.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"+System.currentTimeMillis());
				// 设置点击事件
				PendingIntent commentPendingIntent = PendingIntent.getActivity(
						context, bodyClickResId, intent, 0);
				updateViews.setOnClickPendingIntent(bodyClickResId,
						commentPendingIntent);
			}
	}

	/**
	 * Hides rows 1 and 2, both rules and the time row, leaving slot 0 as the only visible row, so
	 * a message fills the feed area alone.
	 */
	private static void hideItemViews(RemoteViews updateViews) {
		updateViews.setViewVisibility(R.id.rapid_widget_layout_newsandhead1_middle,
				View.INVISIBLE);
		updateViews.setViewVisibility(R.id.rapid_widget_layout_newsandhead2_middle,
				View.INVISIBLE);
		updateViews.setViewVisibility(R.id.rapid_widget_cutoffrule_middle,
				View.INVISIBLE);
		updateViews.setViewVisibility(R.id.rapid_widget_cutoffrule1_middle,
				View.INVISIBLE);
		updateViews.setViewVisibility(R.id.rapid_widget_layout_news_time_middle,
				View.INVISIBLE);
	}

	/**
	 * Makes visible again the same five views that hideItemViews hides.
	 */
	private static void showItemViews(RemoteViews updateViews) {
		updateViews.setViewVisibility(R.id.rapid_widget_layout_newsandhead1_middle, View.VISIBLE);
		updateViews.setViewVisibility(R.id.rapid_widget_layout_newsandhead2_middle, View.VISIBLE);
		updateViews.setViewVisibility(R.id.rapid_widget_cutoffrule_middle, View.VISIBLE);
		updateViews.setViewVisibility(R.id.rapid_widget_cutoffrule1_middle, View.VISIBLE);
		updateViews.setViewVisibility(R.id.rapid_widget_layout_news_time_middle, View.VISIBLE);
	}

	/**
	 * Puts text into slot 0 and blanks its name and type; the head image and any click targets
	 * already set stay as they were. The caller still has to push the views with updateAppWidget.
	 */
	void showMessage(String message, RemoteViews updateViews) {
		hideItemViews(updateViews);
		updateViews.setTextViewText(R.id.rapid_widget_news_content_middle, message);
		updateViews.setTextViewText(R.id.rapid_widget_news_name_middle, "");
		updateViews.setTextViewText(R.id.rapid_widget_news_type_middle, "");
	}

	/**
	 * Draws the logged-out state: counter 0 / 0, the default head, a feed area that opens Login,
	 * and the login message, as onUpdate does inline.
	 */
	private void showLoginPrompt(Context context, RemoteViews updateViews) {
		updateViews.setTextViewText(R.id.rapid_widget_news_nowpageT_middle, "0 / 0");
		updateViews.setImageViewResource(R.id.rapid_widget_head_photo_middle, R.drawable.v5_0_1_widget_default_head);
		updateViews.setOnClickPendingIntent(R.id.rapid_widget_layout_news_middle,
				PendingIntent.getActivity(context, 0, new Intent(context, Login.class), 0));
		showMessage("您还没有登录，请点击登录", updateViews);
	}

	/**
	 * The map is emptied only once it holds more than 30 entries. It reaches 31, then the next put
	 * clears it and leaves 1. A put for a URL already present replaces its bitmap.
	 */
	static void cacheBitmap(String url, Bitmap bitmap) {
		if(bitmapCache.size() > 30) {
		    bitmapCache.clear();
		}
		bitmapCache.put(url, bitmap);
	}

	/**
	 * Returns null both for a URL never cached and for one whose entry was cleared.
	 */
	static Bitmap getCachedBitmap(String url) {
		return (Bitmap) bitmapCache.get(url);
	}

	/**
	 * Same limit as the bitmap cache. Past 30 entries all marks are dropped, so any URL, including
	 * one still loading, may be requested again.
	 */
	private static void markUrlRequested(String url) {
	       if(requestedUrls.size() > 30) {
	           requestedUrls.clear();
	        }
		requestedUrls.put(url, url);
	}

	private static String getRequestedUrl(String url) {
		return (String) requestedUrls.get(url);
	}
	
	private static void doNothing(){
	}

	/**
	 * Sets the logo, text, camera and check-in buttons the way onUpdate does. The logo always
	 * opens the welcome screen, and the other three do too while Variables.userId is 0.
	 */
	private static void bindLauncherClicks(Context context,
			RemoteViews updateViews) {
		// 启动初始化界面
		Intent initIntent = new Intent(context, WelcomeScreen.class);
		initIntent.setAction(Intent.ACTION_MAIN);
		initIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		initIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(context, 0, initIntent, 0);

		Intent textIntent;
		// 文字
		if (Variables.userId != 0) {
			textIntent = new Intent(context, InputPublisherActivity.class);
			textIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			textIntent.setAction("pub_from_widget");
		} else {
			textIntent = initIntent;
		}
		PendingIntent pi_text = PendingIntent.getActivity(context, 0,
				textIntent, 0);

		Intent cameraIntent;
		// 相机
		if (Variables.userId != 0) {
			cameraIntent = new Intent(context, RapidPubCamera.class);
			cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			cameraIntent.setAction("take_photos");
		} else {
			cameraIntent = initIntent;
		}
		PendingIntent pi_camera = PendingIntent.getActivity(context, 0,
				cameraIntent, 0);

		Intent poiIntent;
		// poi
		if (Variables.userId != 0) {
			poiIntent = new Intent(context, DispatcherActivity.class);
			poiIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			poiIntent.setAction(poiAction);
		} else {
			poiIntent = initIntent;
		}
		PendingIntent pi_poi = PendingIntent.getActivity(context, 0, poiIntent,
				0);

		updateViews.setOnClickPendingIntent(R.id.rapid_widget_logo_middle, pi);
		updateViews.setOnClickPendingIntent(R.id.rapid_widget_publish_status_middle, pi_text);
		updateViews.setOnClickPendingIntent(R.id.rapid_widget_take_photos_middle, pi_camera);
		updateViews.setOnClickPendingIntent(R.id.rapid_widget_location_middle, pi_poi);
	}

	/**
	 * Wires the next, previous and refresh buttons to the broadcasts onReceive handles. Request
	 * code 0 and no extras make each rebuilt PendingIntent match the ones from earlier draws and
	 * the alarms.
	 */
	private static void bindNavigationClicks(Context context,
			RemoteViews updateViews) {
		Intent nextPageIntent = new Intent(nextPageAction);
		PendingIntent pi_nextPage = PendingIntent.getBroadcast(context, 0,
				nextPageIntent, 0);
		updateViews.setOnClickPendingIntent(R.id.rapid_widget_news_next_middle, pi_nextPage);

		Intent prePageIntent = new Intent(prePageAction);
		PendingIntent pi_prePage = PendingIntent.getBroadcast(context, 0,
				prePageIntent, 0);
		updateViews.setOnClickPendingIntent(R.id.rapid_widget_news_pre_middle, pi_prePage);

		Intent refreshIntent = new Intent(refreshAction);
		PendingIntent pi_refresh = PendingIntent.getBroadcast(context, 0,
				refreshIntent, 0);
		updateViews.setOnClickPendingIntent(R.id.rapid_widget_refresh_middle, pi_refresh);
	}

}
