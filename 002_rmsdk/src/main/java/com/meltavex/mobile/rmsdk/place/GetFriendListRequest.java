/*
 * Holds the parameters of the session-key place.friendList call. A Builder picks one of two
 * location forms, GPS longitude and latitude or a latlon string with a request time, and both
 * forms take the d value; paging, ordering, data type, radius and exclude list are then chained on
 * before create returns the filled instance.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.NeedSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("place.friendList")
@NeedSessionKey
public class GetFriendListRequest extends RequestBase<GetFriendListResponse>
{
	/**
	 * Both GPS fields start at 255000000, so the latlon builder path leaves that value in them;
	 * the request has no setter for them.
	 */
	@OptionalParam("lat_gps")
	private long	gpsLat	= 255000000;
	@OptionalParam("lon_gps")
	private long	gpsLon	= 255000000;
	@RequiredParam("d")
	private int d;
	@OptionalParam("latlon")
	private String latlon;
	/**
	 * Marked required, but only the latlon Builder constructor sets it; the GPS path leaves it 0
	 * unless setRequestTime is called afterwards.
	 */
	@RequiredParam("request_time")
	private long requestTime;
	@OptionalParam("page")
	private int page		= 1;
	@OptionalParam("page_size")
	private int pageSize	= 10;
	@OptionalParam("order_type")
	private String orderType;
	@OptionalParam("data_type")
	private String dataType;
	/**
	 * radius and excludeList have no initializer, so they stay 0 when their Builder setters are
	 * not called.
	 */
	@OptionalParam("radius")
	private int radius;
	@OptionalParam("exclude_list")
	private int excludeList;
	
	/**
	 * Protected so outside code reaches an instance through the Builder, which is the only place
	 * d, latlon and the coordinates are written.
	 */
	protected GetFriendListRequest()
	{
	}
	
	public long getGpsLat()
	{
		return gpsLat;
	}
	
	public long getGpsLon()
	{
		return gpsLon;
	}
	
	public int getD()
	{
		return d;
	}
	
	public String getLatlon()
	{
		return latlon;
	}
	
	public long getRequestTime()
	{
		return requestTime;
	}
	
	public void setRequestTime(long requestTime)
	{
		this.requestTime = requestTime;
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
	
	public String getOrderType()
	{
		return orderType;
	}
	
	public void setOrderType(String orderType)
	{
		this.orderType = orderType;
	}
	
	public String getDataType()
	{
		return dataType;
	}
	
	public void setDataType(String dataType)
	{
		this.dataType = dataType;
	}
	
	public int getRadius()
	{
		return radius;
	}
	
	public void setRadius(int radius)
	{
		this.radius = radius;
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
		GetFriendListRequest	request	= new GetFriendListRequest();
		
		/**
		 * 使用动态坐标构造请求
		 * @param gpsLon
		 * @param gpsLat
		 */
		public Builder(long gpsLon, long gpsLat, int needDeflect)
		{
			// Parameter order is longitude then latitude, the reverse of the field declarations;
			// swapping the arguments silently swaps the coordinates.
			request.gpsLon = gpsLon;
			request.gpsLat = gpsLat;
			request.d = needDeflect;
		}
		
		/**
		 * 使用静态坐标构造请求
		 * @param latlon
		 * @param requestTime
		 */
		public Builder(String latlon, int needDeflect, long requestTime)
		{
			request.latlon = latlon;
			request.d = needDeflect;
			request.requestTime = requestTime;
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
		
		public Builder setOrderType(String orderType)
		{
			request.orderType = orderType;
			return this;
		}
		
		public Builder setDataType(String dataType)
		{
			request.dataType = dataType;
			return this;
		}
		
		public Builder setRadius(int r)
		{
			request.radius = r;
			return this;
		}
		
		public Builder setExcludeList(int exclude)
		{
			request.excludeList = exclude;
			return this;
		}
		
		public GetFriendListRequest create()
		{
			return request;
		}
	}
}
