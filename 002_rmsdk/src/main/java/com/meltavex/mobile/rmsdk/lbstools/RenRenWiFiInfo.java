/*
 * Describes the connected Wi-Fi access point, filled in by WiFiManager.getWifiInfo. It renders
 * that access point either as a JSON object or as an "&wf=" string keyed on the BSSID.
 */
package com.meltavex.mobile.rmsdk.lbstools;

import android.text.TextUtils;

import org.json.JSONObject;

public class RenRenWiFiInfo extends RenRenStationInfo {

	public static final String WIFI_JSON_PARAM = "wifi_tower_connected_info";
	
	public static final String WIFI_STRING_PARAM = "&wf=";

	public String wifiIPAddress;

	public String wifiSSID;

	public String wifiBSSID;

	public String macAddress;

	public String time;

	@Override
	public String getJSONKey() {
		return WIFI_JSON_PARAM;
	}

	@Override
	public String getStringKey() {
		return WIFI_STRING_PARAM;
	}

	@Override
	public boolean equals(RenRenStationInfo rinfo) {
		if (rinfo instanceof RenRenWiFiInfo) {
			RenRenWiFiInfo info = (RenRenWiFiInfo) rinfo;
			// Two Wi-Fi records match when their BSSIDs are equal, so this object's wifiBSSID must
			// be non-null.
			return this.wifiBSSID.equals(info.wifiBSSID);
		}
		return false;
	}

	@Override
	public JSONObject toJsonObject() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("mac_address", macAddress);
			obj.put("wifi_ssid", wifiSSID);
			obj.put("wifi_bssid", wifiBSSID);
			obj.put("wifi_ip_address", wifiIPAddress);
			obj.put("time", time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public String toFormatString() {
		StringBuilder bf = new StringBuilder(WIFI_STRING_PARAM);
		// Colons are stripped from the BSSID, so "aa:bb:cc:dd:ee:ff" with SSID "ssid" yields
		// "&wf=aabbccddeeff|ssid|-50|". An empty or null BSSID leaves that field empty, while a
		// null SSID is appended as "null".
		bf.append((TextUtils.isEmpty(wifiBSSID)) ? "" : wifiBSSID.replaceAll(
				":", "")).append(SEPERATOR).append(wifiSSID)
				.append(SEPERATOR).append(-50).append(SEPERATOR);
		return bf.toString();
	}

}
