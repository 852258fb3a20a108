package com.meltavex.mobile.android.sixin;

/**
 * The user a chat is opened with, as handed to the Sixin app.
 */
public class UserInfo {
    public String headUrl;
    public long userId;
    public String userName;

    public UserInfo(String headUrl, long userId, String userName) {
        this.headUrl = headUrl;
        this.userId = userId;
        this.userName = userName;
    }
}
