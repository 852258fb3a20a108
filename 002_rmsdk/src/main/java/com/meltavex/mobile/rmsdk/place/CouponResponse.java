/*
 * Holds one coupon as read from a response: each field is bound to its JSON key through
 * JsonProperty and exposed with a getter and setter. Price, discount and spare values are kept as
 * strings, so callers parse them if they need numbers.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 优惠券
 *
 *
 */
public class CouponResponse extends ResponseBase {

    /** 优惠券类型. 1代金券，2折扣券 */
    @JsonProperty("coupon_type")
    private int couponType;

    /** 原价 */
    @JsonProperty("original_price")
    private String originalPrice;

    /** 折扣 */
    @JsonProperty("discount")
    private String discount;

    /** 团购优惠价 */
    @JsonProperty("current_price")
    private String currentPrice;

    /** 备用优惠信息字段 */
    @JsonProperty("spare")
    private String spare;

    /**
     * Starts at the int default 0 until set, which is neither of the listed coupon types.
     */
    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Returned as the raw string, with no formatting or currency handling applied.
     */
    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getSpare() {
        return spare;
    }

    public void setSpare(String spare) {
        this.spare = spare;
    }
}
