/*
 * Holds the decoded reply to client.getLoginInfo. The @JsonCreator constructor maps snake_case
 * keys such as session_key, user_name and head_url onto camelCase fields. Every field other than
 * headUrl is read-only after construction. LoginLogic.verify copies ticket, uid, userName and
 * headUrl from this object into the connect center's UserInfo and leaves the other fields unread.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.auth.internal;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * Fields are assigned only in the constructor, except headUrl, which also has a public setter.
 */
public class GetLoginInfoResponse extends ResponseBase {
	
    private long uid;
    private String sessionKey;
    private String ticket;
    private String secretKey;
    private String userName;
    private long now;
    private long loginCount;
    private long fillStage;
    private String headUrl;
    
    /**
     * Creator函数,Jackson反射调用
     * @param uid
     * @param session_key
     * @param ticket
     * @param secret_key
     * @param user_name
     * @param head_url
     * @param now
     * @param login_count
     * @param fill_stage
     */
    @JsonCreator
    public GetLoginInfoResponse(@JsonProperty("uid") long uid,
            @JsonProperty("session_key") String session_key,
            @JsonProperty("ticket") String ticket,
            @JsonProperty("secret_key") String secret_key,
            @JsonProperty("user_name") String user_name,
            @JsonProperty("head_url") String head_url,//用户的头像地址
            @JsonProperty("now") long now,
            @JsonProperty("login_count") long login_count,
            @JsonProperty("fill_stage") long fill_stage) {
        this.uid = uid;
        this.sessionKey = session_key;
        this.ticket = ticket;
        this.secretKey = secret_key;
        this.userName = user_name;
        this.now = now;
        this.loginCount = login_count;
        this.fillStage = fill_stage;
        // head_url goes through the public setter rather than a direct assignment; for this class
        // the result is the same plain store.
        this.setHeadUrl(head_url);
    }

    public long getUid() {
        return uid;
    }


    public String getSessionKey() {
        return sessionKey;
    }

    public String getTicket() {
        return ticket;
    }

    public String getSecretKey() {
        return secretKey;
    }


    public String getUserName() {
        return userName;
    }

    public long getNow() {
        return now;
    }

    
    public long getLoginCount() {
        return loginCount;
    }

    public long getFillStage() {
        return fillStage;
    }

    
    
    @Override
    public String toString() {
        // Lists every field except headUrl, including sessionKey, ticket and secretKey.
        return "GetLoginInfoResponse [uid=" + uid + ", sessionKey="
                + sessionKey + ", ticket=" + ticket + ", secretKey="
                + secretKey + ", userName=" + userName + ", now="
                + now + ", loginCount=" + loginCount + ", fillStage=" + fillStage
                + "]";
    }

    /**
     * The only mutator, so a caller can replace the head URL after decoding.
     */
    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
    public String getHeadUrl(){
    	return this.headUrl;
    }

}
