package com.meltavex.mobile.rmsdk.core.base;

import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What a request sends: its parameters, its content type ("text/plain" or "multipart/form-data")
 * and, for multipart, its file parts.
 */
public class RequestEntity {

    private Bundle mBasicParams;
    private String mContentType;
    private List<MultipartFileItem> mFileItems = new ArrayList<MultipartFileItem>();

    public Bundle getBasicParams() {
        return mBasicParams;
    }

    public void setBasicParams(Bundle basicParams) {
        mBasicParams = basicParams;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public void addFileItem(MultipartFileItem item) {
        mFileItems.add(item);
    }

    public List<MultipartFileItem> getFileItems() {
        return mFileItems;
    }

    /**
     * One file part: the file, or the bytes when no file is given.
     */
    public static class MultipartFileItem {
        public final String name;
        public final String fileName;
        public final File file;
        public final byte[] data;
        public final String contentType;

        public MultipartFileItem(String name, String fileName, File file, byte[] data,
                String contentType) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
            this.data = data;
            this.contentType = contentType;
        }
    }
}
