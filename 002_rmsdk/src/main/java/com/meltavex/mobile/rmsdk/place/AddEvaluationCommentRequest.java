/*
 * Describes the place.addEvaluationComment call. The Builder takes the three required values,
 * optional rid and privacy can be chained on before create(), and the request's getters and
 * setters then expose or adjust them; setters called on the returned request change the same
 * object the Builder filled.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 添加点评评论
 *
 *
 */
@RestMethodName("place.addEvaluationComment")
public class AddEvaluationCommentRequest extends
		RequestBase<AddEvaluationCommentResponse> {
	/**
	 * 必需参数
	 * 点评人的id，必须是当前用户的好友。
	 */
	@RequiredParam("owner_id")
	private int ownerId;
	
	/**
	 * 必须参数
	 * 添加评论的点评 id。
	 */
	@RequiredParam("id")
	private long id;
	
	/**
	 * 必须参数
	 * 评论的内容
	 */
	@RequiredParam("content")
	private String content;
	
	/**
	 * 回复评论的id
	 */
	@OptionalParam("rid")
	private int rid;
	
	/**
	 * 是否同步到人人主页，建议传1
	 */
	@OptionalParam("privacy")
	private int privacy;
	
	
	/**
	 * Only the Builder calls this; until it writes them, ownerId and id are 0 and content is null.
	 */
	protected AddEvaluationCommentRequest()
	{
		//default constructor
	}


	public int getOwnerId() {
		return ownerId;
	}


	public long getId() {
		return id;
	}


	public String getContent() {
		return content;
	}


	public int getRid() {
		return rid;
	}


	public void setRid(int rid) {
		this.rid = rid;
	}


	public int getPrivacy() {
		return privacy;
	}


	public void setPrivacy(int privacy) {
		this.privacy = privacy;
	}
	
	
	/**
	 * {@link AddEvaluationCommentRequest} 请求实例构造器
	 * 
	 */
	public static class Builder
	{
		/**
		 * Shared by every setter call and returned by create(), so chaining after create() still
		 * alters that returned request.
		 */
		AddEvaluationCommentRequest request = new AddEvaluationCommentRequest();
		
		/**
		 * 必需构造参数
		 * 
		 * @param ownerId 点评人的id
		 * @param id 点评 id
		 * @param content 评论的内容
		 */
		public Builder(int ownerId,long id,String content)
		{
			request.ownerId = ownerId;
			request.id = id;
			request.content = content;
		}
		
		/**
		 * Returns this so calls chain, e.g. new Builder(5, 9L,
		 * "hi").setRid(3).setPrivacy(1).create(); if not called, rid stays 0.
		 */
		public Builder setRid(int rid)
		{
			request.rid = rid;
			return this;
		}
		
		public Builder setPrivacy(int privacy)
		{
			request.privacy = privacy;
			
			return this;
		}

		/**
		 * 创建 {@link AddEvaluationCommentRequest} 请求实例
		 * 
		 * @return {@link AddEvaluationCommentRequest} 请求实例
		 */
		public AddEvaluationCommentRequest create()
		{	
			return request;
		}
	}
	
	
}
