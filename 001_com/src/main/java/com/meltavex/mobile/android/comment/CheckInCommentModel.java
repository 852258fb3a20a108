/*
 * Comment-list model for one check-in. The constructor passes the shared fields to
 * BaseCommentModel and stores the place, note, address, user, photo, check-in and check-out times,
 * and a status. Callers read the public fields directly, since every getter is private.
 */
package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

@SuppressWarnings({ "unchecked", "unused" })
/**
 * checkIn 列表数据
 */
public class CheckInCommentModel extends BaseCommentModel {
	// Status values that checkInStatus may hold are 1, 2 or 5; its default of 0 matches none of
	// them.
	public static int STATE_ARRIVED = 1;
	public static int STATE_LEFT = 2;
	public static int STATE_MISSED = 5;

	private static int lastCheckTime = 0;
	private static int lastPoiCount = 0;
	private static int lastPlaceId = 0;

	public String placeId = "";
	public String placeName = "";
	private String note = "";
	public String address = "";
	private long userId = 0;
	private long photoId = 0;
	public long checkInTime = 0;
	public long checkOutTime = 0;
	public int checkInStatus = 0;

	public CheckInCommentModel(String title, String avatar, int state,
			Boolean isSecret, SpannableString content, int time, int type,
			String placeId, String placeName, String note, String address,
			long userId, long photoId, long checkInTime, long checkoutTime,
			int checkInStatus) {
		super(title, avatar, 0, isSecret, content, time, 0);
		this.placeId = placeId;
		this.placeName = placeName;
		this.note = note;
		this.address = address;
		this.userId = userId;
		this.photoId = photoId;
		this.checkInTime = checkInTime;
		// The checkoutTime parameter fills the checkOutTime field.
		this.checkOutTime = checkoutTime;
		this.checkInStatus = checkInStatus;
	}

	private String getPlaceId() {
		return placeId;
	}

	private String getPlaceName() {
		return placeName;
	}

	private String getNote() {
		return note;
	}

	private String getAddress() {
		return address;
	}

	private long getUserId() {
		return userId;
	}

	private long getPhotoId() {
		return photoId;
	}
}
