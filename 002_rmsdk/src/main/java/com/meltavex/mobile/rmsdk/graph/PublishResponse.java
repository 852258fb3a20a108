/*
 * Binds the reply's id key into a long, and getId returns 0 when the key is missing.
 */
package com.meltavex.mobile.rmsdk.graph;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * graph.publish: 新发布内容的 id
 */
public class PublishResponse extends ResponseBase {

    @JsonProperty("id")
    private long id;

    public long getId() {
        return id;
    }
}
