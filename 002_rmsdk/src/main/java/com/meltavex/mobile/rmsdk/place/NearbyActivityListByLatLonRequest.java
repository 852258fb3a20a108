/*
 * Holds the parameters of place.nearbyActivityListByLatLon, with an optional session key and every
 * field optional. A Builder picks GPS longitude and latitude or a latlon string with a request
 * time, then its chained setters pass paging, radius, exclude list, deflection and POI type
 * through the request's own setters before create returns the instance.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("place.nearbyActivityListByLatLon")
@OptionalSessionKey
public class NearbyActivityListByLatLonRequest extends RequestBase<NearbyActivityListByLatLonResponse>
{
	@OptionalParam("lat_gps")
	private long	latitude;
	@OptionalParam("lon_gps")
	private long	longitude;
	@OptionalParam("latlon")
	private String	latlon;
	@OptionalParam("request_time")
	private long	requestTime;
	/**
	 * Defaults are page 1, page size 20 and radius 1; no setter here or in the Builder checks the
	 * range, so 0 or negative values pass unchanged.
	 */
	@OptionalParam("page")
	private int		page		= 1;
	@OptionalParam("page_size")
	private int		pageSize	= 20;
	@OptionalParam("radius")
	private int		radius		= 1;
	@OptionalParam("exclude_list")
	private int		excludeList;
	/**
	 * d is optional here with a default of 0, whereas GetNearbyRecommendPoiListRequest requires it
	 * in its constructor.
	 */
	@OptionalParam("d")
	private int		deflection = 0;
	/**
	 * The key is written poiType in camelCase, and the field stays null unless setPoiType is
	 * called.
	 */
	@OptionalParam("poiType")
	private String	poiType;
	
	protected NearbyActivityListByLatLonRequest()
	{
	}
	
	public long getLatitude()
	{
		return latitude;
	}
	
	public long getLongitude()
	{
		return longitude;
	}

	public String getLatlon() {
		return latlon;
	}

	public long getRequestTime() {
		return requestTime;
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
	
	public int getDeflection() 
	{
		return deflection;
	}
	
	public void setDeflection(int deflection) 
	{
		this.deflection = deflection;
	}
	public String getPoiType()
	{
		return poiType;
	}
	
	public void setPoiType(String poiType)
	{
		this.poiType = poiType;
	}
	
	public static class Builder
	{
		private NearbyActivityListByLatLonRequest	request	= null;
		
		/**
		 * Arguments come longitude first; latlon and requestTime stay null and 0 on this path.
		 */
		public Builder(long longitude, long latitude)
		{
			this.request = new NearbyActivityListByLatLonRequest();
			request.longitude = longitude;
			request.latitude = latitude;
		}
		
		/**
		 * On this path longitude and latitude stay 0.
		 */
		public Builder(String latlon, long requestTime)
		{
			this.request = new NearbyActivityListByLatLonRequest();
			request.latlon = latlon;
			request.requestTime = requestTime;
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
		
		public Builder setRadius(int radius)
		{
			request.setRadius(radius);
			return this;
		}
		
		public Builder setExcludeList(int excludeList)
		{
			request.setExcludeList(excludeList);
			return this;
		}
		
		public Builder setDeflection(int deflection) 
		{
			request.setDeflection(deflection);
			return this;
		}
		
		public Builder setPoiType(String poiType)
		{
			request.setPoiType(poiType);
			return this;
		}
		
		/**
		 * Returns the same instance the builder keeps, so later Builder calls still change it.
		 */
		public NearbyActivityListByLatLonRequest create()
		{
			return request;
		}
	}
}
