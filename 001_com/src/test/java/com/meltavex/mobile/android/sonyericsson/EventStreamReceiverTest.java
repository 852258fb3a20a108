package com.meltavex.mobile.android.sonyericsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.meltavex.mobile.android.ui.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Timescape host asks plug-ins to register, then opens this plug-in's configuration. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EventStreamReceiverTest {

	@Test
	public void hostRegistersPluginAndOpensItsConfiguration() {
		Robolectric.buildContentProvider(stubs.EventStreamHost.class).create("com.sonyericsson.eventstream");
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.sonyericsson.eventstream.REGISTER_PLUGINS"));
		shadowOf(Looper.getMainLooper()).idle();

		Cursor plugin = app.getContentResolver().query(EventStreamConstants.ProviderUris.PLUGIN_URI, null, null, null, null);
		assertTrue(plugin.moveToFirst());
		assertEquals(1, plugin.getInt(plugin.getColumnIndexOrThrow("config_state")));
		assertTrue(plugin.getString(plugin.getColumnIndexOrThrow("config_activity")).endsWith("EventStreamConfigActivity"));
		plugin.close();
		Cursor source = app.getContentResolver().query(EventStreamConstants.ProviderUris.SOURCE_URI, null, null, null, null);
		assertEquals(1, source.getCount());
		source.close();

		EventStreamConfigActivity config = Robolectric.buildActivity(EventStreamConfigActivity.class).setup().get();
		assertEquals(Login.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
	}
}
