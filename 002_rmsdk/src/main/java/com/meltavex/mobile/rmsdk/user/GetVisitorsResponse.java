package com.meltavex.mobile.rmsdk.user;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Response for <code>user&#46;getVisitors</code>
 * 
 * 查询用户的最近访问用户列表。
 * 
 * 
 */
public class GetVisitorsResponse extends ResponseBase {

    private int count;
    private int pageSize;
    private List<Visitor> visitorList;

    /**
     * visitor_list may be absent from the JSON, leaving visitorList null; getVisitorList() covers
     * that case.
     */
    @JsonCreator
    public GetVisitorsResponse(@JsonProperty("count") final int count, @JsonProperty("page_size") final int pageSize,
            @JsonProperty("visitor_list") final List<Visitor> visitorList) {
        this.count = count;
        this.pageSize = pageSize;
        // The list reference is stored as given, not copied.
        this.visitorList = visitorList;
    }

    /**
     * The number of the visitors
     * 
     * @return the total number of the visitors
     */
    public int getCount() {
        // count is stored as reported in the JSON and is not taken from visitorList, so it can
        // differ from getVisitorList().size(), for example when visitorList holds only one page of
        // page_size entries.
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Get the list of the visitors
     * 
     * @return the list of the visitors, or an empty list if there is none
     */
    public List<Visitor> getVisitorList() {
        // A missing list yields a new empty ArrayList on each call, so items added to it are not
        // kept. A non-null list is returned as stored, so changes to it show in this response.
        if (visitorList == null) {
            return new ArrayList<Visitor>();
        }
        return visitorList;
    }

    /**
     * A null list is accepted; getVisitorList() then returns an empty list.
     */
    public void setVisitorList(List<Visitor> visitorList) {
        this.visitorList = visitorList;
    }

    /**
     * A class of visitor's detail info
     * 
     * 
     */
    public static class Visitor {
        private long userId;
        private String userName;
        private String headUrl;
        /**
         * time is stored as reported with no conversion.
         */
        private long time;
        /**
         * isOnline and isFriend are ints kept as the JSON gives them, not booleans.
         */
        private int isOnline;
        private int gender;
        private int isFriend;
        private int shareFriendsCount;

        /**
         * The JSON key "user_head" feeds headUrl; the other keys match their field names in snake
         * case.
         */
        @JsonCreator
        public Visitor(@JsonProperty("user_id") final long userId, @JsonProperty("user_name") final String userName,
                @JsonProperty("user_head") final String headUrl, @JsonProperty("time") final long time,
                @JsonProperty("is_online") final int isOnline, @JsonProperty("gender") final int gender,
                @JsonProperty("is_friend") final int isFriend,
                @JsonProperty("share_friends_count") final int shareFriendsCount) {
            this.userId = userId;
            this.userName = userName;
            this.headUrl = headUrl;
            this.time = time;
            this.isOnline = isOnline;
            this.gender = gender;
            this.isFriend = isFriend;
            this.shareFriendsCount = shareFriendsCount;
        }

        /**
         * Get the id of the visitor
         */
        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        /**
         * Get the name of the visitor
         */
        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Get the image's url of the head image of the visitor
         */
        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        /**
         * Get the time of the visit
         */
        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        /**
         * Get the online flag of the visitor
         */
        public int getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(int isOnline) {
            this.isOnline = isOnline;
        }

        /**
         * Get the gender of the visitor
         */
        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        /**
         * Get the flag telling whether the visitor is a friend of the user
         */
        public int getIsFriend() {
            return isFriend;
        }

        public void setIsFriend(int isFriend) {
            this.isFriend = isFriend;
        }

        /**
         * Get the number of common friend between the user and the visitor
         */
        public int getShareFriendsCount() {
            return shareFriendsCount;
        }

        public void setShareFriendsCount(int shareFriendsCount) {
            this.shareFriendsCount = shareFriendsCount;
        }

        /**
         * Lists every field, including headUrl under its field name rather than the JSON key
         * "user_head".
         */
        @Override
        public String toString() {
            return "Visitor: [userId=" + userId + ", userName=" + userName + ", headUrl=" + headUrl + ", time=" + time
                    + ", isOnline=" + isOnline + ", gender=" + gender + ", isFriend=" + isFriend
                    + ", shareFriendsCount=" + shareFriendsCount + "]";
        }
    }
}
