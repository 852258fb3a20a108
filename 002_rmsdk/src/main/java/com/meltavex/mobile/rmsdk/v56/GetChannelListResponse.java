/*
 * Wraps channels as typed ChannelResponse entries; unlike the other lists here it has no count, so
 * use the array length.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * v56.getChannelList: 频道列表
 */
public class GetChannelListResponse extends ResponseBase {

    @JsonProperty("channel_list")
    private ChannelResponse[] list;

    public ChannelResponse[] getList() {
        return list;
    }
}
