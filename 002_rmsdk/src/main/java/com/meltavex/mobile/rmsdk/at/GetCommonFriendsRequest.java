/*
 * Describes one at.getCommonFriends call as a mutable bean whose fields are tagged with their
 * parameter keys: key_word and host_id as required, page and page_size as optional. The nested
 * Builder takes the two required values up front, chains the optional setters and hands back its
 * single request from create.
 */
package com.meltavex.mobile.rmsdk.at;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 获取共同好友列表
 * 
 *
 */
@RestMethodName("at.getCommonFriends")
public class GetCommonFriendsRequest  extends RequestBase<GetCommonFriendsResponse>{
	
	/**
	 * 必须参数
	 */
	/**主人或者好友的用户姓名*/
	@RequiredParam("key_word")
	private String keyWord;

	/**主人的id*/
	@RequiredParam("host_id")
	private long hostId;
	
	/**可选参数*/
	/**当前页数*/
	@OptionalParam("page")
	private int page;
	
	/**每页显示的数量*/
	@OptionalParam("page_size")
	private int pageSize;
	
	/**
	 * Protected, so code outside this package that does not subclass it must go through Builder.
	 */
	protected GetCommonFriendsRequest() {}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public long getHostId() {
		return hostId;
	}

	public void setHostId(long hostId) {
		this.hostId = hostId;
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
	
	/**
	 * 构造at.getCommonFriends的请求构建器。
	 */
	public static class Builder {
		/**
		 * 当前的请求
		 */
		private GetCommonFriendsRequest request = new GetCommonFriendsRequest();

		/**
		 * 以必须参数来构造建造者
		 * @param keyWord 查询关键字
		 * @param hostId 主人的id
		 */
		public Builder(String keyWord, long hostId) {
			request.setKeyWord(keyWord);
			request.setHostId(hostId);
		}

		/**
		 * Stored without any range check; if never set, page and pageSize stay at the int default
		 * 0.
		 */
		public Builder setPage(int page) {
			request.setPage(page);
			return this;
		}
		
		public Builder setPageSize(int pageSize) {
			request.setPageSize(pageSize);
			return this;
		}
		
		
		/**
		 * 创建 GetCommonFriendsRequest
		 * @return GetCommonFriendsRequest
		 */
		public GetCommonFriendsRequest create() {
			// Returns the same object on every call, so Builder calls made after create still
			// change that request.
			return request;
		}
	}
}
