/*
 * Receiver for a deleted gossip item. It acts only when the PID extra equals the model id. The
 * first event whose create time equals DELETE_PROFILE_GOSSIP_ID is removed from eventList and
 * seenKeys, totalCount drops by one, notifyDataChanged runs and the adapter is handed the list.
 * Afterwards the row is cleared from the "profile_gossip" cache and the new count is saved.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.ProfilePageDAO;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;

class ProfileContentFragment$18 extends BroadcastReceiver
{
    private ProfileContentFragment fragment;
    
    ProfileContentFragment$18(final ProfileContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public void onReceive(final Context context, final Intent intent) {
        // Without the extras both values are -1, matching only a create time or model id of -1.
        final long deletedId = intent.getLongExtra("DELETE_PROFILE_GOSSIP_ID", -1L);
        final long pid = intent.getLongExtra("PID", -1L);
        if (this.fragment.activity != null && this.fragment.model != null && pid == this.fragment.model.id) {
            long removedId = 0L;
            // The break jumps out of the labelled block straight after remove, so the reset below
            // is skipped and the loop never resumes over the altered list.
            search: {
                if (this.fragment.eventList != null && this.fragment.eventList.size() != 0) {
                    for (final NewsfeedEvent newsfeedEvent : this.fragment.eventList) {
                        if (newsfeedEvent.getCreateTime() == deletedId) {
                            this.fragment.eventList.remove(newsfeedEvent);
                            this.fragment.seenKeys.remove(newsfeedEvent);
                            removedId = newsfeedEvent.getCreateTime();
                            --this.fragment.totalCount;
                            this.fragment.notifyDataChanged();
                            break search;
                        }
                    }
                }
                // Reached only when the list is null or empty or no event matched.
                removedId = 0L;
            }
            if (this.fragment.feedAdapter != null) {
                this.fragment.feedAdapter.setData(this.fragment.eventList);
            }
            // A match whose create time is 0 also lands here as 0, so the list changes while the
            // cache keeps the row.
            if (removedId != 0L) {
                try {
                    ((ProfilePageDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_GOSSIP)).clearProfilePageOne(this.fragment.activity, "profile_gossip", removedId);
                    ((ProfilePageDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_GOSSIP)).updateProfileTipCount(this.fragment.activity, "profile_gossip", this.fragment.totalCount);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
