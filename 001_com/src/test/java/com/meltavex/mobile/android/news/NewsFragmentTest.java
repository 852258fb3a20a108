package com.meltavex.mobile.android.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The news screen's notification tab loads news/newsList from the stub server into its list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NewsFragmentTest {
	private static stubs.StubServer server;

	@BeforeClass
	public static void startStub() throws Exception {
		server = stubs.StubServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@AfterClass
	public static void stopStub() {
		server.stop();
	}

	public static void idle(long millis) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		Thread.sleep(millis);
	}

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

	@Test
	public void listsTheNotificationsOfTheUser() throws Exception {
		// bob's comment on alice's status (seed) is a notification for alice
		logIn("alice@example.com", "alice123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", NewsFragment.class.getName());
		TerminalIndependenceActivity activity = Robolectric
				.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		NewsContentFragment tab = null;
		for (int i = 0; i < 750 && (tab == null || tab.newsAdapter == null || tab.newsAdapter.getCount() == 0); i++) {
			idle(20);
			NewsFragment news = (NewsFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
			try {
				tab = (NewsContentFragment) news.getFragment(0);
			} catch (NullPointerException notBuiltYet) {
			}
		}
		assertTrue(NewsFragment.newsItems.size() > 0);
		assertTrue(tab.newsAdapter.getCount() > 0);
	}
}
