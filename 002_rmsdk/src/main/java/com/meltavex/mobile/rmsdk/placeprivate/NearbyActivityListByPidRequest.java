/*
 * Describes a place.nearbyActivityListByPid request that lists activities near a pid, with
 * optional paging, exclusion and radius. Its defaults come from the constructor rather than from
 * field initializers. Builder passes each option through the request's setters before create()
 * returns the instance.
 */
package com.meltavex.mobile.rmsdk.placeprivate;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("place.nearbyActivityListByPid")
@OptionalSessionKey
public class NearbyActivityListByPidRequest extends RequestBase<NearbyActivityListByPidResponse> {

	@RequiredParam("pid")
	private String pid;
	
	@OptionalParam("page")
	private int page;
	
	@OptionalParam("page_size")
	private int pageSize;
	
	/**
	 * Held as one int, so a single value is sent for the activities to leave out.
	 */
	@OptionalParam("exclude_list")
	private int excludeList;
	
	@OptionalParam("radius")
	private int radius;

	/**
	 * Starts at page 1 with 20 items per page and radius 1; excludeList is not set here and stays
	 * 0.
	 */
	protected NearbyActivityListByPidRequest(String pid) {
		this.pid = pid;
		this.page = 1;
		this.pageSize = 20;
		this.radius = 1;
	}

	public String getPid() {
		return pid;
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

	public int getExcludeList() {
		return excludeList;
	}

	public void setExcludeList(int excludeList) {
		this.excludeList = excludeList;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public static class Builder {

		private NearbyActivityListByPidRequest request = null;

		/**
		 * The pid is fixed when the builder is made, and the request has no setter for it, so it
		 * cannot change afterwards.
		 */
		public Builder(String pid) {
			request = new NearbyActivityListByPidRequest(pid);
		}

		/**
		 * @param page：页数，默认1
		 */
		public Builder setPage(int page) {
			request.setPage(page);
			return this;
		}

		/**
		 * @param pageSize：翻页大小，默认20
		 */
		public Builder setPageSize(int pageSize) {
			request.setPageSize(pageSize);
			return this;
		}

		/**
		 * @param excludeList：不返回的活动
		 */
		public Builder setExcludeList(int excludeList) {
			request.setExcludeList(excludeList);
			return this;
		}

		/**
		 * @param radius：搜索范围，默认1
		 */
		public Builder setRadius(int radius) {
			request.setRadius(radius);
			return this;
		}

		/**
		 * Returns the same object every time, so options set after this call still apply to it.
		 */
		public NearbyActivityListByPidRequest create() {
			return request;
		}

	}

}
