/*
 * Holds one connected GSM cell's identifiers as public strings. It renders them as a JSON object
 * under "cell_tower_connected_info", or as a "&cl=" segment for the pipe-delimited report LatLon
 * builds.
 */
package com.meltavex.mobile.rmsdk.lbstools;

import org.json.JSONObject;

public class RenRenGSMInfo extends RenRenStationInfo {

	public static final String GSM_JSON_PARAM = "cell_tower_connected_info";
	public static final String GSM_STRING_PARAM = "&cl=";
	public static final String TYPE = "g";

	public String carrier;
	public String imsi;
	public String imei;
	public String time;
	public String locationAreaCode;
	public String cellId;
	public String homeMobileCountryCode;
	public String homeMobileNetworkCode;
	public String radioType;

	@Override
	public String getJSONKey() {
		return GSM_JSON_PARAM;
	}

	@Override
	public String getStringKey() {
		return GSM_STRING_PARAM;
	}

	public boolean equals(RenRenStationInfo rinfo) {
		if (rinfo instanceof RenRenGSMInfo) {

			RenRenGSMInfo info = (RenRenGSMInfo) rinfo;
			// Records match on country code, network code, location area code and cell id; all
			// four must be non-null on this object.
			return (this.homeMobileCountryCode.equals(info.homeMobileCountryCode) && this.homeMobileNetworkCode.equals(info.homeMobileNetworkCode)
					&& this.locationAreaCode.equals(info.locationAreaCode) && this.cellId.equals(info.cellId));
		}
		return false;
	}

	@Override
	public JSONObject toJsonObject() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("imei", imei);
			obj.put("imsi", imsi);
			obj.put("radio_type", radioType);
			obj.put("carrier", carrier);
			obj.put("cell_id", cellId);
			obj.put("location_area_code", locationAreaCode);
			obj.put("home_mobile_conutry_code", homeMobileCountryCode);
			obj.put("home_mobile_network_code", homeMobileNetworkCode);
			obj.put("time", time);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}

	public String toFormatString() {
		StringBuilder bf = new StringBuilder(GSM_STRING_PARAM);
		// Country and network codes appear twice: first joined with no separator, later as
		// separate fields. E.g. cell 4321, country 460, network 00, area 1234 and time T give
		// "&cl=g|4321|46000|1234|00|460|T|-65|".
		bf.append(TYPE).append("|").append(cellId).append("|").append(homeMobileCountryCode).append(homeMobileNetworkCode).append("|").append(locationAreaCode)
				.append("|").append(homeMobileNetworkCode).append("|").append(homeMobileCountryCode).append("|").append(time).append("|").append(-65).append("|");
		return bf.toString();
	}
}
