/*
 * Handles the broadcast that removes one status entry from the profile feed and then from the
 * local profile_status cache. The entry is found in the fragment's eventList by create time. On a
 * match it leaves both eventList and seenKeys, totalCount drops by one and notifyDataChanged runs.
 * The adapter is then reset from eventList whether or not anything matched.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.ProfilePageDAO;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;

import java.util.Iterator;

class ProfileContentFragment$22 extends BroadcastReceiver {
    private ProfileContentFragment fragment;

    ProfileContentFragment$22(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Deletes one status entry from this profile's feed and its cached copy. It runs only when
     * activity and model are set and PID matches model.id.
     */
    public void onReceive(Context context, Intent intent) {
        long deleteTime;
        // This is matched below against getCreateTime(), so the extra carries a create time rather
        // than an id.
        long deletePid = intent.getLongExtra("DELETE_PROFILE_STATUS_ID", -1);
        long pid = intent.getLongExtra("PID", -1);
        if (this.fragment.activity != null && this.fragment.model != null && pid == this.fragment.model.id) {
            deleteTime = 0;
            NewsfeedEvent deleteEvent;
            if (!(this.fragment.eventList == null || this.fragment.eventList.size() == 0)) {
                Iterator iterator = this.fragment.eventList.iterator();
                while (iterator.hasNext()) {
                    deleteEvent = (NewsfeedEvent) iterator.next();
                    // break follows the remove right away, so the iterator is never used on the
                    // changed list.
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
            if (this.fragment.feedAdapter != null) {
                this.fragment.feedAdapter.setData(this.fragment.eventList);
            }
            // deleteTime is still 0 if no entry was removed, which skips the cache; otherwise the
            // cached row is cleared and the lowered totalCount is saved, so 8 before the delete
            // stores 7.
            if (deleteTime != 0) {
                try {
                    ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_STATUS)).clearProfilePageOne(this.fragment.activity, "profile_status", deleteTime);
                    ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_STATUS)).updateProfileTipCount(this.fragment.activity, "profile_status", this.fragment.totalCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
