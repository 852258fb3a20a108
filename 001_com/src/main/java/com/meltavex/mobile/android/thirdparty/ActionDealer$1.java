/*
 * Runs one third-party command request on its own thread. If the account is not in memory, it
 * first reloads the default account and session fields from the account provider. With no account
 * it broadcasts a login failure. Otherwise it starts a fresh login when the session key is missing
 * or the last login attempt is over twelve hours old, then dispatches on the action string to the
 * matching ActionDealer helper. State shared with the rest of the app lives in static fields of
 * Variables, ServiceProvider and ActionDealer, and ActionDealer.lastId is also shared between
 * concurrent worker threads.
 */
package com.meltavex.mobile.android.thirdparty;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.model.AccountModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Variables;

final class ActionDealer$1 extends Thread {
	/**
	 * Put under the "id" extra of the failure intent and passed to the id-based fetch helpers, so
	 * replies can be matched to their request.
	 */
	private long requestId;
	/**
	 * Package-visible so the login listener can broadcast through the same context.
	 */
	final Context context;
	private String action; 
	/**
	 * The caller's intent: its extras carry the command parameters, and some branches reuse it as
	 * the reply or as an activity launch intent.
	 */
	private Intent intent;

	ActionDealer$1(long requestId, Context context, String action,
			Intent intent){
		this.requestId = requestId;
		this.context = context;
		this.action = action;
		this.intent = intent;
	}
	
	@Override
	public final void run() {
        // Built up front so that both the no-account branch and the login listener report failure
        // with the request id attached.
        Intent failIntent = new Intent();
        failIntent.putExtra("id", requestId);
		
		// Credentials are held only in static fields, so when they are absent they are reloaded
		// from the row flagged as default in the account provider.
		if (Variables.account == null || Variables.password == null) {
			Cursor cursor = null;
			try {
				Variables.init(context);
				ContentResolver cResolver = context.getContentResolver();

				cursor = cResolver.query(AccountModel.getInstance()
								.getUri(), null, "isdefault = ? ",
								new String[] { "1" }, null);
				// With no default row the cursor is empty and the reads below throw, as they do
				// when the query returns null; the catch swallows either case, and the second null
				// check then reports the failure.
				cursor.moveToFirst();
				Variables.account = cursor.getString(cursor
								.getColumnIndex("account"));

				// The password and session key columns pass through ActionDealer.xorString before
				// use, while the secret, ticket and uid are taken as stored.
				Variables.password = ActionDealer.xorString(cursor
						.getString(cursor.getColumnIndex("pwd")));

				ServiceProvider.sessionKey = ActionDealer.xorString(cursor
						.getString(cursor
								.getColumnIndex("sessionkey")));
				ServiceProvider.sessionSecret = cursor
						.getString(cursor
								.getColumnIndex("srt_key"));

				Variables.ticket = cursor
						.getString(cursor
								.getColumnIndex("ticket"));

				Variables.userId = cursor.getInt(cursor
						.getColumnIndex("uid"));

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing in finally releases the cursor even when a column read fails halfway.
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		// 账号仍为空则返回登录失败；session key为空或过期则自动登录
		if (Variables.account == null || Variables.password == null) {
			failIntent
					.putExtra("result", false);
			failIntent.putExtra("error_msg",
					"Need to log in");
			failIntent
					.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_LOG_FAIL");
			context.sendBroadcast(failIntent);

		} else {
			boolean needLogin;
			// Locking on the class makes the check and the update of ActionDealer.lastId a single
			// step, so among worker threads arriving together only the first one decides to log
			// in.
			synchronized (ActionDealer.class) {
				needLogin = ServiceProvider.sessionKey == null
						|| System.currentTimeMillis() > (ActionDealer.lastId + 12 * 60 * 60 * 1000);
				if (needLogin) {
					// Recorded before the login starts, so the twelve-hour window counts from the
					// attempt, not from its success.
					ActionDealer.lastId = System.currentTimeMillis();
				}
			}
			if (needLogin) {
				
                ActionDealer$1$1 listener = new ActionDealer$1$1(this, failIntent);

				// Empty strings pass the null check above but skip the login here, and the command
				// below is still dispatched.
				if (!TextUtils.isEmpty(Variables.account)
						&& !TextUtils.isEmpty(Variables.password)) {
					ServiceProvider.login(Variables.account, Variables.password,
							0, null, context,
							listener);
				}
			}
			// 执行各种命令
			if (action.equals("com.meltavex.mobile.android.thirdparty.action.NEWSFEED_REFRESH")) {
				int count = intent
						.getIntExtra("count", 30);
				// Caps the page size at 50 with a default of 30: a request for 80 fetches 50, one
				// for 20 fetches 20, and a missing extra fetches 30.
				if (count > 50) {
					count = 50;
				} else {
					count = intent
							.getIntExtra("count", 30);
				}
				// Pages default to 1 when the caller gives none.
				int page = intent.getIntExtra("page", 1);
				new StringBuilder().append("Request ").append(count)
						.append(" feeds").toString();
				new StringBuilder().append("Request ").append(page)
						.append(" feeds page").toString();
				ActionDealer.fetchFeedPage(context, this.requestId, page, count);
				System.out.println("刷新新鲜事");
			} else if (action.equals("com.meltavex.mobile.android.thirdparty.action.FRIEND_REFRESH")) {
				ActionDealer.fetchFriendList(context, this.requestId);
				System.out.println("刷新好友");
			}else if(action.equals("com.meltavex.mobile.android.thirdparty.action.PHOTO_UPLOAD")){
				String aid = intent.getStringExtra("aid");
				ActionDealer.uploadPhoto(context, intent, aid);   
				System.out.println("上传照片");
				                               
			} else if (action.equals("com.meltavex.mobile.android.thirdparty.action.FRIEND_BIRTH")) {
				ActionDealer.fetchBirthdayNews(context, this.requestId);
				System.out.println("好友生日");
			} else if (action.equals("com.meltavex.mobile.android.thirdparty.action.NOTIFICATION_REFRESH")) {
				ActionDealer.refreshNotifications(context, this.requestId);
				System.out.println("通知");
			} else if (action.equals("com.meltavex.mobile.android.thirdparty.action.STATUS_UPDATE")) {
				ActionDealer.updateStatus(context, intent);
				System.out.println("发布状态");
			} else if (action.equals("com.meltavex.mobile.android.thirdparty.action.PHOTO_GET")){
				ActionDealer.getPhoto(context, intent);
			} else if (action.equals("com.meltavex.mobile.android.thirdparty.action.PHOTO_ADD_TAG")){
				ActionDealer.addPhotoTag(context, intent);
			} else if (action.equals("com.meltavex.mobile.android.thirdparty.action.SHARE_LINK")){
				ActionDealer.shareLink(context, intent);
			} else if (action.equals("com.meltavex.mobile.android.thirdparty.action.PUBLISH_FEED")){
				ActionDealer.publishFeed(context, intent);
			} else if (action.equals("com.meltavex.mobile.android.thirdparty.action.FRIEND_SEARCH")) {
				ActionDealer.searchFriends(context, intent);
			} else if (action.equals("com.meltavex.mobile.android.thirdparty.action.GET_PHOTOS")){
				ActionDealer.getPhotos(context, intent);
			} else if (action.equals("com.meltavex.mobile.android.thirdparty.action.GET_PHOTO_COMMENTS")){
				ActionDealer.getPhotoComments(context, intent);
			} else if(action.equals("com.meltavex.mobile.android.thirdparty.action.ADD_PHOTO_COMMENT")){
				ActionDealer.addPhotoComment(context, intent);
			} else if (action.equals("com.meltavex.mobile.android.thirdparty.action.DELETE_PHOTO")){
				ActionDealer.deletePhoto(context, intent);
			} else if (action.equals("com.meltavex.mobile.android.thirdparty.action.RESOLVE_URL")) {
				ActionDealer.resolveUrl(context, intent, true);
			} else if(action.equals("com.meltavex.mobile.android.thirdparty.action.FRIEND_LAST_NEWS")) {
				long id = 0;
				// A missing or non-numeric uid makes Long.valueOf throw, and the thread then
				// returns without broadcasting anything.
				String sid = intent.getStringExtra("uid");
				try {
					id = Long.valueOf(sid);
				} catch(Exception e) {
					return;
				}
				ActionDealer.fetchFeedAfter(context, this.requestId, id);
			} else if(action.equals("com.meltavex.mobile.android.thirdparty.action.GET_COUNT_NEWS")) {
				int count;
				// Same clamping as the feed refresh but with a ceiling of 500, always on page 1:
				// asking for 800 fetches 500, and a missing count fetches 30.
				if(intent.getIntExtra("count", 30) > 500) {
					count = 500;
				} else{
					count = intent.getIntExtra("count", 30);
				}
				
				new StringBuilder().append("Request ").append(count)
				.append(" feeds").toString();
				
				ActionDealer.fetchFeedPage(context, this.requestId, 1, count);
			} else if(action.equals("com.meltavex.mobile.android.thirdparty.action.BATCH_GET_LAST_STATUS")) {
				// The user id list is handed over as one string, without any parsing here.
				String uids = intent.getStringExtra("user_ids");
				ActionDealer.fetchLastStatuses(context, this.requestId, uids);
				System.out.println("更新最后一次状态");
			} else if(action.equals("com.meltavex.mobile.android.thirdparty.action.GET_MY_INFO")) {
				ActionDealer.returnMyInfo(context, this.requestId);
				System.out.println("我的信息");
			} else if(action.equals("com.meltavex.mobile.android.thirdparty.action.GET_TAG")) {
				ActionDealer.getPhotoTag(context, intent);
			} else if(action.equals("com.meltavex.mobile.android.thirdparty.action.GET_CONTACTLIST")) {
				ActionDealer.getContactList(context, intent);
			} else if(action.equals("com.meltavex.mobile.android.thirdparty.action.IS_CHAT_SERVICE_RUN")) {
			} else if(action.equals("com.meltavex.mobile.android.thirdparty.action.VIDEO_GET_URL")) {
				ActionDealer.getVideoUrl(context, intent);
			} else if(action.equals("com.meltavex.mobile.android.thirdparty.action.VIDEO_SAVE")) {
				ActionDealer.uploadVideo(context, intent);
			} else if(action.equals("com.meltavex.mobile.android.thirdparty.action.ACTION_DELETE_TAG")) {
				ActionDealer.deleteTag(context, intent);
			} else if(action.equals("com.meltavex.mobile.android.thirdparty.action.ACTION_DELETE_TAG_ALL")) {
				ActionDealer.deleteTagAll(context, intent);
			} else if(action.equals("com.meltavex.mobile.android.thirdparty.action.ACTION_EDIT_PHOTO_DESC")) {
				ActionDealer.editPhotoDesc(context, intent);
			} else if(action.equals("com.meltavex.mobile.android.thirdparty.action.VIDEO_UPLOAD")) {
			} else if(action.equals("com.meltavex.mobile.android.thirdparty.action.VIDEO_STOP_UPLOAD")) {
				// Tears down the upload in progress. It aborts the pending post, shuts down the
				// client's connections, clears the queued url and description and stops the timer,
				// then reports success. If any step throws, the error is only printed and no reply
				// is sent.
				try {
				    if(ActionDealer.httpPost != null) {
				        ActionDealer.httpPost.abort();
                    }
				    if(ActionDealer.httpClient != null) {
					    ActionDealer.httpClient.getConnectionManager().shutdown();
				    }
					ActionDealer.pendingUrl = null;
					ActionDealer.pendingDesc = null;
					if(ActionDealer.timer != null) {
						ActionDealer.timer.cancel();
					}
					
					Intent cancelUploadSucceed = new Intent();
					cancelUploadSucceed
							.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_VIDEO_STOP_UPLOAD");
					cancelUploadSucceed.putExtra("result", true);
					context.sendBroadcast(cancelUploadSucceed);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if(action.equals("com.meltavex.mobile.android.thirdparty.action.HTC_LOG_OUT")) {
				// The shared notification manager is fetched only when still null, before feed
				// notifications are cancelled and the account is logged out.
				if(ActionDealer.notificationManager == null) {
					ActionDealer.notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				}
				ActionDealer.cancelFeedNotifications();
				ActionDealer.logout(context);
			} else if(action.equals("com.meltavex.renren_account_manager.RENREN_MOBILE_VERIFY_FOR_AM_ACTION")) {
				// 关闭所有的Activity
				int count = Variables.activityStack.size();
				for (int i = 0; i < count; i++) {
					BaseActivity activity = (BaseActivity) Variables.activityStack.pop();
					activity.finish();
				}
				// Clearing the action and setting the class turns the caller's intent, extras
				// included, into an explicit launch of DesktopActivity.
				intent.setAction(null);
				intent.setClass(context, DesktopActivity.class);
				intent.putExtra("is_sso_verify_key_failure", true);
				// Starting an activity from a context that is not an activity requires the
				// new-task flag, and the context here need not be an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}

	}
}
