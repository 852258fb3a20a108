/*
 * Wraps a user's videos: a count and typed VideoResponse entries from the video_list key.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * v56.getUserVideo: 用户的视频
 */
public class GetUserVideoResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("video_list")
    private VideoResponse[] list;

    public int getCount() {
        return count;
    }

    public VideoResponse[] getList() {
        return list;
    }
}
