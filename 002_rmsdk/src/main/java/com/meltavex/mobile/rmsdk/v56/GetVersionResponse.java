/*
 * Holds a version string and a url string; nothing here compares versions, so ordering them is
 * left to callers.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * v56.getVersion: 最新版本
 */
public class GetVersionResponse extends ResponseBase {

    @JsonProperty("version")
    private String version;

    @JsonProperty("url")
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
