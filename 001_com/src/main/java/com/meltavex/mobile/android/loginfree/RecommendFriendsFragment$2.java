/*
 * Click handler that starts the Login activity from the fragment's activity, using roll_up as the
 * entering animation and still_when_up as the leaving one.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.Login;

class RecommendFriendsFragment$2 implements View.OnClickListener
{
    private RecommendFriendsFragment fragment;

    RecommendFriendsFragment$2(final RecommendFriendsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.fragment.activity, Login.class);
        this.fragment.activity.startActivity(intent);
        // overridePendingTransition applies to the transition just started, so it has to follow
        // startActivity.
        this.fragment.activity.overridePendingTransition(R.anim.roll_up, R.anim.still_when_up);
    }
}
