/*
 * Describes a friends.getSharedFriends call for one user. The user id is the only required
 * parameter, and it is fixed through the Builder's constructor. Paging and eleven has-flags are
 * optional, with paging defaulting to page 1 and pageSize 30 and every flag defaulting to Java's
 * 0. The nested Builder mutates a single instance, clamps out-of-range paging values, and returns
 * that instance from create.
 */
package com.meltavex.mobile.rmsdk.friends;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("friends.getSharedFriends")
public class GetSharedFriendsRequest extends RequestBase<GetSharedFriendsResponse>{

    /**
     * Marked required and assigned only in the constructor. There is no setter, so the id cannot
     * change once the Builder exists.
     */
    @RequiredParam("userId")
    private int userId;
    
    @OptionalParam("page")
    private int page;
    @OptionalParam("pageSize")
    private int pageSize;
    /**
     * This and the has-flags below are never assigned in the constructor, so each stays 0 unless
     * its Builder setter runs.
     */
    @OptionalParam("excludeList")
    private int excludeList;
    @OptionalParam("hasFriendsCount")
    private int hasFriendsCount;
    @OptionalParam("hasHeadImg")
    private int hasHeadImg;
    @OptionalParam("hasGender")
    private int hasGender;
    @OptionalParam("hasIsVip")
    private int hasIsVip;
    @OptionalParam("hasOnline")
    private int hasOnline;
    @OptionalParam("hasWapOnline")
    private int hasWapOnline;
    @OptionalParam("hasIsGuide")
    private int hasIsGuide;
    @OptionalParam("hasNetwork")
    private int hasNetwork;
    @OptionalParam("hasGroup")
    private int hasGroup;
    
    /**
     * Private, so instances come only from Builder(userId). The id is stored first and paging gets
     * its defaults.
     */
    private GetSharedFriendsRequest(int userId) {
        this.userId = userId;
        page = 1;
        pageSize = 30;
    }

    public int getUserId() {
        return userId;
    }
    
    public int getPage(){
        return page;
    }
    
    public int getPageSize(){
        return pageSize;
    }
    
    public int getExcludeList(){
        return excludeList;
    }
    
    public int getHasFriendsCount(){
        return hasFriendsCount;
    }
    
    public int getHasHeadImg(){
        return hasHeadImg;
    }
    
    public int getHasGender(){
        return hasGender;
    }
    
    public int getHasIsVip(){
        return hasIsVip;
    }
    
    public int getHasOnline(){
        return hasOnline;
    }
    
    public int getHasWapOnline(){
        return hasWapOnline;
    }
    
    public int getHasIsGuide(){
        return hasIsGuide;
    }
    
    public int getHasNetwork(){
        return hasNetwork;
    }
    
    public int getHasGroup(){
        return hasGroup;
    }
    
    
    /**
     * Each setter writes into the one request made in the constructor and returns this, so calls
     * can be chained in any order.
     */
    public static class Builder {

        GetSharedFriendsRequest request;

        /**
         * The id is required up front, so a Builder can never produce a request without one.
         */
        public Builder(int userId) {
            request = new GetSharedFriendsRequest(userId);
        }

        public Builder setPage(int page) {
            // A page below 1 becomes 1. For example, setPage(-2) stores 1, while setPage(4) stores
            // 4.
            if (page < 1) {
                page = 1;
            }
            request.page = page;
            return this;
        }

        public Builder setPageSize(int pageSize) {
            // A size below 1 falls back to 30. For example, setPageSize(0) stores 30 and
            // setPageSize(50) stores 50.
            if (pageSize < 1) {
                pageSize = 30;
            }
            request.pageSize = pageSize;
            return this;
        }
        
        public Builder setExcludeList(int excludeList) {
            request.excludeList = excludeList;
            return this;
        }

        public Builder setHasFriendsCount(int hasFriendsCount) {
            request.hasFriendsCount = hasFriendsCount;
            return this;
        }

        public Builder setHasHeadImg(int hasHeadImg) {
            request.hasHeadImg = hasHeadImg;
            return this;
        }

        public Builder setHasGender(int hasGender) {
            request.hasGender = hasGender;
            return this;
        }

        public Builder setHasIsVip(int hasIsVip) {
            request.hasIsVip = hasIsVip;
            return this;
        }

        public Builder setHasOnline(int hasOnline) {
            request.hasOnline = hasOnline;
            return this;
        }
        
        public Builder setHasWapOnline(int hasWapOnline) {
            request.hasWapOnline = hasWapOnline;
            return this;
        }

        public Builder setHasIsGuide(int hasIsGuide) {
            request.hasIsGuide = hasIsGuide;
            return this;
        }

        public Builder setHasNetwork(int hasNetwork) {
            request.hasNetwork = hasNetwork;
            return this;
        }
        
        public Builder setHasGroup(int hasGroup) {
            request.hasGroup = hasGroup;
            return this;
        }
        
        /**
         * Returns the same instance each time, so setters called after create still modify it.
         */
        public GetSharedFriendsRequest create() {
            return request;
        }
    }
}
