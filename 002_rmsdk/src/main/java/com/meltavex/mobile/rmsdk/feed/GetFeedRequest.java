/*
 * Describes a feed.get call whose response is read into GetFeedResponse. The required type
 * parameter lists feed kinds as comma-separated numeric codes, and page, pageSize and uid are
 * optional. Requests come only from the nested Builder, since the constructor is private. The
 * builder writes each value straight into one request object, and create() hands that same object
 * back. The TYPE_ constants supply the codes, and TYPE_ALL joins every one of them.
 */
package com.meltavex.mobile.rmsdk.feed;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * The annotation value and the RequestBase type argument pair this request with the remote method
 * name feed.get and its response class.
 */
@RestMethodName("feed.get")
public class GetFeedRequest extends RequestBase<GetFeedResponse> {

	public static final int TYPE_SHARE_BLOG = 102;

	public static final int TYPE_SHARE_PHOTO = 103;

	public static final int TYPE_SHARE_ALBUM = 104;

	public static final int TYPE_SHARE_LINK = 107;

	public static final int TYPE_SHARE_VIDEO = 110;

	public static final int TYPE_HEAD_UPDATE = 501;

	public static final int TYPE_STATUS_UPDATE = 502;

	public static final int TYPE_BLOG_PUBLISH = 601;

	public static final int TYPE_PHOTO_PUBLISH_ONE = 701;

	public static final int TYPE_PHOTO_TAG_PUBLISH = 702;

	public static final int TYPE_PHOTO_PUBLISH_MORE = 709;

	public static final int TYPE_GIFT_GIVE = 801;

	/** 签到新鲜事 */

	public static final int TYPE_LBS_SIGNIN = 1101;

	/** 评价新鲜事 */

	public static final int TYPE_LBS_EVALUATION = 1104;

	/** 加入应用或站点等 */

	public static final int TYPE_PAGE_JOIN = 2002;

	public static final int TYPE_SHARE_PAGE_BLOG = 2003;

	public static final int TYPE_SHARE_PAGE_PHOTO = 2004;

	/** 主页分享链接 */

	public static final int TYPE_PAGE_SHARE_LINK = 2005;

	/** 主页分享视频 */

	public static final int TYPE_PAGE_SHARE_VIDEO = 2006;

	/** 主页内容更新 */

	public static final int TYPE_PAGE_STATUS_UPDATE = 2008;

	/** 主页分享相册 */

	public static final int TYPE_SHARE_PAGE_ALBUM = 2009;

	public static final int TYPE_PAGE_BLOG_PUBLISH = 2012;

	public static final int TYPE_PAGE_PHOTO_PUBLISH = 2013;

	/** 主页头像更新 */

	public static final int TYPE_PAGE_HEADPHOTO_UPDATE = 2015;

	/** 文字 */
	public static final int TYPE_EDM_TEXT = 8001;

	/** 图片 */

	public static final int TYPE_EDM_PHOTO = 8002;

	/** 视频 */

	public static final int TYPE_EDM_VIDEO = 8003;

	/**
	 * TYPE_ALL joins all 28 codes above in declaration order, giving
	 * "102,103,104,107,110,501,...,8003,8004". It is built only from constants, so it is a
	 * compile-time constant. Code that uses it keeps the old text until it is recompiled after any
	 * change here.
	 */
	public static final int TYPE_EDM_FLASH = 8004;

	/** 所有新鲜事类型，以逗号分隔。 */

	public static final String TYPE_ALL = TYPE_SHARE_BLOG + "," + TYPE_SHARE_PHOTO + ","
			+ TYPE_SHARE_ALBUM + "," + TYPE_SHARE_LINK + "," + TYPE_SHARE_VIDEO + "," + TYPE_HEAD_UPDATE
			+ "," + TYPE_STATUS_UPDATE + "," + TYPE_BLOG_PUBLISH + "," + TYPE_PHOTO_PUBLISH_ONE + ","
			+ TYPE_PHOTO_TAG_PUBLISH + "," + TYPE_PHOTO_PUBLISH_MORE + "," + TYPE_GIFT_GIVE + ","
			+ TYPE_LBS_SIGNIN + "," + TYPE_LBS_EVALUATION + "," + TYPE_PAGE_JOIN + ","
			+ TYPE_SHARE_PAGE_BLOG + "," + TYPE_SHARE_PAGE_PHOTO + "," + TYPE_PAGE_SHARE_LINK + ","
			+ TYPE_PAGE_SHARE_VIDEO + "," + TYPE_PAGE_STATUS_UPDATE + "," + TYPE_SHARE_PAGE_ALBUM + ","
			+ TYPE_PAGE_BLOG_PUBLISH + "," + TYPE_PAGE_PHOTO_PUBLISH + "," + TYPE_PAGE_HEADPHOTO_UPDATE
			+ "," + TYPE_EDM_TEXT + "," + TYPE_EDM_PHOTO + "," + TYPE_EDM_VIDEO + "," + TYPE_EDM_FLASH;
	/**
	 * 获取Feed的类型,可用类型参见本类的 TYPE_ 常量
	 */
	@RequiredParam("type")
	private String type;
	/**
	 * 第几页,可使用{@link #setPage(int)}
	 * 设置
	 */
	@OptionalParam("page")
	private int page;
	/**
	 * 每页返回多少条记录 ,可使用{@link #setPageSize(int)}设置
	 */
	@OptionalParam("pageSize")
	private int pageSize;
	/**
	 * 要访问的用户id
	 * 
	 * <br>
	 * 可更改使用 {@link #setUid(long)}设置
	 */
	@OptionalParam("uid")
	private long uid;

	
	/**
	 * Private so that a request can only come from Builder, which always sets type first.
	 */
	private GetFeedRequest() {

	}

	/**
	 * get type 类型
	 * @return String
	 */
	public String getType() {
		return type;
	}

	/**
	 * set type 类型
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * get feed页码
	 * @return int
	 */
	public int getPage() {
		return page;
	}

	/**
	 * set feed页码
	 * @param page
	 */
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * get feed 每页个数
	 * @return int
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * set feed 每页个数
	 * @param pageSize
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * get uid
	 * @return long
	 */
	public long getUid() {
		return uid;
	}

	/**
	 * set uid
	 * @param uid
	 */
	public void setUid(long uid) {
		this.uid = uid;
	}

	/**
	 * Chained setters fill in the optional fields. Any field never set keeps its Java default,
	 * which is 0 for page, pageSize and uid.
	 */
	public static class Builder {
		/**
		 * 获取用户新鲜事 request
		 */
		private GetFeedRequest request;

		/**
		 * 构造方法
		 * 
		 * @see GetFeedRequest#getType()
		 */
		public Builder(String type) {
			// The builder keeps exactly one request from here on. The type is stored as given,
			// including null, with no check.
			request = new GetFeedRequest();
			request.setType(type);
		}

		/**
		 * set page
		 * 
		 * @see GetFeedRequest#setPage(int)
		 */
		public Builder setPage(int page) {
			request.setPage(page);
			return this;
		}

		/**
		 * set page size
		 * 
		 * @see GetFeedRequest#setPageSize(int)
		 */
		public Builder setPageSize(int pageSize) {
			request.setPageSize(pageSize);
			return this;
		}

		/**
		 * set uid
		 * 
		 * @see GetFeedRequest#setUid(long)
		 */
		public Builder setUid(long uid) {
			request.setUid(uid);
			return this;
		}

		/**
		 * 返回构建好的请求
		 */
		public GetFeedRequest create() {
			// Returns the same instance on every call, so builder calls made after create() still
			// change a request already handed out.
			return request;
		}

	}

}
