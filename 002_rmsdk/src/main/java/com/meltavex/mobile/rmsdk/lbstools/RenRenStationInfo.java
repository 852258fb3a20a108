/*
 * Abstract contract for one location snapshot: a JSON key and object, a compact query-string form
 * and a same-station test, with shared separators.
 */
package com.meltavex.mobile.rmsdk.lbstools;

import org.json.JSONObject;

public abstract class RenRenStationInfo {

	protected static final String SEPERATOR = "|";
	
	protected static final String MULTI_SEPERATOR = "+";

	public abstract String getJSONKey();

	public abstract String getStringKey();

	public abstract JSONObject toJsonObject();
	
	public abstract String toFormatString();
	
	public abstract boolean equals(RenRenStationInfo nInfo);
}
