package com.meltavex.mobile.android.model;

/** Base of the profile page cache tables (feed-like rows); they share one column class. */
public abstract class BaseProfileModel extends BaseModel {
	@Override
	public Class getColumnClass() {
		return BaseNewsFeedModel$NewsFeed.class;
	}
}
