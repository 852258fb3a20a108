package com.meltavex.mobile.rmsdk.share;

/**
 * Type of the ShareRequest param
 * 
 * @see PublishShareRequest
 * 
 */
public class ShareType {
    /**
     * 博客
     */
    public static final int SHARE_TYPE_BLOG = 1;

    /**
     * 相册
     */
    public static final int SHARE_TYPE_ALBUM = 8;

    /**
     * 视频
     */
    public static final int SHARE_TYPE_VIDWO = 10;

}
