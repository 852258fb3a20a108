/*
 * Checks two static helpers of Methods. handleErrorCode returns true only for error_code 0, and
 * isSessionError is true for -99 but not for another non-zero code. The action log counts calls
 * per key, serializes the counts to JSON and is emptied by clearActionLogs.
 */
package com.meltavex.mobile.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltavex.mobile.utils.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MethodsTest {

	@Test
	public void responseChecksFollowTheErrorCode() {
		JsonObject ok = new JsonObject();
		ok.putLong("error_code", 0);
		JsonObject session = new JsonObject();
		// -99 is the code this test expects isSessionError to recognise.
		session.putLong("error_code", -99);
		JsonObject server = new JsonObject();
		// A non-zero code with an error_msg; it must fail handleErrorCode without counting as a
		// session error.
		server.putLong("error_code", 20401);
		server.put("error_msg", "no");

		assertTrue(Methods.handleErrorCode(ok, false));
		assertFalse(Methods.handleErrorCode(session, false));
		assertTrue(Methods.isSessionError(session));
		assertFalse(Methods.handleErrorCode(server, false));
		assertFalse(Methods.isSessionError(server));
	}

	@Test
	public void actionLogCountsUntilSentThenClears() {
		// The action log needs the application context in this static field before it is used.
		Variables.applicationContext = RuntimeEnvironment.getApplication();
		// The log is static state, so it is cleared first to keep counts from other tests out.
		Methods.clearActionLogs();
		Methods.incrementActionLog("12001");
		Methods.incrementActionLog("12001");
		assertFalse(Methods.isActionLogEmpty());
		// Two increments of the same key give one entry with count 2 in the JSON.
		assertEquals("{\"12001\":2}", Methods.actionLogsToJson());
		Methods.clearActionLogs();
		assertTrue(Methods.isActionLogEmpty());
	}
}
