/*
 * Receives feed-deletion broadcasts and passes the deleted feed id to the fragment as event 0
 * inside a Bundle.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class NewsfeedContentFragment$1 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$1(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra("DELETE_FEED_ID", -1L);
        // -1 is the getLongExtra default, so intents that lack the id are ignored.
        if (-1L != id) {
            Bundle bundle = new Bundle();
            bundle.putLong("DELETE_FEED_ID", id);
            fragment.onFragmentEvent(0, bundle);
        }
    }
}
