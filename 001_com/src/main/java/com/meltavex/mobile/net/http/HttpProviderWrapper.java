/*
 * Keeps one lazily created instance with four daemon worker threads that take tasks from a shared
 * priority queue. Each task sends its request over HttpURLConnection, shapes the reply into a
 * JsonValue and calls the request's response. The running set lets stop() disconnect connections
 * in flight. A failed connection that is missing from that set marks a deliberate stop, and no
 * reply is given for it. Replies to requests with a positive expiry are cached by URL plus body
 * until they expire.
 */
package com.meltavex.mobile.net.http;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;

/**
 * Sends requests on worker threads, the higher priority first, and hands each reply to the
 * request's response on that thread. Types: 0 form POST (the default), 1 and 4 image GET, 3
 * emoticon GET (bytes under "img"), 2 and 8 multipart upload of the "data" bytes, 6 and 7 chat
 * bodies (reply text under "message"), 9 voice download (bytes under "voice"). A failed
 * connection answers error_code -99, an unreadable reply -97.
 */
public class HttpProviderWrapper {

	/**
	 * Number of worker threads started in the constructor, so at most this many requests are in
	 * flight at once.
	 */
	private static final int WORKERS = 4;
	private static final String BOUNDARY = "FlPm4LpSXsE";
	private static HttpProviderWrapper instance;

	/**
	 * Ordered by Task.compareTo: higher priority first, then the earlier sequence number, so equal
	 * priorities go first in, first out.
	 */
	private final PriorityBlockingQueue<Task> queue = new PriorityBlockingQueue<Task>();
	/**
	 * Connections currently being sent, guarded by their own monitor and shared between the
	 * workers and stop().
	 */
	private final HashSet<HttpURLConnection> running = new HashSet<HttpURLConnection>();
	/**
	 * Maps the cache key (URL, plus '?' and the body text for POSTs) to {expiry millis as Long,
	 * JsonValue}; guarded by its own monitor.
	 */
	private final HashMap<String, Object[]> cache = new HashMap<String, Object[]>();
	/**
	 * Gives each task a rising number, used to break priority ties.
	 */
	private final AtomicLong sequence = new AtomicLong();

	public static synchronized HttpProviderWrapper getInstance() {
		if (instance == null) {
			instance = new HttpProviderWrapper();
		}
		return instance;
	}

	private HttpProviderWrapper() {
		for (int i = 0; i < WORKERS; i++) {
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						try {
							// take() blocks until a task is queued; an interruption ends this
							// worker.
							queue.take().run();
						} catch (InterruptedException e) {
							return;
						} catch (RuntimeException e) {
							// a failing response handler must not end the worker
							e.printStackTrace();
						}
					}
				}
			}, "HttpProviderWrapper-" + i);
			// Daemon threads do not keep the process alive.
			t.setDaemon(true);
			t.start();
		}
	}

	public void addRequest(INetRequest request) {
		// The queue reads the priority from the request when it compares tasks, so the priority
		// must be set before adding; addRequest(request, priority) does that.
		queue.add(new Task(request, sequence.incrementAndGet()));
	}

	public void addRequest(INetRequest request, int priority) {
		request.setPriority(priority);
		addRequest(request);
	}

	/** Drops the requests not yet sent. */
	public void cancelAll() {
		// Tasks a worker has already taken keep running; only queued ones are dropped.
		queue.clear();
	}

	/** Drops the requests not yet sent and breaks off those being sent, without replies. */
	public void stop() {
		cancelAll();
		synchronized (running) {
			for (HttpURLConnection c : running) {
				// Disconnecting makes the worker's I/O fail. Clearing inside this same lock means
				// the worker's membership check, made under the lock, finds the connection gone
				// and returns null.
				c.disconnect();
			}
			running.clear();
		}
	}

	public void clearCache() {
		synchronized (cache) {
			cache.clear();
		}
	}

	private static JsonObject error(int code, String msg) {
		JsonObject o = new JsonObject();
		o.put("error_code", code);
		o.put("error_msg", msg);
		return o;
	}

	private final class Task implements Runnable, Comparable<Task> {
		final INetRequest request;
		final long seq;

		Task(INetRequest request, long seq) {
			this.request = request;
			this.seq = seq;
		}

		@Override
		public int compareTo(Task o) {
			if (request.getPriority() != o.request.getPriority()) {
				// Higher priority sorts first: for priorities 5 and 1, the task with 5 gets -1.
				return request.getPriority() > o.request.getPriority() ? -1 : 1;
			}
			// Ties fall back to the sequence number, e.g. seq 3 runs before seq 7.
			return seq < o.seq ? -1 : (seq == o.seq ? 0 : 1);
		}

		@Override
		public void run() {
			JsonValue value;
			try {
				value = send(request);
			} catch (IOException e) {
				value = error(-99, "network error: " + e.getMessage());
			}
			// Null means stop() broke off the connection, and no response is called.
			if (value == null) {
				return;
			}
			INetResponse response = request.getResponse();
			if (response != null) {
				response.onResponse(request, value);
			}
		}
	}

	/** The reply as JSON; null when the connection was broken off by stop(). */
	private JsonValue send(INetRequest request) throws IOException {
		int type = request.getType();
		// Types 1, 3, 4 and 9 are GETs and send no body; every other type is a POST.
		boolean get = type == 1 || type == 3 || type == 4 || type == 9;
		byte[] body = get ? null : request.getBody();
		String cacheKey = null;
		if (request.getExpireTime() > 0) {
			// The body bytes are read as UTF-8, so identical POSTs to one URL share a cache entry;
			// e.g. URL u with body a=1 gives the key u?a=1.
			cacheKey = request.getUrl() + (body == null ? "" : "?" + new String(body, "UTF-8"));
			synchronized (cache) {
				Object[] hit = cache.get(cacheKey);
				// An entry counts only while its stored expiry is later than now; an expired entry
				// stays until a fresh reply overwrites it.
				if (hit != null && (Long) hit[0] > System.currentTimeMillis()) {
					return (JsonValue) hit[1];
				}
			}
		}
		HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		// Registered before any I/O, so stop() can break off the connect as well as the read.
		synchronized (running) {
			running.add(c);
		}
		byte[] data;
		int status;
		try {
			c.setConnectTimeout(30000);
			// Type 6 waits up to five minutes for a reply; every other type waits one minute.
			c.setReadTimeout(type == 6 ? 300000 : 60000);
			c.setRequestProperty("Accept-Encoding", "gzip");
			if (!get) {
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				if (type == 2 || type == 8) {
					c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				} else if (type == 6 || type == 7) {
					c.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
				} else {
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				}
				// A POST with no body still sends a zero-length one, because fixed-length
				// streaming needs a length.
				if (body == null) {
					body = new byte[0];
				}
				c.setFixedLengthStreamingMode(body.length);
				OutputStream out = c.getOutputStream();
				out.write(body);
				out.close();
			}
			status = c.getResponseCode();
			// A status of 400 or more reads the error stream, so the server's error body can still
			// be parsed.
			InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
			if (in != null && "gzip".equalsIgnoreCase(c.getContentEncoding())) {
				in = new GZIPInputStream(in);
			}
			// in may still be null here; readAll then returns an empty array.
			data = readAll(in);
		} catch (IOException e) {
			synchronized (running) {
				// A connection already gone from running was removed by stop(), and that is
				// reported as null rather than as an error.
				if (!running.contains(c)) {
					return null;
				}
			}
			throw e;
		} finally {
			synchronized (running) {
				running.remove(c);
			}
			// The finally removes the connection in every case, so running holds only sends in
			// progress.
			c.disconnect();
		}

		JsonValue value;
		if (get) {
			// Binary GETs accept only HTTP 200; the bytes go under voice for type 9 and under img
			// otherwise, together with the request URL.
			if (status != HttpURLConnection.HTTP_OK) {
				return error(-97, "HTTP " + status);
			}
			JsonObject o = new JsonObject();
			o.put(type == 9 ? "voice" : "img", data);
			o.put("url", request.getUrl());
			value = o;
		} else if (type == 6 || type == 7) {
			if (status != HttpURLConnection.HTTP_OK) {
				return error(-97, "HTTP " + status);
			}
			JsonObject o = new JsonObject();
			o.put("message", new String(data, "UTF-8"));
			value = o;
		} else {
			// Other types parse the body as JSON whatever the status, so a JSON error body with a
			// 4xx status reaches the response as is; only an unparsable body becomes -97.
			value = JsonParser.parse(data, false);
			if (value == null) {
				return error(-97, "bad reply: HTTP " + status);
			}
		}
		// The error objects from the early returns never get here, so they are never cached.
		if (cacheKey != null) {
			synchronized (cache) {
				// Expiry is now plus getExpireTime in milliseconds; e.g. an expire time of 60000
				// keeps the reply for one minute.
				cache.put(cacheKey, new Object[] {System.currentTimeMillis() + request.getExpireTime(), value});
			}
		}
		return value;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in == null) {
			return out.toByteArray();
		}
		byte[] buf = new byte[8192];
		int n;
		// With a non-empty buffer, read returns at least one byte or -1 at the end, so stopping at
		// zero or below reads everything.
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
