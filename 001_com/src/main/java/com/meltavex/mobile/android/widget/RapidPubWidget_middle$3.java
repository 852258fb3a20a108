/*
 * Handles the reply to a head-image request made while drawing a feed slot. The decoded image is
 * cached under its URL and set on the slot's head view in the captured views. Then every widget is
 * redrawn through onUpdate, which now finds the head in the cache.
 */
package com.meltavex.mobile.android.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class RapidPubWidget_middle$3 implements INetResponse {

    /**
     * Keeps the views, the head view id of slot 0, 1 or 2, the manager and the widget ids of the
     * draw that asked for the image.
     */
    RapidPubWidget_middle$3(RapidPubWidget_middle widget_middle, Context context, String url, RemoteViews remoteviews, int i, AppWidgetManager appwidgetmanager, 
            int appWidgetIds[]){
        widget = widget_middle;
        imageContext = context;
        imageUrl = url;
        targetViews = remoteviews;
        targetViewId = i;
        widgetManager = appwidgetmanager;
        widgetIds = appWidgetIds;
    }

	@Override
	public final void onResponse(INetRequest inetrequest, JsonValue jsonvalue) {
		JsonObject jsonobject;
		// Non-object replies, rejected replies, missing bytes and failed decodes all end the call
		// with no redraw.
		if(!(jsonvalue instanceof JsonObject))
			return;
		jsonobject = (JsonObject)jsonvalue;
		if(!Methods.checkResponse(inetrequest, jsonobject))
			return;
		byte data[] = jsonobject.getBytes("img");
		if(data != null)
		{
			Bitmap bitmap = Methods.decodeBitmap(imageContext, data);
			if(bitmap != null)
			{
			    if(RapidPubWidget_middle.getCachedBitmap(imageUrl) == null) {
                    RapidPubWidget_middle.cacheBitmap(imageUrl, bitmap);
                }
				targetViews.setImageViewBitmap(targetViewId, bitmap);
				// onUpdate builds new views, and the head is drawn from the cache there, so the
				// image must be cached before this call.
				// Holds the manager, as onReceive does for paging, so a page turned meanwhile is drawn last.
				synchronized (widgetManager) {
					widget.onUpdate(imageContext, widgetManager, widgetIds);
				}
			}
		}
	}

	private Context imageContext;
	private String imageUrl;
	private int targetViewId;
	private RemoteViews targetViews;
	private AppWidgetManager widgetManager;
	private int widgetIds[];
	private RapidPubWidget_middle widget;
}
