/*
 * Sends a ServiceProvider request through HttpProviderWrapper to an in-process HTTP server that
 * the JVM uses as its http proxy, so requests addressed to the API host arrive here instead.
 * startServer records each request's Host header, path and body, then answers with a
 * gzip-compressed JSON body. The test thread waits for the reply, which the provider's callback
 * puts on a blocking queue. stopServer restores the JVM's earlier proxy properties, or clears any
 * that were unset. One test checks the signed post and its decoded reply; the other stops the
 * server first and expects the provider's network error code.
 */
package com.meltavex.mobile.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** ServiceProvider requests through HttpProviderWrapper to a local server set as the JVM's http proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HttpProviderWrapperTest {
	private HttpServer server;
	private String oldHost;
	private String oldPort;
	/**
	 * Written on the server's handler thread and read on the test thread, hence volatile; the test
	 * reads them only after the reply has reached the queue.
	 */
	private volatile String host;
	private volatile String path;
	private volatile String body;
	/**
	 * Filled by the provider's callback, which may run on another thread; polling with a timeout
	 * keeps a lost reply from hanging the test.
	 */
	private final BlockingQueue<JsonValue> replies = new LinkedBlockingQueue<JsonValue>();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			host = ex.getRequestHeaders().getFirst("Host");
			path = ex.getRequestURI().getPath();
			ByteArrayOutputStream in = new ByteArrayOutputStream();
			ex.getRequestBody().transferTo(in);
			body = in.toString("UTF-8");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gz = new GZIPOutputStream(out);
			gz.write("{\"count\":3}".getBytes("UTF-8"));
			gz.close();
			// The body is compressed and marked as gzip, so the count check later passes only if
			// the wrapper decompresses gzip replies.
			ex.getResponseHeaders().add("Content-Encoding", "gzip");
			ex.sendResponseHeaders(200, out.size());
			ex.getResponseBody().write(out.toByteArray());
			ex.close();
		});
		server.start();
		// The earlier values are kept for stopServer; null means the property was unset, and
		// restore then clears it.
		oldHost = System.getProperty("http.proxyHost");
		oldPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// Puts the test application into the shared Variables before any request is made.
		Variables.applicationContext = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop(0);
		restore("http.proxyHost", oldHost);
		restore("http.proxyPort", oldPort);
	}

	private static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	@Test
	public void signedPostReachesTheServerAndTheReplyComesBack() throws Exception {
		ServiceProvider.getNewsCount(1, false, (request, value) -> replies.add(value), false);
		JsonObject reply = (JsonObject) replies.poll(10, TimeUnit.SECONDS);
		assertEquals(3, reply.getNum("count"));
		// Through a proxy the Host header still names the original target, which shows the request
		// was addressed to the API host and sent via the proxy settings.
		assertEquals("api.mobile.example", host);
		assertEquals("/api", path);
		// sig is the md5 of the other "key=value" pairs (values cut to 50 chars) sorted, plus the secret
		List<String> pairs = new ArrayList<String>();
		String sig = null;
		for (String kv : body.split("&")) {
			// A limit of 2 keeps any '=' inside a value; the value is URL-decoded before it is
			// compared or shortened.
			String[] p = kv.split("=", 2);
			String v = URLDecoder.decode(p[1], "UTF-8");
			if (p[0].equals("sig")) {
				sig = v;
			} else {
				pairs.add(p[0] + "=" + (v.length() > 50 ? v.substring(0, 50) : v));
			}
		}
		assertTrue(pairs.contains("method=news.getCount"));
		// Recomputes the signature from the other pairs and the current session secret; a match
		// shows the wrapper signed exactly the parameters it sent.
		assertEquals(ServiceProvider.md5Sign(pairs.toArray(new String[0]), ServiceProvider.sessionSecret), sig);
	}

	@Test
	public void unreachableServerAnswersNetworkError() throws Exception {
		// Nothing listens on the proxy port now, so the connection fails; the provider must still
		// call back, with error_code -99, rather than leave the queue empty.
		server.stop(0);
		ServiceProvider.getNewsCount(1, false, (request, value) -> replies.add(value), false);
		JsonObject reply = (JsonObject) replies.poll(10, TimeUnit.SECONDS);
		assertEquals(-99, reply.getNum("error_code"));
	}
}
