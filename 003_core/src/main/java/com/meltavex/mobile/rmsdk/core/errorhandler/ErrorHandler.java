package com.meltavex.mobile.rmsdk.core.errorhandler;

import android.content.Context;
import android.util.Log;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.config.Config;
import com.meltavex.mobile.rmsdk.core.exception.RRException;

import java.util.Arrays;

public class ErrorHandler {
	private final static String TAG = "ErrorHandlerImpl";
	private final static boolean DEBUG = Config.DEBUG;
	private Context mContext;
	private ServerErrorUtils mErrorUtils;

	public ErrorHandler(Context context) {
		mContext = context;
		mErrorUtils = ServerErrorUtils.getInstance(mContext);
	}

	// 1.检查并更新错误信息表
	public void updateErrorMsgList() {

		boolean needUpdate = mErrorUtils.needUpdate();
		if (!needUpdate) {
			return;
		}

		ErrorMsgRequest reqeust = new ErrorMsgRequest();
		try {
			ErrorMsgResponse response = RMConnectCenter.getInstance(mContext)
					.request(reqeust);
			if (response != null) {
				LOGD("[[getErrorMessage]]" + response.toString());
				ErrorMsgResponse.ErrorInfoItem[] errorList = response.getErrorItemList();
				if (errorList != null) {
					ServerErrorUtils.getInstance(mContext).updateErrorInfo(
							Arrays.asList(errorList));
				}
			}
		} catch (RRException e) {
			e.printStackTrace();
		}
	

	}

	// 2.根据错误码获得错误信息
	public String getErrorStringByCode(long errorCode) {
		return mErrorUtils.getErrorStringByCode(errorCode);
	}

	private final static void LOGD(String msg) {
		if (DEBUG)
			Log.d(TAG, msg);
	}
}
