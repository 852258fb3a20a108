/*
 * Describes the parameters of the "v56.deleteVideo" call as a request typed to
 * DeleteVideoResponse. Each field's annotation holds its wire name, and all three values are
 * required and set together through the constructor.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("v56.deleteVideo")
@NoSessionKey
public class DeleteVideoRequest extends RequestBase<DeleteVideoResponse> {
	@RequiredParam("user_hex")
	private String userHex;

	/**
	 * The ids are held as one String, not an array, so the value sent is whatever single text the
	 * caller builds.
	 */
	@RequiredParam("ids")
	private String ids;

	@RequiredParam("conv_host")
	private String convertHost;

	public DeleteVideoRequest(String userHex, String ids, String convertHost) {
		this.userHex = userHex;
		this.ids = ids;
		this.convertHost = convertHost;
	}

	public String getUserHex() {
		return userHex;
	}

	public void setUserHex(String userHex) {
		this.userHex = userHex;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getConvertHost() {
		return convertHost;
	}

	public void setConvertHost(String convertHost) {
		this.convertHost = convertHost;
	}

	/**
	 * create() hands back the instance made in the Builder's constructor, so calling it twice
	 * yields the same object.
	 */
	public static class Builder {
		private DeleteVideoRequest request;

		public Builder(String userHex, String ids, String convertHost) {
			request = new DeleteVideoRequest(userHex, ids, convertHost);
		}

		public DeleteVideoRequest create() {
			return request;
		}
	}

}
