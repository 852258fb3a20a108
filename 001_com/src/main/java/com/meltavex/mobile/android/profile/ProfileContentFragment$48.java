/*
 * Background thread that saves the given time through the static PullUpdateTimeDAO.saveUpdateTime,
 * under a key chosen from the fragment's current tab. Most tabs save under their own name. The
 * visitor tab saves as "profile_visitors", and the person and page info tabs share "profile_info".
 * A tab that matches none of the checks saves nothing. Any exception, including a factory failure
 * or a null currentTab, is printed and ends the thread.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.PullUpdateTimeDAO;

// Stores the last refresh time of the current tab.
class ProfileContentFragment$48 extends Thread {
    private ProfileContentFragment fragment;
    /**
     * Value given by the creator, written unchanged for whichever key matches.
     */
    private long updateTime;

    ProfileContentFragment$48(ProfileContentFragment fragment, long time) {
        this.fragment = fragment;
        this.updateTime = time;
    }

    @Override
    public void run() {
        try {
            // This fills the fragment's shared pullUpdateDao field, but the saves below are static
            // calls. A throw here skips every save.
            this.fragment.pullUpdateDao = (PullUpdateTimeDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PULL_UPDATE_TIME);
            // currentTab is read when the thread runs, not when it was built, so a tab switch in
            // between changes which key is written.
            if (this.fragment.currentTab.equals("profile_visitor")) {
                PullUpdateTimeDAO.saveUpdateTime(this.fragment.activity, "profile_visitors", this.updateTime);
            }
            if (this.fragment.currentTab.equals("profile_album")) {
                PullUpdateTimeDAO.saveUpdateTime(this.fragment.activity, "profile_album", this.updateTime);
            }
            if (this.fragment.currentTab.equals("profile_blog")) {
                PullUpdateTimeDAO.saveUpdateTime(this.fragment.activity, "profile_blog", this.updateTime);
            }
            if (this.fragment.currentTab.equals("profile_gossip")) {
                PullUpdateTimeDAO.saveUpdateTime(this.fragment.activity, "profile_gossip", this.updateTime);
            }
            if (this.fragment.currentTab.equals("profile_minifeed")) {
                PullUpdateTimeDAO.saveUpdateTime(this.fragment.activity, "profile_minifeed", this.updateTime);
            }
            if (this.fragment.currentTab.equals("profile_share")) {
                PullUpdateTimeDAO.saveUpdateTime(this.fragment.activity, "profile_share", this.updateTime);
            }
            if (this.fragment.currentTab.equals("profile_collection")) {
                PullUpdateTimeDAO.saveUpdateTime(this.fragment.activity, "profile_collection", this.updateTime);
            }
            if (this.fragment.currentTab.equals("profile_status")) {
                PullUpdateTimeDAO.saveUpdateTime(this.fragment.activity, "profile_status", this.updateTime);
            }
            // Both info tabs write one shared key, so they share a single stored refresh time.
            if (this.fragment.currentTab.equals("profile_personinfo") || this.fragment.currentTab.equals("profile_pageinfo")) {
                PullUpdateTimeDAO.saveUpdateTime(this.fragment.activity, "profile_info", this.updateTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
