/*
 * Models a photos.privacy call that reads privacy settings for either an album or a photo, with
 * the isAlbum flag deciding which kind the id names. The Builder requires the id and owner id in
 * its constructor, and isAlbum stays 0, meaning a photo id, unless setIsAlbum is called.
 */
package com.meltavex.mobile.rmsdk.photos;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 获取相册或照片隐私信息
 */
@RestMethodName("photos.privacy")
public class GetPhotoPrivacyRequest extends RequestBase<GetPhotoPrivacyResponse> {

	// 相册/照片 ID。若is_album=1，则表示相册ID，否则表示照片 ID
	@RequiredParam("id")
	private long id;
	// 用户 ID
	@RequiredParam("owner_id")
	private long userId;
	// 是否是相册隐私信息，若为 1，则表示是，若为其他值，则表示否
	@OptionalParam("is_album")
	private int isAlbum;

	/**
	 * Protected, leaving the Builder as the way to create one.
	 */
	protected GetPhotoPrivacyRequest() {
		super();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getIsAlbum() {
		return isAlbum;
	}

	public void setIsAlbum(int isAlbum) {
		this.isAlbum = isAlbum;
	}

	public static class Builder {

		private GetPhotoPrivacyRequest request;

		/**
		 * 
		 * @param id
		 *            相册/照片 ID。若is_album=1，则表示相册ID，否则表示照片 ID
		 * @param userId
		 *            用户 ID
		 */
		public Builder(long id, long userId) {
			// Both required values are set here, so no request from this Builder reaches create
			// without them.
			request = new GetPhotoPrivacyRequest();
			request.setId(id);
			request.setUserId(userId);
		}

		/**
		 * 设置是否是相册隐私信息，若为 1，则表示是，若为其他值，则表示否
		 */
		public Builder setIsAlbum(int isAlbum) {
			request.setIsAlbum(isAlbum);
			return this;
		}

		public GetPhotoPrivacyRequest create() {
			return request;
		}
	}

}
