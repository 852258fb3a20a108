/*
 * Plays the Android system's side of the account authenticator. It binds
 * RenrenAuthenticationService, calls its IAccountAuthenticator methods with a Response that
 * records the returned Bundle or error, and then starts the activity the returned intent names.
 * Page loads in AuthActivity's WebView are stepped by hand through visit. visit reports page
 * events to the activity's WebViewClient and fetches pages from the stub server, so redirects
 * arrive where the client looks for them. Accounts come from setDefaultAccount2 or the Login
 * screen and are read back from AccountManager by type.
 */
package com.meltavex.renren_account_manager.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.meltavex.mobile.android.StartLoginDesktopTest;
import com.meltavex.mobile.android.desktop.DesktopTest;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.renren_account_manager.R;
import com.meltavex.renren_account_manager.activity.AddMoreAccountRejectActivity;
import com.meltavex.renren_account_manager.activity.AuthActivity;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

/** The system's part: binds the authenticator, asks it for an account and a token, then runs the sign-in page it returns. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RenrenAccountAuthenticatorTest {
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
	 * Keeps only the latest result and error code, so a Response reused for a second call holds
	 * only that call's answer.
	 */
	static class Response extends IAccountAuthenticatorResponse.Stub {
		Bundle result;
		int error;
		public void onResult(Bundle b) { result = b; }
		public void onRequestContinued() {}
		public void onError(int code, String message) { error = code; }
	}

	/** The WebView's part: reports the page start, fetches the page from the stub (sign-in pages are https there) and follows redirects. */
	private static void visit(WebViewClient client, WebView web, String url, String form) throws Exception {
		// Every visit reports the page start first, as a WebView would.
		client.onPageStarted(web, url, null);
		if (!url.equals(shadowOf(web).getLastLoadedUrl()) && form == null || url.startsWith("http://redirect_oauth_url")) return;
		// The connection uses http while the client keeps seeing the https address.
		HttpURLConnection c = (HttpURLConnection) new URL(url.replaceFirst("^https:", "http:")).openConnection();
		// Redirects are followed by hand, so each hop passes through onPageStarted as it would in
		// a real WebView.
		c.setInstanceFollowRedirects(false);
		if (form != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(form.getBytes("UTF-8"));
		}
		int code = c.getResponseCode();
		// A 302 body is not read; other responses have their body opened and closed before
		// onPageFinished is reported.
		InputStream in = code == 302 ? null : c.getInputStream();
		if (in != null) in.close();
		// The hop recurses with no form, so its target is fetched only if it is also the last
		// loaded URL.
		if (code == 302) visit(client, web, c.getHeaderField("Location"), null);
		else client.onPageFinished(web, url);
	}

	/**
	 * Fills the Login screen's account and password fields and taps login; the outcome arrives
	 * later, so callers wait for it.
	 */
	private static void logIn(Login login, String password) throws Exception {
		((EditText) login.findViewById(com.meltavex.mobile.android.R.id.account_name_input)).setText("alice@example.com");
		((EditText) login.findViewById(com.meltavex.mobile.android.R.id.password_input)).setText(password);
		login.findViewById(com.meltavex.mobile.android.R.id.login_button).performClick();
	}

	@Test
	public void addAccountFromSettingsLogsInThroughLoginScreen() throws Exception {
		// Starts with the account helper dropped; the second test shows that when an account is
		// already present, addAccount returns the reject screen instead of a login intent.
		StartLoginDesktopTest.dropAccountHelper();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
		// onBind with the authenticator intent returns the binder the system would receive;
		// asInterface wraps it, so calls go straight to the authenticator in this process.
		IAccountAuthenticator auth = IAccountAuthenticator.Stub.asInterface(Robolectric.buildService(RenrenAuthenticationService.class)
				.create().get().onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
		Response added = new Response();
		auth.addAccount(added, "com.meltavex.renren_account_manager", null, null, new Bundle());
		// addAccount answers with an intent instead of an account, and the test starts that
		// activity as the system would.
		Intent intent = added.result.getParcelable(AccountManager.KEY_INTENT);
		ActivityController<Login> controller = Robolectric.buildActivity(Login.class, intent).setup();
		logIn(controller.get(), "wrong");
		// A failed login shows a toast and must add no account.
		DesktopTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(0, AccountManager.get(app).getAccountsByType("com.meltavex.renren_account_manager").length);
		logIn(controller.get(), "alice123");
		DesktopTest.waitFor(() -> controller.get().isFinishing());
		ActivityManager.RunningTaskInfo settings = new ActivityManager.RunningTaskInfo(); // the task the system's account settings run in
		settings.baseActivity = new ComponentName("com.android.settings", "com.android.settings.Settings");
		// Makes the settings app the base of the running task before the Login activity is torn
		// down, as when the flow was opened from account settings.
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(settings));
		// Ending the Login lifecycle lets the screen report its outcome; added.result, which held
		// the intent, now holds the account name.
		controller.pause().stop().destroy();
		assertEquals("alice@example.com", added.result.getString(AccountManager.KEY_ACCOUNT_NAME));
		assertEquals("alice@example.com", AccountManager.get(app).getAccountsByType("com.meltavex.renren_account_manager")[0].name);
	}

	@Test
	public void addAccountThenTokenThroughSignInPageThenRemoval() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
		// setDefaultAccount2 stores the account in AccountManager, where the next line finds it.
		new RenrenAccountManager(app, null).setDefaultAccount2(new RenrenAccountManager.AccountInfo("alice@example.com", "alice123"));
		Account account = AccountManager.get(app).getAccountsByType("com.meltavex.renren_account_manager")[0];
		IAccountAuthenticator auth = IAccountAuthenticator.Stub.asInterface(Robolectric.buildService(RenrenAuthenticationService.class)
				.create().get().onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));

		Response added = new Response();
		// With an account of this type already present, a second add returns
		// AddMoreAccountRejectActivity.
		auth.addAccount(added, account.type, null, null, new Bundle());
		Intent reject = added.result.getParcelable(AccountManager.KEY_INTENT);
		assertEquals(AddMoreAccountRejectActivity.class.getName(), reject.getComponent().getClassName());

		Response token = new Response();
		AuthActivity activity = openSignInPage(auth, account, token);
		WebView web = (WebView) activity.findViewById(R.id.web_view);
		ShadowWebView shadow = shadowOf(web);
		// Posts the sign-in form as the page would; its redirect_uri is the address that visit
		// only reports to the client.
		visit(shadow.getWebViewClient(), web, "https://login.sns.example/mlogin/auth/authing",
				"username=alice%40example.com&password=alice123&redirect_uri=http%3A%2F%2Fredirect_oauth_url.sns.example&client_id=app1");
		// Runs the main-thread work the client queued; after that, the activity is finishing and
		// the token response has been filled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		Bundle result = token.result;
		assertEquals("alice@example.com", result.getString(AccountManager.KEY_ACCOUNT_NAME));
		// The token is a JSON string carrying a non-empty access_token.
		assertFalse(new JSONObject(result.getString(AccountManager.KEY_AUTHTOKEN)).getString("access_token").isEmpty());

		// Setting a second default account replaces the first, so one account of the type remains
		// and it is the new one.
		new RenrenAccountManager(app, null).setDefaultAccount2(new RenrenAccountManager.AccountInfo("bob@example.com", "bob123"));
		Account[] now = AccountManager.get(app).getAccountsByType(account.type);
		assertEquals(1, now.length);
		assertEquals("bob@example.com", now[0].name);

		Response removal = new Response();
		auth.getAccountRemovalAllowed(removal, now[0]);
		// Removal is refused until the account has the account_can_be_removed user data; setting
		// it, here to an empty string, allows removal.
		assertFalse(removal.result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
		AccountManager.get(app).setUserData(now[0], "account_can_be_removed", "");
		auth.getAccountRemovalAllowed(removal, now[0]);
		assertTrue(removal.result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
	}

	@Test
	public void cancelOnSignInPageFinishesWithoutErrorDialog() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
		new RenrenAccountManager(app, null).setDefaultAccount2(new RenrenAccountManager.AccountInfo("alice@example.com", "alice123"));
		Account account = AccountManager.get(app).getAccountsByType("com.meltavex.renren_account_manager")[0];
		IAccountAuthenticator auth = IAccountAuthenticator.Stub.asInterface(Robolectric.buildService(RenrenAuthenticationService.class)
				.create().get().onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
		Response token = new Response();
		AuthActivity activity = openSignInPage(auth, account, token);
		WebView web = (WebView) activity.findViewById(R.id.web_view);
		ShadowWebView shadow = shadowOf(web);
		// the user taps cancel on the sign-in page
		shadow.getWebViewClient().onPageStarted(web, "http://cancel_oauth_url.sns.example/", null);
		assertTrue(activity.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Asks for a token and opens the sign-in page it points at, following the page's own loads. */
	private static AuthActivity openSignInPage(IAccountAuthenticator auth, Account account, Response token) throws Exception {
		// The token type is a JSON string naming the client and scope; it uses the same client_id
		// that the sign-in form later posts.
		auth.getAuthToken(token, account, "{\"client_id\":\"app1\",\"scope\":\"status_update\"}", new Bundle());
		Intent page = token.result.getParcelable(AccountManager.KEY_INTENT);
		AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, page).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.web_view);
		ShadowWebView shadow = shadowOf(web);
		String handled = null;
		// A visit may make the client load a new URL, so the loop runs until the last loaded URL
		// has already been visited, which follows a chain of loads to its end.
		while (!shadow.getLastLoadedUrl().equals(handled)) {
			handled = shadow.getLastLoadedUrl();
			visit(shadow.getWebViewClient(), web, handled, null);
		}
		return activity;
	}
}
