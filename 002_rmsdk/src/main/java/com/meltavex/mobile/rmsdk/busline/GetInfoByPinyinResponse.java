/*
 * Holds the result of a bus search by pinyin: the query fields id, keyword, type and city, plus
 * arrays of matching lines, stations and stops and a single map-info object. JsonProperty links
 * each field to its response key. The constructor sets just the four query fields, leaving the
 * three arrays and mapInfo null until their setters run.
 */
package com.meltavex.mobile.rmsdk.busline;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 根据拼音信息
 * 
 *
 */
public class GetInfoByPinyinResponse extends ResponseBase{
	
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
	 * The values are stored exactly as passed; a type other than the documented one is accepted as
	 * well.
	 */
	public GetInfoByPinyinResponse(int id, String keyword, String type,String city) {
		// Runs the ResponseBase no-argument constructor first.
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
	 * Null unless setStopList has run, so test for null before reading its length.
	 */
	public SmallCityForBusStopInfoResponse[] getStopList() {
		return stopList;
	}

	/**
	 * Keeps the array reference passed in rather than copying it.
	 */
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
