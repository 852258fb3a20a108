package com.meltavex.mobile.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.news.NewsFragmentTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The middle home-screen widget shows the newsfeed a page at a time; its settings set the refresh interval */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RapidPubWidgetTest {
	private static stubs.StubServer server;

	@BeforeClass
	public static void startStub() throws Exception {
		server = stubs.StubServer.startForApp();
	}

	@AfterClass
	public static void stopStub() {
		server.stop();
	}

	private static String text(ShadowAppWidgetManager widgets, int widgetId, int viewId) {
		return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
	}

	@Test
	public void showsTheFeedPagesAndTakesItsRefreshInterval() throws Exception {
		NewsFragmentTest.logIn("alice@example.com", "alice123");
		// the widget sets its refresh alarm once per process; earlier tests in this JVM may have
		java.lang.reflect.Field first = RapidPubWidget_middle.class.getDeclaredField("refreshAlarmManager");
		first.setAccessible(true);
		first.set(null, null);
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(RapidPubWidget_middle.class, R.layout.rapid_widget_layout_middle);
		for (int i = 0; i < 500 && text(widgets, id, R.id.rapid_widget_news_name_middle).isEmpty(); i++) NewsFragmentTest.idle(20);
		assertEquals(RapidPubWidget_middle.feedItems[0].getString("user_name"), text(widgets, id, R.id.rapid_widget_news_name_middle));
		String pages = "/" + RapidPubWidget_middle.feedItems.length / 3;
		assertEquals("1" + pages, text(widgets, id, R.id.rapid_widget_news_nowpageT_middle));

		// placing the widget sends APPWIDGET_UPDATE, which has the next draw fetch the feed again, and a
		// fetched list starts at page 1; so a turn that met that fetch is made again, as a user would
		String page = null;
		for (int i = 0; i < 10; i++) {
			Object shown = RapidPubWidget_middle.feedItems;
			app.sendBroadcast(new Intent("com.meltavex.mobile.android.ACTION_WIDGET_NEXT_PAGE_middle"));
			NewsFragmentTest.idle(20);
			page = text(widgets, id, R.id.rapid_widget_news_nowpageT_middle);
			if (shown == RapidPubWidget_middle.feedItems) break;
		}
		assertEquals("2" + pages, page);

		// the settings screen the launcher opens for a new widget: "一小时", then OK
		Robolectric.buildActivity(NewsWidgetConfigView_middle.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(dialog).clickOnItem(1);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		NewsFragmentTest.idle(20);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		boolean hourly = false;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) hourly |= alarm.getIntervalMs() == 3600000L;
		assertTrue(hourly);
	}

	@Test
	public void settingsStoreTheCheckedIntervalWhenConfirmedWithoutATap() {
		Application app = RuntimeEnvironment.getApplication();
		com.meltavex.mobile.android.utils.Variables.init(app);
		Class<?>[] screens = { NewsWidgetConfigView.class, NewsWidgetConfigView_middle.class, NewsWidgetConfigView_big.class };
		String[][] stores = { { "widget_config", "widget_timer_" }, { "widget_config_middle", "widget_timer__middle" },
				{ "widget_config_big", "widget_timer__big" } };
		for (int n = 0; n < screens.length; n++) {
			// six hours chosen before; the screen shows half an hour checked and the user presses OK
			app.getSharedPreferences(stores[n][0], Context.MODE_PRIVATE).edit().putInt(stores[n][1], 21600000).commit();
			Robolectric.buildActivity(screens[n].asSubclass(android.app.Activity.class),
					new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup();
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(screens[n].getSimpleName(), 1800000,
					app.getSharedPreferences(stores[n][0], Context.MODE_PRIVATE).getInt(stores[n][1], 0));
		}
	}
}
