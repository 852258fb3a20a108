/*
 * Handles the reply to the widget's feed-list request. A non-empty "feed_list" array replaces the
 * shared feed state kept in static fields of RapidPubWidget_small, and then the provider redraws.
 * An empty or missing list puts a fixed message on the captured views. Replies that are not JSON
 * objects, or that Methods.checkResponse rejects, change nothing.
 */
package com.meltavex.mobile.android.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class FeedListResponse implements INetResponse
{

	   FeedListResponse(RapidPubWidget_small widgetprovider, Context context1, AppWidgetManager appwidgetmanager, int ids[], RemoteViews remoteviews)
	    {
	        owner = widgetprovider;
	        context = context1;
	        manager = appwidgetmanager;
	        widgetIds = ids;
	        views = remoteviews;

	    }

	    @Override
	    public final void onResponse(INetRequest request, JsonValue result)
	    {
	        if ((result instanceof JsonObject))
	        {
	            JsonObject json = (JsonObject)result;
	            if (Methods.checkResponse(request, json))
	            {
	                JsonArray jarr = json.getJsonArray("feed_list");
	                if (jarr != null && jarr.size() > 0)
	                {
	                    // The page count becomes the number of items received, so paging wraps
	                    // after the last one: with 7 items and one item per page, the last page
	                    // index is 6.
	                    RapidPubWidget_small.pageSize = jarr.size();
	                    RapidPubWidget_small.feedItems = null;
	                    // Images and requested-URL marks from the old list are dropped, so the
	                    // heads of the new items are fetched again.
	                    RapidPubWidget_small.bitmapCache.clear();
	                    RapidPubWidget_small.requestedUrls.clear();
	                    RapidPubWidget_small.pageIndex = 0;
	                    RapidPubWidget_small.feedItems = new JsonObject[jarr.size()];
	                    jarr.copyInto(RapidPubWidget_small.feedItems);
	                    // Redrawing after the state is replaced lets loadFeedPage find feedItems
	                    // set and show page 0 instead of requesting again.
	                    owner.onUpdate(context, manager, widgetIds);
	                } else
	                {
	                    RapidPubWidget_small.setEmptyMessage("\u6CA1\u6709\u65B0\u9C9C\u4E8B", views);
	                    manager.updateAppWidget(widgetIds, views);
	                }
	            }
	        }
	    }

	    private Context context;
	    private AppWidgetManager manager;
	    private int widgetIds[];
	    private RemoteViews views;
	    private  RapidPubWidget_small owner;


}
