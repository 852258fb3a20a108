/*
 * Holds the parameters of place.getLocalActivityListByPid, where the session key is optional: a
 * required pid plus page, page size and exclude list. The Builder creates the request through the
 * protected constructor with the pid and then writes each option through the request's own
 * setters.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * place.getLocalActivityListByPid request
 */
@RestMethodName("place.getLocalActivityListByPid")
@OptionalSessionKey
public class GetLocalActivityListByPidRequest extends RequestBase<GetLocalActivityListByPidResponse>
{
	@RequiredParam("pid")
	private String pid;
	@OptionalParam("page")
	private int page;
	/**
	 * Both keys are written in camelCase here, not the underscored page_size and exclude_list of
	 * other requests in this package, and are used exactly as written.
	 */
	@OptionalParam("pageSize")
	private int pageSize;
	@OptionalParam("excludeList")
	private int excludeList;
	
	/**
	 * Page starts at 1 and page size at 20; excludeList keeps 0.
	 */
	protected GetLocalActivityListByPidRequest(String pid)
	{
		this.pid = pid;
		page = 1;
		pageSize = 20;
	}
	
	public String getPid()
	{
		return pid;
	}
	
	public int getPage()
	{
		return page;
	}
	
	public void setPage(int page)
	{
		this.page = page;
	}
	
	public int pageSize()
	{
		return pageSize;
	}
	
	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}
	
	public int getExcludeList()
	{
		return excludeList;
	}
	
	public void setExcludeList(int excludeList)
	{
		this.excludeList = excludeList;
	}
	
	public static class Builder
	{
		private GetLocalActivityListByPidRequest request;
		
		public Builder(String pid)
		{
			request = new GetLocalActivityListByPidRequest(pid);
		}
		
		public Builder setPage(int page)
		{
			request.setPage(page);
			return this;
		}
		
		public Builder setPageSize(int pageSize)
		{
			request.setPageSize(pageSize);
			return this;
		}
		
		public Builder setExcludeList(int excludeList)
		{
			request.setExcludeList(excludeList);
			return this;
		}
		
		public GetLocalActivityListByPidRequest create()
		{
			return request;
		}
	}
}
