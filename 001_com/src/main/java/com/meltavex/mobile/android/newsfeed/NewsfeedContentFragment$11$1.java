/*
 * Runnable posted by the special-concern filter listener; it stops refreshing and sets an empty
 * list on the adapter, so no previous events stay listed.
 */
package com.meltavex.mobile.android.newsfeed;

import java.util.ArrayList;

class NewsfeedContentFragment$11$1 implements Runnable {
    private NewsfeedContentFragment$11 clickListener;

    NewsfeedContentFragment$11$1(NewsfeedContentFragment$11 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.clickListener.fragment.setRefreshing(false);
        this.clickListener.fragment.adapter.setData(new ArrayList());
    }
}
