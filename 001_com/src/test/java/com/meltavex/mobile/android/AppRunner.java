package com.meltavex.mobile.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;

/**
 * The phone launcher's part: starts the manifest's LAUNCHER activity against the stub server,
 * runs the main looper, follows the activities the app starts and prints what each screen shows.
 * Run with: mvn -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppRunner {

	@Test
	public void run() throws Exception {
		int port = Integer.getInteger("stub.port", 8089);
		stubs.StubServer.start(port);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		// Frames come only as pump() advances the clock, so endless animations (the guide's
		// slide show) do not keep the looper busy.
		ShadowChoreographer.setPaused(true);

		Application app = RuntimeEnvironment.getApplication();
		Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(next, 0);
		next.setClassName(app, launchers.get(0).activityInfo.name);

		long quietUntil = System.currentTimeMillis() + 8000;
		while (next != null || System.currentTimeMillis() < quietUntil) {
			if (next != null) {
				if (next.getComponent() == null) {
					System.out.println("== (outside the app) " + next);
				} else {
					show(next);
				}
				quietUntil = System.currentTimeMillis() + 8000;
			}
			pump(200);
			next = shadowOf(app).getNextStartedActivity();
		}
	}

	/** Starts the activity the intent names, lets it settle and prints its visible texts. */
	private static void show(Intent intent) throws Exception {
		String name = intent.getComponent().getClassName();
		System.out.println("== " + name);
		try {
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
			pump(1500);
			print(activity.getWindow().getDecorView());
		} catch (Throwable e) {
			System.out.println("   failed: " + e);
			e.printStackTrace(System.out);
		}
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** Runs the main looper for about ms milliseconds of real time, advancing its clock alike. */
	static void pump(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}
}
