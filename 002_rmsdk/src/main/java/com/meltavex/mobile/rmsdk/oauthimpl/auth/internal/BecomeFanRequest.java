/*
 * Builds the request for the "page.becomeFan" REST method, which sends one required page_id
 * parameter and expects a BecomeFanResponse. The constructor is private, so instances come only
 * from Builder. Builder stores the id when it is constructed, and getGenericType gives the base
 * request the response class.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.auth.internal;

import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("page.becomeFan")
public class BecomeFanRequest extends RequestBase<BecomeFanResponse> {

    @RequiredParam("page_id")
    private long pageId;
    
    private BecomeFanRequest(){}
    
    /**
     * 获取PageId
     * @return
     */
    public long getPageId() {
        return pageId;
    }
    /**
     * 设置一个有效的主页id
     * @param pageId
     */
    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    /**
     * 成为主页粉丝请求的创建帮助类
     *
     */
    public static class Builder   {
        private BecomeFanRequest request;

        /**
         * 构造实例才能获得实例
         */
        public Builder(long pageId) {
            this.request = new BecomeFanRequest();
            request.pageId = pageId;
        }
        /**
         * Returns the same object on every call, so a later setPageId on the result changes what
         * every caller holds.
         */
        public BecomeFanRequest create() {
            return request;
        }       
    }

    @Override
    public Class<BecomeFanResponse> getGenericType() {
        return BecomeFanResponse.class;
    }

}
