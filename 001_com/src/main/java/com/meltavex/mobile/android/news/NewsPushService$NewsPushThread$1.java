/*
 * Handles the reply to the push thread's news request. When the reply holds a non-empty news_list,
 * it saves the list through NewsPushService.saveNewsList and posts a notification for each item
 * the user's settings allow. It then broadcasts the raw list together with the two counters that
 * saveNewsList filled. Those counters, friendRequestCount and newsCount, are static fields of the
 * service, and this handler clears them once they are sent.
 */
package com.meltavex.mobile.android.news;

import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Calendar;

class NewsPushService$NewsPushThread$1 implements INetResponse {
	
	private NewsPushService$NewsPushThread thread;
	
	NewsPushService$NewsPushThread$1(NewsPushService$NewsPushThread thread) {
    	this.thread = thread;
    }
	
	@Override
	public final void onResponse(INetRequest request, JsonValue response) {
		if (response instanceof JsonObject) {
			JsonArray newsJsonArray = ((JsonObject) response).getJsonArray("news_list");
			if (newsJsonArray != null) {
				int newsCount = newsJsonArray.size();
				if (newsCount > 0) {
					// Saving runs first so that newsCount and friendRequestCount already include
					// this batch when the broadcast intent is built below.
					NewsPushService.saveNewsList(newsJsonArray, thread.service, true);
					for (int i = 0; i < newsCount; i++) {
						// The first element of the item's id array becomes the notification id;
						// the cast to int keeps only the low 32 bits of the parsed long.
						JsonNum idJsonNum = (JsonNum)((JsonObject)newsJsonArray.get(i)).getJsonArray("id").get(0);
						JsonObject newsItemJson = (JsonObject) newsJsonArray.get(i);
						if (NewsPushService.settings != null && NewsPushService.settings.getBoolean("bt_notify", true)) {
							// With sleep mode on, which is the default, notifications appear only
							// when the hour of day is above 7. For example, hour 7 stays silent
							// and hour 8 notifies.
							if(NewsPushService.settings.getBoolean("bt_notify_sleep_mode", true)) {
								Calendar cal = Calendar.getInstance();
								int startHour = cal.get(Calendar.HOUR_OF_DAY);
								if(startHour > 7) {
									// Items of type 24 and 25 are still saved and broadcast but
									// never get a notification.
									if (newsItemJson.getNum("type") != 24 && newsItemJson.getNum("type") != 25) {
										thread.service.showNotification((JsonObject) newsJsonArray.get(i), (int)Long.parseLong(idJsonNum.toString()));
									}
								}
							} else {
								if (newsItemJson.getNum("type") != 24 && newsItemJson.getNum("type") != 25) {
									thread.service.showNotification((JsonObject) newsJsonArray.get(i), (int)Long.parseLong(idJsonNum.toString()));
								}
							}
						}
					}
					Intent intent = new Intent();
					intent.putExtra("news_push_list_data", newsJsonArray.toJsonString());
					intent.putExtra("from", "news_push_service");
					// Each counter is copied into the intent and then reset, so a broadcast
					// reports only what was counted since the last broadcast that carried it.
					if(NewsPushService.friendRequestCount >0){
						intent.putExtra("fromFriendsReques","yes");
						intent.putExtra("countFriends", NewsPushService.friendRequestCount);
						NewsPushService.friendRequestCount = 0;
					} else {
						intent.putExtra("fromFriendsReques","no");
					}
					if(NewsPushService.newsCount > 0){
						intent.putExtra("newsCountAdd", "yes");
						intent.putExtra("newsCount", NewsPushService.newsCount);
						NewsPushService.newsCount = 0;
					} else {
						intent.putExtra("newsCountAdd", "no");
					}
					intent.setAction("com.meltavex.mobile.android.desktop.newspush");
					thread.service.sendBroadcast(intent);
				}
			}
		}
	}
};
