/*
 * Background loader started by loadList. It posts AllFriendsContentFragment$3$1 and reads the
 * cached friend list unless shared mode is on. It then either applies that cache directly or
 * fetches from the network with AllFriendsContentFragment$3$2 as the callback.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;

class AllFriendsContentFragment$3 extends Thread {
    final AllFriendsContentFragment fragment;// this参数
    
    AllFriendsContentFragment$3(AllFriendsContentFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        new StringBuilder("----friends  getList thread id:").append(
                Thread.currentThread().getId()).toString();
        Methods.cleanup();
        this.fragment.postIfActive(new AllFriendsContentFragment$3$1(this));
        // 先从数据库读取好友列表
        JsonArray arrayList = null;
        // Shared mode never reads the cache, so arrayList stays null and the network branch below
        // always runs.
        if (!fragment.sharedMode) {
            try { // 取信息
                FriendsDAO defaultMessageDAO = (FriendsDAO) DAOFactory
                        .getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS);
                arrayList = defaultMessageDAO.getFriends(
                        fragment.activity, "nameindex, username ASC", false);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
        }
        new StringBuilder("----db result==").append(arrayList).toString();
        Methods.cleanup();
        // The network is used while a pull refresh runs, for another user's friends (userId
        // neither 0 nor the signed-in id), or when the cache gave null. Example: userId 0, no
        // refresh, cache returns a list; the cache is applied and no request is sent.
        if (fragment.isRefreshing
                || ((fragment.userId != 0 && fragment.userId != Variables.userId) || arrayList == null)) {
            Methods.cleanup();
            INetResponse mListResponse = new AllFriendsContentFragment$3$2(this);
            
            // Starts the timer that AllFriendsContentFragment$3$2 closes with requestEndTime.
            fragment.requestStartTime = System.currentTimeMillis();
            ServiceProvider.getOnlineFriends(fragment.userId, mListResponse,
                    1, 2000, fragment.sharedMode);
            new StringBuilder("---allfriendscontentfragment userId==").append(
                    fragment.userId).toString();
            Methods.cleanup();
        } else {
            fragment.applyFriendList(arrayList);
            
            new StringBuilder("get all friends from db:").append(
                    Thread.currentThread().getId()).toString();
            Methods.cleanup();
            fragment.finishRefresh();
        }
    }
}
