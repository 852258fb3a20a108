/*
 * Request for "v56.getVersion" with no parameters, typed to GetVersionResponse and obtained
 * through its Builder.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("v56.getVersion")
@NoSessionKey
public class GetVersionRequest extends RequestBase<GetVersionResponse> {
	protected GetVersionRequest() {
	}

	public static class Builder {
		private GetVersionRequest request;

		public Builder() {
			request = new GetVersionRequest();
		}

		/**
		 * Returns the single instance made when the Builder was constructed.
		 */
		public GetVersionRequest create() {
			return request;
		}
	}
}
