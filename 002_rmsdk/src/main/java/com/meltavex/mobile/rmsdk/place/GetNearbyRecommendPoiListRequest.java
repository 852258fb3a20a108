/*
 * Holds the parameters of place.getNearByRecommendPoiExtraList, with an optional session key.
 * radius and d are required and go through the protected constructor, which also fixes page 1,
 * page size 10 and type -1; one Builder constructor then adds GPS longitude and latitude, the
 * other a latlon string with a request time, and the chained setters can change paging and type.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("place.getNearByRecommendPoiExtraList")
@OptionalSessionKey
public class GetNearbyRecommendPoiListRequest extends RequestBase<GetNearbyRecommendPoiListResponse>
{
	/**
	 * The request has only getters for radius and deflection, so their values are fixed once the
	 * Builder constructor runs.
	 */
	@RequiredParam("radius")
	private int						radius;
	@RequiredParam("d")
	private int						deflection;
	@OptionalParam("lon_gps")
	private long					longitude;
	@OptionalParam("lat_gps")
	private long					latitude;
	@OptionalParam("latlon")
	private String					latlon;
	@OptionalParam("request_time")
	private long					requestTime;
	@OptionalParam("page")
	private int						page;
	@OptionalParam("page_size")
	private int						pageSize;
	@OptionalParam("type")
	private int						type; 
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

	public int getType() 
	{
		return type;
	}

	public void setType(int type) 
	{
		this.type = type;
	}

	public int getRadius()
	{
		return radius;
	}
	
	public int getDeflection()
	{
		return deflection;
	}
	
	public long getLongitude()
	{
		return longitude;
	}
	
	public long getLatitude()
	{
		return latitude;
	}
	
	public String getLatlon()
	{
		return latlon;
	}
	
	public long getRequestTime()
	{
		return requestTime;
	}
	
	protected GetNearbyRecommendPoiListRequest(int radius, int deflection)
	{
		this.radius = radius;
		this.deflection = deflection;
		page = 1;
		pageSize = 10;
		// type starts at -1, so leaving setType uncalled leaves -1 in place, unlike the other int
		// fields, which rely on 0 or a positive default.
		type = -1;
	}

	public static class Builder
	{
		private GetNearbyRecommendPoiListRequest	request;
		
		public Builder(int radius, int deflection, long longitude, long latitude)
		{
			request = new GetNearbyRecommendPoiListRequest(radius, deflection);
			request.longitude = longitude;
			request.latitude = latitude;
		}
		
		/**
		 * This path leaves longitude and latitude at 0, and the coordinate path leaves latlon null
		 * and requestTime 0.
		 */
		public Builder(int radius, int deflection, String latlon, long requestTime)
		{
			request = new GetNearbyRecommendPoiListRequest(radius, deflection);
			request.latlon = latlon;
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
		
		public Builder setType(int type)
		{
			request.type = type;
			return this;
		}
		
		public GetNearbyRecommendPoiListRequest create()
		{
			return request;
		}
	}
}
