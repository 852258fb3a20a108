/*
 * Fetches friend data from the server and reports the outcome. Each working method builds a
 * request object through its Builder, hands it to the shared RMConnectCenter and then either logs
 * the response or shows an error tip. A null response and an RRException are handled the same way.
 * The methods return void, so the response goes no further than the debug log. None of them keeps
 * state between calls beyond the center and context set by the constructor.
 */
package com.meltavex.mobile.rmsdk.friends;

import android.content.Context;
import android.util.Log;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.core.utils.ToastUtils;

public class FriendsManager {
    
    private static final String TAG = "FriendsManager";
    private static final boolean DEBUG = false;
    /**
     * Obtained once in the constructor from RMConnectCenter.getInstance(context) and used by every
     * request method below.
     */
    RMConnectCenter mCenter;
    /**
     * Used only to get the ToastUtils instance that shows failure tips.
     */
    private Context mContext;

    public FriendsManager(Context context){
    	mContext = context;
        mCenter = RMConnectCenter.getInstance(context);
    }
    
    public void areFriends(){
    }
    
    public void requestFriends(){
    }
    
    public void acceptRequest(){
    }
    
    /**
     * Calls the builder with no setters, so the request carries whatever defaults
     * GetFriendsRequest gives itself.
     */
    public void getFriends() {
		GetFriendsRequest request = new GetFriendsRequest.Builder().create();
		GetFriendsResponse response;
		try {
			// The response comes back as the return value rather than through a callback, so
			// everything request does happens on the calling thread.
			response = mCenter.request(request);
			// A null response and a thrown RRException produce the same tip, so the caller cannot
			// tell the two apart.
			if (null != response) {
                // The string is built before LOGD checks DEBUG, so toString runs on every success
                // even when nothing is logged.
                LOGD("[[friends.GetFriends:]] " + response.toString());
			} else {
				ToastUtils.getInstance(mContext).showTips("获取好友列表错误");
			}
		} catch (RRException e) {
			// The stack trace goes to standard error and then the same tip as the null branch is
			// shown.
			e.printStackTrace();
			ToastUtils.getInstance(mContext).showTips("获取好友列表错误");
		}
	}
    
    /**
     * Passes every argument straight into the builder without range checks. Any limits on page or
     * the flags are left to GetFriendsRequest.
     */
    public void getFriends(int userId,int page,int pageSize,int hasNetwork,int hasGroup,int hasGender,int hasIsFriend) {
		GetFriendsRequest request = new GetFriendsRequest.Builder()
		                                                 .setUserId(userId)
		                                                 .setPage(page)
		                                                 .setPageSize(pageSize)
		                                                 .setHasNetwork(hasNetwork)
		                                                 .setHasGroup(hasGroup)
		                                                 .setHasGender(hasGender)
		                                                 .setHasIsFriend(hasIsFriend)
		                                                 .create();
		GetFriendsResponse response;
		try {
			response = mCenter.request(request);
			if (null != response) {
                LOGD("[[friends.GetFriends:]] " + response.toString());
			} else {
			    ToastUtils.getInstance(mContext).showTips("获取好友列表错误");
			}
		} catch (RRException e) {
			e.printStackTrace();
			ToastUtils.getInstance(mContext).showTips("获取好友列表错误");
		}
	}
    
    /**
     * Same as the overload above but never calls setUserId, so the user id stays at whatever
     * GetFriendsRequest defaults to.
     */
    public void getFriends(int page,int pageSize,int hasNetwork,int hasGroup,int hasGender,int hasIsFriend) {
		GetFriendsRequest request = new GetFriendsRequest.Builder()
		                                                 .setPage(page)
		                                                 .setPageSize(pageSize)
		                                                 .setHasNetwork(hasNetwork)
		                                                 .setHasGroup(hasGroup)
		                                                 .setHasGender(hasGender)
		                                                 .setHasIsFriend(hasIsFriend)
		                                                 .create();
		GetFriendsResponse response;
		try {
			response = mCenter.request(request);
			if (null != response) {
                LOGD("[[friends.GetFriends:]] " + response.toString());
			} else {
			    ToastUtils.getInstance(mContext).showTips("获取好友列表错误");
			}
		} catch (RRException e) {
			e.printStackTrace();
			ToastUtils.getInstance(mContext).showTips("获取好友列表错误");
		}
	}
    
    public void getRequestLists(){
    }
    
    public void denyAllRequests(){
    }
    
    public void denySomeRequest(){
    }
    
    /**
     * With no setters, the request keeps the GetOnlineFriendsRequest defaults: isOnline 1, the
     * has-flags 0, and userId and hasNetwork at Java's default 0.
     */
    public void getOnlineFriend(){
    	GetOnlineFriendsRequest request = new GetOnlineFriendsRequest.Builder().create();
		GetOnlineFriendsResponse response;
		try {
			response = mCenter.request(request);
			if (null != response) {
                LOGD("[[friends.GetFriends:]] " + response.toString());
			} else {
			    // The failure tip here differs from the one used by getFriends, so online-list
			    // failures can be told apart on screen.
			    ToastUtils.getInstance(mContext).showTips("获取在线好友列表错误");
			}
		} catch (RRException e) {
			e.printStackTrace();
			ToastUtils.getInstance(mContext).showTips("获取在线好友列表错误");
		}
    }
    
    /**
     * Sets all eight values, so isOnline replaces the default 1 with whatever the caller passes.
     */
    public void getOnlineFriend(int userId,int isOnline,int hasContact,int hasNetwork,int hasGroup,int hasGender,int hasIsFriend,int hasStatus){
        GetOnlineFriendsRequest request = new GetOnlineFriendsRequest.Builder()
                .setUserId(userId)
                .setIsOnline(isOnline)
                .setHasContact(hasContact)
                .setHasNetwork(hasNetwork)
                .setHasGroup(hasGroup)
                .setHasGender(hasGender)
                .setHasIsFriend(hasIsFriend)
                .setHasStatus(hasStatus)
                .create();
        GetOnlineFriendsResponse response;
        try {
            response = mCenter.request(request);
            if (null != response) {
                LOGD("[[friends.GetFriends:]] " + response.toString());
            } else {
                ToastUtils.getInstance(mContext).showTips("获取在线好友列表错误");
            }
        } catch (RRException e) {
            e.printStackTrace();
            ToastUtils.getInstance(mContext).showTips("获取在线好友列表错误");
        }
    }
    
    /**
     * Leaves out setUserId. The request's userId therefore stays 0, because the
     * GetOnlineFriendsRequest constructor never assigns it.
     */
    public void getOnlineFriend(int isOnline,int hasContact,int hasNetwork,int hasGroup,int hasGender,int hasIsFriend,int hasStatus){
        GetOnlineFriendsRequest request = new GetOnlineFriendsRequest.Builder()
                .setIsOnline(isOnline)
                .setHasContact(hasContact)
                .setHasNetwork(hasNetwork)
                .setHasGroup(hasGroup)
                .setHasGender(hasGender)
                .setHasIsFriend(hasIsFriend)
                .setHasStatus(hasStatus)
                .create();
        GetOnlineFriendsResponse response;
        try {
            response = mCenter.request(request);
            if (null != response) {
                LOGD("[[friends.GetFriends:]] " + response.toString());
            } else {
                ToastUtils.getInstance(mContext).showTips("获取在线好友列表错误");
            }
        } catch (RRException e) {
            e.printStackTrace();
            ToastUtils.getInstance(mContext).showTips("获取在线好友列表错误");
        }
    }
    
    public void getRecommend(){
    }
    
    /**
     * The key goes to the SearchRequest.Builder constructor rather than to a setter. Page and
     * flags keep SearchRequest's own defaults.
     */
    public void search(String key){
    	SearchRequest request = new SearchRequest.Builder(key).create();
		SearchResponse response;
		try {
			response = mCenter.request(request);
			if (null != response) {
                LOGD("[[friends.search:]] " + response.toString());
			} else {
			    ToastUtils.getInstance(mContext).showTips("查找好友错误");
			}
		} catch (RRException e) {
			e.printStackTrace();
			ToastUtils.getInstance(mContext).showTips("查找好友错误");
		}
    }
    
    /**
     * All paging and flag values are forwarded unchanged. Only the key is passed through the
     * builder constructor.
     */
    public void search(String key,int page,int pageSize,int hasSharedFriendsCount,int hasIsFriend,int hasNetwork,int hasGender){
    	SearchRequest request = new SearchRequest.Builder(key)
    	                                         .setPage(page)
    	                                         .setPageSize(pageSize)
    	                                         .setHasSharedFriendsCount(hasSharedFriendsCount)
    	                                         .setHasIsFriend(hasIsFriend)
    	                                         .setHasNetwork(hasNetwork)
    	                                         .setHasGender(hasGender)
    	                                         .create();
		SearchResponse response;
		try {
			response = mCenter.request(request);
			if (null != response) {
                LOGD("[[friends.search:]] " + response.toString());
			} else {
			    ToastUtils.getInstance(mContext).showTips("查找好友错误");
			}
		} catch (RRException e) {
			e.printStackTrace();
			ToastUtils.getInstance(mContext).showTips("查找好友错误");
		}
    }
    
    /**
     * With only a userId, GetSharedFriendsRequest uses page 1 and pageSize 30, and every has-flag
     * stays 0.
     */
    public void getSharedFriends(int userId){
        GetSharedFriendsRequest request = new GetSharedFriendsRequest.Builder(userId).create();
        GetSharedFriendsResponse response;
        try {
            response = mCenter.request(request);
            if (null != response) {
                LOGD("[[friends.getSharedFriends:]] " + response.toString());
            } else {
                ToastUtils.getInstance(mContext).showTips("查找共同好友错误");
            }
        } catch (RRException e) {
            e.printStackTrace();
            ToastUtils.getInstance(mContext).showTips("查找共同好友错误");
        }
    }
    
    /**
     * The builder clamps page and pageSize. For example, page 0 becomes 1 and pageSize -1 becomes
     * 30, while the thirteen other ints pass through unchanged.
     */
    public void getSharedFriends(int userId, int page, int pageSize, int excludeList, int hasFriendsCount, int hasHeadImg, int hasGender, int hasIsVip,
            int hasOnline, int hasWapOnline, int hasIsGuide, int hasNetwork, int hasGroup){
        GetSharedFriendsRequest request = new GetSharedFriendsRequest.Builder(userId)
        .setPage(page)
        .setPageSize(pageSize)
        .setExcludeList(excludeList)
        .setHasFriendsCount(hasFriendsCount)
        .setHasHeadImg(hasHeadImg)
        .setHasGender(hasGender)
        .setHasIsVip(hasIsVip)
        .setHasOnline(hasOnline)
        .setHasWapOnline(hasWapOnline)
        .setHasIsGuide(hasIsGuide)
        .setHasNetwork(hasNetwork)
        .setHasGroup(hasGroup)
        .create();
        GetSharedFriendsResponse response;
        try {
            response = mCenter.request(request);
            if (null != response) {
                LOGD("[[friends.getSharedFriends:]] " + response.toString());
            } else {
                ToastUtils.getInstance(mContext).showTips("查找共同好友错误");
            }
        } catch (RRException e) {
            e.printStackTrace();
            ToastUtils.getInstance(mContext).showTips("查找共同好友错误");
        }
    }
    
    /**
     * DEBUG is a compile-time false, so Log.d is never reached. Setting it to true sends the
     * messages to logcat under the tag FriendsManager.
     */
    private static void LOGD(String msg) {
        if(DEBUG){
            Log.d(TAG, msg);
        }
    }
}
