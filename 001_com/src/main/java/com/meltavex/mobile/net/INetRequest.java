/*
 * A mutable request that callers fill in and the sender reads back. HttpProviderWrapper orders its
 * queue by getPriority, sends getBody for POST types and caches replies while getExpireTime is
 * positive.
 */
package com.meltavex.mobile.net;

import com.meltavex.mobile.utils.json.JsonObject;

public interface INetRequest {
	void setSendMode(int mode);
	/**
	 * Milliseconds a cached reply stays valid; zero or less turns caching off in
	 * HttpProviderWrapper.
	 */
	void setExpireTime(long time);
	void setResponse(INetResponse response);
	void setParams(JsonObject params);
	void setUrl(String url);
	boolean isCompressed();
	int getSendMode();
	void setTag(String tag);
	void setType(int type);
	int getType();
	void setSecretKey(String secretKey);
	void setRetryCount(int count);
	INetResponse getResponse();
	String getUrl();
	int getRetryCount();
	long getExpireTime();
	JsonObject getParams();
	String getSecretKey();
	String buildQueryString();
	String getMethod();
	String getTag();
	byte[] getBody();
	/** The key under which a /batch/run reply holds this request's result. */
	String getResponseKey();
	void setId(long id);
	long getRequestId();
	/** Higher priorities are sent first. */
	void setPriority(int priority);
	int getPriority();
}
