/*
 * Describes a call to the busline.getTransferInfoByLatlon method, typed through RequestBase to
 * expect a GetTransferInfoByLatlonResponse. City and the origin and destination coordinates carry
 * @RequiredParam names, and sort carries @OptionalParam. The constructor is protected, so code
 * outside this package builds requests through Builder. Builder takes the five required values up
 * front and lets sort be added before create.
 */
package com.meltavex.mobile.rmsdk.busline;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName(value = "busline.getTransferInfoByLatlon")
public class GetTransferInfoByLatlonRequest extends
		RequestBase<GetTransferInfoByLatlonResponse> {

	@RequiredParam("city")
	private String city;

	@RequiredParam("orig_lon")
	private float origLon;

	@RequiredParam("orig_lat")
	private float origLat;

	@RequiredParam("dest_lon")
	private float destLon;

	@RequiredParam("dest_lat")
	private float destLat;

	@OptionalParam("sort")
	private String sort;

	/**
	 * Each point takes longitude before latitude, and all four are float, so swapped arguments
	 * still compile.
	 */
	protected GetTransferInfoByLatlonRequest(String city, float origLon,
			float origLat, float destLon, float destLat) {
		super();
		this.city = city;
		this.origLat = origLat;
		this.origLon = origLon;
		this.destLon = destLon;
		this.destLat = destLat;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public float getOrigLon() {
		return origLon;
	}

	public void setOrigLon(float origLon) {
		this.origLon = origLon;
	}

	public float getOrigLat() {
		return origLat;
	}

	public void setOrigLat(float origLat) {
		this.origLat = origLat;
	}

	public float getDestLon() {
		return destLon;
	}

	public void setDestLon(float destLon) {
		this.destLon = destLon;
	}

	public float getDestLat() {
		return destLat;
	}

	public void setDestLat(float destLat) {
		this.destLat = destLat;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public static class Builder {
		private GetTransferInfoByLatlonRequest request;

		public Builder(String city, float origLon, float origLat, float destLon,
				float destLat) {
			request = new GetTransferInfoByLatlonRequest(city, origLon,
					origLat, destLon, destLat);
		}

		/**
		 * Sets sort and returns the builder for chaining; if it is never called, sort stays null.
		 */
		public Builder getSort(String sort) {
			request.setSort(sort);
			return this;
		}

		/**
		 * Returns the same instance on every call, so builder calls made after create still change
		 * that request.
		 */
		public GetTransferInfoByLatlonRequest create() {
			return request;
		}
	}

}
