/*
 * Carries the result of the friend list call: a count, the friend items, GPS coordinates, page
 * size, a deflection flag, a locate type and latitude and longitude offsets, as keyed in the JSON.
 * Every value arrives once through the annotated constructor and is only read afterwards, since no
 * setters exist.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

import java.util.Arrays;

public class GetFriendListResponse extends ResponseBase
{
	private int					count;
	private PlaceFriendItem[]	friendList;
	private long				gpsLat;
	private long				gpsLon;
	private int					pageSize;
	private int					need2Deflect;		// 表示坐标是否需要做偏移
	private int					locateType;
	private long				longitudeDeflect;	// 经度偏移量
	private long				latitudeDeflect;	// 纬度偏移量
	
	@JsonCreator
	public GetFriendListResponse(@JsonProperty("count")
	int count, @JsonProperty("friends_list")
	PlaceFriendItem[] friendList, @JsonProperty("lat_gps")
	long gpsLat, @JsonProperty("lon_gps")
	long gpsLon, @JsonProperty("page_size")
	int pageSize, @JsonProperty("need2deflect")
	int need2deflect, @JsonProperty("locate_type")
	int locateType, @JsonProperty("lat_deflect")
	long latDeflect,
			@JsonProperty("lon_deflect")
			long lonDeflect)
	{
		this.count = count;
		this.friendList = friendList;
		this.gpsLat = gpsLat;
		this.gpsLon = gpsLon;
		this.pageSize = pageSize;
		this.need2Deflect = need2deflect;
		this.locateType = locateType;
		// lat_deflect comes before lon_deflect in the argument list while the fields are declared
		// longitude first; the assignments pair them by name, not position.
		this.latitudeDeflect = latDeflect;
		this.longitudeDeflect = lonDeflect;
	}
	
	public int getCount()
	{
		return count;
	}
	
	/**
	 * Returns the stored array itself, so a caller changing its elements changes this response.
	 */
	public PlaceFriendItem[] getFriendList()
	{
		return friendList;
	}
	
	public long getGpsLat()
	{
		return gpsLat;
	}
	
	public long getGpsLon()
	{
		return gpsLon;
	}
	
	public int getPageSize()
	{
		return pageSize;
	}
	
	public int getNeed2Deflect()
	{
		return need2Deflect;
	}
	
	public int getLocateType()
	{
		return locateType;
	}
	
	public long getLongitudeDeflect()
	{
		return longitudeDeflect;
	}
	
	public long getLatitudeDeflect()
	{
		return latitudeDeflect;
	}

	@Override
	public String toString() {
		return "GetFriendListResponse [count=" + count + ", friendList="
				+ Arrays.toString(friendList) + ", gpsLat=" + gpsLat
				+ ", gpsLon=" + gpsLon + ", pageSize=" + pageSize
				+ ", need2Deflect=" + need2Deflect + ", locateType="
				+ locateType + ", longitudeDeflect=" + longitudeDeflect
				+ ", latitudeDeflect=" + latitudeDeflect + "]";
	}

}
