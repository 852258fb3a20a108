/*
 * Holds the GSM neighbouring cells seen at one moment and renders them two ways: as a JSON object
 * with a shared time and a cell_tower_list array, and as a compact "&cls=" string of
 * separator-delimited entries. StationManager.getNeiborStationInfo fills time and neiborList. Both
 * renderers return null when the list is null or empty.
 */
package com.meltavex.mobile.rmsdk.lbstools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenRenNeighborsInfo extends RenRenStationInfo {

	public static final String NEIGHBOR_JSON_PARAM = "cell_tower_neighbors_info";

	public static final String NEIGHBOR_STRING_PARAM = "&cls=";

	public static final String TYPE = "g";

	public String time;

	public ArrayList<Neighbor> neiborList;

	public class Neighbor {
		public String cellId; // Cell Id

		public String locationAreaCode; // LAC

		public String homeMobileNetworkCode; // MNC

		public String homeMobileCountryCode; // MCC

		public String signalStrength; // RSSI
	}

	@Override
	public String getJSONKey() {
		return NEIGHBOR_JSON_PARAM;
	}
	
	@Override
	public String getStringKey() {
		return NEIGHBOR_STRING_PARAM;
	}

	@Override
	public JSONObject toJsonObject() {
		if (neiborList == null || neiborList.size() == 0) {
			return null;
		}
		JSONObject obj = new JSONObject();
		try {
			obj.put("time", time);
			JSONArray arr = new JSONArray();
			// Each Neighbor becomes one JSON object. On a JSONException the stack trace is printed
			// and the object built so far is returned.
			for (Neighbor nor : neiborList) {
				JSONObject subObj = new JSONObject();
				subObj.put("cell_id", nor.cellId);
				subObj.put("location_area_code", nor.locationAreaCode);
				subObj.put("home_mobile_network_code", nor.homeMobileNetworkCode);
				subObj.put("home_mobile_conutry_code",nor.homeMobileCountryCode);
				subObj.put("signal_strength", nor.signalStrength);
				arr.put(subObj);
			}
			obj.put("cell_tower_list", arr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public boolean equals(RenRenStationInfo nInfo) {
		// Reports a match for any argument, so two neighbour snapshots always compare equal.
		return true;
	}

	@Override
	public String toFormatString() {
		if (neiborList == null || neiborList.size() <= 0){
			return null;
		}
		StringBuilder bf = new StringBuilder(NEIGHBOR_STRING_PARAM);
		for (Neighbor nor : neiborList) {
			// Each entry holds, in order: type, cell id, MCC and MNC joined with no separator,
			// LAC, MNC, MCC, time, the fixed -65, then "|+". For example, cid 1234, MCC "123", MNC
			// "45", LAC 678 and time T give "g|1234|12345|678|45|123|T|-65|+".
			bf.append(TYPE).append(SEPERATOR)
			.append(nor.cellId).append(SEPERATOR)
			.append(nor.homeMobileCountryCode)
			.append(nor.homeMobileNetworkCode).append(SEPERATOR)
			.append(nor.locationAreaCode).append(SEPERATOR)
			.append(nor.homeMobileNetworkCode).append(SEPERATOR)
			.append(nor.homeMobileCountryCode).append(SEPERATOR)
			.append(time).append(SEPERATOR)
			.append(-65)
			.append(SEPERATOR).append(MULTI_SEPERATOR);
		}
		String result = bf.toString();
		// Drops only the final "+", so entries stay joined by "|+" and the whole string ends in
		// "|".
		if (result.endsWith(MULTI_SEPERATOR)){
			result = result.substring(0, result.length() - 1);
		} 
		return result;
	}

}
