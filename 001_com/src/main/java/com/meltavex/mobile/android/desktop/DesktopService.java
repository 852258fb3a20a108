/*
 * Runs the teardown for logging out and for exiting the app, and sends two network requests, one
 * for device info and one for update info. logout and exitApp clear in-memory contacts, the HTTP
 * cache and notifications. They then pass the heavier clearing to the Runnable and Thread helpers
 * in this package, which read preferences through the shared context field. The update check sends
 * the last_tag value that UpdateInfoDialogTask saved from the previous reply. Static state in
 * Variables, NewsConstant and ChatContactData is reset along the way, so these calls affect the
 * whole process.
 */
package com.meltavex.mobile.android.desktop;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Parcelable;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatContactData;
import com.meltavex.mobile.android.contact.PhotoDownLoadNotification;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.log.UploadLogTask;
import com.meltavex.mobile.android.news.NewsConstant;
import com.meltavex.mobile.android.places.PoiActivityNotice;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.FileUtils;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

import java.io.File;

/**
 * 注销账号、退出程序时的清理工作，以及机型信息和更新信息的请求
 */
public class DesktopService {
	private static final String TAG = "DesktopService";

	/**
	 * Package-private so the cleaner, response and dialog classes in this package can reach
	 * preferences and services through it.
	 */
	final Context context;

	private final NotificationManager notificationManager;

	public DesktopService(Context context) {
		this.context = context;

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 上报机型信息，返回的 regex_msg 保存为 phone_type
	 */
	public final INetRequest requestRegexMsg() {
		INetResponse regexResponse = new RegexMsgResponse(this);

		StringBuilder stringBuilder = new StringBuilder();

		// Joins manufacturer, model, SDK string and display build id with hyphens in that order,
		// so parts A, B, C and D give "A-B-C-D".
		stringBuilder.append(Build.MANUFACTURER).append("-").append(Build.MODEL)
				.append("-").append(Build.VERSION.SDK).append("-")
				.append(Build.DISPLAY);

		return ServiceProvider.getRegexMsg(regexResponse,
                stringBuilder.toString(), true);
	}

	/**
	 * The reply is turned into a dialog on the given activity's UI thread by UpdateInfoResponse
	 * and UpdateInfoDialogTask.
	 */
	public final INetRequest checkUpdateInfo(Activity activity) {
		INetResponse response = new UpdateInfoResponse(this, activity);

			int appLocalId = 1;
			SharedPreferences settings = context
					.getSharedPreferences("setting", Context.MODE_PRIVATE);

			// last_tag holds the lastTag saved from the previous reply; until one has been saved
			// it is sent as an empty string.
			return ServiceProvider.getUpdateInfo(appLocalId, response, settings
					.getString("last_tag", ""), true);
	}

	public final void logout(Intent inputIntent) {
		//重置 多服务list缓存时间
		context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().
		putLong("multi_list_last_sync", 0L).commit();

		//如果主账号id不存在  则说明尚未登录，也就不需要使用以下逻辑啦
		if(Variables.userId == 0L){
			// Only the multi_list_last_sync reset above has happened by now, so that reset applies
			// even when no account is logged in.
			return ;
		}

		// 删除本地文件缓存
		FileUtils.deleteDir(new File("/sdcard/Renren/account/" + Variables.userId
				+ "/"));
		// 删除联系人
		ChatContactData.clearFriendItems();

		Variables.clearContacts();

		// run() is called directly, so the image clearing finishes on this thread before logout
		// goes on; no new thread is started.
		new Thread(new ImageCacheCleaner(this)).run();

		//清除短连接缓存
		DesktopService.clearHttpCache();

		AccountDAO accountDAO;
		try {
			accountDAO = (AccountDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.ACCOUNT);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
			accountDAO = null;
		}
		accountDAO.logOut(context, true);

		cancelAllNotifications();

		Variables.ticket = null;
		Intent intent = new Intent(context, Login.class);
		// CLEAR_TASK with NEW_TASK removes the existing task's activities so Login starts a fresh
		// task; NEW_TASK is also required because context is a plain Context.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		// Only when logout was given an intent: the flag, mode 2, the account name and the
		// authenticator response Parcelable are copied into the Login intent.
		if (inputIntent != null) {
			intent.putExtra("key_from_am_boolean", true);
			intent.putExtra("key_am_mode_int", 2);
			intent.putExtra("key_am_account_name_string",inputIntent.getStringExtra("key_am_account_name_string"));
			intent.putExtra("accountAuthenticatorResponse",
					(Parcelable) inputIntent.getParcelableExtra("accountAuthenticatorResponse"));
		}

		RenrenAccountManager mAccountManager = new RenrenAccountManager(context
				, null);
		mAccountManager.removeAllAccounts();

		context.startActivity(intent);

		// 清空人人新鲜事以及个人主页缓存信息
		new ProfileCacheCleaner(this).start();

		// The profile cleaner above and the three here each run on their own thread, alongside one
		// another and the Login launch; logout returns without waiting for them.
		new NewsfeedCacheCleaner(this).start();

		new ProfileHeadCleaner(this).start();

		new NewsCleaner(this).start();

	}

	/**
	 * ExitCleaner runs last on the calling thread and ends with System.exit, so the process ends
	 * inside this call.
	 */
	public final void exitApp() {
		// 重置 POI 请求状态
		PoiActivityNotice.requesting = false;

		UploadLogTask logger = new UploadLogTask(context);
		logger.execute();

		long startTime = System.currentTimeMillis();
		// 在退出程序前清空通讯录中的数据
		ChatContactData.clearFriendItems();
		Variables.clearContacts();

		//清除短连接缓存
		DesktopService.clearHttpCache();

		cancelAllNotifications();

		// These two location notifications, keyed by drawable resource ids, are cancelled only
		// here and not by cancelAllNotifications.
		notificationManager.cancel(R.drawable.siteface_location_notification);

		notificationManager.cancel(R.drawable.siteface_location_icon);

		// run() executes on this thread, which then sleeps one second inside ExitCleaner before
		// the process exits.
		new Thread(new ExitCleaner(this)).run();
	}

	/**
	 * 清空个人主页缓存
	 */
	private void clearProfileCacheAsync() {
		// This and the next three helpers each start their cleaner thread and return at once;
		// logout creates the same four cleaners directly.
		new ProfileCacheCleaner(this).start();
	}

	/**
	 * 清空新鲜事
	 */
	private void clearNewsfeedCacheAsync() {
		new NewsfeedCacheCleaner(this).start();
	}

	/**
	 * 清空个人主页头部信息
	 */
	private void clearProfileHeadAsync() {
		new ProfileHeadCleaner(this).start();
	}

	/**
	 * 清空站内消息
	 */
	private void clearNewsAsync() {
		new NewsCleaner(this).start();
	}

	/**
	 * 清除短连接缓存
	 */
	private static void clearHttpCache() {
		HttpProviderWrapper.getInstance().clearCache();
	}

	/**
	 * 清除联系人数据
	 */
	private static void clearChatContacts() {
		ChatContactData.clearFriendItems();
		Variables.clearContacts();
	}

	/**
	 * 取消所有通知栏提醒
	 */
	private void cancelAllNotifications() {
		/*
		 * 取消常驻信息栏提醒
		 */
		if (this.notificationManager != null)
			this.notificationManager.cancel(R.drawable.chat_normal_icon);
		// 取消新站内消息提示
		if (this.notificationManager != null) {
			// pendingNews holds boxed notification ids; each is cancelled and then the list is
			// emptied, so the ids are not cancelled again. A null list is skipped.
			if (NewsConstant.pendingNews != null) {
				for (int i = 0; i < NewsConstant.pendingNews.size(); i++)
					this.notificationManager
							.cancel((Integer) NewsConstant.pendingNews.get(i));
				NewsConstant.pendingNews.removeAllElements();
			}
		}
		// 取消新好友通知
		if (this.notificationManager != null) {
			// Cancels four ids counting down from newFriendNotificationId; for example 100 cancels
			// 100, 99, 98 and 97.
			for (int i = 0; i < 4; i++)
				this.notificationManager.cancel(Variables.newFriendNotificationId - i);
		}
		// The counters are zeroed even when notificationManager is null.
		Variables.newFriendCount = 0;
		Variables.friendRequestCount = 0;
		Variables.friendNoticeCount = 0;
		// 取消老各项消息提示
		if (this.notificationManager != null) {
			if (NewsConstant.cachedNews != null) {
				for (int i = 0; i < NewsConstant.cachedNews.size(); i++)
					this.notificationManager
							.cancel((Integer) NewsConstant.cachedNews.get(i));
				NewsConstant.cachedNews.removeAllElements();
			}
		}

		//取消图片通知
		PhotoDownLoadNotification.getInstance(context).cancelAll();

	}

	/**
	 * 取消聊天提醒
	 */
	private void cancelChatNotification() {
		/*
		 * 取消常驻信息栏提醒
		 */
		if (this.notificationManager != null)
			this.notificationManager.cancel(R.drawable.chat_normal_icon);

	}

	/**
	 * 取消所有站内消息事件
	 */
	private void cancelPendingNewsNotifications() {
		// 取消新站内消息提示
		if (this.notificationManager != null) {
			if (NewsConstant.pendingNews != null) {
				for (int i = 0; i < NewsConstant.pendingNews.size(); i++)
					this.notificationManager
							.cancel((Integer) NewsConstant.pendingNews.get(i));
				NewsConstant.pendingNews.removeAllElements();
			}
		}

	}

	/**
	 * 取消新好友通知
	 */
	private void cancelNewFriendNotifications() {
		// 取消新好友通知
		if (this.notificationManager != null) {
			for (int i = 0; i < 4; i++)
				this.notificationManager.cancel(Variables.newFriendNotificationId - i);
		}
		Variables.newFriendCount = 0;
		Variables.friendRequestCount = 0;
		Variables.friendNoticeCount = 0;

	}

	/**
	 * 取消站内新的新鲜事通知
	 */
	private void cancelCachedNewsNotifications() {
		// 取消各项消息提示
		if (this.notificationManager != null) {
			if (NewsConstant.cachedNews != null) {
				for (int i = 0; i < NewsConstant.cachedNews.size(); i++)
					this.notificationManager
							.cancel((Integer) NewsConstant.cachedNews.get(i));
				NewsConstant.cachedNews.removeAllElements();
			}
		}

	}
}
