package com.meltavex.mobile.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.desktop.DesktopTest;
import com.meltavex.mobile.android.loginfree.WelcomeActivity;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.SettingView;
import com.meltavex.mobile.android.ui.WelcomeScreen;
import com.meltavex.mobile.android.ui.base.CowItem;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The screens within reach of the start on a 360 by 740 dp phone, walked by touch: each touch lands
 * where the view shows, and on each screen every control has a size, lies on the screen (or in a list
 * or scroll view) and takes a touch at its middle. Each screen's picture is left in target/walk.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutWalkTest {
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
	public void walkFromTheStartByTouch() throws Exception {
		StartLoginDesktopTest.dropAccountHelper();
		ShadowChoreographer.setPaused(true);
		Robolectric.buildActivity(WelcomeScreen.class).setup();
		WelcomeActivity guide = Robolectric.buildActivity(WelcomeActivity.class, started(WelcomeActivity.class)).setup().get();
		checkControls(guide, "guide");
		touch(guide, guide.findViewById(R.id.welcom_login));
		Login login = Robolectric.buildActivity(Login.class, started(Login.class)).setup().get();
		checkControls(login, "login");
		((EditText) login.findViewById(R.id.account_name_input)).setText("alice@example.com");
		((EditText) login.findViewById(R.id.password_input)).setText("alice123");
		touch(login, login.findViewById(R.id.login_button));
		DesktopActivity desktop = Robolectric.buildActivity(DesktopActivity.class, started(DesktopActivity.class)).setup().get();
		DesktopTest.waitFor(() -> desktop.findViewById(R.id.flipper_head_title).hasOnClickListeners());
		checkControls(desktop, "Newsfeed", desktop.findViewById(R.id.desktop_flipper));
		touch(desktop, desktop.findViewById(R.id.title_poi_button));
		checkControls(Robolectric.buildActivity(TerminalIndependenceActivity.class, started(TerminalIndependenceActivity.class)).setup().get(), "Places nearby");
		touch(desktop, desktop.findViewById(R.id.title_publish_button));
		checkControls(Robolectric.buildActivity(InputPublisherActivity.class, started(InputPublisherActivity.class)).setup().get(), "Publisher");

		Resources resources = desktop.getResources();
		List<String> items = new ArrayList<>(Arrays.asList(resources.getStringArray(R.array.desktop_items)));
		items.add(resources.getStringArray(R.array.desktop_settings)[0]);
		for (String item : items) {
			touch(desktop, desktop.findViewById(R.id.open_dasboard_button));
			AppRunner.pump(1500);
			if (item.equals(items.get(0))) {
				checkControls(desktop, "Menu", desktop.findViewById(R.id.list_switcher));
			}
			View row = menuRow(desktop.findViewById(R.id.desktop_list), item);
			if (row == null) {
				continue; // a group the server did not fill
			}
			touch(desktop, row);
			if (item.equals(items.get(items.size() - 1))) {
				checkControls(Robolectric.buildActivity(SettingView.class, started(SettingView.class)).setup().get(), item);
			} else {
				checkControls(desktop, item, desktop.findViewById(R.id.desktop_flipper));
			}
		}
		touch(desktop, desktop.findViewById(R.id.open_dasboard_button));
		AppRunner.pump(1500);
		touch(desktop, desktop.findViewById(R.id.list_header));
		checkControls(desktop, "Profile", desktop.findViewById(R.id.desktop_flipper));
		touch(desktop, desktop.findViewById(R.id.open_dasboard_button));
		checkControls(desktop, "Menu after the profile", desktop.findViewById(R.id.list_switcher));
		assertTrue(String.join("\n", faults), faults.isEmpty());
	}

	/** The shown menu row with the text. */
	private static View menuRow(View view, String text) {
		if (view instanceof CowItem && view.isShown() && text.contentEquals(((CowItem) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View row = menuRow(((ViewGroup) view).getChildAt(i), text);
			if (row != null) {
				return row;
			}
		}
		return null;
	}

	private final List<String> faults = new ArrayList<>();

	/** Draws the screen into target/walk/name.png, to be looked at. */
	private static void shot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(b));
		root.draw(new android.graphics.Canvas(b)); // the next frame, where a finished scroll settles as on a phone
		new java.io.File("target/walk").mkdirs();
		try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/walk/" + name + ".png")) {
			b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Runs the main looper until the app starts an activity of the class; returns its intent. */
	private static Intent started(Class<? extends Activity> activity) throws InterruptedException {
		return StartLoginDesktopTest.waitForStart(activity.getName());
	}

	/** Touches the screen at the middle of the view, as a finger does, and lets the app answer. */
	private static void touch(Activity activity, View view) {
		int[] at = middle(view);
		long down = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static int[] middle(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
	}

	private void checkControls(Activity activity, String screen) throws Exception {
		checkControls(activity, screen, activity.getWindow().getDecorView());
	}

	/** Checks the controls under the root, the part of the activity's screen that shows. */
	private void checkControls(Activity activity, String screen, View root) throws Exception {
		// the phone knows where it is, for the screens that wait for a fix
		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.983);
		fix.setLongitude(116.316);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(fix);
		AppRunner.pump(1500);
		shot(activity, screen);
		checkControls(root, screen);
	}

	/** Every shown control under the root: not 0 px, on the screen, and pressed by a touch at its middle. */
	private void checkControls(View root, String where) {
		View screen = root.getRootView();
		if (!root.isShown()) {
			return;
		}
		boolean noWordYet = root instanceof TextView && ((TextView) root).getText().length() == 0 && root.getBackground() == null;
		if (root.hasOnClickListeners() && root.isEnabled() && !noWordYet) {
			String name = where + ": " + name(root);
			int[] at = middle(root);
			boolean onScreen = at[0] >= 0 && at[1] >= 0 && at[0] < screen.getWidth() && at[1] < screen.getHeight();
			if (root.getWidth() == 0 || root.getHeight() == 0) {
				faults.add(name + " is 0 px");
			} else if (!onScreen) {
				if (!inScrollingParent(root)) {
					faults.add(name + " is off the screen at " + at[0] + "," + at[1]);
				}
			} else if (!reachedByTouch(screen, root, at)) {
				faults.add(name + " is not reached by a touch at " + at[0] + "," + at[1]);
			}
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				checkControls(((ViewGroup) root).getChildAt(i), where);
			}
		}
	}

	/** Presses the screen at the point and cancels; true when the touch pressed the view or a view inside it. */
	private static boolean reachedByTouch(View screen, View view, int[] at) {
		long down = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		boolean pressed = pressed(view);
		screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_CANCEL, at[0], at[1], 0));
		return pressed;
	}

	/** True when the view, or a view inside it, shows pressed. */
	private static boolean pressed(View view) {
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (pressed(((ViewGroup) view).getChildAt(i))) {
				return true;
			}
		}
		return view.isPressed();
	}

	private static boolean inScrollingParent(View view) {
		for (Object v = view.getParent(); v instanceof View; v = ((View) v).getParent()) {
			if (v instanceof AbsListView || v instanceof ScrollView || v instanceof HorizontalScrollView) {
				return true;
			}
		}
		return false;
	}

	private static String name(View view) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		try {
			return view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId()) + text;
		} catch (Resources.NotFoundException e) {
			return view.getClass().getSimpleName() + text + (view.getParent() instanceof View ? " in " + name((View) view.getParent()) : "");
		}
	}
}
