/*
 * Holds the scanned neighbor Wi-Fi access points with a shared time. It renders them as a JSON
 * object with a wifi_tower_list array, or as a "&wfs=" segment of pipe-separated fields joined by
 * "+".
 */
package com.meltavex.mobile.rmsdk.lbstools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenRenNeighborWiFiInfo extends RenRenStationInfo {
	/*
	 * "wifi_tower_neighbors_info":{"time":"...",
	 * "wifi_tower_list":[{"signal_strength":...,"wifi_bssid":"...","wifi_ssid":"..."}, ...]}
	 */
	public static final String NEIGHBOR_WIFI_PARAM = "wifi_tower_neighbors_info";
	public static final String NEIGHBOR_WIFI_STRING_PARAM = "&wfs=";

	public class NeiborWifi {
		public String signal_strength;
		public String wifiBSSID;
		public String wifiSSID;
	}

	public String time;
	public ArrayList<NeiborWifi> neibors;

	public String getJSONKey() {
		return NEIGHBOR_WIFI_PARAM;
	}

	public String getStringKey() {
		return NEIGHBOR_WIFI_STRING_PARAM;
	}

	@Override
	public JSONObject toJsonObject() {
		// With no neighbors the result is null; LatLon's put then leaves the member out of its
		// report.
		if (neibors == null || neibors.size() == 0)
			return null;
		JSONObject obj = new JSONObject();
		try {
			obj.put("time", time);
			JSONArray arr = new JSONArray();
			for (NeiborWifi nor : neibors) {
				JSONObject subObj = new JSONObject();
				subObj.put("wifi_ssid", nor.wifiSSID);
				subObj.put("wifi_bssid", nor.wifiBSSID);
				subObj.put("signal_strength", nor.signal_strength);
				arr.put(subObj);
			}
			obj.put("wifi_tower_list", arr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj;
	}

	@Override
	public String toFormatString() {
		// &wfs=bssid|ssid|signal|+bssid|ssid|signal|...
		StringBuilder bf = new StringBuilder(NEIGHBOR_WIFI_STRING_PARAM);
		if (neibors != null)
		for (NeiborWifi nor : neibors) {
			// Colons are stripped from the BSSID; e.g. "aa:bb:cc:dd:ee:ff", "home", "-60" gives
			// "aabbccddeeff|home|-60|+". A null or empty list yields just "&wfs=".
			bf.append(nor.wifiBSSID.replaceAll(":", "")).append("|").append(nor.wifiSSID).append("|").append(nor.signal_strength).append("|").append("+");
		}

		String result= bf.toString();
		// Drops only the final "+", so plus signs stay only between entries.
		if(result.endsWith("+")){
			result=result.substring(0, result.length()-1);
		}
		return result;
	}

	@Override
	public boolean equals(RenRenStationInfo nInfo) {
		// Every record counts as equal to any other.
		return true;
	}

}
