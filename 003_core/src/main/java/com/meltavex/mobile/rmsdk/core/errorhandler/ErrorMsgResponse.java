package com.meltavex.mobile.rmsdk.core.errorhandler;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class ErrorMsgResponse extends ResponseBase {

	private long mAppId;
	private long mCount;
	private ErrorInfoItem[] mErrorItemList;

	@JsonCreator
	public ErrorMsgResponse(@JsonProperty("app_id") long appid,
			@JsonProperty("count") long count,
			@JsonProperty("error_list") ErrorInfoItem[] itemList) {
		mAppId = appid;
		mCount = count;
		mErrorItemList = itemList;

	}

	public ErrorInfoItem[] getErrorItemList() {
		return mErrorItemList;
	}

	@Override
	public String toString() {
		return "ErrorMsgResponse [mAppId=" + mAppId + ", mCount=" + mCount
				+ ", mErrorItemList=" + mErrorItemList + "]";
	}

	public static class ErrorInfoItem {
		public long error_code;
		public String error_msg;

		@JsonCreator
		public ErrorInfoItem(@JsonProperty("error_code") long error_code,
				@JsonProperty("error_msg") String error_msg) {
			this.error_code = error_code;
			this.error_msg = error_msg;
		}

		@Override
		public String toString() {
			return "ErrorInfoItem [error_code=" + error_code + ", error_msg="
					+ error_msg + "]";
		}

	}

}
