package com.meltavex.mobile.rmsdk.phoneclient;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * Response for {@link GetUpdataInfoRequest} call.
 * 
 */
public class GetUpdateInfoResponse extends ResponseBase {
	/*
	 * The Response Mode is : type, url, pubdate, lastTag, configInfo:{title,
	 * leftKey, rightKey}, info
	 */

	/**
	 * The updata properties, like configInfo key.
	 */
	private UpdateConfigResponse configInfo;

	/**
	 * The updata message.
	 */
	private String info;

	/**
	 * The pubdate.
	 */
	private int pubdate;

	/**
	 * The updata type.
	 */
	private int type;

	/**
	 * The updata url.
	 */
	private String url;

	/**
	 * The last tag.
	 */
	private String lastTag;

	/**
	 * Gets the message.
	 * 
	 * @return the message
	 */
	public String getInfo() {
		return info;
	}

	/**
	 * Gets the pubdate.
	 * 
	 * @return the pubdate
	 */
	public int getPubdate() {
		return pubdate;
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * Gets the url.
	 * 
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Gets the last tag.
	 * 
	 * @return the last tag
	 */
	public String getLastTag() {
		return lastTag;
	}

	/**
	 * Get leftkey.
	 * 
	 * @return the properties's leftkey.
	 */
	public String getLeftKey() {
		// The constructor stores configInfo as given, so it may be null. Each of these three
		// getters then returns null instead of throwing.
		if (configInfo != null) {
			return configInfo.leftKey;
		}
		return null;
	}

	/**
	 * Get rightkey.
	 * 
	 * @return the properties's rightkey.
	 */
	public String getRightKey() {
		if (configInfo != null) {
			return configInfo.rightKey;
		}
		return null;
	}

	/**
	 * Get title.
	 * 
	 * @return the properties's title.
	 */
	public String getTitle() {
		if (configInfo != null) {
			return configInfo.title;
		}
		return null;
	}

	/**
	 * The updata Properties, like config info key.
	 * 
	 */
	public static class UpdateConfigResponse {
		/**
		 * The left key.
		 */
		private String leftKey;

		/**
		 * The right key.
		 */
		private String rightKey;

		/**
		 * The title.
		 */
		private String title;

		/**
		 * The outer class reads these private fields directly, which Java allows for a nested
		 * class, so this class has no getters.
		 */
		@JsonCreator
		public UpdateConfigResponse(
				@JsonProperty("leftKey") final String leftKey,
				@JsonProperty("rightKey") final String rightKey,
				@JsonProperty("title") final String title) {
			this.leftKey = leftKey;
			this.rightKey = rightKey;
			this.title = title;
		}

		@Override
		public String toString() {
			return "UpdateConfigResponse [leftKey=" + leftKey + ", rightKey="
					+ rightKey + ", title=" + title + "]";
		}

	}

	/**
	 * The keys here are camelCase (configInfo, lastTag), unlike the snake_case keys of the page
	 * responses, and must match the reply exactly.
	 */
	public GetUpdateInfoResponse(@JsonProperty("configInfo") UpdateConfigResponse configInfo,
			@JsonProperty("info") String info,
			@JsonProperty("pubdate") int pubdate,
			@JsonProperty("type") int type,
			@JsonProperty("url") String url,
			@JsonProperty("lastTag") String lastTag) {
		// configInfo has no getter of its own, so callers reach it only through getLeftKey,
		// getRightKey and getTitle.
		this.configInfo = configInfo;
		this.info = info;
		this.pubdate = pubdate;
		this.type = type;
		this.url = url;
		this.lastTag = lastTag;
	}

	@Override
	public String toString() {
		return "GetUpdateInfoResponse [configInfo=" + configInfo + ", info="
				+ info + ", pubdate=" + pubdate + ", type=" + type + ", url="
				+ url + ", lastTag=" + lastTag + "]";
	}
}
