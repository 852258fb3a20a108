/*
 * Request for "v56.getHotWordList" typed to GetHotWordListResponse, with one optional platform
 * parameter set by a chained Builder call and then handed out by create().
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("v56.getHotWordList")
@NoSessionKey
public class GetHotWordListRequest extends RequestBase<GetHotWordListResponse> {

	/**
	 * The platform is null until set, which is the default for a String field.
	 */
	@OptionalParam("platform")
	private String platform;

	protected GetHotWordListRequest() {
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public static class Builder {
		private GetHotWordListRequest request;

		public Builder() {
			request = new GetHotWordListRequest();
		}

		public Builder setPlatform(String platform) {
			request.platform = platform;
			return this;
		}

		/**
		 * create() returns the Builder's single instance rather than a copy, so setPlatform called
		 * afterwards still changes the returned request.
		 */
		public GetHotWordListRequest create() {
			return request;
		}
	}
}
