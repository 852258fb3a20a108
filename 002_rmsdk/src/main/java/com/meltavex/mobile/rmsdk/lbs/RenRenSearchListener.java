package com.meltavex.mobile.rmsdk.lbs;

import com.meltavex.mobile.rmsdk.core.exception.RRException;

/**
 * 回调接口
 */
public interface RenRenSearchListener {
	
	/**
	 * result的内容为：poi搜索结果中的POI信息，和total
	 */
	void onGetPOIResult(POIResult result, RRException e);
	/**
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 * @param address
	 *            地址
	 * @param e
	 *            错误信息
	 */
	void onGetGeocodeResult(double latitude, double longitude,String address, RRException e);
	/**
	 * @param poi
	 *            响应的反查POI结果集
	 * @param e
	 *            错误信息
	 */
	void onGetReverseGeocodeResult(ReversePoi poi, RRException e);
	
	/**
	 * @param url
	 *                     静态地图的URL
	 * @param e
	 *                 错误信息
	 */
	void onGetStaticMapUrl(String url,double latitude, double longitude,RRException e);
}
