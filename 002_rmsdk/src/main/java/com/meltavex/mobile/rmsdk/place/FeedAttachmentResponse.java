/*
 * Carries one feed attachment read from JSON: the JsonCreator constructor receives every value by
 * its key and stores it, and getters read them back. It has no setters and does not extend
 * ResponseBase, so an instance keeps the values it was built with, and toString lists all seven
 * fields.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 新鲜事附件
 *
 */
public class FeedAttachmentResponse{

	private String url;
	private String type;
	private String src;
	private long mediaId;
	private int ownerId;
	private String digest;
	private String mainUrl;
	

	/**
	 * Each parameter is matched by its JsonProperty key, e.g. media_id to mediaId and main_url to
	 * mainUrl; values are assigned without checks, so null strings stay null.
	 */
	@JsonCreator
	public FeedAttachmentResponse(
			@JsonProperty("url")String url,
			@JsonProperty("type")String type,
			@JsonProperty("src")String src,
			@JsonProperty("media_id")long mediaId,
			@JsonProperty("owner_id")int ownerId,
			@JsonProperty("digest")String digest,
			@JsonProperty("main_url")String mainUrl){
		
		this.url = url;
		this.type = type;
		this.src = src;
		this.mediaId = mediaId;
		this.ownerId = ownerId;
		this.digest = digest;
		this.mainUrl = mainUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getType() {
		return type;
	}

	public String getSrc() {
		return src;
	}

	public long getMediaId() {
		return mediaId;
	}

	public int getOwnerId() {
		return ownerId;
	}

	public String getDigest() {
		return digest;
	}

	public String getMainUrl() {
		return mainUrl;
	}

	/**
	 * Null fields print as "null" through string concatenation rather than failing.
	 */
	@Override
	public String toString() {
		return "FeedAttachmentResponse [url=" + url + ", type=" + type
				+ ", src=" + src + ", mediaId=" + mediaId + ", ownerId="
				+ ownerId + ", digest=" + digest + ", mainUrl=" + mainUrl + "]";
	}
	
	
	
}
