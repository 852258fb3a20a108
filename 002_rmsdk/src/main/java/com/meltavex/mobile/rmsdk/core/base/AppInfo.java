/*
 * Mutable holder of the app's API key, secret and id, plus a start time in epoch milliseconds. The
 * start time defaults to the moment the object is created, and the setter can overwrite it.
 */
package com.meltavex.mobile.rmsdk.core.base;

public class AppInfo {

    private String mApiKey;
    private String mAppSecret;
    private String mAppId;
    private long mSDKStartTime = System.currentTimeMillis();

    public String getApiKey() {
        return mApiKey;
    }

    public void setApiKey(String apiKey) {
        mApiKey = apiKey;
    }

    public String getAppSecret() {
        return mAppSecret;
    }

    public void setAppSecret(String appSecret) {
        mAppSecret = appSecret;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public long getSDKStartTime() {
        return mSDKStartTime;
    }

    public void setSDKStartTime(long time) {
        mSDKStartTime = time;
    }
}
