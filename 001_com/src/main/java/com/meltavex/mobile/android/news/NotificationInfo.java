package com.meltavex.mobile.android.news;

/**
 * The notification a row's tap has opened, handed to the news list's handler so it can mark it
 * read and drop it from the list.
 */
public class NotificationInfo {
	private NewsItem newsItem;

	public NotificationInfo(NewsItem newsItem) {
		this.newsItem = newsItem;
	}

	public NewsItem getNewsItem() {
		return newsItem;
	}
}
