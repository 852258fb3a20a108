/*
 * Carries the detail of one event or same-city item: each private field is bound to a JSON key
 * through its @JsonProperty annotation, and plain getters and setters expose it. Scalar fields
 * hold text, URLs and codes, while coupon, group-buy, activity and linked POI data sit in their
 * own nested response types. The class extends ResponseBase.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 根据事件ID或者同城ID获取详情-返回实体
 */
public class PoiEventCityInfoResponse extends ResponseBase {
    /** 事件ID */
    @JsonProperty("event_id")
    private long eventId;
    
    /** 来源名称 */
    @JsonProperty("source_name")
    private String sourceName;
    
    /** 事件标题 */
    @JsonProperty("title")
    private String title;
    
    /** 事件类型 */
    @JsonProperty("type")
    private int type;
    
    /** 事件TAG */
    @JsonProperty("tag")
    private String tag;
    
    /** 事件描述 */
    @JsonProperty("description")
    private String description;
    
    /** 小icon图片地址 */
    @JsonProperty("small_icon_url")
    private String smallIconUrl;
    
    /** 大icon图片地址 */
    @JsonProperty("large_icon_url")
    private String largeIconUrl;
    
    /** 详情页url(web版) */
    @JsonProperty("detail_page_web_url")
    private String detailPageWebUrl;
    
    /** 详情页url(wap版) */
    @JsonProperty("detail_page_wap_url")
    private String detailPageWapUrl;
    
    /** 下单地址(web版) */
    @JsonProperty("order_weburl")
    private String orderWebUrl;
    
    /** 下单地址(wap版) */
    @JsonProperty("order_wapurl")
    private String orderWapUrl;
    
    /** 事件详情text */
    @JsonProperty("content")
    private String content;
    
    /** 优惠券 */
    @JsonProperty("coupon")
    private CouponResponse coupon;
    
    /** 团购 */
    @JsonProperty("group_buy")
    private GroupBuyResponse groupBuy;
    
    /** 同城活动 */
    @JsonProperty("activity")
    private ActivityResponse activity;
    
    /** 关联的POI信息 */
    @JsonProperty("poi_info")
    private PoiInfoResponse poiInfo;

    /**
     * eventId is a long, so if the response never fills it, Java's default leaves it at 0, and 0
     * cannot be told apart from a missing ID here.
     */
    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * type is a raw int code; this class maps it to no named constants, and an unset value reads
     * as 0.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSmallIconUrl() {
        return smallIconUrl;
    }

    public void setSmallIconUrl(String smallIconUrl) {
        this.smallIconUrl = smallIconUrl;
    }

    public String getLargeIconUrl() {
        return largeIconUrl;
    }

    public void setLargeIconUrl(String largeIconUrl) {
        this.largeIconUrl = largeIconUrl;
    }

    /**
     * Web and wap variants come in pairs for both the detail page and the order page; nothing in
     * this class chooses between them, so the caller picks one.
     */
    public String getDetailPageWebUrl() {
        return detailPageWebUrl;
    }

    public void setDetailPageWebUrl(String detailPageWebUrl) {
        this.detailPageWebUrl = detailPageWebUrl;
    }

    public String getDetailPageWapUrl() {
        return detailPageWapUrl;
    }

    public void setDetailPageWapUrl(String detailPageWapUrl) {
        this.detailPageWapUrl = detailPageWapUrl;
    }

    /**
     * The JSON keys come from the annotations, not the field names: this field reads order_weburl
     * while the detail URL reads detail_page_web_url. Renaming a field leaves the wire format
     * unchanged, but editing an annotation value changes it.
     */
    public String getOrderWebUrl() {
        return orderWebUrl;
    }

    public void setOrderWebUrl(String orderWebUrl) {
        this.orderWebUrl = orderWebUrl;
    }

    public String getOrderWapUrl() {
        return orderWapUrl;
    }

    public void setOrderWapUrl(String orderWapUrl) {
        this.orderWapUrl = orderWapUrl;
    }

    /**
     * content and description are bound to separate keys and are returned as given, with no
     * trimming or fallback from one to the other.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Nested objects such as coupon, groupBuy, activity and poiInfo start as null and stay null
     * unless set, so callers should check each one before reading its members.
     */
    public CouponResponse getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponResponse coupon) {
        this.coupon = coupon;
    }

    public GroupBuyResponse getGroupBuy() {
        return groupBuy;
    }

    public void setGroupBuy(GroupBuyResponse groupBuy) {
        this.groupBuy = groupBuy;
    }

    public ActivityResponse getActivity() {
        return activity;
    }

    public void setActivity(ActivityResponse activity) {
        this.activity = activity;
    }

    public PoiInfoResponse getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(PoiInfoResponse poiInfo) {
        this.poiInfo = poiInfo;
    }
}
