/*
 * Runs the sign-on client against the app stub server, which is started once for the class, and
 * uses it as a calling app would. Login and renewal results arrive later through listener
 * callbacks. The tests turn these into strings on blocking queues and poll them with a ten-second
 * timeout. Each test takes the client from getInstance and logs in itself before checking ticket
 * state, which it reads from the client and from the static sessionManager.
 */
package com.meltavex.platform.sso.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltavex.platform.sso.listener.LoginListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The ticket sign-on library as a calling app uses it: log in, keep the ticket, renew it, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OnLineSingleSignOnImplTest {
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
	 * Adapts a queue to LoginListener so the test thread can wait for the outcome; onStart adds
	 * nothing, so the first item polled is the final result.
	 */
	private static LoginListener into(final BlockingQueue<String> q) {
		return new LoginListener() {
			public void onStart() {}
			public void onComplete() { q.add("complete"); }
			public void onError() { q.add("error"); }
			public void onFault() { q.add("fault"); }
		};
	}

	@Test
	public void loginKeepsTicketThenRenewsAndLogsOut() throws Exception {
		OnLineSingleSignOnImpl sso = OnLineSingleSignOnImpl.getInstance(RuntimeEnvironment.getApplication());
		// Each request adds one item, so a capacity of 4 is enough.
		BlockingQueue<String> q = new ArrayBlockingQueue<String>(4);

		sso.loginRequest("alice@example.com", "wrong", into(q));
		// A wrong password ends in onError and leaves no valid ticket.
		assertEquals("error", q.poll(10, TimeUnit.SECONDS));
		assertFalse(sso.isTicketValid());

		sso.loginRequest("alice@example.com", "alice123", into(q));
		assertEquals("complete", q.poll(10, TimeUnit.SECONDS));
		assertTrue(sso.isTicketValid());
		// The uid the stub server assigns to this account.
		assertEquals("200000001", sso.getCurrentUser().getUid());

		RefreshListener r = new RefreshListener();
		// renewTicket returns true here, and the outcome arrives later through the listener's
		// queue.
		assertTrue(sso.renewTicket(r));
		assertEquals("complete", r.q.poll(10, TimeUnit.SECONDS));

		sso.logout();
		assertFalse(sso.isTicketValid());
	}

	@Test
	public void renewalKeepsTheNewTicket() throws Exception {
		OnLineSingleSignOnImpl sso = OnLineSingleSignOnImpl.getInstance(RuntimeEnvironment.getApplication());
		BlockingQueue<String> q = new ArrayBlockingQueue<String>(4);
		sso.loginRequest("alice@example.com", "alice123", into(q));
		assertEquals("complete", q.poll(10, TimeUnit.SECONDS));
		// a ticket taken 29 days ago, one day before it runs out
		long old = System.currentTimeMillis() - 29L * 24 * 60 * 60 * 1000;
		// Sets the stored ticket's create time back through the static sessionManager, so a
		// successful renewal must replace it with a later one.
		OnLineSingleSignOnImpl.sessionManager.setTicket(sso.getTicket().getTicket(), old);

		RefreshListener r = new RefreshListener();
		assertTrue(sso.renewTicket(r));
		assertEquals("complete", r.q.poll(10, TimeUnit.SECONDS));
		// A later create time shows the renewal stored the fresh ticket instead of keeping the old
		// one.
		assertTrue(sso.getTicket().getCreateTime() > old);
	}

	@Test
	public void logoutForgetsTheUser() throws Exception {
		OnLineSingleSignOnImpl sso = OnLineSingleSignOnImpl.getInstance(RuntimeEnvironment.getApplication());
		BlockingQueue<String> q = new ArrayBlockingQueue<String>(4);
		sso.loginRequest("bob@example.com", "bob123", into(q));
		assertEquals("complete", q.poll(10, TimeUnit.SECONDS));
		sso.logout();
		// After logout there is no current user.
		assertNull(sso.getCurrentUser());
	}

	/**
	 * The same queue pattern as into, for RefreshTicketListener; each instance has its own queue,
	 * so renewal results never mix with login results.
	 */
	static class RefreshListener implements com.meltavex.platform.sso.listener.RefreshTicketListener {
		final BlockingQueue<String> q = new ArrayBlockingQueue<String>(4);
		public void onStart() {}
		public void onComplete() { q.add("complete"); }
		public void onError() { q.add("error"); }
		public void onFault() { q.add("fault"); }
	}
}
