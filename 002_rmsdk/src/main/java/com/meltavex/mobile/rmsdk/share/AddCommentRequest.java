/*
 * Holds the parameters of a share.addComment call: a share id, a user id, the comment content and
 * an optional rid value. Callers build it through the nested Builder. The Builder's constructor
 * fills the three required values, a chained setter adds rid, and create() hands back the
 * instance. On the request itself only content and rid have setters, so id and userId can be given
 * only when the Builder is constructed.
 */
package com.meltavex.mobile.rmsdk.share;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 *  新增评论
 */
@RestMethodName("share.addComment")
public class AddCommentRequest extends RequestBase<AddCommentResponse> {
    
    @RequiredParam("id")
    private long   id;
    
    @RequiredParam("user_id")
    private int    userId;
    
    @RequiredParam("content")
    private String content;
    
    @OptionalParam("rid")
    private int    rid;
    
    /**
     * Protected, so code outside this package and its subclasses can get an instance only through
     * the Builder.
     */
    protected AddCommentRequest() {
        
    }
    
    public long getId() {
        return this.id;
    }
    
    public int getUserId() {
        return this.userId;
    }
    
    public String getContent() {
        return this.content;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public int getRid() {
        return this.rid;
    }
    
    public void setRid(int rid) {
        this.rid = rid;
    }
    
    /**
     * <code>AddCommentRequest</code> 的构造器
     */
    public static class Builder {
        
        /**
         * Each builder owns exactly one request, and create() returns this same object rather than
         * a copy. A setRid call made after create() therefore still changes the request that was
         * already returned.
         */
        AddCommentRequest request = new AddCommentRequest();
        
        /**
         * 构造器方法
         * 
         * @param id 分享 ID
         * @param userId 分享的 Owner ID
         * @param content 评论内容
         */
        public Builder(long id, int userId, String content) {
            this.request.id = id;
            this.request.userId = userId;
            this.request.setContent(content);
        }
        
        /**
         * 设置 rid 参数
         * 
         * @param rid
         * @return <code>AddCommentRequest</code> 的构建器
         */
        public Builder setRid(int rid) {
            this.request.rid = rid;
            return this;
        }
        
        /**
         * 创建 <code>AddCommentRequest</code> 实例方法。
         * 
         * @return <code>AddCommentRequest</code> 实例
         */
        public AddCommentRequest create() {
            return this.request;
        }
        
    }
}
