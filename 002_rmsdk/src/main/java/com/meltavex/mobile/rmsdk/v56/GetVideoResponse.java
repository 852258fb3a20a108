/*
 * Wraps one VideoResponse under the video key; it is null until filled.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * v56.getVideo: 一个视频
 */
public class GetVideoResponse extends ResponseBase {

    @JsonProperty("video")
    private VideoResponse video;

    public VideoResponse getVideo() {
        return video;
    }
}
