package com.meltavex.mobile.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogContentFragmentTest;
import com.meltavex.mobile.android.news.NewsFragmentTest;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Another user's profile, opened with the arguments openProfile builds, shows the head from profile.getInfo. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProfileContentFragmentTest {
	private static stubs.StubServer server;

	@BeforeClass
	public static void startStub() throws Exception {
		server = stubs.StubServer.startForApp();
	}

	@AfterClass
	public static void stopStub() {
		server.stop();
	}

	/** Opens the profile of uid in TerminalIndependenceActivity, as the app does, once its first tab has loaded. */
	public static ProfileContentFragment openProfile(long uid, String name) throws InterruptedException {
		Bundle args = new Bundle();
		args.putLong("uid", uid);
		args.putString("name", name);
		TerminalIndependenceActivity host = Robolectric.buildActivity(TerminalIndependenceActivity.class, new Intent()
				.putExtra("the_show_fragment", ProfileContentFragment.class.getName()).putExtra("the_fragment_args", args)).setup().get();
		for (int i = 0; i < 500 && !host.findViewById(R.id.flipper_head_title).hasOnClickListeners(); i++) {
			NewsFragmentTest.idle(20); // the profile is pushed from an AsyncTask, its title bar set last
		}
		ProfileContentFragment profile = (ProfileContentFragment) host.getSupportFragmentManager().findFragmentByTag("content");
		for (int i = 0; i < 500 && profile.isViewShowing(); i++) {
			NewsFragmentTest.idle(20); // the first tab's load ends (its reply, applied late, would move the next tab's page on)
		}
		return profile;
	}

	@Test
	public void profileLoadsHeadOfUser() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.account_name_input)).setText("alice@example.com");
		((EditText) login.findViewById(R.id.password_input)).setText("alice123");
		login.findViewById(R.id.login_button).performClick();
		for (int i = 0; i < 500 && shadowOf(app).peekNextStartedActivity() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}

		Bundle args = new Bundle();
		args.putLong("uid", 200000002L);
		args.putString("name", "李波");
		args.putLong("initTab", -1);
		Intent intent = new Intent(app, TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", ProfileContentFragment.class.getName())
				.putExtra("the_fragment_args", args);
		TerminalIndependenceActivity host = Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		ProfileContentFragment profile = null;
		for (int i = 0; i < 500 && (profile == null || !"北京大学".equals(profile.model.network)); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
			profile = (ProfileContentFragment) host.getSupportFragmentManager().findFragmentByTag("content");
		}
		assertEquals(200000002L, profile.model.id);
		assertEquals("北京大学", profile.model.network);
	}

	/** dave has a network but no hometown: the hometown line and its divider stay hidden. */
	@Test
	public void networkWithoutHometownHidesHometownDivider() throws Exception {
		NewsFragmentTest.logIn("alice@example.com", "alice123");
		ProfileContentFragment profile = openProfile(200000004L, "赵大伟");
		assertEquals("北京大学", profile.model.network);
		assertEquals(android.view.View.GONE, profile.getView().findViewById(R.id.hometown_divider).getVisibility());
	}

	/** The own profile's title opens the tab menu; its status tab lists the statuses just posted. */
	@Test
	public void titleMenuOpensStatusTab() throws Exception {
		NewsFragmentTest.logIn("alice@example.com", "alice123");
		BlogContentFragmentTest.api(server, "status.set", "status=first");
		BlogContentFragmentTest.api(server, "status.set", "status=second");
		ProfileContentFragment profile = openProfile(Variables.userId, Variables.userName);
		profile.getActivity().findViewById(R.id.flipper_head_title).performClick();
		assertTrue(profile.menuPopup.isShowing());
		profile.popupView.findViewById(R.id.profile_popupwindow_type_status_layout).performClick();
		for (int i = 0; i < 500 && profile.eventList.size() < 3; i++) {
			NewsFragmentTest.idle(20);
		}
		assertEquals("profile_status", profile.currentTab);
		assertEquals(3, profile.eventList.size()); // the seed's status and the two posted
	}
}
