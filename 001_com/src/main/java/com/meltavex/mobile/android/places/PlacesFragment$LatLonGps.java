/*
 * Holds a latitude and longitude pair that the nearby response sends to the handler in a message's
 * obj field.
 */
package com.meltavex.mobile.android.places;

/**
 * 保存附近请求返回的纬度、经度
 */
public class PlacesFragment$LatLonGps {
	 private PlacesFragment owner;
	 private long lat;
         private long lon;
	public PlacesFragment$LatLonGps(PlacesFragment owner, long lat, long lon) {
		this.lat = lat;
		this.lon = lon;
	}

	public long getLat() {
		return lat;
	}

	public long getLon() {
		return lon;
	}
}
