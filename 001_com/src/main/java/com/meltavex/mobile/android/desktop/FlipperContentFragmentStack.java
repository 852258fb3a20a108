/*
 * Contract for a bounded stack of fragments: a fragment is pushed by class with arguments and
 * field values, and popped with a request code, a result code and data.
 */
package com.meltavex.mobile.android.desktop;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.base.BaseFragment;

import java.util.HashMap;

/**
 * Fragment栈容器
 */
public interface FlipperContentFragmentStack {

	void push(Class fragmentClass, Bundle bundle, HashMap<String, Object> fieldMap);

	boolean pop(int requestCode, int resultCode, Intent data);

	void clear();

	boolean isEmpty();

	boolean isFull();

	int getSize();

	BaseFragment getTopFragment();

	void cancelPush();
}
