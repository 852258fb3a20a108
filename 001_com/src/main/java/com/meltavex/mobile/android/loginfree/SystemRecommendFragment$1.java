/*
 * Click handler for the title bar's right button, set up in SystemRecommendFragment.getTopMode: it
 * logs action 10113 and then opens the portrait upload screen with a null Bundle.
 */
package com.meltavex.mobile.android.loginfree;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class SystemRecommendFragment$1 implements View.OnClickListener {

    private SystemRecommendFragment fragment;

    SystemRecommendFragment$1(SystemRecommendFragment fragment) {
          this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
          Methods.incrementActionLog(String.valueOf(10113));
          UploadPortraitFragment.startPortraitFragment(fragment.activity, (Bundle) null);
    }
}
