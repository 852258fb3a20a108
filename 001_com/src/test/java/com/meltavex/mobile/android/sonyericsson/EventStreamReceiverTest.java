/*
 * Tests the Timescape plug-in from the host's side: a stub host provider is registered under the
 * host authority, and the plug-in's broadcast receivers, configuration activity and service are
 * driven with the intents the host would send. A REGISTER_PLUGINS broadcast must write a plugin
 * row and one source row. The configuration activity routes to Login or LogoutActivity depending
 * on the stored config state. A friend written twice must end up with the second name. After
 * signing in through the configuration screen, a REFRESH_REQUEST must lead to a service start that
 * fills the host's event and friend tables. One stub server serves all tests.
 */
package com.meltavex.mobile.android.sonyericsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopTest;
import com.meltavex.mobile.android.ui.Login;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The Timescape host asks plug-ins to register, opens this plug-in's configuration (sign in, sign out), asks it to refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EventStreamReceiverTest {
	/**
	 * Shared by all tests; started before the first and stopped after the last.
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

	@Test
	public void hostRegistersPluginAndOpensItsConfiguration() {
		// Each test registers the host again because Robolectric gives every test a new
		// application. The authority has to match the one the plug-in's provider URIs use.
		Robolectric.buildContentProvider(stubs.EventStreamHost.class).create("com.sonyericsson.eventstream");
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.sonyericsson.eventstream.REGISTER_PLUGINS"));
		// Broadcasts are delivered on the main looper, so idling it runs the receiver before its
		// rows are queried.
		shadowOf(Looper.getMainLooper()).idle();

		Cursor plugin = app.getContentResolver().query(EventStreamConstants.ProviderUris.PLUGIN_URI, null, null, null, null);
		assertTrue(plugin.moveToFirst());
		// Config state 1 and a config activity ending in EventStreamConfigActivity are what
		// registration writes before any account is tied to the plug-in.
		assertEquals(1, plugin.getInt(plugin.getColumnIndexOrThrow("config_state")));
		assertTrue(plugin.getString(plugin.getColumnIndexOrThrow("config_activity")).endsWith("EventStreamConfigActivity"));
		plugin.close();
		Cursor source = app.getContentResolver().query(EventStreamConstants.ProviderUris.SOURCE_URI, null, null, null, null);
		assertEquals(1, source.getCount());
		source.close();

		EventStreamConfigActivity config = Robolectric.buildActivity(EventStreamConfigActivity.class).setup().get();
		// While not tied to an account, the configuration screen sends the user to Login.
		assertEquals(Login.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());

		EventStreamAccessor.applyConfigState(app, 0); // tied to an account: the configuration offers to sign out
		// A new configuration activity reads the changed state, and this time starts
		// LogoutActivity.
		config = Robolectric.buildActivity(EventStreamConfigActivity.class).setup().get();
		Intent logout = shadowOf(config).getNextStartedActivity();
		assertEquals(LogoutActivity.class.getName(), logout.getComponent().getClassName());
		// LogoutActivity shows a confirm dialog. Its positive button is clicked, and idling the
		// looper runs the sign-out, which must end by starting Login.
		LogoutActivity out = Robolectric.buildActivity(LogoutActivity.class, logout).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Login.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void friendAlreadyInHostGetsNewName() {
		Robolectric.buildContentProvider(stubs.EventStreamHost.class).create("com.sonyericsson.eventstream");
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.sonyericsson.eventstream.REGISTER_PLUGINS"));
		shadowOf(Looper.getMainLooper()).idle();
		// The same friend id is written twice with different names; the first friend row must
		// carry the second name.
		EventStreamAccessor.addOrUpdateFriend(app, "200000002", "http://ic.mobile.example/gn?p=200000002", "Bob", null);
		EventStreamAccessor.addOrUpdateFriend(app, "200000002", "http://ic.mobile.example/gn?p=200000002", "Bobby", null);
		Cursor friend = app.getContentResolver().query(EventStreamConstants.ProviderUris.FRIEND_URI, null, null, null, null);
		assertTrue(friend.moveToFirst());
		assertEquals("Bobby", friend.getString(friend.getColumnIndexOrThrow("display_name")));
		friend.close();
	}

	@Test
	public void afterSigningInFromConfigurationRefreshRequestWritesEventsIntoHost() throws Exception {
		Robolectric.buildContentProvider(stubs.EventStreamHost.class).create("com.sonyericsson.eventstream");
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.sonyericsson.eventstream.REGISTER_PLUGINS"));
		shadowOf(Looper.getMainLooper()).idle();
		// installed at start, as on a device: made lazily on the login reply's pooled thread, it could get a null context
		Robolectric.setupContentProvider(com.meltavex.mobile.android.contentprovider.BaseProvider.class);
		// No one is signed in yet, so the configuration activity's next start is Login, and its
		// intent is used to build Login.
		Intent signIn = shadowOf(Robolectric.buildActivity(EventStreamConfigActivity.class).setup().get()).getNextStartedActivity();
		Login login = Robolectric.buildActivity(Login.class, signIn).setup().get();
		((EditText) login.findViewById(R.id.account_name_input)).setText("alice@example.com");
		((EditText) login.findViewById(R.id.password_input)).setText("alice123");
		// Waiting for Login to finish and then idling lets the sign-in reply's main-thread work
		// complete before the refresh is requested.
		login.findViewById(R.id.login_button).performClick();
		DesktopTest.waitFor(login::isFinishing);
		shadowOf(Looper.getMainLooper()).idle();
		app.sendBroadcast(new Intent("com.sonyericsson.eventstream.REFRESH_REQUEST"));
		shadowOf(Looper.getMainLooper()).idle();

		// Robolectric records started services without running them, so the refresh's service
		// intent is taken here and fed to a built EventStreamService with start id 1.
		Intent refresh = shadowOf(app).getNextStartedService();
		Robolectric.buildService(EventStreamService.class, refresh).create().startCommand(0, 1);
		// RenrenService writes each event's author into the friend table just after the event
		java.util.function.ToIntFunction<android.net.Uri> rows = uri -> {
			// Counts a table's rows and always closes the cursor, so that polling in a loop does
			// not leave cursors open.
			Cursor c = app.getContentResolver().query(uri, null, null, null, null);
			try {
				return c.getCount();
			} finally {
				c.close();
			}
		};
		DesktopTest.waitFor(() -> rows.applyAsInt(EventStreamConstants.ProviderUris.EVENT_URI) > 0
				&& rows.applyAsInt(EventStreamConstants.ProviderUris.FRIEND_URI) > 0);
	}
}
