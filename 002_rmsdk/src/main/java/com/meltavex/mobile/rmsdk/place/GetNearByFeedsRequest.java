/*
 * Holds the parameters of the session-key place.getNearByFeeds call, where every field is optional
 * and the caller picks the location form through one of three Builder constructors: GPS longitude
 * and latitude with d, a latlon string with a request time, or a pid. Chained Builder setters add
 * ubb, page, page size and radius, and the paging and radius setters correct values below 1;
 * create returns the instance being filled.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.NeedSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("place.getNearByFeeds")
@NeedSessionKey
public class GetNearByFeedsRequest extends RequestBase<GetNearByFeedsResponse>
{
	private static final String	METHOD	= "place.getNearByFeeds";
		// 动态坐标
		@OptionalParam("lat_gps")
		private long				gpsLat;
		@OptionalParam("lon_gps")
		private long				gpsLon;
		// 位置poi 的ID
		@OptionalParam("pid")
		private String				pid;
		// 静态城市坐标 uri方式
		@OptionalParam("ubb")
		private int					ubb;
		// 静态城市坐标 lbs返回的坐标方式
		@OptionalParam("latlon")
		private String				latlon;
		/**
		 * Defaults are page 1, page size 10 and radius 1; the request's own setters accept any
		 * value, and only the Builder setters clamp.
		 */
		@OptionalParam("page")
		private int					page		= 1;
		@OptionalParam("page_size")
		private int					pageSize	= 10;
		@OptionalParam("radius")
		private int					radius		= 1;
		@OptionalParam("request_time")
		private long				requestTime;
		/**
		 * Only the coordinate Builder constructor sets d; the latlon and pid paths leave it 0.
		 */
		@OptionalParam("d")
		private int					d;
		public long getGpsLat()
		{
			return gpsLat;
		}
		
		public void setGpsLat(long gpsLat)
		{
			this.gpsLat = gpsLat;
		}
		
		public long getGpsLon()
		{
			return gpsLon;
		}
		
		public void setGpsLon(long gpsLon)
		{
			this.gpsLon = gpsLon;
		}
		
		public String getPid()
		{
			return pid;
		}
		
		public void setPid(String pid)
		{
			this.pid = pid;
		}
		
		public int getUbb()
		{
			return ubb;
		}
		
		public void setUbb(int ubb)
		{
			this.ubb = ubb;
		}
		
		public String getLatlon()
		{
			return latlon;
		}
		
		public void setLatlon(String latlon)
		{
			this.latlon = latlon;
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
		
		public long getRequestTime()
		{
			return requestTime;
		}
		
		public void setRequestTime(long requestTime)
		{
			this.requestTime = requestTime;
		}
		
		public int getD()
		{
			return d;
		}
		
		public void setD(int d)
		{
			this.d = d;
		}
		
		protected GetNearByFeedsRequest()
		{
		}
		
		/**
		 * getNearByFeed 请求构造Builder
		 */
		public static class Builder
		{
			GetNearByFeedsRequest	request	= new GetNearByFeedsRequest();
			
			/**
			 * 使用动态坐标构造请求
			 * @param longitude
			 * @param latitude
			 */
			public Builder(long longitude, long latitude, int d)
			{
				// Arguments come longitude first but are stored latitude first; each goes to its
				// own field by name.
				this.request.gpsLat = latitude;
				this.request.gpsLon = longitude;
				this.request.d = d;
			}
			
			/**
			 * 使用静态坐标构造请求
			 * @param latlon
			 * @param requestTime
			 */
			public Builder(String latlon, long requestTime)
			{
				// d is not set on this path and the Builder has no setter for it, so it stays 0
				// unless setD is called on the created request.
				this.request.latlon = latlon;
				this.request.requestTime = requestTime;
			}
			
			/**
			 * 使用pid构造请求
			 * @param pid
			 */
			public Builder(String pid)
			{
				this.request.pid = pid;
			}
			
			/**
			 * 设置城市uri坐标参数
			 * @param ubb
			 * @return
			 */
			public Builder setUbb(int ubb)
			{
				this.request.ubb = ubb;
				return this;
			}
			
			/*
			 * 设置请求页数
			 */
			public Builder setPage(int page)
			{
				if (page < 1)
				{
					page = 1;
				}
				this.request.page = page;
				return this;
			}
			
			/**
			 * 设置分页大小
			 * @param pageLimit
			 * @return
			 */
			public Builder setPageLimit(int pageLimit)
			{
				// A page size below 1 becomes 10, the default, not 1 as in setPage and setRadius:
				// 0 or -5 both end up as 10.
				if (pageLimit < 1)
				{
					pageLimit = 10;
				}
				this.request.pageSize = pageLimit;
				return this;
			}
			
			/**
			 * 设置获取半径
			 * @param radius
			 * @return
			 */
			public Builder setRadius(int radius)
			{
				// Any radius below 1 is raised to 1; for example 0 becomes 1 and 5 stays 5.
				if (radius < 1)
				{
					radius = 1;
				}
				this.request.radius = radius;
				return this;
			}
			
			/**
			 * 获取getNearBy 请求对象
			 * @return
			 */
			public GetNearByFeedsRequest create()
			{
				return this.request;
			}
		}
	}
