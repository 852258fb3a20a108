/*
 * Describes a share.getLink call for a URL, with an optional content_size value that defaults to
 * 20. The nested Builder sets the URL in its constructor, adjusts the size through setContentSize
 * and returns its single instance from create().
 */
package com.meltavex.mobile.rmsdk.share;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 获取网址分享的信息
 */
@RestMethodName("share.getLink")
public class GetLinkRequest extends RequestBase<GetLinkResponse> {

    @RequiredParam("url")
    private String url;

    @OptionalParam("content_size")
    private int contentSize = 20;

    protected GetLinkRequest() {

    }

    public String getUrl() {
        return this.url;
    }

    public int getContentSize() {
        return this.contentSize;
    }

    public static class Builder {
        GetLinkRequest request = new GetLinkRequest();

        public Builder(String url) {
            this.request.url = url;
        }

        public Builder setContentSize(int contentSize) {

            // Non-positive sizes fall back to the same default of 20 that the field starts with.
            // So setContentSize(0) stores 20, while setContentSize(5) stores 5.
            if (contentSize < 1) {
                contentSize = 20;
            }
            this.request.contentSize = contentSize;
            return this;
        }

        public GetLinkRequest create() {
            return this.request;
        }

    }

}
