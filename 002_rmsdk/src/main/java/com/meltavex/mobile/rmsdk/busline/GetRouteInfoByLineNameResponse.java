/*
 * Holds the reply for a route lookup by line name: id, keyword and city, a single line record
 * rather than an array, and a map record, each bound to a JSON key by @JsonProperty. The
 * constructor sets every field except mapInfo, which stays null until setMapInfo is called.
 */
package com.meltavex.mobile.rmsdk.busline;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class GetRouteInfoByLineNameResponse extends ResponseBase {

	@JsonProperty("id")
	private int id;

	@JsonProperty("keyword")
	private String keyword;

	@JsonProperty("city")
	private String city;

	@JsonProperty("bus_line")
	private BusLineDetailInfoResponse busLine;

	@JsonProperty("map_info")
	private BusMapInfoResponse mapInfo;

	/**
	 * busLine is stored as passed, so a null argument leaves getBusLine returning null.
	 */
	public GetRouteInfoByLineNameResponse(int id, String keyword, String city,
			BusLineDetailInfoResponse busLine) {
		super();
		this.id = id;
		this.keyword = keyword;
		this.city = city;
		this.busLine = busLine;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public BusLineDetailInfoResponse getBusLine() {
		return busLine;
	}

	public void setBusLine(BusLineDetailInfoResponse busLine) {
		this.busLine = busLine;
	}

	public BusMapInfoResponse getMapInfo() {
		return mapInfo;
	}

	public void setMapInfo(BusMapInfoResponse mapInfo) {
		this.mapInfo = mapInfo;
	}

}
