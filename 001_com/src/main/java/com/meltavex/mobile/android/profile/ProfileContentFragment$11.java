/*
 * Background thread that rewrites the cached user head. It clears the "profile_userhead" entry
 * through the PROFILE_USERHEAD DAO and then inserts the fragment's current model under the same
 * key. Both calls share one try block, so if clearing throws, nothing is inserted; the exception
 * is printed and the thread ends.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.ProfileHeadDAO;

class ProfileContentFragment$11 extends Thread {
    private ProfileContentFragment fragment;
    
    ProfileContentFragment$11(final ProfileContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        try {
            ((ProfileHeadDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_USERHEAD)).clearProfileHead(this.fragment.activity, "profile_userhead");
            ((ProfileHeadDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_USERHEAD)).insertProfileHead(this.fragment.model, this.fragment.activity, "profile_userhead");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
