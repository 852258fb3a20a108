/*
 * Describes a place.getStaticMapByPid request, sent without a session key, for a static map image
 * of a pid with an optional point label. Image size and zoom start from class defaults. Builder
 * can change them through setters that pass each value to the request's public setters and return
 * the builder for chaining.
 */
package com.meltavex.mobile.rmsdk.placeprivate;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("place.getStaticMapByPid")
@NoSessionKey
public class GetStaticMapByPidRequest extends RequestBase<GetStaticMapByPidResponse> {
	
	/**
	 * Together these give a 240 wide by 320 high image at zoom 11, which matches the defaults
	 * stated in the builder's comments.
	 */
	private static final int DEFAULT_ZOOM = 11;
	private static final int DEFAULT_WIDTH = 240;
	private static final int DEFAULT_HEIGHT = 320;
	
	@RequiredParam("pid")
	private String pid = null;
	
	/**
	 * Stays null unless setPointName is called.
	 */
	@OptionalParam("pointName")
	private String pointName = null;
	
	@OptionalParam("height")
	private int height = DEFAULT_HEIGHT;

	@OptionalParam("width")
	private int width = DEFAULT_WIDTH;
	
	@OptionalParam("zoom")
	private int zoom = DEFAULT_ZOOM;
	
	protected GetStaticMapByPidRequest() {
	}
	
	public String getPid() {
		return pid;
	}

	public String getPointName() {
		return pointName;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}
	
	public int getHeight() {
		return height;
	}
	
	/**
	 * Height, width and zoom are stored exactly as given, including zero or negative values.
	 */
	public void setHeight(int height) {
		this.height = height;
	}
	
	public int getWidth() {
		return width;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
	
	public int getZoom() {
		return zoom;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public static class Builder {

		private GetStaticMapByPidRequest request = null;

		/**
		 * @param pid：String
		 */
		public Builder(String pid) {
			// The request is made here, so create() always returns this one object, and later
			// builder calls keep changing it.
			request = new GetStaticMapByPidRequest();
			request.pid = pid;
		}

		/**
		 * @param pointName：点标记名称
		 */
		public Builder setPointName(String pointName) {
			request.setPointName(pointName);
			return this;
		}

		/**
		 * @param height：图高，默认320
		 */
		public Builder setHeight(int height) {
			request.setHeight(height);
			return this;
		}

		/**
		 * @param width：图宽，默认240
		 */
		public Builder setWidth(int width) {
			request.setWidth(width);
			return this;
		}
		
		/**
		 * @param zoom：图层放大值，默认11
		 */
		public Builder setZoom(int zoom) {
			request.setZoom(zoom);
			return this;
		}

		public GetStaticMapByPidRequest create() {
			return request;
		}

	}

}
