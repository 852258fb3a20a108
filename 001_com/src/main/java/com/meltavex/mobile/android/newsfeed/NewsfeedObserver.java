package com.meltavex.mobile.android.newsfeed;

import java.util.Map;

/**
 * A row view that shows one NewsfeedSubject and redraws itself from the parameters its subject
 * sends.
 */
@SuppressWarnings("rawtypes")
public interface NewsfeedObserver {
	long getItemId();
	void setItemId(long itemId);
	void setSubject(NewsfeedSubject subject);
	void clearSubject();
	void updateViews(Map map);
}
