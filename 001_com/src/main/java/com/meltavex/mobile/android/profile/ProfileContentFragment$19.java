/*
 * Receiver for a deleted feed item. It removes the first event whose create time equals
 * DELETE_FEED_ID from eventList and seenKeys, refreshes the adapter and deletes the matching entry
 * from the "profile_minifeed" cache. Unlike the profile-item receivers, it checks no PID or model
 * and leaves both totalCount and notifyDataChanged untouched.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.NewsfeedDAO;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;

class ProfileContentFragment$19 extends BroadcastReceiver
{
    private ProfileContentFragment fragment;
    
    ProfileContentFragment$19(final ProfileContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public void onReceive(final Context context, final Intent intent) {
        // A missing extra gives -1, which matches only an event with create time -1.
        final long deletedId = intent.getLongExtra("DELETE_FEED_ID", -1L);
        if (this.fragment.activity != null) {
            long createTime = 0L;
            // Breaking out right after remove skips the reset, so createTime keeps the match; a
            // null or empty list, or no match, resets it to 0.
            search: {
                if (this.fragment.eventList != null && this.fragment.eventList.size() != 0) {
                    for (final NewsfeedEvent newsfeedEvent : this.fragment.eventList) {
                        if (newsfeedEvent.getCreateTime() == deletedId) {
                            this.fragment.eventList.remove(newsfeedEvent);
                            this.fragment.seenKeys.remove(newsfeedEvent);
                            createTime = newsfeedEvent.getCreateTime();
                            break search;
                        }
                    }
                }
                createTime = 0L;
            }
            if (this.fragment.feedAdapter != null) {
                this.fragment.feedAdapter.setData(this.fragment.eventList);
            }
            // A matched event with create time 0 leaves the list but stays in the cache, since 0
            // is also the no-match value.
            if (createTime != 0L) {
                try {
                    ((NewsfeedDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_MINIFEED)).deleteFeed(this.fragment.activity, "profile_minifeed", false, createTime);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
