/*
 * Describes a just-uploaded photo by its photo id, album id and src string; both ids are long and
 * read 0 until filled.
 */
package com.meltavex.mobile.rmsdk.photos;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * photos.uploadbin: 上传后的照片
 */
public class UploadBinPhotoResponse extends ResponseBase {

    @JsonProperty("pid")
    private long pid;

    @JsonProperty("aid")
    private long aid;

    @JsonProperty("src")
    private String src;

    public long getPid() {
        return pid;
    }

    public long getAid() {
        return aid;
    }

    public String getSrc() {
        return src;
    }
}
