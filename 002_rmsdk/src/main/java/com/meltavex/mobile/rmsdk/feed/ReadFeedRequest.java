package com.meltavex.mobile.rmsdk.feed;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * Request for feed.read. It reads one feed by id, with an optional client_info and an is_mini_feed
 * flag.
 */
@RestMethodName("feed.read")
public class ReadFeedRequest extends RequestBase<ReadFeedResponse> {

	/**
	 * 获取feed的id<br>
	 * 可用{@link ReadFeedRequest#setId(long)} 设置
	 */
	@RequiredParam("id")
	private long id;
	/**
	 * 客户端采集的用户信息<br>
	 * 可用{@link ReadFeedRequest#setClientInfo(String)}设置
	 */
	@OptionalParam("client_info")
	private String clientInfo;
	/**
	 * 是否获取mini feed类型的feed<br>
	 * 默认0<br>
	 * 可用 {@link ReadFeedRequest#setIsMiniFeed(int)}设置
	 */
	@OptionalParam("is_mini_feed")
	private int isMiniFeed;

	/**
	 * Protected, so outside the package and subclasses requests are made through Builder, which
	 * always sets id.
	 */
	protected ReadFeedRequest() {

	}

	/**
	 * get id
	 * @return long
	 */
	public long getId() {
		return id;
	}

	/**
	 * set id
	 * @param newsfeedId
	 */
	public void setId(long newsfeedId) {
		// The parameter name differs from the field, but it is stored in id, which is sent as the
		// id parameter.
		this.id = newsfeedId;
	}

	/**
	 * get client info
	 * @return String
	 */
	public String getClientInfo() {
		return clientInfo;
	}

	/**
	 * set client info
	 * @param clientInfo
	 */
	public void setClientInfo(String clientInfo) {
		this.clientInfo = clientInfo;
	}

	/**
	 * get is mini feed
	 * @return int
	 */
	public int getIsMiniFeed() {
		return isMiniFeed;
	}

	/**
	 * set is mini feed
	 * @param isMiniFeed
	 */
	public void setIsMiniFeed(int isMiniFeed) {
		this.isMiniFeed = isMiniFeed;
	}

	public static class Builder {
		private ReadFeedRequest request;

		/**
		 * 构造方法<br>
		 * 
		 * @param newsfeedId
		 *            id
		 * @see ReadFeedRequest#setId(long)
		 */
		public Builder(long newsfeedId) {
			// Only id is set here. isMiniFeed stays at the int default of 0 and clientInfo stays
			// null until set.
			this.request = new ReadFeedRequest();
			request.setId(newsfeedId);
		}

		/**
		 * set client info
		 * 
		 * @see ReadFeedRequest#setClientInfo(String)
		 */
		public Builder setClientInfo(String clientInfo) {
			request.setClientInfo(clientInfo);
			return this;
		}

		/**
		 * set is mini feed
		 * 
		 * @see ReadFeedRequest#setIsMiniFeed(int)
		 */
		public Builder setIsMiniFeed(int isMiniFeed) {
			request.setIsMiniFeed(isMiniFeed);
			return this;
		}

		/**
		 * 返回构建好的请求
		 */
		public ReadFeedRequest create() {
			// Returns the same instance on every call. Later Builder calls still change the
			// returned request.
			return request;
		}

	}
}
