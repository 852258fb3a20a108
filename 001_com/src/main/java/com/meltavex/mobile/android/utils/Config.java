/*
 * Shared constants. Fields of an interface are implicitly public, static and final, so any class
 * can read them as compile-time constants.
 */
package com.meltavex.mobile.android.utils;

/**
 * 公共配置常量
 */
public interface Config {

	public static final boolean DEBUG_ENABLED = false;

	public static final int RETRY_TIMES = 3; // 请求重试次数

	public static final int MAX_CONNECTIONS = 3;
	
	/**
	 * Timeouts are in milliseconds: 80000 is 80 seconds, and 60000 is one minute.
	 */
	public static final int SOCKET_TIMEOUT_MILLIS = 80000;
	public static final int LONG_TIMEOUT_MILLIS = 90000;
	public static final int REQUEST_TIMEOUT_MILLIS = 60000;
	
	public static final String PREF_NAME = "MY_PREF";
	
	/**
	 * 60 * 60 * 1000 = 3600000.
	 */
	public static final int ONE_HOUR_MILLIS = 3600000;
	
	public static final int SHORT_TIMEOUT_MILLIS = 5000;
	public static final int CONNECT_TIMEOUT_MILLIS = 60000;
	public static final int READ_TIMEOUT_MILLIS = 60000;
	
	public static final int PAGE_START = 1;

	public static final int THREAD_POOL_SIZE = 8;
	public static final int BATCH_SIZE = 5;
	public static final int PAGE_SIZE = 20;

}
