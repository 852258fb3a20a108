/*
 * Keeps a code-to-message table in a Properties object and persists it as XML in the app's private
 * "renrenerror" directory. The singleton loads the file once at construction, if it exists, so
 * cached messages survive restarts. updateErrorInfo replaces the whole table, deletes the old file
 * and writes a fresh one, while getErrorStringByCode reads only the in-memory table.
 */
package com.meltavex.mobile.rmsdk.coreimpl.errorhandler;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;

/**
 * 服务器错误码与错误信息的本地缓存，保存在私有目录的XML文件中
 * 
 */
public class ServerErrorUtils {
    private static final String TAG = "ServerErrorUtils";
    private static final boolean DEBUG = true;

    private static final String SAVE_FILE_DIR = "renrenerror";
    private static final String SAVE_FILE_NAME = "error.xml";

    private Context mContext;
    private Properties          mDataMap;

    private static ServerErrorUtils gServerErrorUtils;

    /**
     * support singleton mode
     */
    public static ServerErrorUtils getInstance(Context context) {
        // Only the first call's Context is used; later calls return the same instance and ignore
        // their argument.
        if (gServerErrorUtils == null) {
            gServerErrorUtils = new ServerErrorUtils(context);

        }
        return gServerErrorUtils;
    }

    /**
     * private constructor
     */
    private ServerErrorUtils(Context context) {
        mContext = context;
        mDataMap = new Properties();
        File dataFile = new File(mContext.getDir(SAVE_FILE_DIR, Context.MODE_PRIVATE), SAVE_FILE_NAME);
        if (dataFile.exists()) {
            loadErrorInfoFromFile(dataFile);
        }
        dumpErrorMap();

    }

    /**
     * 根据错误码返回错误信息
     *
     * @param errorCode
     * @return 错误信息，错误码为负数或未找到时返回null
     */
    public String getErrorStringByCode(long errorCode) {
        // Negative codes return null at once. An unknown code also yields null because getProperty
        // finds no key; for example, 1001 with no "1001" entry returns null.
        if(errorCode < 0) {
            return null;
        }
        return mDataMap.getProperty(String.valueOf(errorCode));
    }

    /**
     * 用服务器返回的列表替换错误信息并保存到文件
     *
     * @param errorList
     */
    public void updateErrorInfo(List<ErrorMsgResponse.ErrorInfoItem> errorList) {
        LOGD("[[updateErrorInfo]] entry into >>>>>>>>>>");
        if(errorList == null) {
            return;
        }
        // Clearing first drops codes that are missing from the new list instead of keeping them
        // from the old table. An empty list saves a table with no entries.
        mDataMap.clear();
        for(ErrorMsgResponse.ErrorInfoItem item : errorList) {
            LOGD("[[updateErrorInfo]] update property by key : " + item.error_code + " value : " + item.error_msg);
            // Keys are the decimal string of the code, matching the lookup in
            // getErrorStringByCode. Properties extends Hashtable, so a null message throws here.
            mDataMap.setProperty(String.valueOf(item.error_code), item.error_msg);
        }
        File dataFile = new File(mContext.getDir(SAVE_FILE_DIR, Context.MODE_PRIVATE), SAVE_FILE_NAME);
        if(dataFile.exists()) {
            dataFile.delete();
        }
        saveErrorInfoToFile(dataFile);
    }

    private void saveErrorInfoToFile(File toFile) {
        LOGD("[[saveErrorInfoToFile]] save data to file : " + toFile.getAbsolutePath());
        try {
            OutputStream outStream = new FileOutputStream(toFile);
            try {
                // Any failure while writing is printed and swallowed, so the in-memory table stays
                // updated even if the file is not.
                mDataMap.storeToXML(outStream, null);
            } finally {
                outStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void loadErrorInfoFromFile(File fromFile) {
        LOGD("[[loadErrorInfoFromFile]] load data from file : " + fromFile.getAbsolutePath());
        try {
            InputStream inStream = new FileInputStream(fromFile);
            try {
                // A read failure is printed in the same way, and the constructor carries on with
                // whatever the table holds.
                mDataMap.loadFromXML(inStream);
            } finally {
                inStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dumpErrorMap() {
        if(mDataMap != null) {
            for(Object key : mDataMap.keySet()) {
                LOGD("[[dumpErrorMap]] key : " + key.toString() + " value :" + mDataMap.getProperty((String)key));
            }
        }
    }

    private static final void LOGD(String msg) {
        if(DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
