/*
 * Models a photos.get call listing one user's photos, optionally narrowed by album or photo id,
 * paged, and filtered by flags. The Builder fixes uid in its constructor, lets it be replaced
 * later, and forwards the remaining chained setters to the request it holds; create returns that
 * very instance. Page and page size default to 1 and 10, and the setters keep both positive.
 */
package com.meltavex.mobile.rmsdk.photos;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 获取照片信息
 */
@RestMethodName("photos.get")
public class GetPhotosRequest extends RequestBase<GetPhotosResponse> {

	// 用户 id，表示获取某用户的照片
	@RequiredParam("uid")
	private long uid;
	// 相册 id
	@OptionalParam("aid")
	private long aid;
	// 照片 id
	@OptionalParam("pid")
	private long pid;
	// 照片列表的页数
	@OptionalParam("page")
	private int page = 1;
	// 每页的照片数
	@OptionalParam("page_size")
	private int pageSize =10;
	// 访问 uid 密码空间时的密码
	@OptionalParam("password")
	private String password;
	// 是否是除相册以外的其他照片
	@OptionalParam("all")
	private int all;
	// 是否排除定义在黑名单中标记为垃圾信息的照片，若为 1，则表示是，若为其他值，则表示否
	@OptionalParam("exclude_list")
	private int excludeList;
	// 是否返回签到信息，若为 1，则表示是，若为其他值，则表示否
	@OptionalParam("with_lbs")
	private int withLbs;

	/**
	 * Protected; instances come from the Builder.
	 */
	protected GetPhotosRequest() {
		super();
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getAid() {
		return aid;
	}

	public void setAid(long aid) {
		this.aid = aid;
	}

	public long getPid() {
		return pid;
	}

	public void setPid(long pid) {
		this.pid = pid;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		// A page of 0 or below becomes 1, so setPage(-1) leaves page at 1.
		this.page = page > 0 ? page : 1;
	}

	
	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		// Non-positive sizes fall back to 10, this request's default, unlike the album list's 30;
		// setPageSize(0) yields 10 and setPageSize(25) keeps 25.
		this.pageSize = pageSize > 0 ? pageSize : 10;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getAll() {
		return all;
	}

	public void setAll(int all) {
		this.all = all;
	}

	public int getExcludeList() {
		return excludeList;
	}

	public void setExcludeList(int excludeList) {
		this.excludeList = excludeList;
	}

	public int getWithLbs() {
		return withLbs;
	}

	public void setWithLbs(int withLbs) {
		this.withLbs = withLbs;
	}

	/**
	 * Builder class
	 * 
	 */
	public static class Builder {

		private GetPhotosRequest request;

		/**
		 * Constructor
		 */
		public Builder(long uid) {
			// uid is the only required parameter and is set before any optional one can be.
			request = new GetPhotosRequest();
			request.setUid(uid);
		}

		/**
		 * Overwrites the uid given to the constructor; the last value set is what the request
		 * carries.
		 */
		public Builder setUid(long uid) {
			request.setUid(uid);
			return this;
		}

		/**
		 * 设置相册id
		 * 
		 */
		public Builder setAid(long aid) {
			request.setAid(aid);
			return this;
		}

		/**
		 * 照片 ID
		 * 
		 */
		public Builder setPid(long pid) {
			request.setPid(pid);
			return this;
		}

		/**
		 * 设置照片列表的页数
		 * 
		 */
		public Builder setPage(int page) {
			request.setPage(page);
			return this;
		}

		/**
		 * 设置每页的照片数，默认 10
		 * 
		 */
		public Builder setPageSize(int pageSize) {
			request.setPageSize(pageSize);
			return this;
		}

		/**
		 * 设置访问 uid 密码空间时的密码
		 * 
		 */
		public Builder setPassword(String password) {
			request.setPassword(password);
			return this;
		}

		/**
		 * 是否是除相册以外的其他照片
		 * 
		 */
		public Builder setAll(int all) {
			request.setAll(all);
			return this;
		}

		/**
		 * 是否排除定义在黑名单中标记为垃圾信息的照片，若为 1，则表示是，若为其他值，则表示否
		 * 
		 */
		public Builder setExcludeList(int excludeList) {
			request.setExcludeList(excludeList);
			return this;
		}

		/**
		 * 是否返回签到信息，若为 1，则表示是，若为其他值，则表示否
		 * 
		 */
		public Builder setWithLbs(int withLbs) {
			request.setWithLbs(withLbs);
			return this;
		}

		/**
		 * Hands out the Builder's own instance, so reusing a Builder after create changes requests
		 * it already returned.
		 */
		public GetPhotosRequest create() {
			return request;
		}

	}

}
