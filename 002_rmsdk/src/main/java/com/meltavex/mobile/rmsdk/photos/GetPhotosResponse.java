/*
 * Decodes a photo page: a count plus photo_list, whose entries become typed Photo objects rather
 * than the untyped maps that other lists here use.
 */
package com.meltavex.mobile.rmsdk.photos;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * photos.get: {"count":..., "photo_list":[Photo...]}
 */
public class GetPhotosResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    /**
     * The array is null, not empty, until the reply fills it.
     */
    @JsonProperty("photo_list")
    private Photo[] photoList;

    public int getCount() {
        return count;
    }

    public Photo[] getPhotoList() {
        return photoList;
    }

    /**
     * 一张照片
     */
    public static class Photo {

        /**
         * Photo keeps its three ids as long, so values beyond the int range fit; caption and
         * img_main are kept as sent.
         */
        @JsonProperty("pid")
        private long pid;

        @JsonProperty("aid")
        private long aid;

        @JsonProperty("user_id")
        private long userId;

        @JsonProperty("caption")
        private String caption;

        @JsonProperty("img_main")
        private String imgMain;

        public long getPid() {
            return pid;
        }

        public long getAid() {
            return aid;
        }

        public long getUserId() {
            return userId;
        }

        public String getCaption() {
            return caption;
        }

        public String getImgMain() {
            return imgMain;
        }
    }
}
