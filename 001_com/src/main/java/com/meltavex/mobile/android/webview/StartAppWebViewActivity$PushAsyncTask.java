/*
 * Adds a fragment from an AsyncTask: execute() leads to doInBackground, which calls commitFragment
 * to add the owning activity's fragment into its containerId through its fragmentManager, so all
 * three must be set before execute().
 */
package com.meltavex.mobile.android.webview;

import android.os.AsyncTask;

class StartAppWebViewActivity$PushAsyncTask extends AsyncTask {
	private StartAppWebViewActivity$PushAsyncTask(StartAppWebViewActivity activity) {

		this.activity = activity;
	}

	StartAppWebViewActivity$PushAsyncTask(StartAppWebViewActivity activity, byte b) {
		this(activity);
	}

	// Adds the web view fragment to the activity's container
	private Void commitFragment() {
		activity.fragmentManager.beginTransaction()
		.add(activity.containerId, activity.fragment).commit();
		return null;
	}

	private StartAppWebViewActivity activity;

	protected Object doInBackground(Object[] params) {
		return commitFragment();
	}
}
