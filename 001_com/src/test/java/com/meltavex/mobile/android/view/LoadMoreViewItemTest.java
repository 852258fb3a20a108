/*
 * Checks that LoadMoreViewItem calls its onLoadListener once per load: while it is loading,
 * further taps are ignored, and finishLoading lets the next tap load again.
 */
package com.meltavex.mobile.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoadMoreViewItemTest {

	@Test
	public void aTapLoadsOnceUntilTheLoadFinishes() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LoadMoreViewItem item = LoadMoreViewItem.create(activity);
		final int[] loads = new int[1];
		item.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {
			@Override
			public void onLoad() {
				loads[0]++;
			}
		});

		item.performClick();
		// The second tap comes while the item is still loading, so the count stays at 1.
		item.performClick();
		assertEquals(1, loads[0]);
		assertTrue(item.isLoading());

		// Ends the load; the following tap is counted again, giving 2.
		item.finishLoading();
		assertFalse(item.isLoading());
		item.performClick();
		assertEquals(2, loads[0]);
	}
}
