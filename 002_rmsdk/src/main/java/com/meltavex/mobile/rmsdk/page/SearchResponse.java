/*
 * Holds one page of search results: a total count, a page size, and a list of SearchPageResponse
 * entries. The JSON key for the list is page_list, not the field name. Each entry is built by its
 * own JsonCreator constructor from snake_case keys. All values can be replaced through setters
 * after parsing.
 */
package com.meltavex.mobile.rmsdk.page;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

import java.util.ArrayList;

/**
 * 搜索Page.
 * 
 * 该API能快速根据Page分类列表里的分类搜索到相关Page.
 * 
 */
public class SearchResponse extends ResponseBase {
	/**
	 * 搜索结果总数.
	 */
	private int count;

	/**
	 * 搜索内容页面大小.
	 */
	private int pageSize;

	/**
	 * Page 信息列表.
	 */
	private ArrayList<SearchPageResponse> pageResponseList;

	public int getCount() {
		return this.count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getPageSize() {
		return this.pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this response.
	 */
	public ArrayList<SearchPageResponse> getPageResponseList() {
		return this.pageResponseList;
	}

	public void setPageResponseList(
			ArrayList<SearchPageResponse> pageResponseList) {
		this.pageResponseList = pageResponseList;
	}

	@Override
	public String toString() {
		// ArrayList.toString calls toString on each element. SearchPageResponse does not override
		// it, so the entries print as class-name-and-hash strings rather than their fields.
		return "SearchResponse [count=" + count + ", pageSize=" + pageSize
				+ ", pageResponseList=" + pageResponseList + "]";
	}

	/**
	 * The Class SearchPageResponse.
	 * 
	 * Page 信息
	 */
	public static class SearchPageResponse {
		/**
		 * Page ID.
		 */
		private int id;

		/**
		 * Page Name.
		 */
		private String pageName;

		/**
		 * Page Head PortraitUrl.
		 */
		private String headUrl;

		/**
		 * Page的描述
		 */
		private String desc;

		/**
		 * Page 所属分类
		 */
		private String classification;

		/**
		 * Page粉丝数
		 */
		private int fansCount;

		/**
		 * 是否是粉丝，如果是则返回1,否则返回0.
		 */
		private int isFan;

		/**
		 * 是否认证，如果是则返回1,否则返回0.
		 */
		private int isChecked;

		/**
		 * Keys such as page_name, head_url, fans_count, is_fan and is_checked map onto the
		 * camelCase fields. The annotation strings, not the parameter names, decide which JSON
		 * member each argument receives.
		 */
		@JsonCreator
		public SearchPageResponse(@JsonProperty("id") int id,
				@JsonProperty("page_name") String pageName,
				@JsonProperty("head_url") String headUrl,
				@JsonProperty("desc") String desc,
				@JsonProperty("classification") String classification,
				@JsonProperty("fans_count") int fansCount,
				@JsonProperty("is_fan") int isFan,
				@JsonProperty("is_checked") int isChecked) {
			this.id = id;
			this.pageName = pageName;
			this.headUrl = headUrl;
			this.desc = desc;
			this.classification = classification;
			this.fansCount = fansCount;
			this.isFan = isFan;
			this.isChecked = isChecked;
		}

		public int getId() {
			return this.id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getPageName() {
			return this.pageName;
		}

		public void setPageName(String pageName) {
			this.pageName = pageName;
		}

		public String getHeadUrl() {
			return this.headUrl;
		}

		public void setHeadUrl(String headUrl) {
			this.headUrl = headUrl;
		}

		public String getDesc() {
			return this.desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getClassification() {
			return this.classification;
		}

		public void setClassification(String classification) {
			this.classification = classification;
		}

		public int getFansCount() {
			return fansCount;
		}

		public void setFansCount(int fansCount) {
			this.fansCount = fansCount;
		}

		public int getIsFan() {
			return this.isFan;
		}

		public void setIsFan(int isFan) {
			this.isFan = isFan;
		}

		public int getIsChecked() {
			return this.isChecked;
		}

		public void setIsChecked(int isChecked) {
			this.isChecked = isChecked;
		}
	}

	/**
	 * The list is read from the JSON key page_list, while the field and its accessors use the name
	 * pageResponseList.
	 */
	@JsonCreator
	public SearchResponse(@JsonProperty("count") int count,
			@JsonProperty("page_size") int pageSize,
			@JsonProperty("page_list") ArrayList<SearchPageResponse> pageResponseList) {
		this.count = count;
		this.pageSize = pageSize;
		this.pageResponseList = pageResponseList;
	}
}
