/*
 * Tests SSO_WelcomeScreen as another app would call it: started by class name, for a result, with
 * appid, apikey and secretkey extras. If an account is saved, the welcome screen starts SSO_Login;
 * with none saved, it starts SSO_SwitchoverAccount. The test drives that screen to finish, then
 * relays its result back to the welcome screen with receiveResult, because Robolectric does not
 * deliver results between activities on its own. The welcome screen must then finish with a reply
 * carrying a session key. The @Before resets the account store and Variables so each test starts
 * from its own application.
 */
package com.meltavex.mobile.android.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Another app starts SSO_WelcomeScreen by class name for a result; the signed-in user authorises it, or another account signs in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SSOWelcomeScreenTest {
	/**
	 * Shared by both tests; started once for the class.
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

	/** The DAO singleton outlives each test's application: drop the account database helper it opened before. */
	@Before
	public void freshAccountStore() throws Exception {
		// AccountDAO's dbHelper is cleared by reflection on the singleton, so the next use opens a
		// helper for this test's application instead of the previous test's. Variables.init then
		// rebinds the statics to the new application.
		Field helper = AccountDAO.class.getDeclaredField("dbHelper");
		helper.setAccessible(true);
		helper.set(DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT), null);
		Variables.init(RuntimeEnvironment.getApplication());
	}

	/**
	 * Checks the condition, and until it holds, idles the main looper and sleeps 20 ms so
	 * background replies can post their work. Throws after 15 seconds.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void signedInUserAuthorisesCallingApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Granted in both tests before the welcome screen starts.
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		// The saved record (uid, account, password, name) is what makes the welcome screen treat
		// alice as signed in and choose SSO_Login.
		JsonObject user = new JsonObject();
		user.putLong("uid", 200000001L);
		user.putString("account", "alice@example.com");
		user.putString("pwd", "alice123");
		user.putString("name", "王小艾");
		((AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT)).saveUserInfo(user, app);

		// Started by a class-name string rather than a class literal, the way a separate app has
		// to address it.
		Intent call = new Intent().setClassName(app, "com.meltavex.mobile.android.sso.SSO_WelcomeScreen").putExtra("appid", "1")
				.putExtra("apikey", "game-api-key").putExtra("secretkey", "game-secret-key-0123456789abcdef");
		SSO_WelcomeScreen welcome = Robolectric.buildActivity(SSO_WelcomeScreen.class, call).setup().get();
		// A for-result start, so the welcome screen is left waiting for the login screen's result.
		Intent next = shadowOf(welcome).getNextStartedActivityForResult().intent;
		assertEquals(SSO_Login.class.getName(), next.getComponent().getClassName());

		final SSO_Login login = Robolectric.buildActivity(SSO_Login.class, next).setup().get();
		// Once the init page is visible, it must show the calling app's name from the server and a
		// change-account link, with neither the retry button nor the status text shown.
		waitFor(() -> login.findViewById(R.id.rl_login_activity_init_page).getVisibility() == View.VISIBLE);
		assertEquals("示例游戏", ((TextView) login.findViewById(R.id.app_name)).getText().toString());
		assertTrue(((TextView) login.findViewById(R.id.changeAccountLink)).getText().length() > 0);
		assertFalse(login.findViewById(R.id.retry_button).isShown() || login.findViewById(R.id.status_text_view).isShown());
		// Submitting authorises the caller with the saved account; the screen must finish with
		// RESULT_OK.
		login.findViewById(R.id.submitLoginButton).performClick();
		waitFor(login::isFinishing);
		ShadowActivity shadowLogin = shadowOf(login);
		assertEquals(Activity.RESULT_OK, shadowLogin.getResultCode());

		// Passes the login screen's result code and intent into the welcome screen, which must
		// then finish with a reply for the caller.
		shadowOf(welcome).receiveResult(next, shadowLogin.getResultCode(), shadowLogin.getResultIntent());
		assertTrue(welcome.isFinishing());
		Intent reply = shadowOf(welcome).getResultIntent();
		// 600000001 is the page id the stub server returns for this app.
		assertEquals(600000001L, reply.getLongExtra("page_id", 0));
		assertFalse(reply.getStringExtra("sessionKey").isEmpty());
		assertNotNull(reply.getStringExtra("userSecretKey"));
	}

	@Test
	public void withoutSignedInUserCallerGetsSessionThroughSwitchoverAccount() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		// No account is saved in this test, so the welcome screen has to choose
		// SSO_SwitchoverAccount.
		Intent call = new Intent().setClassName(app, SSO_WelcomeScreen.class.getName()).putExtra("appid", "1")
				.putExtra("apikey", "game-api-key").putExtra("secretkey", "game-secret-key-0123456789abcdef");
		SSO_WelcomeScreen welcome = Robolectric.buildActivity(SSO_WelcomeScreen.class, call).setup().get();
		Intent next = shadowOf(welcome).getNextStartedActivityForResult().intent;
		assertEquals(SSO_SwitchoverAccount.class.getName(), next.getComponent().getClassName());

		final SSO_SwitchoverAccount switchover = Robolectric.buildActivity(SSO_SwitchoverAccount.class, next).setup().get();
		((EditText) switchover.findViewById(R.id.account_layout)).setText("bob@example.com");
		((EditText) switchover.findViewById(R.id.password_edit)).setText("bob123");
		// Signing in as bob from the switchover screen finishes it. Its result, relayed below,
		// must give the welcome screen RESULT_OK and a non-empty session key.
		switchover.findViewById(R.id.login_button).performClick();
		waitFor(switchover::isFinishing);
		shadowOf(welcome).receiveResult(next, shadowOf(switchover).getResultCode(), shadowOf(switchover).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());
		assertFalse(shadowOf(welcome).getResultIntent().getStringExtra("sessionKey").isEmpty());
	}
}
