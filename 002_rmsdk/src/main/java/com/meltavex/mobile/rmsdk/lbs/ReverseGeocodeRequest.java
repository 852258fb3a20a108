/*
 * Carries the longitude and latitude for a reverse geocode call. Instances can only be made
 * through Builder, which fills both fields and returns the request.
 */
package com.meltavex.mobile.rmsdk.lbs;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("lbs.reverseGeoCode")
@NoSessionKey
public class ReverseGeocodeRequest extends
		RequestBase<ReverseGeocodeResponse> {

	@RequiredParam(value = "longitude")
	private long longitude;
	@RequiredParam(value = "latitude")
	private long latitude;

	private ReverseGeocodeRequest() {
		
	}
	public static class Builder {
		ReverseGeocodeRequest request=new ReverseGeocodeRequest();
		public Builder(long longitude, long latitude) {
			request.latitude=latitude;
			request.longitude=longitude;
		}
		/**
		 * Returns the same instance on every call, so a second create shares state with the first,
		 * and no values are checked.
		 */
		public ReverseGeocodeRequest create(){
			return this.request;
		}
	}
		
}
