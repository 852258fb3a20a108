package com.meltavex.mobile.android.news;

/**
 * Holds one friend row. `checked` starts false and `setChecked` takes a primitive, so `isChecked`
 * never unboxes a null.
 */
public class NewsFriendItem {

    /**
     * Boxed, so `userId` stays null until `setUserId` is called; unboxing it before then throws
     * NullPointerException.
     */
    private Long userId;//好友userId
    /**
     * Stays 0 until `setStatus` is called.
     */
    private int status = 0;
    private Long timestamp;
    private String nickName;
    private String signature;
    private String avatarUrl;
    private String remark;

    private Boolean checked = false;//是否选择

    public NewsFriendItem() {
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setUserId(Long userId) {
        this.userId = userId;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final int getStatus() {

        return status;
    }

    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }


    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final Long getUserId() {
        return userId;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final String getNickName() {
        return nickName;
    }

    public final String getSignature() {
        return signature;
    }

    public final Long getTimestamp() {
        return timestamp;
    }
}
