/*
 * Handles the reply to the widget's feed-list fetch. A non-empty feed_list becomes the shared page
 * state of RapidPubWidget_middle, and every widget id is redrawn from it. A missing or empty list
 * shows a message instead.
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

class RapidPubWidget_middle$1
	implements INetResponse
{

	/**
	 * Holds the provider, context, manager, ids and views of the draw that started the fetch, so
	 * the reply acts on those same widgets.
	 */
	RapidPubWidget_middle$1(RapidPubWidget_middle widget_middle, Context context, AppWidgetManager appWidgetmanager, int appWidgetIds[], RemoteViews remoteviews)
	{
		widget = widget_middle;
		widgetContext = context;
		widgetManager = appWidgetmanager;
		widgetIds = appWidgetIds;
		widgetViews = remoteviews;
	}

	@Override
	public final void onResponse(INetRequest inetrequest, JsonValue jsonvalue)
	{
		// Replies that are not JSON objects, or that are rejected, return without touching the
		// widgets.
		if(!(jsonvalue instanceof JsonObject))
			return;
		JsonObject jsonobject = (JsonObject)jsonvalue;
		if(!Methods.checkResponse(inetrequest, jsonobject))
			return;
		JsonArray jsonarray = jsonobject.getJsonArray("feed_list");
		if(jsonarray != null && jsonarray.size() > 0)
		{
			// The new list replaces the old one whole, and the page count follows its length: 7
			// items give 7 / 3 = 2 pages. The page goes back to 0, and both head caches are
			// emptied.
			RapidPubWidget_middle.itemCount = jsonarray.size();
			RapidPubWidget_middle.feedItems = null;
			RapidPubWidget_middle.bitmapCache.clear();
			RapidPubWidget_middle.requestedUrls.clear();
			RapidPubWidget_middle.pageIndex = 0;
			RapidPubWidget_middle.feedItems = new JsonObject[jsonarray.size()];
			jsonarray.copyInto(RapidPubWidget_middle.feedItems);
			// Redraws every widget from the new list, starting at page 0.
			// Holds the manager, as onReceive does for paging, so a page turned meanwhile is drawn last.
			synchronized (widgetManager) {
				widget.onUpdate(widgetContext, widgetManager, widgetIds);
			}
			return;
		} else
		{
			widget.showMessage("\u6CA1\u6709\u65B0\u9C9C\u4E8B", widgetViews);
			widgetManager.updateAppWidget(widgetIds, widgetViews);
			return;
		}
	}

	private Context widgetContext;
	private AppWidgetManager widgetManager;
	private int widgetIds[];
	private RemoteViews widgetViews;
	private RapidPubWidget_middle widget;
}
