/*
 * Describes one recommended transfer plan in a bus response: price, time, distance and route text
 * as strings, plus arrays of walk segments and points of interest. JsonProperty binds each field
 * to its response key. The constructor sets the thirteen scalar fields; walkList and busPoiList
 * stay null until their setters are called.
 */
package com.meltavex.mobile.rmsdk.busline;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 公交服务，最佳线路列表推荐数据结构描述
 *
 */
public class BusTransferDetailInfoResponse extends ResponseBase{
	
	/** 换乘方案id */
	@JsonProperty("id")
	private int id;
	
	/** 公交价格 */
	@JsonProperty("bus_rate")
	private String busRate;
	
	/** 用时 */
	@JsonProperty("time")
	private String time;
	
	/** 是否为夜班 */
	@JsonProperty("is_night")
	private String isNight;
	
	/** 距离  */
	@JsonProperty("distance")
	private String distance;
	
	/** 出租车费用 */
	@JsonProperty("texi_cost")
	private String texiCost;
	
	/** 其他 */
	@JsonProperty("detail")
	private String detail;
	
	/** 公交路线 */
	@JsonProperty("line")
	private String line;
	
	/** 最佳线路列表路由 */
	@JsonProperty("mem_id")
	private String memId;

	/** 路线信息*/
	@JsonProperty("walk")
	private BusWalkRouteResponse[] walkList;
	
	/** 车辆类别*/
	@JsonProperty("vehicle")
	private String vehicle;
	
	/** 途径站点*/
	@JsonProperty("station")
	private String station;
	
	/** 路线POI*/
	@JsonProperty("poi")
	private BusPoiInfoResponse[] busPoiList;
	
	/** 地图中心点*/
	@JsonProperty("route_center")
	private String routeCenter;
	
	/** 地图Zoom值*/
	@JsonProperty("route_zoom")
	private String routeZoom;
	

	/**
	 * Parameters follow field order with the two arrays left out, and each value is stored as
	 * given.
	 */
	public BusTransferDetailInfoResponse(int id, String busRate, String time,
			String isNight, String distance, String texiCost, String detail,
			String line, String memId, String vehicle,
			String station, String routeCenter, String routeZoom) {
		// Runs the ResponseBase no-argument constructor first.
		super();
		this.id = id;
		this.busRate = busRate;
		this.time = time;
		this.isNight = isNight;
		this.distance = distance;
		this.texiCost = texiCost;
		this.detail = detail;
		this.line = line;
		this.memId = memId;
		this.vehicle = vehicle;
		this.station = station;
		this.routeCenter = routeCenter;
		this.routeZoom = routeZoom;
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public String getBusRate() {
		return busRate;
	}


	public void setBusRate(String busRate) {
		this.busRate = busRate;
	}


	public String getTime() {
		return time;
	}


	public void setTime(String time) {
		this.time = time;
	}


	/**
	 * The night flag is a String, not a boolean, so callers have to read it as text.
	 */
	public String getIsNight() {
		return isNight;
	}


	public void setIsNight(String isNight) {
		this.isNight = isNight;
	}


	public String getDistance() {
		return distance;
	}


	public void setDistance(String distance) {
		this.distance = distance;
	}


	/**
	 * The taxi cost is a String like the other amounts; no numeric conversion happens here.
	 */
	public String getTexiCost() {
		return texiCost;
	}


	public void setTexiCost(String texiCost) {
		this.texiCost = texiCost;
	}


	public String getDetail() {
		return detail;
	}


	public void setDetail(String detail) {
		this.detail = detail;
	}


	public String getLine() {
		return line;
	}


	public void setLine(String line) {
		this.line = line;
	}


	public String getMemId() {
		return memId;
	}


	public void setMemId(String memId) {
		this.memId = memId;
	}


	/**
	 * Null unless setWalkList has run; the stored array itself is returned, so writing to its
	 * elements changes this object.
	 */
	public BusWalkRouteResponse[] getWalkList() {
		return walkList;
	}


	/**
	 * Keeps the caller's array reference rather than a copy.
	 */
	public void setWalkList(BusWalkRouteResponse[] walkList) {
		this.walkList = walkList;
	}


	public String getVehicle() {
		return vehicle;
	}


	public void setVehicle(String vehicle) {
		this.vehicle = vehicle;
	}


	public String getStation() {
		return station;
	}


	public void setStation(String station) {
		this.station = station;
	}


	/**
	 * Like walkList: null until set, and the stored array is returned directly.
	 */
	public BusPoiInfoResponse[] getBusPoiList() {
		return busPoiList;
	}


	public void setBusPoiList(BusPoiInfoResponse[] busPoiList) {
		this.busPoiList = busPoiList;
	}


	/**
	 * The map centre and zoom are both strings; turning them into coordinates or a zoom level is
	 * left to the caller.
	 */
	public String getRouteCenter() {
		return routeCenter;
	}


	public void setRouteCenter(String routeCenter) {
		this.routeCenter = routeCenter;
	}


	public String getRouteZoom() {
		return routeZoom;
	}


	public void setRouteZoom(String routeZoom) {
		this.routeZoom = routeZoom;
	}
}
