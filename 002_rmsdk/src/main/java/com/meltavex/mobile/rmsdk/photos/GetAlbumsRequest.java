/*
 * Models a photos.getAlbums call for one user's album list, with an optional album id, paging, a
 * password and filter flags. The Builder takes the required uid up front, then each chained setter
 * writes straight into the request it holds, and create returns that instance. The setters keep
 * paging values positive, falling back to the field defaults of page 1 and 30 per page.
 */
package com.meltavex.mobile.rmsdk.photos;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 获取相册列表
 */
@RestMethodName("photos.getAlbums")
public class GetAlbumsRequest extends RequestBase<GetAlbumsResponse> {

	// 用户 id，表示获取某用户的相册列表
	@RequiredParam("uid")
	private long uid;
	// 相册 id
	@OptionalParam("aid")
	private long aid;
	// 相册列表的页数
	@OptionalParam("page")
	private int page = 1;
	// 每页的相册数，默认 30
	@OptionalParam("page_size")
	private int pageSize = 30;
	// 访问 uid 密码空间时的密码
	@OptionalParam("password")
	private String password;
	// 是否排除定义在黑名单中标记为垃圾信息的相册，若为 1，则表示是，若为其他值，则表示否
	@OptionalParam("exclude_list")
	private int excludeList;
	// 是否获取所有相册，若为 1，则表示是，若为其他值，则表示否
	@OptionalParam("all_album")
	private int allAlbum;
	// 是否不包含头像相册，若为 1，则表示是，若为其他值，则表示否
	@OptionalParam("without_head")
	private int withoutHead;

	/**
	 * Protected so callers go through the Builder.
	 */
	protected GetAlbumsRequest() {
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

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		// Non-positive pages fall back to 1, matching the initializer: setPage(0) and setPage(-3)
		// both leave page at 1.
		this.page = page > 0 ? page : 1;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		// Non-positive sizes fall back to 30, the initializer's value, so setPageSize(0) yields 30
		// while setPageSize(50) keeps 50.
		this.pageSize = pageSize > 0 ? pageSize : 30;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getExcludeList() {
		return excludeList;
	}

	public void setExcludeList(int excludeList) {
		this.excludeList = excludeList;
	}

	public int getAllAlbum() {
		return allAlbum;
	}

	public void setAllAlbum(int allAlbum) {
		this.allAlbum = allAlbum;
	}

	public int getWithoutHead() {
		return withoutHead;
	}

	public void setWithoutHead(int withoutHead) {
		this.withoutHead = withoutHead;
	}

	/**
	 * Builder class
	 * 
	 */
	public static class Builder {

		private GetAlbumsRequest request;

		/**
		 * Constructor
		 */
		public Builder(long uid) {
			// The uid is the one required parameter, so it is fixed at construction and every
			// built request carries it.
			request = new GetAlbumsRequest();
			request.setUid(uid);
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
		 * 设置相册列表的页数
		 * 
		 */
		public Builder setPage(int page) {
			request.setPage(page);
			return this;
		}

		/**
		 * 设置每页的相册数，默认 30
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
		 * 是否排除定义在黑名单中标记为垃圾信息的相册，若为1，则表示是，若为其他值，则表示否
		 * 
		 */
		public Builder setExcludeList(int excludeList) {
			request.setExcludeList(excludeList);
			return this;
		}

		/**
		 * 是否获取所有相册，若为 1，则表示是，若为其他值，则表示否
		 * 
		 */
		public Builder setAllAlbum(int allAlbum) {
			request.setAllAlbum(allAlbum);
			return this;
		}

		/**
		 * 是否不包含头像相册，若为 1，则表示是，若为其他值，则表示否
		 * 
		 */
		public Builder setWithoutHead(int withoutHead) {
			request.setWithoutHead(withoutHead);
			return this;
		}

		/**
		 * Returns the same object the Builder keeps, not a copy; calling a Builder setter after
		 * create still changes the returned request.
		 */
		public GetAlbumsRequest create() {
			return request;
		}

	}

}
