/*
 * Mutable data holder for one feed entry: ids, a numeric type code, a timestamp, display text,
 * link and image URLs, owner details and three counters. It is filled field by field through
 * setters and read back through getters. Besides the setters, the only logic is resetUnreadCount.
 */
package com.meltavex.mobile.android.news;

/**
 * 新鲜事对象
 */
public class NewsItem {
    /**
     * Primitive fields stay 0 and String fields stay null until their setters run; no setter
     * checks for null or for ranges.
     */
    private long newsId;
    private int priority = 0;
    private int type;//新鲜事类型

    /**
     * A raw long; this class applies no unit or time zone to it.
     */
    private long createTime;

    private String fromName;
    private String title;
    private String body;
    private String url;
    private String picUrl;
    private String ownerName;
    private String ownerAvatar;
    private String ownerUrl;
    private long sourceId;
    private int unreadCount;
    private int commentCount;
    private int likeCount;
    private String extra;

    /**
     * newsId and sourceId are separate longs, and nothing here ties one to the other.
     */
    public final long getNewsId() {
        return newsId;
    }

    public final int getType() {
        return type;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final String getFromName() {
        return fromName;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final String getPicUrl() {
        return picUrl;
    }

    public final String getOwnerName() {
        return ownerName;
    }

    public final String getOwnerAvatar() {
        return ownerAvatar;
    }

    public final String getOwnerUrl() {
        return ownerUrl;
    }

    public final long getSourceId() {
        return sourceId;
    }

    public final int getUnreadCount() {
        return unreadCount;
    }

    public final int getCommentCount() {
        return commentCount;
    }

    public final int getLikeCount() {
        return likeCount;
    }

    public final String getBody() {
        return body;
    }

    public final void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    /**
     * The type is a bare int with no enumeration in this class; callers decide what each value
     * means, as NewsNotificationCancel does when it switches on a payload's type to pick a screen.
     */
    public final void setType(int type) {
        this.type = type;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public final void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public final void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public final void setOwnerUrl(String ownerUrl) {
        this.ownerUrl = ownerUrl;
    }

    public final void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public final void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public final void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public final void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    /**
     * Same effect as setUnreadCount(0); NewsNotificationCancel calls it on the entry built from a
     * notification payload before saving that entry on a background thread.
     */
    public final void resetUnreadCount() {
        this.unreadCount = 0;
    }

}
