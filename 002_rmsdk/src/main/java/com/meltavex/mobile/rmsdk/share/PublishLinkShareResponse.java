/*
 * Holds the long id of the new link share, 0 until filled.
 */
package com.meltavex.mobile.rmsdk.share;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * share.publishLink: 新分享的 id
 */
public class PublishLinkShareResponse extends ResponseBase {

    @JsonProperty("id")
    private long id;

    public long getId() {
        return id;
    }
}
