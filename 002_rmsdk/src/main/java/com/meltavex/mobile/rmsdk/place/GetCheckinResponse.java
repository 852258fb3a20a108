/*
 * Holds one checkin record returned from a response. Each field is bound to its JSON key through
 * JsonProperty, the constructor sets only the checkin id, and every other field keeps its Java
 * default until a setter or the binding fills it. Coordinates are doubles here, whereas the
 * checkin request carries them as longs, and every field has a getter and a setter, so the object
 * stays mutable after it is read.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 获取签到接口
 *
 *
 */
public class GetCheckinResponse extends ResponseBase {

	/**
	 * 签到id
	 */
	@JsonProperty("id")
    private long id;

	/**
	 * 签到用户ID
	 */
	@JsonProperty("user_id")
    private long userId;

	/**
	 * 签到地址ID
	 */
	@JsonProperty("pid")
    private String pid;

	/**
	 * 经度
	 */
	@JsonProperty("lon_gps")
    private double lonGps;

	/**
	 * 纬度
	 */
	@JsonProperty("lat_gps")
    private double latGps;

	/**
	 * 添加时间
	 */
	@JsonProperty("add_time")
    private long addTime;

	/**
	 * 签到的文字内容
	 */
	@JsonProperty("status_text")
    private String statusText;

	/**
	 * 签到所有评论数
	 */
	@JsonProperty("comment_count")
    private int commentCount;

	/**
	 * 同步设置 1 同步到人人主页 2 不同步
	 */
	@JsonProperty("privacy")
    private int privacy;

	/**
	 * 定位类型 1 wifi定位 2 cell-id定位 3 GPS定位 4 IP定位 5 基于用户历史轨迹的定位 6
	 * 基于好友历史轨迹的定位 7 用户自定义的定位（当让用户自定义GPS/经纬度时）
	 */
	@JsonProperty("locate_type")
    private int locateType;

	/**
	 * 签到的来源渠道 1 人人客户端 2 人人网 3 微信客户端
	 */
	@JsonProperty("source_type")
    private int sourceType;

	/**
	 * 是否同步到微博 1 不同步 2 同步 3 只同步到微博
	 */
	@JsonProperty("synchronous")
    private int synchronous;

	/**
	 * 应用ID
	 */
	@JsonProperty("app_id")
    private int appId;


	/**
	 * 默认构造函数
	 *@param id 签到ID
	 */
	public GetCheckinResponse(long id) {
		// The only constructor needs an id, so there is no no-argument form; userId, pid, counts
		// and codes start as 0 or null.
		this.id = id;
	}

	/**
	 * 返回签到ID
	 */

	public long getId() {
		return id;
	}

	/**
	 * 设置签到ID
	 */

	public void setId(long id) {
		// Overwrites the id given to the constructor; nothing keeps the two in step.
		this.id = id;
	}

	/**
	 * 返回发表者ID
	 */
	public long getUserId() {
		return userId;
	}

	/**
	 * 设置发表者ID
	 */
	public void setUserId(long userId) {
		// userId is a long here, while the request classes in this package carry user ids as int.
		this.userId = userId;
	}

	/**
	 * 返回地址ID
	 */
	public String getPid() {
		return pid;
	}

	/**
	 * 设置地址ID
	 */
	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * 返回经度
	 */
	public double getLonGps() {
		return lonGps;
	}

	/**
	 * 设置经度
	 */
	public void setLonGps(double lonGps) {
		this.lonGps = lonGps;
	}

	/**
	 * 返回纬度
	 */
	public double getLatGps() {
		return latGps;
	}

	/**
	 * 设置纬度
	 */
	public void setLatGps(double latGps) {
		this.latGps = latGps;
	}

	/**
	 * 返回添加时间
	 */
	public long getAddTime() {
		return addTime;
	}

	/**
	 * 设置添加时间
	 */
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	/**
	 * 返回文字内容
	 */
	public String getStatusText() {
		return statusText;
	}

	/**
	 * 设置文字内容
	 */
	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	/**
	 * 返回评论数
	 */
	public int getCommentCount() {
		return commentCount;
	}

	/**
	 * 设置评论数
	 */
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * 返回同步设置
	 */
	public int getPrivacy() {
		return privacy;
	}

	/**
	 * 设置同步设置
	 */
	public void setPrivacy(int privacy) {
		// Takes any int; the field comment lists 1 and 2 but nothing here enforces them.
		this.privacy = privacy;
	}

	/**
	 * 返回定位类型
	 */
	public int getLocateType() {
		return locateType;
	}

	/**
	 * 设置定位类型
	 */
	public void setLocateType(int locateType) {
		// Stores the code unchecked; values outside the listed 1 to 7 are kept as is.
		this.locateType = locateType;
	}

	/**
	 * 返回渠道类型
	 */
	public int getSourceType() {
		return sourceType;
	}

	/**
	 * 设置渠道类型
	 */
	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	/**
	 * 返回是否同步到微博
	 */
	public int getSynchronous() {
		return synchronous;
	}

	/**
	 * 设置是否同步到微博
	 */
	public void setSynchronous(int synchronous) {
		// Stored without a range check; the default 0 matches none of the listed options.
		this.synchronous = synchronous;
	}

	/**
	 * 返回应用ID
	 */
	public int getAppId() {
		return appId;
	}

	/**
	 * 设置应用ID
	 */
	public void setAppId(int appId) {
		this.appId = appId;
	}

}
