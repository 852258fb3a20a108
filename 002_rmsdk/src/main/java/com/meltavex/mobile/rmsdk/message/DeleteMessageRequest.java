/*
 * Builds the request for the method name "message.delete". The private constructor means instances
 * come only from Builder, which takes the required id up front; setBox may then be chained before
 * create.
 */
package com.meltavex.mobile.rmsdk.message;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("message.delete")
public class DeleteMessageRequest extends RequestBase<DeleteMessageResponse> {
    @RequiredParam("id")
    private int id;
    @OptionalParam("box")
    private int box;

    private DeleteMessageRequest() {
    }

    public int getId() {
        return id;
    }

    public int getBox() {
        return box;
    }

    public static class Builder {
        DeleteMessageRequest request = new DeleteMessageRequest();

        public Builder(int id) {
            request.id = id;
        }

        public Builder setBox(int box) {
            request.box = box;
            return this;
        }

        /**
         * create hands back the instance the Builder holds rather than a copy, so a later setBox
         * on the same Builder also changes a request that was already created.
         */
        public DeleteMessageRequest create() {
            return request;
        }
    }
}
