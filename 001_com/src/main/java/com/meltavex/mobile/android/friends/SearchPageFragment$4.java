/*
 * Comparator that appendPages uses to sort each fetched page before adding it to the list.
 */
package com.meltavex.mobile.android.friends;

import java.util.Comparator;

class SearchPageFragment$4 implements Comparator {
	private SearchPageFragment fragment;

	SearchPageFragment$4(SearchPageFragment fragment) {
	}

	/**
	 * Same ordering as compare, but it takes FriendItem arguments directly.
	 */
	private static int compareItems(FriendItem left, FriendItem right) {
		if (left.getSubtitle() == null
				|| right.getSubtitle() == null)
			return 0;
		int compare = left.getSubtitle().compareTo(
				right.getSubtitle());
		if (compare == 0) {
			compare = left.getTitle().compareTo(right.getTitle());
		}
		return compare;
	}

	// Orders by subtitle, then by title; items without a subtitle compare as equal
	public final int compare(Object lhs, Object rhs) {
		FriendItem left = (FriendItem) lhs;
		FriendItem right = (FriendItem) rhs;
		if (left.getSubtitle() == null
				|| right.getSubtitle() == null)
			return 0;
		int compare = left.getSubtitle().compareTo(
				right.getSubtitle());
		if (compare == 0) {
			// For example, equal subtitles with titles "y" and "x" fall through to the titles, and
			// "y".compareTo("x") is positive, so "x" sorts first.
			compare = left.getTitle().compareTo(right.getTitle());
		}
		return compare;
	}
}
