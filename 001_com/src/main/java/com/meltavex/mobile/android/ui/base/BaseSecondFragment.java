/*
 * Abstract BaseFragment subclass that adds only a tag constant.
 */
package com.meltavex.mobile.android.ui.base;

public abstract class BaseSecondFragment extends BaseFragment {
	
	private static String TAG = "BaseSecondFragment";
}
