/*
 * Collects the parameters for the "v56.saveVideo" call, typed to SaveVideoResponse. Seven required
 * values pass from the Builder's constructor into the protected constructor. Seven optional ones
 * are then added by chained Builder setters before create() returns the request. Unlike the other
 * requests, it is not marked @NoSessionKey.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("v56.saveVideo")
public class SaveVideoRequest extends RequestBase<SaveVideoResponse> {
	@RequiredParam("user_hex")
	private String userHex;
	/**
	 * The accessors for vMd5 are getvMd5 and setvMd5, keeping the lower-case v of the field name.
	 */
	@RequiredParam("v_md5")
	private String vMd5;
	@RequiredParam("title")
	private String title;
	@RequiredParam("file_name")
	private String fileName;
	@RequiredParam("trans_type")
	private String transType;
	@RequiredParam("video_type")
	private String videoType;
	/**
	 * The annotation gives the name conv_host while the field is convertHost; the two names
	 * differ.
	 */
	@RequiredParam("conv_host")
	private String convertHost;

	/**
	 * Every optional value is a String, including latitude, longitude, rotate and file size, so
	 * callers must turn numbers into text themselves.
	 */
	@OptionalParam("city")
	private String city;
	@OptionalParam("location")
	private String location;
	@OptionalParam("latitude")
	private String latitude;
	@OptionalParam("longitude")
	private String longitude;
	@OptionalParam("rotate")
	private String rotate;
	/**
	 * The field fileSize is annotated with "filesize", with no underscore or capital.
	 */
	@OptionalParam("filesize")
	private String fileSize;
	@OptionalParam("suffix_name")
	private String suffixName;

	/**
	 * Takes the seven required values in the same order as the Builder's constructor. Every
	 * parameter is a String, so swapping two arguments compiles without any error.
	 */
	protected SaveVideoRequest(String userHex, String vMd5, String title,
			String fileName, String transType, String videoType,
			String convertHost) {
		this.userHex = userHex;
		this.vMd5 = vMd5;
		this.title = title;
		this.fileName = fileName;
		this.transType = transType;
		this.videoType = videoType;
		this.convertHost = convertHost;
	}

	public String getUserHex() {
		return userHex;
	}

	public void setUserHex(String userHex) {
		this.userHex = userHex;
	}

	public String getvMd5() {
		return vMd5;
	}

	public void setvMd5(String vMd5) {
		this.vMd5 = vMd5;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public String getConvertHost() {
		return convertHost;
	}

	public void setConvertHost(String convertHost) {
		this.convertHost = convertHost;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getRotate() {
		return rotate;
	}

	public void setRotate(String rotate) {
		this.rotate = rotate;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getSuffixName() {
		return suffixName;
	}

	public void setSuffixName(String suffixName) {
		this.suffixName = suffixName;
	}

	public static class Builder {
		private SaveVideoRequest request;

		/**
		 * Passes its arguments straight through in the same order; nothing here checks them for
		 * null or empty text.
		 */
		public Builder(String userHex, String vMd5, String title,
				String fileName, String transType, String videoType,
				String convertHost) {
			request = new SaveVideoRequest(userHex, vMd5, title, fileName,
					transType, videoType, convertHost);
		}

		/**
		 * Each Builder setter writes straight into the shared request and returns the builder for
		 * chaining. Calling the same setter twice keeps only the later value, and a setter that is
		 * never called leaves its field null.
		 */
		public Builder setCity(String city) {
			request.city = city;
			return this;
		}

		public Builder setLocation(String location) {
			request.location = location;
			return this;
		}

		public Builder setLatitude(String latitude) {
			request.latitude = latitude;
			return this;
		}

		public Builder setLongitude(String longitude) {
			request.longitude = longitude;
			return this;
		}

		public Builder setRotate(String rotate) {
			request.rotate = rotate;
			return this;
		}

		public Builder setFileSize(String fileSize) {
			request.fileSize = fileSize;
			return this;
		}

		public Builder setSuffixName(String suffixName) {
			request.suffixName = suffixName;
			return this;
		}

		/**
		 * Returns the instance held since the Builder's constructor, not a copy, so setters called
		 * after create() still change the returned request.
		 */
		public SaveVideoRequest create() {
			return request;
		}
	}
}
