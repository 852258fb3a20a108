/*
 * Describes a feed.gets call whose response is read into GetFeedsResponse, fetching feeds for one
 * or more users. Feed kinds go in the required type parameter as comma-separated numeric codes
 * from the TYPE_ constants, and TYPE_ALL covers all of them. The client_info, page, page_size and
 * uids parameters are optional. The constructor is private, so requests come only from the nested
 * Builder, which writes each value into a single request and returns that object from create().
 */
package com.meltavex.mobile.rmsdk.feeds;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * Pairs this request with the remote method name feed.gets and, through the type argument, with
 * GetFeedsResponse.
 */
@RestMethodName("feed.gets")
public class GetFeedsRequest extends RequestBase<GetFeedsResponse> {

    public static final int TYPE_SHARE_BLOG = 102;

    public static final int TYPE_SHARE_PHOTO = 103;

    public static final int TYPE_SHARE_ALBUM = 104;

    public static final int TYPE_SHARE_LINK = 107;

    public static final int TYPE_SHARE_VIDEO = 110;

    public static final int TYPE_HEAD_UPDATE = 501;

    public static final int TYPE_STATUS_UPDATE = 502;

    public static final int TYPE_BLOG_PUBLISH = 601;

    public static final int TYPE_PHOTO_PUBLISH_ONE = 701;

    public static final int TYPE_PHOTO_TAG_PUBLISH = 702;

    public static final int TYPE_PHOTO_PUBLISH_MORE = 709;

    public static final int TYPE_GIFT_GIVE = 801;

    /**
     * 签到新鲜事
     */

    public static final int TYPE_LBS_SIGNIN = 1101;

    /**
     * 评价新鲜事
     */

    public static final int TYPE_LBS_EVALUATION = 1104;

    /**
     * 加入应用或站点等
     */

    public static final int TYPE_PAGE_JOIN = 2002;

    public static final int TYPE_SHARE_PAGE_BLOG = 2003;

    public static final int TYPE_SHARE_PAGE_PHOTO = 2004;

    /**
     * 主页分享链接
     */

    public static final int TYPE_PAGE_SHARE_LINK = 2005;

    /**
     * 主页分享视频
     */

    public static final int TYPE_PAGE_SHARE_VIDEO = 2006;

    /**
     * 主页内容更新
     */

    public static final int TYPE_PAGE_STATUS_UPDATE = 2008;
    
    /**
     * 主页分享相册
     */

    public static final int TYPE_SHARE_PAGE_ALBUM = 2009;

    public static final int TYPE_PAGE_BLOG_PUBLISH = 2012;
    
    public static final int TYPE_PAGE_PHOTO_PUBLISH = 2013;
    
    /**
     * 主页头像更新
     */
    
    public static final int TYPE_PAGE_HEADPHOTO_UPDATE = 2015;

    /**
     * mini site share blog;
     */
    public static final int TYPE_MINI_SITE_SHARE_BLOG = 3801;

    /**
     * mini site share video;
     */
    public static final int TYPE_MINI_SITE_SHARE_VIDEO = 3802;

    /**
     * mini site share photo
     */
    public static final int TYPE_MINI_SITE_SHARE_PHOTO = 3803;

    /**
     * mini site link
     */
    public static final int TYPE_MINI_SITE_SHARE_LINK = 3804;
    /**
     * 文字
     */
    public static final int TYPE_EDM_TEXT = 8001;
    /**
     * 图片
     */

    public static final int TYPE_EDM_PHOTO = 8002;
    /**
     * 视频
     */

    public static final int TYPE_EDM_VIDEO = 8003;

    /**
     * TYPE_EDM_FLASH comes last in TYPE_ALL, after the mini-site, 8905 and 8906 codes, so the list
     * is not in numeric order; it runs "...,8001,8002,8003,3801,3802,3803,3804,8905,8906,8004".
     * All 34 codes declared here appear exactly once. TYPE_ALL is a compile-time constant, so code
     * that uses it keeps the old text until it is recompiled.
     */
    public static final int TYPE_EDM_FLASH = 8004;

    /**
     * 车闻, 上传车闻图片
     */
    public static final int TYPE_CHEWEN_PUBLISH_PHOTO = 8905;

    /**
     * 车闻, 上传车闻
     */
    public static final int TYPE_CHEWEN_PUBLISH_NEWS = 8906;

    /**
     * 所有新鲜事类型，以逗号分隔。
     */

    public static final String TYPE_ALL = TYPE_SHARE_BLOG + "," + TYPE_SHARE_PHOTO + "," + TYPE_SHARE_ALBUM + ","
            + TYPE_SHARE_LINK + "," + TYPE_SHARE_VIDEO + "," + TYPE_HEAD_UPDATE + "," + TYPE_STATUS_UPDATE + "," + TYPE_BLOG_PUBLISH + ","
            + TYPE_PHOTO_PUBLISH_ONE + "," + TYPE_PHOTO_TAG_PUBLISH + "," + TYPE_PHOTO_PUBLISH_MORE + "," + TYPE_GIFT_GIVE + ","
            + TYPE_LBS_SIGNIN + "," + TYPE_LBS_EVALUATION + "," + TYPE_PAGE_JOIN + "," + TYPE_SHARE_PAGE_BLOG + ","
            + TYPE_SHARE_PAGE_PHOTO + "," + TYPE_PAGE_SHARE_LINK + "," + TYPE_PAGE_SHARE_VIDEO + "," + TYPE_PAGE_STATUS_UPDATE + ","
            + TYPE_SHARE_PAGE_ALBUM + "," + TYPE_PAGE_BLOG_PUBLISH + "," + TYPE_PAGE_PHOTO_PUBLISH + "," + TYPE_PAGE_HEADPHOTO_UPDATE + ","
            + TYPE_EDM_TEXT + "," + TYPE_EDM_PHOTO + "," + TYPE_EDM_VIDEO + "," + TYPE_MINI_SITE_SHARE_BLOG + "," + TYPE_MINI_SITE_SHARE_VIDEO + ","
            + TYPE_MINI_SITE_SHARE_PHOTO + "," + TYPE_MINI_SITE_SHARE_LINK + "," + TYPE_CHEWEN_PUBLISH_PHOTO + "," + TYPE_CHEWEN_PUBLISH_NEWS + ","
            + TYPE_EDM_FLASH;
    /**
     * 获取Feed的类型,可用类型参见本类的 TYPE_ 常量
     */
    @RequiredParam("type")
    private String type;

    /**
     * 客户端采集用户信息请求通道
     */
    @OptionalParam("client_info")
    private String clientInfo;
    
    /**
     * 第几页,可使用{@link GetFeedsRequest#setPage(int)} 设置
     */
    @OptionalParam("page")
    private int page;
    /**
     * 每页返回多少条记录 ,可使用{@link GetFeedsRequest#setPageSize(int)}设置
     */
    @OptionalParam("page_size")
    private int pageSize;

    /**
     * 要同时请求的用户id。其中每个id之间用逗号分隔
     */
    @OptionalParam("uids")
    private String uids;
    

    
    /**
     * Private so every request is made by Builder, which sets type in its constructor.
     */
    private GetFeedsRequest() {

    }

    public String getType() {
        return type;
    }

    /**
     * Stored as given; nothing checks that the text is a valid list of codes.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getClientInfo() {
        return clientInfo;
    }

    /**
     * Replaces any earlier value, including with null.
     */
    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    public int getPage() {
        return page;
    }

    /**
     * Left at 0 unless set; this class adds no paging rules or bounds.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * There is no bound or zero check here, so a value of 0 stays 0.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }	

	public String getUids() {
		return uids;
	}

	/**
	 * Expects ids joined by commas, for example "1001,1002". The string is stored as is, with no
	 * splitting or trimming.
	 */
	public void setUids(String uids) {
		this.uids = uids;
	}
	
    /**
     * Builder is the only way for outside code to get an instance. Its setters return this so that
     * calls chain, ending with create().
     */
    public static class Builder {
        /**
         * 获取用户新鲜事 request
         */
        private GetFeedsRequest request;

        /**
         * 构造方法
         * 
         * @see GetFeedsRequest#getType()
         */
        public Builder(String type) {
            // One request is created per builder, and every later setter call writes into it.
            request = new GetFeedsRequest();
            request.setType(type);
        }

        /**
         * set client info
         * 
         * @see GetFeedsRequest#setClientInfo(String)
         */
        public Builder setClientInfo(String clientInfo) {
            request.setClientInfo(clientInfo);
            return this;
        }

        /**
         * set page
         * 
         * @see GetFeedsRequest#setPage(int)
         */
        public Builder setPage(int page) {
            request.setPage(page);
            return this;
        }

        /**
         * set page size
         * 
         * @see GetFeedsRequest#setPageSize(int)
         */
        public Builder setPageSize(int pageSize) {
            request.setPageSize(pageSize);
            return this;
        }

        /**
         * set uids
         * 
         * @see GetFeedsRequest#setUids(String)
         */
		public Builder setUids(String uids) {
            // Passing null clears any uids set earlier, since the value simply replaces the field.
            request.setUids(uids);
            return this;
        }
		
        
        /**
         * 返回构建好的请求
         */
        public GetFeedsRequest create() {
            // Hands back the same object on each call, so builder changes made after create()
            // still reach a request already in use.
            return request;
        }

    }

}
