/*
 * Extends BaseActivity by keeping the support FragmentManager and the activity itself as a Context
 * once BaseActivity.onCreate has finished; its list, content and flipper tag names match the tags
 * BaseFragment uses for lookups.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

public abstract class BaseFragmentActivity extends BaseActivity {

	public FragmentManager fragmentManager;
	public FlipperLayout flipperLayout;
	public Context context;
	private static final String TAG = "BaseFragmentActivity";
	private static String LIST_TAG = "list";
	private static String CONTENT_TAG = "content";
	private static String FLIPPER_TAG = "flipper";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
		context = this;
	}
	
	

}
