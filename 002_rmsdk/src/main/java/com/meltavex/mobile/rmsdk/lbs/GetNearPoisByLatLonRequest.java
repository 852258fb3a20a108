/*
 * Describes an lbs.getNearPoisByLatLon call that searches around one longitude/latitude point,
 * with optional keyword, search range, paging, map size and zoom. It is marked as needing no
 * session key. The Builder fixes the point in its constructor, offers chainable setters for the
 * rest and returns its single instance from create.
 */
package com.meltavex.mobile.rmsdk.lbs;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * Get near Pois by location request class.
 * 根据当前的经纬度，以及搜索的范围获取搜索结果。
 *
 */
@RestMethodName("lbs.getNearPoisByLatLon")
@NoSessionKey
public class GetNearPoisByLatLonRequest extends RequestBase<GetNearPoisByLatLonResponse>{
	/**
	 * longitude
	 */
	@RequiredParam("longitude")
	private long longitude;
	
	/**
	 * latitude
	 */
	@RequiredParam("latitude")
	private long latitude;
	
	
	/**
	 * keyWord
	 */
	@OptionalParam("keyWord")
	private String keyWord;
	
	/**
	 * map height
	 */
	@OptionalParam("height")
	private int height = 300;
	
	/**
	 * map width
	 */
	@OptionalParam("width")
	private int width  = 300;
	
	/**
	 * map zoom
	 */
	@OptionalParam("zoom")
	private int zoom = 5;
	
	
	/**
	 * search range, 单位KM,默认1km
	 */
	@OptionalParam("searchRangeKM")
	private int searchRangeKM;
	
	/**
	 * pageNo >0
	 */
	@OptionalParam("pageNo")
	private int pageNo = 1;
	
	/**
	 * >0
	 */
	@OptionalParam("pageLimit")
	private int pageLimit = 10;

	/**
	 * The range default is set here, while the paging and map defaults come from field
	 * initializers. An untouched request therefore asks for page 1, 10 results and a 300 by 300
	 * map at zoom 5.
	 */
	private GetNearPoisByLatLonRequest() {
		searchRangeKM = 1;
	}
	
	public static class Builder {
		GetNearPoisByLatLonRequest request = new GetNearPoisByLatLonRequest();
		
		/**
		 * Longitude is the first argument, even though latitude is assigned first.
		 */
		public Builder(long longitude, long latitude) {
			request.latitude = latitude;
			request.longitude = longitude;
		}
		
		public Builder setKeyWord(String keyWord ) {
			request.keyWord = keyWord;
			return this;
		}
		
		
		/**
		 * @param range search range in km
		 * @return
		 */
		public Builder setSearchRangeKM(int range) {
			// No range check is made, so 0 or a negative range is stored as given.
			request.searchRangeKM = range;
			return this;
		}
		
		
		/**
		 * @param pageNo
		 * @return
		 */
		public Builder setPageNo(int pageNo) {
			// Only pageNo is corrected, e.g. setPageNo(0) stores 1; pageLimit, width, height and
			// zoom are stored unchecked.
			if(pageNo<1) {
				pageNo = 1;
			}
			request.pageNo = pageNo;
			return this;
		}
		
		
		/**
		 * @param pageLimit max number of poi returned.
		 * @return
		 */
		public Builder setPageLimit(int pageLimit) {
			request.pageLimit = pageLimit;
			return this;
		}
		
		
		public Builder setWidth(int width) {
			request.width = width;
			return this;
		}
		public Builder setHeight(int height) {
			request.height = height;
			return this;
		}
		public Builder setZoom(int zoom) {
			request.zoom = zoom;
			return this;
		}
		
		public GetNearPoisByLatLonRequest create() {
			return request;
		}
		
	}
}
