/*
 * Callback for the request from loadSharedFriends. It marks each loaded friend whose uid matches a
 * user_id in the returned friend_list. An empty or missing list shows the load failure, a failed
 * check shows the JSON error, and every object reply ends the refresh.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class AllFriendsContentFragment$6 implements INetResponse {
    
    private AllFriendsContentFragment fragment;
    
    AllFriendsContentFragment$6(AllFriendsContentFragment fragment) {
    
        this.fragment = fragment;
    }
    
    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
    
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.checkResponse(iNetRequest, jsonObject)) {
                JsonArray jsonArray = jsonObject.getJsonArray("friend_list");
                new StringBuilder("--------get shared friend array==").append(
                        jsonArray).toString();
                Methods.cleanup();
                if (jsonArray != null && jsonArray.size() > 0) {
                    fragment.setErrorVisible(false);
                    JsonObject[] objects = new JsonObject[jsonArray.size()];
                    jsonArray.copyInto(objects);
                          
                    // Each returned id is checked against every friend, so 3 ids and 100 friends
                    // mean 300 comparisons. Ids with no match are ignored, and a repeated id marks
                    // the same friend again.
                    for (int i = 0; i < objects.length; i++) {
                        long uid = objects[i].getNum("user_id");
                          
                        for (int j = 0; j < fragment.contactData.allFriends
                                .size(); j++) {
                            if (uid == fragment.contactData.allFriends
                                    .get(j).getUid()) {
                                fragment.contactData.allFriends
                                        .get(j).setMarked(true);
                            }
                        }
                    }
                } else {
                    fragment.showLoadFailure();
                }
            } else {
                fragment.showJsonError(jsonObject);
            }
            // The refresh ends here rather than in AllFriendsContentFragment$3$2, which returned
            // early to wait for this reply.
            fragment.finishRefresh();
        }
    }
}
