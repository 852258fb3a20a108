package com.meltavex.mobile.rmsdk.placeprivate;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("place.addPoi")
public class AddPoiRequest extends RequestBase<AddPoiResponse>{

	@RequiredParam("request_time")
	private long requestTime;
	
	@RequiredParam("name")
	private String name;
	
	@OptionalParam("address")
	private String address;
	
	@OptionalParam("type")
	private String type;
	
	@OptionalParam("lat_gps")
	private long gpsLatitude;
	
	@OptionalParam("lon_gps")
	private long gpsLongitude;
	
	@OptionalParam("latlon")
	private String latlon;
	
	@OptionalParam("d")
	private int d;

	protected AddPoiRequest() {
	}
	
	/**
	 * 构建一个AddPoiRequest类，该类的实例用于添加地点标记
	 */
	public static class Builder{
		AddPoiRequest request = new AddPoiRequest();
		/**
		 * 必填参数
		 * @param requestTime  请求时间
		 * @param name 地点名称
		 * @param longitude GPS经度
		 * @param latitude  GPS纬度
		 */
		public Builder(long requestTime, String name, long longitude, long latitude) {
			// Longitude comes before latitude in this constructor's arguments; both are long, so
			// swapping them at the call site still compiles.
			request.requestTime = requestTime;
			request.name = name;
			request.gpsLongitude = longitude;
			request.gpsLatitude = latitude;
		}
		
		/**
		 * 必填参数
		 * @param requestTime  请求时间
		 * @param name 地点名称
		 * @param latlon 经纬度串
		 */
		public Builder(long requestTime, String name, String latlon) {
			// This form sets latlon and leaves lat_gps and lon_gps at 0; the other form leaves
			// latlon null.
			request.requestTime = requestTime;
			request.name = name;
			request.latlon = latlon;
		}
		
		/**
		 * 添加地点标记参数
		 * @param address 地点地址
		 */
		public Builder setAddress(String address) {
			request.address = address;
			return this;
		}
		
		/**
		 * 添加地点标记参数
		 * @param type 地点分类
		 */
		public Builder setType(String type) {
			request.type = type;
			return this;
		}
		
		/**
		 * 添加地点标记参数
		 * @param d 移动标记，默认值为0
		 */
		public Builder setD(int d) {
			request.d = d;
			return this;
		}
		
		/**
		 * @return AddPoiRequest实例
		 */
		public AddPoiRequest create() {
			// Returns the one instance this Builder holds, so calling create twice yields the same
			// object and later setter calls change it.
			return request;
		}
	}
	
}
