/*
 * Describes the place.checkin call that checks a user in at a place id. Builder takes the pid,
 * then chained setters add the status text, GPS coordinates, a custom latlon description, privacy
 * and the custom poi name, address and type before create() hands back the request it has been
 * filling. The request also has a getter and setter per field, so callers can still change values
 * after create() on that same instance.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 用户签到
 *
 *
 */
@RestMethodName("place.checkin")
public class CheckinRequest extends RequestBase<CheckinResponse> {

	/**
	 * 必须参数 签到的地点id
	 */
	@RequiredParam("pid")
	private String pid;

	/**
	 * 可选参数 签到说的内容
	 */
	@OptionalParam("status")
	private String status;

	/**
	 * 可选参数 纬度
	 */
	@OptionalParam("lat_gps")
	private long latitude;

	/**
	 * 可选参数 经度
	 */
	@OptionalParam("lon_gps")
	private long longitude;

	/**
	 * 可选参数 用户自定义的经纬度
	 */
	@OptionalParam("latlon")
	private String latlon;

	/**
	 * 可选参数 是否同步到人人主页。 默认值2
	 */
	@OptionalParam("privacy")
	private int privacy = 2;

	/**
	 * 可选参数 用户自定义经纬度的地址名称
	 */
	@OptionalParam("poi_name")
	private String poiName;

	/**
	 * 可选参数 用户自定义经纬度的地址
	 */
	@OptionalParam("poi_address")
	private String poiAddress;

	/**
	 * 可选参数 用户自定义经纬度的地址类型
	 */
	@OptionalParam("poi_type")
	private String poiType;

	public String getPid() {
		return pid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getLatitude() {
		return latitude;
	}

	public void setLatitude(long latitude) {
		this.latitude = latitude;
	}

	public long getLongitude() {
		return longitude;
	}

	public void setLongitude(long longitude) {
		this.longitude = longitude;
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

	public String getPoiName() {
		return poiName;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public String getPoiAddress() {
		return poiAddress;
	}

	public void setPoiAddress(String poiAddress) {
		this.poiAddress = poiAddress;
	}

	public String getPoiType() {
		return poiType;
	}

	public void setPoiType(String poiType) {
		this.poiType = poiType;
	}

	/**
	 * Protected so the Builder is the way in; field initialisers still run, so privacy is 2 before
	 * any setter.
	 */
	protected CheckinRequest() {
		// default constructor
	}

	public static class Builder {
		/**
		 * Single instance filled by every setter and returned as is by create().
		 */
		CheckinRequest request = new CheckinRequest();

		public Builder(String pid) {
			request.pid = pid;
		}

		/**
		 * Longitude is the first argument and latitude the second; setLongitudeLatitude(a, b)
		 * stores a in longitude and b in latitude.
		 */
		public Builder setLongitudeLatitude(long longitude, long latitude) {
			request.longitude = longitude;
			request.latitude = latitude;

			return this;
		}

		/**
		 * Writes the latlon field despite the different method name; the string is stored as
		 * given, unparsed.
		 */
		public Builder setLatLonDescription(String latlon) {
			request.latlon = latlon;

			return this;
		}

		public Builder setPoiName(String name) {
			request.poiName = name;

			return this;
		}

		public Builder setPoiAddress(String address) {
			request.poiAddress = address;

			return this;
		}

		public Builder setPoiType(String type) {
			request.poiType = type;

			return this;
		}

		public Builder setStatus(String status) {
			request.status = status;

			return this;
		}

		/**
		 * Overrides the initial value of 2; not calling it leaves 2 in place.
		 */
		public Builder setPrivacy(int privacy) {
			request.privacy = privacy;

			return this;
		}

		public CheckinRequest create() {
			return request;
		}
	}

}
