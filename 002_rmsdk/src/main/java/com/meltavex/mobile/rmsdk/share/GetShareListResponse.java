/*
 * Wraps shares as typed GetShareResponse entries with a count, from the item_list key.
 */
package com.meltavex.mobile.rmsdk.share;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * share.gets: 分享列表
 */
public class GetShareListResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("item_list")
    private GetShareResponse[] list;

    public int getCount() {
        return count;
    }

    public GetShareResponse[] getList() {
        return list;
    }
}
