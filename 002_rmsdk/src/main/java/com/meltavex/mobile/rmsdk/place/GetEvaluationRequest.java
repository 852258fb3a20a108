/*
 * Describes the place.getEvaluation call, marked NeedSessionKey: the Builder takes the owner id
 * and evaluation id, and create() returns the request with both set. No setters exist, so the two
 * values stay as the Builder wrote them.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.NeedSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 获取点评
 *
 *
 */
@RestMethodName("place.getEvaluation")
@NeedSessionKey
public class GetEvaluationRequest extends RequestBase<GetEvaluationResponse> {
	/**
	 * 必须参数
	 * 点评用户的id，必须是当前用户的好友。
	 */
	@RequiredParam("owner_id")
	private int ownerId;
	
	/**
	 * 必须参数
	 * 点评的id
	 */
	@RequiredParam("id")
	private long id;

	protected GetEvaluationRequest()
	{
		//default constructor
	}
	
	public int getOwnerId() {
		return ownerId;
	}

	public long getId() {
		return id;
	}

	/**
	 *GetEvaluationRequest 请求实例构造器
	 *
	 *
	 */
	public static class Builder
	{
		/**
		 * The same instance is returned on each create().
		 */
		GetEvaluationRequest request = new GetEvaluationRequest();
		
		/**
		 *必需构造参数
		 */
		public Builder(int ownerId, long id)
		{
			// ownerId comes first and id second, following the Builder's (int, long) parameter
			// order.
			request.ownerId = ownerId;
			request.id = id;
		}
		
		
		/**
		 * 创建GetEvaluationRequest 请求实例
		 *
		 *@return GetEvaluationRequest 请求实例
		 */
		public GetEvaluationRequest create()
		{	
			return request;
		}
	}
}
