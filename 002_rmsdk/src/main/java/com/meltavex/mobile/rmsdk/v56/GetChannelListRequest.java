/*
 * Request for "v56.getChannelList" typed to GetChannelListResponse, with one optional platform
 * parameter that is set by a chained Builder call before create() returns the request.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("v56.getChannelList")
@NoSessionKey
public class GetChannelListRequest extends RequestBase<GetChannelListResponse> {

	/**
	 * The platform stays null unless a setter assigns it.
	 */
	@OptionalParam("platform")
	private String platform;

	protected GetChannelListRequest() {
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public static class Builder {
		private GetChannelListRequest request;

		public Builder() {
			request = new GetChannelListRequest();
		}

		/**
		 * Writes the field directly and returns this builder, so calls can be chained before
		 * create().
		 */
		public Builder setPlatform(String platform) {
			request.platform = platform;
			return this;
		}
		public GetChannelListRequest create() {
			return request;
		}
	}
}
