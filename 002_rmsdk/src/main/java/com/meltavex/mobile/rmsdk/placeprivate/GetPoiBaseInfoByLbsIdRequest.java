/*
 * Describes a place.getPoiBaseInfoByLbsId request keyed by an lbs id and a UBB template version,
 * with an optional search radius. Builder takes both required values up front and fills one
 * instance that create() returns.
 */
package com.meltavex.mobile.rmsdk.placeprivate;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("place.getPoiBaseInfoByLbsId")
@OptionalSessionKey
public class GetPoiBaseInfoByLbsIdRequest extends RequestBase<GetPoiBaseInfoByLbsIdResponse>{

	/**
	 * lbsId
	 * */
	@RequiredParam("lbs_id")
	private long lbsId;
	
	/**
	 * UBB版本模板 版本号
	 * */
	@RequiredParam("ubb")
	private int ubb;
	
	/**
	 * 搜索范围
	 * */
	@OptionalParam("radius")
	private int radius;
	
	
	public int getRadius() {
		return radius;
	}

	/**
	 * Radius has no initializer, so it is 0 unless set here or through Builder.setRadius; this
	 * setter still works after create().
	 */
	public void setRadius(int radius) {
		this.radius = radius;
	}

	public long getLbsId() {
		return lbsId;
	}
	
	public int getUbb() {
		return ubb;
	}

	protected GetPoiBaseInfoByLbsIdRequest() {
    }
	
	public static class Builder {
    	
        GetPoiBaseInfoByLbsIdRequest request = new GetPoiBaseInfoByLbsIdRequest();
        
        
        public Builder(long lbsId, int ubb) {
            request.lbsId = lbsId;
            request.ubb = ubb;
        }
        
        public Builder setRadius(int radius) {
        	request.radius = radius;
        	return this;
        }
        
        /**
         * Each call returns the same request the builder has been filling.
         */
        public GetPoiBaseInfoByLbsIdRequest create() {
            return request;
        }
    }
}
