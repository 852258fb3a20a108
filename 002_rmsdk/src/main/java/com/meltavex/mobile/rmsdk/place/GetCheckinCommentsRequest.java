/*
 * Describes the place.getCheckinComments call. Builder takes the checkin id and its poster's id,
 * optional setters chain paging, sort, exclusion and the avatar flag, and create() returns the
 * filled request. Setters on the request itself change that same instance afterwards.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 获取签到评论
 *
 *
 */
@RestMethodName("place.getCheckinComments")
public class GetCheckinCommentsRequest extends RequestBase<GetCheckinCommentsResponse> {
	/**
	 * 必需参数
	 * 签到ID
	 */
	@RequiredParam("id")
	private long id;

	/**
	 * 必需参数
	 * 签到微博的发表者ID
	 */
	@RequiredParam("uid")
	private int uid;

	/**
	 * 可选参数
	 * 当前的页码
	 */
	@OptionalParam("page")
	private int page=1;

	/**
	 * 可选参数
	 * 每页的记录条数
	 */
	@OptionalParam("page_size")
	private int pageSize=10;

	/**
	 * 可选参数
	 * 排序方式
	 */
	@OptionalParam("sort")
	private int sort;

	/**
	 * 可选参数
	 * 要过滤掉的评论列表。
	 */
	@OptionalParam("exclude_list")
	private int excludeList;
	
	/**
	 * 可选参数
	 * 只接受一个参数1，代表是否返回高清头像
	 */
	@OptionalParam("with_pci")
	private int withPci;

	public long getId() {
		return id;
	}

	public int getUid() {
		return uid;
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


	public int getWithPci() {
		return withPci;
	}


	public void setWithPci(int withPci) {
		this.withPci = withPci;
	}


	/**
	 * Protected so the Builder creates it; initialisers set page to 1 and pageSize to 10 first.
	 */
	protected GetCheckinCommentsRequest()
	{
		//default constructor
	}
	

	/**
	 *GetCheckinCommentsRequest 请求实例构造器
	 *
	 *
	 */
	public static class Builder
	{
		/**
		 * Single instance mutated by all Builder setters and returned by create().
		 */
		GetCheckinCommentsRequest request = new GetCheckinCommentsRequest();
		
		/**
		 *必需构造参数
		 */
		public Builder(long id, int ownerid)
		{
			// The second constructor argument, ownerid, goes into uid, so new Builder(42L, 7)
			// gives id 42 and uid 7.
			request.id = id;
			request.uid = ownerid;
			
		}
		
		/**
		 * Replaces the initial 1; no lower bound is checked, so 0 or a negative page is stored as
		 * given.
		 */
		public Builder setPage(int page)
		{
			request.page = page;
			
			return this;
		}
		
		public Builder setPageSize(int pageSize)
		{
			request.pageSize= pageSize;
			
			return this;
		}
		
		public Builder setSort(int sort)
		{
			request.sort = sort;
			
			return this;
		}
		
		public Builder setExcludeList(int excludeList)
		{
			request.excludeList = excludeList;
			
			return this;
		}
		
		/**
		 * Stores the flag as given; without this call it stays 0.
		 */
		public Builder setWithPci(int withPci)
		{
			request.withPci = withPci;
			
			return this;
		}

		/**
		 * 创建GetCheckinCommentsRequest 请求实例
		 *
		 *@return GetCheckinCommentsRequest 请求实例
		 */
		public GetCheckinCommentsRequest create()
		{	
			return request;
		}
	}
	
	
}
