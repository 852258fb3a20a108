/*
 * Contract for an object that takes NewsfeedObserver registrations and a raw parameter Map, and
 * reports a long id.
 */
package com.meltavex.mobile.android.newsfeed;

import java.util.Map;

@SuppressWarnings("rawtypes")
public interface NewsfeedSubject {
    void addObserver(NewsfeedObserver observer);
    void updateParams(Map params);
	long getSubjectId();
}
