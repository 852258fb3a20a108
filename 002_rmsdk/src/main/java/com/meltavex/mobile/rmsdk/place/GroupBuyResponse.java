/*
 * Maps the special-offer data of a place: offer type, original and current price, maximum and
 * minimum quota, rate and a spare string. Unlike GetFriendListResponse, each field carries
 * @JsonProperty itself and has a public getter and setter, with no annotated constructor.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 获取某地点的特别优惠
 */
public class GroupBuyResponse extends ResponseBase {

	@JsonProperty("groupbuy_type")
	private int groupBuyType;
	
	/**
	 * Prices are kept as strings, so any arithmetic on them needs parsing by the caller first.
	 */
	@JsonProperty("original_price")
	private String originalPrice;
	
	@JsonProperty("current_price")
	private String currentPrice;
	
	@JsonProperty("max_quota")
	private int maxQuota;
	
	@JsonProperty("min_quota")
	private int minQuota;
	
	/**
	 * rate is the only float field; the two quotas are ints with no check between them.
	 */
	@JsonProperty("rate")
	private float rate;
	
	@JsonProperty("spare")
	private String spare;
	
	public int getGroupBuyType() {
		return groupBuyType;
	}
	public void setGroupBuyType(int groupBuyType) {
		this.groupBuyType = groupBuyType;
	}
	public String getOriginalPrice() {
		return originalPrice;
	}
	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}
	public String getCurrentPrice() {
		return currentPrice;
	}
	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}
	public int getMaxQuota() {
		return maxQuota;
	}
	public void setMaxQuota(int maxQuota) {
		this.maxQuota = maxQuota;
	}
	public int getMinQuota() {
		return minQuota;
	}
	public void setMinQuota(int minQuota) {
		this.minQuota = minQuota;
	}
	public float getRate() {
		return rate;
	}
	public void setRate(float rate) {
		this.rate = rate;
	}
	public String getSpare() {
		return spare;
	}
	public void setSpare(String spare) {
		this.spare = spare;
	}
	
	
}
