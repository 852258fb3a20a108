/*
 * Describes an lbs.locate call whose values are all optional: a latlon string, cl, GPS coordinates
 * and p_zip. It is marked as needing no session key. The Builder takes no arguments, sets these
 * values through chainable setters, and create returns its single instance.
 */
package com.meltavex.mobile.rmsdk.lbs;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * LocateRequest
 */
@RestMethodName("lbs.locate")
@NoSessionKey
public class LocateRequest extends RequestBase<LocateResponse> {
	private static final String METHOD = "lbs.locate";
	
	/**
	 * json string.
	 */
	@OptionalParam("latlon")
	private String latlon;
	
	
	@OptionalParam("cl")
	private int cl;
	
	
	/**
	 * No Builder method sets address_desc or language, so requests built here always carry -1 for
	 * both.
	 */
	@OptionalParam("address_desc")
	private int address_desc = -1;
	
	@OptionalParam("language")
	private int language = -1;
	
	/**
	 * Gps Latitude
	 */
	@OptionalParam("gpsLatitude")
	private long gpsLatitude = 255000000;
	
	
	/**
	 * Both GPS values keep their initializer value unless setGPSLatitude or setGPSLongitude is
	 * called.
	 */
	@OptionalParam("gpsLongitude")
	private long gpsLongitude = 255000000;

	@OptionalParam("p_zip")
	private int pZip;
	
	private LocateRequest() {
		
	}
	
	public static class Builder {
		LocateRequest request = new LocateRequest();
		
		public Builder setLatLon(String str) {
			request.latlon = str;
			return this;
		}
		
		public Builder setGPSLongitude(long gpsLongitude) {
			request.gpsLongitude = gpsLongitude;
			return this;
		}
		public Builder setCl(int cl){
			request.cl = cl;
			return this;
		}
		public Builder setGPSLatitude(long gpsLatitude) {
			request.gpsLatitude = gpsLatitude;
			return this;
		}
		public Builder setPZip(int pZip) {
			request.pZip = pZip;
			return this;
		}
		
		public LocateRequest create() {
			return request;
		}
	}
}
