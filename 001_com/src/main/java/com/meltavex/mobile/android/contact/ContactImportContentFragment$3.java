/*
 * Key listener for the fragment's root layout that consumes the back key, so back presses do
 * nothing on this page, while other keys pass on.
 */
package com.meltavex.mobile.android.contact;

import android.view.KeyEvent;
import android.view.View;

class ContactImportContentFragment$3 implements View.OnKeyListener {
	private ContactImportContentFragment fragment;

	ContactImportContentFragment$3(ContactImportContentFragment fragment) {
	}

	// 屏蔽返回键
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return false;
		}
	}
}
