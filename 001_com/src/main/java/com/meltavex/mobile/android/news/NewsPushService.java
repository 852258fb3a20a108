/*
 * Android service that keeps news polling alive for the default signed-in account. On creation it
 * loads that account into the shared Variables and ServiceProvider fields and stops itself if no
 * user id results. Otherwise it schedules a timer task that starts the push and enquire threads
 * five seconds later. The push thread's response handler calls saveNewsList, which merges new
 * items into NewsFragment's shared list and id set and writes them through NewsDAO, and
 * showNotification, which posts one system notification per item. Thread references, settings and
 * both counters are static, so they are shared with the handler and across service instances.
 */
package com.meltavex.mobile.android.news;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.audio.AudioControl;
import com.meltavex.mobile.android.chat.EnquireMessageThread;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.NewsDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.Vector;

import org.json.JSONObject;

public class NewsPushService extends Service {

	private static final String TAG = "NewsPushService";

	/**
	 * Static, so the start and stop calls made by the timer task act on one shared push thread.
	 */
	private static NewsPushService$NewsPushThread pushThread = null;
	private static EnquireMessageThread enquireThread = null;
	
	/**
	 * saveNewsList increments these for pushed items, friendRequestCount for type 36 and newsCount
	 * for other types; the push response handler reads and clears them when it broadcasts.
	 */
	static int friendRequestCount = 0;
	static int newsCount = 0;
	
	/**
	 * Loaded from the private "setting" preferences in init; the notification code checks it for
	 * null before reading it.
	 */
	public static SharedPreferences settings;
	
	public static boolean serviceRunning = false;

	private static JSONObject jsonCache;

	
	/**
	 * Loop condition of the push thread; startPushThread sets it and stopPushThread clears it.
	 */
	public boolean pushEnabled = true;

	
	private NotificationManager notificationManager;
	
	/**
	 * The timer runs the restart sequence once, five seconds after init schedules the task.
	 */
	private Timer timer = new Timer();
	private NewsPushService$MyTimerTask timerTask = new NewsPushService$MyTimerTask(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can be started but not bound.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}
		
	/**
	 * init always sets this flag, so a start command that follows onCreate does not run init a
	 * second time.
	 */
	private boolean started = false;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(!started){
			init();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		// The shared news list and id set are dropped, so saveNewsList creates them empty again on
		// its next call.
		if (NewsFragment.newsItems != null) {
			NewsFragment.newsItems.clear();
			NewsFragment.newsItems = null;
		}
		
		if (NewsFragment.itemSet != null) {
			NewsFragment.itemSet.clear();
			NewsFragment.itemSet = null;
		}
		
		if(timerTask != null){
			timerTask.cancel();
			timerTask = null;
		}
		// Cancelling the timer discards any pending run, so the threads are not restarted after
		// the service is destroyed.
		timer.cancel();
		
		stopEnquireThread();
		stopPushThread();
		serviceRunning = false;
		started = false;
		super.onDestroy();
	}

	private void init(){
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		settings = getSharedPreferences("setting", MODE_PRIVATE);
		// Account loading runs only while no user id is set. It copies credentials and session
		// values from the stored entry whose isdefault is "1". If several entries are marked, the
		// last one iterated wins.
		if(Variables.userId == 0){
			Variables.init(getApplicationContext());
			Variables.accountText = "";
			try {
				Variables.userInfo = ((AccountDAO) DAOFactory.getInstance().getDAO(DAOTYPE.ACCOUNT)).getUserInfo(NewsPushService.this);
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}
			JsonObject userInfoJson;
			for (String item : Variables.userInfo.keys()) {
				userInfoJson = Variables.userInfo.getJsonObject(item);
				if("1".equals(userInfoJson.getString("isdefault"))){
					Variables.userId = userInfoJson.getNum("uid");
					Variables.account = userInfoJson.getString("account");
					Variables.password = userInfoJson.getString("pwd");
					Variables.ticket = userInfoJson.getString("ticket");
					Variables.userName = userInfoJson.getString("name");
					ServiceProvider.sessionKey = userInfoJson.getString("sessionkey");
					ServiceProvider.sessionSecret = userInfoJson.getString("srt_key");
				}
			}
		}
		// A user id that is still zero means no default account was found, so the service stops
		// itself instead of polling.
		if(Variables.userId == 0){
			stopService(new Intent(this, NewsPushService.class));
		}else{
			serviceRunning = true;
			// Setting mode to 1 makes the push thread's first pass send a request at once.
			EnquireMessageThread.sleepTimes = 1;
			NewsConstant.mode = 1;
			pushThread = new NewsPushService$NewsPushThread(this);
			enquireThread = new EnquireMessageThread(this);
			// Any earlier task is cancelled before a new one is scheduled, so only one restart is
			// ever pending.
			if(timerTask != null){
				timerTask.cancel();
				timerTask = null;
			}
			timerTask = new NewsPushService$MyTimerTask(this);
			timer.schedule(timerTask, 5*1000);	
		}
		started = true;
	}
	
	/**
	 * Performs the same account loading as init, but without the user-id check.
	 */
	private void loadUserInfo() {
		Variables.init(getApplicationContext());
		Variables.accountText = "";
		try {
			Variables.userInfo = ((AccountDAO) DAOFactory.getInstance().getDAO(DAOTYPE.ACCOUNT)).getUserInfo(NewsPushService.this);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		JsonObject userInfoJson;
		for (String item : Variables.userInfo.keys()) {
			userInfoJson = Variables.userInfo.getJsonObject(item);
			if("1".equals(userInfoJson.getString("isdefault"))){
				Variables.userId = userInfoJson.getNum("uid");
				Variables.account = userInfoJson.getString("account");
				Variables.password = userInfoJson.getString("pwd");
				Variables.ticket = userInfoJson.getString("ticket");
				Variables.userName = userInfoJson.getString("name");
				ServiceProvider.sessionKey = userInfoJson.getString("sessionkey");
				ServiceProvider.sessionSecret = userInfoJson.getString("srt_key");
			}
		}
	}
	
	/**
	 * Fills the label strings that NewsFragment uses for notification text. showNotification
	 * treats a null labelThirteenth as the sign that none have been loaded yet.
	 */
	private void loadNotificationStrings() {
		
		Resources rsrc = this.getResources();

		NewsFragment.labelFirst = rsrc.getString(R.string.notification_left_parenthesis);
		NewsFragment.labelSecond = rsrc.getString(R.string.notification_right_parenthesis);
		NewsFragment.labelThird = rsrc.getString(R.string.notification_left_bracket);
		NewsFragment.labelFourth = rsrc.getString(R.string.notification_right_bracket);
		NewsFragment.labelFifth = rsrc.getString(R.string.notification_photo);
		NewsFragment.labelSixth = rsrc.getString(R.string.notification_space);
		NewsFragment.labelSixteenth = rsrc.getString(R.string.notification_share);
		NewsFragment.labelSeventeenth = rsrc.getString(R.string.notification_status);
		NewsFragment.labelNinth = rsrc.getString(R.string.notification_blog);
		NewsFragment.labelTenth = rsrc.getString(R.string.notification_vedio);
		NewsFragment.labelEleventh = rsrc.getString(R.string.notification_album);
		NewsFragment.labelTwelfth = rsrc.getString(R.string.notification_comment);
		NewsFragment.labelThirteenth = rsrc.getString(R.string.notification_recommend);
		NewsFragment.labelFourteenth = rsrc.getString(R.string.notification_rank);
		NewsFragment.labelFifteenth = rsrc.getString(R.string.notification_audio);
		
	}
	
	/**
	 * stopPushThread drops the reference, so a stop followed by a start, as the timer task does,
	 * builds and starts a fresh thread.
	 */
	public final void startPushThread() {
		pushEnabled = true;
		if (pushThread == null) {
			pushThread = new NewsPushService$NewsPushThread(this);
		}
		if(!pushThread.isAlive()){
			pushThread.start();
		}
	}
	
	/**
	 * The enquire thread follows the same pattern and is controlled by EnquireMessageThread's
	 * static running flag; sleepTimes goes back to 1 only when a thread is actually started.
	 */
	public static void startEnquireThread(Context context) {
		if (enquireThread == null) {
			enquireThread = new EnquireMessageThread(context);
		}
		if(!enquireThread.isAlive()){
			enquireThread.start();
			EnquireMessageThread.sleepTimes = 1;
		}
		EnquireMessageThread.running = true;
	}
	
	/**
	 * Only the flag is cleared and the reference dropped; no interrupt is sent, so a running
	 * thread sees the flag at its next loop check.
	 */
	public final void stopPushThread() {
		pushEnabled = false;
		if (pushThread != null) {
			pushThread = null;
		}
	}

	public static void stopEnquireThread() {
		EnquireMessageThread.running = false;
		if (enquireThread != null) {
			enquireThread = null;
		}
	}

	/**
	 * Merges a batch of news into NewsFragment's shared list and id set, then deletes superseded
	 * ids and inserts the new items through NewsDAO. The array is walked from its last element to
	 * its first, and ids already in itemSet are skipped. When isPush is true, it also counts news
	 * items and friend requests for the push broadcast.
	 */
	protected static void saveNewsList(JsonArray newsJsonArray, Context context, boolean isPush) {

		if (newsJsonArray != null && newsJsonArray.size() > 0) {
			int count = newsJsonArray.size();
			ArrayList<NewsItem> newsItemList = new ArrayList<NewsItem>();
			StringBuffer deletedIds = new StringBuffer("");
			Set<Long> readNews = new HashSet<Long>();

			for (int i = count - 1; i >= 0; i--) {
				long id = Long.parseLong(String.valueOf(((JsonObject)newsJsonArray.get(i)).getJsonArray("id").get(0)));

				if (NewsFragment.itemSet == null) {
					NewsFragment.itemSet = new HashSet<Long>();
				}
				if (NewsFragment.newsItems == null) {
					NewsFragment.newsItems = new Vector<NewsItem>();
				}

				if (NewsFragment.itemSet.contains(id)) {
					// 重复的新鲜事
					continue;
				}
				JsonObject newsItemJson = (JsonObject) newsJsonArray.get(i);
				// Type 36 items are only recorded in the id set and counted as friend requests;
				// they are neither listed nor stored.
				if(newsItemJson.getNum("type") != 36){
					if (isPush) {
						newsCount++;
					}
					// further ids of an item mark news to drop from the list and the database
					JsonArray idsJsonArray = newsItemJson.getJsonArray("id");
					// For example, an id array [105, 101, 102] keeps 105 as the item and marks 101
					// and 102 for removal, giving deletedIds "101,102," until the trailing comma
					// is trimmed below.
					if (idsJsonArray.size() > 1) {
						for (int j = 1; j < idsJsonArray.size(); j++) {
							long deletedId = Long.parseLong(idsJsonArray.get(j).toString());
							deletedIds.append(String.valueOf(deletedId)).append(",");
							readNews.add(deletedId);
						}
					}
					NewsItem newsItem = NewsFactory.fromJson(newsItemJson);
					newsItemList.add(newsItem);
					// The scan runs from the end and inserts after the last item with an older
					// create time. For example, times [10, 30] plus 20 gives [10, 20, 30]. If
					// nothing is older, the contains check below puts the item at index 0.
					if (NewsFragment.newsItems.size() > 0) {
						for (int j = NewsFragment.newsItems.size() - 1; j >= 0; j--) {
							if (newsItem.getCreateTime() > ((NewsItem)NewsFragment.newsItems.get(j)).getCreateTime()) {
								NewsFragment.newsItems.add(j + 1, newsItem);
								break;
							}
						}
					}
					if (!NewsFragment.newsItems.contains(newsItem)) {
						NewsFragment.newsItems.add(0, newsItem);
					}
					NewsFragment.itemSet.add(newsItem.getNewsId());						
				}
				else{
					if (isPush) {
						++friendRequestCount;
					}
					NewsFragment.itemSet.add(id);
				}
			}

			// The trailing comma is removed only when ids were marked; otherwise deletedIds stays
			// empty.
			if (readNews.size() > 0) {
				deletedIds.deleteCharAt(deletedIds.length() - 1);
			}

			if (NewsFragment.newsItems.size() > 0) {
				// Each listed item whose id was marked loses its notification, its list entry, its
				// id-set entry and one from the unread count.
				for (Iterator<NewsItem> iterator = NewsFragment.newsItems.iterator(); iterator.hasNext();) {
					NewsItem item = iterator.next();
					if (readNews.contains(item.getNewsId())) {
						NewsFragment.notificationManager.cancel((int) item.getNewsId());
						iterator.remove();
						NewsFragment.unreadNewsCount--;
						NewsFragment.itemSet.remove(item.getNewsId());
					}
				}
			}
			// Exceptions from either DAO call are printed and swallowed, so a failed delete also
			// skips the insert.
			try {
				((NewsDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWS)).deleteNewsById(context, String.valueOf(deletedIds));
				((NewsDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWS)).insertNews(newsItemList, context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the text from the first user name plus NewsConstant.buildNewsText and picks the
	 * friend-request icon for type 36. Vibration, lights and sound are then applied per setting,
	 * each defaulting to on.
	 */
	final void showNotification(JsonObject newsItemJson, int id) {
		
		if (NewsFragment.labelThirteenth == null) {
			loadNotificationStrings();
		}
		
		int tempType = (int)newsItemJson.getNum("type");
		NewsItem newsItem = NewsFactory.fromJson(newsItemJson);
		
		String newsText = NewsConstant.buildNewsText(tempType, newsItem);
		
		String brief = newsItemJson.getJsonArray("user_name").get(0) + " " + newsText;
		Notification notification;
		if(tempType == 36){
			notification = new Notification(R.drawable.notification_friends_request, brief, System.currentTimeMillis());
		}
		else{
			notification = new Notification(R.drawable.notification_renren_icon, brief, System.currentTimeMillis());
		}

		Intent intent = new Intent(this, NewsNotificationCancel.class);				
		intent.putExtra("data", newsItemJson.toJsonString());
		// A time-based action keeps each intent distinct, so every PendingIntent carries its own
		// data extra.
		intent.setAction(System.currentTimeMillis() + "");

		if (settings != null) {
			if (settings.getBoolean("bt_notify_vibrate", true)) {
				long[] vibrate = {400,200,400,200,400};
				notification.vibrate = vibrate;
			}
			if (settings.getBoolean("bt_notify_led", true)) {
				notification.ledOnMS = 1000;
				notification.ledOffMS = 3000;
				notification.ledARGB = 0xffffffff;
				notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
			}
			// Sound is skipped while the app's audio player is playing. The saved uri falls back
			// to the system default notification sound, and no sound is set if both are missing.
			if (!AudioControl.getInstance().getPlayer().isPlaying() && settings.getBoolean("bt_notify_sound", true)) {
					Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(NewsPushService.this, RingtoneManager.TYPE_NOTIFICATION);
					String sound = settings.getString("bt_notify_sound_uri", defaultUri != null ? defaultUri.toString() : null);
					Uri uri = sound != null ? Uri.parse(sound) : null;
					if (uri != null) {
						notification.sound = uri;
					}
			}
		}
		notification.setLatestEventInfo(this, "人人网", brief, PendingIntent.getActivity(this, 0, intent, 0));

		// Using the news id as the notification id lets saveNewsList cancel it later; the id is
		// also recorded in cachedNews for type 36 and in pendingNews for other types.
		notificationManager.notify(id, notification);
		if(tempType == 36){
			NewsConstant.cachedNews.add(id);
		}
		else{
			NewsConstant.pendingNews.add(id);
		}
	}
}
