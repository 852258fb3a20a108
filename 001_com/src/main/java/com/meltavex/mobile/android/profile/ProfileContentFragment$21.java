/*
 * Listens for a broadcast that removes one collection entry from the profile feed, then mirrors
 * the removal in the local profile_collection cache. onReceive finds the entry in the fragment's
 * shared eventList by matching its create time to the extra. It removes the entry from eventList
 * and seenKeys, lowers totalCount and refreshes the adapter before it touches the cache, so the
 * screen updates even if the cache write fails.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.ProfilePageDAO;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;

import java.util.Iterator;

class ProfileContentFragment$21 extends BroadcastReceiver {
    private ProfileContentFragment fragment;

    ProfileContentFragment$21(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Deletes one collection entry from this profile's feed and its cached copy. It runs only
     * while activity and model are set and the PID extra equals model.id.
     */
    public void onReceive(Context context, Intent intent) {
        long deleteCollectionID;
        long deleteTime = 0;
        // Despite its name, this value is matched against each event's getCreateTime(), not an id.
        long deletePid = intent.getLongExtra("DELETE_PROFILE_COLLECTION_ID", -1);
        long pid = intent.getLongExtra("PID", -1);
        if (this.fragment.activity != null && this.fragment.model != null && pid == this.fragment.model.id) {
            NewsfeedEvent deleteEvent;
            if (!(this.fragment.eventList == null || this.fragment.eventList.size() == 0)) {
                Iterator iterator = this.fragment.eventList.iterator();
                while (iterator.hasNext()) {
                    deleteEvent = (NewsfeedEvent) iterator.next();
                    // The remove is followed at once by break, so the iterator is never advanced
                    // after the list has changed.
                    if (deleteEvent.getCreateTime() == deletePid) {
                        this.fragment.eventList.remove(deleteEvent);
                        this.fragment.seenKeys.remove(deleteEvent);
                        deletePid = deleteEvent.getCreateTime();
                        this.fragment.totalCount--;
                        this.fragment.notifyDataChanged();
                        deleteTime = deletePid;
                        break;
                    }
                }
            }
            deleteCollectionID = deleteTime;
            if (this.fragment.feedAdapter != null) {
                this.fragment.feedAdapter.setData(this.fragment.eventList);
            }
            // This stays 0 unless an entry with a non-zero create time was removed, so the cache
            // is written only after a removal; the tip count stored is totalCount, already lowered
            // by one.
            if (deleteCollectionID != 0) {
                try {
                    ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_COLLECTION)).clearProfilePageOne(this.fragment.activity, "profile_collection", deleteTime);
                    ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_COLLECTION)).updateProfileTipCount(this.fragment.activity, "profile_collection", this.fragment.totalCount);
                } catch (Exception e) {
                    // Cache errors are only logged, and the in-memory list keeps the removal
                    // either way.
                    e.printStackTrace();
                }
            }
        }
    }
}
