package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 获得优惠券 <br>
 * <font color="red">获取商家优惠券信息需要人人platform的appId申请权限.</font>
 *
 *
 */
@RestMethodName("place.commercialInfos")
public class CommercialInfosRequest extends RequestBase<CommercialInfosResponse> {

    /**
     * 必选参数. 请求优惠券的类型. <br>
     * 0：表示在全部城市的范围内获取全部的优惠券信息 <br>
     * 1：表示根据城市信息请求周围的优惠券信息 <br>
     * 2：表示根据请求的poi_type请求周围的优惠券信息 <br>
     * 3：表示根据请求的城市信息和poi_type请求周围的优惠券信息 <br>
     * 4：表示根据请求的poi_id请求周围的优惠券信息
     */
    @RequiredParam("type")
    private int type;

    /**
     * 可选参数. 城市code.
     */
    @OptionalParam("city_code")
    private String cityCode;

    /**
     * 可选参数. 请求优惠券的页数，默认：1.
     */
    @OptionalParam("page")
    private int page = 1;

    /**
     * 可选参数. 请求优惠券的记录数，默认：20
     */
    @OptionalParam("page_size")
    private int pageSize = 20;

    /**
     * 可选参数. 请求优惠券的活动类型，请参见下面的poi_type表
     * <table>
     * <tr>
     * <td colspan="2"><b>poi type</b></td>
     * <td><b>类型描述</b></td>
     * </tr>
     * <tr>
     * <td>美食</td>
     * <td>-</td>
     * </tr>
     * <tr>
     * <td>餐饮</td>
     * <td>美食</td>
     * <td>中餐厅、海鲜、饮品店等</td>
     * </tr>
     * <tr>
     * <td>运动</td>
     * <td>-</td>
     * <td>-</td>
     * </tr>
     * <tr>
     * <td>运动</td>
     * <td>运动馆</td>
     * <td>综合类运动馆</td>
     * </tr>
     * <tr>
     * <td>其他</td>
     * <td>运动指导</td>
     * <td>瑜伽、健身、游泳。跆拳道、拳击等</td>
     * </tr>
     * <tr>
     * <td>娱乐</td>
     * <td>-</td>
     * <td>-</td>
     * </tr>
     * <tr>
     * <td>娱乐</td>
     * <td>娱乐</td>
     * <td>KTV</td>
     * </tr>
     * <tr>
     * <td>其他</td>
     * <td>娱乐</td>
     * <td>棋牌、桌游等</td>
     * </tr>
     * <tr>
     * <td>酒店</td>
     * <td>-</td>
     * <td>-</td>
     * </tr>
     * <tr>
     * <td>酒店</td>
     * <td>酒店</td>
     * <td>酒店</td>
     * </tr>
     * <tr>
     * <td>个性生活</td>
     * <td>-</td>
     * <td>-</td>
     * </tr>
     * <tr>
     * <td>休闲</td>
     * <td>休闲</td>
     * <td>SPA、按摩、休闲会所等</td>
     * </tr>
     * <tr>
     * <td>生活服务</td>
     * <td>-</td>
     * <td>-</td>
     * </tr>
     * <tr>
     * <td>其他</td>
     * <td>生活服务</td>
     * <td>家居清洁等</td>
     * </tr>
     * <tr>
     * <td>购物</td>
     * <td>-</td>
     * <td>-</td>
     * </tr>
     * <tr>
     * <td>购物 </br>
     * 美容 </br>
     * 个性生活</td>
     * <td>购物 </br>
     * 美容 </br>
     * 美容</td>
     * <td>-</td>
     * </tr>
     * <tr>
     * <td>个人生活 </br>
     * 家庭服务</td>
     * <td>美发</td>
     * <td>-</td>
     * </tr>
     * <tr>
     * <td>其他</td>
     * <td>助孕生子</td>
     * <td>月子中心等</td>
     * </tr>
     * <tr>
     * <td>个性生活</td>
     * <td>催乳</td>
     * <td>-</td>
     * </tr>
     * <tr>
     * <td>运动</td>
     * <td>健身会所</td>
     * <td>健身房、游泳馆</td>
     * </tr>
     * <tr>
     * <td colspan="2">生活服务 </br>
     * 家政清洁 </br>
     * 养生保健 </br>
     * 婚嫁服务</td>
     * <td></td>
     * </tr>
     * </table>
     */
    @OptionalParam("poi_type")
    private String poiType;
    
    /**
     * 可选参数. 4：自营商家 ，5：非自营商家，默认：4
     */
    @OptionalParam("event_type")
    private int eventType = 4;

    /**
     * 构造函数.
     *
     * @param type 请求优惠券的类型
     */
    protected CommercialInfosRequest(int type) {
        // type has no default and must be chosen by the caller. 0 means all cities, 1 by city, 2
        // by poi_type, 3 by city plus poi_type, and 4 by poi_id.
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Changing type after construction may require setting cityCode or poiType to match it.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getPoiType() {
        return poiType;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }
    
    public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	/**
     * {@link CommercialInfosRequest} 请求实例构造器.
     *
     *
     */
    public static class Builder {
        /**
         * Unlike the other builders, the request is created in the builder constructor.
         * CommercialInfosRequest has no no-argument constructor, so type must be known first.
         */
        private CommercialInfosRequest request;

        /**
         * Builder构造函数.
         *
         * @param type 请求优惠券的类型
         */
        public Builder(int type) {
            // Field initializers run here: page starts at 1, pageSize at 20 and eventType at 4.
            request = new CommercialInfosRequest(type);
        }

        /**
         * 设置城市code.
         *
         * @param cityCode 城市code.
         */
        public Builder setCityCode(String cityCode) {
            // Per the type comment, a city code is what types 1 and 3 work from. Nothing here
            // checks that it is set for those types or absent for others.
            request.cityCode = cityCode;
            return this;
        }

        /**
         * 设置页数.
         *
         * @param page 页数
         */
        public Builder setPage(int page) {
            // Pages count from 1 by default, so passing 0 departs from the documented default
            // numbering.
            request.page = page;
            return this;
        }

        /**
         * 设置页size.
         *
         * @param pageSize 页size
         */
        public Builder setPageSize(int pageSize) {
            // Defaults to 20 records per page when not set.
            request.pageSize = pageSize;
            return this;
        }

        /**
         * 设置poi type.
         *
         * @param poiType 请求优惠券的活动类型
         * @see #poiType
         */
        public Builder setPoiType(String poiType) {
            // Takes one of the Chinese type names from the poi_type table on the field. Per the
            // type comment, it drives types 2 and 3.
            request.poiType = poiType;
            return this;
        }
        
        /**
         * 设置event type. 4：自营商家 ，5：非自营商家
         *
         * @param eventType 商家类型
         */
        public Builder setEventType(int eventType) {
        	// 4 means self-operated merchants and 5 means all others. It stays 4 if this is never
        	// called.
        	request.eventType = eventType;
            return this;
        }

        /**
         * 创建 {@link CommercialInfosRequest} 请求实例.
         *
         * @return {@link CommercialInfosRequest} 请求实例
         */
        public CommercialInfosRequest create() {
            // Returns the same instance on every call; later builder calls still change it.
            return request;
        }
    }

}
