/*
 * Receiver that finishes the fragment's activity on any broadcast it gets. It does not check the
 * intent's action, so which broadcasts reach it depends only on how it is registered.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the screen on FINISH_RECO4UNREG_ACTION.
 */
class RecommendFriendsFragment$8 extends BroadcastReceiver
{
    private RecommendFriendsFragment fragment;

    RecommendFriendsFragment$8(final RecommendFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.fragment.activity.finish();
    }
}
