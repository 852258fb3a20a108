/*
 * Tests ChatNotificationCancel's routing of a chat notification from one sender. On the first
 * launch it must start the in-app chat, with ChatContentFragment and the sender's uid as fragment
 * arguments. Once a package under the Sixin name is installed in the shadow package manager, a
 * second launch must instead start a service intent aimed at that package and start no activity.
 * The @After stops the chat polling thread that the first launch starts.
 */
package com.meltavex.mobile.android.sixin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.ui.ChatNotificationCancel;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Tapping the chat notification opens the chat here, or hands it to the Sixin app once installed. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SixinHandOffTest {

	/** Opening the chat here restarts the app's chat thread; stop it so it polls for no later test. */
	@org.junit.After
	public void stopChatThread() throws InterruptedException {
		// Clearing the static flag tells every EnquireMessageThread to leave its loop. Each one
		// found is joined for up to five seconds, so none of them keeps polling during a later
		// test in the same JVM.
		com.meltavex.mobile.android.chat.EnquireMessageThread.running = false;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof com.meltavex.mobile.android.chat.EnquireMessageThread) {
				t.join(5000);
			}
		}
	}

	@Test
	public void notificationOpensChatHereOrInSixin() {
		Application app = RuntimeEnvironment.getApplication();
		// Queues one message from 200000002, so the notification activity has a sender to open.
		Variables.chatNotificationModel.addMessage(200000002L, "Bob", "hi", System.currentTimeMillis());

		Robolectric.buildActivity(ChatNotificationCancel.class).setup();
		// Nothing named like Sixin is installed yet, so the launch has to produce an activity
		// start.
		Intent chat = shadowOf(app).getNextStartedActivity();
		assertEquals(ChatContentFragment.class.getName(), chat.getStringExtra("the_show_fragment"));
		assertEquals(200000002L, chat.getBundleExtra("the_fragment_args").getLong("UID"));

		// A bare PackageInfo with the Sixin package name and a version name is enough to make the
		// package appear installed for the second launch.
		PackageInfo sixin = new PackageInfo();
		sixin.packageName = SixinUtils.SIXIN_PKG_NAME;
		sixin.versionName = "2.0.1";
		shadowOf(app.getPackageManager()).installPackage(sixin);
		Robolectric.buildActivity(ChatNotificationCancel.class).setup();
		// The hand-off is a service start with the chat action, Sixin as its target package, and
		// the sender's uid as an extra.
		Intent handOff = shadowOf(app).getNextStartedService();
		assertEquals("com.meltavex.mobile.chat.ACTION_CHAT", handOff.getAction());
		assertEquals(SixinUtils.SIXIN_PKG_NAME, handOff.getPackage());
		assertEquals(200000002L, handOff.getLongExtra("userinfo_userid", 0));
		// The in-app chat intent was already taken at the first launch, so null here shows the
		// second launch started no activity.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}
}
