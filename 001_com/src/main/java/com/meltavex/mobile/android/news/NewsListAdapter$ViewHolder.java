/*
 * Holds the six child views of a news_item row; getView looks them up once per inflate and stores
 * the holder as the row's tag.
 */
package com.meltavex.mobile.android.news;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class NewsListAdapter$ViewHolder {
	ImageView avatar;
	ImageView actionIcon;
	TextView titleView;
	TextView contentView;
	CheckBox checkBox;
	ImageView divider;

	NewsListAdapter$ViewHolder() {}
}
