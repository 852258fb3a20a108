/*
 * Holds the parameters for a share.publish call, each tagged with its parameter key, and is filled
 * only through the nested Builder, because the constructor is private and the class has no
 * setters. The Builder's constructor creates the one request instance and stores the required
 * source type. Its chained setters write the optional fields directly, and create() hands back
 * that same instance.
 */
package com.meltavex.mobile.rmsdk.share;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * Request for <code>share&#46;publish</code> method.
 * 
 * 发布一条新鲜事。
 * 
 * @see PublishShareResponse
 */
@RestMethodName("share.publish")
public class PublishShareRequest extends RequestBase<PublishShareResponse> {

    /*
     * API Properties.
     */

    @RequiredParam("source_type")
    private int sourceType;

    /**
     * Optional numeric fields left unset stay at Java's default of 0, and the string fields stay
     * null.
     */
    @OptionalParam("type")
    private int type;

    @OptionalParam("id")
    private long id;

    @OptionalParam("uid")
    private int uid;

    @OptionalParam("url")
    private String url;

    @OptionalParam("comment")
    private String comment;

    /*
     * Constructor.
     */

    /**
     * Don't instantiate it directly. Use {@link Builder} instead.
     */
    private PublishShareRequest() {
    }

    /*
     * Getters.
     */

    public int getSourceType() {
        return sourceType;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getComment() {
        return comment;
    }

    /*
     * Builder for PublishShareRequest
     */

    public static class Builder {

        /**
         * Each Builder holds one instance, and create() returns this same object every time, so a
         * setter called after create() also changes the request already handed out.
         */
        PublishShareRequest request;

        public Builder(int sourceType) {
            request = new PublishShareRequest();
            request.sourceType = sourceType;
        }

        public Builder setUid(int uid) {
            request.uid = uid;
            return this;
        }

        public Builder setId(long id) {
            request.id = id;
            return this;
        }

        public Builder setType(int type) {
            request.type = type;
            return this;
        }

        public Builder setUrl(String url) {
            request.url = url;
            return this;
        }

        public Builder setComment(String comment) {
            request.comment = comment;
            return this;
        }

        public PublishShareRequest create() {
            return request;
        }

    }
}
