/*
 * Describes the lbs.getNearPoisByPid request, which is sent without a session key and whose
 * annotated fields become its parameters. Instances come only from Builder: it starts from a pid,
 * chained setters fill the optional fields, and create returns the request.
 */
package com.meltavex.mobile.rmsdk.lbsprivate;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@NoSessionKey
@RestMethodName("lbs.getNearPoisByPid")
public class GetNearPoisByPidRequest extends RequestBase<GetNearPoisByPidResponse> {

	@RequiredParam("pid")
	private String pid;

	@OptionalParam("keyWord")
	private String keyWord;

	@OptionalParam("searchRange")
	private int searchRange;

	@OptionalParam("pageNo")
	private int pageNo;

	@OptionalParam("pageLimit")
	private int pageLimit;

	@OptionalParam("width")
	private int width = 300;

	@OptionalParam("height")
	private int height = 300;

	@OptionalParam("zoom")
	private int zoom = 5;

	/**
	 * Paging defaults are page 1 with 10 items. Field initializers set width and height to 300 and
	 * zoom to 5, while keyWord stays null and searchRange 0 unless a setter is called.
	 */
	private GetNearPoisByPidRequest() {
		pageLimit = 10;
		pageNo = 1;
	}

	public static class Builder {
		GetNearPoisByPidRequest request;

		public Builder(String pid) {
			request = new GetNearPoisByPidRequest();
			request.pid = pid;
		};

		public Builder setZoom(int zoom) {
			request.zoom = zoom;
			return this;
		}

		public Builder setWidth(int width) {
			request.width = width;
			return this;
		}

		public Builder setHeight(int height) {
			request.height = height;
			return this;
		}

		public Builder setKeyWord(String keyWord) {
			request.keyWord = keyWord;
			return this;
		}

		public Builder setPageNo(int pageNo) {
			// Page numbers below 1 are raised to 1, so setPageNo(0) or setPageNo(-3) both send
			// pageNo 1; pageLimit and searchRange are stored unchecked.
			if (pageNo < 1)
				pageNo = 1;
			request.pageNo = pageNo;
			return this;
		}

		public Builder setPageLimit(int pageLimit) {
			request.pageLimit = pageLimit;
			return this;
		}

		public Builder setSearchRange(int range) {
			request.searchRange = range;
			return this;
		}

		/**
		 * Returns the builder's own instance, so setter calls made after create still change the
		 * returned request.
		 */
		public GetNearPoisByPidRequest create() {
			return request;
		}
	}

}
