/*
 * Holds the result of a page-info call and is filled through the JsonCreator constructor, which
 * ties each snake_case JSON key to one field. The nested Status and PageMapResponse types are
 * built the same way for the status object and for the base_info, detail_info and contact_info
 * objects. Most fields have public setters, so values can be replaced after parsing. Status is the
 * exception: it has only a getter.
 */
package com.meltavex.mobile.rmsdk.page;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 查看Page主页的基本信息.
 * 
 * 该API可以获得查看一个Page主页的基本信息，包括头像，名称，简介等信息.
 * 
 */
public class GetInfoResponse extends ResponseBase {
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
	 * 是否是粉丝，如果是则返回1,否则返回0.
	 */
	private int isFan;

	/**
	 * 是否认证，如果是则返回1,否则返回0.
	 */
	private int isChecked;

	/**
	 * 包含的信息.
	 */
	private Status status;

	/**
	 * Page的描述
	 */
	private String desc;

	/**
	 * 基本信息
	 */
	private PageMapResponse baseInfo;

	/**
	 * 详细信息
	 */
	private PageMapResponse detailInfo;

	/**
	 * 联系信息
	 */
	private PageMapResponse contactInfo;

	/**
	 * 相册数量
	 */
	private int albumsCount;

	/**
	 * 日志数量.
	 */
	private int blogsCount;

	/**
	 * 粉丝数量.
	 */
	private int fansCount;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public int getIsFan() {
		return isFan;
	}

	public void setIsFan(int isFan) {
		this.isFan = isFan;
	}

	public int getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * There is no matching setter, so the constructor is the only place status is assigned.
	 */
	public Status getStatus() {
		return status;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public PageMapResponse getBaseInfo() {
		return baseInfo;
	}

	public void setBaseInfo(PageMapResponse baseInfo) {
		this.baseInfo = baseInfo;
	}

	public PageMapResponse getDetailInfo() {
		return detailInfo;
	}

	public void setDetailInfo(PageMapResponse detailInfo) {
		this.detailInfo = detailInfo;
	}

	public PageMapResponse getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(PageMapResponse contactInfo) {
		this.contactInfo = contactInfo;
	}

	public int getAlbumsCount() {
		return albumsCount;
	}

	public void setAlbumsCount(int albumsCount) {
		this.albumsCount = albumsCount;
	}

	public int getBlogsCount() {
		return blogsCount;
	}

	public void setBlogsCount(int blogsCount) {
		this.blogsCount = blogsCount;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	/**
	 * A key/value entry of page information.
	 */
	public static final class PageMapResponse {
		/**
		 * One key/value pair. Each of baseInfo, detailInfo and contactInfo is typed as a single
		 * PageMapResponse, not as a list of them.
		 */
		private String key;

		private String value;

		/**
		 * The JsonProperty names "key" and "value" give the JSON member names read into the two
		 * fields.
		 */
		@JsonCreator
		public PageMapResponse(@JsonProperty("key") String key,
				@JsonProperty("value") String value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * 包含的信息.
	 * 
	 */
	public static final class Status {
		private long statusId;

		private String content;

		private long time;

		/**
		 * The JSON key status_id feeds statusId, and content and time are read under their own
		 * names. Both ids and time are long, unlike the int counters of the outer class.
		 */
		@JsonCreator
		public Status(@JsonProperty("status_id") long statusId,
				@JsonProperty("content") String content,
				@JsonProperty("time") long time) {
			this.statusId = statusId;
			this.content = content;
			this.time = time;
		}

		public long getStatusId() {
			return statusId;
		}

		public void setStatusId(long statusId) {
			this.statusId = statusId;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public long getTime() {
			return time;
		}

		public void setTime(long time) {
			this.time = time;
		}

		@Override
		public String toString() {
			// The outer toString relies on this override to print the status fields inline.
			return "Status [statusId=" + statusId + ", content=" + content
					+ ", time=" + time + "]";
		}
	}

	/**
	 * The JSON keys come from the JsonProperty strings, not from the Java names: page_name fills
	 * pageName, is_fan fills isFan, and fans_count fills fansCount. Changing an annotation string
	 * changes which key is read.
	 */
	@JsonCreator
	public GetInfoResponse(@JsonProperty("id") int id,
			@JsonProperty("page_name") String pageName,
			@JsonProperty("head_url") String headUrl,
			@JsonProperty("is_fan") int isFan,
			@JsonProperty("is_checked") int isChecked,
			@JsonProperty("status") Status status,
			@JsonProperty("desc") String desc,
			@JsonProperty("base_info") PageMapResponse baseInfo,
			@JsonProperty("detail_info") PageMapResponse detailInfo,
			@JsonProperty("contact_info") PageMapResponse contactInfo,
			@JsonProperty("albums_count") int albumsCount,
			@JsonProperty("blogs_count") int blogsCount,
			@JsonProperty("fans_count") int fansCount) {
		this.id = id;
		this.pageName = pageName;
		this.headUrl = headUrl;
		this.isFan = isFan;
		this.isChecked = isChecked;
		this.status = status;
		this.desc = desc;
		this.baseInfo = baseInfo;
		this.detailInfo = detailInfo;
		this.contactInfo = contactInfo;
		this.albumsCount = albumsCount;
		this.blogsCount = blogsCount;
		this.fansCount = fansCount;
	}

	@Override
	public String toString() {
		// Status prints its own fields because it overrides toString. PageMapResponse does not
		// override it, so baseInfo, detailInfo and contactInfo appear as the default class name
		// with a hash code, or as null when absent.
		return "GetInfoResponse [id=" + id + ", pageName=" + pageName
				+ ", headUrl=" + headUrl + ", isFan=" + isFan + ", isChecked="
				+ isChecked + ", status=" + status + ", desc=" + desc
				+ ", baseInfo=" + baseInfo + ", detailInfo=" + detailInfo
				+ ", contactInfo=" + contactInfo + ", albumsCount="
				+ albumsCount + ", blogsCount=" + blogsCount + ", fansCount="
				+ fansCount + "]";
	}
}
