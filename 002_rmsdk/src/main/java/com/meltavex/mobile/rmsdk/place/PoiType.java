/*
 * Integer category codes for POIs, kept as compile-time constants of an interface: -1 stands for
 * all categories, and 1 to 7 each name one category.
 */
package com.meltavex.mobile.rmsdk.place;

public interface PoiType {
    /** 全部 */
    public static final int ALL = -1;
    /** 吃喝 */
    public static final int MEAL = 1;
    /** 玩乐 */
    public static final int PARTY = 2;
    /** 购物 */
    public static final int SHOPPING = 3;
    /** 酒吧 */
    public static final int BARS = 4;
    /** 休息 */
    public static final int REST = 5;
    /** 出游 */
    public static final int TOUR = 6;
    /** 住宿 */
    public static final int HOTEL = 7;

}
