package com.meltavex.mobile.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.meltavex.mobile.android.desktop.DesktopTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.ChatDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.desktop.DesktopTest;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

/** Chat: a text sent from the conversation page reaches the peer's polling thread. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChatTest {
	private static stubs.StubServer server;
	private static final long ALICE = 200000001L, BOB = 200000002L, CAROL = 200000003L;

	@BeforeClass
	public static void startStub() throws Exception {
		server = stubs.StubServer.startForApp();
	}

	@AfterClass
	public static void stopStub() {
		server.stop();
	}

	/** Chat pages left open by a test keep their adapters registered by peer; drop them. */
	@org.junit.After
	public void forgetOpenChats() throws InterruptedException {
		Variables.chatAdapterMap.clear();
		settle();
	}

	/**
	 * Waits until the work a test's pages started has ended, so none of it lands in the next test:
	 * no reply is being handled and no thread of the contacts tab runs (it loads on creation and
	 * again when its tab is selected, and each reply starts a thread rewriting the friends table).
	 */
	public static void settle() throws InterruptedException {
		int[] quiet = {0}; // twice in a row, so a request between its sender and a worker is not missed
		waitFor(() -> (quiet[0] = Thread.getAllStackTraces().entrySet().stream().anyMatch(e ->
				e.getKey().getClass().getName().startsWith(ChatContactContentFragment.class.getName() + "$")
				|| java.util.Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().endsWith("HttpProviderWrapper$Task")))
				? 0 : quiet[0] + 1) == 2);
	}

	public static void logIn(String account, String password) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.account_name_input)).setText(account);
		((EditText) login.findViewById(R.id.password_input)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		waitFor(() -> {
			Intent started = shadowOf(app).getNextStartedActivity();
			return started != null && started.getComponent() != null
					&& started.getComponent().getClassName().endsWith("DesktopActivity");
		});
	}

	/** Starts the chat thread of the logged-in user, with this app on top, until it is authed. */
	public static EnquireMessageThread connect() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(app.getPackageName(), TerminalIndependenceActivity.class.getName());
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		EnquireMessageThread thread = new EnquireMessageThread(app);
		thread.start();
		waitFor(() -> EnquireMessageThread.enquiring);
		return thread;
	}

	/** Opens the conversation with uid the way the app does, through TerminalIndependenceActivity. */
	public static ChatContentFragment openChat(long uid, String name) throws InterruptedException {
		Bundle args = new Bundle();
		args.putLong("UID", uid);
		args.putString("NAME", name);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", ChatContentFragment.class.getName())
				.putExtra("the_fragment_args", args);
		TerminalIndependenceActivity activity = Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("content") instanceof ChatContentFragment
				&& ((ChatContentFragment) activity.getSupportFragmentManager().findFragmentByTag("content")).chatAdapter != null);
		return (ChatContentFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
	}

	@Test
	public void aliceSendsBobATextAndBobsThreadReceivesIt() throws Exception {
		logIn("alice@example.com", "alice123");
		EnquireMessageThread aliceThread = connect();
		ChatContentFragment page = openChat(BOB, "Bob");
		((EditText) page.getView().findViewById(R.id.chat_edit)).setText("hi bob");
		page.getView().findViewById(R.id.chat_content_send).performClick();
		ChatMessageModel sent = (ChatMessageModel) page.chatAdapter.getItem(0);
		assertEquals("hi bob", sent.message);
		assertEquals(1, sent.comeFrom);
		assertTrue(sent.id > 0);
		EnquireMessageThread.running = false;
		aliceThread.join(10000);

		logIn("bob@example.com", "bob123");
		ChatContentFragment bobsPage = openChat(ALICE, "Alice");
		EnquireMessageThread bobThread = connect();
		waitFor(() -> bobsPage.chatAdapter.getCount() == 1);
		ChatMessageModel received = (ChatMessageModel) bobsPage.chatAdapter.getItem(0);
		assertEquals("hi bob", received.message);
		assertEquals(0, received.comeFrom);
		assertEquals(ALICE, received.fromId);
		ChatDAO chats = (ChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.CHAT);
		assertEquals(1, chats.queryPageChats(0, ALICE, "", 20, Long.MAX_VALUE, 0).size());
		EnquireMessageThread.running = false;
		bobThread.join(10000);
	}

	/**
	 * With no task of the app's (the service polls on its own), a message that arrives is stored and
	 * polling goes on to its idle wait.
	 */
	@Test
	public void withNoTaskOfTheAppCarolsThreadStoresAliceMessageAndKeepsPolling() throws Exception {
		logIn("alice@example.com", "alice123");
		EnquireMessageThread aliceThread = connect();
		ChatContentFragment page = openChat(CAROL, "Carol");
		((EditText) page.getView().findViewById(R.id.chat_edit)).setText("hi carol");
		page.getView().findViewById(R.id.chat_content_send).performClick();
		EnquireMessageThread.running = false;
		aliceThread.join(10000);
		settle(); // the send has reached the server

		logIn("carol@example.com", "carol123");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
		EnquireMessageThread.sleepTimes = 1;
		EnquireMessageThread carolsThread = new EnquireMessageThread(app);
		carolsThread.start();
		ChatDAO chats = (ChatDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.CHAT);
		waitFor(() -> EnquireMessageThread.sleepTimes > 1 || !carolsThread.isAlive());
		assertTrue(carolsThread.isAlive());
		assertEquals(1, chats.queryPageChats(0, ALICE, "", 20, Long.MAX_VALUE, 0).size());
		EnquireMessageThread.running = false;
		carolsThread.interrupt(); // ends its one-minute idle sleep
		carolsThread.join(10000);
	}

	@Test
	public void recentChatsListShowsBobAfterAliceWritesToHim() throws Exception {
		logIn("alice@example.com", "alice123");
		ChatContentFragment page = openChat(BOB, "Bob");
		((EditText) page.getView().findViewById(R.id.chat_edit)).setText("hello");
		page.getView().findViewById(R.id.chat_content_send).performClick();
		TerminalIndependenceActivity activity = openChats().get();
		ChatFragment chats = (ChatFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
		waitFor(() -> chats.sessionFragment.getView() != null && sessions(chats).getCount() == 1);
		com.meltavex.mobile.utils.json.JsonObject row = (com.meltavex.mobile.utils.json.JsonObject) sessions(chats).getItem(0);
		assertEquals(BOB, row.getNum("to_id"));
	}

	/** A message on the same day of the next month gets its own date header in the conversation. */
	@Test
	public void aMessageAMonthLaterOnTheSameDayOfMonthGetsADateHeader() throws Exception {
		logIn("alice@example.com", "alice123");
		ChatContentFragment page = openChat(BOB, "Bob");
		page.chatAdapter.clearMessages();
		java.util.Calendar day = java.util.Calendar.getInstance();
		day.set(2026, java.util.Calendar.JANUARY, 5, 10, 0);
		page.chatAdapter.appendMessage(new ChatMessageModel("january", 1, day.getTimeInMillis(), "Alice", BOB, 1, "Bob"));
		day.set(java.util.Calendar.MONTH, java.util.Calendar.FEBRUARY);
		ChatMessageModel february = new ChatMessageModel("february", 1, day.getTimeInMillis(), "Alice", BOB, 2, "Bob");
		page.chatAdapter.appendMessage(february);
		assertTrue(february.showTime);
	}

	/** Long-pressing a voice row offers Delete, and choosing it deletes the voice message. */
	@Test
	public void longPressingAVoiceRowAndChoosingDeleteDeletesIt() throws Exception {
		logIn("alice@example.com", "alice123");
		ChatContentFragment page = openChat(BOB, "Bob");
		page.chatAdapter.clearMessages();
		page.chatAdapter.appendMessage(new ChatMessageModel("", 0, System.currentTimeMillis(), "Bob", ALICE, BOB, 0, "Alice",
				1, "http://talk.mobile.example/voice/1", 3, 0));
		android.view.View row = page.chatAdapter.getView(0, null, null).findViewById(R.id.chat_from);
		row.findViewById(R.id.chat_voice_content).performLongClick();
		android.app.AlertDialog menu = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		int delete = 0;
		while (!"Delete".equals(menu.getListView().getAdapter().getItem(delete))) {
			delete++;
		}
		shadowOf(menu).clickOnItem(delete);
		assertEquals(0, page.chatAdapter.getCount());
	}

	/** The desktop's Chat entry opens the tabbed chat page; its contacts tab starts a conversation. */
	@Test
	public void contactsTabOpensTheConversationWithAFriend() throws Exception {
		DesktopActivity desktop = DesktopTest.openDesktop("alice@example.com", "alice123");
		DesktopTest.menuRow(desktop, desktop.getResources().getStringArray(R.array.desktop_items)[2]).performClick();
		waitFor(() -> desktop.getSupportFragmentManager().findFragmentById(R.id.flipper_content) instanceof ChatFragment);
		ChatFragment chat = (ChatFragment) desktop.getSupportFragmentManager().findFragmentById(R.id.flipper_content);
		waitFor(() -> chat.getFragment(1) instanceof ChatContactContentFragment
				&& ((ChatContactContentFragment) chat.getFragment(1)).getContactListView() != null && contacts(chat).getCount() > 0);
		android.widget.Adapter rows = contacts(chat);
		int bob = 0;
		while (((com.meltavex.mobile.android.friends.FriendItem) rows.getItem(bob)).getUid() != BOB) {
			bob++;
		}
		rows.getView(bob, null, null).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatContentFragment.class.getName(), started.getStringExtra("the_show_fragment"));
		assertEquals(BOB, started.getBundleExtra("the_fragment_args").getLong("UID"));
	}

	/** The chat page opens again on the tab it was left on. */
	@Test
	public void chatPageReopensOnTheTabLeftOpen() throws Exception {
		logIn("alice@example.com", "alice123");
		ActivityController<TerminalIndependenceActivity> first = openChats();
		pager(first).setCurrentItem(0);
		first.pause().stop().destroy();
		ActivityController<TerminalIndependenceActivity> second = openChats();
		assertEquals(0, pager(second).getCurrentItem());
		pager(second).setCurrentItem(1); // leave the default tab for the other cases
		second.pause().stop().destroy();
	}

	private static ActivityController<TerminalIndependenceActivity> openChats() throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", ChatFragment.class.getName());
		ActivityController<TerminalIndependenceActivity> chats = Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup();
		waitFor(() -> pager(chats).getAdapter() != null);
		return chats;
	}

	private static android.support.v4.view.ViewPager pager(ActivityController<TerminalIndependenceActivity> chats) {
		return (android.support.v4.view.ViewPager) chats.get().findViewById(R.id.news_feed_tabs_pager);
	}

	/** The contacts tab's rows, without the list's header. */
	private static android.widget.Adapter contacts(ChatFragment chat) {
		android.widget.Adapter a = ((ChatContactContentFragment) chat.getFragment(1)).getContactListView().getAdapter();
		return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The session list's adapter; the support library wraps the fragment's ListView in a frame. */
	private static android.widget.Adapter sessions(ChatFragment chats) {
		return ((android.widget.ListView) ((android.view.ViewGroup) chats.sessionFragment.getView()).getChildAt(0)).getAdapter();
	}
}
