/*
 * Mutable holder of one user's values: a numeric id, name, head URL and scope, plus the session
 * key, user secret, ticket and access token strings. It only stores these; the setters do no
 * checking, so any string may be null, and the user id is 0 until it is set.
 */
package com.meltavex.mobile.rmsdk.core.base;

public class UserInfo {

    private long mUserId;
    private String mUserName;
    private String mSessionKey;
    private String mUserSecret;
    private String mTicket;
    private String mAccessToken;
    private String mScope;
    private String mHeadUrl;

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getSessionKey() {
        return mSessionKey;
    }

    public void setSessionKey(String sessionKey) {
        mSessionKey = sessionKey;
    }

    public String getUserSecret() {
        return mUserSecret;
    }

    public void setUserSecret(String userSecret) {
        mUserSecret = userSecret;
    }

    public String getTicket() {
        return mTicket;
    }

    public void setTicket(String ticket) {
        mTicket = ticket;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getScope() {
        return mScope;
    }

    public void setScope(String scope) {
        mScope = scope;
    }

    public String getHeadUrl() {
        return mHeadUrl;
    }

    public void setHeadUrl(String headUrl) {
        mHeadUrl = headUrl;
    }
}
