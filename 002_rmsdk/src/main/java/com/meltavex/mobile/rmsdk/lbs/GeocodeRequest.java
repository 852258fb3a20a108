/*
 * Describes an lbs.geoCode call that takes a keyword and a city, both required, and is marked as
 * needing no session key. The Builder is the only way to get an instance.
 */
package com.meltavex.mobile.rmsdk.lbs;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * GeocodeRequest
 */
@RestMethodName("lbs.geoCode")
@NoSessionKey
public class GeocodeRequest extends RequestBase<GeocodeResponse> {
	/**
	 * city
	 */
	@RequiredParam("city")
	private String city;
	
	/**
	 * keyWord
	 */
	@RequiredParam("keyWord")
	private String keyWord;
	
	
	private GeocodeRequest(){
		
	}
	
	public static class Builder{
		GeocodeRequest request = null;
		
		public Builder(String keyWord,String city){
            // strip a trailing "市" (city) suffix
            if(city!= null && city.endsWith("\u5e02")){
                city = city.substring(0, city.length() - 1);
            }
			// The suffix is stripped before the request exists, so the stored city never ends with
			// it. A null city skips the check and is stored as null.
			request = new GeocodeRequest();
			request.city = city;
			request.keyWord = keyWord;
		}
		
		public GeocodeRequest create(){
			return request;
		}
	}
}
