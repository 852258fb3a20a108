/*
 * Opens a photo's EXIF once, in the constructor, and serves it two ways: the GPS position in whole
 * millionths of a degree, and a fixed set of tags copied into an ExifData. parse rebuilds an
 * ExifData from text, so the file is not read again. If the file cannot be read, exif stays null
 * and hasLatLong stays false, so the getters return the marker and toExifData returns an empty
 * ExifData.
 */
package com.meltavex.mobile.android.utils;

import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;

/** Reads a photo's EXIF into an {@link ExifData}; 255000000 marks a missing coordinate. */
public class ExifUtil {
	private ExifInterface exif;
	/**
	 * getLatLong fills this with latitude, then longitude, in degrees; it is read only while
	 * hasLatLong is true.
	 */
	private final float[] latLong = new float[2];
	private boolean hasLatLong;

	public ExifUtil(String path) {
		try {
			exif = new ExifInterface(path);
			hasLatLong = exif.getLatLong(latLong);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public long getLatitudeMicros() {
		// Scales the value and truncates toward zero: 1.5 degrees gives 1500000, and -0.25 gives
		// -250000.
		return hasLatLong ? (long) (latLong[0] * 1000000) : 255000000;
	}

	public long getLongitudeMicros() {
		return hasLatLong ? (long) (latLong[1] * 1000000) : 255000000;
	}

	public ExifData toExifData() {
		ExifData data = new ExifData();
		if (exif == null) {
			return data;
		}
		data.setDateTime(value(ExifInterface.TAG_DATETIME));
		data.setFlash(exif.getAttributeInt(ExifInterface.TAG_FLASH, 0));
		data.setLatitude(value(ExifInterface.TAG_GPS_LATITUDE));
		data.setLatitudeRef(value(ExifInterface.TAG_GPS_LATITUDE_REF));
		data.setLongitude(value(ExifInterface.TAG_GPS_LONGITUDE));
		data.setLongitudeRef(value(ExifInterface.TAG_GPS_LONGITUDE_REF));
		data.setWidth(exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0));
		data.setLength(exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0));
		data.setMake(value(ExifInterface.TAG_MAKE));
		data.setModel(value(ExifInterface.TAG_MODEL));
		data.setOrientation(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
		data.setWhiteBalance(exif.getAttributeInt(ExifInterface.TAG_WHITE_BALANCE, 0));
		return data;
	}

	/**
	 * A missing tag becomes "", so every text field that toExifData sets is non-null.
	 */
	private String value(String tag) {
		String v = exif.getAttribute(tag);
		return v == null ? "" : v;
	}

	/** Reads back the "name\tvalue" lines of {@link ExifData#toString()}; null gives null. */
	public static ExifData parse(String text) {
		// Empty text also returns null, the same as null.
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		ExifData data = new ExifData();
		for (String line : text.split("\n")) {
			// The limit of 2 keeps any further tabs inside the value; a line without a tab gets
			// "".
			String[] kv = line.split("\t", 2);
			String v = kv.length > 1 ? kv[1] : "";
			switch (kv[0]) {
			case "dateTime": data.setDateTime(v); break;
			// Numeric keys need a number here: an empty or non-numeric value makes
			// Integer.parseInt throw NumberFormatException out of parse.
			case "flash": data.setFlash(Integer.parseInt(v)); break;
			case "latitude": data.setLatitude(v); break;
			case "latitudeRef": data.setLatitudeRef(v); break;
			case "longitude": data.setLongitude(v); break;
			case "longitudeRef": data.setLongitudeRef(v); break;
			case "width": data.setWidth(Integer.parseInt(v)); break;
			case "length": data.setLength(Integer.parseInt(v)); break;
			case "make": data.setMake(v); break;
			case "model": data.setModel(v); break;
			case "orientation": data.setOrientation(Integer.parseInt(v)); break;
			case "whiteBalance": data.setWhiteBalance(Integer.parseInt(v)); break;
			default: break;
			}
		}
		return data;
	}
}
