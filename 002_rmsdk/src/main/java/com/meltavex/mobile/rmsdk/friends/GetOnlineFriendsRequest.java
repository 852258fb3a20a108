/*
 * Describes one call to the friends.getOnlineFriends method as a set of int fields, each carrying
 * an annotation that names its parameter, and isOnline is the only one marked required. Instances
 * are made only through the nested Builder, which mutates a single request and hands it out from
 * create. Defaults come from the private constructor: isOnline 1 and the has-flags 0.
 */
package com.meltavex.mobile.rmsdk.friends;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("friends.getOnlineFriends")
public class GetOnlineFriendsRequest extends RequestBase<GetOnlineFriendsResponse>{

    /**
     * Marked required. Both the constructor and the Builder set it to 1, which a request carries
     * unless Builder.setIsOnline gives another value.
     */
    @RequiredParam("isOnline")
    private int isOnline;

    @OptionalParam("hasContact")
    private int hasContact;

    /**
     * Neither the constructor nor the Builder sets this by default, so it stays 0 unless setUserId
     * is called. hasNetwork behaves the same way.
     */
    @OptionalParam("userId")
    private int userId;

    @OptionalParam("hasNetwork")
    private int hasNetwork;

    @OptionalParam("hasGroup")
    private int hasGroup;

    @OptionalParam("hasGender")
    private int hasGender;

    @OptionalParam("hasIsFriend")
    private int hasIsFriend;

    @OptionalParam("hasStatus")
    private int hasStatus;

    /**
     * Private, so the Builder is the only way to get an instance. Fields not listed here, such as
     * userId and hasNetwork, keep Java's default 0.
     */
    private GetOnlineFriendsRequest() {
    	hasGroup = 0;
    	hasGender = 0;
    	hasIsFriend = 0;
    	hasStatus = 0;
      	isOnline = 1;
        hasContact = 0;
    }

	public int getIsOnline() {
		return isOnline;
	}

	public int getHasContact() {
		return hasContact;
	}

	public int getUserId() {
		return userId;
	}

    public int getHasNetwork() {
        return hasNetwork;
    }

    public int getHasGroup() {
        return hasGroup;
    }

    public int getHasGender() {
        return hasGender;
    }

    public int getHasIsFriend() {
        return hasIsFriend;
    }

    public int getHasStatus() {
        return hasStatus;
    }
    
    /**
     * Wraps exactly one request object. Each setter writes straight into it and returns this for
     * chaining.
     */
    public static class Builder {


        private GetOnlineFriendsRequest request;

        public Builder() {
            request = new GetOnlineFriendsRequest();
            request.isOnline=1;
        }
        
        public Builder setIsOnline(int isOnline) {
            request.isOnline = isOnline;
            return this;
        }
        
        public Builder setUserId(int userId) {
            request.userId = userId;
            return this;
        }
        
        public Builder setHasContact(int hasContact) {
            request.hasContact = hasContact;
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

        public Builder setHasGender(int hasGender){
        	request.hasGender = hasGender;
        	return this;
        }

        public Builder setHasIsFriend(int hasIsFriend){
        	request.hasIsFriend = hasIsFriend;
        	return this;
        }

        public Builder setHasStatus(int hasStatus){
        	request.hasStatus = hasStatus;
        	return this;
        }
        
        /**
         * Returns the same object on every call, so setter calls made after create still change a
         * request already handed out.
         */
        public GetOnlineFriendsRequest create() {
            return request;
        }
    }
    
}
