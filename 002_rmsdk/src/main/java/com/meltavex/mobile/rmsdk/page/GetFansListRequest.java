/*
 * Describes a call to the page.getFansList REST method. The required page_id is fixed when the
 * nested Builder is made, while the page number and page size are optional and stay 0 unless set.
 * The private constructor leaves Builder as the only way for outside code to get an instance.
 */
package com.meltavex.mobile.rmsdk.page;

import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 查看Page粉丝列表.
 * 
 * 该API为你提供了获取某个Page的粉丝列表信息功能.
 * 
 */
@RestMethodName("page.getFansList")
public class GetFansListRequest extends RequestBase<GetFansListResponse> {
	/**
	 * Page ID.
	 */
	@RequiredParam("page_id")
	private long pageId;

	/**
	 * 请求页码.
	 */
	private long page;

	/**
	 * 页面大小.
	 */
	private long pageSize;

	private GetFansListRequest() {
	}

	public long getPage() {
		return page;
	}

	public void setPage(long page) {
		this.page = page;
	}

	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * The class to create {@link GetFansListRequest}.
	 * 
	 */
	public static class Builder {
		/**
		 * Every Builder setter writes into this single instance, and create hands out this same
		 * object.
		 */
		private GetFansListRequest request = new GetFansListRequest();

		public Builder(final long pageId) {
			this.request.pageId = pageId;
		}

		public Builder setPage(final long page) {
			this.request.page = page;
			return this;
		}

		public Builder setPageSize(final long pageSize) {
			this.request.pageSize = pageSize;
			return this;
		}

		/**
		 * Create {@link GetFansListRequest}.
		 */
		public GetFansListRequest create() {
			// Returns the live object, not a copy, so calling a setter on the builder after create
			// still changes the returned request.
			return this.request;
		}

	}
}
