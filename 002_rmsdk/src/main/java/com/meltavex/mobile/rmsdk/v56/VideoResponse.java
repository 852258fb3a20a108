/*
 * Holds one video record read from JSON, with each field bound to the key in its @JsonProperty.
 * Only flvId and title are set by the constructor; every other field, all of type String, is
 * filled through its setter or stays null. Besides descriptive metadata it keeps three parallel
 * groups, under rtipad, noram and vga, each with an address, a file size and a total time, plus
 * per-platform picture fields and two page addresses.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * Extends ResponseBase like the other reply types and appears nested as arrays inside
 * CategoryResponse and GetOperaOrVideoByCidResponse.
 */
public class VideoResponse extends ResponseBase {
	/** flv id */
	@JsonProperty("flvid")
	private String flvId;
	/** 标题 */
	@JsonProperty("title")
	private String title;
	/** 大图 */
	@JsonProperty("pic")
	private String pic;
	/** 用户id */
	@JsonProperty("user_id")
	private String userId;

	/** middle图 */
	@JsonProperty("mpic")
	private String mPic;
	/** big图 */
	@JsonProperty("bpic")
	private String bPic;
	/** 介绍 */
	@JsonProperty("introduce")
	private String introduce;
	/** 时长 例如240s(秒) */
	@JsonProperty("duration")
	private String duration;
	/** 播放次数 */
	@JsonProperty("times")
	private String times;
	/** 上传时间 */
	@JsonProperty("insert_time")
	private String insertTime;
	/** （流畅）视频播放地址 */
	@JsonProperty("rtipad")
	private String rtipad;
	/** （流畅）文件大小 */
	@JsonProperty("rtipad_filesize")
	private String rtipadFileSize;
	/** （流畅）视频时长 */
	@JsonProperty("rtipad_totaltime")
	private String rtipadTotalTime;
	/** （普清）video播放地址 */
	@JsonProperty("noram")
	private String noram;
	/** （普清）文件大小 */
	@JsonProperty("noram_filesize")
	private String noramFileSize;
	/** （普清）视频时长 */
	@JsonProperty("norma_totaltime")
	private String normaTotalTime;
	/** （超清）video播放地址 */
	@JsonProperty("vga")
	private String vga;
	/** （超清）文件大小 */
	@JsonProperty("vga_filesize")
	private String vgaFileSize;
	/** （超清）视频时长 */
	@JsonProperty("vga_totaltime")
	private String vgaTotalTime;
	/** 剧id */
	@JsonProperty("opera_id")
	private String operaId;
	/** 标签 */
	@JsonProperty("tags")
	private String tags;
	/** 分类id */
	@JsonProperty("cid")
	private String cid;
	/** 分类名 */
	@JsonProperty("cname")
	private String cname;
	/** 版本号 */
	@JsonProperty("videotype")
	private String videoType;
	/** Android版本的图片地址 */
	@JsonProperty("android_pic")
	private String androidPic;
	/** 手机端一键式视频播放页播放地址 */
	@JsonProperty("wap_url")
	private String wapUrl;
	/** web网站视频播放页的播放地址 */
	@JsonProperty("web_url")
	private String webUrl;
	/**
	 * Kept as the raw text under "chk_yn"; no conversion to a boolean happens here.
	 */
	@JsonProperty("chk_yn")
	private String chkYn;
	/** ios版本的图片地址 */
	@JsonProperty("ios_pic")
	private String iosPic;

	/**
	 * Sets only flvId and title. Every other field starts null, so getters such as getVga or
	 * getDuration return null on an object built this way until the matching setter runs.
	 */
	public VideoResponse(String flvId, String title) {
		this.flvId = flvId;
		this.title = title;
	}

	public String getFlvId() {
		return flvId;
	}

	public void setFlvId(String flvId) {
		this.flvId = flvId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * The accessors keep the lower-case first letter of the field names, as in getmPic for mPic
	 * and getbPic for bPic.
	 */
	public String getmPic() {
		return mPic;
	}

	public void setmPic(String mPic) {
		this.mPic = mPic;
	}

	public String getbPic() {
		return bPic;
	}

	public void setbPic(String bPic) {
		this.bPic = bPic;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	/**
	 * The duration is returned as raw text. Any conversion to a number is left to the caller,
	 * which must cope with null or non-numeric values.
	 */
	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * The play count is also a String, so no numeric parsing or range check happens here.
	 */
	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public String getRtipad() {
		return rtipad;
	}

	public void setRtipad(String rtipad) {
		this.rtipad = rtipad;
	}

	public String getRtipadFileSize() {
		return rtipadFileSize;
	}

	public void setRtipadFileSize(String rtipadFileSize) {
		this.rtipadFileSize = rtipadFileSize;
	}

	public String getRtipadTotalTime() {
		return rtipadTotalTime;
	}

	public void setRtipadTotalTime(String rtipadTotalTime) {
		this.rtipadTotalTime = rtipadTotalTime;
	}

	/**
	 * Within the noram group the size key is "noram_filesize" while the time key is
	 * "norma_totaltime", and the accessor names follow each key as spelled.
	 */
	public String getNoram() {
		return noram;
	}

	public void setNoram(String noram) {
		this.noram = noram;
	}

	public String getNoramFileSize() {
		return noramFileSize;
	}

	public void setNoramFileSize(String noramFileSize) {
		this.noramFileSize = noramFileSize;
	}

	public String getNormaTotalTime() {
		return normaTotalTime;
	}

	public void setNormaTotalTime(String normaTotalTime) {
		this.normaTotalTime = normaTotalTime;
	}

	public String getVga() {
		return vga;
	}

	public void setVga(String vga) {
		this.vga = vga;
	}

	public String getVgaFileSize() {
		return vgaFileSize;
	}

	public void setVgaFileSize(String vgaFileSize) {
		this.vgaFileSize = vgaFileSize;
	}

	public String getVgaTotalTime() {
		return vgaTotalTime;
	}

	public void setVgaTotalTime(String vgaTotalTime) {
		this.vgaTotalTime = vgaTotalTime;
	}

	public String getOperaId() {
		return operaId;
	}

	public void setOperaId(String operaId) {
		this.operaId = operaId;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	/**
	 * The cid and cname values are separate strings, and nothing here checks that they describe
	 * the same category.
	 */
	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	/**
	 * The field is bound to the key "videotype" without an underscore, whereas SaveVideoRequest
	 * sends "video_type" as a parameter.
	 */
	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public String getAndroidPic() {
		return androidPic;
	}

	public void setAndroidPic(String androidPic) {
		this.androidPic = androidPic;
	}

	/**
	 * wapUrl and webUrl are independent fields, so either may be null while the other is set.
	 */
	public String getWapUrl() {
		return wapUrl;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getChkYn() {
		return chkYn;
	}

	public void setChkYn(String chkYn) {
		this.chkYn = chkYn;
	}

	/**
	 * ios_pic and android_pic are kept in separate fields, so each caller reads the one for its
	 * platform and may find it null.
	 */
	public String getIosPic() {
		return iosPic;
	}

	public void setIosPic(String iosPic) {
		this.iosPic = iosPic;
	}

}
