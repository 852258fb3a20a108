/*
 * Models the place.addCheckinComment call: a Builder fills all four required values at once and
 * hands back the request, whose getters expose them to the request machinery in RequestBase. There
 * are no setters, so the values fixed when the Builder is constructed stay as given.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 添加评论
 *
 *
 */
@RestMethodName("place.addCheckinComment")
public class AddCheckinCommentRequest extends RequestBase<AddCheckinCommentResponse>{
	/**
	 * 必需参数
	 * 签到id
	 */
	@RequiredParam("cid")
	private long cid;

	/**
	 * 必需参数
	 * 签到微博的发表者ID
	 */
	@RequiredParam("uid")
	private int uid;
	/**
	 * 必须参数 
	 * 回复评论的id
	 */
	@RequiredParam("rid")
	private int rid;

	/**
	 * 必须参数
	 * 评论的内容
	 */
	@RequiredParam("content")
	private String content;

	public long getCid() {
		return cid;
	}

	public int getUid() {
		return uid;
	}

	public int getRid() {
		return rid;
	}

	public String getContent() {
		return content;
	}

	
	/**
	 * Protected so callers go through Builder; the fields keep Java defaults (0 and null) until
	 * the Builder writes them.
	 */
	protected AddCheckinCommentRequest()
	{
		//default constructor
	}
	

	/**
	 *AddCheckinCommentRequest 请求实例构造器
	 *
	 *
	 */
	public static class Builder
	{
		/**
		 * One instance per Builder; create() returns it each time, so a second create() yields the
		 * same object rather than a copy.
		 */
		AddCheckinCommentRequest request = new AddCheckinCommentRequest();
		
		/**
		 *必需构造参数
		 */
		public Builder(long cid, int uid,int rid,String content)
		{
			request.cid=cid;
			request.uid=uid;
			request.rid=rid;
			request.content=content;
		}

		/**
		 * 创建AddCheckinCommentRequest 请求实例
		 *
		 *@return AddCheckinCommentRequest 请求实例
		 */
		public AddCheckinCommentRequest create()
		{	
			return request;
		}
	}
	

}
