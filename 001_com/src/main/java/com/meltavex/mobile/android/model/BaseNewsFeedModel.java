package com.meltavex.mobile.android.model;

/** Base of the news feed cache tables; they share one column class. */
public abstract class BaseNewsFeedModel extends BaseModel {
	@Override
	public Class getColumnClass() {
		return BaseNewsFeedModel$NewsFeed.class;
	}
}
