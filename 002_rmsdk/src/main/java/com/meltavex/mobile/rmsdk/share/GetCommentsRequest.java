/*
 * Describes a share.getComments call for the comments of one share, identified by id and userId.
 * Paging, an excluded user and a sort mode are optional values. The constructor is private, so the
 * nested Builder is the only way to get an instance. Its constructor sets the two required values,
 * the chained setters adjust the optional ones, and create() returns the object. Fields never
 * touched through the Builder keep their declared defaults: page 1, page size 10, and 0 for both
 * excludeList and sort.
 */
package com.meltavex.mobile.rmsdk.share;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 *  获取评论列表
 */
@RestMethodName("share.getComments")
public class GetCommentsRequest extends RequestBase<GetCommentsResponse> {
    
    @RequiredParam("id")
    private long   id;
    
    @RequiredParam("user_id")
    private int    userId;
    
    /**
     * Starts at 1, and setPage never stores anything lower, so every request leaves the Builder
     * with a page of at least 1.
     */
    @OptionalParam("page")
    private int    page       = 1;
    
    /**
     * Starts at 10, and setPageSize replaces non-positive sizes with this same value, so an
     * invalid size and an unset size end up alike.
     */
    @OptionalParam("page_size")
    private int    pageSize   = 10;
    
    @OptionalParam("exclude_list")
    private int    excludeList;
    
    @OptionalParam("sort")
    private int    sort;
    
    private GetCommentsRequest() {
        
    }
    
    public long getId() {
        return this.id;
    }
    
    public int getUserId() {
        return this.userId;
    }
    
    public int getPage() {
        return this.page;
    }
    
    public int getPageSize() {
        return this.pageSize;
    }
    
    public int getExcludeList() {
        return this.excludeList;
    }
    
    public int getSort() {
        return this.sort;
    }
    
    /**
     * <code>GetCommentsRequest</code> 的构造器
     */
    public static class Builder {
        
        GetCommentsRequest request = new GetCommentsRequest();
        
        /**
         * 构造器方法
         * 
         * @param id 分享 ID
         * @param userId 分享的 Owner ID
         */
        public Builder(long id, int userId) {
            this.request.id = id;
            this.request.userId = userId;
        }
        
        /**
         * 设置返回结果的页码，小于 1 时取 1
         * 
         * @param page
         * @return <code>GetCommentsRequest</code> 的构建器
         */
        public Builder setPage(int page) {
            // Clamps rather than rejects: setPage(0) and setPage(-3) both store 1, while
            // setPage(4) stores 4 unchanged.
            if (page < 1)
                page = 1;
            this.request.page = page;
            return this;
        }
        
        /**
         * 设置返回结果中每页所包含内容的条数，小于 1 时取 10
         * 
         * @param pageSize
         * @return <code>GetCommentsRequest</code> 的构建器
         */
        public Builder setPageSize(int pageSize) {
            // A non-positive size falls back to 10 rather than to 1, so setPageSize(0) stores 10.
            // Positive values pass through with no upper bound, so setPageSize(500) stores 500.
            if (pageSize < 1)
                pageSize = 10;
            this.request.pageSize = pageSize;
            return this;
        }
        
        /**
         * 设置过滤结果中指定用户所发的评论，填写该用户的 ID
         * 
         * @param excludeList
         * @return <code>GetCommentsRequest</code> 的构建器
         */
        public Builder setExcludeList(int excludeList) {
            // Stored as given with no range check. The field starts at 0, and that value is kept
            // when this setter is never called.
            this.request.excludeList = excludeList;
            return this;
        }
        
        /**
         * 设置排序方式，默认为 0
         * 
         * @param sort
         * @return <code>GetCommentsRequest</code> 的构建器
         */
        public Builder setSort(int sort) {
            this.request.sort = sort;
            return this;
        }
        
        /**
         * 创建 <code>GetCommentsRequest</code> 实例方法。
         * 
         * @return <code>GetCommentsRequest</code> 实例
         */
        public GetCommentsRequest create() {
            return this.request;
        }
    }
}
