/*
 * Robolectric tests that drive the app's start screen, login screen and settings against a local
 * stub server shared by the whole class. Each test gets a fresh application and data directory, so
 * the @Before step first clears the account DAO's cached database helper through reflection. The
 * helpers logIn and askForCaptcha type into the login form and click. Then waitForStart, or
 * waitFor, runs the main looper in short steps while the requests finish on other threads, until
 * an activity is started or a condition holds. Tests that need a saved account log in within the
 * same test, because account data does not carry over between tests.
 */
package com.meltavex.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.meltavex.mobile.android.desktop.DesktopTest.waitFor;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.SettingView;
import com.meltavex.mobile.android.ui.WelcomeScreen;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Start, log in, what's new and log out from the settings, each from the screen the app opens it with. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartLoginDesktopTest {
	/**
	 * Shared by every test of the class: started before the first test and stopped after the last.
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
	 * Each test has a new application and data directory, but the DAO singleton outlives it: drop
	 * the account database helper it opened on an earlier test's directory.
	 */
	@Before
	public void freshAccountStore() throws Exception {
		dropAccountHelper();
	}

	/**
	 * Public and static so other test classes can reset the same singleton. It sets the private
	 * dbHelper field of the account DAO held by DAOFactory to null.
	 */
	public static void dropAccountHelper() throws Exception {
		// getDeclaredField throws NoSuchFieldException if the field is renamed, which fails set-up
		// instead of leaving the old helper in place.
		Field helper = AccountDAO.class.getDeclaredField("dbHelper");
		helper.setAccessible(true);
		helper.set(DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT), null);
	}

	/** Runs the main looper until an activity of the named class is started, or fails after 15 s. */
	static Intent waitForStart(String className) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		// The deadline is wall-clock time because idleFor only advances the looper's simulated
		// clock, while the login request runs on real threads. Each round idles 20 ms of simulated
		// time and sleeps 20 ms of real time.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// Each call removes the intent it returns, so intents for other classes are consumed
			// here and the loop moves on to the next one.
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null && started.getComponent() != null
					&& started.getComponent().getClassName().equals(className)) {
				return started;
			}
			Thread.sleep(20);
		}
		throw new AssertionError(className + " was not started");
	}

	private static void logIn(String account, String password) throws InterruptedException {
		// setup() runs create, start and resume, so the form's views exist before text is typed
		// into them.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.account_name_input)).setText(account);
		((EditText) login.findViewById(R.id.password_input)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		// Returns only once the desktop has been started, so callers can rely on the login having
		// completed.
		waitForStart("com.meltavex.mobile.android.desktop.DesktopActivity");
	}

	@Test
	public void startWithoutAccountShowsGuide() throws Exception {
		Robolectric.buildActivity(WelcomeScreen.class).setup();
		waitForStart("com.meltavex.mobile.android.loginfree.WelcomeActivity");
	}

	@Test
	public void leavingTheStartScreenEarlyOpensNothing() throws Exception {
		// The whole lifecycle runs at once, before anything the start screen delays can fire.
		Robolectric.buildActivity(WelcomeScreen.class).setup().pause().stop().destroy();
		// Real time passes for any background work, and the idle then runs what it posted to the
		// main looper. The test expects nothing was started.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void loginSavesAccountAndOpensDesktop() throws Exception {
		logIn("alice@example.com", "alice123");
		// The id the test expects for alice's account on the stub server, read from the global
		// that login fills.
		assertEquals(200000001L, Variables.userId);
		String[] keys = ((AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT))
				.getUserInfo(RuntimeEnvironment.getApplication()).getKeys();
		// With a fresh account store, one login leaves exactly one saved key.
		assertEquals(1, keys.length);
	}

	@Test
	public void savedAccountStartsWhatsNewOnceThenDesktop() throws Exception {
		logIn("bob@example.com", "bob123");
		// First start after a saved login: the test expects the what's-new page.
		Robolectric.buildActivity(WelcomeScreen.class).setup();
		waitForStart("com.meltavex.mobile.android.newfeatures.NewFeatureActivity");
		// Second start: the desktop with autoLogin set, and by now CURRENT_VERSION must be stored,
		// which is what makes what's-new show only once.
		Robolectric.buildActivity(WelcomeScreen.class).setup();
		Intent desktop = waitForStart("com.meltavex.mobile.android.desktop.DesktopActivity");
		assertTrue(desktop.getBooleanExtra("autoLogin", false));
		assertNotNull(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("CURRENT_VERSION", null));
	}

	@Test
	public void settingsOpenWithAStoredSoundThatIsGone() throws Exception {
		// commit() writes synchronously, so the value is stored before the settings page reads it.
		// The URI names a media item the test expects not to exist.
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
				.putString("bt_notify_sound_uri", "content://media/internal/audio/media/9999").commit();
		SettingView settings = Robolectric.buildActivity(SettingView.class).setup().get();
		// Passing means the page built despite the missing sound and still has its ringtone
		// chooser.
		assertNotNull(settings.findPreference("bt_ring_chooser"));
	}

	@Test
	public void settingsLogoutOpensLogin() throws Exception {
		logIn("carol@example.com", "carol123");
		SettingView settings = Robolectric.buildActivity(SettingView.class).setup().get();
		Preference logout = settings.findPreference("bt_logout");
		// Calls the listener directly rather than clicking through the preference list.
		logout.getOnPreferenceClickListener().onPreferenceClick(logout);
		// Confirms the dialog that the logout click shows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent login = waitForStart("com.meltavex.mobile.android.ui.Login");
		// FLAG_ACTIVITY_CLEAR_TASK must be set so the login screen replaces the whole task rather
		// than stacking on the settings.
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
	}

	/** Opens the login screen and fails three times with a wrong password; the fourth try gets the server's captcha request. */
	private static Login askForCaptcha(String account) throws InterruptedException {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.account_name_input)).setText(account);
		((EditText) login.findViewById(R.id.password_input)).setText("wrong");
		for (int i = 0; i < 3; i++) { // three wrong passwords, then the server asks for a captcha
			// Record the toast count before each click and wait for it to grow, so each failure
			// has been answered before the next attempt.
			int shown = ShadowToast.shownToastCount();
			login.findViewById(R.id.login_button).performClick();
			waitFor(() -> ShadowToast.shownToastCount() > shown);
		}
		// The fourth click does not wait; callers wait for the captcha panel or image themselves.
		login.findViewById(R.id.login_button).performClick();
		return login;
	}

	/** With the captcha shown, a login failing for another reason (an account mistyped) retries once for a new captcha, then stops. */
	@Test
	public void failedLoginUnderCaptchaIsNotRetriedEndlessly() throws Exception {
		Login login = askForCaptcha("dave@example.com");
		waitFor(() -> login.findViewById(R.id.verify_code_panel).getVisibility() == View.VISIBLE);
		((EditText) login.findViewById(R.id.account_name_input)).setText("dave@example.co");
		int before = ShadowToast.shownToastCount();
		login.findViewById(R.id.login_button).performClick();
		// A fixed 3 s window instead of waitFor, since the test must also see that no further
		// toasts appear after the expected two.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertEquals(2, ShadowToast.shownToastCount() - before); // the failed attempt and its one retry
	}

	/** The captcha the server asks for is shown as the image it sends, for the user to read. */
	@Test
	public void captchaImageIsShown() throws Exception {
		Login login = askForCaptcha("eve@example.com");
		ImageView captcha = (ImageView) login.findViewById(R.id.verify_code_image);
		// A gone progress view means the image request has finished, so the drawable is final.
		waitFor(() -> login.findViewById(R.id.verify_code_panel).getVisibility() == View.VISIBLE
				&& login.findViewById(R.id.verify_progress).getVisibility() == View.GONE);
		// The cast throws ClassCastException if the image view holds any other drawable type.
		assertNotNull(((BitmapDrawable) captcha.getDrawable()).getBitmap());
	}
}
