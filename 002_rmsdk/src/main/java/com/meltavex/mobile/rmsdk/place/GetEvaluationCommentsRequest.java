/*
 * Describes the place.getEvaluationComments call, marked with NeedSessionKey. Builder takes the
 * evaluating user's id and the evaluation id, then chained setters adjust paging, sort, exclusion
 * and whether to include the evaluation body before create() returns the request. The request
 * keeps getters and setters for the optional values, which act on that same instance.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.NeedSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 获取点评评论
 *
 *
 */
@RestMethodName("place.getEvaluationComments")
@NeedSessionKey
public class GetEvaluationCommentsRequest extends
		RequestBase<GetEvaluationCommentsResponse> {
	/**
	 * 必须参数
	 * 点评用户的id，必须是当前用户的好友。
	 */
	@RequiredParam("user_id")
	private int userId;
	
	/**
	 * 必须参数
	 * 点评评论的点评 id。
	 */
	@RequiredParam("id")
	private long id;
	
	/**
	 * 可选参数
	 * 当前的页码
	 */
	@OptionalParam("page")
	private int page=1;
	
	/**
	 * 可选参数
	 * 每页返回的评论数目
	 */
	@OptionalParam("page_size")
	private int pageSize=10;
	
	/**
	 * 可选参数
	 * 排序的规则
	 */
	@OptionalParam("sort")
	private int sort=0;
	
	/**
	 * 可选参数
	 * 要过滤掉的点评评论列表。
	 */
	@OptionalParam("exclude_list")
	private int excludeList;
	
	/**
	 * 可选参数
	 * 是否要返回点评 JSON 体在评论列表 JSON 的 reply_evaluation 中，如果此参数为 1，
	 * 那么就返回点评 JSON 体在评论点评，如果 reply_type == "evaluation" 中，否则返回 null 。
	 */
	@OptionalParam("with_evaluation")
	private int withEvaluation;

	
	public int getUserId() {
		return userId;
	}

	public long getId() {
		return id;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getExcludeList() {
		return excludeList;
	}

	public void setExcludeList(int excludeList) {
		this.excludeList = excludeList;
	}

	public int getWithEvaluation() {
		return withEvaluation;
	}

	public void setWithEvaluation(int withEvaluation) {
		this.withEvaluation = withEvaluation;
	}

	/**
	 * Protected so the Builder is the entry; the initialisers start page at 1, pageSize at 10 and
	 * sort at 0.
	 */
	protected GetEvaluationCommentsRequest()
	{
		//default constructor
	}
	

	

	/**
	 *GetEvaluationCommentsRequest 请求实例构造器
	 *
	 *
	 */
	public static class Builder
	{
		/**
		 * One instance per Builder, returned by every create() call.
		 */
		GetEvaluationCommentsRequest request = new GetEvaluationCommentsRequest();
		
		/**
		 *必需构造参数
		 */
		public Builder(int userId, long id)
		{
			// The first argument is the user id and the second the evaluation id, e.g. new
			// Builder(7, 42L) gives userId 7 and id 42.
			request.userId = userId;
			request.id = id;
			
		}
		
		public Builder setPage(int page)
		{
			request.page = page;
			
			return this;
		}
		
		/**
		 * No bound check; a pageSize of 0 or less is stored as given.
		 */
		public Builder setPageSize(int pageSize)
		{
			request.pageSize= pageSize;
			
			return this;
		}
		
		public Builder setExcludeList(int excludeList)
		{
			request.excludeList = excludeList;
			
			return this;
		}
		
		public Builder setSort(int sort)
		{
			request.sort = sort;
			
			return this;
		}
		
		/**
		 * Stores the flag as given; if not called, the default 0 is left.
		 */
		public Builder setWithEvaluation(int withEvaluation)
		{
			request.withEvaluation = withEvaluation;
			
			return this;
		}
		

		/**
		 * 创建GetEvaluationCommentsRequest 请求实例
		 *
		 *@return GetEvaluationCommentsRequest 请求实例
		 */
		public GetEvaluationCommentsRequest create()
		{	
			return request;
		}
	}

}
