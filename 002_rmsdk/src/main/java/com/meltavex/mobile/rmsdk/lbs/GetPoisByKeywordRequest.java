/*
 * Describes an lbs.getPoisByKeyword call that looks up points of interest by keyword within a
 * city, with optional map size, zoom and paging. It is marked as needing no session key. The
 * Builder takes the city and keyword and returns its single instance from create.
 */
package com.meltavex.mobile.rmsdk.lbs;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * GetPoisByKeywordRequest
 */
@RestMethodName("lbs.getPoisByKeyword")
@NoSessionKey
public class GetPoisByKeywordRequest extends RequestBase<GetPoisByKeywordResponse> {
	private static final String METHOD = "lbs.getPoisByKeyword";
	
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
	 * Gives both required strings a non-null starting value, which the Builder constructor then
	 * replaces with whatever it is passed, null included.
	 */
	private GetPoisByKeywordRequest() {
		keyWord = "";
		city = "";
	}
	
	public static class Builder {
		GetPoisByKeywordRequest request = new GetPoisByKeywordRequest();
		
		/**
		 * City comes first and keyword second, the reverse of the GeocodeRequest.Builder argument
		 * order.
		 */
		public Builder(String city, String keyWord) {
			request.city = city;
			request.keyWord = keyWord;
		}
		
		public Builder setHeight(int height) {
			request.height = height;
			return this;
		}
		
		public Builder setWidth(int width) {
			request.width = width;
			return this;
		}
		public Builder setZoom(int zoom) {
			request.zoom = zoom;
			return this;
		}
		
		/**
		 * @param pageNo >0
		 * @return
		 */
		public Builder setPageNo(int pageNo) {
			// A page below 1 becomes 1; the other setters store their values unchecked.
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
		
		public GetPoisByKeywordRequest create() {
			return request;
		}
		
	}
}
