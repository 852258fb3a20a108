/*
 * Request for "v56.getVideo" that carries one required id under the wire name "flvid", typed to
 * GetVideoResponse.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("v56.getVideo")
@NoSessionKey
public class GetVideoRequest extends RequestBase<GetVideoResponse> {

	@RequiredParam("flvid")
	private String flvId;

	protected GetVideoRequest(String flvId) {
		this.flvId = flvId;
	}

	public String getFlvId() {
		return flvId;
	}

	public void setFlvId(String flvId) {
		this.flvId = flvId;
	}

	public static class Builder {
		private GetVideoRequest request;

		/**
		 * The id is fixed when the Builder is constructed and the Builder has no setter for it, so
		 * a later change needs setFlvId on the request.
		 */
		public Builder(String flvId) {
			request = new GetVideoRequest(flvId);
		}

		public GetVideoRequest create() {
			return request;
		}
	}
}
