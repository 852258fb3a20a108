/*
 * Holds the parameters of a place.getFeedListByPid call that requires a session key: a required
 * pid plus optional paging and business-type filters, each field tagged with the key it goes
 * under. Callers start a Builder with the pid, chain optional setters and call create, which hands
 * back the one instance the builder has been filling.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.NeedSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("place.getFeedListByPid")
@NeedSessionKey
public class GetFeedListByPidRequest extends RequestBase<GetFeedListByPidResponse>
{
	/**
	 * No setter exists for pid, so only the Builder constructor fills it; a request obtained any
	 * other way keeps null here.
	 */
	@RequiredParam("pid")
	private String	pid		= null;
	@OptionalParam("page")
	private int		page	= 1;
	@OptionalParam("page_size")
	private int		pageSize = 10;
	/**
	 * Defaults to 3 and is independent of bizTypes; setting one does not clear the other.
	 */
	@OptionalParam("biz_type")
	private int bizType = 3;
	@OptionalParam("biz_types")
	private String bizTypes;
	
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
	
	public int getPageSize()
	{
		return pageSize;
	}
	
	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}
	
	public int getBizType()
	{
		return bizType;
	}
	
	public void setBizType(int bizType)
	{
		this.bizType = bizType;
	}
	
	public String getBizTypes()
	{
		return bizTypes;
	}
	
	public void setBizTypes(String bizTypes)
	{
		this.bizTypes = bizTypes;
	}
	
	public static class Builder
	{
		private GetFeedListByPidRequest	request	= null;
		
		public Builder(String pid)
		{
			this.request = new GetFeedListByPidRequest();
			request.pid = pid;
		}
		
		public Builder setPage(int page)
		{
			request.page = page;
			return this;
		}
		
		public Builder setPageSize(int pageSize)
		{
			request.pageSize = pageSize;
			return this;
		}
		
		public Builder setBizType(int bizType)
		{
			request.bizType = bizType;
			return this;
		}
		
		public Builder setBizTypes(String bizTypes)
		{
			request.bizTypes = bizTypes;
			return this;
		}
		
		public GetFeedListByPidRequest create()
		{
			return request;
		}
	}
	
}
