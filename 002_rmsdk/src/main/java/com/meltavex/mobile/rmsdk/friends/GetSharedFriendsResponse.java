/*
 * Holds the decoded reply to a shared-friends request: a count plus an array of SharedFriendItem,
 * both filled through constructors annotated for JSON binding. Each item's constructor maps
 * underscore-form JSON keys onto its fields. toString turns the whole reply into readable text,
 * which FriendsManager logs after a successful request.
 */
package com.meltavex.mobile.rmsdk.friends;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class GetSharedFriendsResponse extends ResponseBase{
    
    /**
     * Read back through getTotal. It is taken from the reply's count key, not from the array
     * length.
     */
    private int count;
    /**
     * Filled from the friend_list key. toString allows for it being null.
     */
    private SharedFriendItem[] friendList;
    
    /**
     * The JSON binder calls this constructor, pairing the count and friend_list keys with the
     * parameters.
     */
    @JsonCreator
    public GetSharedFriendsResponse(@JsonProperty("count") int count,
            @JsonProperty("friend_list") SharedFriendItem[] friendList) {
        this.friendList=friendList;
        this.count=count;
    }
    
    public int getTotal() {
        return count;
    }
    
    public SharedFriendItem[] getFriends() {
        return friendList;
    }
    
    /**
     * Produces one count line, then one line per friend. For example, count 1 with one friend
     * gives "count: 1\nuser_id:5,user_name:...,header_url: ...\n". With a null list, only the
     * count line appears.
     */
    @Override
    public String toString() {
        StringBuilder bf = new StringBuilder();
        bf.append("count: ").append(count).append("\n");
        if (friendList != null) {
            // Reads the items' private fields directly, which Java allows from the enclosing
            // class. The wap_online and network fields are not printed.
            for (SharedFriendItem friend : friendList) {
                //进行拼接需要的信息，用作打印
                bf.append("user_id:").append(friend.userId).append(",")
                .append("user_name:").append(friend.userName).append(",")
                .append("gender: ").append(friend.gender).append(",")
                .append("vip: ").append(friend.vip).append(",")
                .append("online: ").append(friend.online).append(",")
                .append("group: ").append(friend.group).append(",")
                .append("header_url: ").append(friend.headUrl).append("\n");
            }
        }
        return bf.toString();
    }
    
    /**
     * One friend entry, immutable after construction and exposed only through getters.
     */
    public static class SharedFriendItem{

        private int userId;
        private String userName;
        private String gender;
        private int vip;
        private int online;
        /**
         * Underscore-named field. It is read through getWapOnline and set from the constructor's
         * wapOnline parameter.
         */
        private int wap_online;
        private String group;
        private String headUrl;
        private String network;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
        
        public String getGender() {
            return gender;
        }
        
        public int getVip() {
            return vip;
        }
        
        public int getOnline() {
            return online;
        }
        
        public int getWapOnline() {
            return wap_online;
        }
        
        public String getGroup() {
            return group;
        }
        
        public String getHeadUrl() {
            return headUrl;
        }
        
        public String getNetwork() {
            return network;
        }
        
        /**
         * Each parameter is bound to an underscore JSON key, for example user_id to userId and
         * head_url to headUrl.
         */
        @JsonCreator
        public SharedFriendItem(@JsonProperty("user_id") int userId,
            @JsonProperty("user_name") String userName,
            @JsonProperty("gender") String gender,
            @JsonProperty("vip") int vip,
            @JsonProperty("online") int online,
            @JsonProperty("wap_online") int wapOnline,
            @JsonProperty("group") String group,
            @JsonProperty("head_url") String headUrl,
            @JsonProperty("network") String network) {
            this.userId = userId;
            this.userName = userName;
            this.gender = gender;
            this.vip = vip;
            this.online = online;
            this.wap_online = wapOnline;
            this.group = group;
            this.headUrl = headUrl;
            this.network = network;
        }
    }

}
