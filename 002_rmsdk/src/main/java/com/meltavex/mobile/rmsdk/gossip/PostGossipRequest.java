/*
 * Describes a gossip.postGossip call with a required user id and content, plus optional reUserId
 * and isWhisper values. The nested Builder takes the two required values in its constructor and
 * routes every value through the public setters. Its create method returns that same instance.
 */
package com.meltavex.mobile.rmsdk.gossip;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("gossip.postGossip")
public class PostGossipRequest extends RequestBase<PostGossipResponse>{
	@RequiredParam("userId")
	private long userId;
	
	@RequiredParam("content")
	private String content;
	
	@OptionalParam("reUserId")
	private long reUserId;
	
	@OptionalParam("isWhisper")
	private int isWhisper;
	
	/**
	 * Sets both optional values to 0 explicitly; Java's field defaults would give the same result.
	 */
	protected PostGossipRequest(){
		this.reUserId = 0;
		this.isWhisper = 0;
	}
	
	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getReUserId() {
		return reUserId;
	}

	public void setReUserId(long reUserId) {
		this.reUserId = reUserId;
	}

	public int getIsWhisper() {
		return isWhisper;
	}

	public void setIsWhisper(int isWhisper) {
		this.isWhisper = isWhisper;
	}

	public static class Builder {
		/**
		 * Assigned in the Builder constructor, so every Builder method can rely on it being
		 * non-null.
		 */
		private PostGossipRequest request = null;
		
		public Builder(long userId,String content){
			this.request = new PostGossipRequest();
			this.request.setUserId(userId);
			this.request.setContent(content);
		}
		
		public Builder setReUserId(long reUserId){
			this.request.setReUserId(reUserId);
			return this;
		}
		
		public Builder setIsWhisper(int isWhisper){
			this.request.setIsWhisper(isWhisper);
			return this;
		}
		
		public PostGossipRequest create(){
			return this.request;
		}
	}
}
