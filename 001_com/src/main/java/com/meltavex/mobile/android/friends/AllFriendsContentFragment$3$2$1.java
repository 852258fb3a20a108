/*
 * Background thread that replaces the cached friends table with the list just fetched and stores
 * the load time; AllFriendsContentFragment$3$2 starts it only for the user's own list outside
 * shared mode.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;

class AllFriendsContentFragment$3$2$1 extends Thread {
    
    private AllFriendsContentFragment$3$2 owner;
    
    AllFriendsContentFragment$3$2$1(AllFriendsContentFragment$3$2 owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void run() {
    
        try {
            FriendsDAO friendsDAO = (FriendsDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.FRIENDS);
            
            // Clearing before inserting leaves the table holding only the new list, not old and
            // new rows together.
            friendsDAO.clearFriendsList(
                    owner.owner.fragment.activity);
            friendsDAO.insertFriends(owner.owner.fragment.friendList,
                    owner.owner.fragment.activity);
            // 记录最后加载时间
            long currentTime = System.currentTimeMillis();
            long elapseT = ((owner.owner.fragment).requestEndTime);
            
            /** 存入数据库 **/
            owner.owner.fragment.saveUpdateTime(FriendsBaseContentFragment.friendType,
                    owner.owner.fragment.lastLoadTime);
        } catch (NotFoundDAOException e) {
            // A missing DAO skips the rest of the try block, saving the update time included.
            e.printStackTrace();
        }
    }
}
