/*
 * Key listener for the recommendation root view: it returns true for BACK, so back presses there
 * are consumed, and false for every other key, which lets those pass on.
 */
package com.meltavex.mobile.android.loginfree;

import android.view.KeyEvent;
import android.view.View;

class SystemRecommendFragment$2 implements View.OnKeyListener {

    private SystemRecommendFragment fragment;

    SystemRecommendFragment$2(SystemRecommendFragment fragment) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
             return true;
        }
        return false;
   }
}
