/*
 * Holds process-wide statics: appContext is set as soon as the Application object is constructed,
 * and getMainHandler returns a single shared Handler for the main thread.
 */
package com.meltavex.mobile.android.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RenrenApplication extends Application {

	public RenrenApplication() {
		appContext = this;
	}

	/**
	 * 获取全局的HANDLER
	 */
	private static Handler mainHandler = null;

	public static Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	/**
	 * 保存全局的CONTEXT
	 */
	public static Context appContext;

	private static Context getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs on the main thread, so this no-argument Handler is also bound
		// to the main looper.
		if(mainHandler == null) {
			mainHandler = new Handler();
		}
	}

}
