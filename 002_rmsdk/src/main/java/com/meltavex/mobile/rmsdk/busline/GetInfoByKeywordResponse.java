/*
 * Holds the result of a bus search by keyword: the query fields (id, keyword, type, city) and
 * arrays of matched lines, stations and stops, plus one map-info object. JsonProperty ties each
 * field to its response key. The constructor fills only the four query fields, so the three arrays
 * and mapInfo stay null until their setters are called.
 */
package com.meltavex.mobile.rmsdk.busline;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 根据公交关键字信息 
 * 
 *
 */
public class GetInfoByKeywordResponse extends ResponseBase{
	/**
	 * 请求id
	 */
	@JsonProperty("id")
	private int id;

	/**
	 * 查询关键字
	 */
	@JsonProperty("keyword")
	private String keyword;

	/**
	 * 查询类型，固定为“busline”
	 */
	@JsonProperty("type")
	private String type;

	/**
	 * 城市名
	 */
	@JsonProperty("city")
	private String city;

	/**
	 * 匹配到的汽车线路
	 */
	@JsonProperty("busline_list")
	private BusLineDetailInfoResponse[] busLineList;

	/**
	 * 匹配到的乘车站点
	 */
	@JsonProperty("stations_list")
	private StationContainsRouteInfoResponse[] stationList;

	/**
	 * 点匹配到的乘船点
	 */
	@JsonProperty("stops")
	private SmallCityForBusStopInfoResponse[] stopList;

	/**
	 * 地图参数，最佳适合一组点显示的中心点和图表
	 */
	@JsonProperty("map_info")
	private BusMapInfoResponse mapInfo;

	/**
	 * The type is stored as passed, with no check against any fixed value.
	 */
	public GetInfoByKeywordResponse(int id, String keyword, String type,String city) {
		// Runs the ResponseBase no-argument constructor before the fields are set.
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

	/**
	 * Null unless setBusLineList has run, so test for null before reading its length.
	 */
	public BusLineDetailInfoResponse[] getBusLineList() {
		return busLineList;
	}

	/**
	 * Stores the array reference itself, not a copy.
	 */
	public void setBusLineList(BusLineDetailInfoResponse[] busLineList) {
		this.busLineList = busLineList;
	}

	public StationContainsRouteInfoResponse[] getStationList() {
		return stationList;
	}

	public void setStationList(StationContainsRouteInfoResponse[] stationList) {
		this.stationList = stationList;
	}

	public SmallCityForBusStopInfoResponse[] getStopList() {
		return stopList;
	}

	public void setStopList(SmallCityForBusStopInfoResponse[] stopList) {
		this.stopList = stopList;
	}

	/**
	 * Null until setMapInfo is called.
	 */
	public BusMapInfoResponse getMapInfo() {
		return mapInfo;
	}

	public void setMapInfo(BusMapInfoResponse mapInfo) {
		this.mapInfo = mapInfo;
	}
}
