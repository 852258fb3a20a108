/*
 * Models a photos.uploadbin call that sends one image file with album, caption, channel, place
 * data, upload type and batch position. The Builder takes the file at construction and forwards
 * optional values, but a null file is only rejected when getRequestEntity assembles the multipart
 * body. That method fills a Bundle with fixed protocol fields plus the parameters, attaches the
 * file as a part named data, and caches the result, so later calls reuse it even if fields
 * changed.
 */
package com.meltavex.mobile.rmsdk.photos;

import android.os.Bundle;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;
import com.meltavex.mobile.rmsdk.core.base.RequestEntity;
import com.meltavex.mobile.rmsdk.core.exception.RRException;

import java.io.File;

@RestMethodName("photos.uploadbin")
public class UploadBinPhotoRequest extends RequestBase<UploadBinPhotoResponse> {

	@RequiredParam("data")
	private File data;

	// 相册 ID
	@OptionalParam("aid")
	private long aid;
	// 照片描述
	@OptionalParam("caption")
	private String caption;
	// 上传渠道
	@OptionalParam("from")
	private int from;
	// 签到数据
	@OptionalParam("place_data")
	private String placeData;
	// 上传类型
	@OptionalParam("upload_type")
	private int uploadType;
	// 上传的照片的顺序
	@OptionalParam("photo_index")
	private int photoIndex;
	// 本次上传的所有照片的总数
	@OptionalParam("photo_total")
	private int photoTotal;

	// 缓存的 RequestEntity
	private RequestEntity mRequestEntity;

	public File getData() {
		return data;
	}

	public void setData(File data) {
		this.data = data;
	}

	public long getAid() {
		return aid;
	}

	public void setAid(long aid) {
		this.aid = aid;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public String getPlaceData() {
		return placeData;
	}

	public void setPlaceData(String placeData) {
		this.placeData = placeData;
	}

	public int getUploadType() {
		return uploadType;
	}

	public void setUploadType(int uploadType) {
		this.uploadType = uploadType;
	}

	public int getPhotoIndex() {
		return photoIndex;
	}

	public void setPhotoIndex(int photoIndex) {
		this.photoIndex = photoIndex;
	}

	public int getPhotoTotal() {
		return photoTotal;
	}

	public void setPhotoTotal(int photoTotal) {
		this.photoTotal = photoTotal;
	}

	public static class Builder {

		private UploadBinPhotoRequest request;

		/**
		 * data不能为空
		 */
		public Builder(File data) {
			// No null check here; a null file passes create and fails later in getRequestEntity
			// with RRException.
			request = new UploadBinPhotoRequest();
			request.setData(data);
		}

		/**
		 * @param aid
		 *            相册 ID
		 */
		public Builder setAid(long aid) {
			request.setAid(aid);
			return this;
		}

		/**
		 * 设置照片描述
		 */
		public Builder setCaption(String caption) {
			request.setCaption(caption);
			return this;
		}

		/**
		 * 设置上传渠道
		 */
		public Builder setFrom(int from) {
			request.setFrom(from);
			return this;
		}

		/**
		 * 设置签到数据
		 */
		public Builder setPlaceData(String placeData) {
			request.setPlaceData(placeData);
			return this;
		}

		/**
		 * 设置上传类型
		 */
		public Builder setUploadType(int uploadType) {
			request.setUploadType(uploadType);
			return this;
		}

		/**
		 * 设置上传的照片的顺序
		 */
		public Builder setPhotoIndex(int photoIndex) {
			request.setPhotoIndex(photoIndex);
			return this;
		}

		/**
		 * 设置批量发布照片时照片的总数
		 */
		public Builder setPhotoTotal(int photoTotal) {
			request.setPhotoTotal(photoTotal);
			return this;
		}

		public UploadBinPhotoRequest create() {
			return request;
		}

	}

	/**
	 * Protected; build through the Builder.
	 */
	protected UploadBinPhotoRequest() {
		super();
	}

	@Override
	public RequestEntity getRequestEntity() throws RRException {
		// The cached entity wins: fields set after the first successful call, and its call_id, are
		// not refreshed.
		if (mRequestEntity != null) {
			return mRequestEntity;
		}
		// Assigned before validation, which is why the null-data branch must clear it again.
		mRequestEntity = new RequestEntity();
		Bundle basicParams = new Bundle();
		// 添加基本请求参数
		basicParams.putString("method", "photos.uploadbin");
		basicParams.putString("v", "1.0");
		basicParams.putString("format", "json");
		// call_id is the build time in milliseconds as decimal text; because of the cache it stays
		// the same across repeated calls.
		basicParams.putString("call_id", String.valueOf(System
				.currentTimeMillis()));

		// 添加相册ID参数
		basicParams.putString("aid", String.valueOf(aid));
		// 添加照片描述
		if (caption != null) {
			// Only non-null captions are sent; numeric fields such as aid, from and the batch
			// counters are always sent, so unset ones go out as "0".
			basicParams.putString("caption", caption);
		}
		// 添加上传渠道
		basicParams.putString("from", String.valueOf(from));
		// 添加签到数据
		if (placeData != null) {
			basicParams.putString("place_data", placeData);
		}
		// 添加上传类型
		basicParams.putString("upload_type", String.valueOf(uploadType));
		// 添加上传的照片的顺序
		basicParams.putString("photo_index", String.valueOf(photoIndex));
		// 添加批量发布照片时照片的总数
		basicParams.putString("photo_total", String.valueOf(photoTotal));

		// 处理文件参数
		if (data != null) {
			mRequestEntity.setBasicParams(basicParams);
			// The part is named data, uses the file's absolute path as its file name and is always
			// typed image/jpg, whatever the file holds.
			mRequestEntity
					.addFileItem(new RequestEntity.MultipartFileItem("data", data
							.getAbsolutePath(), data, null, "image/jpg"));
		} else {
			// Clears the half-built entity before throwing, so the next call rebuilds instead of
			// returning an entity without the file.
			mRequestEntity = null;
			throw new RRException("Data can not be null");
		}
		// 设置contentType
		mRequestEntity.setContentType("multipart/form-data");
		// Returned with multipart/form-data as content type; every later call returns this same
		// object.
		return mRequestEntity;
	}

}
