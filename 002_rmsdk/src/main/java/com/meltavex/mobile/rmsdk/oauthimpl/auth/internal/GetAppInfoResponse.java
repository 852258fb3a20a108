/*
 * Binds page_id into a long, and a reply that omits the key also makes getPageId return 0.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.auth.internal;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * app.getInfo: page_id 为应用的公共主页, 0 表示没有
 */
public class GetAppInfoResponse extends ResponseBase {

    @JsonProperty("page_id")
    private long pageId;

    public long getPageId() {
        return pageId;
    }
}
