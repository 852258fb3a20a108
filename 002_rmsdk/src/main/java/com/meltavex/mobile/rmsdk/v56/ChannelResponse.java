/*
 * Holds one channel: an int cid and a cname string; it is the element type of the channel list
 * reply.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 频道
 */
public class ChannelResponse extends ResponseBase {

    @JsonProperty("cid")
    private int cid;

    @JsonProperty("cname")
    private String cname;

    public int getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }
}
