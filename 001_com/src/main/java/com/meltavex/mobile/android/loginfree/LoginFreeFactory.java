/*
 * Turns user objects from the guest-page JSON into new LoginFreeItem instances. Each static method
 * reads a different set of fields for a different response shape. The methods share no state, and
 * parsePhoneUser can return null instead of an item.
 */
package com.meltavex.mobile.android.loginfree;

import android.text.TextUtils;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

/****
 * 游客页返回内容解析工厂类
 */
public class LoginFreeFactory {
	
	/**
	 * Reads gender, which the other parsers skip, and leaves origin at its default of 0.
	 */
	public static LoginFreeItem parseBasicUser(JsonObject userJsonObject) {
		LoginFreeItem loginFreeItem  = new LoginFreeItem();
		loginFreeItem.setUserName(userJsonObject.getString("user_name"));
		loginFreeItem.setHeadUrl(userJsonObject.getString("head_url"));
		loginFreeItem.setGender(userJsonObject.getString("gender"));
		loginFreeItem.setUserId(userJsonObject.getLong("user_id"));
		return loginFreeItem;
	}
	
	/**
	 * Sets origin from the caller's position index rather than from the JSON, and marks the item
	 * loaded.
	 */
	public static LoginFreeItem parseUserWithIndex(JsonObject userJsonObject, int index) {
		LoginFreeItem loginFreeItem  = new LoginFreeItem();
		loginFreeItem.setUserId(userJsonObject.getLong("user_id"));
		loginFreeItem.setUserName(userJsonObject.getString("user_name"));
		loginFreeItem.setHeadUrl(userJsonObject.getString("head_url"));
		loginFreeItem.setOrigin((long) index);
		loginFreeItem.setLoaded(true);
		return loginFreeItem;
	}
	
	public static LoginFreeItem parseUserDetail(JsonObject userJsonObject) {
		LoginFreeItem loginFreeItem  = new LoginFreeItem();
		loginFreeItem.setUserId(userJsonObject.getLong("user_id"));
		loginFreeItem.setUserName(userJsonObject.getString("user_name"));
		loginFreeItem.setHeadUrl(userJsonObject.getString("head_url"));
		loginFreeItem.setOrigin(userJsonObject.getLong("origin"));
		// A missing status object leaves the item's status null.
		JsonObject status = userJsonObject.getJsonObject("status");
		if(status != null) {
			loginFreeItem.setStatus(status.getString("content"));
		}
		// With no photo_list, photoCount stays 0 and the image and caption arrays stay null. An
		// empty list sets the count to 0 and also leaves them null.
		int photoCount = 0;
		JsonArray photoListArray = userJsonObject.getJsonArray("photo_list");
		if(photoListArray != null) {
			photoCount = photoListArray.size();
			loginFreeItem.setPhotoCount(photoCount);
		}
		 if(photoCount > 0 && photoListArray != null) {
			JsonObject[]  photoResult = new JsonObject[photoCount];
			photoListArray.copyInto(photoResult);
			String[] mainImages = new String[photoCount];
			String[] headImages = new String[photoCount];
			String[] largeImages = new String[photoCount];
			String[] captions = new String[photoCount];
			// The four arrays are index-aligned: entry i of each one comes from photo i.
			for(int i = 0; i < photoCount; i++) {
				mainImages[i] = photoResult[i].getString("img_main");
				headImages[i] = photoResult[i].getString("img_head");
				largeImages[i] = photoResult[i].getString("img_large");
				captions[i] = photoResult[i].getString("caption");
			}
			loginFreeItem.setHeadImages(headImages);
			loginFreeItem.setMainImages(mainImages);
			loginFreeItem.setLargeImages(largeImages);
			loginFreeItem.setCaptions(captions);
		}
		return loginFreeItem;
	}
	
	public static LoginFreeItem parsePhoneUser(JsonObject userJsonObject) {
		LoginFreeItem loginFreeItem  = new LoginFreeItem();
		loginFreeItem.setUserId(userJsonObject.getLong("user_id"));
		loginFreeItem.setUserName(userJsonObject.getString("user_name"));
		loginFreeItem.setHeadUrl(userJsonObject.getString("head_url"));
		loginFreeItem.setPhoneNumber(userJsonObject.getString("phone_number"));
		// Returns null when user_name is missing or empty, so callers must check the result.
		if(TextUtils.isEmpty(loginFreeItem.getUserName())) {
			loginFreeItem = null;
		}
		return loginFreeItem;
	}
}
