/*
 * Holds one connected CDMA cell's identifiers as public strings. It renders them as a JSON object
 * under "cdma_cell_tower_connected_info", or as a "&cl=" segment for the pipe-delimited report
 * LatLon builds.
 */
package com.meltavex.mobile.rmsdk.lbstools;

import org.json.JSONObject;

public class RenRenCDMAInfo extends RenRenStationInfo {
	public static final String CDMA_JSON_PARAM = "cdma_cell_tower_connected_info";
	public static final String CDMA_STRING_PARAM = "&cl=";
	private static final String TYPE = "c";

	public String carrier;
	public String imsi;
	public String imei;
	public String time;
	public String radioType;
	public String bid;
	public String nid;
	public String sid;
	public String baseStationLongitude;
	public String baseStationLatitude;
	public String homeMobileCountryCode;
	public String homeMobileNetworkCode;

	@Override
	public String getJSONKey() {
		return CDMA_JSON_PARAM;
	}

	@Override
	public String getStringKey() {
		return CDMA_STRING_PARAM;
	}

	@Override
	public boolean equals(RenRenStationInfo rInfo) {
		if (rInfo instanceof RenRenCDMAInfo) {
			RenRenCDMAInfo info = (RenRenCDMAInfo) rInfo;
			// Two CDMA records match when country code, sid, bid and nid are equal; network code,
			// time and coordinates are not compared. These four fields must be non-null on this
			// object.
			return homeMobileCountryCode.equals(info.homeMobileCountryCode) && sid.equals(info.sid) && bid.equals(info.bid) && nid.equals(info.nid);
		}
		return false;
	}

	@Override
	public JSONObject toJsonObject() {
		JSONObject obj = new JSONObject();
		try {
			// org.json's put with a null value leaves the key out, so unset fields are absent from
			// the object.
			obj.put("sid", sid);
			obj.put("time", time);
			obj.put("imei", imei);
			obj.put("imsi", imsi);
			obj.put("radio_type", radioType);
			obj.put("carrier", carrier);
			obj.put("base_station_latitude", baseStationLatitude);
			obj.put("base_station_longitude", baseStationLongitude);
			obj.put("bid", bid);
			obj.put("nid", nid);
			// Key text must stay exactly as written, matching the same key in RenRenGSMInfo.
			obj.put("home_mobile_conutry_code", homeMobileCountryCode);
			obj.put("home_mobile_network_code", homeMobileNetworkCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	public String toFormatString() {
		StringBuilder bf = new StringBuilder(CDMA_STRING_PARAM);
		// Order after "c": bid|nid|sid|network code|country code|time, then a constant -50. Unset
		// fields print as "null".
		bf.append(TYPE).append("|").append(bid).append("|").append(nid).append("|").append(sid).append("|").append(homeMobileNetworkCode).append("|")
				.append(homeMobileCountryCode).append("|").append(time).append("|").append(-50).append("|");
		return bf.toString();
	}
}
