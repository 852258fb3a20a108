/*
 * Key listener for the fragment's root view that consumes every event with key code 4
 * (KeyEvent.KEYCODE_BACK), on both press and release, and lets other keys through.
 */
package com.meltavex.mobile.android.loginfree;

import android.view.KeyEvent;
import android.view.View;

// 返回实现
class UploadPortraitFragment$2 implements View.OnKeyListener {
    private UploadPortraitFragment mFragment;

    UploadPortraitFragment$2(UploadPortraitFragment uploadPortraitFragment) {
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        return i == 4;
    }
}
