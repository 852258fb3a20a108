/*
 * Builds a JSON object string by hand, describing a place from its id, name, address, coordinates
 * and locate, deflect and privacy codes. Constants list the locate-type and privacy values callers
 * pass.
 */
package com.meltavex.mobile.rmsdk.lbstools;

import android.text.TextUtils;

import org.json.JSONObject;

public class PlaceData {
	
	public static final int LOCATE_TYPE_MANUAL=0;
	public static final int LOCATE_TYPE_GPS=1;
	public static final int LOCATE_TYPE_STATION=2;
	public static final int LOCATE_TYPE_IP=3;
	public static final int LOCATE_TYPE_NETWORK=4;
	public static final int LOCATE_TYPE_EXIF=5;
	public static final int PRIVACY_VISIBLE_FOR_ME=0;
	public static final int PRIVACY_VISIBLE_FOR_FRIENDS=1;
	public static final int PRIVACY_VISIBLE_FOR_STRANGE=2;
	
	/*
	 * {"place_id":"xxx","place_name":"ccc","place_location":"xxx","place_longitude":xxx,"place_latitude":xxx,
	 * "gps_longitude":xxx,"gps_latitude":xxx,"locate_type":X,"d":X,"privacy":X,"source_type":5}
	 */
	private static final String front = "{";
	private static final String near = "}";

	/**
	 * Members come out in a fixed order and text values are escaped with JSONObject.quote. Each
	 * member before source_type ends with a comma, and source_type, always 5, closes the object.
	 * E.g. pid null, name "Cafe", no address, coordinates 116397128 and 39916527, types 1, 0, 1
	 * yields
	 * {"place_name":"Cafe","place_longitude":116397128,"place_latitude":39916527,"gps_longitude":116397128,"gps_latitude":39916527,"locate_type":1,"d":0,"privacy":1,"source_type":5}.
	 */
	public static String getPlaceData(String pid, String placeName, String address, long gpsLongitude, long gpsLatitude, int locateType, int deflect, int privacy)
			throws Exception {
		StringBuilder bf = new StringBuilder(front);
		if (!TextUtils.isEmpty(pid)) {//pid可为空
			bf.append("\"place_id\":").append(JSONObject.quote(pid)).append(",");
		}
		if (!TextUtils.isEmpty(placeName)) {//place_name非空
			bf.append("\"place_name\":").append(JSONObject.quote(placeName)).append(",");
		}else{
			// A null or empty name throws IllegalArgumentException, so nothing is returned.
			throw new IllegalArgumentException("参数name不能为空.");
		}
		if(!TextUtils.isEmpty(address)){
			bf.append("\"place_location\":").append(JSONObject.quote(address)).append(",");
		}
		// Zero means no coordinate, so a value of exactly 0 is omitted. Each nonzero value is
		// written twice, as a place_ and a gps_ member.
		if (gpsLongitude != 0) {
			//place_longitude可能为0
			bf.append("\"place_longitude\":").append(gpsLongitude).append(",");
		}
		if (gpsLatitude !=0) {
			bf.append("\"place_latitude\":").append(gpsLatitude).append(",");
		}
		if (gpsLongitude != 0) {
			bf.append("\"gps_longitude\":").append(gpsLongitude).append(",");
		}
		if (gpsLatitude !=0) {
			bf.append("\"gps_latitude\":").append(gpsLatitude).append(",");
		}
		bf.append("\"locate_type\":").append(locateType).append(",");
		bf.append("\"d\":").append(deflect).append(",");
		bf.append("\"privacy\":").append(privacy).append(",");
		bf.append("\"source_type\":").append(5);
		bf.append(near);
		return bf.toString();
	}
}
