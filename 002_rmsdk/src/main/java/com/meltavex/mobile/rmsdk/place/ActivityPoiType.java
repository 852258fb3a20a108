package com.meltavex.mobile.rmsdk.place;

/**
 * 中心点周围poi推荐的type值
 *
 *
 */
public interface ActivityPoiType {
	/**
	 * 美食
	 */
	public static final String RESTRAUNTS = "美食";
	/**
	 * 娱乐
	 */
	public static final String ENTERTAINMENT = "娱乐";
	/**
	 * 生活
	 */
	public static final String DAILY_LIFE = "生活";
	/**
	 * 购物
	 */
	public static final String SHOPPING = "购物";
	/**
	 * 运动
	 */
	public static final String EXERCISE = "运动";
	/**
	 * 酒店
	 */
	public static final String HOTELS = "酒店";
	/**
	 * 其他
	 */
	public static final String OTHERS = "其他";
}
