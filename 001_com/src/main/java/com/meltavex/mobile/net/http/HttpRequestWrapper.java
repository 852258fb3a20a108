/*
 * Holds the settings of one outgoing HTTP request and turns its JsonObject params into the bytes
 * that are sent. getBody picks the body by request type: for types 2 and 8 it sends the raw "data"
 * bytes. For all other types it UTF-8 encodes buildQueryString. buildQueryString either passes
 * "message_body" through unchanged (types 6 and 7) or joins URL-encoded key=value pairs and
 * appends an MD5 "sig" over the unencoded pairs. The secret key used for that signature is taken
 * from ServiceProvider.sessionSecret when the object is built, and setSecretKey can replace it.
 */
package com.meltavex.mobile.net.http;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

public class HttpRequestWrapper implements INetRequest {

	@Override
	public final void setSendMode(int mode) {
		sendMode = mode;
	}
	@Override
	public final void setExpireTime(long time) {
		expireTime = time;
	}
	@Override
	public final void setResponse(INetResponse response) {
		this.response = response;
	}
	@Override
	public final void setParams(JsonObject params) {
		this.params = params;

	}
	
	@Override
	public final void setUrl(String url) {
		this.url = url;

	}
	@Override
	public final boolean isCompressed() {
		// True only when params holds "gz" with exactly the value "compression"; a null params or
		// any other value means uncompressed.
		if (params != null) {
			String temp = params.getString("gz");
			if (temp != null && temp.equals("compression"))
				return true;
		}
		return false;
	}
	@Override
	public final int getSendMode() {
		return sendMode;
	}
	@Override
	public final void setTag(String tag) {
		this.tag = tag;

	}
	@Override
	public final void setType(int type) {
		this.type = type;
	}
	@Override
	public final int getType() {
		return type;

	}
	@Override
	public final void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}
	@Override
	public final void setRetryCount(int count) {
		retryCount = count;
	}
	@Override
	public final INetResponse getResponse() {
		return response;
	}
	@Override
	public final String getUrl() {
		return url;
	}
	@Override
	public final int getRetryCount() {
		return retryCount;
	}
	@Override
	public final long getExpireTime() {
		return expireTime;
	}
	@Override
	public final JsonObject getParams() {
		return params;
	}
	@Override
	public final String getSecretKey() {
		return secretKey;
	}

	@Override
	public final String buildQueryString() {
		if (params == null)
			return "";
		else {

			StringBuilder s = new StringBuilder();
			// Types 6 and 7 send the "message_body" string as is, with no URL encoding and no
			// signature.
			if (type == 6
					|| (type == 7)) {
				String str = params.getString("message_body");
				s.append(str);
			} else {

				String[] keys = params.getKeys();
				if (keys == null || keys.length == 0)
					return "";
				Vector vLimit = new Vector();
				for (String k : keys) {
					// Every value is turned into text with toString, so non-string params are
					// signed and sent in their string form.
					String v = params.getValue(k).toString();
					// The signature list uses the raw, unencoded pair; with key "name" and an
					// 80-character value, substring(0, 50 + 4 + 1) keeps "name=" plus the first 50
					// characters.
					String n = k + '=' + v;

					// Each pair ends with '&', so "sig=" follows directly; when no signature is
					// added, the query string keeps that trailing '&'.
					s.append(k).append('=').append(URLEncoder.encode(v)).append(
							'&');
					// the signature is computed over values cut to maxValueLength
					if (v.length() > HttpRequestWrapper.maxValueLength)
						vLimit.add(n.substring(0, maxValueLength + k.length()
								+ 1));
					else
						vLimit.add(n);
				}

				String[] params = new String[vLimit.size()];
				vLimit.copyInto(params);
				// The signature is added only for a non-empty key; by default the constructor
				// leaves "" rather than null when no session secret exists.
				if (secretKey.length() != 0)
					s.append("sig=").append(
							ServiceProvider.md5Sign(params, secretKey));
			}
			return s.toString();
		}
	}

	@Override
	public final String getMethod() {
		return params == null ? null : params.getString("method");
	}
	@Override
	public final String getTag() {
		return tag;
	}
	@Override
	public final byte[] getBody() {
		byte[] body = null;
		if (params != null) {
			// Types 2 and 8 send the binary "data" param as the body, bypassing the query string
			// and its signature.
			if (2 == type
					|| 8 == type) {
					body = params.getBytes("data");
			} else {

				try {
					// UTF-8 is always supported by Java, so the catch does not run in practice; if
					// it did, the body would stay null.
					body = buildQueryString().getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return body;
	}

	@Override
	public final String getResponseKey() {
		// Responses are keyed by the "method" param, so this is null when params is null or has no
		// method.
		return getMethod();
	}
	@Override
	public final void setId(long id) {
		this.id = id;
	}
	@Override
	public final long getRequestId() {
		return id;
	}
	@Override
	public final void setPriority(int priority) {
		this.priority = priority;
	}
	@Override
	public final int getPriority() {
		return priority;
	}

	private long id;
	private int priority;
	private String tag;
	private String url;
	private JsonObject params = null;
	private INetResponse response = null;
	private int type = 0;
	private int retryCount;
	private long expireTime;
	/**
	 * Send mode starts at 1 until setSendMode changes it.
	 */
	private int sendMode = 1;
	private String secretKey;

	/**
	 * Cut-off length for values that go into the signature; the encoded value in the query itself
	 * is never shortened.
	 */
	private static final int maxValueLength = 50;
	public HttpRequestWrapper() {
		// The secret is read once here, so a later change to ServiceProvider.sessionSecret does
		// not reach requests already built.
		secretKey = (ServiceProvider.sessionSecret == null ? ""
				: ServiceProvider.sessionSecret);
	}
}
