/*
 * Binds the reply's id key into a long, and getId returns 0 when the key is absent.
 */
package com.meltavex.mobile.rmsdk.feed;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * feed.publishFeed: 新新鲜事的 id
 */
public class PublishFeedResponse extends ResponseBase {

    @JsonProperty("id")
    private long id;

    public long getId() {
        return id;
    }
}
