/*
 * Drives a home-screen widget that shows a paged news feed four items at a time, with shortcut
 * buttons to publish, take photos and open places. onUpdate builds a fresh RemoteViews for each
 * widget id and wires every button to a PendingIntent. If an account loads, it calls
 * refreshWidgetPage, which either requests the feed list from ServiceProvider or binds the current
 * page through bindFeedItemAt and bindFeedItem. Network callbacks store their results in static
 * state (feedItems, feedCount, currentPage, the avatar and requested-URL maps) and then call
 * onUpdate again, so every change reaches the screen through a full rebuild. onReceive turns page,
 * refresh and system update broadcasts into state changes before calling onUpdate, while two
 * alarms repeat the next-page and refresh broadcasts; onDisabled cancels them and clears all
 * stored data.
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
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;

/**
 * 迅速发布大控件
 */
public class RapidPubWidget_big extends AppWidgetProvider implements NewsfeedType {
    /** 头像缓存 */
    static HashMap bitmapCache = new HashMap();
    /** 已请求过的图片地址 */
    static HashMap urlCache = new HashMap();
    /**上一页面的广播 */
    private static final String prePageAction = "com.meltavex.mobile.android.ACTION_WIDGET_PRE_PAGE_big";
    /**下一页面个广播  */
    private static final String nextPageAction = "com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_big";
    /**刷新功能的广播  */
    private static String refreshAction = "com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big";
    /** 打开地点功能的广播 */
    private static String poiAction = "com.meltavex.mobile.android.ACTION_WIDGET_POI_big";
    /**需要刷新的标记*/
    private static boolean needsRefresh;
    /**
     * Item count that drives the page count and slot visibility. It starts at 20, is reset to 20
     * by the refresh broadcast and is passed to getFeedList. After a non-empty response it becomes
     * the real list size. Example: 20 items give 20 / 4 = 5 pages.
     */
    static int feedCount = 20;
    /** 新鲜事数据 */
    static JsonObject[] feedItems = null;
    /**
     * Null means the next-page alarm has not been scheduled in this process. onUpdate schedules it
     * once and sets the field. onDisabled cancels the alarm and nulls the field, so the next
     * onUpdate schedules it again.
     */
    private static AlarmManager pageAlarm = null;
    /**
     * Null means the repeating refresh alarm has not been scheduled in this process. The refresh
     * branch of onReceive sets it, and onDisabled cancels the alarm and resets the field to null.
     */
    private static AlarmManager refreshAlarm = null;
    /** 当前页码 */
    static int currentPage = 0;
    /**每个页面最多能显示的数量  */
    private int itemsPerPage = 4;
    /** 最多能加载的数量 */
    final private static int maxFeedItems = 100;
    /** 请求新鲜事列表时的参数 */
    private int requestFlag = 623;

    private JsonObject placeholderItem = new JsonObject();
    /** 组件ID   */
    private static ComponentName widgetComponent =
        new ComponentName("com.meltavex.mobile.android",
        "com.meltavex.mobile.android.widget.RapidPubWidget_big");

    /**
     * 返回类的全名
     */
    private static String getClassName(Class cls) {
        // Class.toString gives "class " plus the full name, e.g. "class
        // com.meltavex.mobile.android.profile.ProfileContentFragment". Index 1 is the name after the
        // space. Only class objects like the fragments used here have that space.
        return cls.toString().split(" ")[1];
    }

    /**
     * 设置View的图标和点击事件
     */
    private void bindDetailViews(int fType, long sourceId, long userId, String userName, String headUrl, String prefix, String title, String url, long time, long attachmentOwnerId,
            String attachmentOwnerName, long attachmentPid, String attachmentUrl, long shareSourceId, String shareUrl, long lbsId, String pid, String lbsName, String address, long longitude, long latitude,
            RemoteViews rv, Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int viewTitle, int viewPrefix, int username, int viewHead, int headClicked, int viewDetail,
            int time_text, int viewDetailImage, String str, String blog_url, int video_support, String checkInStr) {
        // Binds one slot from feed fields that were already pulled out of the JSON: texts, the
        // slot visibility rules, the avatar, and, when logged in, click targets for the avatar and
        // the body chosen by fType. It does the same work as the second half of bindFeedItem, with
        // these differences: photo and album cases read attachmentOwnerId and attachmentOwnerName,
        // blog cases pass url as "content", status cases pass str, check-in cases pass checkInStr,
        // and every PendingIntent uses request code 0.
        rv.setTextViewText(viewTitle, title);
        rv.setTextViewText(viewPrefix, prefix);
        rv.setTextViewText(username, userName);
        rv.setTextViewText(time_text, DateFormat.getRelativeTime(time));
        // 无主体消息的时候，不让小断点的View显示，图标不显示，点击事件失效
        rv.setViewVisibility(R.id.widget_tab2, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_tab3, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_tab4, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_line2, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_line3, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_line4, View.VISIBLE);
        rv.setViewVisibility(R.id.button_widget_flush, View.VISIBLE);
        
        // Integer division decides whether slots must be hidden. With 8 or more items (8 / 4 = 2)
        // nothing is hidden. Otherwise feedCount 1 hides slots 2 to 4 and their divider lines, 2
        // hides slots 3 and 4, and 3 hides slot 4. Any count from 4 to 7 leaves all four slots as
        // set just above.
        if(feedCount / this.itemsPerPage > 1) {
            
        }
        else {
	        switch(feedCount) {
	            case 1:
	                 rv.setViewVisibility(R.id.widget_tab2, View.INVISIBLE);
	                 rv.setViewVisibility(R.id.widget_tab3, View.INVISIBLE);
	                 rv.setViewVisibility(R.id.widget_tab4, View.INVISIBLE);
	                 rv.setViewVisibility(R.id.widget_line2, View.INVISIBLE);
	                 rv.setViewVisibility(R.id.widget_line3, View.INVISIBLE);
	                 rv.setViewVisibility(R.id.widget_line4, View.INVISIBLE);
	                 break;
	            case 2: 
	                 rv.setViewVisibility(R.id.widget_tab3, View.INVISIBLE);
	                 rv.setViewVisibility(R.id.widget_tab4, View.INVISIBLE);
	                 rv.setViewVisibility(R.id.widget_line3, View.INVISIBLE);
	                 rv.setViewVisibility(R.id.widget_line4, View.INVISIBLE);
	                 break;
	            case 3: 
	                 rv.setViewVisibility(R.id.widget_tab4, View.INVISIBLE);
	                 rv.setViewVisibility(R.id.widget_line4, View.INVISIBLE);
	                 break;
        	}
        }
        // 设置头像
        if (getCachedBitmap(headUrl) != null) {
            // A cached bitmap is used directly. Otherwise a request is started, and its callback
            // stores the bitmap and rebuilds the widget so this branch is taken on the next pass.
            rv.setImageViewBitmap(viewHead, getCachedBitmap(headUrl));
        }
        else {
            // The anonymous response cannot take constructor arguments, so init copies the
            // context, URL, views, target view id and widget ids into fields and returns the
            // object for use as the listener. The callback only acts on a JsonObject that passes
            // Methods.checkResponse, carries "img" bytes and decodes into a bitmap; on any other
            // result nothing changes and the slot keeps its default image.
            INetResponse iNetResponse = new INetResponse() {
                private Context context;
                private String imageUrl;
                private RemoteViews  rv;
                private int headClicked;
                private AppWidgetManager appWidgetManager;
                private int[] appWidgetIds;

				public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                    if (jsonValue instanceof JsonObject) {
                        JsonObject jsonResult = (JsonObject) jsonValue;
                        if (Methods.checkResponse(iNetRequest, jsonResult)) {
                            byte[] data = jsonResult.getBytes("img");
                            if (data != null) {
                                Bitmap bitmap = Methods.decodeBitmap(context, data);
                                if (bitmap != null) {
                                    if (getCachedBitmap(imageUrl) == null) {
                                        cacheBitmap(imageUrl, bitmap);
                                    }
                                    rv.setImageViewBitmap(headClicked, bitmap);
                                    // Rebuilds every widget from scratch. The new pass finds the
                                    // bitmap in bitmapCache and shows it, so the image does not
                                    // depend on the RemoteViews updated one line above.
                                    RapidPubWidget_big.this.onUpdate(context, appWidgetManager, appWidgetIds);
                                }
                            }
                        }
                    }
                }

                public INetResponse init(Context context1, String imageUrl1, RemoteViews  rv1, int headClicked1, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
                    this.context = context1;
                    this.imageUrl = imageUrl1;
                    this.rv = rv1;
                    this.headClicked = headClicked1;
                    this.appWidgetManager = appWidgetManager;
                    this.appWidgetIds = appWidgetIds;
                    return this;
                }
            }.init(context, headUrl, rv, viewHead, appWidgetManager, appWidgetIds);
            // urlCache stops slots that share one avatar URL from each starting a download. A URL
            // stays marked even if its request fails, until markUrlRequested clears the map or a
            // new feed list arrives.
            if (getRequestedUrl(headUrl) == null) {
                markUrlRequested(headUrl);
                ServiceProvider.loadUrlWithType(headUrl, iNetResponse, 1);
            }
        }
        // 若登陆则设置点击事件
        if (Variables.userId != 0L) {
            // 设置头像的点击事件
            Intent intentUser = new Intent(context, TerminalIndependenceActivity.class);
            // TerminalIndependenceActivity receives the fragment to show as a full class name and
            // that fragment's arguments as a Bundle under "the_fragment_args". Every such case
            // below follows this pattern.
            intentUser.putExtra("the_show_fragment", getClassName(ProfileContentFragment.class));
            intentUser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Bundle bUser = new Bundle();
            bUser.putLong("uid", userId);
            bUser.putString("name", userName);
            intentUser.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"+System.currentTimeMillis());
            intentUser.putExtra("the_fragment_args", bUser);
            // Request code 0 is used here, so only the time-stamped action keeps this avatar's
            // PendingIntent apart from those of the other slots.
            rv.setOnClickPendingIntent(headClicked, PendingIntent.getActivity(context, 0, intentUser, 0));

            // 设置主体背景的点击事件
            Intent intent = new Intent();
            Bundle b = new Bundle();
            // Each handled type gets its own target screen, extras and small icon. Several codes
            // share a case, for example 104 and 2009 open the album screen, and 502 and 2008 open
            // the status comment screen.
            switch (fType) {
                case 102:
                    intent = new Intent(context, TerminalIndependenceActivity.class);
                    intent.putExtra("the_show_fragment", getClassName(ShareBlogContentFragment.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    b = new Bundle();
                    b.putLong("uid", userId);
                    b.putString("name", userName);
                    b.putLong("bid", sourceId);
                    b.putString("title", title);
                    b.putString("content", url);
                    b.putString("time", DateFormat.getRelativeTime(time));
                    intent.putExtra("the_fragment_args", b);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_blog);
                    break;
                case 103:
                    // Photo types open PhotoNew with plain intent extras rather than a fragment
                    // Bundle. Both "uid" and "owner_id" receive the attachment owner id.
                    intent = new Intent(context, PhotoNew.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("userName", userName);
                    intent.putExtra("uid", attachmentOwnerId);
                    intent.putExtra("aid", shareSourceId);
                    intent.putExtra("owner_id", attachmentOwnerId);
                    intent.putExtra("owner_name", attachmentOwnerName);
                    intent.putExtra("pid", attachmentPid);
                    intent.putExtra("title", title);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_photo);
                    break;
                case 104:
                case 2009:
                    intent = new Intent(context, PhotosNew.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The album screen gets its values flattened into the intent with putExtras,
                    // so PhotosNew reads them as top-level extras and not from
                    // "the_fragment_args".
                    b.putLong("uid", attachmentOwnerId);
                    b.putString("userName", attachmentOwnerName);
                    b.putLong("aid", shareSourceId);
                    b.putString("albumName", title);
                    b.putInt("from", 0);
                    intent.putExtras(b);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_photo);
                    break;
                case 107:
                	intent = new Intent(context,TerminalIndependenceActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("the_show_fragment", getClassName(BaseWebViewFragment.class));
                    Bundle shareReport = new Bundle();
                    shareReport.putString("titleLeft",Variables.applicationContext.getResources().getString(R.string.blog_content_fragment_middle_title));
                    shareReport.putString("titleMiddle", title);
                    shareReport.putString("url",shareUrl);
                    intent.putExtra("the_fragment_args",shareReport);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_report);
                	break;
                case 110:
                case 2006:
                	intent = new Intent(context,TerminalIndependenceActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("the_show_fragment", getClassName(VideoShareCommentFragment.class));
                    Bundle videoReport = new Bundle();
                    videoReport.putString("share_url",shareUrl);
                    videoReport.putLong("source_id",sourceId);
                    videoReport.putLong("owner_id",userId);
                    videoReport.putInt("video_support",video_support);
                    videoReport.putString("title",title);
                    videoReport.putString("coverUrl",attachmentUrl);
                    videoReport.putString("video_url",blog_url);
                    videoReport.putString("user_name",userName);
                    intent.putExtra("the_fragment_args",videoReport);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_video_num);
                	break;
                case 501:
                	intent = new Intent(context, TerminalIndependenceActivity.class);
                	intent.putExtra("the_show_fragment", getClassName(ProfileContentFragment.class));
                	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                	b = new Bundle();
                	b.putLong("uid", userId);
                	b.putString("name", userName);
                	intent.putExtra("the_fragment_args", b);
                	//设置view的icon
                	rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_status_news);
                	break;
                case 502:
                case 2008:
                    intent = new Intent(context, TerminalIndependenceActivity.class);
                    intent.putExtra("the_show_fragment", getClassName(StatusCommentFragment.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    b = new Bundle();
                    b.putLong("uid", userId);
                    b.putLong("status_id", sourceId);
                    b.putString("user_name", userName);
                    b.putString("from_name", attachmentOwnerName);
                    b.putString("title", title);
                    b.putString("content", str);
                    b.putLong("lbs_id", lbsId);
                    b.putString("pid", pid);
                    // Only one location text is sent: the place name if it is non-empty, otherwise
                    // the address if that is non-empty, otherwise neither. Coordinates are always
                    // added.
                    if (lbsName != null && !lbsName.equals("")) { // 有地点信息
                        b.putString("place_name", lbsName);
                    } else if (address != null && !address.equals("")) {
                        b.putString("address", address);
                    }
                    b.putLong("longitude", longitude);
                    b.putLong("latitude", latitude);
                    b.putString("time", DateFormat.getRelativeTime(time));
                    intent.putExtra("the_fragment_args", b);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_status);
                    break;
                case 601:
                    intent = new Intent(context, TerminalIndependenceActivity.class);
                    intent.putExtra("the_show_fragment", getClassName(BlogContentFragment.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    b = new Bundle();
                    b.putLong("uid", userId);
                    b.putString("name", userName);
                    b.putLong("bid", sourceId);
                    b.putString("title", title);
                    b.putString("content", url);
                    b.putString("time", DateFormat.getRelativeTime(time));
                    intent.putExtra("the_fragment_args", b);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_blog);
                    break;
                case 701:
                case 709:
                    intent = new Intent(context, PhotoNew.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    b.putLong("uid", userId);
                    b.putString("userName", userName);
                    b.putLong("aid", sourceId);
                    b.putString("albumName", title);
                    b.putLong("pid", attachmentPid);
                    b.putInt("from", 0);
                    intent.putExtras(b);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_photo);
                    break;
                case 1101:
                	intent = new Intent(context,TerminalIndependenceActivity.class);
                    intent.putExtra("the_show_fragment",getClassName(CheckInCommentFragment.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Bundle poiReport = new Bundle();
                    poiReport.putLong("ownerId",userId);
                    poiReport.putLong("sourceId",lbsId);
                    poiReport.putString("content",checkInStr);
                    poiReport.putString("userName", userName);
                    poiReport.putString("poiName", lbsName);
                    poiReport.putString("pid", pid);
                    poiReport.putLong("time", time);
                    intent.putExtra("the_fragment_args",poiReport);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_report_check);
                	break;
                case 1104:
                	intent = new Intent(context,TerminalIndependenceActivity.class);
                	intent.putExtra("the_show_fragment",getClassName(EvaluationCommentFragment.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                	Bundle uPoi = new Bundle();
                	uPoi.putLong("ownerId",userId);
                	uPoi.putLong("sourceId",lbsId);
                	uPoi.putString("content",checkInStr);
                	uPoi.putString("userName", userName);
                	uPoi.putString("poiName", lbsName);
                	uPoi.putString("pid", pid);
                	uPoi.putLong("time", time);
                	intent.putExtra("the_fragment_args",uPoi);
                	//设置view的icon
                	rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_report_check);
                	break;
                case 2003:
                	intent = new Intent(context, TerminalIndependenceActivity.class);
                    intent.putExtra("the_show_fragment", getClassName(ShareBlogContentFragment.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    b = new Bundle();
                    b.putLong("uid", userId);
                    b.putString("name", userName);
                    b.putLong("bid", sourceId);
                    b.putString("title", title);
                    b.putString("content", url);
                    b.putString("time", DateFormat.getRelativeTime(time));
                    intent.putExtra("the_fragment_args", b);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_blog);
                    break;
                case 2004:
                    intent = new Intent(context, PhotoNew.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("userName", userName);
                    intent.putExtra("uid", attachmentOwnerId);
                    intent.putExtra("aid", shareSourceId);
                    intent.putExtra("owner_id", attachmentOwnerId);
                    intent.putExtra("owner_name", attachmentOwnerName);
                    intent.putExtra("pid", attachmentPid);
                    intent.putExtra("title", title);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_photo);
                    break;
                case 2005:
                	intent = new Intent(context,TerminalIndependenceActivity.class);
                    intent.putExtra("the_show_fragment", getClassName(BaseWebViewFragment.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Bundle sharedReport = new Bundle();
                    sharedReport.putString("titleLeft",Variables.applicationContext.getResources().getString(R.string.blog_content_fragment_middle_title));
                    sharedReport.putString("titleMiddle", title);
                    sharedReport.putString("url",shareUrl);
                    intent.putExtra("the_fragment_args",sharedReport);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_report);
                	break;
                case 2012:
                    intent = new Intent(context, TerminalIndependenceActivity.class);
                    intent.putExtra("the_show_fragment", getClassName(BlogContentFragment.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    b = new Bundle();
                    b.putLong("uid", userId);
                    b.putString("name", userName);
                    b.putLong("bid", sourceId);
                    b.putString("title", title);
                    b.putString("content", url);
                    b.putString("time", DateFormat.getRelativeTime(time));
                    intent.putExtra("the_fragment_args", b);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_blog);
                    break;
                case 2013:
                    intent = new Intent(context, PhotoNew.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    b.putLong("uid", userId);
                    b.putString("userName", userName);
                    b.putLong("aid", sourceId);
                    b.putString("albumName", title);
                    b.putLong("pid", attachmentPid);
                    b.putInt("from", 0);
                    intent.putExtras(b);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_photo);
                    break;
                case 2015:
                	intent = new Intent(context, TerminalIndependenceActivity.class);
                    intent.putExtra("the_show_fragment", getClassName(ProfileContentFragment.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    b = new Bundle();
                    b.putLong("uid", userId);
                    b.putString("name", userName);
                    intent.putExtra("the_fragment_args", b);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_status_news);
                    break;
                // An unlisted type returns before any click target or icon is set for the body, so
                // the slot shows text and avatar but cannot be tapped.
                default :
                    return;
            }

            // 设置动态信息和分享信息的背景点击事件
            intent.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"+System.currentTimeMillis());
            // The body's PendingIntent also uses request code 0; its time-stamped action keeps it
            // from matching, and so reusing, an earlier slot's intent.
            rv.setOnClickPendingIntent(viewDetail, PendingIntent.getActivity(context, 0, intent, 0));
        }
    }

    // 获得分页后的数据，并显示
    private void refreshWidgetPage(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, RemoteViews rv) {
        // Starts a feed fetch when one is due; otherwise binds the four slots of currentPage into
        // rv. Callers pass every widget id so that a response can redraw all of them. The lock is
        // held on this receiver object.
        synchronized (this) {
            // Integer division with a floor of one page. For example, 20 items give 5, 7 give 1,
            // and 3 give 0, which is raised to 1 so the label never reads "x/0".
            int pageCount = feedCount / itemsPerPage;
            if(pageCount == 0) {
                pageCount  = 1;
            }
            // currentPage is zero-based, so the label adds one. Page 0 of 5 shows "1/5".
            rv.setTextViewText(R.id.text_widget_page_number_show, "" + (currentPage + 1) + "/" + pageCount);
            //当请求数据的时候，或者是feedItems 数据没有初始化的时候
            if(needsRefresh || feedItems == null) {
                // The flag is cleared before the request so that the onUpdate called from the
                // response comes back into this method with feedItems set and takes the binding
                // branch instead of fetching again.
                needsRefresh = false;
                // Handles the feed list response. A non-empty "feed_list" replaces the stored feed
                // and triggers a full redraw. An empty or missing list writes the "no update"
                // message into the captured views and pushes them to every widget id. Responses
                // that are not a JsonObject or fail checkResponse change nothing.
                INetResponse iNetResponse = new INetResponse() {
                	private Context context;
                	private AppWidgetManager appWidgetManager;
                	private int[] appWidgetIds;
                    private RemoteViews rv;

                	public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                		if(jsonValue instanceof JsonObject) {
                            JsonObject jsonResult = (JsonObject)jsonValue;
                            if(Methods.checkResponse(iNetRequest, jsonResult)) {
                            	//如果其没有数据，就显示暂时没有更新，请稍后再试  
                                 JsonArray temp = jsonResult.getJsonArray("feed_list");
                                 if(temp != null && temp.size() > 0) {
                                     // The new list resets the whole shared state together: count,
                                     // page, data and both avatar maps. Old avatar bitmaps and
                                     // "already requested" marks do not outlive the list they came
                                     // from.
                                     feedCount = temp.size();
                                     feedItems = null;
                                     RapidPubWidget_big.bitmapCache.clear();
                                     RapidPubWidget_big.urlCache.clear();
                                     currentPage = 0;
                                     feedItems = new JsonObject[temp.size()];
                                     temp.copyInto(feedItems);
                                     // Re-enters onUpdate, which rebuilds each widget and reaches
                                     // the binding branch below because needsRefresh is now false
                                     // and feedItems is set.
                                     onUpdate(context, appWidgetManager, appWidgetIds);
                                 }
                                 else { // 如果没有数据
                                     // Only the first slot's title shows the message.
                                     // showErrorMessage hides slots 2 to 4 and the lines, and
                                     // blanks slot 1's name and content.
                                     showErrorMessage(Variables.applicationContext.getResources().getString(R.string.DesktopWidget_noUpdate), rv);
                                     appWidgetManager.updateAppWidget(appWidgetIds, rv);
                                 }
                            }
                		}
                	}

					public INetResponse init(Context context1, AppWidgetManager appWidgetManager1, int[] appWidgetIds1, RemoteViews rv) {
					    context = context1;
					    this.appWidgetManager = appWidgetManager1;
					    this.appWidgetIds = appWidgetIds1;
					    this.rv = rv;
					    return this;
					}
                }.init(context, appWidgetManager, appWidgetIds, rv);   
                
                // Comma-separated type codes to request. They are the same codes that the switch
                // in bindFeedItem handles, so fetched items normally get a click target.
                String filterStr = "102,103,104,2009,107,110,501,502,601,701,"+","+"709,1101,1104,2003,"
                		+"2004,2005,2006,2008,2012,2013,2015";
                // requestFlag is passed through unchanged. Page turns set it to 623 and the
                // refresh button to 624, and the onUpdate that follows in the same receiver object
                // reads that value.
                ServiceProvider.getFeedList(filterStr, 1, feedCount, 0L, requestFlag, iNetResponse);
            }
            else if(feedItems != null && feedItems.length != 0) {   	    
        	    // First item index of the page. Page 2 with four per page starts at index 8 and
        	    // covers indexes 8 to 11.
        	    int startPos = currentPage * itemsPerPage;
        	    int itemPos = 0;
        	    
        	    // Always visits four slots. Slots past the end of feedItems are passed null and
        	    // keep the layout defaults.
        	    for (int i = startPos; itemPos < itemsPerPage; ++i, ++itemPos) {
                    if (i < feedItems.length) {                          
                        // Types that NewsfeedFactory does not recognise are not bound, so that
                        // slot keeps the fresh layout's defaults, just like a slot past the end of
                        // the list.
                        int feedType = (int)feedItems[i].getNum("type");
                        if(NewsfeedFactory.isKnownType(feedType))
                            bindFeedItemAt(feedItems[i], rv, context, appWidgetManager, appWidgetIds, itemPos);
                           
                        // 预取下一页对应位置的头像
                        if((i + 4) < feedItems.length) {
                        	 // Index i + 4 is the item that will sit in this same slot on the next
                        	 // page. Downloading its avatar now lets the next page turn, by hand
                        	 // or by alarm, show it from bitmapCache without waiting.
                        	 String headUrl = feedItems[i + 4].getString("head_url");
                        	 // The prefetch callback only stores the bitmap and does not redraw,
                        	 // because the image is not on screen yet.
                        	 if(getCachedBitmap(headUrl) == null) {
                                 INetResponse loadImageResponse = new INetResponse() {
                                     private Context context;
                                     private String imageUrl;
                                     
                                     public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                                         if(jsonValue instanceof JsonObject) {
                                             JsonObject jsonResult = (JsonObject)jsonValue;
                                             if(Methods.checkResponse(iNetRequest, jsonResult)) {
                                                 byte[] data = jsonResult.getBytes("img");
                                                 if(data != null) {
                                                     Bitmap bitmap = Methods.decodeBitmap(context, data);
                                                     if(bitmap != null && getCachedBitmap(imageUrl) == null) 
                                                         cacheBitmap(imageUrl, bitmap);
                                                     
                                                 }
                                             }
                                         }
                                     }
                                     
                                     public INetResponse init(Context context1, String imageUrl1) {
                                         this.context = context1;
                                         this.imageUrl = imageUrl1;
                                         return this;
                                     }                                     
                                 }.init(context, headUrl);
                                 
                                 // Shares the requested-URL check with the on-screen loads, so a
                                 // prefetch and a later display of the same avatar start only one
                                 // download.
                                 if(getRequestedUrl(headUrl) == null) {
                                     markUrlRequested(headUrl);
                                     ServiceProvider.loadUrlWithType(headUrl, loadImageResponse, 1);
                                 }
                             }  
                        }
                        
                    } else {
                        // null is skipped by bindFeedItem's null check, so the slot keeps the
                        // defaults of the fresh layout.
                        bindFeedItemAt(null, rv, context, appWidgetManager, appWidgetIds, itemPos);
                    }
                }
            } // if  feedItems != null && feedItems.length != 0
        } // 同步处理中的内容结束
    }
    
    // 设置顶部按钮的跳转
    private static void bindTopButtons(Context context, RemoteViews rv) {
        // Wires the four top buttons, using the same logic that onUpdate runs inline. When no user
        // is logged in, all four fall back to the launcher intent for WelcomeScreen.
        Intent intent = new Intent(context, WelcomeScreen.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mainIntent = PendingIntent.getActivity(context, 0, intent, 0);

        // 设定LinearLayout的OnClick
        // 登陆时才打开发布、拍照和地点功能，否则打开欢迎页
        PendingIntent appInputIntent;
        // A userId of 0 means no logged-in user. Publish, camera and places then open the welcome
        // screen instead of their own screens.
        if (Variables.userId != 0L) {
            Intent intentt = new Intent(context, InputPublisherActivity.class);
            intentt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intentt.setAction("pub_from_widget");
            appInputIntent = PendingIntent.getActivity(context, 0, intentt, 0);
        } else {
            appInputIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }
        PendingIntent cameraIntent;
        if (Variables.userId != 0L) {
            Intent intentt = new Intent(context, RapidPubCamera.class);
            intentt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intentt.setAction("take_photos");
            cameraIntent = PendingIntent.getActivity(context, 0, intentt, 0);
        } else {
            cameraIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }
        
        PendingIntent poiIntent;
        if (Variables.userId != 0L) {
            Intent intentt = new Intent(context, DispatcherActivity.class);
            intentt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intentt.setAction(poiAction);
            poiIntent = PendingIntent.getActivity(context, 0, intentt, 0);
        } else {
            poiIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }

        // The back button always opens the welcome screen, logged in or not.
        rv.setOnClickPendingIntent(R.id.button_widget_back, mainIntent);
        rv.setOnClickPendingIntent(R.id.button_widget_publish, appInputIntent);
        rv.setOnClickPendingIntent(R.id.button_widget_camera, cameraIntent);
        rv.setOnClickPendingIntent(R.id.button_widget_geo, poiIntent);
    }
    
    // 预取头像
    private void prefetchHeadImage(Context context, String imageUrl) {
        // Starts a download of one avatar into bitmapCache without touching any views, unless it
        // is already cached or already requested. This is the same logic as the inline prefetch in
        // refreshWidgetPage.
        if(getCachedBitmap(imageUrl) == null) {
            INetResponse loadImageResponse = new INetResponse() {
                private Context context;
                private String imageUrl;
                
                public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                    if(jsonValue instanceof JsonObject) {
                        JsonObject jsonResult = (JsonObject)jsonValue;
                        if(Methods.checkResponse(iNetRequest, jsonResult)) {
                            byte[] data = jsonResult.getBytes("img");
                            if(data != null) {
                                Bitmap bitmap = Methods.decodeBitmap(context, data);
                                if(bitmap != null && getCachedBitmap(imageUrl) == null) {
                                    cacheBitmap(imageUrl, bitmap);
                                }
                            }
                        }
                    }
                }
                
                public INetResponse init(Context context1, String imageUrl1)
                {
                    this.context = context1;
                    this.imageUrl = imageUrl1;
                    return this;
                }                
            }.init(context, imageUrl);
            
            // Marking before the request starts makes a second call for the same URL a no-op even
            // while the first download is still running.
            if(getRequestedUrl(imageUrl) == null)
            {
                markUrlRequested(imageUrl);
                ServiceProvider.loadUrlWithType(imageUrl, loadImageResponse, 1);
            }
        }
    }
    
    //显示头像
    private void loadImageIntoView(Context context, String imageUrl, AppWidgetManager appWidgetManager, int[] appWidgetIds, RemoteViews rv, int viewId) {
        // Shows a cached bitmap in viewId right away. Otherwise it loads the image and, on
        // success, caches it and rebuilds every widget, so the next pass takes the cached branch.
        if(getCachedBitmap(imageUrl) != null) { // 头像已存在内存，则更新
            rv.setImageViewBitmap(viewId, getCachedBitmap(imageUrl));
        }
        else {
            INetResponse iNetResponse = new INetResponse() {
                private Context context;
                private String imageUrl;
                private RemoteViews rv;
                private int viewId;
                private AppWidgetManager appWidgetManager;
                private int[] appWidgetIds;
            	public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                    if (jsonValue instanceof JsonObject) {
                        JsonObject jsonResult = (JsonObject)jsonValue;
                        if(Methods.checkResponse(iNetRequest, jsonResult)) {
                            byte[] data = jsonResult.getBytes("img");
                            if(data != null) {
                                Bitmap bitmap = Methods.decodeBitmap(context, data);
                                if(bitmap != null) {
                                    if(getCachedBitmap(imageUrl) == null) {
                                        cacheBitmap(imageUrl, bitmap);
                                    }
                                     rv.setImageViewBitmap(viewId, bitmap);                                   
                                     // Calls this object's onUpdate, which rebuilds all widgets
                                     // rather than pushing the single views object captured in
                                     // init.
                                     onUpdate(context, appWidgetManager, appWidgetIds);
                                }
                            }
                        }
                    }
            	}

                public INetResponse init(Context context1, String imageUrl1, RemoteViews rv1, int viewId1, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
                    context = context1;
                    this.imageUrl = imageUrl1;
                    this.rv = rv1; 
                    this.viewId = viewId1;
                    this.appWidgetManager = appWidgetManager; 
                    this.appWidgetIds = appWidgetIds;
                    return  this;
                }
            }.init(context, imageUrl, rv, viewId, appWidgetManager, appWidgetIds);
            if(getRequestedUrl(imageUrl) == null) {
                markUrlRequested(imageUrl);
                ServiceProvider.loadUrlWithType(imageUrl, iNetResponse, 1);
            }
        } // else
    }
    
    // 隐藏主体消息的View，当主体消息没内容的时候
    private static void hideFeedViews(RemoteViews rv) {
        // Hides slots 2 to 4, their divider lines and the flush button, which is the same set that
        // showErrorMessage hides.
        rv.setViewVisibility(R.id.widget_tab2, View.INVISIBLE);
        rv.setViewVisibility(R.id.widget_tab3, View.INVISIBLE);
        rv.setViewVisibility(R.id.widget_tab4, View.INVISIBLE);
        rv.setViewVisibility(R.id.widget_line2, View.INVISIBLE);
        rv.setViewVisibility(R.id.widget_line3, View.INVISIBLE);
        rv.setViewVisibility(R.id.widget_line4, View.INVISIBLE);
        rv.setViewVisibility(R.id.button_widget_flush, View.INVISIBLE);
    }
    
    // 根据position值重新刷新每个View的状态
    private void bindFeedItemAt(JsonObject item, RemoteViews rv, Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int position) {
        // Maps slot position 0 to 3 onto that slot's view ids and binds item there. Any other
        // position does nothing. A null item is passed through and ignored by bindFeedItem.
        switch(position) {
            case 0:
                // The avatar id appears twice on purpose: the image is shown in widget_tab_icoN
                // and that same view gets the profile click target. The button_widget_delıverN
                // view is the body that opens the item.
                bindFeedItem(item, rv, context, appWidgetManager, appWidgetIds, 
                    R.id.text_widget_title_tab1, 
                    R.id.text_widget_content_tab1, 
                    R.id.text_widget_name_tab1, 
                    R.id.widget_tab_ico1, 
                    R.id.widget_tab_ico1,                 
                    R.id.button_widget_delıver1, 
                    R.id.text_widget_content_time_tab1, 
                    R.id.widget_detail_ico1
                );
                break;
            case 1:
                bindFeedItem(item, rv, context, appWidgetManager, appWidgetIds, 
                    R.id.text_widget_title_tab2, 
                    R.id.text_widget_content_tab2, 
                    R.id.text_widget_name_tab2, 
                    R.id.widget_tab_ico2, 
                    R.id.widget_tab_ico2, 
                    R.id.button_widget_delıver2, 
                    R.id.text_widget_content_time_tab2, 
                    R.id.widget_detail_ico2
                );
                break;
            case 2:
                bindFeedItem(item, rv, context, appWidgetManager, appWidgetIds, 
                    R.id.text_widget_title_tab3, 
                    R.id.text_widget_content_tab3, 
                    R.id.text_widget_name_tab3, 
                    R.id.widget_tab_ico3, 
                    R.id.widget_tab_ico3, 
                    R.id.button_widget_delıver3, 
                    R.id.text_widget_content_time_tab3, 
                    R.id.widget_detail_ico3
                );
                break;
            case 3:
                bindFeedItem(item, rv, context, appWidgetManager, appWidgetIds, 
                    R.id.text_widget_title_tab4, 
                    R.id.text_widget_content_tab4, 
                    R.id.text_widget_name_tab4, 
                    R.id.widget_tab_ico4, 
                    R.id.widget_tab_ico4, 
                    R.id.button_widget_delıver4, 
                    R.id.text_widget_content_time_tab4, 
                    R.id.widget_detail_ico4
                );
                break;
        }
    }   
    
    /** 
     *  判断动态信息的类型并将其信息显示
     */
    private void bindFeedItem(JsonObject item, RemoteViews rv, Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds,
            int viewTitle, int viewPrefix, int username, int viewHead, int headClicked, int viewDetail, int time_text, int viewDetailImage) {
        // Reads the fields of one feed JSON item, combines the attachment, share, forwarded-status
        // and place data, writes the slot's texts and avatar, and, when logged in, sets click
        // targets chosen by the item's type. A null item returns at once and leaves the slot as
        // laid out.
        if(item == null) // 当没主体消息的显示占位
            return;      
        item.getNum("id");
        // 消息类型
        int feedType = (int)item.getNum("type");
        long sourceId = item.getNum("source_id");
        long userId = item.getNum("user_id");
        String headUrl = item.getString("head_url");              
        String userName = item.getString("user_name");
        String prefix = item.getString("prefix");
        String title = item.getString("title");   
        item.getString("url");
        String description = item.getString("description");
        long feedTime = item.getNum("time");
        item.getNum("comment_count");
        
        // 分享信息本身有附件：从feedList的每一项中获得附件的id和url,用于传话给图片信息活动
        long attachmentOwnerId = 0;
        long attachmentPid = 0;
        String attachmentUrl = null;  
        // Only the first attachment is used (MAX_SHOW_ATTACHMENT is 1). Its url becomes the video
        // cover, its media_id the photo pid, and its owner_id the default owner for shared
        // content. The size > 0 check keeps index 0 in range.
        JsonArray attachmentList = item.getJsonArray("attachement_list");
        if(null !=  attachmentList && attachmentList.size() > 0) {
            JsonObject[] attachItems = new JsonObject[attachmentList.size()];
            attachmentList.copyInto(attachItems);   
            final int MAX_SHOW_ATTACHMENT = 1;
            for(int i = 0; i < MAX_SHOW_ATTACHMENT; ++i) {
                attachmentUrl = attachItems[i].getString("url");
                attachItems[i].getString("type");
                attachItems[i].getString("src");
                attachmentPid = attachItems[i].getNum("media_id");
                attachmentOwnerId = attachItems[i].getNum("owner_id");
            }
        } 
        // 评论列表的取得
        JsonArray commentList = item.getJsonArray("comment_list");
        if(commentList != null)
            commentList.size();        
        JsonArray likeList = item.getJsonArray("likes");
        if(likeList != null)
            likeList.size();
        
        long shareSourceId = 0L; 
        String shareUrl = null;
        String shareOwnerName = null;
        // The owner id is resolved in layers: attachment owner first, then replaced by the share's
        // owner, then by the forwarded status's owner. Each later block wins when it is present
        // and non-empty.
        long shareOwnerId = attachmentOwnerId;
        String blog_url = null;
        int video_support = 0;
        JsonObject share = item.getJsonObject("share"); // 分享的消息
        // An empty share object is treated like a missing one, so the share id, URL, video URL and
        // video_support keep their defaults of 0 or null.
        if(share != null && share.size() > 0) {
            shareSourceId = share.getNum("source_id");
            shareOwnerId = share.getNum("owner_id");
            shareOwnerName = share.getString("owner_name");
            shareUrl = share.getString("url");
            blog_url =  share.getString("video_url");
            video_support =  (int)share.getNum("video_support");
        }
        String statusContent = "";
        JsonObject statusForword = item.getJsonObject("status_forward"); // 转发的状态
        // A forwarded status supplies the text for status comments and overrides the owner id and
        // name set by the share block. statusContent stays "" when there is none.
        if(statusForword != null && statusForword.size() > 0) {
            statusContent = statusForword.getString("status");
            shareOwnerId = statusForword.getNum("owner_id");
            shareOwnerName = statusForword.getString("owner_name");
        }
        
        long placeId = 0L;
        long longitude = 0L;
        long latitude = 0L;
        String placeId1 = null;
        String placeName = null;
        String address = null;
        String content = null;
        
        JsonObject place = item.getJsonObject("place"); // LBS信息
        // Place data is read only from a non-empty "place" object. placeId is the numeric id and
        // placeId1 the string pid, and both are passed on to the status and check-in screens.
        if(place != null && place.size() > 0) {
            placeId = place.getNum("id");
            placeId1 = place.getString("pid");
            placeName = place.getString("pname");
            address = place.getString("address");
            content = place.getString("comment");
            place.getString("url");
            longitude = place.getNum("longitude");
            latitude = place.getNum("latitude");

            // An empty prefix is replaced with the check-in string from resources, so place items
            // always show a verb.
            if(prefix == null || prefix.equals("")) {
                prefix = Variables.applicationContext.getResources().getString(R.string.Newsfeed_places_checke_in);
            }
            // For types other than 2013, 709 and 701, the location and the place comment are
            // folded into the visible text. For example, with prefix "" and pname "Cafe", prefix
            // becomes the check-in string followed by " Cafe", and title gets the comment
            // appended. The changed title is also the one passed to the screens below.
            if (feedType != 2013 && feedType != 709 && feedType != 701) {
                if(placeName != null && !placeName.equals("")) {
                    prefix = prefix + " " + placeName;
                }
                else if(address != null && !address.equals("")){
                    prefix = prefix + " " + address;
                }
                if(content != null) {
                    title = title + content;
                }
            }
        } 
        
        // 显示动态信息的内容
        rv.setTextViewText(viewTitle, title);
        // The time is shown relative to now by DateFormat.getRelativeTime, while the click extras
        // for check-ins keep the raw time value.
        rv.setTextViewText(viewPrefix, prefix);
        rv.setTextViewText(username, userName);
        rv.setTextViewText(time_text, DateFormat.getRelativeTime(feedTime));  
        // 无主体消息的时候，不让小断点的View显示，图标不显示，点击事件失效
        rv.setViewVisibility(R.id.widget_tab2, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_tab3, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_tab4, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_line2, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_line3, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_line4, View.VISIBLE);
        rv.setViewVisibility(R.id.button_widget_flush, View.VISIBLE);
        
        // This repeats the visibility rule for every slot, and each call reaches the same result
        // because it depends only on feedCount. With fewer than 8 items, counts 1 to 3 hide the
        // unused trailing slots; counts 4 to 7 keep all four visible.
        if(feedCount / this.itemsPerPage > 1) {
        }
        else {
	        switch(feedCount) {
	            case 1:
	                 rv.setViewVisibility(R.id.widget_tab2, View.INVISIBLE);
	                 rv.setViewVisibility(R.id.widget_tab3, View.INVISIBLE);
	                 rv.setViewVisibility(R.id.widget_tab4, View.INVISIBLE);
	                 rv.setViewVisibility(R.id.widget_line2, View.INVISIBLE);
	                 rv.setViewVisibility(R.id.widget_line3, View.INVISIBLE);
	                 rv.setViewVisibility(R.id.widget_line4, View.INVISIBLE);
	                 break;
	            case 2: 
	                 rv.setViewVisibility(R.id.widget_tab3, View.INVISIBLE);
	                 rv.setViewVisibility(R.id.widget_tab4, View.INVISIBLE);
	                 rv.setViewVisibility(R.id.widget_line3, View.INVISIBLE);
	                 rv.setViewVisibility(R.id.widget_line4, View.INVISIBLE);
	                 break;
	            case 3: 
	                 rv.setViewVisibility(R.id.widget_tab4, View.INVISIBLE);
	                 rv.setViewVisibility(R.id.widget_line4, View.INVISIBLE);
	                 break;
        	}
        }
        // 设置头像
        if (getCachedBitmap(headUrl) != null) {
            // The avatar shows immediately from the cache. On a miss the slot keeps its layout
            // image until the download callback rebuilds the widget.
            rv.setImageViewBitmap(viewHead, getCachedBitmap(headUrl));
        }
        else {
            // The callback fields hold everything the later redraw needs, because the listener
            // runs after this method has returned. A failed or undecodable response leaves the
            // cache unchanged and triggers no redraw.
            INetResponse iNetResponse = new INetResponse() {
            	private Context context;
            	private String imageUrl;
            	private RemoteViews rv;
            	private int headClicked;
            	private AppWidgetManager appWidgetManager;
            	private int[] appWidgetIds;
            	
				public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
					 if (jsonValue instanceof JsonObject) {
	                        JsonObject jsonResult = (JsonObject)jsonValue;
	                        if(Methods.checkResponse(iNetRequest, jsonResult)) {
	                            byte[] data = jsonResult.getBytes("img");
	                            if(data != null) {
	                                Bitmap bitmap = Methods.decodeBitmap(context, data);
	                                if(bitmap != null) {
	                                    if(getCachedBitmap(imageUrl) == null) {
	                                        cacheBitmap(imageUrl, bitmap);
	                                    }
	                                    rv.setImageViewBitmap(headClicked, bitmap);
	                                    // Calls onUpdate on this provider object, and that rebuild
	                                    // shows the new bitmap from the cache in every slot that
	                                    // uses this URL.
	                                    onUpdate(context, appWidgetManager, appWidgetIds);
	                                }
	                            }
	                        }
					 }
				}
				
				public INetResponse init(Context context1, String imageUrl1, RemoteViews rv1, int v, AppWidgetManager appWidgetManager1, int[] appWidgetIds1) {
				      context = context1;
				      imageUrl = imageUrl1;
				      rv = rv1; 
				      headClicked = v;
				      appWidgetManager = appWidgetManager1; 
				      appWidgetIds = appWidgetIds1;
				      return  this;
				}
            }.init(context, headUrl, rv, viewHead, appWidgetManager, appWidgetIds);
            // The URL is marked before the request, so other slots, or a rebuild that finishes
            // before the download, do not request the same avatar again.
            if(getRequestedUrl(headUrl) == null) {
                markUrlRequested(headUrl);
                ServiceProvider.loadUrlWithType(headUrl, iNetResponse, 1);
            }
        }
        // 若登陆则设置点击事件
        if (Variables.userId != 0L) {
            // 设置头像的点击事件
            Intent intentUser = new Intent(context, TerminalIndependenceActivity.class);
            intentUser.putExtra("the_show_fragment", getClassName(ProfileContentFragment.class));
            intentUser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Bundle bUser = new Bundle();
            bUser.putLong("uid", userId);
            bUser.putString("name", userName);
            // The action carries the current time so each PendingIntent differs from earlier ones.
            // Extras are not part of PendingIntent matching, and with flags 0 an equal
            // PendingIntent would keep the uid and name of whatever avatar was bound first. The view
            // id as request code keeps two bindings made within the same millisecond apart.
            intentUser.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"+System.currentTimeMillis());
            intentUser.putExtra("the_fragment_args", bUser);
            rv.setOnClickPendingIntent(headClicked, PendingIntent.getActivity(context, headClicked, intentUser, 0));

            // 设置主体背景的点击事件
            Intent intent = new Intent();
            Bundle b = new Bundle();
            // Chooses the body's target screen, extras and icon by type. Blog types pass
            // description as content. Photo and album types use the resolved share owner. Status
            // types pass the forwarded status text, and check-in types pass the place comment.
            switch(feedType) {
                case 102:
                	intent = new Intent(context, TerminalIndependenceActivity.class);
                    intent.putExtra("the_show_fragment", getClassName(ShareBlogContentFragment.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    b = new Bundle();
                    b.putLong("uid", userId);
                    b.putString("name", userName);
                    b.putLong("bid", sourceId);
                    b.putString("title", title);
                    b.putString("content", description);
                    b.putString("time", DateFormat.getRelativeTime(feedTime));
                    intent.putExtra("the_fragment_args", b);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_blog);
                    break;
                case 103:
                    // Shared photos open PhotoNew with the owner taken from share, forwarded
                    // status or attachment (in that order of override). The pid is the first
                    // attachment's media_id, or 0 when there is no attachment.
                    intent = new Intent(context, PhotoNew.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("userName", userName);
                    intent.putExtra("uid", shareOwnerId);
                    intent.putExtra("aid", shareSourceId);
                    intent.putExtra("owner_id", shareOwnerId);
                    intent.putExtra("owner_name", shareOwnerName);
                    intent.putExtra("pid", attachmentPid);
                    intent.putExtra("title", title);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_photo);
                    break;
                case 104:
                case 2009:
                    intent = new Intent(context, PhotosNew.class); 
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Reuses the Bundle created above the switch and copies it into top-level
                    // extras with putExtras, so PhotosNew does not read "the_fragment_args".
                    b.putLong("uid", shareOwnerId);
                    b.putString("userName", shareOwnerName);
                    b.putLong("aid", shareSourceId);
                    b.putString("albumName", title);
                    b.putInt("from", 0);
                    intent.putExtras(b);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_photo);
                    break;                
                case 107:
                	intent = new Intent(context,TerminalIndependenceActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("the_show_fragment", getClassName(BaseWebViewFragment.class));
                    Bundle b_report = new Bundle();
                    b_report.putString("titleLeft",Variables.applicationContext.getResources().getString(R.string.blog_content_fragment_middle_title));
                    b_report.putString("titleMiddle", title);
                    b_report.putString("url",shareUrl);
                    intent.putExtra("the_fragment_args",b_report);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_report);
                	break;
                case 110:
                case 2006:
                	intent = new Intent(context,TerminalIndependenceActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("the_show_fragment", getClassName(VideoShareCommentFragment.class));
                    Bundle b_video_report = new Bundle();
                    b_video_report.putString("share_url",shareUrl);
                    b_video_report.putLong("source_id",sourceId);
                    // The video screen gets the poster's userId as owner_id. The cover URL comes
                    // from the first attachment and video_url from the share, and either is null
                    // when its source is missing.
                    b_video_report.putLong("owner_id",userId);
                    b_video_report.putInt("video_support",video_support);
                    b_video_report.putString("title",title);
                    b_video_report.putString("coverUrl",attachmentUrl);
                    b_video_report.putString("video_url",blog_url);
                    b_video_report.putString("user_name",userName);
                    intent.putExtra("the_fragment_args",b_video_report);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_video_num);
                	break;
                case 501:
                	intent = new Intent(context, TerminalIndependenceActivity.class);
                	intent.putExtra("the_show_fragment", getClassName(ProfileContentFragment.class));
                	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                	b = new Bundle();
                	b.putLong("uid", userId);
                	b.putString("name", userName);
                	intent.putExtra("the_fragment_args", b);
                	//设置view的icon
                	rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_status_news);
                	break;
                case 502:
                case 2008:
                    intent = new Intent(context, TerminalIndependenceActivity.class);
                    intent.putExtra("the_show_fragment", getClassName(StatusCommentFragment.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    b = new Bundle();
                    b.putLong("uid", userId);
                    b.putLong("status_id", sourceId);
                    b.putString("user_name", userName);
                    b.putString("from_name", shareOwnerName);
                    b.putString("title", title);
                    // statusContent is "" rather than null when there is no forwarded status, so
                    // the comment screen always receives a string under "content".
                    b.putString("content", statusContent);
                    b.putLong("lbs_id", placeId);
                    b.putString("pid", placeId1);
                    if (placeName != null && !placeName.equals("")) { 
                        b.putString("place_name", placeName);
                    } else if (address != null && !address.equals("")) {
                        b.putString("address", address);
                    }
                    b.putLong("longitude", longitude);
                    b.putLong("latitude", latitude);
                    b.putString("time", DateFormat.getRelativeTime(feedTime));
                    intent.putExtra("the_fragment_args", b);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_status);
                    break;
                case 601:
                    intent = new Intent(context, TerminalIndependenceActivity.class);
                    intent.putExtra("the_show_fragment", getClassName(BlogContentFragment.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    b = new Bundle();
                    b.putLong("uid", userId);
                    b.putString("name", userName);
                    b.putLong("bid", sourceId);
                    b.putString("title", title);
                    b.putString("content", description);
                    b.putString("time", DateFormat.getRelativeTime(feedTime));
                    intent.putExtra("the_fragment_args", b);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_blog);
                    break;
                case 701:
                case 709:
                    intent = new Intent(context, PhotoNew.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Own photos use the item's source_id as album id and the first attachment's
                    // media_id as the photo id. Both come from the top-level item, not from share.
                    b.putLong("uid", userId);
                    b.putString("userName", userName);
                    b.putLong("aid", sourceId);
                    b.putString("albumName", title);
                    b.putLong("pid", attachmentPid);
                    b.putInt("from", 0);
                    intent.putExtras(b);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_photo);
                    break;
                case 1101:
                	intent = new Intent(context,TerminalIndependenceActivity.class);
                    intent.putExtra("the_show_fragment",getClassName(CheckInCommentFragment.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Bundle poiReport = new Bundle();
                    poiReport.putLong("ownerId",userId);
                    poiReport.putLong("sourceId",placeId);
                    // Check-ins and evaluations send the raw place comment, which can be null.
                    // This is separate from the title text, which has the comment appended for
                    // display.
                    poiReport.putString("content",content);
                    poiReport.putString("userName", userName);
                    poiReport.putString("poiName", placeName);
                    poiReport.putString("pid", placeId1);
                    poiReport.putLong("time", feedTime);
                    intent.putExtra("the_fragment_args",poiReport);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_report_check);
                	break;
                case 1104:
                	intent = new Intent(context,TerminalIndependenceActivity.class);
                	intent.putExtra("the_show_fragment",getClassName(EvaluationCommentFragment.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                	Bundle uPoi = new Bundle();
                	uPoi.putLong("ownerId",userId);
                	uPoi.putLong("sourceId",placeId);
                	uPoi.putString("content",content);
                	uPoi.putString("userName", userName);
                	uPoi.putString("poiName", placeName);
                	uPoi.putString("pid", placeId1);
                	uPoi.putLong("time", feedTime);
                	intent.putExtra("the_fragment_args",uPoi);
                	//设置view的icon
                	rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_report_check);
                	break;
                case 2003:
                	intent = new Intent(context, TerminalIndependenceActivity.class);
                    intent.putExtra("the_show_fragment", getClassName(ShareBlogContentFragment.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    b = new Bundle();
                    b.putLong("uid", userId);
                    b.putString("name", userName);
                    b.putLong("bid", sourceId);
                    b.putString("title", title);
                    b.putString("content", description);
                    b.putString("time", DateFormat.getRelativeTime(feedTime));
                    intent.putExtra("the_fragment_args", b);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_blog);
                    break;
                case 2004:
                    intent = new Intent(context, PhotoNew.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("userName", userName);
                    intent.putExtra("uid", shareOwnerId);
                    intent.putExtra("aid", shareSourceId);
                    intent.putExtra("owner_id", shareOwnerId);
                    intent.putExtra("owner_name", shareOwnerName);
                    intent.putExtra("pid", attachmentPid);
                    intent.putExtra("title", title);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_photo);
                    break;
                case 2005:
                	intent = new Intent(context,TerminalIndependenceActivity.class);
                    intent.putExtra("the_show_fragment", getClassName(BaseWebViewFragment.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Bundle b_shared_report = new Bundle();
                    b_shared_report.putString("titleLeft",Variables.applicationContext.getResources().getString(R.string.blog_content_fragment_middle_title));
                    b_shared_report.putString("titleMiddle", title);
                    b_shared_report.putString("url",shareUrl);
                    intent.putExtra("the_fragment_args",b_shared_report);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_report);
                	break;
                case 2012:
                    intent = new Intent(context, TerminalIndependenceActivity.class);
                    intent.putExtra("the_show_fragment", getClassName(BlogContentFragment.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    b = new Bundle();
                    b.putLong("uid", userId);
                    b.putString("name", userName);
                    b.putLong("bid", sourceId);
                    b.putString("title", title);
                    b.putString("content", description);
                    b.putString("time", DateFormat.getRelativeTime(feedTime));
                    intent.putExtra("the_fragment_args", b);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_blog);
                    break;
                case 2013:
                    intent = new Intent(context, PhotoNew.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    b.putLong("uid", userId);
                    b.putString("userName", userName);
                    b.putLong("aid", sourceId);
                    b.putString("albumName", title);
                    b.putLong("pid", attachmentPid);
                    b.putInt("from", 0);
                    intent.putExtras(b);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_photo);
                    break;
                case 2015:
                	intent = new Intent(context, TerminalIndependenceActivity.class);
                    intent.putExtra("the_show_fragment", getClassName(ProfileContentFragment.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    b = new Bundle();
                    b.putLong("uid", userId);
                    b.putString("name", userName);
                    intent.putExtra("the_fragment_args", b);
                    //设置view的icon
                    rv.setImageViewResource(viewDetailImage, R.drawable.ic_item_status_news);
                    break;
                // Types not listed leave the body without an icon or click target and return
                // before the PendingIntent is made. The avatar target above is already set.
                default :
                    return;
            }

            // 设置动态信息和分享信息的背景点击事件
            intent.setAction("com.meltavex.mobile.android.NEWS_WIDGET_PENDINGINTENT"+System.currentTimeMillis());
            // Using the body view id as request code, together with the time-stamped action, keeps
            // each slot's PendingIntent distinct. With flags 0 a matching one would be returned
            // with its old extras.
            rv.setOnClickPendingIntent(viewDetail, PendingIntent.getActivity(context, viewDetail, intent, 0));
        }
    } // bindFeedItem   
    
    // 错误信息输出
    private void showErrorMessage(String msg, RemoteViews rv) {
        // Turns the widget into a single message line: it hides slots 2 to 4, the lines and the
        // flush button, puts msg in slot 1's title and blanks slot 1's name and content. Any slot
        // 1 icon or click target already set stays in place.
        rv.setViewVisibility(R.id.widget_tab2, View.INVISIBLE);
        rv.setViewVisibility(R.id.widget_tab3, View.INVISIBLE);
        rv.setViewVisibility(R.id.widget_tab4, View.INVISIBLE);
        rv.setViewVisibility(R.id.widget_line2, View.INVISIBLE);
        rv.setViewVisibility(R.id.widget_line3, View.INVISIBLE);
        rv.setViewVisibility(R.id.widget_line4, View.INVISIBLE);
        rv.setViewVisibility(R.id.button_widget_flush, View.INVISIBLE);
        rv.setTextViewText(R.id.text_widget_title_tab1, msg);
        rv.setTextViewText(R.id.text_widget_name_tab1, "");
        rv.setTextViewText(R.id.text_widget_content_tab1, "");
    }
    
    // 从缓存取头像
    private static Bitmap getCachedBitmap(String imageUrl) {
        // Returns null on a miss, which callers treat as "needs loading". The raw map is cast to
        // Bitmap because only cacheBitmap writes to it.
        return (Bitmap)bitmapCache.get(imageUrl);
    }
    // 设定page事件
    private static void bindNavigationButtons(Context context, RemoteViews rv) {
        // Wires the next, previous and refresh buttons to broadcasts, with the same code that
        // onUpdate runs inline. Request code 0 and flags 0 give one shared PendingIntent per
        // action, which is also what onDisabled rebuilds to cancel the alarms.
        Intent nextIntent = new Intent(nextPageAction);
        PendingIntent nextActionIntent = PendingIntent.getBroadcast(context, 0, nextIntent, 0);
        rv.setOnClickPendingIntent(R.id.button_widget_page_next, nextActionIntent);

        Intent preIntent = new Intent(prePageAction);
        PendingIntent preActionIntent = PendingIntent.getBroadcast(context, 0, preIntent, 0);
        rv.setOnClickPendingIntent(R.id.button_widget_page_pre, preActionIntent);

        Intent freshIntent = new Intent(refreshAction);
        PendingIntent freshActionIntent = PendingIntent.getBroadcast(context, 0, freshIntent, 0);
        rv.setOnClickPendingIntent(R.id.button_widget_fresh, freshActionIntent);
    }
    // 当有数据的时候，显示View
    private static void showFeedViews(RemoteViews rv) {
        // Makes slots 2 to 4, their lines and the flush button visible again, the reverse of
        // hideFeedViews.
        rv.setViewVisibility(R.id.widget_tab2, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_tab3, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_tab4, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_line2, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_line3, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_line4, View.VISIBLE);
        rv.setViewVisibility(R.id.button_widget_flush, View.VISIBLE);
    }
    
    // 内存中头像的存储
    private static void cacheBitmap(String imageUrl, Bitmap bitmap) {
        // Size is bounded by clearing everything rather than evicting single entries. At 31
        // entries the next put empties the map first and leaves 1, so the map never holds more
        // than 31 bitmaps.
        if(bitmapCache.size() > 30) {
            bitmapCache.clear();
        }
        bitmapCache.put(imageUrl, bitmap);
    }
    
    // 未登陆时显示登陆提示
    private void showNotLoggedIn(Context context, RemoteViews rv) {
        // Shows the logged-out panel: the "0 / 0" label, the default icon, a tap on slot 1's body
        // that opens Login, and the "not logged in" message. onUpdate runs the same steps inline.
        rv.setTextViewText(R.id.text_widget_page_number_show, "0 / 0");
        rv.setImageViewResource(R.id.widget_tab_ico1, R.drawable.desktopwidget_index_icon);
        Intent intent = new Intent(context, Login.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        rv.setOnClickPendingIntent(R.id.button_widget_delıver1, pendingIntent);
        showErrorMessage(Variables.applicationContext.getResources().getString(R.string.DesktopWidget_notLog), rv);
    }
    
    // 图片地址的存储
    private static void markUrlRequested(String imageUrl) {
        // Uses the same clear-all bound as cacheBitmap, at most 31 entries. A clear lets URLs that
        // were requested earlier be requested again.
        if(urlCache.size() > 30) {
            urlCache.clear();
        }
        urlCache.put(imageUrl, imageUrl);
    }
    
    private static String getRequestedUrl(String imageUrl) {
        // A non-null result means a download for this URL was already started, whether or not it
        // succeeded.
        return (String)urlCache.get(imageUrl);
    }

    private static void emptyHook() {
    }
    
    /** widget删除时的处理函数  
     *   1.取消定时任务 
     *   2.清理数据结构
     */
    @Override
    public void onDisabled(Context context) {
        // Runs when the last instance of this widget is removed. It cancels both alarms, wipes the
        // widget's stored settings and drops the cached feed and images, so a widget added later
        // starts from an empty state.
        super.onDisabled(context);
        // The manager is fetched when the static field is null, for example in a new process, so
        // the cancel below still reaches alarms scheduled earlier.
        if(pageAlarm == null) pageAlarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if(refreshAlarm == null) refreshAlarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if(pageAlarm != null) {
            Intent nextIntent = new Intent(nextPageAction);
            // An intent with the same action and request code 0 matches the PendingIntent used to
            // schedule the alarm, because extras are ignored in that match. That is why the cancel
            // finds it.
            PendingIntent nextActionIntent = PendingIntent.getBroadcast(context, 0, nextIntent, 0);            
            pageAlarm.cancel(nextActionIntent);
            pageAlarm = null;
        }
        if(refreshAlarm  != null) {
            Intent refreshIntent = new Intent(refreshAction);
            PendingIntent refreshActionIntent = PendingIntent.getBroadcast(context, 0, refreshIntent, 0);  
            refreshAlarm.cancel(refreshActionIntent);
            refreshAlarm = null;
        }        
        // Clears the "widget_config_big" preferences, including the refresh interval read in
        // onReceive, so later instances fall back to the default interval.
        SharedPreferences preferences = context.getSharedPreferences("widget_config_big", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        edit.commit();        
        bitmapCache.clear();
        urlCache.clear();
        // A null feedItems makes the next refreshWidgetPage fetch again even if needsRefresh is
        // false.
        feedItems = null;
       
    }
    // 当第一次创建实例时，调用该方法
    @Override
    public void onEnabled(Context context) {
           // Does no setup of its own; alarms and data are created on demand by onUpdate and
           // onReceive.
           super.onEnabled(context);
    }
    //接受广播
    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag must be set before super.onReceive, because the base class sends the system
        // update broadcast straight to onUpdate, which then fetches a fresh list instead of
        // redrawing the cached one.
        if (intent != null && AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction()))
            needsRefresh = true;
        super.onReceive(context, intent);
        // A null intent gives a null action, and that leaves the method at the check below.
        String action = intent == null ? null : intent.getAction();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Each custom action changes the static page or refresh state and then calls onUpdate
        // while holding the lock on the manager object. widgetComponent supplies the ids of every
        // instance of this widget.
        synchronized(appWidgetManager) {
            
             if(action == null) 
                 return;
             if(action.equals(prePageAction))  {
                 // Going back from the first page wraps to the last. With 20 items that is max(0,
                 // 20 / 4 - 1) = 4. With fewer than 8 items the result is 0.
                 if(currentPage > 0) 
                     --currentPage;
                 else
                     currentPage = Math.max(0, (feedCount/itemsPerPage) - 1);
                 // Page turns reset requestFlag to 623, so a fetch triggered during this onUpdate
                 // does not carry the refresh value 624.
                 requestFlag = 623;
                 onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(widgetComponent));
             }
             else if(action.equals(nextPageAction)) {
                 // Going forward from the last page wraps to page 0. With 20 items pages 0 to 3
                 // step forward and page 4 goes back to 0. With fewer than 8 items the page stays
                 // 0.
                 if(currentPage < (feedCount/itemsPerPage) - 1) {
                     ++currentPage;                     
                 }   
                 else
                     currentPage = 0;
                 requestFlag = 623;
                 onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(widgetComponent));
             }
             else if(action.equals(refreshAction)) {  
                 // The first refresh in a process also schedules the repeating refresh. The alarm
                 // then sends this same action, which passes over this block because the field is
                 // already set.
                 if(refreshAlarm == null) {
                     SharedPreferences preferences = context.getSharedPreferences("widget_config_big", Context.MODE_PRIVATE);
                     // The stored value goes to setRepeating as milliseconds. The default
                     // 30*60*1000 is 1,800,000 ms, which is 30 minutes. A stored value of 0 or
                     // less schedules no alarm.
                     int minutes = preferences.getInt("widget_timer__big", 30*60*1000); 
                     if(minutes > 0) {
                         refreshAlarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                         Intent refreshIntent = new Intent(refreshAction);
                         PendingIntent refreshActionIntent = PendingIntent.getBroadcast(context, 0, refreshIntent, 0);
                         // RTC alarms fire by wall-clock time and do not wake a sleeping device.
                         // The first one fires one interval from now.
                         refreshAlarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + minutes, minutes, refreshActionIntent);
                     }                     
                 }
                 // Forces a fetch and restores feedCount to 20, which is passed to getFeedList.
                 // requestFlag 624 marks this fetch as coming from refresh.
                 needsRefresh = true;
                 feedCount = 20;
                 requestFlag = 624;
                 onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(widgetComponent));
             }
             else if(action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
                 // 删除时无需处理
             }
        } // synchronized
    }
   /**
    * 重要函数 
    * 更新函数，定时任务向这里发送消息
    * 进行页面更新 ，初始化面板
    * 设置页面点击事件 
    */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Schedules the automatic next-page broadcast once per process. 10*10000 is 100,000 ms, so
        // the page advances every 100 seconds, starting 100 seconds from now. Scheduling again
        // with an equal PendingIntent replaces the earlier alarm.
        if(pageAlarm == null) { // 每100秒自动翻页一次
            pageAlarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            Intent nextIntent = new Intent(nextPageAction);
            PendingIntent nextActionIntent = PendingIntent.getBroadcast(context, 0, nextIntent, 0);
            pageAlarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 10*10000, 10*10000, nextActionIntent);
            
        }
        // Each widget id gets its own fresh RemoteViews and updateAppWidget call, but the whole id
        // array goes to refreshWidgetPage so that a later network callback can redraw all of them.
        final int n = appWidgetIds.length;
        // Must be set before refreshWidgetPage and showErrorMessage, which read string resources
        // through Variables.applicationContext.
        Variables.applicationContext = context;
        // Variables is filled once when versionName is empty, so the shared app values exist even
        // when the widget runs before any activity has set them up.
        if(TextUtils.isEmpty(Variables.versionName)) {
            Variables.init(context);
        }
        
        for(int i = 0; i < n; ++i) {
            int appWidgetId = appWidgetIds[i];
            // A new RemoteViews starts from the layout defaults each time, so nothing from an
            // earlier page carries over. This is why empty or unknown slots can simply be left
            // unbound.
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_layout_big);
            
            //设置Button的点击事件
            Intent intent = new Intent(context, WelcomeScreen.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 0 and flags 0 let this launcher PendingIntent be reused for each widget
            // id and on each rebuild. The same intent also serves as the logged-out fallback for
            // the three buttons below.
            PendingIntent mainIntent = PendingIntent.getActivity(context, 0, intent, 0);
     
            // 设定LinearLayout的OnClick
            // 登陆时才打开发布、拍照和地点功能，否则打开欢迎页
            PendingIntent appInputIntent;
            // The login check uses Variables.userId, as bindFeedItem does; the later
            // feed/login-screen split uses Methods.loadDefaultAccount instead.
            if(Variables.userId != 0L) {
                //进入发布
                Intent intent2 = new Intent(context, InputPublisherActivity.class); 
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent2.setAction("pub_from_widget");
                     appInputIntent = PendingIntent.getActivity(context, 0, intent2, 0);
            }
            else {
                appInputIntent = PendingIntent.getActivity(context, 0, intent, 0);
            }
            
            PendingIntent cameraIntent;
            if(Variables.userId != 0L) {
                //进行拍照
                Intent intent3 = new Intent(context, RapidPubCamera.class); 
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent3.setAction("take_photos");
                cameraIntent = PendingIntent.getActivity(context, 0, intent3, 0);       
            }
            else {
                cameraIntent = PendingIntent.getActivity(context, 0, intent, 0);
            }
            
            PendingIntent poiIntent;
            if(Variables.userId != 0L) {
                //打开地点
                Intent intent4 = new Intent(context, DispatcherActivity.class); 
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent4.setAction(poiAction);
                poiIntent = PendingIntent.getActivity(context, 0, intent4, 0);      
            }
            else {
                poiIntent = PendingIntent.getActivity(context, 0, intent, 0);
            }
           
            rv.setOnClickPendingIntent(R.id.button_widget_back, mainIntent);
            rv.setOnClickPendingIntent(R.id.button_widget_publish, appInputIntent);
            rv.setOnClickPendingIntent(R.id.button_widget_camera, cameraIntent);
            rv.setOnClickPendingIntent(R.id.button_widget_geo, poiIntent);
            
            // Page and refresh buttons send broadcasts back to this provider. onReceive matches
            // them by action string, and onDisabled matches the same PendingIntents when it
            // cancels the alarms.
            Intent nextIntent = new Intent(nextPageAction);
            PendingIntent nextActionIntent = PendingIntent.getBroadcast(context, 0, nextIntent, 0);
            rv.setOnClickPendingIntent(R.id.button_widget_page_next, nextActionIntent);

            Intent preIntent = new Intent(prePageAction);
            PendingIntent preActionIntent = PendingIntent.getBroadcast(context, 0, preIntent, 0);
            rv.setOnClickPendingIntent(R.id.button_widget_page_pre, preActionIntent);

            Intent freshIntent = new Intent(refreshAction);
            PendingIntent freshActionIntent = PendingIntent.getBroadcast(context, 0, freshIntent, 0);
            rv.setOnClickPendingIntent(R.id.button_widget_fresh, freshActionIntent);     
            
            // 首先判断是否已经登陆,如是则加载数据，否则显示登陆界面
            if(Methods.loadDefaultAccount(context)) {
                // With an account loaded, the panel is either filled from feedItems or a fetch is
                // started. In the fetch case the views pushed right after show the page label and
                // buttons until the response triggers a redraw.
                refreshWidgetPage(context, appWidgetManager, appWidgetIds, rv);
            }
            else {
                //初始化面板
                rv.setTextViewText(R.id.text_widget_page_number_show, "0 / 0");
                // The logged-out panel puts the default icon in slot 1 and makes that slot's body
                // open Login. The message text is added by showErrorMessage below.
                rv.setImageViewResource(R.id.widget_tab_ico1, R.drawable.desktopwidget_index_icon);    
                
                Intent intent2 = new Intent(context, Login.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent2, 0);
                rv.setOnClickPendingIntent(R.id.button_widget_delıver1, pendingIntent);
                
                // Reads the message through Variables.applicationContext, which was set to the
                // current context earlier in this method.
                showErrorMessage(Variables.applicationContext.getResources().getString(R.string.DesktopWidget_notLog), rv);
            }
            // 更新widget
            appWidgetManager.updateAppWidget(appWidgetId, rv);    
       }
    }   

}
