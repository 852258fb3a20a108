/*
 * Holds the parameters of place.getPoiBaseInfoByPid, with an optional session key: the required
 * pid and ubb, both set only by the Builder constructor, and an optional radius that stays 0
 * unless setRadius is chained before create.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 通过Pid获取地点信息
 */
@RestMethodName("place.getPoiBaseInfoByPid")
@OptionalSessionKey
public class GetPoiBaseInfoByPIDRequest extends RequestBase<GetPoiBaseInfoByPIDResponse>
{	
	//pid
	@RequiredParam("pid")
	private String pid;
	
	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	//uri 
	@RequiredParam("ubb")
	private int ubb;
	
	//alter param
	@OptionalParam("radius")
	private int radius;
	
	public String getPid()
	{
		return pid;
	}
	public int getUbb()
	{
		return ubb;
	}	
	
	/**
	 * Protected so outside code gets instances through the Builder; pid and ubb have no setters on
	 * the request.
	 */
	protected GetPoiBaseInfoByPIDRequest()
	{
	}
	
	public static class Builder
	{
		GetPoiBaseInfoByPIDRequest request = new GetPoiBaseInfoByPIDRequest();
		
		/**
		 * 使用pid和ubb构造请求
		 * @param pid
		 * @param ubb
		 */
		public Builder(String pid, int ubb)
		{
			request.pid = pid;
			request.ubb = ubb;
		}
		
		/**
		 * Writes the field directly rather than calling the request's setRadius; both have the
		 * same effect.
		 */
		public Builder setRadius(int radius) {
			request.radius = radius;
			return this;
		}

		public GetPoiBaseInfoByPIDRequest create()
		{
			return request;
		}
	}
}
