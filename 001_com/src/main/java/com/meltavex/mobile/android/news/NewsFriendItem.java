/*
 * Mutable holder for one friend's data: an id, a status code, a shared-friends count, avatar URL,
 * signature, name and a selection flag, each set and read through plain accessors with no checks.
 */
package com.meltavex.mobile.android.news;

public class NewsFriendItem {

    private Long userId;//好友userId
    /**
     * Starts at 0 and stays there until setStatus is called; this class gives its values no
     * meaning.
     */
    private int status = 0;
    private Long sharedFriendsCount;
    private String headUrl;
    private String signature;
    private String name;
    private String remark;

    /**
     * Boxed, but it starts false and is only written through setChecked(boolean), so isChecked
     * never unboxes a null.
     */
    private Boolean checked = false;//是否选择

    public NewsFriendItem() {
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setUserId(Long userId) {
        this.userId = userId;
    }

    public final void setName(String name) {
        this.name = name;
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

    public final void setSharedFriendsCount(Long sharedFriendsCount) {
        this.sharedFriendsCount = sharedFriendsCount;
    }


    public final void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Returns null if setUserId was never called, because the field is a boxed Long.
     */
    public final Long getUserId() {
        return userId;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final String getName() {
        return name;
    }

    public final String getHeadUrl() {
        return headUrl;
    }

    public final String getSignature() {
        return signature;
    }

    public final Long getSharedFriendsCount() {
        return sharedFriendsCount;
    }
}
