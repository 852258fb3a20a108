/*
 * Reply holder with a count plus separate arrays of videos and operas, each bound to the JSON key
 * in its @JsonProperty.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class GetOperaOrVideoByCidResponse extends ResponseBase {

	@JsonProperty("count")
	private int count;

	@JsonProperty("video_list")
	private VideoResponse[] videoList;

	@JsonProperty("opera_list")
	private OperaResponse[] operaList;

	/**
	 * Only count is set here, and videoList and operaList stay null until their setters run, so
	 * either list may be null when read.
	 */
	public GetOperaOrVideoByCidResponse(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public VideoResponse[] getVideoList() {
		return videoList;
	}

	public void setVideoList(VideoResponse[] videoList) {
		this.videoList = videoList;
	}

	public OperaResponse[] getOperaList() {
		return operaList;
	}

	public void setOperaList(OperaResponse[] operaList) {
		this.operaList = operaList;
	}
}
