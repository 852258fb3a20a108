/*
 * Describes one fragment to open in the desktop's content stack. start hands the class and
 * arguments to the activity, and getCurrentFragment reads whatever fragment sits in the
 * flipper_content container.
 */
package com.meltavex.mobile.android.desktop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meltavex.mobile.android.R;

/**
 * 在桌面的内容栈中打开一个Fragment
 */
public class FragmentIntent {
	private final Class<?> fragmentClass;
	private final DesktopActivity activity;
	private final FragmentManager fragmentManager;
	private final Bundle args;

	/**
	 * Without arguments, the fragment is opened with a null bundle.
	 */
	public FragmentIntent(Class<?> fragmentClass, DesktopActivity activity, FragmentManager fragmentManager) {
		this(fragmentClass, activity, fragmentManager, null);
	}

	public FragmentIntent(Class<?> fragmentClass, DesktopActivity activity, FragmentManager fragmentManager, Bundle args) {
		this.fragmentClass = fragmentClass;
		this.activity = activity;
		this.fragmentManager = fragmentManager;
		this.args = args;
	}

	/**
	 * 内容栈顶的Fragment
	 */
	public Fragment getCurrentFragment() {
		return fragmentManager.findFragmentById(R.id.flipper_content);
	}

	public void start() {
		// No field map is passed here, so the bundle is the only input the new fragment gets.
		activity.openFragment(fragmentClass, args, null);
	}
}
