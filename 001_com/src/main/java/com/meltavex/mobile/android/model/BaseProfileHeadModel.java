package com.meltavex.mobile.android.model;

/** Base of the profile head cache tables; they share one column class. */
public abstract class BaseProfileHeadModel extends BaseModel {
	@Override
	public Class getColumnClass() {
		return BaseProfileHeadModel$ProfileHead.class;
	}
}
