/*
 * Robolectric tests for the news screen against the server from stubs.StubServer. They cover
 * listing notifications, accepting one friend request and ignoring another, tapping a share
 * notification twice, and closing the screen before its pager gets an adapter. Progress comes from
 * idle, which moves the main looper forward and sleeps so that background threads can run, inside
 * loops with fixed round limits. logIn and idle are public so that NewsPushServiceTest can reuse
 * them. Each test logs in itself first.
 */
package com.meltavex.mobile.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogContentFragmentTest;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.utils.json.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/** The news screen's notification tab loads news/newsList from the stub server into its list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NewsFragmentTest {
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
	 * The looper always moves 20 ms, whatever millis is; millis only sets the real sleep. For
	 * example, idle(20) gives 20 ms of looper time and then 20 ms of wall-clock time for HTTP and
	 * AsyncTask threads.
	 */
	public static void idle(long millis) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		Thread.sleep(millis);
	}

	/**
	 * Polls up to 500 rounds, about 10 s of sleep, for any started activity. If none starts, it
	 * returns without an error, so a failed login only shows up in a later assertion.
	 */
	public static void logIn(String account, String password) throws InterruptedException {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.account_name_input)).setText(account);
		((EditText) login.findViewById(R.id.password_input)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		Application app = RuntimeEnvironment.getApplication();
		Intent started = null;
		for (int i = 0; i < 500 && started == null; i++) {
			idle(20);
			started = shadowOf(app).getNextStartedActivity();
		}
	}

	/** Opens the news screen and returns the given tab once its list has rows. */
	private static NewsContentFragment openTab(int index) throws Exception {
		// The screen is opened by naming NewsFragment in the_show_fragment.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", NewsFragment.class.getName());
		TerminalIndependenceActivity activity = Robolectric
				.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		NewsContentFragment tab = null;
		// Keeps polling for up to 750 rounds until the tab exists and its adapter has rows. Index
		// 0 is checked through newsAdapter and any other index through requestAdapter.
		for (int i = 0; i < 750 && (tab == null || (index == 0 ? tab.newsAdapter : tab.requestAdapter) == null
				|| (index == 0 ? tab.newsAdapter : tab.requestAdapter).getCount() == 0); i++) {
			idle(20);
			NewsFragment news = (NewsFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
			try {
				// getFragment throws NullPointerException until the pager's fragments exist; the
				// exception is caught so the next round can retry.
				tab = (NewsContentFragment) news.getFragment(index);
			} catch (NullPointerException notBuiltYet) {
			}
			// At round 100, about 2 s in, a tab other than the first is clicked. The row is found
			// through the label's view, and the child at index in its parent is assumed to be that
			// tab.
			if (index > 0 && i == 100) { // the user taps the tab (the last tab's label is the only one kept)
				ArrayList<View> tabs = new ArrayList<View>();
				activity.getWindow().getDecorView().findViewsWithText(tabs, activity.getString(R.string.news_tab_friendsBirthday), View.FIND_VIEWS_WITH_TEXT);
				((ViewGroup) tabs.get(0).getParent()).getChildAt(index).performClick();
			}
		}
		return tab;
	}

	@Test
	public void listsTheNotificationsOfTheUser() throws Exception {
		// bob's comment on alice's status (seed) is a notification for alice
		logIn("alice@example.com", "alice123");
		NewsContentFragment tab = openTab(0);
		// newsItems is static, so the loaded list can be read without going through the fragment.
		assertTrue(NewsFragment.newsItems.size() > 0);
		assertTrue(tab.newsAdapter.getCount() > 0);
	}

	@Test
	public void acceptsOneFriendRequestAndIgnoresAnother() throws Exception {
		// eve asks alice too; dave's request to alice is in the seed
		logIn("eve@example.com", "eve123");
		// Sends the request while the first account is logged in, before switching to the account
		// that receives it.
		BlogContentFragmentTest.api(server, "friends.request", "uid=200000001&content=hi");
		logIn("alice@example.com", "alice123");
		NewsContentFragment tab = openTab(1);
		// Both rows are built straight from the adapter, so the list must hold at least two
		// requests.
		View accepted = tab.requestAdapter.getView(0, null, tab.listView);
		View ignored = tab.requestAdapter.getView(1, null, tab.listView);
		accepted.findViewById(R.id.add_button).performClick();
		ignored.findViewById(R.id.ignore_button).performClick();
		// Waits up to 250 rounds for both buttons to be hidden, which shows that each request has
		// been answered.
		for (int i = 0; i < 250 && (accepted.findViewById(R.id.add_button).getVisibility() != View.GONE
				|| ignored.findViewById(R.id.ignore_button).getVisibility() != View.GONE); i++) idle(20);
		assertEquals(View.GONE, accepted.findViewById(R.id.add_button).getVisibility());
		assertEquals(View.GONE, ignored.findViewById(R.id.ignore_button).getVisibility());
		// Zero pending requests means both the accepted request and the ignored one have left the
		// server's list.
		assertEquals(0, requests());
	}

	@Test
	public void tapsAShareNotificationTwice() throws Exception {
		// bob shares alice's album (seed): a share notification (type 26) for alice
		logIn("bob@example.com", "bob123");
		// Takes the id of the first album from the API's album_list reply for that uid.
		long album = ((JsonObject) BlogContentFragmentTest.api(server, "photos.getAlbums", "uid=200000001")
				.getJsonArray("album_list").get(0)).getNum("id");
		BlogContentFragmentTest.api(server, "share.publish", "source_type=8&id=" + album);
		logIn("alice@example.com", "alice123");
		NewsContentFragment tab = openTab(0);
		int row = 0;
		while (((NewsItem) tab.newsAdapter.getItem(row)).getType() != 26) row++;
		View shared = tab.newsAdapter.getView(row, null, tab.listView);
		idle(20);
		shared.performClick();
		shadowOf(Looper.getMainLooper()).runOneTask(); // the handler takes the row's message, which goes back to the pool
		// The second click comes after the first click's message has gone back to the pool. The
		// test passes if nothing throws.
		shared.performClick();
		idle(20);
	}

	/** The news screen closed right after its tabs are built, before the pager gets its adapter. */
	@Test
	public void closedBeforeThePagerIsSetUp() throws Exception {
		logIn("alice@example.com", "alice123");
		ArrayList<Runnable> held = new ArrayList<Runnable>();
		// AsyncTask work is collected in held instead of running, so the test decides when each
		// task runs.
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(held::add);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", NewsFragment.class.getName());
		org.robolectric.android.controller.ActivityController<TerminalIndependenceActivity> screen = Robolectric
				.buildActivity(TerminalIndependenceActivity.class, intent).setup();
		for (int i = 0; i < 750 && screen.get().getSupportFragmentManager().findFragmentByTag("content") == null; i++) {
			// The list is copied and cleared before running, so tasks queued while this round runs
			// wait for the next round.
			ArrayList<Runnable> now = new ArrayList<Runnable>(held); // background work runs until the tabs are built
			held.clear();
			now.forEach(Runnable::run);
			idle(20);
		}
		screen.pause().stop().destroy(); // the pager's adapter task still waits
		// The held tasks run only after destroy, so the pager's setup arrives at a destroyed
		// screen. The test passes if that throws nothing.
		held.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.get().isDestroyed());
	}

	/**
	 * Counts the logged-in account's pending requests from friend_apply_list.
	 */
	private static int requests() throws Exception {
		return BlogContentFragmentTest.api(server, "friends.getRequests", "").getJsonArray("friend_apply_list").size();
	}
}
