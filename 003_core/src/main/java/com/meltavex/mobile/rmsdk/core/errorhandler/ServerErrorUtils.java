package com.meltavex.mobile.rmsdk.core.errorhandler;

import android.content.Context;
import android.util.Log;

import com.meltavex.mobile.rmsdk.core.config.Config;
import com.meltavex.mobile.rmsdk.core.errorhandler.ErrorMsgResponse.ErrorInfoItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class ServerErrorUtils {

	private static final String TAG = "ServerErrorUtils";
	private static final boolean DEBUG = Config.DEBUG;
	private static final long UPDATE_INTERVAL = 3 * 30 * 24 * 60 * 60 * 1000l;
	private static final String SAVE_FILE_DIR = "renrenerror";
	private static final String SAVE_FILE_NAME = "error.xml";
	private static ServerErrorUtils gServerErrorUtils;
	private Context mContext;
	private Properties mDataMap;

	public static ServerErrorUtils getInstance(Context context) {
		if (gServerErrorUtils == null) {
			gServerErrorUtils = new ServerErrorUtils(context);
		}
		return gServerErrorUtils;
	}

	private ServerErrorUtils(Context context) {
		mContext = context;
		mDataMap = new Properties();
		File errorFile = new File(mContext.getDir(SAVE_FILE_DIR, Context.MODE_PRIVATE),
				SAVE_FILE_NAME);
		if (errorFile.exists()) {
			loadErrorInfoFromFile(errorFile);
		}
		dumpErrorMap();
	}

	public long getLastUpdateTime() {
		if (mDataMap == null) {
			return -1;
		}

		String updatetimeStr = mDataMap.getProperty("updatetime");

		if (updatetimeStr == null) {
			return -1;
		}

		try {
			return Long.parseLong(updatetimeStr);
		} catch (Exception e) {
			return -1;
		}

	}

	public boolean needUpdate() {

		if (mDataMap == null || mDataMap.size() < 2) {
			return true;
		}

		long lastUpdateTime = getLastUpdateTime();

		if (lastUpdateTime == -1
				|| (lastUpdateTime + UPDATE_INTERVAL) <= System
						.currentTimeMillis()) {
			return true;
		}

		return false;

	}

	public String getErrorStringByCode(long errorCode) {
		if (errorCode < 0) {
			return null;
		}
		return mDataMap.getProperty(String.valueOf(errorCode));
	}

	/**
	 * 存储错误信息表
	 */
	public void updateErrorInfo(List<ErrorInfoItem> errorList) {
		LOGD("[[updateErrorInfo]] entry into >>>>>>>>>>");
		if (errorList == null) {
			return;
		}
		mDataMap.clear();

		for (ErrorInfoItem item : errorList) {
			LOGD("[[updateErrorInfo]] update property by key : "
					+ item.error_code + " value : " + item.error_msg);
			mDataMap.setProperty(String.valueOf(item.error_code), item.error_msg);
		}

		mDataMap.setProperty("updatetime",
				String.valueOf(System.currentTimeMillis()));

		// 保存错误信息表到文件
		File errorFile = new File(mContext.getDir(SAVE_FILE_DIR, Context.MODE_PRIVATE),
				SAVE_FILE_NAME);
		if (errorFile.exists()) {
			errorFile.delete();
		}
		saveErrorInfoToFile(errorFile);

	}

	/**
	 * 保存成错误信息表到文件
	 */
	private void saveErrorInfoToFile(File file) {
		LOGD("[[saveErrorInfoToFile]] save data to file : "
				+ file.getAbsolutePath());
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				mDataMap.storeToXML(out, null);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从文件载入错误信息表
	 */
	private void loadErrorInfoFromFile(File file) {
		LOGD("[[loadErrorInfoFromFile]] load data from file : "
				+ file.getAbsolutePath());
		try {
			InputStream in = new FileInputStream(file);
			try {
				mDataMap.loadFromXML(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void dumpErrorMap() {
		if (DEBUG && mDataMap != null) {
			LOGD("[[dumpErrorMap]] >>>>>>>");
			Iterator<Object> it = mDataMap.keySet().iterator();
			while (it.hasNext()) {
				// 根据关键字获得value
				Object key = it.next();
				Object value = mDataMap.get(key);
				LOGD("key : " + key + " value : " + value);
			}
		}
	}

	private final static void LOGD(String msg) {
		if (DEBUG)
			Log.d(TAG, msg);
	}

}
