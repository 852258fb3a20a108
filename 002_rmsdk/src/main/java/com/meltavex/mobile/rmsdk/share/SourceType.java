package com.meltavex.mobile.rmsdk.share;

/**
 * Values for the source_type param of {@link PublishShareRequest}.
 * 
 * 用户类型：1 博客，2 照片，6 只传url
 * 
 */
public class SourceType {

    /**
     * 用户博客
     */
    public static final int SOURCETYPE_USER_BLOG = 1;

    /**
     * 用户照片
     */
    public static final int SOURCETYPE_USER_PHOTO = 2;

    /**
     * 用户链接
     */
    public static final int SOURCETYPE_USER_LINK = 6;

    /**
     * 用户相册
     */
    public static final int SOURCETYPE_USER_ALBUM = 8;

    /**
     * 用户视频
     */
    public static final int SOURCETYPE_USER_VIDEO = 10;

    /**
     * 公共主页博客
     */
    public static final int SOURCETYPE_PAGE_BLOG = 20;

    /**
     * 公共主页链接
     */
    public static final int SOURCETYPE_PAGE_LINK = 21;

    /**
     * 公共主页照片
     */
    public static final int SOURCETYPE_PAGE_PHOTO = 22;

    /**
     * 公共主页视频
     */
    public static final int SOURCETYPE_PAGE_VIDEO = 23;

    /**
     * 公共主页相册
     */
    public static final int SOURCETYPE_PAGE_ALBUM = 134;

}
