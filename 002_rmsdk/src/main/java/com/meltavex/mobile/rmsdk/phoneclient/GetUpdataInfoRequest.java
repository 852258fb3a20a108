package com.meltavex.mobile.rmsdk.phoneclient;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * Gets updata info.
 * 
 */
@RestMethodName("phoneclient.getUpdateInfo")
public class GetUpdataInfoRequest extends RequestBase<GetUpdateInfoResponse> {
	/**
	 * The constant METHOD.
	 */
	public static final String METHOD = "phoneclient.getUpdateInfo";

	/**
	 * 应用的名称
	 */
	@RequiredParam("name")
	private String name;

	/**
	 * 通讯方式
	 */
	@RequiredParam("property")
	private int property;

	/**
	 * 对应于property值得详细说明
	 */
	@RequiredParam("subproperty")
	private int subProperty;

	/**
	 * 客户端版本
	 */
	@RequiredParam("version")
	private String version;

	/**
	 * 应用商店对应的ID
	 */
	@RequiredParam("channelId")
	private int channelId;

	/**
	 * user agent
	 */
	@RequiredParam("ua")
	private String ua;

	/**
	 * 操作系统
	 */
	@RequiredParam("os")
	private String os;

	/**
	 * 当前客户端版本的发布时间
	 */
	@RequiredParam("pubdate")
	private int pubdate;

	/**
	 * 升级方式
	 */
	@RequiredParam("up")
	private int up;

	/**
	 * 服务器端返回的最后参数
	 */
	@OptionalParam("lastTag")
	private String lastTag;

	private GetUpdataInfoRequest() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getProperty() {
		return property;
	}

	public void setProperty(int property) {
		this.property = property;
	}

	public int getSubProperty() {
		return subProperty;
	}

	public void setSubProperty(int subProperty) {
		this.subProperty = subProperty;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public String getUa() {
		return ua;
	}

	public void setUa(String ua) {
		this.ua = ua;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public int getPubdate() {
		return pubdate;
	}

	public void setPubdate(int pubdate) {
		this.pubdate = pubdate;
	}

	public int getUp() {
		return up;
	}

	public void setUp(int up) {
		this.up = up;
	}

	public String getLastTag() {
		return lastTag;
	}

	public void setLastTag(String lastTag) {
		this.lastTag = lastTag;
	}

	/**
	 * Create {@link GetUpdataInfoRequest}.
	 * 
	 */
	public static class Builder {

		/**
		 * The {@link GetUpdataInfoRequest} to create.
		 */
		private GetUpdataInfoRequest request = new GetUpdataInfoRequest();

		/**
		 * Creates get updata info.
		 * 
		 * @param name
		 *            the name
		 * @param property
		 *            the property
		 * @param subProperty
		 *            the sub property
		 * @param version
		 *            the version
		 * @param channelId
		 *            the channel id
		 * @param ua
		 *            the ua
		 * @param os
		 *            the os
		 * @param pubdate
		 *            the pubdate
		 * @param up
		 *            the up
		 */
		public Builder(
				final String name,
				final int property,
				final int subProperty,
				final String version,
				final int channelId, final String ua,
				final String os, final int pubdate,
				final int up) {
			// Because property, subProperty, channelId, pubdate and up are all int, a swapped pair
			// of arguments still type-checks and goes unnoticed.
			request.name = name;
			request.property = property;
			request.subProperty = subProperty;
			request.version = version;
			request.channelId = channelId;
			request.ua = ua;
			request.os = os;
			request.pubdate = pubdate;
			request.up = up;
		}

		/**
		 * Sets last tag.
		 * 
		 * @param lastTag
		 *            the last tag
		 * @return this builder
		 */
		public Builder setLastTag(final String lastTag) {
			// lastTag stays null unless it is set here, and it is the only optional parameter.
			request.lastTag = lastTag;
			return this;
		}

		/**
		 * Create {@link GetUpdataInfoRequest}.
		 * 
		 * @return get updata info request
		 */
		public GetUpdataInfoRequest create() {
			// Every call returns the same instance, so a later setLastTag on this builder also
			// changes requests already returned.
			return request;
		}
	}
}
