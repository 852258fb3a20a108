/*
 * Runs a home-screen widget that shows one feed item at a time, pages through the list on button
 * taps or a repeating 20-second alarm, and reloads it on refresh or on an alarm whose interval
 * comes from preferences. onReceive turns page and refresh broadcasts into changes of static state
 * and calls onUpdate. onUpdate rebuilds every widget's views and either shows a login prompt or
 * calls loadFeedPage. loadFeedPage either requests the list through FeedListResponse or binds the
 * current item with bindFeedItem. Items, page position and the image maps are static so they
 * outlive one broadcast.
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
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.HashMap;

public class RapidPubWidget_small extends AppWidgetProvider implements NewsfeedType
{
	/**
	 * Items of the last loaded feed list. This is null until a list arrives and again after
	 * onDisabled, and while it is null loadFeedPage requests the list.
	 */
	static JsonObject[] feedItems = null;
	/**
	 * Used to find every placed instance of this widget when a page or refresh broadcast arrives.
	 * The package and class strings must match this class's real names, or the lookup finds no
	 * widgets.
	 */
	private static ComponentName widgetComponent = new ComponentName("com.meltavex.mobile.android","com.meltavex.mobile.android.widget.RapidPubWidget_small");
	/**
	 * Actions sent by the pager buttons and the paging alarm. onDisabled rebuilds the next-page
	 * intent with the same action and request code so that the alarm can be cancelled.
	 */
	private static final String ACTION_PRE_PAGE = "com.meltavex.mobile.android.ACTION_WIDGET_PRE_PAGE";
	private static final String ACTION_NEXT_PAGE = "com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE";
	/**
	 * Empty item bound when the current page index points past the end of feedItems.
	 */
	private JsonObject description_item = new JsonObject();
	/**
	 * Set by a system update broadcast or a refresh. loadFeedPage clears it and requests the feed
	 * list again even when items are already loaded.
	 */
	private static boolean is = false;
	/**
	 * Action of the refresh button and of the repeating refresh alarm.
	 */
	private static String ACTION_REFRESH = "com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH";
	/**
	 * Action given to the intent that opens DispatcherActivity from the place button.
	 */
	private static String ACTION_POI = "com.meltavex.mobile.android.ACTION_WIDGET_POI";
	private static final int DEFAULT_PAGE_SIZE = 20;
	/**
	 * Number of items asked for in a feed request and the basis of page wrap-around. 1000-980 is
	 * 20, the refresh path sets 20 again, and a loaded list replaces it with its item count.
	 */
	static int pageSize =1000-980 ;
	/**
	 * Zero-based page shown; the first item on it is at index pageIndex * itemsPerPage.
	 */
	static int pageIndex = 0;
	private int errorCode;
	private int widgetIds[];
	/**
	 * Repeating next-page alarm. Null means this process has not scheduled it, so onUpdate
	 * schedules it once.
	 */
	private static android.app.AlarmManager am;
	/**
	 * Repeating refresh alarm, scheduled on the first refresh broadcast in a process.
	 */
	private static android.app.AlarmManager refreshAm;
	/**
	 * With one item per page, pageIndex equals the item index and the last page is pageSize - 1.
	 */
	private int itemsPerPage = 1;

	/**
	 * Passed to ServiceProvider.getFeedList. Page broadcasts set 623 and refresh sets 624; as an
	 * instance field it starts at 623 for every new provider object.
	 */
	private int requestType = 623;

	/**
	 * Returns the fully qualified name by dropping the "class " prefix of Class.toString(). For
	 * a.b.C, "class a.b.C" splits into "class" and "a.b.C", and index 1 is taken. For a class this
	 * gives the same result as getName().
	 */
	private static String classNameOf(Class clazz) {
		return clazz.toString().split(" ")[1];
	}
	
	/**
	 * Fills the item views from values already extracted from a feed item. It sets the title,
	 * prefix and user name texts, and shows the head image from the cache or requests it once
	 * through HeadImageResponse. When a user is signed in, it also sets avatar and content click
	 * intents. Unknown types return before the content intent is set. Unlike bindFeedItem, it
	 * shows title and prefix unchanged and uses request code 0 for the content intent.
	 */
	private void fillItemViews(
			int feedItem_type,
			long feedItem_id,
			long feedItem_userId,
			String feedItem_userName,
			String feedItem_headUrl,
			String feedItem_prefix,
			String feedItem_title,
			String feedItem_description,
			long feedItem_time,
			long shareItem_ownerId,
			String shareItem_ownerName,
			long shareItem_pid,
			String attachment_list_url,
			long shareItem_aid,
			String shareItem_url,
			long placeItem_lid,
			String placeItem_pid,
			String placeItem_pname,
			String placeItem_address,
			long placeItem_longitude,
			long placeItem_latitude,
			RemoteViews v, final Context context,
			final AppWidgetManager mAppWidgetManager_,
			final int[] allWidgetIds_,
			String feedItem_status,
			String shareItem_videoUrl,
			int shareItem_videoSupport,
			String remark){
		int type = feedItem_type;
		long id = feedItem_id;
		long userId = feedItem_userId;
		String headUrl = feedItem_headUrl;
		String userName = feedItem_userName;
		String prefix = feedItem_prefix;
		String title = feedItem_title;
		long time = feedItem_time;
		
		long share_onwerId = shareItem_ownerId;
		String share_owerName = shareItem_ownerName;
		long share_pid =shareItem_pid;
		String share_url = shareItem_url;
		int video_support = shareItem_videoSupport;
		String video_url = shareItem_videoUrl;
		
		v.setTextViewText(R.id.rapid_pub_widget_item_title, title);
		v.setTextViewText(R.id.rapid_pub_widget_item_text_prefix, prefix);
		v.setTextViewText(R.id.rapid_pub_widget_item_text, userName);
		if (getCachedBitmap(headUrl) != null) {
			v.setImageViewBitmap(R.id.rapid_pub_widget_item_icon1, getCachedBitmap(headUrl));
		} else {
			HeadImageResponse netRespon = new HeadImageResponse(this, context, headUrl, v,
					mAppWidgetManager_, allWidgetIds_);
			// A URL is requested at most once until requestedUrls is cleared, even when several
			// binds miss the cache before the image arrives. In that case the response object
			// built above is simply dropped.
			if(getRequestedUrl(headUrl)==null){
				markUrlRequested(headUrl);
				ServiceProvider.loadUrlWithType(headUrl, netRespon, 1);
			}
		}
		
		// A Variables.userId of 0 means no signed-in user. The avatar then keeps the click intent
		// onUpdate gave it, and the content gets none here.
		if (Variables.userId!=0L) {
			Intent intentUser = new Intent(context,
					TerminalIndependenceActivity.class);
			intentUser.putExtra("the_show_fragment",classNameOf(ProfileContentFragment.class));
			intentUser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			Bundle args = new Bundle();
			args.putLong("uid", userId);
			args.putString("name", userName);
			
			// A unique action makes each PendingIntent distinct. PendingIntent matching ignores
			// extras, so with flags 0 an earlier matching PendingIntent would be returned with its
			// old extras.
			intentUser.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"+System.currentTimeMillis());
			intentUser.putExtra("the_fragment_args", args);
			v.setOnClickPendingIntent(R.id.rapid_pub_widget_item_icon,
					PendingIntent.getActivity(context, 0, intentUser, 0));
			// Replaced in every handled case. The plain extras bundle is filled and attached with
			// putExtras only in the photo and album cases.
			Intent intent = new Intent();
			Bundle extras = new Bundle();
			// Each handled type picks the target screen and the argument keys it sets. The status
			// case passes feedItem_status as content, and the two place tips pass remark.
			switch (type) {
			case TYPE_NEWS:// 502
			case TYPE_NEWS_V2:// 2008
				 intent = new Intent(context,
						TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", classNameOf(StatusCommentFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle status_args = new Bundle();
				status_args.putLong("uid", userId);
				status_args.putLong("status_id", id);
				status_args.putString("user_name", userName);
				status_args.putString("from_name", share_owerName);
				status_args.putString("title", title);
				status_args.putString("content", feedItem_status);
				status_args.putLong("lbs_id", placeItem_lid);
				status_args.putString("pid", placeItem_pid);
				// The place name wins over the address; only one of place_name and address is put,
				// and neither when both are null or empty.
				if (placeItem_pname != null
						&& !placeItem_pname.equals("")) {
					status_args.putString("place_name", placeItem_pname);

				} else if (placeItem_address != null
						&& !placeItem_address.equals("")) {
					status_args.putString("address", placeItem_address);
				}
				status_args.putLong("longitude",
						placeItem_longitude);
				status_args.putLong("latitude", placeItem_latitude);
				status_args.putString("time",
						DateFormat.getRelativeTime(time));
				intent.putExtra("the_fragment_args", status_args);
				break;
			case TYPE_SHARE:// 501
				intent = new Intent(context,
						TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", classNameOf(ProfileContentFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle shareArgs = new Bundle();
				shareArgs.putLong("uid", userId);
				shareArgs.putString("name", userName);
				intent.putExtra("the_fragment_args", shareArgs);
				break;
			case NEWSFEED_SHARE_BLOG://102
				 intent = new Intent(context,
						TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", classNameOf(ShareBlogContentFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle blogArgs = new Bundle();
				blogArgs.putLong("uid", userId);
				blogArgs.putString("name", userName);
				blogArgs.putLong("bid", id);
				blogArgs.putString("title", title);
				blogArgs.putString("content",feedItem_description);
				blogArgs.putString("time", DateFormat.getRelativeTime(time));
				intent.putExtra("the_fragment_args", blogArgs);
				break;
			case NEWSFEED_SHARE_BLOG_V2://2003
				intent = new Intent(context,
						TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", classNameOf(ShareBlogContentFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle blogArgs_v2 = new Bundle();
				blogArgs_v2.putLong("uid", userId);
				blogArgs_v2.putString("name", userName);
				blogArgs_v2.putLong("bid", id);
				blogArgs_v2.putString("title", title);
				blogArgs_v2.putString("content",feedItem_description);
				blogArgs_v2.putString("time", DateFormat
						.getRelativeTime(time));
				intent.putExtra("the_fragment_args", blogArgs_v2);
				break;
			case NEWSFEED_BLOG://601
				intent = new Intent(context,
						TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", classNameOf(BlogContentFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle blogArgs_ = new Bundle();
				blogArgs_.putLong("uid", userId);
				blogArgs_.putString("name", userName);
				blogArgs_.putLong("bid", id);
				blogArgs_.putString("title", title);
				blogArgs_.putString("content", feedItem_description);
				blogArgs_.putString("time", DateFormat.getRelativeTime(time));
				intent.putExtra("the_fragment_args", blogArgs_);
				break;
			case NEWSFEED_BLOG_V2://2012
				intent = new Intent(context,
						TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", classNameOf(BlogContentFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle blogArgs_v2_ = new Bundle();
				blogArgs_v2_.putLong("uid", userId);
				blogArgs_v2_.putString("name", userName);
				blogArgs_v2_.putLong("bid", id);
				blogArgs_v2_.putString("title", title);
				blogArgs_v2_.putString("content", feedItem_description);
				blogArgs_v2_.putString("time", DateFormat.getRelativeTime(time));
				intent.putExtra("the_fragment_args", blogArgs_v2_);
				break;
			case NEWSFEED_SHARE_URL://107
				intent = new Intent(context,
					TerminalIndependenceActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("the_show_fragment", classNameOf(BaseWebViewFragment.class));
								
				Bundle shareUrlArgs = new Bundle();
				shareUrlArgs.putString("titleLeft", "\u8fd4\u56de");
				shareUrlArgs.putString("titleMiddle", title);
				shareUrlArgs.putString("url", share_url);
				intent.putExtra("the_fragment_args", shareUrlArgs);
				break;
			case NEWSFEED_SHARE_URL_V2://2005
				intent = new Intent(context,
						TerminalIndependenceActivity.class);
					intent.putExtra("the_show_fragment", classNameOf(BaseWebViewFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle shareUrlArgs_v2 = new Bundle();
				shareUrlArgs_v2.putString("titleLeft", "\u8fd4\u56de");
				shareUrlArgs_v2.putString("titleMiddle", title);
				shareUrlArgs_v2.putString("url", share_url);
				intent.putExtra("the_fragment_args",
						shareUrlArgs_v2);
				break;
			case NEWSFEED_SHARE_VIDEO:// 110
			case NEWSFEED_SHARE_VIDEO_V2:// 2006
				intent = new Intent(context,
						TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment",
						classNameOf(VideoShareCommentFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle share_video_args = new Bundle();
				share_video_args.putString("share_url", share_url);
				share_video_args.putLong("source_id", id);
				share_video_args.putLong("owner_id", userId);
				share_video_args.putInt("video_support", video_support);
				share_video_args.putString("title", title);
				share_video_args.putString("coverUrl", attachment_list_url);
				share_video_args.putString("video_url", video_url);
				share_video_args.putString("user_name", userName);
				intent.putExtra("the_fragment_args", share_video_args);
				break;
			case STATUS_PLACE_TIP:{//1104
				intent = new Intent(context,
						TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", classNameOf(EvaluationCommentFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle  bundle=new Bundle();
					bundle.putLong("ownerId", userId);
					bundle.putLong("sourceId", placeItem_lid);
					bundle.putString("content",remark);
					bundle.putString("userName", userName);
					bundle.putString("poiName", placeItem_pname);
					bundle.putString("pid", placeItem_pid);
					bundle.putLong("time", time);
					intent.putExtra("the_fragment_args", bundle);
				break;
				}
			case STATUS_PLACE_CHECKIN_TIP:{//1101
				intent = new Intent(context,
						TerminalIndependenceActivity.class);
				intent.putExtra("the_show_fragment", classNameOf(CheckInCommentFragment.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Bundle  bundle_=new Bundle();
					bundle_.putLong("ownerId", userId);
					bundle_.putLong("sourceId", placeItem_lid);
					bundle_.putString("content",remark);
					bundle_.putString("userName", userName);
					bundle_.putString("poiName", placeItem_pname);
					bundle_.putString("pid", placeItem_pid);
					bundle_.putLong("time", time);
					intent.putExtra("the_fragment_args", bundle_);
				break;
				}
			// start fragment related to newsfeed object if possible
			case NEWSFEED_SINGLE_PHOTO:// 701
			case NEWSFEED_ALBUM_PHOTOS:// 709
				intent = new Intent(context,
						PhotoNew.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// Photo cases attach their arguments as plain extras through putExtras instead of
				// under the_fragment_args.
				extras.putLong("uid", userId);
				extras.putString("userName", userName);
				// 传入的值为album_id
				extras.putLong("aid", id);
				extras.putString("albumName", title);
				// 传入的值为photo_id
				extras.putLong("pid", share_pid);
				extras.putInt("from", 0);

				intent.putExtras(extras);
				break;
			case NEWSFEED_SHARE_SINGLE_PHOTO://103
				intent = new Intent(context,
						PhotoNew.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("userName", userName);
				intent.putExtra("uid", share_onwerId);
				intent.putExtra("aid", shareItem_aid);
				intent.putExtra("owner_id", share_onwerId);
				intent.putExtra("owner_name", share_owerName);
				intent.putExtra("pid", share_pid);
				intent.putExtra("title", title);

				break;
			case NEWSFEED_SHARE_ALBUMS:// 104
			case NEWSFEED_SHARE_ALBUMS_V2:// 2009
				intent = new Intent(context,
						PhotosNew.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				extras.putLong("uid", share_onwerId);
				extras.putString("userName", share_owerName);
				// 传入的值为album_id
				extras.putLong("aid", shareItem_aid);
				extras.putString("albumName", title);
				extras.putInt("from", 0);
				intent.putExtras(extras);
				break;
			case NEWSFEED_SHARE_SINGLE_PHOTO_V2:// 2004
				intent = new Intent(context,
						PhotoNew.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("userName", userName);
				intent.putExtra("uid", share_onwerId);
				intent.putExtra("aid", shareItem_aid);
				intent.putExtra("owner_id", share_onwerId);
				intent.putExtra("owner_name", share_owerName);
				intent.putExtra("pid", share_pid);
				intent.putExtra("title", title);
				break;
			case NEWSFEED_SINGLE_PHOTO_V2:// 2013
				intent = new Intent(context,
						PhotoNew.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				extras.putLong("uid", userId);
				extras.putString("userName", userName);
				// 传入的值为album_id
				extras.putLong("aid", id);
				extras.putString("albumName", title);
				// 传入的值为photo_id
				extras.putLong("pid", share_pid);
				extras.putInt("from", 0);
				intent.putExtras(extras);
				break;
			case NEWSFEED_PROFILE_PIC_UPDATE_V2:// 2015
				intent = new Intent(context,
						TerminalIndependenceActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("the_show_fragment", classNameOf(ProfileContentFragment.class));
				Bundle profileArgs_ = new Bundle();
				profileArgs_.putLong("uid", userId);
				profileArgs_.putString("name", userName);
				intent.putExtra("the_fragment_args",
						profileArgs_);
				break;
			default:// if type does not match any specified above, just throw
				// away
				return;
			}
			// Only handled types reach this point, so the content area gets a click intent only
			// for them; the unique action keeps the extras from being reused.
			intent.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"+System.currentTimeMillis());
			v.setOnClickPendingIntent(
					R.id.rapid_pub_widget_item_content,
					PendingIntent.getActivity(context, 0,
							intent,
							0));

		} 
		
		
	}

	/**
	 * Shows the feed items of the current page, requesting the feed list
	 * first when it is missing or a refresh was asked for.
	 */
	private void loadFeedPage(final Context context,
			final AppWidgetManager appWidgetManager, final int[] appWidgetId,
			final RemoteViews v)
	{
		final AppWidgetManager appWidgetManager_ = appWidgetManager;
		final int[] appWidgetId_ = appWidgetId;
		// Locks this provider object while it decides between fetching and binding and then does
		// it; other provider objects take their own lock.
		synchronized (this)
		{
			// The flag is cleared before the request so that the redraw FeedListResponse triggers
			// binds items instead of fetching again.
			if (is || feedItems == null )
			{
				
				is = false;

				FeedListResponse listener = new FeedListResponse(this, context,
						appWidgetManager, appWidgetId, v);

				// The first argument lists the feed type numbers to ask for, which are the same
				// numbers the bindFeedItem switch handles; pageSize is the item count requested.
				ServiceProvider.getFeedList(
						"102,103,104,2009,107,110,501,502,601,701,,709,1101,1104,2003,2004,2005,2006,2008,2012,2013,2015",
						1,
						pageSize, 0L, requestType,
						listener);

			}
			else if (feedItems.length != 0)
			{
				int counter = 0;
				// Example: pageIndex 4 with one item per page starts at item 4, then prefetches
				// the heads of items 5 and 6 when they exist.
				int realIndex = pageIndex * itemsPerPage;
				while (counter < itemsPerPage )
				{
					
					if(realIndex<feedItems.length)
					{
						// Items of a type NewsfeedFactory does not know are skipped, so the views
						// keep the buttons from onUpdate and get no item text.
						if (NewsfeedFactory.isKnownType((int) feedItems[realIndex].getNum("type"))) {
							bindFeedItem(feedItems[realIndex], v, context,
										appWidgetManager_, appWidgetId_);
						}
						//pre fetching data
						if(realIndex+1<feedItems.length) {
							String headUrl = feedItems[realIndex+1].getString("head_url");
							prefetchHeadImage(context, headUrl);
						}
						if(realIndex+2<feedItems.length) {
							String headUrl = feedItems[realIndex+2].getString("head_url");
							prefetchHeadImage(context, headUrl);
						}
					} else
					{
						// When the page index points past the end of the list, the empty
						// placeholder item is bound.
						bindFeedItem(description_item, v, context,
								appWidgetManager_, appWidgetId_);
					}
					
					realIndex++;
					counter++;
				}
			}
		}
	}

	/**
	 * Wires the launch, publish, camera and place buttons the same way onUpdate does inline. With
	 * a signed-in user they open the publisher, RapidPubCamera and DispatcherActivity. With no
	 * user, each of them, and the avatar, opens the launch screen. The first menu icon opens the
	 * launch screen in both cases.
	 */
	private static void setMenuIntents(Context context, RemoteViews v) {
		Intent rapidLunch = new Intent(context, WelcomeScreen.class);
		rapidLunch.setAction(Intent.ACTION_MAIN);
		rapidLunch.addCategory(Intent.CATEGORY_LAUNCHER);
		rapidLunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// All of these use request code 0. They stay separate PendingIntents because their target
		// classes or actions differ, while the fallbacks resolve to the same launch PendingIntent.
		PendingIntent rapidLunchPending = PendingIntent.getActivity(context, 0, rapidLunch, 0);
		if (Variables.userId == 0L)
			v.setOnClickPendingIntent(R.id.rapid_pub_widget_item_icon, rapidLunchPending);

		PendingIntent rapidLunchPublish;
		if(Variables.userId!=0L){
			Intent rapidLunchPublish_ = new Intent(context, InputPublisherActivity.class);
			rapidLunchPublish_.setAction("pub_from_widget");
			rapidLunchPublish = PendingIntent.getActivity(context, 0, rapidLunchPublish_, 0);
		}else{
			rapidLunchPublish = PendingIntent.getActivity(context, 0, rapidLunch, 0);
		}

		PendingIntent rapidLunchCamera;
		if(Variables.userId!=0L){
			Intent intent_rapid_lunch_camera = new Intent(context, RapidPubCamera.class);
			intent_rapid_lunch_camera.setAction("take_photos");
			rapidLunchCamera = PendingIntent.getActivity(context, 0, intent_rapid_lunch_camera, 0);
		}else{
			rapidLunchCamera = PendingIntent.getActivity(context, 0, rapidLunch, 0);
		}

		PendingIntent rapidLunchPoi;
		if(Variables.userId!=0L){
			Intent intentPoi = new Intent(context, DispatcherActivity.class);
			intentPoi.setAction(ACTION_POI);
			rapidLunchPoi = PendingIntent.getActivity(context, 0, intentPoi, 0);
		}else{
			rapidLunchPoi = PendingIntent.getActivity(context, 0, rapidLunch, 0);
		}

		v.setOnClickPendingIntent(R.id.rapid_pub_widget_small_icon1, rapidLunchPending);
		v.setOnClickPendingIntent(R.id.rapid_pub_widget_small_icon4, rapidLunchPublish);
		v.setOnClickPendingIntent(R.id.rapid_pub_widget_small_icon3, rapidLunchCamera);
		v.setOnClickPendingIntent(R.id.rapid_pub_widget_small_icon5, rapidLunchPoi);
	}

	/**
	 * Gives pager_last2400 the next-page broadcast, pager_last2300 the previous-page broadcast and
	 * the refresh button the refresh broadcast. Each broadcast carries only its action.
	 */
	private static void setPagerIntents(Context context, RemoteViews v) {
		v.setOnClickPendingIntent(R.id.pager_last2400,
				PendingIntent.getBroadcast(context, 0, new Intent(ACTION_NEXT_PAGE), 0));
		v.setOnClickPendingIntent(R.id.pager_last2300,
				PendingIntent.getBroadcast(context, 0, new Intent(ACTION_PRE_PAGE), 0));
		v.setOnClickPendingIntent(R.id.rapid_pub_widget_ibtn_refresh_small,
				PendingIntent.getBroadcast(context, 0, new Intent(ACTION_REFRESH), 0));
	}

	/**
	 * Replaces the item area with the login image and a tap target that opens Login. It also shows
	 * a fixed message and blanks the secondary texts.
	 */
	private void showLoginPrompt(Context context, RemoteViews v) {
		v.setImageViewResource(R.id.rapid_pub_widget_item_icon1, R.drawable.rapid_pub_person_login);
		v.setOnClickPendingIntent(R.id.rapid_pub_widget_item_content,
				PendingIntent.getActivity(context, 0, new Intent(context, Login.class), 0));
		setEmptyMessage("\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\uff0c\u8bf7\u70b9\u51fb\u767b\u5f55", v);
	}
	
	/**
	 * Requests a head image needed by an upcoming page; the result only fills the cache. A URL
	 * already cached or already requested is skipped.
	 */
	private void prefetchHeadImage(final Context context, String mHeadImgURl) {
		if (getCachedBitmap(mHeadImgURl) == null) {
			HeadImagePrefetchResponse netRespon = new HeadImagePrefetchResponse(this, context, mHeadImgURl);
			if(getRequestedUrl(mHeadImgURl)==null){
				markUrlRequested(mHeadImgURl);
				ServiceProvider.loadUrlWithType(mHeadImgURl, netRespon, 1);
			}
		}
		
	}
	
	/**
	 * Shows a head image from the cache, or requests it once through HeadImageResponse, which
	 * caches it and redraws the widgets when it arrives.
	 */
	private void setHeadImage(final Context context, String mHeadImgURl, final AppWidgetManager appWidgetManager_, final int[] appWidgetId_,
			final RemoteViews v) {
		if (getCachedBitmap(mHeadImgURl) != null) {
			v.setImageViewBitmap(R.id.rapid_pub_widget_item_icon1, getCachedBitmap(mHeadImgURl));
		} else {
			HeadImageResponse netRespon = new HeadImageResponse(this, context, mHeadImgURl, v,
					appWidgetManager_, appWidgetId_);
			if(getRequestedUrl(mHeadImgURl)==null){
				markUrlRequested(mHeadImgURl);
				ServiceProvider.loadUrlWithType(mHeadImgURl, netRespon, 1);
			}
		}
	}
	/**
	 * Reads one feed item and fills the item views. It merges the optional attachment, share,
	 * status_forward and place objects into display texts and intent arguments, and shows or
	 * requests the head image. For a signed-in user it sets avatar and content click intents by
	 * item type. A null item leaves the views untouched; unknown types return before the content
	 * intent is set.
	 */
	private void bindFeedItem(JsonObject feedItem, RemoteViews v, final Context context,
			final AppWidgetManager mAppWidgetManager_,
			final int[] allWidgetIds_) {

		if (feedItem != null)
			{
				feedItem.getNum("id");
				int feedItem_type = (int) feedItem.getNum("type");
				long feedItem_lust_source_url_id = feedItem.getNum("source_id");
				long feedItem_user_id = feedItem.getNum("user_id");
				String feedItem_header_url = feedItem.getString("head_url");
				String feedItem_name = feedItem.getString("user_name");
				String feedItem_text_prefix = feedItem.getString("prefix");
				String feedItem_title = feedItem.getString("title");
				feedItem.getString("url");
				String feedItem_description = feedItem.getString("description");
				long feedItem_time = feedItem.getNum("time");
				feedItem.getNum("comment_count");

				// Defaults for an item with no attachment list. The attachment's media_id later
				// serves as the photo id, and its owner_id as the first fallback for the share
				// owner.
				String feedItem_video_cover_url = null;
				long feedItem_att_media_id = 0;
				long feedItem_att_owner_id = 0;

				JsonArray attachementItem = feedItem
						.getJsonArray("attachement_list");
				if (attachementItem != null && attachementItem.size() > 0)
				{
					JsonObject[] jobAttrVarArr1;

					jobAttrVarArr1 = new JsonObject[attachementItem
							.size()];
					attachementItem.copyInto(jobAttrVarArr1);
					// only the first attachment is used
					JsonObject jobattr = jobAttrVarArr1[0];
					feedItem_video_cover_url = jobattr.getString("url");
					jobattr.getString("type");
					jobattr.getString("src");
					feedItem_att_media_id = jobattr.getNum("media_id");
					feedItem_att_owner_id = jobattr.getNum("owner_id");
				}

				// comment list
				JsonArray commentItem = feedItem
						.getJsonArray("comment_list");
				if (commentItem != null)
				{
					commentItem.size();
				}

				// like list
				JsonArray likeItem = feedItem.getJsonArray("likes");
				if (likeItem != null)
				{
					likeItem.size();
				}

				// share
				long feedItem_share_source_id = 0;
				// Owner fallback chain: attachment owner_id, overridden by share owner_id,
				// overridden again by status_forward owner_id. The last one found is what the
				// shared photo and album cases use.
				long feedItem_share_owner_id = feedItem_att_owner_id;
				String feedItem_share_owner_name = null;
				String feedItem_url = null;
				String feedItem_video_url = null;
				int feedItem_video_support = 0;
				JsonObject orig_doing_full = feedItem.getJsonObject("share");
				// An empty share object counts as absent, so the attachment-derived defaults stay.
				if (orig_doing_full != null && orig_doing_full.size() > 0)
				{
					feedItem_share_source_id = orig_doing_full
							.getNum("source_id");
					feedItem_share_owner_id = orig_doing_full.getNum("owner_id");
					feedItem_share_owner_name = orig_doing_full.getString("owner_name");
					feedItem_url = orig_doing_full.getString("url");
					feedItem_video_url = orig_doing_full
							.getString("video_url");
					feedItem_video_support = (int) orig_doing_full
							.getNum("video_support");
				}

				// status forward
				String feedItem_status_forward = "";
				// Without a status_forward object, the forward owner falls back to the share owner
				// and the status text stays empty.
				long feedItem_status_owner_id_forward = feedItem_share_owner_id;
				String feedItem_status_owner_name_forward = feedItem_share_owner_name;
				JsonObject statusItem = feedItem
						.getJsonObject("status_forward");
				if (statusItem != null && statusItem.size() > 0)
				{
					feedItem_status_owner_id_forward = statusItem
							.getNum("owner_id");
					feedItem_status_owner_name_forward = statusItem
							.getString("owner_name");
					feedItem_status_forward = statusItem
							.getString("status");
				}

				// place
				long feedItem_place_id = 0;
				String feedItem_place_pid = null;
				String feedItem_place_name = null;
				String feedItem_place_address = null;
				String feedItem_place_comment = null;
				long feedItem_place_latitude = 0;
				long feedItem_place_longitude = 0;
				// Working copies of title and prefix. The place block may extend them, and all
				// texts and intents below use these copies.
				String shareItem_title = feedItem_title;
				String shareItem_prefix = feedItem_text_prefix;
				JsonObject placeItem = feedItem.getJsonObject("place");
				if (placeItem != null && placeItem.size() > 0)
				{
					feedItem_place_id = placeItem.getNum("id");
					feedItem_place_pid = placeItem.getString("pid");
					feedItem_place_name = placeItem.getString("pname");
					feedItem_place_address = placeItem
							.getString("address");
					feedItem_place_comment = placeItem
							.getString("comment");
					placeItem.getString("url");
					feedItem_place_longitude = placeItem
							.getNum("longitude");
					feedItem_place_latitude = placeItem
							.getNum("latitude");
					// A place with an empty prefix gets a fixed prefix word before anything is
					// appended, including for photo types.
					if (shareItem_prefix == null || shareItem_prefix.equals("")) {
						shareItem_prefix = "\u5728";
					}
					// photo feeds show neither the place in the prefix nor its comment in the title
					if(feedItem_type != NEWSFEED_SINGLE_PHOTO_V2&&feedItem_type != NEWSFEED_ALBUM_PHOTOS&&feedItem_type != NEWSFEED_SINGLE_PHOTO){
						// Example: prefix "checked in" and pname "Pier 9" give "checked in Pier
						// 9". With no pname the address is used, and with neither the prefix stays
						// as it is.
						if (feedItem_place_name != null && !feedItem_place_name.equals("")) {
							shareItem_prefix = shareItem_prefix + " " + feedItem_place_name;
						} else if (feedItem_place_address != null && !feedItem_place_address.equals("")) {
							shareItem_prefix = shareItem_prefix + " " + feedItem_place_address;
						}
						if (feedItem_place_comment != null) {
							// The comment is appended with no separator: title "Nice day" and
							// comment "!" give "Nice day!". An empty comment leaves the title
							// unchanged.
							shareItem_title = feedItem_title+feedItem_place_comment;
						}
					}
				}
				v.setTextViewText(R.id.rapid_pub_widget_item_title, shareItem_title);
				v.setTextViewText(R.id.rapid_pub_widget_item_text_prefix, shareItem_prefix);
				v.setTextViewText(R.id.rapid_pub_widget_item_text, feedItem_name);
				if (getCachedBitmap(feedItem_header_url) != null) {
					v.setImageViewBitmap(R.id.rapid_pub_widget_item_icon1, getCachedBitmap(feedItem_header_url));
				} else {
					HeadImageResponse netRespon = new HeadImageResponse(this, context, feedItem_header_url, v,
							mAppWidgetManager_, allWidgetIds_);
					// Same once-per-URL request rule as for the other head image requests.
					if(getRequestedUrl(feedItem_header_url)==null){
						markUrlRequested(feedItem_header_url);
						ServiceProvider.loadUrlWithType(feedItem_header_url, netRespon, 1);
					}
				}
				
				if (Variables.userId!=0L) {
					Intent intentUser = new Intent(context,
							TerminalIndependenceActivity.class);
					intentUser.putExtra("the_show_fragment",classNameOf(ProfileContentFragment.class));
					intentUser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					Bundle args = new Bundle();
					args.putLong("uid", feedItem_user_id);
					args.putString("name", feedItem_name);
					
					// The unique action keeps this PendingIntent from matching an earlier one and
					// reusing its extras.
					intentUser.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"+System.currentTimeMillis());
					intentUser.putExtra("the_fragment_args", args);
					v.setOnClickPendingIntent(R.id.rapid_pub_widget_item_icon,
							PendingIntent.getActivity(context, 0, intentUser, 0));
					Intent intent = new Intent();
					Bundle extras = new Bundle();
					switch (feedItem_type) {
					case TYPE_NEWS:// 502
					case TYPE_NEWS_V2:// 2008
						 intent = new Intent(context,
								TerminalIndependenceActivity.class);
						intent.putExtra("the_show_fragment", classNameOf(StatusCommentFragment.class));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						Bundle status_args = new Bundle();
						status_args.putLong("uid", feedItem_user_id);
						// The item's source_id, not its id, identifies the status, blog, video or
						// album opened below.
						status_args.putLong("status_id", feedItem_lust_source_url_id);
						status_args.putString("user_name", feedItem_name);
						// from_name and the shared photo owners come from the owner fallback chain
						// built above; the title includes any appended place comment.
						status_args.putString("from_name", feedItem_status_owner_name_forward);
						status_args.putString("title", shareItem_title);
						status_args.putString("content", feedItem_status_forward);
						status_args.putLong("lbs_id", feedItem_place_id);
						status_args.putString("pid", feedItem_place_pid);
						if (feedItem_place_name != null
								&& !feedItem_place_name.equals("")) {
							status_args.putString("place_name", feedItem_place_name);

						} else if (feedItem_place_address != null
								&& !feedItem_place_address.equals("")) {
							status_args.putString("address", feedItem_place_address);
						}
						status_args.putLong("longitude",
								feedItem_place_longitude);
						status_args.putLong("latitude", feedItem_place_latitude);
						status_args.putString("time", 
								DateFormat.getRelativeTime(feedItem_time));
						intent.putExtra("the_fragment_args", status_args);
						break;
					case TYPE_SHARE:// 501
						intent = new Intent(context,
								TerminalIndependenceActivity.class);
						intent.putExtra("the_show_fragment", classNameOf(ProfileContentFragment.class));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						Bundle shareArgs = new Bundle();
						shareArgs.putLong("uid", feedItem_user_id);
						shareArgs.putString("name", feedItem_name);
						intent.putExtra("the_fragment_args", shareArgs);
						break;
					case NEWSFEED_SHARE_BLOG://102
						 intent = new Intent(context,
								TerminalIndependenceActivity.class);
						intent.putExtra("the_show_fragment", classNameOf(ShareBlogContentFragment.class));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						Bundle blogArgs = new Bundle();
						blogArgs.putLong("uid", feedItem_user_id);
						blogArgs.putString("name", feedItem_name);
						blogArgs.putLong("bid", feedItem_lust_source_url_id);
						blogArgs.putString("title", shareItem_title);
						blogArgs.putString("content",feedItem_description);
						blogArgs.putString("time", DateFormat.getRelativeTime(feedItem_time));
						intent.putExtra("the_fragment_args", blogArgs);
						break;
					case NEWSFEED_SHARE_BLOG_V2://2003
						intent = new Intent(context,
								TerminalIndependenceActivity.class);
						intent.putExtra("the_show_fragment", classNameOf(ShareBlogContentFragment.class));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						Bundle blogArgs_v2 = new Bundle();
						blogArgs_v2.putLong("uid", feedItem_user_id);
						blogArgs_v2.putString("name", feedItem_name);
						blogArgs_v2.putLong("bid", feedItem_lust_source_url_id);
						blogArgs_v2.putString("title", shareItem_title);
						blogArgs_v2.putString("content",feedItem_description);
						blogArgs_v2.putString("time", DateFormat
								.getRelativeTime(feedItem_time));
						intent.putExtra("the_fragment_args", blogArgs_v2);
						break;
					case NEWSFEED_BLOG://601
						intent = new Intent(context,
								TerminalIndependenceActivity.class);
						intent.putExtra("the_show_fragment", classNameOf(BlogContentFragment.class));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						Bundle blogArgs_ = new Bundle();
						blogArgs_.putLong("uid", feedItem_user_id);
						blogArgs_.putString("name", feedItem_name);
						blogArgs_.putLong("bid", feedItem_lust_source_url_id);
						blogArgs_.putString("title", shareItem_title);
						blogArgs_.putString("content", feedItem_description);
						blogArgs_.putString("time", DateFormat.getRelativeTime(feedItem_time));
						intent.putExtra("the_fragment_args", blogArgs_);
						break;
					case NEWSFEED_BLOG_V2://2012
						intent = new Intent(context,
								TerminalIndependenceActivity.class);
						intent.putExtra("the_show_fragment", classNameOf(BlogContentFragment.class));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						Bundle blogArgs_v2_ = new Bundle();
						blogArgs_v2_.putLong("uid", feedItem_user_id);
						blogArgs_v2_.putString("name", feedItem_name);
						blogArgs_v2_.putLong("bid", feedItem_lust_source_url_id);
						blogArgs_v2_.putString("title", shareItem_title);
						blogArgs_v2_.putString("content", feedItem_description);
						blogArgs_v2_.putString("time", DateFormat.getRelativeTime(feedItem_time));
						intent.putExtra("the_fragment_args", blogArgs_v2_);
						break;
					case NEWSFEED_SHARE_URL://107
						intent = new Intent(context,	TerminalIndependenceActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							intent.putExtra("the_show_fragment", classNameOf(BaseWebViewFragment.class));
										
						Bundle shareUrlArgs = new Bundle();
						shareUrlArgs.putString("titleLeft", "\u8fd4\u56de");
						shareUrlArgs.putString("titleMiddle", shareItem_title);
						shareUrlArgs.putString("url", feedItem_url);
						intent.putExtra("the_fragment_args", shareUrlArgs);
						break;
					case NEWSFEED_SHARE_URL_V2://2005
						intent = new Intent(context,
								TerminalIndependenceActivity.class);
							intent.putExtra("the_show_fragment", classNameOf(BaseWebViewFragment.class));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						Bundle shareUrlArgs_v2 = new Bundle();
						shareUrlArgs_v2.putString("titleLeft", "\u8fd4\u56de");
						shareUrlArgs_v2.putString("titleMiddle", shareItem_title);
						shareUrlArgs_v2.putString("url", feedItem_url);
						intent.putExtra("the_fragment_args",
								shareUrlArgs_v2);
						break;
					case NEWSFEED_SHARE_VIDEO:// 110
					case NEWSFEED_SHARE_VIDEO_V2:// 2006
						intent = new Intent(context,
								TerminalIndependenceActivity.class);
						intent.putExtra("the_show_fragment",
								classNameOf(VideoShareCommentFragment.class));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						Bundle share_video_args = new Bundle();
						share_video_args.putString("share_url", feedItem_url);
						share_video_args.putLong("source_id", feedItem_lust_source_url_id);
						share_video_args.putLong("owner_id", feedItem_user_id);
						share_video_args.putInt("video_support", feedItem_video_support);
						share_video_args.putString("title", shareItem_title);
						share_video_args.putString("coverUrl", feedItem_video_cover_url);
						share_video_args.putString("video_url", feedItem_video_url);
						share_video_args.putString("user_name", feedItem_name);
						intent.putExtra("the_fragment_args", share_video_args);
						break;
					// The braces give each case's bundle its own scope, so the same local name
					// works in the next case.
					case STATUS_PLACE_TIP:{//1104
						intent = new Intent(context,
								TerminalIndependenceActivity.class);
						intent.putExtra("the_show_fragment", classNameOf(EvaluationCommentFragment.class));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						Bundle  bundle=new Bundle();
							bundle.putLong("ownerId", feedItem_user_id);
							bundle.putLong("sourceId", feedItem_place_id);
							// The place comment is the content here, and time is passed as the raw
							// number instead of the relative string used by the status and blog
							// cases.
							bundle.putString("content",feedItem_place_comment);
							bundle.putString("userName", feedItem_name);
							bundle.putString("poiName", feedItem_place_name);
							bundle.putString("pid", feedItem_place_pid);
							bundle.putLong("time", feedItem_time);
							intent.putExtra("the_fragment_args", bundle);
						break;
						}
					case STATUS_PLACE_CHECKIN_TIP:{//1101
						intent = new Intent(context,
								TerminalIndependenceActivity.class);
						intent.putExtra("the_show_fragment", classNameOf(CheckInCommentFragment.class));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						Bundle  bundle=new Bundle();
							bundle.putLong("ownerId", feedItem_user_id);
							bundle.putLong("sourceId", feedItem_place_id);
							bundle.putString("content",feedItem_place_comment);
							bundle.putString("userName", feedItem_name);
							bundle.putString("poiName", feedItem_place_name);
							bundle.putString("pid", feedItem_place_pid);
							bundle.putLong("time", feedItem_time);
							intent.putExtra("the_fragment_args", bundle);
						break;
						}
					// start fragment related to newsfeed object if possible
					case NEWSFEED_SINGLE_PHOTO:// 701
					case NEWSFEED_ALBUM_PHOTOS:// 709
						intent = new Intent(context,
								PhotoNew.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						extras.putLong("uid", feedItem_user_id);
						extras.putString("userName", feedItem_name);
						// 传入的值为album_id
						extras.putLong("aid", feedItem_lust_source_url_id);
						extras.putString("albumName", shareItem_title);
						// 传入的值为photo_id
						extras.putLong("pid", feedItem_att_media_id);
						extras.putInt("from", 0);

						intent.putExtras(extras);
						break;
					case NEWSFEED_SHARE_SINGLE_PHOTO://103
						intent = new Intent(context,
								PhotoNew.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.putExtra("userName", feedItem_name);
						// The shared photo opens under the forward owner, which falls back to the
						// share and attachment owners. aid is the share object's source_id, and
						// pid is the attachment's media_id.
						intent.putExtra("uid", feedItem_status_owner_id_forward);
						intent.putExtra("aid", feedItem_share_source_id);
						intent.putExtra("owner_id", feedItem_status_owner_id_forward);
						intent.putExtra("owner_name", feedItem_status_owner_name_forward);
						intent.putExtra("pid", feedItem_att_media_id);
						intent.putExtra("title", shareItem_title);

						break;
					case NEWSFEED_SHARE_ALBUMS:// 104
					case NEWSFEED_SHARE_ALBUMS_V2:// 2009
						intent = new Intent(context,
								PhotosNew.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						extras.putLong("uid", feedItem_status_owner_id_forward);
						extras.putString("userName", feedItem_status_owner_name_forward);
						// 传入的值为album_id
						extras.putLong("aid", feedItem_share_source_id);
						extras.putString("albumName", shareItem_title);
						extras.putInt("from", 0);
						intent.putExtras(extras);
						break;
					case NEWSFEED_SHARE_SINGLE_PHOTO_V2:// 2004
						intent = new Intent(context,
								PhotoNew.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.putExtra("userName", feedItem_name);
						intent.putExtra("uid", feedItem_status_owner_id_forward);
						intent.putExtra("aid", feedItem_share_source_id);
						intent.putExtra("owner_id", feedItem_status_owner_id_forward);
						intent.putExtra("owner_name", feedItem_status_owner_name_forward);
						intent.putExtra("pid", feedItem_att_media_id);
						intent.putExtra("title", shareItem_title);
						break;
					case NEWSFEED_SINGLE_PHOTO_V2:// 2013
						intent = new Intent(context,
								PhotoNew.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						extras.putLong("uid", feedItem_user_id);
						extras.putString("userName", feedItem_name);
						// 传入的值为album_id
						extras.putLong("aid", feedItem_lust_source_url_id);
						extras.putString("albumName", shareItem_title);
						// 传入的值为photo_id
						extras.putLong("pid", feedItem_att_media_id);
						extras.putInt("from", 0);
						intent.putExtras(extras);
						break;
					case NEWSFEED_PROFILE_PIC_UPDATE_V2:// 2015
						intent = new Intent(context,
								TerminalIndependenceActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.putExtra("the_show_fragment", classNameOf(ProfileContentFragment.class));
						Bundle profileArgs_ = new Bundle();
						profileArgs_.putLong("uid", feedItem_user_id);
						profileArgs_.putString("name", feedItem_name);
						intent.putExtra("the_fragment_args",
								profileArgs_);
						break;
					default:// if type does not match any specified above, just throw
						// away
						return;
					}
					intent.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"+System.currentTimeMillis());
					// Request code 1 sets this content PendingIntent apart from the avatar one
					// with code 0, even if both get the same millisecond action and target class.
					v.setOnClickPendingIntent(
							R.id.rapid_pub_widget_item_content,
							PendingIntent.getActivity(context, 1,
									intent,
									0));

				} 
		}

	}
	
	/**
	 * Shows a message in the title text and blanks the user name and prefix. It is static so
	 * FeedListResponse can call it on the views it holds.
	 */
	static void setEmptyMessage(String message, RemoteViews v)
	{
		v.setTextViewText(R.id.rapid_pub_widget_item_title, message);
		v.setTextViewText(R.id.rapid_pub_widget_item_text, "");
		v.setTextViewText(R.id.rapid_pub_widget_item_text_prefix, "");
	}

	/**
	 * Feed type numbers matched in the item switches and requested from the server. Each V2 type
	 * that has an earlier counterpart is handled exactly like it.
	 */
	final private static int NEWSFEED_SHARE_BLOG = 102;
	final private static int NEWSFEED_SHARE_SINGLE_PHOTO = 103;
	final private static int NEWSFEED_SHARE_ALBUMS = 104;
	final private static int NEWSFEED_SHARE_URL = 107;
	final private static int NEWSFEED_SHARE_VIDEO = 110;
	final private static int NEWSFEED_BLOG = 601;
	final private static int NEWSFEED_SINGLE_PHOTO = 701;
	final private static int NEWSFEED_ALBUM_PHOTOS = 709;
	final private static int STATUS_PLACE_TIP = 1104;
	final private static int STATUS_PLACE_CHECKIN_TIP = 1101;

	final private static int NEWSFEED_SHARE_BLOG_V2 = 2003;
	final private static int NEWSFEED_SHARE_SINGLE_PHOTO_V2 = 2004;
	final private static int NEWSFEED_SHARE_ALBUMS_V2 = 2009;
	final private static int NEWSFEED_SHARE_URL_V2 = 2005;
	final private static int NEWSFEED_SHARE_VIDEO_V2 = 2006;
	final private static int NEWSFEED_BLOG_V2 = 2012;
	final private static int NEWSFEED_SINGLE_PHOTO_V2 = 2013;
	final private static int NEWSFEED_PROFILE_PIC_UPDATE_V2 = 2015;
	

	final private static int TYPE_NEWS = 502;
	final private static int TYPE_NEWS_V2 = 2008;
	final private static int TYPE_SHARE = 501;
	
	private int lastErrorCode;
	static{	bitmapCache = new HashMap();requestedUrls = new HashMap();};
	/**
	 * Maps keyed by image URL, created in the static initializer above. bitmapCache holds decoded
	 * head images, and requestedUrls marks URLs already requested. Both are cleared when a new
	 * feed list arrives and in onDisabled.
	 */
	static HashMap bitmapCache,requestedUrls;
	
	/**
	 * Returns null for a URL never cached or dropped by a clear.
	 */
	static Bitmap getCachedBitmap(String url) {
		return (Bitmap)bitmapCache.get(url);
	}

	static void cacheBitmap(String url, Bitmap bmp) {
		// Size is capped by clearing the whole map. The 31st entry is kept; the next put finds 31
		// > 30, empties the map and stores only itself, so the map never holds more than 31
		// images.
		if(bitmapCache.size()>30)
			bitmapCache.clear();
		bitmapCache.put(url, bmp);
	}

	private static void markUrlRequested(String url) {
		// Same cap as the bitmap cache. Clearing also forgets marks for loads still pending, so
		// such a URL may be requested a second time.
		if(requestedUrls.size()>30)
			requestedUrls.clear();
		requestedUrls.put(url, url);
	}

	/**
	 * Returns the URL itself when it was marked, otherwise null; callers only test for null.
	 */
	private static String getRequestedUrl(String url) {
		return (String) requestedUrls.get(url);
	}


	/**
	 * Runs when the last widget is removed. It cancels both repeating alarms, erases the
	 * widget_config preferences and drops all cached feed state.
	 */
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		// The static handles are null in a new process even though the alarms may still be set, so
		// the service is fetched in order to cancel them anyway.
		if(am == null) am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if(refreshAm == null) refreshAm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if(am != null){
			// Cancel matches an equal PendingIntent, so the action and request code 0 must be the
			// same as when the alarm was scheduled.
			PendingIntent sender=PendingIntent.getBroadcast(context, 0, new Intent(RapidPubWidget_small.ACTION_NEXT_PAGE), 0);
			am.cancel(sender);
			am = null;
		}
		if(refreshAm != null){
			PendingIntent sender=PendingIntent.getBroadcast(context, 0, new Intent(RapidPubWidget_small.ACTION_REFRESH), 0);
			refreshAm.cancel(sender);
			refreshAm = null;
		}
		
		// Clearing also removes widget_timer_, so a later refresh falls back to the 30-minute
		// interval.
		SharedPreferences sharedPreferences = context.getSharedPreferences("widget_config",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.clear();
		editor.commit();

		bitmapCache.clear();
		requestedUrls.clear();
		feedItems = null;
	}

	private static void init() {
	}
	
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	/**
	 * Maps this widget's broadcasts to state changes before redrawing. Previous and next move
	 * pageIndex with wrap-around, and refresh forces a new feed request. Inside, am is the local
	 * AppWidgetManager, which hides the static AlarmManager field of the same name.
	 */
	@Override
	public void onReceive(final Context context, Intent intent) {
		// Set before super.onReceive, which hands this broadcast to onUpdate, so that redraw
		// fetches the list again.
		if (intent != null && AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction()))
			is = true;
		super.onReceive(context, intent);
		final String action = intent == null ? null : intent.getAction();
		final AppWidgetManager am = AppWidgetManager.getInstance(context);
		synchronized (am)
		{
			if (action != null)
			{

				if (action.equals(RapidPubWidget_small.ACTION_PRE_PAGE))
				{
					if (RapidPubWidget_small.pageIndex > 0) {
						RapidPubWidget_small.pageIndex--;
					} else {
						// Previous from page 0 wraps to the last page: with pageSize 20 and one
						// item per page, 20 / 1 - 1 = 19.
						RapidPubWidget_small.pageIndex = RapidPubWidget_small.pageSize / itemsPerPage - 1;
					}
					requestType = 623;
					onUpdate(context, am, am.getAppWidgetIds(widgetComponent));

				}
				else if (action.equals(RapidPubWidget_small.ACTION_NEXT_PAGE))
				{
					// Next from the last page wraps to 0: with pageSize 5 after a five-item list,
					// page 4 goes to 0.
					if (RapidPubWidget_small.pageIndex < RapidPubWidget_small.pageSize / itemsPerPage - 1) {
						RapidPubWidget_small.pageIndex++;
					} else {
						RapidPubWidget_small.pageIndex = 0;
					}
					requestType = 623;
					onUpdate(context, am, am.getAppWidgetIds(widgetComponent));						
				}					
				else if (action.equals(RapidPubWidget_small.ACTION_REFRESH))
				{
					// The refresh alarm is scheduled only once per process, and a stored interval
					// of zero or less skips it.
					if (RapidPubWidget_small.refreshAm == null) {
						SharedPreferences sharedPreferences = context.getSharedPreferences("widget_config",Context.MODE_PRIVATE);
						// Interval in milliseconds from the widget_config preferences; when unset
						// it is 1000 * 60 * 30 = 1,800,000, which is 30 minutes.
						int timeInterval = sharedPreferences.getInt("widget_timer_", 1000 * 60 * 30);
						if (timeInterval > 0) {
							refreshAm = (AlarmManager) context
									.getSystemService(Context.ALARM_SERVICE);
							PendingIntent sender = PendingIntent.getBroadcast(context, 0,
									new Intent(RapidPubWidget_small.ACTION_REFRESH), 0);
							// First fires one interval from now and then every interval after
							// that, each time sending the same ACTION_REFRESH broadcast.
							refreshAm.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + timeInterval,
									timeInterval, sender);
						}
					}
					RapidPubWidget_small.is = true;
					// The request count goes back to 20 before fetching, since a previous list may
					// have lowered pageSize to its own size.
					RapidPubWidget_small.pageSize = 20;
					requestType = 624;

					onUpdate(context, am,
							am.getAppWidgetIds(widgetComponent));
				}
				else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED))
				{
				}
			}
		}

	}

	/**
	 * Builds each widget's views from scratch and pushes them. It is also the redraw path called
	 * by onReceive and by the network responses.
	 */
	@Override
	public void onUpdate(final Context context, final AppWidgetManager appWidgetManager,
			int[] appWidgetId) {
		// The paging alarm is created once per process: 1000 * 20 = 20,000 ms until the first
		// next-page broadcast, then every 20,000 ms.
		if (am == null) {
			am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			PendingIntent sender = PendingIntent.getBroadcast(context, 0,
					new Intent(RapidPubWidget_small.ACTION_NEXT_PAGE), 0);
			am.setRepeating(AlarmManager.RTC,
					System.currentTimeMillis() + 1000 * 20, 1000 * 20, sender);
		}
		final int N = appWidgetId.length;
		// Stored before Variables.init, which runs only while versionName is still empty.
		Variables.applicationContext = context;
		if(TextUtils.isEmpty(Variables.versionName)) {
			Variables.init(context);
		}			
		for (int i = 0; i < N; i++)
		{

			final int appWidgetId1 = appWidgetId[i];
			// A new RemoteViews object per widget id, so nothing from an earlier draw carries
			// over, and all click targets are set again below.
			RemoteViews v = new RemoteViews(context.getPackageName(),
					R.layout.rapid_pub_widget_small);
			Intent rapidLunch = new Intent(context, WelcomeScreen.class);
			rapidLunch.setAction(Intent.ACTION_MAIN);
			rapidLunch.addCategory(Intent.CATEGORY_LAUNCHER);
			rapidLunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Without a signed-in user the avatar opens the launch screen; with one, bindFeedItem
			// gives it the profile intent instead.
			if (Variables.userId==0L)
				v.setOnClickPendingIntent(
					R.id.rapid_pub_widget_item_icon,
					PendingIntent.getActivity(context, 0, rapidLunch, 0));
			
			PendingIntent rapidLunchPublish;
			if(Variables.userId!=0L){
				Intent rapidLunchPublish_ = new Intent(context, InputPublisherActivity.class);
				rapidLunchPublish_.setAction("pub_from_widget");
				rapidLunchPublish = PendingIntent.getActivity(context, 0, rapidLunchPublish_, 0);
			}else{
				rapidLunchPublish = PendingIntent.getActivity(context, 0, rapidLunch, 0);
			}
			
			PendingIntent rapidLunchCamera;
			if(Variables.userId!=0L){
				Intent intent_rapid_lunch_camera = new Intent(context, RapidPubCamera.class);
				intent_rapid_lunch_camera.setAction("take_photos");
				rapidLunchCamera = PendingIntent.getActivity(context, 0, intent_rapid_lunch_camera, 0);
			}else{
				rapidLunchCamera = PendingIntent.getActivity(context, 0, rapidLunch, 0);
			}
			
			PendingIntent rapidLunchPoi;
			if(Variables.userId!=0L){
				Intent intentPoi = new Intent(context, DispatcherActivity.class);
				intentPoi.setAction(ACTION_POI);
				rapidLunchPoi = PendingIntent.getActivity(context, 0, intentPoi, 0);
			}else{
				rapidLunchPoi = PendingIntent.getActivity(context, 0, rapidLunch, 0);
			}
			
			// The first menu icon opens the launch screen whether or not a user is signed in.
			v.setOnClickPendingIntent(
					R.id.rapid_pub_widget_small_icon1,
					PendingIntent.getActivity(context, 0, rapidLunch, 0));
			v.setOnClickPendingIntent(
					R.id.rapid_pub_widget_small_icon4,
					rapidLunchPublish);
			
			v.setOnClickPendingIntent(
					R.id.rapid_pub_widget_small_icon3,
					rapidLunchCamera);
			
			v.setOnClickPendingIntent(
					R.id.rapid_pub_widget_small_icon5,
					rapidLunchPoi);

			
			Intent intentNextPage = new Intent(ACTION_NEXT_PAGE);
			Intent intentPrePage = new Intent(ACTION_PRE_PAGE);
			Intent intentRefresh = new Intent(ACTION_REFRESH);
			v.setOnClickPendingIntent(R.id.pager_last2400,
					PendingIntent.getBroadcast(context, 0, intentNextPage, 0));
			v.setOnClickPendingIntent(R.id.pager_last2300,
					PendingIntent.getBroadcast(context, 0, intentPrePage, 0));
			v.setOnClickPendingIntent(R.id.rapid_pub_widget_ibtn_refresh_small,
					PendingIntent.getBroadcast(context, 0, intentRefresh, 0));

			// Methods.loadDefaultAccount decides between the feed and the login prompt.
			// loadFeedPage receives the whole id array, so a reply redraws every widget, not only
			// this one.
			if (Methods.loadDefaultAccount(context)) {
				loadFeedPage(context, appWidgetManager, appWidgetId, v);
			} else {
				// Same prompt as showLoginPrompt: login image, tap target opening Login, and a
				// fixed message.
				v
						.setImageViewResource(
								R.id.rapid_pub_widget_item_icon1,
								R.drawable.rapid_pub_person_login);
				Intent loginIntent = new Intent(context, Login.class);
				v.setOnClickPendingIntent(
						R.id.rapid_pub_widget_item_content, PendingIntent
								.getActivity(context, 0, loginIntent, 0));
				setEmptyMessage("\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\uff0c\u8bf7\u70b9\u51fb\u767b\u5f55", v);
			}
			// Pushed right away. When loadFeedPage only started a request, no item text has been
			// set here until the response triggers another onUpdate.
			appWidgetManager.updateAppWidget(appWidgetId1, v);
		}
	}
}
