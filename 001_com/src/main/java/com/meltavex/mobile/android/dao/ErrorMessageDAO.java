/*
 * Keeps the server's error messages in a local table reached through ErrorMessageModel's URI,
 * keyed by numeric error code. saveErrorMessage inserts a code and text pair, getErrorMessage
 * looks a code up, and clearErrorMessages removes stored rows. All three take a Context only to
 * reach its ContentResolver.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.errorMessage.ErrorMessage;
import com.meltavex.mobile.android.errorMessage.ErrorMessageModel;

import java.util.ArrayList;

/**
 * 保存返回的error信息
 */
public class ErrorMessageDAO implements DAO {
    /**
     * 通过ErrorCode 找到ErrorMessage
     * 
     * @param activity
     * @param errorCode
     * @return
     */
    public static String getErrorMessage(Context activity, long errorCode) {
        // Stays null when no row matches or when the query throws, so callers must handle a null
        // result.
        String errorMessage = null;
        Cursor cursor = null;
        StringBuilder selection = new StringBuilder();
        selection.append("errorcode");
        selection.append(" = ?");
        try {
            cursor = activity.getContentResolver().query(
                    ErrorMessageModel.getInstance().getUri(),
                    null,
                    selection.toString(),
                    new String[] {String.valueOf(errorCode)},
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                final int error = cursor.getColumnIndexOrThrow("errormessage");
                // When several rows share a code, the loop keeps overwriting, so the last row in
                // cursor order wins.
                do {
                    errorMessage = cursor.getString(error);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            errorMessage = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return errorMessage;
    }

    /**
     * 清空ErrorMessage表
     * 
     * @param activity
     */
    public static void clearErrorMessages(Context activity) {
        // Codes are collected first and deleted afterwards, so the delete calls do not run while
        // the cursor is open.
        int errorCode = 0;
        ArrayList errorCodes = new ArrayList();
        Cursor cursor = activity.getContentResolver().query(
                ErrorMessageModel.getInstance().getUri(),
                null,
                null,
                null,
                null);
        try {
            if (cursor.moveToFirst()) {
                final int error = cursor.getColumnIndexOrThrow("errorcode");
                do {
                    errorCode = cursor.getInt(error);
                    errorCodes.add(errorCode);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }

        for (int index = 0; index < errorCodes.size(); index++) {
            // Each stored error code is appended to the table URI as the row id for the delete.
            Uri uri = ContentUris.withAppendedId(
                    ErrorMessageModel.getInstance().getUri(),
                    (Integer)errorCodes.get(index));
            // Each delete has its own try, so one failure does not stop the remaining deletions.
            try {
                activity.getContentResolver().delete(uri, null, null);
            } catch (Exception e) {

            }
        }

    }

    /**
     * 保存到数据库
     * 
     * @param activity
     * @param errorMessage
     */
    public static void saveErrorMessage(Context activity, ErrorMessage errorMessage) {
        // A null message is ignored. Insert failures are printed and not rethrown, so callers get
        // no signal that the save failed.
        if (errorMessage != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("errorcode",
                        Long.valueOf(errorMessage.getErrorCode()));
                values.put("errormessage",
                        errorMessage.getErrorMessage());
                activity.getContentResolver().insert(
                        ErrorMessageModel.getInstance().getUri(), values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
