/*
 * Holds one guest-page user entry: identity, avatar, status text, photo album data and request
 * state. LoginFreeFactory fills it, and the UI reads it through its accessors.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.contact.AddFriendState;

/**
 * 游客页面item数据类
 *
 */
public class LoginFreeItem  implements AddFriendState{
	/**
	 * 用户id
	 */
	private long userId = 0;
	/**
	 * 用户名
	 */
	private String userName;
	/**
	 * 头像
	 */
	private String headUrl;
	/**
	 * 性别
	 */
	private String gender;
	/**
	 * 请求的添加状态
	 */
	public int state = 0;
	/**
	 * 状态内容
	 */
	private String status;
	/**
	 * 相册数量
	 */
	private int photoCount = 0;
	/**
	 * 配图列表
	 */
	private String[] mainImages;
	/**
	 * When parseUserDetail fills them, these arrays line up by index with mainImages and captions,
	 * one entry per photo.
	 */
	private String[] headImages;
	private String[] largeImages;
	// 相册配文
	private String[] captions;
	/**
	 * 朋友手机号码
	 */
	private String phoneNumber;
	private long timestamp;
	/**
	 * 来源ID
	 */
	private long origin;
	
	/**
	 * Defaults to false; in the factory, only parseUserWithIndex sets it to true.
	 */
	private boolean loaded;

	public final void setUserId(long userId) {
		this.userId = userId;
	}
	public final long getUserId() {
		return userId;
	}
	
	public final void setUserName(String userName) {
		this.userName = userName;
	}
	public final String getUserName() {
		return userName;
	}
	
	public final void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public final String getHeadUrl() {
		return headUrl;
	}

	public final void setGender(String gender) {
		this.gender = gender;
	}
	private String getGender() {
		return gender;
	}

	public final void setStatus(String status) {
		this.status = status;
	}
	public final String getStatus() {
		return status;
	}

	/**
	 * Stored apart from the arrays; parseUserDetail sets it to the photo_list size, which equals
	 * the lengths of the arrays it sets.
	 */
	public final void setPhotoCount(int count) {
		this.photoCount = count;
	}
	public final int getPhotoCount() {
		return photoCount;
	}

	/**
	 * Stores the caller's array itself, so later changes to that array show through the getter.
	 */
	public final void setMainImages(String[] srcs) {
		this.mainImages = srcs;
	}
	public final String[] getMainImages() {
		return mainImages;
	}

	public final void setHeadImages(String[] srcs) {
		this.headImages = srcs;
	}
	public final String[] getHeadImages() {
		return headImages;
	}
	
	public final void setLargeImages(String[] srcs) {
		this.largeImages = srcs;
	}
	private String[] getLargeImages() {
		return largeImages;
	}
	
	public final void setCaptions(String[] captions) {
		this.captions = captions;
	}
	public final String[] getCaptions() {
		return captions;
	}

	public final void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public final String getPhoneNumber() {
		return phoneNumber;
	}
	
	private void setTimestamp(long timelong) {
		 timestamp = timelong;
	}
	private long getTimestamp() {
		return timestamp;
	}
	
	public final void setOrigin(long origin) {
		this.origin = origin;
	}
	public final long getOrigin() {
		return origin;
	}
	
	public final void setLoaded(boolean flag) {
		loaded = flag;
	}
	public final boolean isLoaded() {
		return loaded;
	}
	
}
