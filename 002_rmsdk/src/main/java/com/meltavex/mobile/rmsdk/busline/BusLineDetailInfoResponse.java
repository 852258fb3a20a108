/*
 * Carries the detail of one bus line as read from a response: names and stations as strings, plus
 * nested objects for the line information, its station list and the opposite direction.
 * JsonProperty binds each field to a response key, and for the nested objects the keys differ from
 * the Java names (information, stations_list, opposite_information). The constructor fills only
 * the thirteen scalar fields; busInformation, stationList and oppositeBusInfo stay null until
 * their setters run.
 */
package com.meltavex.mobile.rmsdk.busline;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 
 * 公交服务，线路详情数据结构描述
 *
 */

public class BusLineDetailInfoResponse extends ResponseBase{
	
	/** 线路id */
	@JsonProperty("id")
	private int id;

	/** 线路名称 */
	@JsonProperty("name")
	private String name;

	/** 起点站 */
	@JsonProperty("start_station")
	private String startStation;

	/** 当前站点 */
	@JsonProperty("now_station")
	private String nowStation;

	/** 终点站 */
	@JsonProperty("end_station")
	private String endStation;

	/** 线路信息 */
	@JsonProperty("information")
	private BusDetailInfoResponse busInformation;

	/** 线路站点列表 */
	@JsonProperty("stations_list")
	private StationDetailInforResponse stationList;

	/** 反向线路名称 */
	@JsonProperty("opposite_name")
	private String oppositeName;

	/** 反向线路起点站 */
	@JsonProperty("opposite_start_station")
	private String oppositeStartStation;

	/** 反向线路终点站 */
	@JsonProperty("opposite_end_station")
	private String oppositeEndStation;

	/** 线路长度 */
	@JsonProperty("total_distance")
	private String totalDistance;

	/** 线路坐标序列 */
	@JsonProperty("line_latlon")
	private String lineLatlon;

	/** 停靠点坐标序列 */
	@JsonProperty("stop_latlon")
	private String stopLatlon;

	
	/** 反向线路 */
	@JsonProperty("opposite_information")
	private BusDetailInfoResponse oppositeBusInfo;
	
	/** 线路的其他名称 */
	@JsonProperty("common_name")
	private String commonName;
	
	/** 线路名称的拼音 */
	@JsonProperty("pinyin_name")
	private String pinyinName;

	
	/**
	 * Takes the scalar values in field order, skipping the three nested objects; each argument is
	 * stored as given, so a null string stays null.
	 */
	public BusLineDetailInfoResponse(int id, String name,
			String startStation, String nowStation, String endStation,
			String oppositeName, String oppositeStartStation,
			String oppositeEndStation, String totalDistance,
			String lineLatlon, String stopLatlon, String commonName,
			String pinyinName) {
		// Runs the ResponseBase no-argument constructor before any field here is assigned.
		super();
		this.id = id;
		this.name = name;
		this.startStation = startStation;
		this.nowStation = nowStation;
		this.endStation = endStation;
		this.oppositeName = oppositeName;
		this.oppositeStartStation = oppositeStartStation;
		this.oppositeEndStation = oppositeEndStation;
		this.totalDistance = totalDistance;
		this.lineLatlon = lineLatlon;
		this.stopLatlon = stopLatlon;
		this.commonName = commonName;
		this.pinyinName = pinyinName;
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getStartStation() {
		return startStation;
	}


	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}


	public String getNowStation() {
		return nowStation;
	}


	public void setNowStation(String nowStation) {
		this.nowStation = nowStation;
	}


	public String getEndStation() {
		return endStation;
	}


	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}


	/**
	 * Null when the object came from the constructor and setBusInformation was never called.
	 */
	public BusDetailInfoResponse getBusInformation() {
		return busInformation;
	}


	public void setBusInformation(BusDetailInfoResponse busInformation) {
		this.busInformation = busInformation;
	}


	/**
	 * Holds a single StationDetailInforResponse, not an array, even though its key is
	 * stations_list.
	 */
	public StationDetailInforResponse getStationList() {
		return stationList;
	}


	/**
	 * Keeps the reference passed in, so the caller and this object share the same station object.
	 */
	public void setStationList(StationDetailInforResponse stationList) {
		this.stationList = stationList;
	}


	public String getOppositeName() {
		return oppositeName;
	}


	public void setOppositeName(String oppositeName) {
		this.oppositeName = oppositeName;
	}


	public String getOppositeStartStation() {
		return oppositeStartStation;
	}


	public void setOppositeStartStation(String oppositeStartStation) {
		this.oppositeStartStation = oppositeStartStation;
	}


	public String getOppositeEndStation() {
		return oppositeEndStation;
	}


	public void setOppositeEndStation(String oppositeEndStation) {
		this.oppositeEndStation = oppositeEndStation;
	}


	/**
	 * The length is kept as a String; nothing here parses it into a number or a unit.
	 */
	public String getTotalDistance() {
		return totalDistance;
	}


	public void setTotalDistance(String totalDistance) {
		this.totalDistance = totalDistance;
	}


	/**
	 * Both coordinate sequences are plain strings; splitting them into points is left to the
	 * caller.
	 */
	public String getLineLatlon() {
		return lineLatlon;
	}


	public void setLineLatlon(String lineLatlon) {
		this.lineLatlon = lineLatlon;
	}


	public String getStopLatlon() {
		return stopLatlon;
	}


	public void setStopLatlon(String stopLatlon) {
		this.stopLatlon = stopLatlon;
	}


	/**
	 * Counterpart of busInformation for the opposite direction, and likewise null until set.
	 */
	public BusDetailInfoResponse getOppositeBusInfo() {
		return oppositeBusInfo;
	}


	public void setOppositeBusInfo(BusDetailInfoResponse oppositeBusInfo) {
		this.oppositeBusInfo = oppositeBusInfo;
	}


	public String getCommonName() {
		return commonName;
	}


	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}


	public String getPinyinName() {
		return pinyinName;
	}


	public void setPinyinName(String pinyinName) {
		this.pinyinName = pinyinName;
	}
}
