/*
 * Request for the "v56.getCategoryList" call, typed to GetCategoryListResponse and carrying no
 * parameters; outside its package it is obtained through the Builder because the constructor is
 * protected.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("v56.getCategoryList")
@NoSessionKey
public class GetCategoryListRequest extends
		RequestBase<GetCategoryListResponse> {

	protected GetCategoryListRequest() {
	}

	public static class Builder {
		private GetCategoryListRequest request;

		public Builder() {
			request = new GetCategoryListRequest();
		}

		public GetCategoryListRequest create() {
			return request;
		}
	}
}
