/*
 * Receives a head image for the item being shown. The decoded bitmap goes into the shared cache if
 * that URL has none yet, is set on the captured views, and then the provider redraws all the given
 * widget ids. The redraw builds fresh views, which read the image from the cache.
 */
package com.meltavex.mobile.android.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class HeadImageResponse implements INetResponse {

	    HeadImageResponse(RapidPubWidget_small widgetprovider, Context context1, String s, RemoteViews remoteviews, AppWidgetManager appwidgetmanager, int ids[])
	    {
	        owner = widgetprovider;
	        context = context1;
	        imageUrl = s;
	        views = remoteviews;
	        manager = appwidgetmanager;
	        widgetIds = ids;
	    }

	    @Override
	    public final void onResponse(INetRequest request, JsonValue result)
	    {
	        if (result instanceof JsonObject)
	        {
	            JsonObject json = (JsonObject)result;
	            if (Methods.checkResponse(request, json))
	            {
	                byte buffer[] = json.getBytes("img");
	                if (buffer != null)
	                {
	                    Bitmap bNew = Methods.decodeBitmap(context, buffer);
	                    if (bNew != null)
	                    {
	                        // Only the first bitmap stored for a URL stays cached; a later decode
	                        // of the same URL is still drawn here but not cached.
	                        if (RapidPubWidget_small.getCachedBitmap(imageUrl) == null)
	                        {
	                            RapidPubWidget_small.cacheBitmap(imageUrl, bNew);
	                        }
	                        views.setImageViewBitmap(R.id.rapid_pub_widget_item_icon1, bNew);
	                        // Nothing is redrawn when the reply carries no "img" bytes or they
	                        // fail to decode, so the icon keeps whatever it showed.
	                        owner.onUpdate(context, manager, widgetIds);
	                    }
	                }
	            }
	        }
	    }

	    private Context context;
	    private String imageUrl;
	    private RemoteViews views;
	    private AppWidgetManager manager;
	    private int widgetIds[];
	    private  RapidPubWidget_small owner;
	}
