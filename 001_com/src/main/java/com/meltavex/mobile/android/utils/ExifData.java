/*
 * Carries the EXIF fields for one image and writes them into a JPEG file. saveImageWithExif stores
 * the given bytes as a new temporary .jpg in a fixed folder on external storage and registers that
 * file with MediaStore. It then opens the file with ExifInterface, sets tags from the passed
 * ExifData and saves them, returning the file path, or null if any step throws.
 * applyExifAttributes applies the same tag rules to this instance's own fields. String fields
 * start empty and int fields start at zero, and the tag rules treat these values as unset for
 * strings and dimensions.
 */
package com.meltavex.mobile.android.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.ExifInterface;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 保存图片的Exif信息，并可将其写入图片文件。
 */
public class ExifData {

	private String dateTime = "";

	private int flash;

	private String latitude = "";

	private String latitudeRef = "";

	private String longitude = "";

	private String longitudeRef = "";

	private int width;
	/**
	 * length is written as TAG_IMAGE_LENGTH, the EXIF image height. width and length are written
	 * only as a pair.
	 */
	private int length;

	private String make = "";
	private String model = "";

	private int orientation;
	private int whiteBalance;

	public static String saveImageWithExif(byte[] data, ContentResolver resolver,
			ExifData exifData) {

		String uriString = null;
		try {
			ContentValues values = new ContentValues();

			// If the folder cannot be created, createTempFile below throws and the method returns
			// null.
			File fileFolder = new File(Environment
					.getExternalStorageDirectory()
					+ "/Renren/tmp/");
			if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
				fileFolder.mkdirs();
			}
			// createTempFile adds a unique part between the 'image' prefix and the '.jpg' suffix,
			// so repeated saves do not overwrite each other.
			File testFile = File.createTempFile("image", ".jpg", fileFolder);
			FileOutputStream fileOutputStream = new FileOutputStream(testFile);
			// The stream is closed in finally, so the file handle is released even if write fails;
			// the failure still reaches the outer catch.
			try {
				fileOutputStream.write(data);
			} finally {
				fileOutputStream.close();
			}

			values.put(MediaStore.Images.Media.DATA, testFile.getPath());
			values.put(MediaStore.Images.Media.DESCRIPTION, "Image from renren_android");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

			// The MediaStore row is inserted before the EXIF tags are saved. If a later step
			// throws, the row and the file stay in place while the method returns null.
			resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			ExifInterface exifInterface = new ExifInterface(testFile.getPath());
			// Both dimensions must be non-zero: width 640 with length 0 sets neither tag.
			if (!(exifData.width == 0 || exifData.length == 0)) {
				exifInterface
						.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String
								.valueOf(exifData.length));
				exifInterface.setAttribute(ExifInterface.TAG_IMAGE_WIDTH,
						String.valueOf(exifData.width));
			}
			// TextUtils.isEmpty is true for null and for the default empty string, so unset text
			// fields add no tag.
			if (!TextUtils.isEmpty(exifData.model)) {
				exifInterface.setAttribute(ExifInterface.TAG_MODEL,
						exifData.model);
			}
			if (!TextUtils.isEmpty(exifData.make)) {
				exifInterface.setAttribute(ExifInterface.TAG_MAKE, exifData.make);
			}
			if (!TextUtils.isEmpty(exifData.dateTime)) {
				exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
						exifData.dateTime);
			}

			if (!TextUtils.isEmpty(exifData.latitude)) {
				exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE,
						String.valueOf(exifData.latitude));
			}
			if (!TextUtils.isEmpty(exifData.latitudeRef)) {
				exifInterface.setAttribute(
						ExifInterface.TAG_GPS_LATITUDE_REF, String
								.valueOf(exifData.latitudeRef));
			}

			if (!TextUtils.isEmpty(exifData.longitude)) {
				exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE,
						String.valueOf(exifData.longitude));
			}
			if (!TextUtils.isEmpty(exifData.longitudeRef)) {
				exifInterface.setAttribute(
						ExifInterface.TAG_GPS_LONGITUDE_REF, String
								.valueOf(exifData.longitudeRef));
			}

			// These three ints are written unconditionally, so an unset field is stored as "0".
			exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String
					.valueOf(exifData.orientation));
			exifInterface.setAttribute(ExifInterface.TAG_WHITE_BALANCE,
					String.valueOf(exifData.whiteBalance));
			exifInterface.setAttribute(ExifInterface.TAG_FLASH, String
					.valueOf(exifData.flash));

			// saveAttributes rewrites the file with the tags set above; until this call the tags
			// exist only in the ExifInterface object.
			exifInterface.saveAttributes();

			// The result is a file path, not a content URI.
			uriString = testFile.getPath();
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return uriString;
		
	}

	/**
	 * Sets tags with the same conditions as saveImageWithExif but does not save them. The caller
	 * must call saveAttributes on the same ExifInterface afterwards.
	 */
	private void applyExifAttributes(ExifInterface exifInterface) {
		if (!(width == 0 || length == 0)) {
			exifInterface.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String
					.valueOf(length));
			exifInterface.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String
					.valueOf(width));
		}
		if (!TextUtils.isEmpty(model)) {
			exifInterface.setAttribute(ExifInterface.TAG_MODEL, model);
		}
		if (!TextUtils.isEmpty(make)) {
			exifInterface.setAttribute(ExifInterface.TAG_MAKE, make);
		}
		if (!TextUtils.isEmpty(dateTime)) {
			exifInterface.setAttribute(ExifInterface.TAG_DATETIME,
					dateTime);
		}

		if (!TextUtils.isEmpty(latitude)) {
			exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE,
					String.valueOf(latitude));
		}
		if (!TextUtils.isEmpty(latitudeRef)) {
			exifInterface.setAttribute(
					ExifInterface.TAG_GPS_LATITUDE_REF, String
							.valueOf(latitudeRef));
		}

		if (!TextUtils.isEmpty(longitude)) {
			exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE,
					String.valueOf(longitude));
		}
		if (!TextUtils.isEmpty(longitudeRef)) {
			exifInterface.setAttribute(
					ExifInterface.TAG_GPS_LONGITUDE_REF, String
							.valueOf(longitudeRef));
		}

		exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String
				.valueOf(orientation));
		exifInterface.setAttribute(ExifInterface.TAG_WHITE_BALANCE,
				String.valueOf(whiteBalance));
		exifInterface.setAttribute(ExifInterface.TAG_FLASH, String
				.valueOf(flash));

	}

	private int getFlash() {
		return flash;
	}

	private String getLatitude() {
		return latitude;
	}

	private String getLatitudeRef() {
		return latitudeRef;
	}

	private String getLongitude() {
		return longitude;
	}

	private String getLongitudeRef() {
		return longitudeRef;
	}

	private String getMake() {
		return make;
	}

	private int getOrientation() {
		return orientation;
	}

	private int getWhiteBalance() {
		return whiteBalance;
	}

	private int getWidth() {
		return width;
	}

	private int getLength() {
		return length;
	}

	private String getDateTimeRaw() {
		return dateTime;
	}

	private String getModel() {
		return model;
	}

	public final String getDateTime() {
		return dateTime;
	}

	public final void setFlash(int flash) {
		this.flash = flash;
	}

	public final void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public final void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public final void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public final void setWhiteBalance(int whiteBalance) {
		this.whiteBalance = whiteBalance;
	}

	public final void setLatitudeRef(String latitudeRef) {
		this.latitudeRef = latitudeRef;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public final void setLength(int length) {
		this.length = length;
	}

	public final void setLongitudeRef(String longitudeRef) {
		this.longitudeRef = longitudeRef;
	}

	public final void setMake(String make) {
		this.make = make;
	}

	/**
	 * setDateTime and setDateTimeString assign the same field, so a later call replaces the
	 * earlier value.
	 */
	public final void setDateTimeString(String dateTimeString) {
		this.dateTime = dateTimeString;
	}

	public final void setModel(String model) {
		this.model = model;
	}

	/**
	 * Produces one line per field, as name, tab and value, in the order the fields are declared.
	 */
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("dateTime\t").append(dateTime).append("\n");

		result.append("flash\t").append(flash).append("\n");
		result.append("latitude\t").append(latitude).append("\n");
		result.append("latitudeRef\t").append(latitudeRef).append("\n");
		result.append("longitude\t").append(longitude).append("\n");
		result.append("longitudeRef\t").append(longitudeRef).append("\n");
		result.append("width\t").append(width).append("\n");
		result.append("length\t").append(length).append("\n");
		result.append("make\t").append(make).append("\n");
		result.append("model\t").append(model).append("\n");
		result.append("orientation\t").append(orientation).append("\n");
		result.append("whiteBalance\t").append(whiteBalance).append("\n");
		return result.toString();
	}
}
