/*
 * Describes a share.publishLink call that takes a required URL and title plus optional thumbnail
 * URL, description, comment and from values. The nested Builder sets the URL and title in its
 * constructor, and its chained setters store the optional values with no checks. create() returns
 * the single instance the builder holds.
 */
package com.meltavex.mobile.rmsdk.share;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 *  分享一条网址<br>
 */
@RestMethodName("share.publishLink")
public class PublishLinkShareRequest extends RequestBase<PublishLinkShareResponse> {

    @RequiredParam("url")
    private String url;

    @RequiredParam("title")
    private String title;

    /**
     * Starts as an empty string rather than null, unlike desc and comment. setThumbUrl(null) will
     * still replace it with null.
     */
    @OptionalParam("thumb_url")
    private String thumbUrl = "";

    @OptionalParam("desc")
    private String desc;

    @OptionalParam("comment")
    private String comment;

    /**
     * Stays 0 when setFrom is never called, since no initialiser is given.
     */
    @OptionalParam("from")
    private int from;

    protected PublishLinkShareRequest() {

    }

    public String getUrl() {
        return this.url;
    }

    public String getTitle() {
        return this.title;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getComment() {
        return this.comment;
    }

    public int getFrom() {
        return this.from;
    }

    public static class Builder {
        PublishLinkShareRequest request = new PublishLinkShareRequest();

        public Builder(String url, String title) {
            this.request.url = url;
            this.request.title = title;
        }

        public Builder setThumbUrl(String thumbUrl) {
            this.request.thumbUrl = thumbUrl;
            return this;
        }

        public Builder setDesc(String desc) {
            this.request.desc = desc;
            return this;
        }

        public Builder setComment(String comment) {
            this.request.comment = comment;
            return this;
        }

        public Builder setFrom(int from) {
            this.request.from = from;
            return this;
        }

        /**
         * Returns the builder's own request, so setter calls made on the builder afterwards still
         * modify the returned object.
         */
        public PublishLinkShareRequest create() {
            return this.request;
        }

    }

}
