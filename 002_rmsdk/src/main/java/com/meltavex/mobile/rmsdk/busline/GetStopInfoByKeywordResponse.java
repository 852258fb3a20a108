/*
 * Holds the reply for a stop search by keyword, with the same shape as the random-stop reply by
 * city: id, keyword, type and city, arrays of line, station and stop records, and a map record,
 * each named for JSON by @JsonProperty. Only the four scalar fields are set by the constructor.
 */
package com.meltavex.mobile.rmsdk.busline;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class GetStopInfoByKeywordResponse extends ResponseBase {

	@JsonProperty("id")
	private int id;

	@JsonProperty("keyword")
	private String keyword;

	@JsonProperty("type")
	private String type;

	@JsonProperty("city")
	private String city;

	/**
	 * busLineList, stationList and stopList are not set by the constructor and stay null until
	 * their setters run, so a missing list reads as null rather than as an empty array.
	 */
	@JsonProperty("busline_list")
	private BusLineDetailInfoResponse[] busLineList;

	@JsonProperty("stations_list")
	private StationContainsRouteInfoResponse[] stationList;

	@JsonProperty("stops")
	private SmallCityForBusStopInfoResponse[] stopList;

	@JsonProperty("map_info")
	private BusMapInfoResponse mapInfo;

	public GetStopInfoByKeywordResponse(int id, String keyword, String type,
			String city) {
		super();
		this.id = id;
		this.keyword = keyword;
		this.type = type;
		this.city = city;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public BusLineDetailInfoResponse[] getBusLineList() {
		return busLineList;
	}

	public void setBusLineList(BusLineDetailInfoResponse[] busLineList) {
		this.busLineList = busLineList;
	}

	public StationContainsRouteInfoResponse[] getStationList() {
		return stationList;
	}

	public void setStationList(StationContainsRouteInfoResponse[] stationList) {
		this.stationList = stationList;
	}

	/**
	 * Hands back the stored array reference, so edits to its elements show through this object.
	 */
	public SmallCityForBusStopInfoResponse[] getStopList() {
		return stopList;
	}

	public void setStopList(SmallCityForBusStopInfoResponse[] stopList) {
		this.stopList = stopList;
	}

	public BusMapInfoResponse getMapInfo() {
		return mapInfo;
	}

	public void setMapInfo(BusMapInfoResponse mapInfo) {
		this.mapInfo = mapInfo;
	}

}
