/*
 * Applies a new entry by the current user to every cached feed list and to stored feeds. On a
 * broadcast it reads the text, time, feed id and count, then searches each of the fragment's seven
 * category lists for the event whose creation time equals the feed id. For each match it rewrites
 * that event's three parallel arrays so they hold at most two entries, ending with the new one. It
 * then rebinds the adapter and passes the same arrays and count to the seven category DAOs inside
 * one try block.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.NewsfeedDAO;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

/**
 * Holds the owning fragment so onReceive can reach its event lists, adapter and activity; it keeps
 * no other state.
 */
class NewsfeedContentFragment$2 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$2(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras fall back to null text, -1 for the time and the id, and 0 for the count.
        String content = intent.getStringExtra("UPDATE_FEED_CONTENT");
        long time = intent.getLongExtra("UPDATE_FEED_TIME", -1L);
        long feedId = intent.getLongExtra("UPDATE_FEED_ID", -1L);
        // The count is read as an int and widened to long; it goes only to the DAO calls and is
        // never applied to the cached events.
        long commentCount = intent.getIntExtra("UPDATE_FEED_COMMENT_COUNT", 0);
        // activity is the context every DAO call receives; while it is null, neither the cached
        // lists nor storage are changed.
        if (fragment.activity != null) {
            // Every list holding the feed reassigns these arrays, so the DAO calls get the arrays
            // built from the last matching list, or null arrays with key -1 when no list matches.
            long[] newTime = null;
            String[] newContent = null;
            String[] userId = null;
            long updateTimeInDatabase = -1;
            // Events are matched by creation time rather than by a separate id field, so a
            // broadcast without an id only matches an event whose creation time is -1.
            for (NewsfeedEvent event : (List<NewsfeedEvent>) fragment.allEvents) {
                if (event.getCreateTime() == feedId) {
                    // Below, user names go into the titles, entry texts into the URLs and times
                    // into the link ids, and the three arrays are read index for index.
                    String[] ids = event.getItem().getLinkTitles();
                    String[] contents = event.getItem().getLinkUrls();
                    long[] times = event.getItem().getLinkIds();
                    // If any one of the three arrays is null or empty, the event restarts with a
                    // single new entry and whatever the other two arrays held is dropped.
                    if (ids == null || ids.length <= 0 || contents == null || contents.length <= 0 || times == null || times.length <= 0) {
                        userId = new String[1];
                        newContent = new String[1];
                        newTime = new long[1];
                        userId[0] = Variables.userName;
                        newContent[0] = content;
                        newTime[0] = time;
                    } else {
                        // Otherwise only index 0 survives: titles [u1, u2], texts [a, b], times
                        // [5, 6] plus new text c at time 9 become [u1, userName], [a, c], [5, 9],
                        // so at most two entries remain.
                        String existingId = ids[0];
                        String existingContent = contents[0];
                        long existingTime = times[0];
                        userId = new String[2];
                        newContent = new String[2];
                        newTime = new long[2];
                        userId[0] = existingId;
                        newContent[0] = existingContent;
                        newTime[0] = existingTime;
                        // The new entry always goes last, under the user name held in Variables,
                        // not a name from the intent.
                        userId[1] = Variables.userName;
                        newContent[1] = content;
                        newTime[1] = time;
                    }
                    // The setters write back through the event's item, so the list keeps the same
                    // event objects and no element is replaced.
                    event.getItem().setLinkTitles(userId);
                    event.getItem().setLinkUrls(newContent);
                    event.getItem().setLinkIds(newTime);
                    // This equals feedId, since only a matching event reaches here; it becomes the
                    // key for every DAO update.
                    updateTimeInDatabase = event.getCreateTime();
                    // Only the first matching event in each list is updated.
                    break;
                }
            }
            // Special-concern list: the same merge, and a match here replaces the arrays built
            // from the all list.
            for (NewsfeedEvent event : (List<NewsfeedEvent>) fragment.specialConcernEvents) {
                if (event.getCreateTime() == feedId) {
                    String[] ids = event.getItem().getLinkTitles();
                    String[] contents = event.getItem().getLinkUrls();
                    long[] times = event.getItem().getLinkIds();
                    if (ids == null || ids.length <= 0 || contents == null || contents.length <= 0 || times == null || times.length <= 0) {
                        userId = new String[1];
                        newContent = new String[1];
                        newTime = new long[1];
                        userId[0] = Variables.userName;
                        newContent[0] = content;
                        newTime[0] = time;
                    } else {
                        String existingId = ids[0];
                        String existingContent = contents[0];
                        long existingTime = times[0];
                        userId = new String[2];
                        newContent = new String[2];
                        newTime = new long[2];
                        userId[0] = existingId;
                        newContent[0] = existingContent;
                        newTime[0] = existingTime;
                        userId[1] = Variables.userName;
                        newContent[1] = content;
                        newTime[1] = time;
                    }
                    event.getItem().setLinkTitles(userId);
                    event.getItem().setLinkUrls(newContent);
                    event.getItem().setLinkIds(newTime);
                    updateTimeInDatabase = event.getCreateTime();
                    break;
                }
            }
            // Status list: same merge; the arrays from the latest matching list are the ones
            // stored.
            for (NewsfeedEvent event : (List<NewsfeedEvent>) fragment.statusEvents) {
                if (event.getCreateTime() == feedId) {
                    String[] ids = event.getItem().getLinkTitles();
                    String[] contents = event.getItem().getLinkUrls();
                    long[] times = event.getItem().getLinkIds();
                    if (ids == null || ids.length <= 0 || contents == null || contents.length <= 0 || times == null || times.length <= 0) {
                        userId = new String[1];
                        newContent = new String[1];
                        newTime = new long[1];
                        userId[0] = Variables.userName;
                        newContent[0] = content;
                        newTime[0] = time;
                    } else {
                        String existingId = ids[0];
                        String existingContent = contents[0];
                        long existingTime = times[0];
                        userId = new String[2];
                        newContent = new String[2];
                        newTime = new long[2];
                        userId[0] = existingId;
                        newContent[0] = existingContent;
                        newTime[0] = existingTime;
                        userId[1] = Variables.userName;
                        newContent[1] = content;
                        newTime[1] = time;
                    }
                    event.getItem().setLinkTitles(userId);
                    event.getItem().setLinkUrls(newContent);
                    event.getItem().setLinkIds(newTime);
                    updateTimeInDatabase = event.getCreateTime();
                    break;
                }
            }
            // Place list: same merge and first-match rule.
            for (NewsfeedEvent event : (List<NewsfeedEvent>) fragment.placeEvents) {
                if (event.getCreateTime() == feedId) {
                    String[] ids = event.getItem().getLinkTitles();
                    String[] contents = event.getItem().getLinkUrls();
                    long[] times = event.getItem().getLinkIds();
                    if (ids == null || ids.length <= 0 || contents == null || contents.length <= 0 || times == null || times.length <= 0) {
                        userId = new String[1];
                        newContent = new String[1];
                        newTime = new long[1];
                        userId[0] = Variables.userName;
                        newContent[0] = content;
                        newTime[0] = time;
                    } else {
                        String existingId = ids[0];
                        String existingContent = contents[0];
                        long existingTime = times[0];
                        userId = new String[2];
                        newContent = new String[2];
                        newTime = new long[2];
                        userId[0] = existingId;
                        newContent[0] = existingContent;
                        newTime[0] = existingTime;
                        userId[1] = Variables.userName;
                        newContent[1] = content;
                        newTime[1] = time;
                    }
                    event.getItem().setLinkTitles(userId);
                    event.getItem().setLinkUrls(newContent);
                    event.getItem().setLinkIds(newTime);
                    updateTimeInDatabase = event.getCreateTime();
                    break;
                }
            }
            // Photo list: same merge and first-match rule.
            for (NewsfeedEvent event : (List<NewsfeedEvent>) fragment.photoEvents) {
                if (event.getCreateTime() == feedId) {
                    String[] ids = event.getItem().getLinkTitles();
                    String[] contents = event.getItem().getLinkUrls();
                    long[] times = event.getItem().getLinkIds();
                    if (ids == null || ids.length <= 0 || contents == null || contents.length <= 0 || times == null || times.length <= 0) {
                        userId = new String[1];
                        newContent = new String[1];
                        newTime = new long[1];
                        userId[0] = Variables.userName;
                        newContent[0] = content;
                        newTime[0] = time;
                    } else {
                        String existingId = ids[0];
                        String existingContent = contents[0];
                        long existingTime = times[0];
                        userId = new String[2];
                        newContent = new String[2];
                        newTime = new long[2];
                        userId[0] = existingId;
                        newContent[0] = existingContent;
                        newTime[0] = existingTime;
                        userId[1] = Variables.userName;
                        newContent[1] = content;
                        newTime[1] = time;
                    }
                    event.getItem().setLinkTitles(userId);
                    event.getItem().setLinkUrls(newContent);
                    event.getItem().setLinkIds(newTime);
                    updateTimeInDatabase = event.getCreateTime();
                    break;
                }
            }
            // Share list: same merge and first-match rule.
            for (NewsfeedEvent event : (List<NewsfeedEvent>) fragment.shareEvents) {
                if (event.getCreateTime() == feedId) {
                    String[] ids = event.getItem().getLinkTitles();
                    String[] contents = event.getItem().getLinkUrls();
                    long[] times = event.getItem().getLinkIds();
                    if (ids == null || ids.length <= 0 || contents == null || contents.length <= 0 || times == null || times.length <= 0) {
                        userId = new String[1];
                        newContent = new String[1];
                        newTime = new long[1];
                        userId[0] = Variables.userName;
                        newContent[0] = content;
                        newTime[0] = time;
                    } else {
                        String existingId = ids[0];
                        String existingContent = contents[0];
                        long existingTime = times[0];
                        userId = new String[2];
                        newContent = new String[2];
                        newTime = new long[2];
                        userId[0] = existingId;
                        newContent[0] = existingContent;
                        newTime[0] = existingTime;
                        userId[1] = Variables.userName;
                        newContent[1] = content;
                        newTime[1] = time;
                    }
                    event.getItem().setLinkTitles(userId);
                    event.getItem().setLinkUrls(newContent);
                    event.getItem().setLinkIds(newTime);
                    updateTimeInDatabase = event.getCreateTime();
                    break;
                }
            }
            // Blog list, the last searched; if it holds the feed, its arrays are the ones every
            // DAO receives.
            for (NewsfeedEvent event : (List<NewsfeedEvent>) fragment.blogEvents) {
                if (event.getCreateTime() == feedId) {
                    String[] ids = event.getItem().getLinkTitles();
                    String[] contents = event.getItem().getLinkUrls();
                    long[] times = event.getItem().getLinkIds();
                    if (ids == null || ids.length <= 0 || contents == null || contents.length <= 0 || times == null || times.length <= 0) {
                        userId = new String[1];
                        newContent = new String[1];
                        newTime = new long[1];
                        userId[0] = Variables.userName;
                        newContent[0] = content;
                        newTime[0] = time;
                    } else {
                        String existingId = ids[0];
                        String existingContent = contents[0];
                        long existingTime = times[0];
                        userId = new String[2];
                        newContent = new String[2];
                        newTime = new long[2];
                        userId[0] = existingId;
                        newContent[0] = existingContent;
                        newTime[0] = existingTime;
                        userId[1] = Variables.userName;
                        newContent[1] = content;
                        newTime[1] = time;
                    }
                    event.getItem().setLinkTitles(userId);
                    event.getItem().setLinkUrls(newContent);
                    event.getItem().setLinkIds(newTime);
                    updateTimeInDatabase = event.getCreateTime();
                    break;
                }
            }
            // The adapter is rebound only when it exists, and it is given currentEvents whether or
            // not that list held the feed.
            if (fragment.adapter != null) {
                fragment.adapter.setData(fragment.currentEvents);
            }
            // Each category DAO gets its own feed-type list, with true only for special concern,
            // plus the same key, arrays and count; the codes match those used by the filter
            // listeners. All seven calls share one try, so the first exception skips every call
            // after it.
            try {
                ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWSFEED_ALL))
                        .updateFeedComments(fragment.activity,
                                "102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004,8906", false,
                                updateTimeInDatabase, userId, newContent, newTime, commentCount);
                ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWSFEED_SPECIALCONCERN))
                        .updateFeedComments(fragment.activity,
                                "102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004", true,
                                updateTimeInDatabase, userId, newContent, newTime, commentCount);
                ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWSFEED_STATUS))
                        .updateFeedComments(fragment.activity,
                                "502,2008", false, updateTimeInDatabase,
                                userId, newContent, newTime, commentCount);
                ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWSFEED_PLACE))
                        .updateFeedComments(fragment.activity, "1101,1104",
                                false,
                                updateTimeInDatabase, userId, newContent, newTime, commentCount);
                ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWSFEED_PHOTO))
                        .updateFeedComments(fragment.activity,
                                "701,709,2013", false, updateTimeInDatabase,
                                userId, newContent, newTime, commentCount);
                ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWSFEED_SHARE))
                        .updateFeedComments(fragment.activity,
                                "102,103,104,107,110,2003,2004,2005,2006,2009", false, updateTimeInDatabase,
                                userId, newContent, newTime, commentCount);
                ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWSFEED_BLOG))
                        .updateFeedComments(fragment.activity,
                                "601,2012", false,
                                updateTimeInDatabase, userId, newContent, newTime, commentCount);
            } catch (Exception e) {
                // Failures are only printed; the cached lists keep the new entry whether or not
                // storage was updated.
                e.printStackTrace();
            }
        }
    }
}
