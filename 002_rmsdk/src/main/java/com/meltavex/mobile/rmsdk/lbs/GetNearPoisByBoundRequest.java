/*
 * Describes an lbs.getNearPoisByBound call for points of interest inside a rectangle given by its
 * upper-left and lower-right corners, with optional keyword, paging, map size and zoom. It is
 * marked as needing no session key. The Builder takes the four corner values in its constructor
 * and returns its single instance from create.
 */
package com.meltavex.mobile.rmsdk.lbs;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * GetNearPoisByBoundRequest
 */
@RestMethodName("lbs.getNearPoisByBound")
@NoSessionKey
public class GetNearPoisByBoundRequest extends RequestBase<GetNearPoisByBoundResponse> {
	/**
	 * longitudeLeftUp
	 */
	@RequiredParam("longitudeLeftUp")
	private long longitudeLeftUp;
	
	/**
	 * latitudeLeftUp
	 */
	@RequiredParam("latitudeLeftUp")
	private long latitudeLeftUp;
	
	
	/**
	 * longitudeRightDown
	 */
	@RequiredParam("longitudeRightDown")
	private long longitudeRightDown;
	
	/**
	 * latitudeRightDown
	 */
	@RequiredParam("latitudeRightDown")
	private long latitudeRightDown;
	
	
	/**
	 * keyWord
	 */
	@OptionalParam("keyWord")
	private String keyWord;
	
	/**
	 * pageNo
	 */
	@OptionalParam("pageNo")
	private int pageNo;
	
	
	/**
	 * pageLimit
	 */
	@OptionalParam("pageLimit")
	private int pageLimit;
	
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
	 * Paging defaults are set here, while the 300 by 300 map size and zoom 5 come from the field
	 * initializers. A request that is never configured therefore asks for page 1 with a limit of
	 * 10.
	 */
	private GetNearPoisByBoundRequest() {
		this.pageNo = 1;
		this.pageLimit = 10;
	}
	
	public static class Builder {
		GetNearPoisByBoundRequest request = new GetNearPoisByBoundRequest();
		
		/**
		 * Arguments come longitude first for each corner, as (lonLeftUp, latLeftUp, lonRightDown,
		 * latRightDown); the assignments below match by name, not by argument order.
		 */
		public Builder(long longitudeLeftUp, long latitudeLeftUp, long longitudeRightDown, long latitudeRightDown) {
			request.latitudeLeftUp = latitudeLeftUp;
			request.latitudeRightDown = latitudeRightDown;
			request.longitudeLeftUp = longitudeLeftUp;
			request.longitudeRightDown = longitudeRightDown;
		}
		
		public Builder setKeyWord(String keyWord ) {
			request.keyWord = keyWord;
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
		
		/**
		 * @param pageLimit max number of poi returned.
		 * @return
		 */
		public Builder setPageLimit(int pageLimit) {
			request.pageLimit = pageLimit;
			return this;
		}
		
		/**
		 * @param pageNo >0
		 * @return
		 */
		public Builder setPageNo(int pageNo) {
			// Page numbers below 1 are raised to 1. setPageLimit, width, height and zoom, by
			// contrast, store any value, including 0 or negatives.
			if(pageNo<1) {
				pageNo = 1;
			}
			request.pageNo = pageNo;
			return this;
		}
		
		public GetNearPoisByBoundRequest create() {
			return request;
		}
		
	}
}
