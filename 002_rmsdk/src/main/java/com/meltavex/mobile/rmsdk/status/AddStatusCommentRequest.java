/*
 * Carries the owner id, comment content and status id for a status.addComment call, plus an
 * optional rid value held as replierId. The Builder takes all three required values in its
 * constructor, so a request built through it always has them assigned, and only the replier id is
 * optional. This class also has public setters, so a caller can still change any field after
 * create() returns it.
 */
package com.meltavex.mobile.rmsdk.status;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * Request for <code>status&#46;addComment</code> method.
 * 
 * 添加一条评论，回复或者@
 * 
 * @see AddStatusCommentResponse
 */
@RestMethodName("status.addComment")
public class AddStatusCommentRequest extends RequestBase<AddStatusCommentResponse> {

    /*
     * API Properties.
     */

    @RequiredParam("owner_id")
    private long ownerId;

    @RequiredParam("content")
    private String content;

    @RequiredParam("status_id")
    private long statusId;

    /**
     * Stays 0 unless the Builder's setter or this class's setter is called.
     */
    @OptionalParam("rid")
    private long replierId;

    /*
     * Constructor.
     */

    /**
     * Don't instantiate it directly. Use {@link Builder} instead.
     */
    protected AddStatusCommentRequest() {
    }

    /*
     * Getters and Setters.
     */

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getStatusId() {
        return statusId;
    }

    public void setStatusId(long statusId) {
        this.statusId = statusId;
    }

    public long getReplierId() {
        return replierId;
    }

    public void setReplierId(long replierId) {
        this.replierId = replierId;
    }

    /*
     * Builder for AddStatusCommentRequest
     */

    public static class Builder {

        private AddStatusCommentRequest request = new AddStatusCommentRequest();

        public Builder(long ownerId, String content, long statusId) {
            request.setOwnerId(ownerId);
            request.setContent(content);
            request.setStatusId(statusId);
        }

        /**
         * Takes an int, which widens to the long field, so a replier id beyond the int range can't
         * be given through the Builder.
         */
        public Builder setReplierId(int replierId) {
            request.setReplierId(replierId);
            return this;
        }

        public AddStatusCommentRequest create() {
            return request;
        }

    }

}
