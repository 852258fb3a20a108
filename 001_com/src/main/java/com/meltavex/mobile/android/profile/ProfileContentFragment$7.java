/*
 * Background thread that caches the fragment's feedItems for the current tab. For the matching tab
 * it gets that tab's DAO from DAOFactory, clears the rows stored under the tab name, and inserts
 * feedItems. Minifeed uses NewsfeedDAO's clearFeeds and insertFeeds with a false flag, and the
 * visitor, album, blog, gossip, share, collection and status tabs use ProfilePageDAO. The info
 * tabs and a null currentTab match no branch, so nothing is written, but feedItems is still
 * cleared.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsfeedDAO;
import com.meltavex.mobile.android.dao.ProfilePageDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;

class ProfileContentFragment$7 extends Thread {
    private ProfileContentFragment fragment;

    ProfileContentFragment$7(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // Clear runs before insert in each branch, so the stored list under the tab key ends
            // up holding only feedItems.
            if ("profile_visitor".equals(this.fragment.currentTab)) {
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_VISITOR)).clearProfilePageList(this.fragment.activity, "profile_visitor");
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_VISITOR)).insertProfilePage(this.fragment.feedItems, this.fragment.activity, "profile_visitor");
            } else if ("profile_album".equals(this.fragment.currentTab)) {
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_ALBUM)).clearProfilePageList(this.fragment.activity, "profile_album");
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_ALBUM)).insertProfilePage(this.fragment.feedItems, this.fragment.activity, "profile_album");
            } else if ("profile_blog".equals(this.fragment.currentTab)) {
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_BLOG)).clearProfilePageList(this.fragment.activity, "profile_blog");
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_BLOG)).insertProfilePage(this.fragment.feedItems, this.fragment.activity, "profile_blog");
            } else if ("profile_gossip".equals(this.fragment.currentTab)) {
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_GOSSIP)).clearProfilePageList(this.fragment.activity, "profile_gossip");
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_GOSSIP)).insertProfilePage(this.fragment.feedItems, this.fragment.activity, "profile_gossip");
            } else if ("profile_minifeed".equals(this.fragment.currentTab)) {
                ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_MINIFEED)).clearFeeds(this.fragment.activity, "profile_minifeed", false);
                ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_MINIFEED)).insertFeeds(this.fragment.feedItems, this.fragment.activity, "profile_minifeed", false);
            } else if ("profile_share".equals(this.fragment.currentTab)) {
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_SHARE)).clearProfilePageList(this.fragment.activity, "profile_share");
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_SHARE)).insertProfilePage(this.fragment.feedItems, this.fragment.activity, "profile_share");
            } else if ("profile_collection".equals(this.fragment.currentTab)) {
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_COLLECTION)).clearProfilePageList(this.fragment.activity, "profile_collection");
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_COLLECTION)).insertProfilePage(this.fragment.feedItems, this.fragment.activity, "profile_collection");
            } else if ("profile_status".equals(this.fragment.currentTab)) {
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_STATUS)).clearProfilePageList(this.fragment.activity, "profile_status");
                ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_STATUS)).insertProfilePage(this.fragment.feedItems, this.fragment.activity, "profile_status");
            }
            // This clear also runs for tabs that matched no branch, so the fragment sees an empty
            // feedItems once this thread finishes.
            this.fragment.feedItems.clear();
        } catch (NotFoundDAOException e) {
            // Only NotFoundDAOException is caught here. It skips the clear above and leaves
            // feedItems filled.
            e.printStackTrace();
        }
    }
}
