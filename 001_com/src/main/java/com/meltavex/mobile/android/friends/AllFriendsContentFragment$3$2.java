/*
 * Network callback for the friend-list request sent by AllFriendsContentFragment$3. A valid,
 * non-empty list replaces the fragment's friends. For another user's list it then chains to
 * loadSharedFriends; otherwise it stamps the load time and, for the user's own list, hands saving
 * to AllFriendsContentFragment$3$2$1. Object replies end in finishRefresh, except the
 * shared-friends chain, whose own callback finishes the refresh.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Date;

class AllFriendsContentFragment$3$2 implements INetResponse {
    
    final AllFriendsContentFragment$3 owner;
    
    AllFriendsContentFragment$3$2(AllFriendsContentFragment$3 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        
        owner.fragment.requestEndTime = System.currentTimeMillis();
        long elapseTime = owner.fragment.requestEndTime
                - owner.fragment.requestStartTime;
        new StringBuilder("---------get all friends list executeTime==").append(
                elapseTime).toString();
        Methods.cleanup();
            // A reply that is not a JsonObject falls through with no list change and no
            // finishRefresh call.
            if (jsonValue instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.checkResponse(iNetRequest, jsonObject)) {
                    
                    // The old list is cleared only after checkResponse passes, so a rejected reply
                    // never reaches clearFriendList.
                    owner.fragment.clearFriendList();
                    new StringBuilder("response thread:").append(
                            Thread.currentThread().getId()).append(
                            "---result==").append(jsonObject).toString();
                    Methods.cleanup();
                    JsonArray jsonArray = jsonObject.getJsonArray("friend_list");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        owner.fragment.setErrorVisible(false);
                        owner.fragment.applyFriendList(jsonArray);
                        // userId 0 or the signed-in user's id means the user's own list; any other
                        // id, with reloadOnResume false, chains to the shared-friend marking.
                        if (owner.fragment.userId != 0
                                && owner.fragment.userId != Variables.userId
                                && !AllFriendsContentFragment.reloadOnResume) {
                            owner.fragment.loadSharedFriends();
                            // Returning here skips finishRefresh below;
                            // AllFriendsContentFragment$6 calls it when the shared-friend reply
                            // arrives.
                            return;
                        } else {
                            PinyinUtils.clearCache();
                            owner.fragment.lastLoadTime = new Date().getTime();
                            // Keeps the pull listener's lastUpdateTime equal to the lastLoadTime
                            // that gets saved.
                            owner.fragment.pullTouchListener.lastUpdateTime = owner.fragment.lastLoadTime;
                            if ((owner.fragment.userId == 0 || owner.fragment.userId == Variables.userId)
                                    && (!owner.fragment.sharedMode)) {
                                
                                new AllFriendsContentFragment$3$2$1(this).start();
                            }
                            
                        }
                    } else {
                        owner.fragment.showLoadFailure();
                    }
                } else {
                    owner.fragment.showJsonError(jsonObject);
                }
                owner.fragment.finishRefresh();
            }
        }
}
