/*
 * Holds one activity: a long id, a title, and start and end times.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 活动
 */
public class ActivityResponse extends ResponseBase {

    @JsonProperty("id")
    private long id;

    @JsonProperty("title")
    private String title;

    /**
     * Times stay the server's strings; nothing here parses or orders them, so comparing them is up
     * to the caller.
     */
    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("end_time")
    private String endTime;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
