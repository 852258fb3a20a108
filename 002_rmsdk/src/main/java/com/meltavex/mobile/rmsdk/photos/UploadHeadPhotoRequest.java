/*
 * Models a photos.uploadHead call that sends one image file with an optional caption and upload
 * channel. The Builder takes the file up front; getRequestEntity then assembles and caches a
 * multipart entity holding fixed protocol fields, the parameters and the file part, throwing
 * RRException if the file is null.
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

/**
 * 上传头像
 */
@RestMethodName("photos.uploadHead")
public class UploadHeadPhotoRequest extends RequestBase<UploadHeadPhotoResponse> {

	@RequiredParam("data")
	private File data;
	// 照片描述
	@OptionalParam("caption")
	private String caption;
	// 上传渠道
	@OptionalParam("from")
	private int from;

	// 缓存的 RequestEntity
	private RequestEntity mRequestEntity;

	public File getData() {
		return data;
	}

	public void setData(File data) {
		this.data = data;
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

	public static class Builder {

		private UploadHeadPhotoRequest request;

		/**
		 * data不能为空
		 */
		public Builder(File data) {
			request = new UploadHeadPhotoRequest();
			// A null file is accepted here and only rejected by getRequestEntity.
			request.setData(data);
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

		public UploadHeadPhotoRequest create() {
			return request;
		}

	}

	protected UploadHeadPhotoRequest() {
		super();
	}

	@Override
	public RequestEntity getRequestEntity() throws RRException {
		// Returns the cached entity, so caption, from and call_id changes after the first
		// successful call are ignored.
		if (mRequestEntity != null) {
			return mRequestEntity;
		}
		// Created before the null check, hence the reset in the failure branch.
		mRequestEntity = new RequestEntity();
		Bundle basicParams = new Bundle();
		// 添加基本请求参数
		basicParams.putString("method", "photos.uploadHead");
		basicParams.putString("v", "1.0");
		basicParams.putString("format", "json");
		basicParams.putString("call_id", String.valueOf(System
				.currentTimeMillis()));

		// 添加照片描述
		if (caption != null) {
			// caption is sent only when non-null; from is always sent, as "0" when unset.
			basicParams.putString("caption", caption);
		}
		// 添加上传渠道
		basicParams.putString("from", String.valueOf(from));

		// 处理文件参数
		if (data != null) {
			mRequestEntity.setBasicParams(basicParams);
			// Part named data, file name from the absolute path, type fixed at image/jpg.
			mRequestEntity
					.addFileItem(new RequestEntity.MultipartFileItem("data", data
							.getAbsolutePath(), data, null, "image/jpg"));
		} else {
			// Dropping the partial entity lets a later call, after setData, rebuild properly.
			mRequestEntity = null;
			throw new RRException("Data can not be null");
		}
		// 设置contentType
		mRequestEntity.setContentType("multipart/form-data");
		return mRequestEntity;
	}

}
