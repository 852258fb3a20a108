/*
 * Builds and sends form-encoded HTTP requests and turns their responses into Bundles and errors.
 * openUrl encodes a Bundle with encodeUrl, sends it as a GET query or a POST body, and returns
 * either the 302 Location or the response body. parseError checks that text for "error" and,
 * through buildError, parseUrl and parseQuery, reads error and error_description into a
 * RenrenSSOError. requestAsync runs this POST-then-parse path on a thread pool and reports to a
 * RequestListener.
 */
package com.meltavex.platform.sso.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.platform.sso.exception.RenrenSSOError;
import com.meltavex.platform.sso.listener.RequestListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 工具类
 * 
 */

public final class RequestUtil {

	private static String TAG = "RequestUtil";

	private static String TICKET_KEY = "ticket";
	private static String USER_KEY = "user";

	private static String TICKET_PARAM = "ticket";
	private static String USER_PARAM = "user";

	private static String UID_PARAM = "uid";
	private static String PASSWORD_PARAM = "password";

	private static String UNAME_PARAM = "uname";

	private static String ANDROID_ID_PARAM = "android_id";
	private static String ANDROID_KEY_PARAM = "android_key";
	private static String LOGIN_URL = "http://login.api.meltavex.com/ssoLogin/login";
	private static String REFRESH_URL = "http://login.api.meltavex.com/ssoLogin/refresh";
	/**
	 * Each RequestUtil instance owns its own two-thread pool, which is why requestAsync is an
	 * instance method.
	 */
	private Executor executor = Executors.newFixedThreadPool(2);

	public static Bundle parseUrl(final String _url) {
		new StringBuilder("parse url:").append(_url).toString();
		String url = _url.replace("rrconnect", "http").replace("#", "?");
		try {
			URL u = new URL(url);
			u.getQuery();
			Bundle b = parseQuery(u.getQuery());
			// Ref pairs are added after the query pairs, so on a clash the ref value wins,
			// including "url".
			b.putAll(parseQuery(u.getRef()));
			return b;
		} catch (MalformedURLException e) {
			return new Bundle();
		}
	}

	/**
	 * Joins key=value pairs with '&' in keySet order. Only values are URL-encoded, and a missing
	 * value becomes the text "null" through String.valueOf.
	 */
	public static String encodeUrl(Bundle parameters) {
		if (parameters == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (String key : parameters.keySet()) {
			if (first)
				first = false;
			else
				sb.append("&");

			sb.append(key + "=" + URLEncoder.encode(String.valueOf(parameters.getString(key))));
		}
		return sb.toString();
	}

	/**
	 * Lines are appended without separators, so a multi-line body comes back as one line.
	 */
	private static String readStream(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in),
				1000);
		for (String line = reader.readLine(); line != null; line = reader
				.readLine())
			sb.append(line);
		in.close();
		return sb.toString();
	}

	/**
	 * Any method other than "GET" is sent as POST with the encoded params as a UTF-8 body. GET
	 * appends them after '?', so null params leave a trailing '?'.
	 */
	public static String openUrl(String url, String method, Bundle params) {
		if (method.equals("GET")) {
			url = url + "?" + encodeUrl(params);
		}
		HttpURLConnection conn = null;
		try {
			new StringBuilder("Open (").append(method).append(") URL: ")
					.append(url).toString();
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Redirects are not followed, so a 302 returns its Location header as the result for
			// parseUrl and parseError to read.
			conn.setInstanceFollowRedirects(false);
			conn.setConnectTimeout(20000);
			conn.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent") + " RenRenSSO");
			if (!method.equals("GET")) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.getOutputStream().write(
						encodeUrl(params).getBytes("UTF-8"));
			}

			conn.connect();
			String result;
			if (conn.getResponseCode() == 302) {
				result = conn.getHeaderField("Location");
			} else {
				result = readStream(conn.getInputStream());
			}
			return result;
		} catch (IOException e) {
			// Network failures surface as an unchecked RuntimeException, which requestAsync passes
			// to onFault.
			throw new RuntimeException("网络连接不存在或出错", e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Reads name=value pairs from the text after the first '#' and returns the value whose key
	 * equals name. Returns null when an argument is empty, paramName does not occur in url, or
	 * nothing matches.
	 */
	@Deprecated
	private static String findUrlParam(final String url, final String name,
			final String paramName) {

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)
				|| TextUtils.isEmpty(paramName)) {
			return null;
		}
		if (!url.contains(paramName)) {
			return null;
		}
		String fragment = null, query = null;
		String[] pairs = null;

		try {
			fragment = url.split("#")[1];
		} catch (Exception e) {
		}

		if (null == fragment) {
			try {
				query = url.split("?")[1];
			} catch (Exception e2) {
			}
		}

		if (null == fragment && null == query)
			return null;

		if (null == fragment) {
			pairs = query.split("&");
		} else {
			pairs = fragment.split("&");
		}

		try {
			for (int i = 0, l = pairs.length; i < l; i++) {
				String[] parm = pairs[i].split("=");
				if (parm[0].equals(name)) {
					return parm[1];
				}
			}
		} catch (NullPointerException e) {
			return null;
		}

		return null;

	}

	private static String md5Digest(byte[] data) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			StringBuffer sbDigest = new StringBuffer();
			for (byte b : md.digest(data)) {
				// Each byte becomes two lowercase hex digits, high nibble first, so the digest is
				// 32 characters.
				sbDigest.append(Integer.toHexString((b & 0xf0) >>> 4));
				sbDigest.append(Integer.toHexString(b & 0x0f));
			}

			return sbDigest.toString();
		} catch (Exception e1) {
			throw new RuntimeException(e1.getMessage(), e1);
		}

	}

	/**
	 * Uses the same pair extraction as findUrlParam but collects every pair into a map.
	 */
	@Deprecated
	private static Map parseUrlParams(final String url, final String name) {

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
			return null;
		}
		if (!url.contains(name)) {
			return null;
		}
		String fragment = null, query = null;
		String[] pairs = null;

		try {
			fragment = url.split("#")[1];
		} catch (Exception e) {
		}

		if (null == fragment) {
			try {
				query = url.split("?")[1];
			} catch (Exception e2) {
			}
		}

		if (null == fragment && null == query)
			return null;

		if (null == fragment) {
			pairs = query.split("&");
		} else {
			pairs = fragment.split("&");
		}
		Map pairM = new HashMap(pairs.length);
		for (int i = 0, l = pairs.length; i < l; i++) {
			String[] parm = pairs[i].split("=");
			pairM.put(parm[0], parm[1]);
		}
		return pairM;

	}

	/**
	 * An "error" substring anywhere in the text, whether in a body or a Location value, makes the
	 * text be parsed as a URL carrying error fields.
	 */
	public static RenrenSSOError parseError(String value) {
		return value.indexOf("error") < 0 ? null : buildError(value);
	}

	/**
	 * Null or whitespace-only input returns null instead of a hash.
	 */
	public static String md5Hash(String value) {
		String hash;
		if (value != null && value.trim().length() > 0)
			try {
				hash = md5Digest(value.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		else
			hash = null;
		return hash;
	}

	public static boolean isNotEmpty(String value) {
		return value != null && !"".equals(value);
	}

	private static void ignore(String s) {
	}

	/**
	 * Stores the raw string under "url", then each pair that has a non-empty value, since split
	 * drops trailing empty parts. "a=&b=2" keeps only b, and "k=x=y" stores k as "x". Only values
	 * are URL-decoded.
	 */
	private static Bundle parseQuery(String value) {
		Bundle bundle = new Bundle();
		if (value != null) {
			bundle.putString("url", value);
			String[] params = value.split("&");
			int count = params.length;
			for (int i = 0; i < count; i++) {
				String curParam = params[i];
				String[] keyValue = curParam.split("=");
				if (keyValue.length > 1) {
					bundle.putString(keyValue[0], URLDecoder.decode(keyValue[1]));
				}
			}
		}
		return bundle;
	}

	/**
	 * Parameters that are absent leave the matching RenrenSSOError fields null, because
	 * Bundle.getString returns null for a missing key.
	 */
	private static RenrenSSOError buildError(String value) {
		try {
			Bundle errorBund = parseUrl(value);
			return new RenrenSSOError(errorBund.getString("error"),
					errorBund.getString("error_description"), value);

		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}

	}
	/**
	 * Callbacks run on a pool thread, not the caller's thread. Because Throwable is caught around
	 * the listener calls too, anything thrown by onError or onComplete is also passed to onFault.
	 */
	public final void requestAsync(final Bundle bundle,
			final RequestListener requestListener, final String requestUrl) {
		executor.execute(new Runnable(){
			private String url;
			private Bundle params;
			private RequestListener listener;
			private RequestUtil owner;
			{
				url = requestUrl;
				params = bundle;
				listener = requestListener;
			}
			@Override
			public void run() {
				try {
					final String result = RequestUtil.openUrl(url, "POST", params);
					RenrenSSOError error = RequestUtil.parseError(result);
					if (error != null) {
						listener.onError(error);
					} else {
						listener.onComplete(result);
					}
				} catch (Throwable e) {
					listener.onFault(e);
				}
			}
		});
	}

}
