/*
 * Holds a POI search result, a total count and an array of items; toString renders the items with
 * Arrays.toString, which prints "null" when no array has been set.
 */
package com.meltavex.mobile.rmsdk.lbs;

import java.util.Arrays;

public class POIResult {
	private int total;
	private PoiItem[] items;

	public void setTotal(int total){
		this.total=total;
	}
	public int getTotal() {
		return total;
	}

	public PoiItem[] getPOIItem() {
		return items;
	}

	public void setPOIItem(PoiItem[] items) {
		this.items=items;
	}

	@Override
	public String toString() {
		return "POIResult [total="+total+", items="+Arrays.toString(items)+"]";
	}
}
