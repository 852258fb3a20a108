package com.meltavex.mobile.rmsdk.place;

/**
 * place.getPoiBaseInfoByPID 的返回: 地点信息
 */
public class GetPoiBaseInfoByPIDResponse extends PoiInfoResponse {
}
