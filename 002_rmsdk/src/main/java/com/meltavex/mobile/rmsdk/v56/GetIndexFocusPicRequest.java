/*
 * Request for "v56.getIndexFocusPic" typed to GetIndexFocusPicResponse, whose only parameter is an
 * optional platform, filled in through the Builder's chained setter before create().
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("v56.getIndexFocusPic")
@NoSessionKey
public class GetIndexFocusPicRequest
		extends RequestBase<GetIndexFocusPicResponse> {

	/**
	 * The platform is null when never assigned.
	 */
	@OptionalParam("platform")
	private String platform;

	protected GetIndexFocusPicRequest() {
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public static class Builder {
		private GetIndexFocusPicRequest request;

		public Builder() {
			request = new GetIndexFocusPicRequest();
		}

		/**
		 * Assigns the field on the held request directly and returns the builder for chaining; a
		 * second call replaces the first value.
		 */
		public Builder setPlatform(String platform) {
			request.platform = platform;
			return this;
		}

		public GetIndexFocusPicRequest create() {
			return request;
		}
	}
}
