/*
 * Describes a share.get call for one share, identified by its id and a uid value, with optional
 * type and with_source integers. The private constructor leaves the nested Builder as the only way
 * in. The Builder sets id and uid, its two chained setters fill the optional values, and create()
 * returns the same instance each time it is called.
 */
package com.meltavex.mobile.rmsdk.share;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("share.get")
public class GetShareRequest extends RequestBase<GetShareResponse> {

    @RequiredParam("uid")
    private int uid;

    @RequiredParam("id")
    private long id;

    @OptionalParam("type")
    private int type;

    @OptionalParam("with_source")
    private int withSource;

    private GetShareRequest() {

    }

    public int getType() {

        return this.type;
    }

    public int getUid() {
        return this.uid;
    }

    public long getId() {
        return this.id;
    }

    public int getWithSource() {
        return this.withSource;
    }

    public static class Builder {

        GetShareRequest request = new GetShareRequest();


        /**
         * Takes id first and then uid, the reverse of the order in which the fields are declared,
         * so swapped arguments compile but fill the wrong values.
         */
        public Builder(long id,int uid) {
            this.request.id = id;
            this.request.uid = uid;
        }

        public Builder setType(int type) {
            this.request.type = type;
            return this;
        }

        public Builder setWithSource(int withSource) {
            this.request.withSource = withSource;
            return this;
        }

        public GetShareRequest create() {
            return this.request;
        }

    }

}
