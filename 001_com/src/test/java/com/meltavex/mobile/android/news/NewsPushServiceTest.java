/*
 * One Robolectric test of NewsPushService against the server from stubs.StubServer. After logging
 * in, it makes ActivityManager report a single task whose base is a launcher component, sets a
 * default notification ringtone and turns sleep mode off. It then starts the service and polls for
 * up to 750 rounds for posted notifications. The notification whose data has type 16 is replayed
 * through NewsNotificationCancel, which must open StatusCommentFragment; destroying the service
 * must then clear serviceRunning.
 */
package com.meltavex.mobile.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** The push service polls news/push, stores the news, posts a notification; a tap opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NewsPushServiceTest {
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
	public void pushesTheNewsAndRoutesTheTap() throws Exception {
		// bob's comment on alice's status (seed) is news for alice
		NewsFragmentTest.logIn("alice@example.com", "alice123");
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName("com.example.launcher", "Launcher");
		// Gives the notification sound lookup a content URI instead of nothing.
		RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION, Uri.parse("content://media/internal/audio/media/1"));
		// The only running task is based on a component outside this app.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

		// sleep mode, on by default, holds notifications back from 0:00 to 7:59
		app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("bt_notify_sleep_mode", false).commit();
		// Creates the service and delivers one start with flags 0 and start id 1.
		ServiceController<NewsPushService> service = Robolectric.buildService(NewsPushService.class).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		for (int i = 0; i < 750 && posted.isEmpty(); i++) {
			NewsFragmentTest.idle(20);
			posted = shadowOf(manager).getAllNotifications();
		}
		assertFalse(posted.isEmpty());
		assertFalse(NewsFragment.newsItems.isEmpty());

		Intent tap = null; // the status comment's notification
		for (Notification n : posted) {
			// The pending intent's saved intent carries the news as JSON in data. If several
			// notifications have type 16, the last one wins; if none does, tap stays null.
			Intent saved = shadowOf(n.contentIntent).getSavedIntent();
			if (((JsonObject) JsonParser.parse(saved.getStringExtra("data"))).getNum("type") == 16) tap = saved;
		}
		Robolectric.buildActivity(NewsNotificationCancel.class, tap).setup();
		Intent opened = shadowOf(app).getNextStartedActivity();
		while (opened != null && opened.getStringExtra("the_show_fragment") == null) opened = shadowOf(app).getNextStartedActivity();
		assertEquals(StatusCommentFragment.class.getName(), opened.getStringExtra("the_show_fragment"));
		service.destroy();
		assertTrue(!NewsPushService.serviceRunning);
	}
}
