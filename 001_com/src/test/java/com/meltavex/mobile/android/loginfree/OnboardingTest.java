/*
 * Robolectric tests that drive the onboarding screens against the local server from
 * stubs.StubServer, which is started once for the class. They cover phone registration, where the
 * code arrives as an SMS broadcast, friend recommendations from a registered address book, the
 * portrait skip leading to what's new, the complete-info form and the sync of error texts. Each
 * test builds activities from captured intents, clicks views and then polls with
 * DesktopTest.waitFor until background work shows its result. The helpers read Robolectric's
 * shared state, namely the queue of started activities and the latest dialog, so their results
 * depend on the order in which the tests call them.
 */
package com.meltavex.mobile.android.loginfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.StartLoginDesktopTest;
import com.meltavex.mobile.android.contact.ContactSyncTest;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.desktop.DesktopTest;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.newfeatures.NewFeatureActivity;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;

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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HexFormat;

/** Register by phone from the guide, the friends recommended from the address book, and what's new. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OnboardingTest {
	/**
	 * Shared by every test in the class; it is set before the first test and stopped after the
	 * last one.
	 */
	private static stubs.StubServer server;

	@BeforeClass
	public static void startStub() throws Exception {
		// Its port() is used later by smsCode as an HTTP proxy address.
		server = stubs.StubServer.startForApp();
	}

	@AfterClass
	public static void stopStub() {
		server.stop();
	}

	@Before
	public void freshAccountStore() throws Exception {
		// Runs before each test, so a test that logs in does not hand its account state to
		// whichever test runs next.
		StartLoginDesktopTest.dropAccountHelper();
	}

	/**
	 * Drains Robolectric's queue of started activities until it finds an intent for className.
	 * Each poll pops one intent, and intents for other classes are thrown away. A test must
	 * therefore call this before anything else reads the queue. The one-element array lets the
	 * lambda store the intent it matched.
	 */
	private static Intent nextStarted(String className) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		Intent[] started = new Intent[1];
		DesktopTest.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
				&& started[0].getComponent().getClassName().equals(className));
		return started[0];
	}

	/** The SMS the stub's gateway would send for the phone number. */
	private static String smsCode(String phone) throws Exception {
		HttpURLConnection sms = (HttpURLConnection) new URL("http://api.mobile.example/stub/sms?phone_num=" + phone)
				.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port())));
		// The body is decoded with the platform default charset, and every non-digit is stripped.
		// A body such as "code 4821" gives "4821", and a body with no digits gives "".
		return new String(sms.getInputStream().readAllBytes()).replaceAll("\\D", "");
	}

	@Test
	public void phoneRegisterLogsInAndRecommendsContactFriends() throws Exception {
		// With the Choreographer paused, frame callbacks run only when the paused main looper's
		// clock is moved forward, not as soon as they are posted.
		ShadowChoreographer.setPaused(true);
		// Registers ContactSyncTest.AddressBook under ContactsContract.AUTHORITY, so the app's
		// contact queries read it. It holds the number that the later friend lookup matches.
		Robolectric.setupContentProvider(ContactSyncTest.AddressBook.class, ContactsContract.AUTHORITY);
		Activity guide = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		guide.findViewById(R.id.registe_button).performClick();
		// The register button must start TerminalIndependenceActivity with PhoneRegisterFragment
		// named in the_show_fragment.
		Intent register = nextStarted(TerminalIndependenceActivity.class.getName());
		assertEquals(PhoneRegisterFragment.class.getName(), register.getStringExtra("the_show_fragment"));

		// Robolectric only records started intents, so the captured intent is replayed to build
		// the activity.
		Activity form = Robolectric.buildActivity(TerminalIndependenceActivity.class, register).setup().get();
		DesktopTest.waitFor(() -> form.findViewById(R.id.phonenum) != null); // the form is pushed from an AsyncTask
		((EditText) form.findViewById(R.id.phonenum)).setText("13800000009");
		((EditText) form.findViewById(R.id.password)).setText("secret9");
		form.findViewById(R.id.submit).performClick(); // the code field is hidden: the code comes by SMS
		// smsCodeOrEmpty turns any failure into "", so the wait keeps polling until the server has
		// made a code for this number.
		DesktopTest.waitFor(() -> !smsCodeOrEmpty("13800000009").isEmpty());
		// the gateway's SMS as the radio delivers it (GSM deliver PDU from 100000000000, UCS-2 text)
		byte[] text = ("验证码" + smsCode("13800000009")).getBytes(StandardCharsets.UTF_16BE);
		// The header parsed from hex is 19 bytes and one more byte holds the text length, hence 20
		// + text.length. For example, a four-digit code makes seven UTF-16 characters, which is 14
		// bytes of text, a length byte of 14 and a 34-byte buffer.
		byte[] pdu = ByteBuffer.allocate(20 + text.length).put(HexFormat.of().parseHex("00040C81010000000000000862015121000000"))
				.put((byte) text.length).put(text).array();
		// Sent as an ordered broadcast with no receiver permission, carrying the PDU in a pdus
		// array as SMS_RECEIVED does.
		form.sendOrderedBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {pdu}), null);
		// register/withVerifyCode succeeds: the notice, then log in with the new account
		DesktopTest.waitFor(() -> {
			Dialog d = ShadowAlertDialog.getLatestDialog();
			// ProgressDialog extends AlertDialog, so it is excluded; this way the wait ends on the
			// notice, not on a loading dialog.
			return d instanceof AlertDialog && !(d instanceof ProgressDialog);
		});
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Pressing the notice's positive button must lead on to the recommendations screen.
		Intent recommend = nextStarted(TerminalIndependenceActivity.class.getName());
		assertEquals(RecommendFriendsFragment.class.getName(), recommend.getStringExtra("the_show_fragment"));
		// The fragment args bundle must carry where set to 1 on this route.
		assertEquals(1, recommend.getBundleExtra("the_fragment_args").getInt("where"));

		// The address book holds Bob's number: contact/getFriends finds him
		TerminalIndependenceActivity shown = Robolectric.buildActivity(TerminalIndependenceActivity.class, recommend).setup().get();
		// The fragment is added under the tag content after setup, not during it, hence the wait.
		DesktopTest.waitFor(() -> shown.getSupportFragmentManager().findFragmentByTag("content") != null);
		RecommendFriendsFragment fragment = (RecommendFriendsFragment) shown.getSupportFragmentManager().findFragmentByTag("content");
		// Waits for exactly one friend, so a second match in the address book would make this wait
		// fail.
		DesktopTest.waitFor(() -> fragment.friends != null && fragment.friends.size() == 1);
		assertEquals("李波", ((LoginFreeItem) fragment.friends.get(0)).getUserName());
		// the complete-info form opens by itself; once closed, the title bar's action opens it again
		DesktopTest.waitFor(() -> fragment.completeInfoPopup != null && fragment.completeInfoPopup.isShowing());
		// The popup's cancel closes it. The title bar's action, whose label is checked next, must
		// then show the same popup instance again.
		fragment.completeInfoPopup.getContentView().findViewById(R.id.reco_user_cancel).performClick();
		Button action = (Button) shown.findViewById(R.id.flipper_head_action);
		assertEquals(shown.getString(R.string.RecommendFriendsActivity_1), action.getText().toString());
		action.performClick();
		assertTrue(fragment.completeInfoPopup.isShowing());
	}

	@Test
	public void guideSyncsErrorTexts() throws Exception {
		ShadowChoreographer.setPaused(true);
		// Building the welcome screen alone is enough to start the sync of error texts.
		Activity guide = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// phoneclient.getErrorMsg, codes 50000 to 60000: the invitation text that RecommendFriends sends
		DesktopTest.waitFor(() -> "我在这里等你，快来加我为好友吧！".equals(ErrorMessageUtils.getMessageText(guide, 50003L)));
	}

	/**
	 * Returns "" on any exception. HttpURLConnection throws on an error status, so a request made
	 * before a code exists does not fail the test.
	 */
	private static String smsCodeOrEmpty(String phone) {
		try {
			return smsCode(phone);
		} catch (Exception e) {
			return "";
		}
	}

	@Test
	public void portraitSkipUploadsDefaultHeadThenPagesSkipShowsWhatsNew() throws Exception {
		// Logs in through DesktopTest first, then opens the portrait fragment directly by name
		// instead of reaching it through registration.
		DesktopTest.logIn("dave@example.com", "dave123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", UploadPortraitFragment.class.getName());
		TerminalIndependenceActivity shown = Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		Button action = (Button) shown.findViewById(R.id.flipper_head_action);
		// the title bar's skip: the default head goes up (photos/uploadHead), then the pages to follow
		DesktopTest.waitFor(() -> shown.getString(R.string.ids_action_jump_upload_head).contentEquals(action.getText()));
		action.performClick();
		// After the first skip, flipper_content must hold a PageFragment and the action must read
		// skip_text.
		DesktopTest.waitFor(() -> shown.getSupportFragmentManager().findFragmentById(R.id.flipper_content) instanceof PageFragment
				&& shown.getString(R.string.skip_text).contentEquals(action.getText()));
		// A null here means no toast has been shown during this test, for example no failure
		// message from the upload.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		action.performClick();
		// The second skip must start NewFeatureActivity; nextStarted waits until it does.
		nextStarted(NewFeatureActivity.class.getName());
	}

	/**
	 * Clicks the positive button of the latest AlertDialog and waits until the dialog hides. It
	 * then moves the main looper 100 ms ahead so that work posted on dismissal runs before the
	 * caller's next step reads the form.
	 */
	private static void confirm() throws InterruptedException {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		DesktopTest.waitFor(() -> !dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // then its dismiss listener
	}

	/** newbie logged in, with the complete-info form shown as the_show_fragment. */
	private static TerminalIndependenceActivity openCompleteInfo() throws InterruptedException {
		// Shared by both complete-info tests, so each one starts logged in with the form already
		// shown in flipper_content.
		DesktopTest.logIn("newbie@example.com", "newbie123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", CompleteInfoFragment.class.getName());
		TerminalIndependenceActivity shown = Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		DesktopTest.waitFor(() -> shown.getSupportFragmentManager().findFragmentById(R.id.flipper_content) instanceof CompleteInfoFragment);
		return shown;
	}

	@Test
	public void completeInfoSubmitsHighSchoolAndWorkplaceThenRecommends() throws Exception {
		TerminalIndependenceActivity shown = openCompleteInfo();
		CompleteInfoFragment form = (CompleteInfoFragment) shown.getSupportFragmentManager().findFragmentById(R.id.flipper_content);
		// Item 1 of the type dialog is chosen, and confirm must run before the year is picked,
		// because the type's dismiss listener clears the other fields.
		form.schoolTypeButton.performClick(); // school_level 1: high school
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		confirm(); // the type's dismiss listener clears the other fields
		form.enrollYearButton.performClick();
		// The year dialog is confirmed without choosing an item, so its preselected value is
		// taken.
		confirm();
		form.schoolNameButton.performClick(); // the picker searches user/searchInfo as one types
		form.searchInput.setText("第四");
		// Waits for exactly one result row, so each search text must match a single entry on the
		// server.
		DesktopTest.waitFor(() -> form.resultContainer.getChildCount() == 1);
		form.resultContainer.getChildAt(0).performClick();
		form.workplaceNameButton.performClick();
		form.searchInput.setText("示例");
		DesktopTest.waitFor(() -> form.resultContainer.getChildCount() == 1);
		form.resultContainer.getChildAt(0).performClick();
		shown.findViewById(R.id.other_avatar).performClick(); // user/updateInfo, then the system's recommendations
		DesktopTest.waitFor(() -> shown.getSupportFragmentManager().findFragmentById(R.id.flipper_content) instanceof SystemRecommendFragment);
		// Both names are read from static fields of SystemRecommendFragment, which the submit must
		// have filled.
		assertEquals("北京第四中学", SystemRecommendFragment.highSchoolName);
		assertEquals("示例科技有限公司", SystemRecommendFragment.companyName);
	}

	@Test
	public void completeInfoSubmittedTwiceTakesBothAnswers() throws Exception {
		TerminalIndependenceActivity shown = openCompleteInfo();
		CompleteInfoFragment form = (CompleteInfoFragment) shown.getSupportFragmentManager().findFragmentById(R.id.flipper_content);
		form.workplaceNameButton.performClick();
		form.searchInput.setText("示例");
		DesktopTest.waitFor(() -> form.resultContainer.getChildCount() == 1);
		form.resultContainer.getChildAt(0).performClick();
		// The toast count is taken before either submit, so only the toasts for these two answers
		// are counted.
		int toasts = ShadowToast.shownToastCount();
		shown.findViewById(R.id.other_avatar).performClick();
		shown.findViewById(R.id.other_avatar).performClick(); // tapped again before the first answer
		DesktopTest.waitFor(() -> ShadowToast.shownToastCount() == toasts + 2); // each answer's "saved" toast
		// Two answers for the same workplace must leave one entry, not two.
		assertEquals(1, form.workplaceNames.size());
	}

	@Test
	public void whatsNewStartOpensDesktopOfSavedAccount() throws Exception {
		DesktopTest.logIn("bob@example.com", "bob123");
		// Logs in first, so that a saved account exists when NewFeatureActivity starts the
		// desktop.
		Activity whatsNew = Robolectric.buildActivity(NewFeatureActivity.class).setup().get();
		AdapterView<?> gallery = (AdapterView<?>) whatsNew.findViewById(R.id.new_feature_gallery);
		// Page 3 is built straight from the gallery's adapter, without scrolling, to reach the
		// start button it holds.
		gallery.getAdapter().getView(3, null, gallery).findViewById(R.id.new_feature_start_button).performClick();
		Intent desktop = nextStarted(DesktopActivity.class.getName());
		// The desktop intent must ask for autoLogin, and the what's-new activity must be
		// finishing.
		assertTrue(desktop.getBooleanExtra("autoLogin", false));
		assertTrue(whatsNew.isFinishing());
	}
}
