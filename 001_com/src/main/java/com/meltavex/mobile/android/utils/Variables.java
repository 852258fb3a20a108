/*
 * Holds process-wide state in public static fields that any screen reads and writes directly, with
 * no locking apart from init. init fills the package, device and screen fields once, and loads the
 * saved account when none is signed in. reset forgets the signed-in identity, and clearContacts
 * empties the friend and chat collections. Settings, counters, feed caches and saved-account
 * fields outlive both calls.
 */
package com.meltavex.mobile.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.model.ChatNotificationModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Stack;

/**
 * Application state shared by all screens: filled at start from the package, the device and the
 * saved default account, then updated by login, logout and the screens.
 */
public class Variables {
	// application
	public static Context applicationContext;
	public static Activity currentActivity;
	public static Activity desktopActivity;
	public static Stack<Activity> activityStack = new Stack<Activity>();
	public static Toast toast;
	public static boolean isPaused;
	public static boolean appAlive = true;
	public static boolean sessionActive;
	public static boolean speechRecognitionSupported;

	// package and device
	public static String versionName;
	public static int fromId;
	public static int pubDate;
	public static String appId;
	public static int needUrl = 1;
	public static String uniqId;
	public static String mac;
	public static String otherInfo = "";
	public static String userAgent;
	public static int screenWidth;
	public static int screenHeight;
	public static int screenPixelCount;
	public static String screenSize;
	/**
	 * Stays 1 until init copies the real density, so sizes computed before init are unscaled.
	 */
	public static float displayDensity = 1;
	public static Bitmap defaultHeadBitmap;

	// account
	public static long userId;
	public static String account;
	public static String password;
	public static String ticket;
	public static String userName;
	public static String headUrl;
	public static long loginCount;
	public static long loginTime;
	public static int fillStage;
	public static long userState;
	public static String defaultAccount;
	public static String gmailAccount;
	public static String phoneNumber;
	public static String accountText;
	public static JsonObject userInfo;
	public static String userInfoString;
	/**
	 * reset leaves this untouched, so the saved accounts survive logout.
	 */
	public static ArrayList<String> accountList = new ArrayList<String>();

	// settings
	public static boolean showImages = true;
	public static boolean enableDefaultText;
	public static boolean hideDefaultLabel;
	public static boolean hideDefaultTitle;
	public static boolean hidePhotoDescription;
	public static boolean skipDefaultTitle;

	// counters and notifications
	public static int notifyId = 1000;
	public static int newFriendNotificationId = 2000;
	public static int newsCount;
	public static int gossipCount;
	public static int friendRequestCount;
	public static int friendNoticeCount;
	public static int newFriendCount;
	public static int newsNotificationCount;
	public static int noticeCount;
	public static int messageCount;
	public static int requestCount;
	public static int totalCount;

	// publisher uploads
	public static final Object uploadLock = new Object();
	public static int uploadingCount;
	public static int uploadPendingCount;
	public static int uploadSucceedCount;
	public static int uploadFailCount;
	public static long selectedAlbumId = -1;
	public static String selectedAlbumTitle;
	public static int locateType;

	// chat
	public static ChatNotificationModel chatNotificationModel = new ChatNotificationModel();
	public static HashMap<Long, ChatListAdapter> chatAdapterMap = new HashMap<Long, ChatListAdapter>();
	public static LinkedList recentChats = new LinkedList();
	public static long currentChatId;
	public static boolean chatShowing;
	public static boolean chatSessionVisible;
	public static String chatSessionId;
	public static int chatRequestId;
	public static long talkRequestId;
	public static String recordedVoicePath;

	// emoticons
	public static HashMap<String, BitmapDrawable> emoticons = new HashMap<String, BitmapDrawable>();
	public static boolean emotionLoadStarted;

	// feed and session state cleared at logout
	public static long lastFeedId = -1;
	public static String feedCursor;
	public static JsonObject currentFeed;
	public static int feedPage = 1;
	public static int feedOffset;
	public static long lastRefreshTime;
	public static HashMap feedCache = new HashMap();
	public static ArrayList feedItems = new ArrayList();
	public static ArrayList<Long> friendIdList = new ArrayList<Long>();
	public static String keyword;
	public static long sessionOwnerId = -1;
	public static String sessionOwnerName;
	public static JsonObject sessionProfile;
	public static int sessionPage = 1;
	public static int sessionOffset;
	public static HashMap sessionCache = new HashMap();
	public static ArrayList sessionList = new ArrayList();
	public static HashMap sessionMap = new HashMap();
	public static long sessionTimestamp;

	/** Fills the package, device and saved account values once per process. */
	public static synchronized void init(Context context) {
		// This runs before the guard, so every call refreshes the application context even when
		// the rest of init is skipped.
		applicationContext = context.getApplicationContext();
		// The first full run sets versionName, to "" if the package lookup throws; once it is
		// non-null, later calls return here.
		if (versionName != null) {
			return;
		}
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			versionName = "";
		}
		// The trimmed resource text must be a whole number, or NumberFormatException leaves init
		// half done.
		fromId = Integer.parseInt(context.getString(R.string.from).trim());
		pubDate = Integer.parseInt(context.getString(R.string.pubdate).trim());
		appId = context.getString(R.string.appid);
		// Comes from the secure settings, so it stays the same across launches on one device.
		uniqId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Falls back to "" when there is no Wi-Fi service or no connection info.
		mac = wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getMacAddress();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// For a 720 by 1280 screen this gives 921600, and screenSize below becomes "720*1280".
		screenPixelCount = screenWidth * screenHeight;
		screenSize = screenWidth + "*" + screenHeight;
		displayDensity = dm.density;
		// An account that is already signed in is not replaced by the saved default.
		if (userId == 0) {
			Methods.loadDefaultAccount(context);
		}
	}

	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	/** Forgets the signed-in account (logout). */
	public static void reset() {
		// Also drops the service session key at the end; defaultAccount, accountList, the counters
		// and the feed and session state keep their values.
		userId = 0;
		account = null;
		password = null;
		ticket = null;
		userName = null;
		headUrl = null;
		userInfo = null;
		ServiceProvider.sessionKey = null;
	}

	public static void clearContacts() {
		// Leaves chatNotificationModel and the emoticon cache as they are.
		friendIdList.clear();
		recentChats.clear();
		chatAdapterMap.clear();
	}
}
