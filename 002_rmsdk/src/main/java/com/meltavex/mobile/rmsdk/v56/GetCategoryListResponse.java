/*
 * Holds the reply of the category list call. The JSON keys in each @JsonProperty map onto a count
 * and an array of CategoryResponse entries, and each entry nests a channel value, child channels,
 * videos and operas.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class GetCategoryListResponse extends ResponseBase {
	/**
	 * The count is stored apart from categoryList, and nothing here makes it equal the array's
	 * length.
	 */
	@JsonProperty("count")
	private int count;

	@JsonProperty("category_list")
	private CategoryResponse[] categoryList;

	public GetCategoryListResponse(int count, CategoryResponse[] categoryList) {
		this.count = count;
		this.categoryList = categoryList;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public CategoryResponse[] getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(CategoryResponse[] categoryList) {
		this.categoryList = categoryList;
	}

	public static class CategoryResponse extends ResponseBase {
		@JsonProperty("value")
		private ChannelResponse value;

		@JsonProperty("child")
		private ChannelResponse[] child;

		@JsonProperty("videos")
		private VideoResponse[] videos;

		@JsonProperty("operas")
		private OperaResponse[] operas;

		/**
		 * Only value is set here. child, videos and operas stay null until their setters run, so
		 * check them for null before iterating.
		 */
		public CategoryResponse(ChannelResponse value) {
			this.value = value;
		}

		public ChannelResponse getValue() {
			return value;
		}

		public void setValue(ChannelResponse value) {
			this.value = value;
		}

		public ChannelResponse[] getChild() {
			return child;
		}

		public void setChild(ChannelResponse[] child) {
			this.child = child;
		}

		public VideoResponse[] getVideos() {
			return videos;
		}

		public void setVideos(VideoResponse[] videos) {
			this.videos = videos;
		}

		public OperaResponse[] getOperas() {
			return operas;
		}

		public void setOperas(OperaResponse[] operas) {
			this.operas = operas;
		}
	}
}
