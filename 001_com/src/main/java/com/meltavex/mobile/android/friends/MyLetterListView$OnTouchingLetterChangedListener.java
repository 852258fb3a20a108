package com.meltavex.mobile.android.friends;

/**
 * Told which index letter the finger is on (its char code, ' ' for the top entry).
 */
public interface MyLetterListView$OnTouchingLetterChangedListener {
	void onTouchingLetterChanged(int s);
}
