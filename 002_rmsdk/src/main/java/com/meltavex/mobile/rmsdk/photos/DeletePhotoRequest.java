/*
 * Models a photos.delete call carrying a photo id and an album id, both sent as optional
 * parameters. The nested Builder creates the request in its constructor, forwards each setter and
 * hands back that same instance from create, so ids never set stay at 0.
 */
package com.meltavex.mobile.rmsdk.photos;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 删除照片
 */
@RestMethodName("photos.delete")
public class DeletePhotoRequest extends RequestBase<DeletePhotoResponse> {

	// 照片 id
	@OptionalParam("pid")
	private long pid;
	// 相册 id
	@OptionalParam("aid")
	private long aid;

	/**
	 * Protected, so outside code obtains instances through the Builder.
	 */
	protected DeletePhotoRequest() {
		super();
	}

	public long getPid() {
		return pid;
	}

	public void setPid(long pid) {
		this.pid = pid;
	}

	public long getAid() {
		return aid;
	}

	public void setAid(long aid) {
		this.aid = aid;
	}

	public static class Builder {

		private DeletePhotoRequest request;

		public Builder() {
			request = new DeletePhotoRequest();
		}

		/**
		 * 设置相册id
		 * 
		 */
		public Builder setAid(long aid) {
			request.setAid(aid);
			return this;
		}

		/**
		 * 设置照片id
		 * 
		 */
		public Builder setPid(long pid) {
			request.setPid(pid);
			return this;
		}

		public DeletePhotoRequest create() {
			return request;
		}
	}

}
