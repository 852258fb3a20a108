/*
 * Runs requests against the social network backend for clients bound to this service, and writes
 * the results to content providers and back to the caller. A client calls sendIntent with an
 * Intent whose action picks the request. A RenrenServiceRequestThread carries out each call, and
 * the answer returns as an Intent through IRenrenServiceCallback.onDone with a "result" extra and,
 * on failure, "error_msg". The static helpers each start one request through ServiceProvider and
 * finish their work inside an INetResponse listener when the reply arrives. onCreate loads the
 * default account into the shared static fields of Variables and ServiceProvider, which the
 * request thread later uses to log in. Shared state such as statusText, lastLoginCheckTime and
 * notificationManager is static, so all instances and threads see the same values.
 */
package com.meltavex.mobile.android.thirdparty;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.model.AccountModel;
import com.meltavex.mobile.android.news.NewsConstant;
import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.sonyericsson.EventStreamAccessor;
import com.meltavex.mobile.android.sonyericsson.EventStreamConstants.ProviderUris;
import com.meltavex.mobile.android.sonyericsson.EventStreamReceiver;
import com.meltavex.mobile.android.sonyericsson.LogoutActivity;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager.AccountInfo;

import java.util.Vector;

/**
 * Android service whose binder is the only entry point for clients; the static members also let
 * other code call the request helpers directly with a Context.
 */
public class RenrenService extends Service {
	/**
	 * Holds the last status text built by refreshStatus; a reply with no content leaves the
	 * previous value in place.
	 */
	public static String statusText = "";
	/**
	 * Epoch milliseconds of the last login attempt made by the request thread; starting at 0 makes
	 * the 12-hour check pass, so the first request always attempts a login.
	 */
	static long lastLoginCheckTime = 0;
	/**
	 * Assigned in onCreate; the cancel helpers read it directly, so they need the service to have
	 * been created first.
	 */
	static NotificationManager notificationManager;
	private RenrenAccountManager accountManager;
	/**
	 * currentIntent and callback hold the most recent request, and setRenrenAccountManagerrTask
	 * answers through them; a later sendIntent overwrites both, so that task answers whichever
	 * request came last.
	 */
	Intent currentIntent;
	IRenrenServiceCallback callback;
	private IRenrenService$Stub binder = new IRenrenService$Stub() {
		@Override
		public void sendIntent(final Intent intent,
				final IRenrenServiceCallback callback) throws RemoteException {
			// Both fields are stored before the thread starts, so a login success inside that
			// thread finds this request in them.
			currentIntent = intent;
			RenrenService.this.callback = callback;
			// Each call gets its own thread, so the binder call returns at once and several
			// requests can run at the same time.
			new RenrenServiceRequestThread(RenrenService.this, intent, callback,
					intent.getAction()).start();
		}
	};

	/**
	 * Cancels every id in pendingNews, then the four ids from notifyId down to notifyId - 3, then
	 * every id in cachedNews, and empties both lists; with notifyId 100 it cancels 100, 99, 98 and
	 * 97.
	 */
	void cancelNewsNotifications() {
		for (int i = 0; i < NewsConstant.pendingNews.size(); ++i) {
			notificationManager.cancel((Integer) NewsConstant.pendingNews.get(i));
		}
		NewsConstant.pendingNews.removeAllElements();
		for (int i = 0; i < 4; ++i) {
			notificationManager.cancel(Variables.notifyId - i);
		}
		for (int i = 0; i < NewsConstant.cachedNews.size(); ++i) {
			notificationManager.cancel((Integer) NewsConstant.cachedNews.get(i));
		}
		NewsConstant.cachedNews.removeAllElements();
	}

	/**
	 * Cancels only the ids queued in pendingNews and then clears that list.
	 */
	private static void cancelStatusNotifications() {
		for (int i = 0; i < NewsConstant.pendingNews.size(); ++i) {
			notificationManager.cancel((Integer) NewsConstant.pendingNews.get(i));
		}
		NewsConstant.pendingNews.removeAllElements();
	}

	/**
	 * Same as above, but for the ids held in cachedNews.
	 */
	private static void cancelFriendNotifications() {
		for (int i = 0; i < NewsConstant.cachedNews.size(); ++i) {
			notificationManager.cancel((Integer) NewsConstant.cachedNews.get(i));
		}
		NewsConstant.cachedNews.removeAllElements();
	}

	/**
	 * Cancels the four ids ending at Variables.notifyId, the same block that
	 * cancelNewsNotifications covers.
	 */
	private static void cancelAllNotifications() {
		for (int i = 0; i < 4; ++i) {
			notificationManager.cancel(Variables.notifyId - i);
		}
	}
	
	/**
	 * Uses a local manager from the given Context, so it works without onCreate; the id matches
	 * the one showNotification posts under.
	 */
	private static void cancelMainNotification(final Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(R.string.app_name);
	}

	private static void showDesktop(Context context) {
		Intent intent = new Intent(context, DesktopActivity.class);
		// NEW_TASK is required when starting an activity from a non-activity Context such as this
		// service; CLEAR_TOP reuses an existing DesktopActivity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	void stopNewsPush() {
		// Pending HTTP requests are cancelled first so that no reply arrives for the push service
		// after it stops.
		HttpProviderWrapper.getInstance().cancelAll();
		stopService(new Intent(this, NewsPushService.class));
	}

	// maps legacy feed type codes to current ones
	private static long convertType(long type) {
		// Codes without a branch come back unchanged; 30 and 31 both become 701, 51 maps to
		// itself, and 21 becomes 102.
		if (type == 10) {
			type = 502;
		} else if (type == 11) {
			type = 506;
		} else if (type == 20) {
			type = 601;
		} else if (type == 21) {
			type = 102;
		} else if (type == 30) {
			type = 701;
		} else if (type == 31) {
			type = 701;
		} else if (type == 32) {
			type = 103;
		} else if (type == 33) {
			type = 104;
		} else if (type == 51) {
			type = 51;
		}
		return type;
	}

	static void deliverResult(final Intent intent, final IRenrenServiceCallback callback){
		// With a null callback the result is dropped silently; a RemoteException from a client
		// that is gone is logged and not rethrown.
		if (callback != null){
			try {
				callback.onDone(intent);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	private static void showNotification(Context context, String text,
			int flags) {
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), DesktopActivity.class.getName());
		// Tapping the notification opens DesktopActivity; request code 0 and flags 0 mean repeated
		// calls share the same PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		String ticker = context.getString(R.string.app_name);
		Notification notification = new Notification(R.drawable.icon, ticker,
				System.currentTimeMillis());
		notification.setLatestEventInfo(context, ticker, text, contentIntent);
		// The caller's flags replace every flag on the notification, so ongoing or auto-cancel
		// behaviour comes entirely from the argument.
		notification.flags = flags;
		// Posting under the app_name id replaces any earlier notification from this method instead
		// of adding a new one.
		notificationManager.notify(R.string.app_name, notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Variables must be set up before the account fields below are written into it.
		Variables.init(this);
		accountManager = new RenrenAccountManager(this, null);
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Cursor cursor = null;
		try {
			// Reads the row marked isdefault = 1; if no such row exists, the read below throws,
			// the exception is logged, and the static fields keep their earlier values.
			cursor = this.getContentResolver().query(AccountModel.getInstance().getUri(), null,
					"isdefault = ? ",
					new String[] { "" + 1 }, null);
			cursor.moveToFirst();
			Variables.account = cursor.getString(cursor
					.getColumnIndex("account"));
			// pwd and sessionkey are stored XOR-transformed and are decoded here; srt_key, ticket
			// and the other columns are used exactly as stored.
			Variables.password = xorTransform(cursor.getString(cursor
					.getColumnIndex("pwd")));
			ServiceProvider.sessionKey = xorTransform(cursor.getString(cursor
					.getColumnIndex("sessionkey")));
			ServiceProvider.sessionSecret = cursor.getString(cursor
					.getColumnIndex("srt_key"));
			Variables.ticket = cursor.getString(cursor
					.getColumnIndex("ticket"));
			Variables.userId = cursor.getInt(cursor
					.getColumnIndex("uid"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * XORs each character with the same constant, so applying it twice returns the input and one
	 * function both encodes and decodes; null gives null and an empty string gives an empty
	 * string.
	 */
	private static String xorTransform(String text) {
		if (text == null) {
			return null;
		}
		char[] temp = text.toCharArray();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < temp.length; ++i) {
			int t = (temp[i] ^ 0x63);
			sb.append((char) t);
		}
		return sb.toString();
	}

	public static void refreshStatus(final Context context) {
		// Asks for page 1 with a count of 1 of the user's statuses, builds statusText from the
		// reply and writes it to the event stream source through updateCurrentStatus.
		ServiceProvider.getStatuses(Variables.userId, 1, 1,
				new INetResponse() {
					@Override
					public void onResponse(INetRequest request, JsonValue response) {
						if (response instanceof JsonObject) {
							JsonObject jsonStatus = (JsonObject) response;
							if (Methods.checkResponse(request, jsonStatus)) {
								JsonArray rs = jsonStatus
										.getJsonArray("status_list");
								// A non-empty status_list means the first entry is used; otherwise
								// the top-level object itself is read as the status.
								if (rs != null && rs.size() > 0) {
									JsonObject[] entries = new JsonObject[rs
											.size()];
									rs.copyInto(entries);
									String forward = entries[0]
											.getString("content");
									if (forward != null) {
										statusText = entries[0]
												.getString("content");
									}
									JsonObject origin = entries[0]
											.getJsonObject("origin");
									if (origin != null) {
										String originContent = origin.getString("content");
										// A forwarded status is shown as the user's text, a colon
										// and the original's text: "nice" forwarding "hello" gives
										// "nice: hello".
										statusText = forward
												+ ": " + originContent;
									}
								} else {
									String forward = jsonStatus
											.getString("content");
									if (forward != null) {
										statusText = jsonStatus
												.getString("content");
									}
									JsonObject origin = jsonStatus
											.getJsonObject("origin");
									if (origin != null) {
										String originContent = origin.getString("content");
										statusText = forward
												+ ": " + originContent;
									}
								}
								// Written whenever the reply passes checkResponse, even if neither
								// branch found content; in that case the previous statusText is
								// written again.
								updateCurrentStatus(context, statusText,
										System.currentTimeMillis());
							}
						}
					}
				}, false);
	}

	public static void checkLoginStatus(final Context context) {
		Intent intent = null;
		Cursor sessionKeyCursor = null;
		try {
			ContentResolver cr = context.getContentResolver();

			// Looks up this plugin's row by the plugin_key string resource.
			sessionKeyCursor = cr.query(ProviderUris.PLUGIN_URI,
					null, 
					"plugin_key = ? ",
					new String[] { context
							.getString(R.string.plugin_key) },
					null);
			// Column 1 equal to 0 opens LogoutActivity; an empty cursor or any other value opens
			// Login, which is told not to show the desktop afterwards.
			if (sessionKeyCursor.moveToFirst() && sessionKeyCursor.getInt(1) == 0) {
				intent = new Intent(context, LogoutActivity.class);
			} else {
				intent = new Intent(context, Login.class);
				intent.putExtra("showDesktopAfterLogin", false);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);					
			}
			// Any exception, including a failed query, is only logged, and no activity starts.
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sessionKeyCursor != null) {
				sessionKeyCursor.close();
			}
		}
	}

	public static void refreshNewsFeed(final Context context,
			final IRenrenServiceCallback callback) {
		final INetResponse listener = new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				// checkResponse decides success; on failure the server's error_msg is copied into
				// the result Intent before it is delivered.
				JsonObject ret = (JsonObject) response;
				Intent rst = new Intent();
				boolean ok = Methods.checkResponse(request, ret);
				if (!ok) {
					rst.putExtra("error_msg", ret.getString("error_msg"));
				}
				JsonArray rs = ret.getJsonArray("feed_list");
				// An empty or missing feed_list still leaves ok true, so the caller gets success
				// with nothing stored.
				if (ok && rs != null && rs.size() > 0) {
					JsonObject[] entries = new JsonObject[rs.size()];
					Vector<ContentValues> cvs = new Vector<ContentValues>();
					try {
						rs.copyInto(entries);
						// Entries are stored in the reverse of the reply's order. An exception
						// stops the loop and sets the result to false, but rows inserted before it
						// stay in the provider.
						for (int i = entries.length - 1; i >= 0; --i) {
							cvs.add(buildNewsFeedValues(context, entries[i]));
						}
					} catch (Exception e) {
						e.printStackTrace();
						ok = false;
					}
				}
				rst.putExtra("result", ok);
				RenrenService.deliverResult(rst, callback);
			}

		};
		// Requests page 1 with 30 items, restricted to the listed feed type codes.
		ServiceProvider
				.getFeedListDefault(
						"102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015",
						1, 30, 0, false, listener);
	}

	/**
	 * 从JsonObject对象中构建NewsFeed表所用的ContentValues对象
	 * 
	 * @param obj
	 *            JsonObject格式的数据
	 * @return ContentValues对象
	 */
	private static ContentValues buildNewsFeedValues(Context context,
			JsonObject obj) {
		// Fields missing from the entry come back as whatever JsonObject returns for an absent
		// key; every one of them is written into the row below.
		String origin_title = obj.getString("origin_title");
		long comment_count = obj.getLong("comment_count");
		String head_url = obj.getString("head_url");
		long newsId = obj.getLong("id");
		String userName = obj.getString("user_name");
		String txt = obj.getString("title");
		long time = obj.getLong("time");
		long source_id = obj.getLong("source_id");
		String prefix = obj.getString("prefix");
		long user_id = obj.getLong("user_id");
		long type = obj.getLong("type");
		long origin_type = obj.getLong("origin_type");
		String description = obj.getString("description");

		String img_url = null;
		String attachement_type = null;
		long attachement_media_id = 0;
		long attachement_owner_id = 0;
		String attachement_src = null;
		JsonArray attachement_list = obj.getJsonArray("attachement_list");
		// Only the first attachment is used; the loop breaks after reading it, so later
		// attachments are ignored.
		if (attachement_list != null && attachement_list.size() > 0) {
			JsonObject[] attachs = new JsonObject[attachement_list.size()];
			attachement_list.copyInto(attachs);
			for (int j = 0; j < attachs.length; ++j) {
				img_url = attachs[j].getString("url");
				attachement_type = attachs[j].getString("type");
				attachement_media_id = attachs[j].getLong("media_id");
				attachement_owner_id = attachs[j].getLong("owner_id");
				attachement_src = attachs[j].getString("src");
				break;
			}
		}

		// share info
		JsonObject shareObject = obj.getJsonObject("share");
		String share_url = null;
		String share_owner_name = null;
		long share_owner_id = 0;
		long share_source_id = 0;
		// Share fields stay 0 or null when the share object is missing or empty.
		if (shareObject!= null && shareObject.size() > 0) {
			if (shareObject != null && shareObject.size() > 0) {
				share_source_id = share_source_id = shareObject
						.getLong("source_id");
				share_owner_id = shareObject.getLong("owner_id");
				share_owner_name = shareObject.getString("owner_name");
				share_url = shareObject.getString("url");
			}
		}
		// place info
		JsonObject placeObject = obj.getJsonObject("place");
		long place_id = 0;
		String place_address = null;
		String place_pid = null;
		String place_pname = null;
		// Place fields stay 0 or null without a non-empty place object; place_pname is also needed
		// for the type 1101 text below.
		if (placeObject!= null && placeObject.size() > 0) {
			place_pname = placeObject.getString("pname");
			place_id = placeObject.getLong("id");
			place_pid = placeObject.getString("pid");
			place_address = placeObject.getString("address");
		}

		JsonObject statusForwardObject = obj.getJsonObject("status_forward");
		String status_forward_status = null;
		if (statusForwardObject != null && statusForwardObject.size() > 0) {
			status_forward_status = statusForwardObject.getString("status");
			// A forwarded status is appended to the title as "title:status" before the content is
			// built.
			txt += ":" + status_forward_status;
		}
		// build feed content
		String content = new String();
		// content is made of the share prefix resource for type 502, the prefix, the place name
		// for type 1101, and then the title; for example prefix "at ", place "Park" and title "hi"
		// give "at Parkhi".
		if (502 == type) {
			content += Variables.applicationContext.getResources().getString(R.string.news_feed_tab_share_prefix);
		}
		if (prefix != null) {
			content += prefix;
		}
		if (1101 == type && place_pname != null) {
			content += place_pname;
		}

		content += txt;

		ContentValues values = new ContentValues();
		// Latitude and longitude are always stored as 0.
		values.put("latitude", 0L);
		values.put("longitude", 0L);
		values.put("place_address", place_address);
		values.put("share_url", share_url);
		values.put("attachement_src", attachement_src);
		values.put("preview_content", description);
		values.put("attachement_media_id", attachement_media_id);
		values.put("attachement_owner_id", attachement_owner_id);
		values.put("attachement_type", attachement_type);
		values.put("pic_url", img_url);
		values.put("comment_count", comment_count);
		values.put("id", newsId);
		values.put("head_url", head_url);
		values.put("origin_title", origin_title);
		values.put("origin_type", origin_type);
		values.put("place_id", place_id);
		values.put("place_pid", place_pid);
		values.put("place_pname", place_pname);
		values.put("prefix", prefix);
		values.put("share_owner_id", share_owner_id);
		values.put("share_owner_name", share_owner_name);
		values.put("share_source_id", share_source_id);
		values.put("source_id", source_id);
		values.put("time", time);
		values.put("content", content);
		values.put("type", type);
		values.put("user_id", user_id);
		values.put("name", userName);
		// The row is inserted here, as each entry is built; the returned values are only collected
		// by the caller.
		context.getContentResolver().insert(RenrenProviderConstants$NewsFeed.CONTENT_URI, values);

		return values;
	}

	public static void refreshFriends(final Context context,
			final IRenrenServiceCallback callback) {
		// Same result shape as refreshNewsFeed: a "result" flag, plus error_msg when checkResponse
		// fails.
		final INetResponse listener = new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				JsonObject ret = (JsonObject) response;
				Intent rst = new Intent();
				boolean ok = Methods.checkResponse(request, ret);
				if (!ok) {
					rst.putExtra("error_msg", ret.getString("error_msg"));
				}
				JsonArray rs = ret.getJsonArray("friend_list");
				if (ok && rs != null && rs.size() > 0) {
					JsonObject[] entries = new JsonObject[rs.size()];
					try {
						rs.copyInto(entries);
						ContentValues values = null;
						// Each friend becomes one row with id, name and head image. A failure
						// part-way sets the result to false and keeps the rows already inserted.
						for (int i = entries.length - 1; i >= 0; --i) {
							long user_id = entries[i].getLong("user_id");
							String user_name = entries[i].getString("user_name");
							String user_image = entries[i]
									.getString("head_url");
							values = new ContentValues();
							values.put("user_id", user_id);
							values.put("user_name", user_name);
							values.put("user_image", user_image);
							context.getContentResolver().insert(RenrenProviderConstants$FriendsInfo.CONTENT_URI,
									values);
						}
					} catch (Exception e) {
						e.printStackTrace();
						ok = false;
					}
				}
				rst.putExtra("result", ok);
				RenrenService.deliverResult(rst, callback);
			}

		};
		// Asks for page 1 with up to 2000 friends of the current user.
		ServiceProvider.getFriends(Variables.userId, listener, 1, 2000, false);

	}

	public static void refreshNotifications(final Intent it,
			final IRenrenServiceCallback callback) {
		final INetResponse listener = new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				JsonObject jsonNotice = (JsonObject) response;
				// The answer is written into the caller's own Intent, so its original extras come
				// back alongside the new ones.
				if (Methods.checkResponse(request, jsonNotice)) {
					JsonArray rs = jsonNotice.getJsonArray("notice_list");
					if (rs != null && rs.size() > 0) {
						JsonObject[] entries = new JsonObject[rs.size()];
						try {
							rs.copyInto(entries);
							// The count is the number of notices, and the text is the title of the
							// last entry in the list; with an empty list neither extra is set, yet
							// the result is still true.
							it.putExtra("latest_notification_count",
									entries.length);
							it.putExtra("latest_notification_text",
									entries[entries.length - 1].getString("notice_title"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					it.putExtra("result", true);
					RenrenService.deliverResult(it, callback);
				} else {
					// 返回信息有误.
					it.putExtra("result", false);
					it.putExtra("error_msg", jsonNotice.getString("error_msg"));
					RenrenService.deliverResult(it, callback);
				}
			}

		};
		ServiceProvider
				.getNewsList(listener, "14,15,16,17,18,19,24,25,26,27,28,129,166");
	}

	public static void updateStatus(final Intent it,
			final IRenrenServiceCallback callback, final Context context) {
		String status = it.getStringExtra("status");
		// A missing status fails at once, without a network request, and the failure goes to the
		// same callback.
		if (status == null) {
			it.putExtra("result", false);
			it.putExtra("error_msg", "'status' missing");
			RenrenService.deliverResult(it, callback);
			return;
		}
		final INetResponse listener = new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				JsonObject jsonNotice = (JsonObject) response;
				if (Methods.checkResponse(request, jsonNotice)) {
					it.putExtra("result", true);
					// On success a toast is also shown, in addition to the delivered result.
					Methods.showToast(context.getString(R.string.new_desktop_dialog_update_success), true);
				} else {
					it.putExtra("result", false);
					it.putExtra("error_msg", jsonNotice.getString("error_msg"));
				}
				deliverResult(it, callback);
			}
		};
		ServiceProvider.setStatus(status, listener, null, false, null, 422);
	}

	public static void searchFriends(final Intent it,
			final IRenrenServiceCallback callback) {
		// name is required and empty counts as missing; page defaults to 1 and count to 10 when
		// the extras are absent.
		String name = it.getStringExtra("name");
		it.getStringExtra("condition");
		int page = it.getIntExtra("page", 1);
		int count = it.getIntExtra("count", 10);
		if (name == null || name.length() == 0) {
			it.putExtra("result", false);
			it.putExtra("error_msg", "'name' missing");
			RenrenService.deliverResult(it, callback);
			return;
		}
		final INetResponse listener = new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				JsonObject ret = (JsonObject) response;
				if (Methods.checkResponse(request, ret)) {
					it.putExtra("result", true);
					JsonArray entries = ret
							.getJsonArray("users");
					if (entries != null) {
						// Matching users are passed back as the raw JSON text of the users array,
						// not parsed into fields.
						it.putExtra("friend_list_json", entries.toString());
					}
				} else {
					it.putExtra("result", false);
					it.putExtra("error_msg", ret.getString("error_msg"));
				}
				deliverResult(it, callback);
			}

		};
		ServiceProvider
				.searchFriendsByName(name, listener, page, count, false);
	}

	public static void downloadImage(final Intent it,
			final IRenrenServiceCallback callback) {
		String url = it.getStringExtra("url");
		// An empty or missing url fails at once, without a request.
		if (url == null || url.length() == 0) {
			it.putExtra("result", false);
			it.putExtra("error_msg", "'url' missing");
			RenrenService.deliverResult(it, callback);
			return;
		}
		final INetResponse listener = new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				// For a reply that is not a JsonObject no extras are added, but the Intent is
				// still delivered.
				if (response instanceof JsonObject) {
					JsonObject ret = (JsonObject) response;
					if (Methods.checkResponse(request, ret)) {
						// On success the image bytes come back in the imgData extra of the
						// caller's Intent.
						byte[] img = ret.getBytes("img");
						if (img != null) {
							if (Methods.checkResponse(request, ret)) {
								it.putExtra("result", true);
								it.putExtra("imgData", img);
							} else {
								it.putExtra("result", false);
								it.putExtra("error_msg", ret.getString("error_msg"));
							}
						}
					} else {
						it.putExtra("result", false);
						it.putExtra("error_msg", ret.getString("error_msg"));
					}
				}
				RenrenService.deliverResult(it, callback);
			}
		};
		ServiceProvider.loadUrlWithType(url, listener, 1);
	}

	public static void uploadPhoto(final Intent it,
			final IRenrenServiceCallback callback) {
		byte[] imgData = it.getByteArrayExtra("imgData");
		String description = it.getStringExtra("description");
		// Image bytes are required; description is optional.
		if (imgData == null) {
			it.putExtra("result", false);
			it.putExtra("error_msg", "'imgData' missing");
			RenrenService.deliverResult(it, callback);
			return;
		}
		final INetResponse listener = new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				JsonObject ret = (JsonObject) response;
				if (Methods.checkResponse(request, ret)) {
					it.putExtra("result", true);
				} else {
					it.putExtra("result", false);
					it.putExtra("error_msg", ret.getString("error_msg"));
				}
				RenrenService.deliverResult(it, callback);
			}
		};
		if (description == null || description.length() == 0) {
			// Without a description the photo is named after the current timestamp with ".jpg"
			// appended.
			description = DateFormat.getTimestamp() + ".jpg";
		}
		ServiceProvider.uploadPhoto(imgData, 1, 362, 0, "", "", description, "", listener);
	}

	/** 手动同步：新鲜事与好友都写入 RenrenProvider */
	static void performManualSync(final Context context, final IRenrenServiceCallback callback) {
		// Each refresh delivers its own result, so the callback's onDone is called twice, once for
		// the feed and once for friends, in whatever order the replies arrive.
		refreshNewsFeed(context, callback);
		refreshFriends(context, callback);
	}

	/** 定时同步：新鲜事写入 RenrenProvider */
	static void performIntervalSync(final Context context, final IRenrenServiceCallback callback) {
		// Only the feed is refreshed, so the callback gets a single result.
		refreshNewsFeed(context, callback);
	}

	public static void refreshFeedList(final Context context) {
		// Sends the same feed request as refreshNewsFeed, but routes each entry through
		// buildDetailedFeedValues, which also feeds the event stream; it never calls checkResponse
		// and delivers no result to anyone.
		final INetResponse listener = new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				JsonObject ret = (JsonObject) response;
				final Intent rst = new Intent();
				JsonArray rs = ret.getJsonArray("feed_list");
				if (rs != null && rs.size() > 0) {
					JsonObject[] entries = new JsonObject[rs.size()];
					Vector<ContentValues> cvs = new Vector<ContentValues>();
					try {
						rs.copyInto(entries);
						// Entries are handled in reverse order; an exception ends the loop, and
						// earlier rows and events remain.
						for (int i = entries.length - 1; i >= 0; --i) {
							ContentValues cv = buildDetailedFeedValues(
									context, entries[i], entries.length);
							cvs.add(cv);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		};
		ServiceProvider
				.getFeedListDefault(
						"102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015",
						1, 30, 0, false, listener);
	}

	/**
	 * 从JsonObject对象中构建NewsFeed表所用的ContentValues对象
	 * 
	 * @param obj
	 *            JsonObject格式的数据
	 * @return ContentValues对象
	 */
	static ContentValues buildDetailedFeedValues(Context context, JsonObject obj, int size) {
		// Compared with buildNewsFeedValues, content holds the raw title, and the forwarded
		// status, video fields and event stream entry are stored separately.
		String origin_title = obj.getString("origin_title");
		long comment_count = obj.getLong("comment_count");
		long newsId = obj.getLong("id");
		String userName = obj.getString("user_name");
		String txt = obj.getString("title");
		long time = obj.getLong("time");
		long source_id = obj.getLong("source_id");
		String prefix = obj.getString("prefix");
		long user_id = obj.getLong("user_id");
		long type = obj.getLong("type");
		long origin_type = obj.getLong("origin_type");
		String description = obj.getString("description");

		// head_url is not read from the entry; it is built from a fixed image address with the
		// user_id appended.
		String head_url = "http://img.m.example:80/gn?op=resize&w=800&h=800&p="
				+ user_id;
		long attachement_owner_id = 0;
		long attachement_media_id = 0;
		String attachement_type = null;
		String img_url = null;
		String attachement_src = null;
		JsonArray attachement_list = obj.getJsonArray("attachement_list");
		if (attachement_list != null && attachement_list.size() > 0) {
			JsonObject[] attachs = new JsonObject[attachement_list.size()];
			attachement_list.copyInto(attachs);
			for (int j = 0; j < attachs.length; ++j) {
				img_url = attachs[j].getString("url");
				attachement_type = attachs[j].getString("type");
				attachement_media_id = attachs[j].getLong("media_id");
				attachement_owner_id = attachs[j].getLong("owner_id");
				attachement_src = attachs[j].getString("src");
				break;
			}
		}

		JsonObject shareObject = obj.getJsonObject("share");
		long share_source_id = 0;
		long share_owner_id = 0;
		String share_owner_name = null;
		String share_url = null;
		int video_support = 0;
		String video_url = null;
		if (shareObject!= null && shareObject.size() > 0) {
			if (shareObject != null && shareObject.size() > 0) {
				share_source_id = shareObject.getLong("source_id");
				share_owner_id = shareObject.getLong("owner_id");
				share_owner_name = shareObject.getString("owner_name");
				share_url = shareObject.getString("url");
				// The video fields are read only from a non-empty share object and otherwise stay
				// 0 and null.
				video_support = (int) shareObject.getLong("video_support");
				video_url = shareObject.getString("video_url");
			}
		}

		JsonObject placeObject = obj.getJsonObject("place");
		long place_id = 0;
		String place_pid = null;
		String place_pname = null;
		String place_address = null;
		if (placeObject!= null && placeObject.size() > 0) {
			place_pname = placeObject.getString("pname");
			place_id = placeObject.getLong("id");
			place_pid = placeObject.getString("pid");
			place_address = placeObject.getString("address");
		}
		JsonObject statusForwardObject = obj.getJsonObject("status_forward");
		String status_forward_status = null;
		if (statusForwardObject != null && statusForwardObject.size() > 0) {
			status_forward_status = statusForwardObject.getString("status");
		}
		ContentValues values = new ContentValues();
		values.put("latitude", 0L);
		values.put("longitude", 0L);
		values.put("place_address", place_address);
		values.put("share_url", share_url);
		values.put("attachement_src", attachement_src);
		values.put("preview_content", description);
		values.put("attachement_media_id", attachement_media_id);
		values.put("attachement_owner_id", attachement_owner_id);
		values.put("attachement_type", attachement_type);
		values.put("pic_url", img_url);
		values.put("comment_count", comment_count);
		values.put("id", newsId);
		values.put("head_url", head_url);
		values.put("origin_title", origin_title);
		values.put("origin_type", origin_type);
		values.put("place_id", place_id);
		values.put("place_pid", place_pid);
		values.put("place_pname", place_pname);
		values.put("prefix", prefix);
		values.put("share_owner_id", share_owner_id);
		values.put("share_owner_name", share_owner_name);
		values.put("share_source_id", share_source_id);
		values.put("source_id", source_id);
		values.put("time", time);
		values.put("content", txt);
		values.put("type", type);
		values.put("user_id", user_id);
		values.put("name", userName);
		values.put("status_forward_status",
				status_forward_status);
		values.put("video_support", video_support);
		values.put("video_url", video_url);
		String timescapeTitle = new String(), timescapeContent = new String();
		// The event title is the user name, a space, the share prefix for types 502 and 2008, then
		// the prefix. For type 1101 with name "Ann", prefix "checked in at " and place "Park", the
		// title is "Ann checked in at " and the content is "Park".
		timescapeTitle = userName + " ";
		if (type == 502 || type == 2008) {
			timescapeTitle += Variables.applicationContext.getResources().getString(
					R.string.news_feed_tab_share_prefix);
		}
		if (prefix != null) {
			timescapeTitle += prefix;
		}
		// Place types use the place name as content; otherwise a forwarded status gives
		// "title:status", and plain entries give the title alone.
		if (type == 1101 || type == 1104) {
			timescapeContent = place_pname;
		} else if(status_forward_status != null) {
			timescapeContent = txt + ":" + status_forward_status;
		} else {
			timescapeContent = txt;
		}
		String sourceId = String.valueOf(user_id);
		// The row Uri returned by the insert carries the new row id in its second path segment,
		// which becomes the event's key below.
		Uri row = context.getContentResolver().insert(RenrenProviderConstants$NewsFeed.CONTENT_URI, values);
		// Events and friend records go to the event stream only when timescapeEnabled is set and
		// the parsed row id is positive. A parse failure here propagates to the caller's catch and
		// ends the loop.
		if (EventStreamReceiver.timescapeEnabled) {
			long id = Long.parseLong(row.getPathSegments().get(1));
			if (id > 0) {
				EventStreamAccessor.insertEvent(context, timescapeTitle,
						timescapeContent, time, sourceId, Long.toString(id),
						head_url);
				EventStreamAccessor.addOrUpdateFriend(context,
						String.valueOf(user_id), head_url, userName, null);
			}
		}
		return values;

	}

	public static void updateCurrentStatus(Context context, String status,
			long currentTimeInMillis) {
		ContentValues values = new ContentValues();
		values.put("current_status",
				status);
		values.put("status_timestamp",
				currentTimeInMillis);
		// A null selection means the status and timestamp are written to every row under
		// SOURCE_URI.
		context.getContentResolver().update(ProviderUris.SOURCE_URI,
				values, null, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * Passes the logged-in account to the account manager on a background thread, then answers the
	 * service's current request with success.
	 */
	static class setRenrenAccountManagerrTask extends AsyncTask<Object, Object, Object> {

		private RenrenService service;

		setRenrenAccountManagerrTask(RenrenService service) {
			this.service = service;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return setDefaultAccount();
		}
		
		@Override
		protected void onPostExecute(Object result) {
			onDone();
		}
		
		private Void setDefaultAccount() {
			// Uses the account and password from Variables as they stand when the task runs.
			service.accountManager.setDefaultAccount2(new AccountInfo(Variables.account, Variables.password));
			return null;
		}
		
		private void onDone() {
			// Runs on the main thread after doInBackground and reads currentIntent and callback at
			// that moment, not when the task was created.
			service.currentIntent.putExtra("result", true);
			RenrenService.deliverResult(service.currentIntent, service.callback);
			return;
		}
	}

}
