/*
 * Describes the place.addEvaluation call for posting an evaluation of a place. Builder requires
 * the place id, a request timestamp and the content, then optional setters chain GPS coordinates,
 * a custom latlon string, privacy and the name, address and type of a new poi before create()
 * returns the single request it has been filling. The poi fields are written only through the
 * Builder; the request itself has getters and setters for the coordinate, latlon and privacy
 * fields alone.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 添加点评
 *
 *
 */
@RestMethodName("place.addEvaluation")
public class AddEvaluationRequest extends RequestBase<AddEvaluationResponse> {
	/**
	 * 必须参数
	 * 地点 ID
	 */
	@RequiredParam("pid")
	private String pid;
	
	/**
	 * 请求接口的时间戳
	 */
	@RequiredParam("request_time")
	private long requestTime;
	
	/**
	 * 必须参数
	 * 点评内容
	 */
	@RequiredParam("content")
	private String content;
	
	/**
	 * 可选参数
	 * 格式为 39912345
	 */
	@OptionalParam("lat_gps")
	private long gpsLat;
	
	/**
	 * 可选参数
	 * 116工930500
	 */
	@OptionalParam("lon_gps")
	private long gpsLon;
	
	/**
	 * 可选参数
	 * 用于像百度地图使用用户自定义的经纬度。左下+“,”+右上，左下经过、纬度度为：3991 2345，116 30 50，右上经过、纬度度为：3991 2345，116 30 50
	 */
	@OptionalParam("latlon")
	private String latlon;
	
	/**
	 * 是否同步到人人主页，建议传 1
	 */
	@OptionalParam("privacy")
	private int privacy;
	
	/**
	 * 新的 poi 名称
	 */
	@OptionalParam("poi_name")
	private String poiName;
	
	/**
	 * 新的 poi 地址
	 */
	@OptionalParam("poi_address")
	private String poiAddress;
	
	/**
	 * 新的 poi 类型
	 */
	@OptionalParam("poi_type")
	private String poiType;

	public String getPid() {
		return pid;
	}
	
	public long getRequestTime() {
		return requestTime;
	}

	public String getContent() {
		return content;
	}

	public long getGpsLat() {
		return gpsLat;
	}

	public void setGpsLat(long gpsLat) {
		this.gpsLat = gpsLat;
	}

	public long getGpsLon() {
		return gpsLon;
	}

	public void setGpsLon(long gpsLon) {
		this.gpsLon = gpsLon;
	}

	public String getLatlon() {
		return latlon;
	}

	public void setLatlon(String latlon) {
		this.latlon = latlon;
	}

	public int getPrivacy() {
		return privacy;
	}

	public void setPrivacy(int privacy) {
		this.privacy = privacy;
	}
	
	/**
	 * Protected so instances come from Builder; until set, the longs and privacy are 0 and the
	 * strings are null.
	 */
	protected AddEvaluationRequest()
	{
		//default constructor
	}
	
	/**
	 * {@link AddEvaluationRequest} 请求实例构造器
	 * 
	 */
	public static class Builder
	{
		/**
		 * Created along with the Builder and returned unchanged by create(), so calling create()
		 * twice gives the same object.
		 */
		AddEvaluationRequest request = new AddEvaluationRequest();
		
		/**
		 * 必需构造参数
		 * 
		 * @param pid 地点 ID
		 * @param requestTime 请求接口的时间戳
		 * @param content 点评内容
		 */
		public Builder(String pid,long requestTime,String content)
		{
			// requestTime is stored as passed; the Builder neither fills in the current time nor
			// checks its inputs, so a null pid or content is kept.
			request.pid = pid;
			request.requestTime = requestTime;
			request.content = content;
		}
		
		/**
		 * Longitude comes first and latitude second, the reverse of the field declarations, so
		 * swapping the arguments silently stores each value in the other field.
		 */
		public Builder setLongitudeLatitude(long longitude, long latitude)
		{
			request.gpsLon = longitude;
			request.gpsLat = latitude;
			
			return this;
		}
		
		public Builder setLatLon(String latlon)
		{
			request.latlon = latlon;
			
			return this;
		}
		
		public Builder setPrivacy(int privacy)
		{
			request.privacy = privacy;
			
			return this;
		}
		
		public Builder setPoiName(String poiName)
		{
			request.poiName = poiName;
			
			return this;
		}
		
		public Builder setPoiAddress(String poiAddress)
		{
			request.poiAddress = poiAddress;
			
			return this;
		}
		
		public Builder setPoiType(String poiType)
		{
			request.poiType = poiType;
			
			return this;
		}
		
		/**
		 * 创建 {@link AddEvaluationRequest} 请求实例
		 * 
		 * @return {@link AddEvaluationRequest} 请求实例
		 */
		public AddEvaluationRequest create()
		{	
			return request;
		}
	}

}
