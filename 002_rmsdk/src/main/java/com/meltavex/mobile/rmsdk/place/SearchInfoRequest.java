/*
 * Describes a place.searchInfo call that is sent without a session key and whose only parameter is
 * an optional type. The Builder creates the instance, and create returns that same object.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("place.searchInfo")
@NoSessionKey
public class SearchInfoRequest extends RequestBase<SearchInfoResponse>{
    /** 类型 */
    @OptionalParam("type")
    private int type;

    protected SearchInfoRequest(){
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    
    public static class Builder{
        private SearchInfoRequest request;
        
        public Builder(){
            request = new SearchInfoRequest();
        }
        
        /**
         * If setType is never called, type stays at 0, Java's int default, not a PoiType value
         * such as ALL (-1).
         */
        public Builder setType(int type){
            request.type = type;
            return this;
        }
        
        public SearchInfoRequest create(){
            return request;
        }
    }
}
