/*
 * Tests whether a point lies strictly inside a rectangle, with the edges excluded. On a display
 * narrower than it is tall, x is checked against the X range. Otherwise the ranges swap: for
 * bounds x 0..100 and y 0..50 in landscape, (30, 80) passes because 30 falls in 0..50 and 80 falls
 * in 0..100.
 */
package com.meltavex.mobile.android.chat.utils;

import android.view.Display;

import com.meltavex.mobile.android.service.VarComponent;

public class CoordinateUtil {
	private static boolean isPointInArea(int pointX, int pointY, int minX,
			int maxX, int minY, int maxY) {
		boolean isInArea = false;
		Display display = VarComponent.getActivity().getWindowManager()
				.getDefaultDisplay();
		if (display.getWidth() < display.getHeight()) {
			if (pointX > minX && pointX < maxX && pointY > minY
					&& pointY < maxY) {
				isInArea = true;
			} else {
				isInArea = false;
			}
		} else {
			if (pointX > minY && pointX < maxY && pointY > minX
					&& pointY < maxX) {
				isInArea = true;
			} else {
				isInArea = false;
			}

		}

		return isInArea;
	}
}
