package com.meltavex.mobile.android.data;

/**
 * One row of the pull-to-refresh time table: the page it belongs to and its type.
 */
public class PullUpdateTimeItem {
	private String pageName;
	private String type;

	public PullUpdateTimeItem(String pageName, String type) {
		this.pageName = pageName;
		this.type = type;
	}

	public String getPageName() {
		return pageName;
	}

	public String getType() {
		return type;
	}
}
