/*
 * Tests the entry points other apps use to reach the signed-in client: request/reply broadcasts,
 * the bound RenrenService through its AIDL proxy and callback, RenrenProvider inserts and queries,
 * RenrenFetchService syncs, and deep links routed by DispatcherActivity. Most tests first call
 * signIn, which logs alice in through ServiceProvider and blocks until the login listener answers.
 * Replies are waited for in three ways: by scanning recorded broadcasts, by polling blocking
 * queues filled from callbacks, or by polling provider row counts and the server's latest status.
 * The @Before resets the account DAO's database helper, because the DAO singleton outlives each
 * test's application.
 */
package com.meltavex.mobile.android.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.meltavex.mobile.android.chat.ChatTest;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Other apps call the signed-in client: broadcast actions, the bound RenrenService, RenrenProvider, deep links. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ThirdPartyApiTest {
	/**
	 * Shared by all tests; started once for the class.
	 */
	private static stubs.StubServer server;

	@BeforeClass
	public static void startStub() throws Exception {
		server = stubs.StubServer.startForApp();
	}

	@AfterClass
	public static void stopStub() {
		server.stop();
	}

	/**
	 * Robolectric records every broadcast the application sends, so each round scans that whole
	 * list, and a matching reply sent before the call also counts. Idles the main looper so
	 * receivers run, sleeps 20 ms between rounds, and fails after 15 seconds.
	 */
	private static Intent waitForBroadcast(Application app, String action) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Intent i : shadowOf(app).getBroadcastIntents())
				if (action.equals(i.getAction())) return i;
			Thread.sleep(20);
		}
		throw new AssertionError(action + " was not sent");
	}

	/** The DAO singleton outlives each test's application: drop the account database helper it opened before. */
	@Before
	public void freshAccountStore() throws Exception {
		// Clears the singleton's helper so the next use opens one against this test's application.
		Field helper = AccountDAO.class.getDeclaredField("dbHelper");
		helper.setAccessible(true);
		helper.set(DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT), null);
	}

	/**
	 * Binds Variables to the current application and sets the static account and password before
	 * logging in. The listener puts true or false into a one-slot queue, and the caller blocks up
	 * to 15 seconds for that answer, which must be success.
	 */
	public static Application signIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Variables.init(app);
		final BlockingQueue<Boolean> login = new ArrayBlockingQueue<Boolean>(1);
		Variables.account = "alice@example.com";
		Variables.password = "alice123";
		ServiceProvider.login(Variables.account, Variables.password, 0, null, app, new Login.LoginStatusListener() {
			public void onLoginSuccess() { login.add(true); }
			public void onLoginFailed(long code, String msg) { login.add(false); }
			public void onLoginFinished() {}
		});
		assertTrue(login.poll(15, TimeUnit.SECONDS));
		return app;
	}

	@Test
	public void broadcastActionAndBoundServiceAnswerForSignedInUser() throws Exception {
		Application app = signIn();

		// The reply must echo the request's id (7 here) and report success.
		app.sendBroadcast(new Intent("com.meltavex.mobile.android.thirdparty.action.STATUS_UPDATE").putExtra("id", 7L).putExtra("status", "hello from a widget"));
		Intent reply = waitForBroadcast(app, "com.meltavex.mobile.android.thirdparty.action.RETURN_STATUS_UPDATE");
		assertEquals(7L, reply.getLongExtra("id", 0));
		assertTrue(reply.getBooleanExtra("result", false));

		final BlockingQueue<Intent> done = new ArrayBlockingQueue<Intent>(1);
		// The binder from onBind is wrapped in the generated proxy, so calls pass through the AIDL
		// stub the way they would from another process.
		IRenrenService service = new IRenrenService$Stub$Proxy(Robolectric.buildService(RenrenService.class).create().get().onBind(new Intent()));
		service.sendIntent(new Intent("com.meltavex.mobile.android.thirdparty.action.NEWSFEED_REFRESH"), new IRenrenServiceCallback$Stub() {
			public void onDone(Intent result) { done.add(result); }
		});
		// A successful callback, followed by at least one NewsFeed row in the provider, shows the
		// refresh stored what it fetched.
		assertTrue(done.poll(15, TimeUnit.SECONDS).getBooleanExtra("result", false));
		assertTrue(count(app, RenrenProviderConstants$NewsFeed.CONTENT_URI) > 0);
	}

	@Test
	public void friendSearchShareLinkAndResolveUrlAnswerFromServer() throws Exception {
		Application app = signIn();
		// Common prefix of the request actions; each reply action is the same name with "RETURN_"
		// in front.
		String a = "com.meltavex.mobile.android.thirdparty.action.";
		app.sendBroadcast(new Intent(a + "FRIEND_SEARCH").putExtra("name", "李"));
		assertTrue(waitForBroadcast(app, a + "RETURN_FRIEND_SEARCH").getStringExtra("data").contains("李波"));
		// Shares a link and then resolves the same URL; the resolved data must contain the title
		// given when sharing.
		app.sendBroadcast(new Intent(a + "SHARE_LINK").putExtra("url", "http://news.example/x").putExtra("title", "A story"));
		assertTrue(waitForBroadcast(app, a + "RETURN_SHARE_LINK").getBooleanExtra("result", false));
		app.sendBroadcast(new Intent(a + "RESOLVE_URL").putExtra("url", "http://news.example/x"));
		assertTrue(waitForBroadcast(app, a + "RETURN_RESOLVE_URL").getStringExtra("data").contains("A story"));
	}

	@Test
	public void statusInsertedIntoProviderIsPosted() throws Exception {
		Application app = signIn();
		ContentValues status = new ContentValues();
		status.put("status", "hello from the provider");
		// Inserting a row into the status table is the request. The loop asks the server for the
		// latest status every 50 ms until it matches, failing after 15 seconds.
		app.getContentResolver().insert(RenrenProviderConstants$MyStatus.CONTENT_URI, status);
		for (long end = System.currentTimeMillis() + 15000; !"hello from the provider".equals(latestStatus()); Thread.sleep(50)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("status was not posted");
		}
	}

	/**
	 * Asks the server for the signed-in user's statuses, blocking up to 15 seconds for the reply.
	 * Returns the first item's content, or null when the list is missing or empty.
	 */
	private static String latestStatus() throws Exception {
		final BlockingQueue<JsonValue> reply = new ArrayBlockingQueue<JsonValue>(1);
		ServiceProvider.getStatuses(Variables.userId, 1, 1, (request, response) -> reply.add(response), false);
		JsonArray list = ((JsonObject) reply.poll(15, TimeUnit.SECONDS)).getJsonArray("status_list");
		return list == null || list.size() == 0 ? null : ((JsonObject) list.get(0)).getString("content");
	}

	@Test
	public void friendItemDeepLinkOpensThatFriendsProfile() {
		Application app = RuntimeEnvironment.getApplication();
		Intent link = new Intent("com.meltavex.mobile.android.thirdparty.action.FRIEND_ITEM_SHOW").putExtra("uid", "200000002").putExtra("name", "李波");
		// resolveActivity shows the manifest routes the action to DispatcherActivity. The
		// dispatcher has to finish itself and forward to the profile page, turning the uid string
		// "200000002" into the long 200000002.
		assertEquals(DispatcherActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		DispatcherActivity dispatcher = Robolectric.buildActivity(DispatcherActivity.class, link).setup().get();
		assertTrue(dispatcher.isFinishing());
		Intent shown = shadowOf(dispatcher).getNextStartedActivity();
		assertEquals(ProfileContentFragment.class.getName(), shown.getStringExtra("the_show_fragment"));
		assertEquals(200000002L, shown.getBundleExtra("the_fragment_args").getLong("uid"));
	}

	@Test
	public void statusCommentDeepLinkWithoutTimeOpensThatStatus() {
		// The extras include no time, and the dispatcher must still open the status comment page,
		// with statusId carried over as status_id.
		Intent link = new Intent("com.meltavex.mobile.android.comment.action.STATUS").putExtra("uid", 200000002L).putExtra("statusId", 5L);
		DispatcherActivity dispatcher = Robolectric.buildActivity(DispatcherActivity.class, link).setup().get();
		Intent shown = shadowOf(dispatcher).getNextStartedActivity();
		assertEquals(com.meltavex.mobile.android.ui.StatusCommentFragment.class.getName(), shown.getStringExtra("the_show_fragment"));
		assertEquals(5L, shown.getBundleExtra("the_fragment_args").getLong("status_id"));
	}

	@Test
	public void manualSyncFillsProviderWithFeedsAndFriends() throws Exception {
		Application app = signIn();
		Robolectric.buildService(RenrenFetchService.class, new Intent("com.meltavex.mobile.android.thirdparty.ACTION_MANUAL_SYNC")).create().startCommand(0, 1);
		// The sync counts as done only when both the friends table and the news feed table have
		// rows.
		for (long end = System.currentTimeMillis() + 15000; count(app, RenrenProviderConstants$FriendsInfo.CONTENT_URI) == 0
				|| count(app, RenrenProviderConstants$NewsFeed.CONTENT_URI) == 0; Thread.sleep(50)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("sync wrote nothing");
		}
	}

	@Test
	public void fetchServiceRestartedWithoutAnIntentStopsItself() {
		RenrenFetchService fetch = Robolectric.buildService(RenrenFetchService.class).create().get();
		// A null intent is what the system passes when it restarts a sticky service; the service
		// must stop itself.
		fetch.onStartCommand(null, 0, 1);
		assertTrue(shadowOf(fetch).isStoppedBySelf());
	}

	@Test
	public void periodicSyncKeepsTheServiceThroughItsFirstSyncAndAManualSync() throws Exception {
		signIn();
		ServiceController<RenrenFetchService> controller = Robolectric.buildService(RenrenFetchService.class,
				new Intent("com.meltavex.mobile.android.thirdparty.ACTION_ACTIVATE")).create().startCommand(0, 1);
		RenrenFetchService fetch = controller.get();
		fetch.onStartCommand(new Intent("com.meltavex.mobile.android.thirdparty.ACTION_MANUAL_SYNC"), 0, 2);
		// The worker thread handles its queue in order: once this runs, both starts' syncs have been handled.
		final CountDownLatch handled = new CountDownLatch(1);
		// A runnable posted after both starts runs only when the handler has worked through the
		// earlier messages, so the latch shows both syncs were handled.
		fetch.serviceHandler.post(handled::countDown);
		assertTrue(handled.await(15, TimeUnit.SECONDS));
		assertFalse(shadowOf(fetch).isStoppedBySelf());
		// Destroyed only after the check, so stopping here is not mistaken for the service
		// stopping itself.
		controller.destroy();
		// The syncs' replies write the provider: let them land before the next test.
		ChatTest.settle();
	}

	@Test
	public void newsFeedQueryWithOnlyAnOffsetSkipsThatManyRows() {
		Application app = RuntimeEnvironment.getApplication();
		// Three rows with ids 1 to 3. An offset of 2 with no limit skips two rows, so 3 − 2 = 1
		// row is left.
		for (int n = 1; n <= 3; n++) {
			ContentValues feed = new ContentValues();
			feed.put("id", n);
			feed.put("content", "feed " + n);
			app.getContentResolver().insert(RenrenProviderConstants$NewsFeed.CONTENT_URI, feed);
		}
		assertEquals(1, count(app, RenrenProviderConstants$NewsFeed.CONTENT_URI.buildUpon().appendQueryParameter("offset", "2").build()));
	}

	@Test
	public void notificationRefreshAnswersWhenThereAreNoNotices() throws Exception {
		signIn();
		// Set to the current time here, whereas the relogin test sets it to 0 before its call.
		RenrenService.lastLoginCheckTime = System.currentTimeMillis();
		// Two slots, so a second callback would still be stored; the test reads only the first
		// answer.
		final BlockingQueue<Intent> done = new ArrayBlockingQueue<Intent>(2);
		IRenrenService service = new IRenrenService$Stub$Proxy(Robolectric.buildService(RenrenService.class).create().get().onBind(new Intent()));
		service.sendIntent(new Intent("com.meltavex.mobile.android.thirdparty.action.NOTIFICATION_REFRESH"), new IRenrenServiceCallback$Stub() {
			public void onDone(Intent result) { done.add(result); }
		});
		Intent reply = done.poll(15, TimeUnit.SECONDS);
		assertTrue("no answer", reply != null && reply.getBooleanExtra("result", false));
	}

	@Test
	public void failedReloginAnswersOnlyTheFailure() throws Exception {
		signIn();
		IRenrenService service = new IRenrenService$Stub$Proxy(Robolectric.buildService(RenrenService.class).create().get().onBind(new Intent()));
		Variables.password = "wrong";
		// The wrong password and a zeroed last-check time come before the refresh, so the refresh
		// runs with credentials that no longer work.
		RenrenService.lastLoginCheckTime = 0;
		// With two slots, a second onDone would be queued instead of failing on a full queue. The
		// second poll then requires that no further answer arrives within 3 seconds.
		final BlockingQueue<Intent> done = new ArrayBlockingQueue<Intent>(2);
		service.sendIntent(new Intent("com.meltavex.mobile.android.thirdparty.action.NEWSFEED_REFRESH"), new IRenrenServiceCallback$Stub() {
			public void onDone(Intent result) { done.add(result); }
		});
		assertEquals(false, done.poll(15, TimeUnit.SECONDS).getBooleanExtra("result", true));
		assertEquals(null, done.poll(3, TimeUnit.SECONDS));
	}

	/**
	 * Queries every row at the URI and returns how many came back, closing the cursor.
	 */
	private static int count(Application app, android.net.Uri uri) {
		Cursor rows = app.getContentResolver().query(uri, null, null, null, null);
		int n = rows.getCount();
		rows.close();
		return n;
	}
}
