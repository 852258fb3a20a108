/*
 * Holds one blog entry parsed from a JSON response. Each field is filled from the key named in its
 * JsonProperty annotation. The class has only getters, so the mapper sets the values and callers
 * read them.
 */
package com.meltavex.mobile.rmsdk.blog;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * blog.get: 一篇日志
 */
public class GetBlogResponse extends ResponseBase {

    @JsonProperty("id")
    private long id;

    @JsonProperty("uid")
    private long uid;

    @JsonProperty("title")
    private String title;

    @JsonProperty("content")
    private String content;

    /**
     * Kept as the raw string from the response; nothing here parses it as a date.
     */
    @JsonProperty("time")
    private String time;

    @JsonProperty("view_count")
    private int viewCount;

    @JsonProperty("comment_count")
    private int commentCount;

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
