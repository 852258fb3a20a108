/*
 * Describes a place.getPoiCategory request that takes no parameters and an optional session key.
 */
package com.meltavex.mobile.rmsdk.placeprivate;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("place.getPoiCategory")
@OptionalSessionKey
public class GetPoiCategoryRequest extends RequestBase<GetPoiCategoryResponse> {

    protected GetPoiCategoryRequest() {
    }

    /**
     * 获取Poi Category
     */
    public static class Builder {

        /**
         * Made together with the builder, so every create() on one builder returns this same
         * parameterless instance.
         */
        GetPoiCategoryRequest request = new GetPoiCategoryRequest();

        public Builder() {
        }

        public GetPoiCategoryRequest create() {
            return request;
        }
    }
}
