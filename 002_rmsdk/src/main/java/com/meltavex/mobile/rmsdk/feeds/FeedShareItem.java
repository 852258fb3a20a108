/*
 * Holds the share part of a feed entry parsed from JSON: the id, owner id and owner name of the
 * shared original, the comment text, a video support flag, the resource url and the forwarding
 * data. Every field is a plain value with a getter and setter and no checks or conversion.
 */
package com.meltavex.mobile.rmsdk.feeds;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class FeedShareItem extends ResponseBase {

	/**
	 * 原始资源id
	 */
	@JsonProperty("source_id")
	private long sourceId;

	/**
	 * 原始资源拥有者id
	 */
	@JsonProperty("owner_id")
	private long ownerId;

	/**
	 * 原始资源的拥有者的名字
	 */
	@JsonProperty("owner_name")
	private String ownerName;

	/**
	 * Feed内容 如果是分享给其他Feed的评论则为评论内容
	 */
	@JsonProperty("comment")
	private String comment;

	/**
	 * 是否支持video。当原始资源为视频时，该字段才有效 1代表支持，默认0
	 */
	@JsonProperty("video_support")
	private int videoSupport;

	/**
	 * 资源链接形式的url
	 */
	@JsonProperty("url")
	private String url;
	
	/**
	 * 转发新鲜事内容
	 */
	@JsonProperty("forward_comment")
	private String forwardComment;
	
	/**
	 * 转发相同内容的新鲜事的type和source_id，逗号分隔
	 */
	@JsonProperty("forward_meta")
	private String forwardMeta;
	
	public long getSourceId() {
		return sourceId;
	}

	public void setSourceId(long sourceId) {
		this.sourceId = sourceId;
	}

	public long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Returned as the raw int; this class does not check whether the original is a video.
	 */
	public int getVideoSupport() {
		return videoSupport;
	}

	public void setVideoSupport(int videoSupport) {
		this.videoSupport = videoSupport;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setForwardComment(String forwardComment) {
		this.forwardComment = forwardComment;
	}
	
	public String getForwardComment() {
		return forwardComment;
	}
	
	public void setForwardMeta(String forwardMeta) {
		this.forwardMeta = forwardMeta;
	}
	
	/**
	 * Returned as the raw comma-separated text, so callers must split it themselves to get the
	 * type and source_id.
	 */
	public String getForwardMeta() {
		return forwardMeta;
	}
}
