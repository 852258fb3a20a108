/*
 * Request for "v56.getUserVideo" typed to GetUserVideoResponse. The userHex value is required and
 * fixed through the constructor, while page, page size and platform are optional and added through
 * chained Builder calls before create() returns the request.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("v56.getUserVideo")
@NoSessionKey
public class GetUserVideoRequest extends RequestBase<GetUserVideoResponse> {

	@RequiredParam("user_hex")
	private String userHex;

	/**
	 * page and pageSize are primitive ints, so an unset one holds 0 and cannot be told apart from
	 * an explicit 0.
	 */
	@OptionalParam("page")
	private int page;

	@OptionalParam("page_size")
	private int pageSize;

	@OptionalParam("platform")
	private String platform;

	protected GetUserVideoRequest(String userHex) {
		this.userHex = userHex;
	}

	public String getUserHex() {
		return userHex;
	}

	public void setUserHex(String userHex) {
		this.userHex = userHex;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public static class Builder {
		private GetUserVideoRequest request;

		public Builder(String userHex) {
			request = new GetUserVideoRequest(userHex);
		}

		/**
		 * setPage goes through the request's public setter while setPlatform writes the field
		 * directly; either way only that one field changes and the builder is returned for
		 * chaining.
		 */
		public Builder setPage(int page) {
			request.setPage(page);
			return this;
		}

		public Builder setPageSize(int pageSize) {
			request.setPageSize(pageSize);
			return this;
		}

		public Builder setPlatform(String platform) {
			request.platform = platform;
			return this;
		}

		/**
		 * Returns the instance built in the constructor, so setters called after create() still
		 * affect it.
		 */
		public GetUserVideoRequest create() {
			return request;
		}
	}
}
