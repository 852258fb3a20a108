package com.meltavex.mobile.rmsdk.placeprivate;

import com.meltavex.mobile.rmsdk.place.PoiInfoResponse;

/**
 * 由 lbs id 取得的地点信息
 */
public class GetPoiBaseInfoByLbsIdResponse extends PoiInfoResponse {
}
