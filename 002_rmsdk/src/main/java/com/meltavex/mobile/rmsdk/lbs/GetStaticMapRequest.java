/*
 * Describes an lbs.getStaticMap call for a map image around a longitude/latitude point, with
 * optional point name, size, zoom, a latlon string and a p_zip value. It is marked as needing no
 * session key. Unlike the other lbs builders, this Builder takes no constructor arguments, so
 * every value, the coordinates included, is set through chainable setters.
 */
package com.meltavex.mobile.rmsdk.lbs;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * GetStaticMapRequest
 */
@RestMethodName("lbs.getStaticMap")
@NoSessionKey
public class GetStaticMapRequest extends RequestBase<GetStaticMapResponse>{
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
	 * point name
	 */
	@OptionalParam("pointName")
	private String pointName;
	
	/**
	 * map width
	 */
	@OptionalParam("width")
	private int width = 300;
	
	/**
	 * map height
	 */
	@OptionalParam("height")
	private int height  = 300;
	
	
	/**
	 * map zoom
	 */
	@OptionalParam("zoom")
	private int zoom = 5;
	
	
	@OptionalParam("latlon")
	private String latlon;
	
	@OptionalParam("p_zip")
	private int pZip;
	
	/**
	 * Coordinates start at 0 and the point name at a non-null value, so a request built without
	 * setLatitude or setLongitude still has values for both required fields.
	 */
	private GetStaticMapRequest() {
		pointName = "";
		longitude = 0;
		latitude = 0;
	}
	
	public static class Builder {
		GetStaticMapRequest request = new GetStaticMapRequest();
		
		public Builder setLatitude(long latitude) {
			request.latitude = latitude;
			return this;
		}
		
		public Builder setLongitude(long longitude) {
			request.longitude = longitude;
			return this;
		}
		

		/**
		 * Stores the given string as the latlon parameter; this is the only setter for that field.
		 */
		public Builder setStationWifiInfo(String json) {
			request.latlon = json;
			return this;
		}
		
		public Builder setPointName(String pointName) {
			request.pointName = pointName;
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
		public Builder setPZip(int pZip) {
			request.pZip = pZip;
			return this;
		}
		public GetStaticMapRequest create() {
			return request;
		}
		
	}
}
