/*
 * Applies a newly posted comment to one feed entry of the profile and then to the profile_minifeed
 * cache. onReceive looks up the entry in the fragment's eventList by create time and rewrites the
 * entry's three parallel arrays of titles, urls and ids, which hold its comment previews. It then
 * resets the adapter and passes the same arrays, plus the comment count, to updateFeedComments.
 * The cache is written only when a matching entry was found.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsfeedDAO;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.utils.Variables;

import java.util.Iterator;

class ProfileContentFragment$23 extends BroadcastReceiver {
    private ProfileContentFragment fragment;

    ProfileContentFragment$23(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra("UPDATE_FEED_CONTENT");
        long time = intent.getLongExtra("UPDATE_FEED_TIME", -1);
        long feedid = intent.getLongExtra("UPDATE_FEED_ID", -1);
        long pid = intent.getLongExtra("PID", -1);
        // The extra is read as an int and widened to long, and it is 0 when missing.
        long commentCount = (long) intent.getIntExtra("UPDATE_FEED_COMMENT_COUNT", 0);
        if (this.fragment.activity != null && this.fragment.model != null && pid == this.fragment.model.id) {
            // -1 means no match; it keeps that value unless the loop below finds the entry, and
            // that gates the cache write.
            long feedTime = -1;
            String[] newNames = null;
            String[] newContents = null;
            long[] newTimes = null;
            if (!(this.fragment.eventList == null || this.fragment.eventList.size() == 0)) {
                Iterator iterator = this.fragment.eventList.iterator();
                while (iterator.hasNext()) {
                    NewsfeedEvent event = (NewsfeedEvent) iterator.next();
                    if (event.getCreateTime() == feedid) {
                        String[] uinfNames = event.getItem().getLinkTitles();
                        String[] contentitems = event.getItem().getLinkUrls();
                        long[] uinages = event.getItem().getLinkIds();
                        // If any of the three arrays is null or empty, all three are replaced, so
                        // the preview holds only the new comment under the current user's name.
                        if (uinfNames == null || uinfNames.length <= 0 || contentitems == null || contentitems.length <= 0 || uinages == null || uinages.length <= 0) {
                            newNames = new String[]{Variables.userName};
                            newContents = new String[]{content};
                            newTimes = new long[]{time};
                        } else {
                            // keep the first existing comment and append the new one
                            newNames = new String[]{uinfNames[0], Variables.userName};
                            // For example, old titles [A, B, C] become [A, userName]: only the
                            // first old entry survives, so at most two previews are kept.
                            newContents = new String[]{contentitems[0], content};
                            newTimes = new long[]{uinages[0], time};
                        }
                        event.getItem().setLinkTitles(newNames);
                        event.getItem().setLinkUrls(newContents);
                        event.getItem().setLinkIds(newTimes);
                        feedTime = event.getCreateTime();
                        break;
                    }
                }
            }
            if (this.fragment.feedAdapter != null) {
                this.fragment.feedAdapter.setData(this.fragment.eventList);
            }
            try {
                // When feedTime is -1 the check stops there, so the arrays, which are still null
                // in that case, are never dereferenced.
                if (!(-1 == feedTime || TextUtils.isEmpty(newNames.toString()) || TextUtils.isEmpty(newContents.toString()) || TextUtils.isEmpty(newTimes.toString()))) {
                    ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_MINIFEED)).updateFeedComments(this.fragment.activity, "profile_minifeed", false, feedTime, newNames, newContents, newTimes, commentCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
