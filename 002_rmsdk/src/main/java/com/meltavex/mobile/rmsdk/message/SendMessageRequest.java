/*
 * Builds the request for "message.send". Three required values (user_id, title, content) are all
 * set by the Builder constructor; the optional rid and box are set through chained setters and
 * stay 0 when not set. The private constructor leaves Builder as the only way to get an instance.
 */
package com.meltavex.mobile.rmsdk.message;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("message.send")
public class SendMessageRequest extends RequestBase<SendMessageResponse> {

    @RequiredParam("user_id")
    private int userId;
    @RequiredParam("title")
    private String title;
    @RequiredParam("content")
    private String content;
    @OptionalParam("rid")
    private int rid;
    @OptionalParam("box")
    private int box;

    private SendMessageRequest() {
    }

    public int getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getRid() {
        return rid;
    }

    public int getBox() {
        return box;
    }

    public static class Builder {
        SendMessageRequest request;

        /**
         * title and content are stored exactly as passed. Nothing here checks them for null or
         * empty.
         */
        public Builder(int userId, String title, String content) {
            request = new SendMessageRequest();
            request.userId = userId;
            request.title = title;
            request.content = content;
        }

        public Builder setRid(int rid) {
            request.rid = rid;
            return this;
        }

        public Builder setBox(int box) {
            request.box = box;
            return this;
        }

        /**
         * create returns the Builder's single instance, so a setRid or setBox called after create
         * still reaches that request.
         */
        public SendMessageRequest create() {
            return request;
        }
    }
}
