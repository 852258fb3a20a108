/*
 * Computes and formats distances for place screens and builds colored clickable text. Coordinates
 * are passed as longs in micro degrees, and a component equal to DIV or 0 counts as not set.
 * distanceMeters scales the values to degrees and runs a haversine formula on a sphere of radius
 * 6378137 m, returning -1 when any component is not set. formatDistance turns meters into a
 * display string in meters or kilometers. setClickableText wraps text in a PlacesClickableSpan so
 * a listener receives taps on it.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class PlacesUtils {

	private static long cachedLatitude = 0;
	private static long cachedLongitude = 0;
	private static boolean initialized = false;	
	// marks a coordinate that is not set
	public static final long DIV = 255000000;
	private static int TYPE_POI = 20401;

	private static int PAGE_SIZE = 20;

	private static int MAX_RETRY = 3;

	private static int SORT_DISTANCE = 1;
	private static int SORT_TIME = 2;
	/*
	地球半径单位km
	*/
	private static double EARTH_RADIUS_KM = 6378.137;
	/*
	 * 地球半径单位m
	 */
	private static double EARTH_RADIUS_M = 6378137.0;
	/*
	 * 地球赤道周长，单位km
	 */
	private static double EARTH_CIRCUMFERENCE_KM = 40075.016685578485;

	/* Convert degrees to radians */
	private static double toRadians(double deg) {
		return deg * Math.PI / 180.0;
	}


	/**
	 * Returns the great-circle distance in whole meters. For example, a point at latitude 0 and
	 * one at latitude 0.001 on the same meridian give c of about 1.745e-5 rad, and 6378137 times
	 * that is about 111.3, which rounds to 111.
	 */
	private static long haversineDistance(double lon1, double lat1, double lon2,
			double lat2) {
		// According to the haversine formula
		double R = EARTH_RADIUS_M; // earth radius in meters
		double radLat1 = toRadians(lat1);
		double radLat2 = toRadians(lat2);
		double dLat = radLat1 - radLat2;
		double dLon = toRadians(lon1) - toRadians(lon2);
		double c = 2 * Math.asin( Math.sqrt( Math.pow(Math.sin(dLat/2), 2) + 
		                                  Math.cos(radLat1) * Math.cos(radLat2) * 
		                                  Math.pow(Math.sin(dLon/2), 2) ) );
		return Math.round(R * c);
	}

	/**
	 * Distance in meters between two points, or -1 when a coordinate is not set.
	 */
    public static long distanceMeters(long longitude1, long latitude1, 
            long longitude2, long latitude2) {
        // all coordinates are in micro degrees
        if (PlacesUtils.isValidCoordinate(latitude1, longitude1) &&
                PlacesUtils.isValidCoordinate(latitude2, longitude2))
        return PlacesUtils.haversineDistance(longitude1 / (double) 1000000, latitude1 / (double) 1000000,
                longitude2 / (double) 1000000, latitude2 / (double) 1000000);
        else return -1L;
    }

	/*
	 * 把距离单位为米的参数转换为显示用的格式，保留一位小数，比1000m多的单位为km，比10km多，整数为km
	 * @param distance，单位为m
	 * @return 返回文字格式距离
	 */
	public static String formatDistance(long distance) {
		String result;
		// Up to 1000 m, the meter count is shown as is. From 1001 to 10000 m, one decimal of
		// kilometers is kept: 2345 becomes 23.45, rounds to 23, and then shows as 2.3 km. Above
		// that, the kilometer value is rounded to a whole number, so 12600 gives 13 km.
		if (distance >= 0 && distance <= 1000) {
			result = distance
					+ Variables.applicationContext.getResources().getString(
							R.string.meters);
		} else if (distance <= 10000) {
			result = (double) Math.round(distance * 10 / 1000.0) / 10
					+ Variables.applicationContext.getResources().getString(
							R.string.kilometers);
		} else {
			result = Math.round(distance / 1000.0)
					+ Variables.applicationContext.getResources().getString(
							R.string.kilometers);
		}
		return result;
	}

	private static void reset() {
	}

	/**
	 * The span always starts at 0 and ends at end, which must not exceed the length of content or
	 * setSpan throws. LinkMovementMethod is set so the TextView passes taps to the ClickableSpan;
	 * without it, the span would not receive clicks.
	 */
	public static void setClickableText(TextView tv, int start, int end,
			int textColor, final String content,
			final OnClickListener clickListener) {
		SpannableString spannableString = new SpannableString(content);
		ClickableSpan span = new PlacesClickableSpan(textColor, clickListener);
		spannableString.setSpan(span, 0, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spannableString);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Span drawn in the given color that forwards clicks to a listener
	 */
	public static class PlacesClickableSpan extends ClickableSpan {
		private OnClickListener clickListener;
		private int textColor;

		PlacesClickableSpan(int textColor, OnClickListener clickListener) {
			this.clickListener = clickListener;
			this.textColor = textColor;
		}

		public void onClick(View widget) {
			clickListener.onClick(widget);
		}

		/**
		 * Only the color is set and super is not called, so the text is drawn without the default
		 * link underline.
		 */
		public void updateDrawState(TextPaint ds) {
			ds.setColor(textColor);
		}
	}

	/**
	 * Appends one line with the activity, the local time and the message to a fixed file path. An
	 * IOException is only printed.
	 */
	private static void logToFile(String str, Activity activity) {
		Date date = new Date(System.currentTimeMillis());
		FileWriter fw = null;
		BufferedWriter out = null;
		try {

			fw = new FileWriter("/sdcard/renren/renren.txt", true);
			out = new BufferedWriter(fw);
			out.write(activity + "-------" + date.toLocaleString()
					+ "---------" + str + "      time:" + "\n");
			out.flush();
			out.close();
			fw.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A coordinate pair is valid only when neither component is DIV or 0, so a point exactly on
	 * the equator or the prime meridian counts as not set.
	 */
	private static boolean isValidCoordinate(long latitude, long longitude) {
		return ((latitude != DIV && longitude != DIV) &&
				(latitude != 0 && longitude != 0));
	}

}
