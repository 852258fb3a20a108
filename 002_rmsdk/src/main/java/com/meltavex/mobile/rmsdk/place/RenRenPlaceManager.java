package com.meltavex.mobile.rmsdk.place;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.mobile.rmsdk.async.ResponseListener;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.lbstools.LatLon;
import com.meltavex.mobile.rmsdk.placeprivate.GetFeedsByPIDRequest;
import com.meltavex.mobile.rmsdk.placeprivate.GetFeedsByPIDResponse;
import com.meltavex.mobile.rmsdk.placeprivate.GetNearbyActivityNoticeCountRequest;
import com.meltavex.mobile.rmsdk.placeprivate.GetNearbyActivityNoticeCountResponse;
import com.meltavex.mobile.rmsdk.placeprivate.GetPoiBaseInfoByLbsIdRequest;
import com.meltavex.mobile.rmsdk.placeprivate.GetPoiBaseInfoByLbsIdResponse;
import com.meltavex.mobile.rmsdk.placeprivate.GetPoiCategoryRequest;
import com.meltavex.mobile.rmsdk.placeprivate.GetPoiCategoryResponse;
import com.meltavex.mobile.rmsdk.placeprivate.GetStaticMapByPidRequest;
import com.meltavex.mobile.rmsdk.placeprivate.GetStaticMapByPidResponse;
import com.meltavex.mobile.rmsdk.placeprivate.NearbyActivityListByPidRequest;
import com.meltavex.mobile.rmsdk.placeprivate.NearbyActivityListByPidResponse;

/**
 * Entry point for place requests. Each method checks some numeric arguments, fills one request
 * builder and passes it to mCenter.request together with the caller's listener. Nothing is
 * returned, so results and argument errors arrive only through the listener. Boolean arguments
 * become the private int flags before sending. For exclude list, pci and ubb, true becomes 1.
 * Deflection is the reverse: true becomes DEFLECTED, which is 0, and false becomes NOT_DEFLECTED,
 * which is 1.
 */
public class RenRenPlaceManager{
	
	// private request flag values
	/**
	 * 已偏转.
	 */
	private final static int DEFLECTED = 0;
	/**
	 * 未偏转.
	 */
	private final static int NOT_DEFLECTED = 1;
	/**
	 * 排除列表.
	 */
	private final static int EXCLUDE_LIST = 1;
	/**
	 * 不排除列表.
	 */
	private final static int NOT_EXCLUDE_LIST = 0;
	/**
	 * 包含PCI信息.
	 */
	private final static int WITH_PCI = 1;
	/**
	 * 不包含PCI信息.
	 */
	private final static int WITHOUT_PCI = 0;
	
	/**
	 *	对签到PRIVACY_OWNER.
	 */
	public final static int PRIVACY_OWNER = 0;
	
	/**
	 * 对签到好友可见PRIVACY_FRIENDS.
	 */
	public final static int PRIVACY_FRIENDS = 1;
	
	/**
	 * 对签到公开PRIVACY_PUBLIC.
	 */
	public final static int PRIVACY_PUBLIC = 2;
	
	/**
	 * getCheckinComments and getEvaluationComments forward their sort argument without checking it
	 * against these values, so any int reaches the request.
	 */
	public final static int SORT_DECREMENTAL = 0;
	public final static int SORT_INCREMENTAL = 1;
	
	/**
	 * These are the same 1 and 0 that the boolean ubb arguments become in getFeedsByPid,
	 * getNearbyFeeds and the POI base info methods.
	 */
	public final static int UBB = 1;
	public final static int NO_UBB = 0;
	
	/**
	 * getFriendList forwards orderType unchecked, null included, so the request carries whatever
	 * string the caller gives.
	 */
	public final static String ORDER_BY_TIME = "time";
	public final static String ORDER_BY_DISTANCE = "distance";
	
	/**
	 * dataType is forwarded by getFriendList the same way, without any check against these values.
	 */
	public final static String DATA_TYPE_ALL = "all";
	public final static String DATA_TYPE_NEAR = "near";
	
	/**
	 * Every request from this manager goes through this center, obtained once in the constructor.
	 */
	private RMConnectCenter mCenter;
	/**
	 * Source of the position for the overloads that take no coordinates. They always send
	 * getFormatLatLonString(true) and, where a deflection flag is set, NOT_DEFLECTED.
	 */
	private LatLon mLatLon;
	
	/**
	 * The center comes from getInstance, while each manager builds its own LatLon from the
	 * context.
	 */
	public RenRenPlaceManager(Context context) {
		mCenter = RMConnectCenter.getInstance(context);
		mLatLon = new LatLon(context);
	}

    /**
     * 对一个签到"发表"评论.
     * 
     * @param placeCommentId 签到的id
     * @param commentOwnerId 签到"发表"者的id
     * @param replyId 回复id,如果是二级回复,输入该二级回复id,如果是一级回复,输入0
     * @param comment 评论的文本
     * @param listener 这个callback用以返回评论的json字符串或破坏性错误
     */
	public void addCheckinComment(long placeCommentId, int commentOwnerId, int replyId,
			String comment, ResponseListener<AddCheckinCommentResponse> listener) {
		// No argument is checked here. Per the parameter doc, replyId 0 marks a first-level reply,
		// and the value is sent exactly as given.
		AddCheckinCommentRequest request = 
			new AddCheckinCommentRequest.Builder(placeCommentId, commentOwnerId,replyId,comment).create();
		mCenter.request(request, listener);
	}
	
    /**
     * 对于地点评论’发表’评论.
     * 
     * @param ownerId 地点评论所有者的id
     * @param evaluationId 地点评论ID
     * @param comment 评论文字
     * @param privacy 0=仅自已可见 1=朋友可见 2=公开
     * @param listener 调用回调这个接口返回json或破坏性错误
     */
	public void addEvaluationComment(int ownerId,long evaluationId,
			String comment,int privacy, ResponseListener<AddEvaluationCommentResponse> listener){
		AddEvaluationCommentRequest.Builder builder  =
			new AddEvaluationCommentRequest.Builder(ownerId,evaluationId,comment);
		// privacy is forwarded without a range check. The documented values are 0, 1 and 2,
		// matching PRIVACY_OWNER, PRIVACY_FRIENDS and PRIVACY_PUBLIC.
		builder.setPrivacy(privacy);
		mCenter.request(builder.create(), listener);
	}
	
    /**
     * 添加一个地点评论.
     * 
     * @param pid POI的PID
     * @param detail 评论的文本
     * @param longitude 经度
     * @param latitude 纬度
     * @param listener 这个callback用以返回添加地点评论的json字符串或破坏性错误
     */
	public void addEvaluation(String pid, String detail, long longitude,
			long latitude,ResponseListener<AddEvaluationResponse> listener) {
		// The timestamp is the moment of this call. Every addEvaluation overload stamps its
		// request this way.
		AddEvaluationRequest.Builder builder = new AddEvaluationRequest.Builder(pid,System.currentTimeMillis(),detail);
		// The builder takes longitude first, and this method's parameters are declared in that
		// same order.
		builder.setLongitudeLatitude(longitude, latitude);
		mCenter.request(builder.create(), listener);
	}
	
    /**
     * 添加一个地点评论.
     * 
     * @param pid POI的PID
     * @param detail 评论的文本
     * @param longitude 经度
     * @param latitude 纬度
     * @param poiName 地点名称
     * @param poiAddress 地点地址
     * @param poiType 地点类型
     * @param listener 这个callback用以返回添加地点评论的json字符串或破坏性错误
     */
	public void addEvaluation(String pid, String detail, long longitude,
			long latitude, String poiName, String poiAddress, String poiType,
			ResponseListener<AddEvaluationResponse> listener) {
		AddEvaluationRequest.Builder builder = new AddEvaluationRequest.Builder(pid,System.currentTimeMillis(),detail);
		builder.setLongitudeLatitude(longitude, latitude);
		// An empty or null POI field is left unset rather than sent as an empty value. Each of the
		// three fields is handled independently.
		if (!TextUtils.isEmpty(poiName)) {
			builder.setPoiName(poiName);
		}
		if (!TextUtils.isEmpty(poiAddress)) {
			builder.setPoiAddress(poiAddress);
		}
		if (!TextUtils.isEmpty(poiType)) {
			builder.setPoiType(poiType);
		}
		
		mCenter.request(builder.create(), listener);
	}
	
	/**
     * 添加一个地点评论.
     * 
     * @param pid POI的PID
     * @param detail 评论的文本
     * @param poiName 地点名称
     * @param poiAddress 地点地址
     * @param poiType 地点类型
     * @param listener 这个callback用以返回添加地点评论的json字符串或破坏性错误
     */
	public void addEvaluation(String pid, String detail, String poiName, String poiAddress, String poiType,
			ResponseListener<AddEvaluationResponse> listener) {
		AddEvaluationRequest.Builder builder = new AddEvaluationRequest.Builder(pid,System.currentTimeMillis(),detail);
		// Without explicit coordinates the position string comes from mLatLon through setLatLon.
		// The checkin overloads use setLatLonDescription for the same string instead.
		builder.setLatLon(mLatLon.getFormatLatLonString(true));
		if (!TextUtils.isEmpty(poiName)) {
			builder.setPoiName(poiName);
		}
		if (!TextUtils.isEmpty(poiAddress)) {
			builder.setPoiAddress(poiAddress);
		}
		if (!TextUtils.isEmpty(poiType)) {
			builder.setPoiType(poiType);
		}
		
		mCenter.request(builder.create(), listener);
	}
	
    /**
     * 添加一个地点评论.
     * 
     * @param pid POI的PID
     * @param detail 评论的文本
     * @param listener 这个callback用以返回添加地点评论的json字符串或破坏性错误
     */
	public void addEvaluation(String pid, String detail, ResponseListener<AddEvaluationResponse> listener) {
		AddEvaluationRequest.Builder builder = new AddEvaluationRequest.Builder(pid,System.currentTimeMillis(),detail);
		builder.setLatLon(mLatLon.getFormatLatLonString(true));
		mCenter.request(builder.create(), listener);
	}
	
    /**
     * 签到地点.
     * 
     * @param pid POI的PID
     * @param status 分享的内容
     * @param latitude 纬度
     * @param longitude 经度
     * @param shareFlag 隐私设置，0=自已可见，1=朋友可见，2=公开
     * @param listener 这个callback用以返回签到地点的json字符串或破坏性错误
     */
	public void checkin(String pid, String status, long latitude,
			long longitude, int shareFlag,ResponseListener<CheckinResponse> listener){
		CheckinRequest.Builder builder = new CheckinRequest.Builder(pid);
		// The builder takes longitude first, the reverse of this method's parameter order
		// (latitude, longitude). Passing them through unswapped would send the coordinates
		// crossed.
		builder.setLongitudeLatitude(longitude, latitude);
		// shareFlag is forwarded unchecked. The documented values are 0 = self, 1 = friends, 2 =
		// public.
		builder.setPrivacy(shareFlag);
		// An empty or null status is not set, so the check-in goes out without share text.
		if (!TextUtils.isEmpty(status)) {
			builder.setStatus(status);
		}
		
		mCenter.request(builder.create(), listener);
	}
	
    /**
     * 签到地点.
     * 
     * @param pid POI的PID
     * @param status 分享的内容
     * @param shareFlag 隐私设置，0=自已可见，1=朋友可见，2=公开
     * @param listener 这个callback用以返回签到地点的json字符串或破坏性错误
     */
	public void checkin(String pid, String status, int shareFlag, ResponseListener<CheckinResponse> listener){
		CheckinRequest.Builder builder = new CheckinRequest.Builder(pid);
		builder.setPrivacy(shareFlag);
		if (!TextUtils.isEmpty(status)) {
			builder.setStatus(status);
		}
		
		// Without explicit coordinates the current position string from mLatLon is attached, here
		// through setLatLonDescription.
		builder.setLatLonDescription(mLatLon.getFormatLatLonString(true));
		mCenter.request(builder.create(), listener);
	}
	
    /**
     * 签到地点.
     * 
     * @param pid POI的PID
     * @param status 分享的内容
     * @param latitude 纬度
     * @param longitude 经度
     * @param shareFlag 隐私设置，0=自已可见，1=朋友可见，2=公开
     * @param poiName POI名称
     * @param poiAddress POI地址
     * @param poiType POI类型
     * @param listener 这个callback用以返回签到地点的json字符串或破坏性错误
     */
	public void checkin(String pid, String status, long latitude,
			long longitude, int shareFlag, String poiName, String poiAddress, String poiType,
			ResponseListener<CheckinResponse> listener){
		CheckinRequest.Builder builder = new CheckinRequest.Builder(pid);
		// The builder takes longitude first, so the parameters are swapped relative to the
		// signature.
		builder.setLongitudeLatitude(longitude, latitude);
		builder.setPrivacy(shareFlag);
		// Unlike the addEvaluation overloads, the POI fields here are set even when they are empty
		// or null. Only status is skipped when empty.
		builder.setPoiName(poiName);
		builder.setPoiAddress(poiAddress);
		builder.setPoiType(poiType);
		if (!TextUtils.isEmpty(status)) {
			builder.setStatus(status);
		}
		mCenter.request(builder.create(), listener);
	}
	
    /**
     * 签到地点.
     * 
     * @param pid POI的PID
     * @param status 分享的内容
     * @param shareFlag 隐私设置，0=自已可见，1=朋友可见，2=公开
     * @param poiName POI名称
     * @param poiAddress POI地址
     * @param poiType POI类型
     * @param listener 这个callback用以返回签到地点的json字符串或破坏性错误
     */
	public void checkin(String pid, String status, int shareFlag, 
			String poiName, String poiAddress, String poiType,
			ResponseListener<CheckinResponse> listener){
		CheckinRequest.Builder builder = new CheckinRequest.Builder(pid);
		builder.setPrivacy(shareFlag);
		// As in the overload above, the POI fields are set unconditionally and only status is
		// filtered.
		builder.setPoiName(poiName);
		builder.setPoiAddress(poiAddress);
		builder.setPoiType(poiType);
		if (!TextUtils.isEmpty(status)) {
			builder.setStatus(status);
		}
		
		builder.setLatLonDescription(mLatLon.getFormatLatLonString(true));
		mCenter.request(builder.create(), listener);
	}
	
    /**
     * 得到某个签到的评论列表.
     * 
     * @param placeComentId 要查询的签到ID
     * @param userId 用户ID
     * @param page 第几页
     * @param pageSize 每页大小
     * @param sort 排序方式
     * @param excludeList 是否排除列表
     * @param withPci 是否包含PCI信息
     * @param listener 这个callback用以返回签到评论的json字符串或破坏性错误
     */
	public void getCheckinComments(long placeComentId,
			int userId, int page, int pageSize, int sort, boolean excludeList, boolean withPci,
			ResponseListener<GetCheckinCommentsResponse> listener){
		// The builder is created before validation and simply dropped if a check fails.
		GetCheckinCommentsRequest.Builder builder = 
			new GetCheckinCommentsRequest.Builder(placeComentId,userId);

		// Checks run in order (page, then pageSize), and only the first failure is reported, with
		// nothing sent. Each check also requires a non-null listener. With a null listener a zero
		// or negative value is not caught and goes into the request. The same pattern repeats in
		// every paged method below.
		if (page <= 0 && listener != null) {
			listener.onRRException(new RRException("参数page的值不合法"));
			return;
        } else if (pageSize <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数pageSize的值不合法"));
			return;
        } else {
        	builder.setPage(page);
        	builder.setPageSize(pageSize);
        	builder.setSort(sort);
    		// The booleans become the private flags: true sends 1 for both exclude list and pci.
    		builder.setExcludeList(excludeList ? EXCLUDE_LIST:NOT_EXCLUDE_LIST);
    		builder.setWithPci(withPci ? WITH_PCI : WITHOUT_PCI);
    		
    		mCenter.request(builder.create(), listener);
        }
	}
    
    /**
     * 获取某一个地点评论的评论列表.
     * 
     * @param id 要查询的地点评论ID
     * @param userId 用户ID
     * @param page 第几页
     * @param pageSize 每页大小
     * @param sort 排序方式
     * @param excludeList 是否排除列表
     * @param withEvaluation 是否附带地点评论
     * @param listener 这个callback用以返回评论的json字符串或破坏性错误
     */
	public void getEvaluationComments(long id,
			int userId, int page, int pageSize, int sort, boolean excludeList,
			boolean withEvaluation,
			ResponseListener<GetEvaluationCommentsResponse> listener){

		if (page <= 0 && listener != null) {
			listener.onRRException(new RRException("参数page的值不合法"));
			return;
        } else if (pageSize <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数pageSize的值不合法"));
			return;
        } else {
        	// This builder takes userId first and the evaluation id second, the reverse of
        	// getCheckinComments' builder.
        	GetEvaluationCommentsRequest.Builder builder = 
    			new GetEvaluationCommentsRequest.Builder(userId, id);
        	
    		builder.setPage(page);
    		builder.setPageSize(pageSize);
    		builder.setSort(sort);
    		builder.setExcludeList(excludeList ? EXCLUDE_LIST:NOT_EXCLUDE_LIST);
    		// withEvaluation is sent as 1 or 0, the same encoding as the other boolean flags.
    		builder.setWithEvaluation(withEvaluation ? 1:0);
    		
    		mCenter.request(builder.create(), listener);
        }
	}
    
    /**
     * 得到一个地点评论.
     * 
     * @param ownerId 地点评论所有者的id
     * @param evaluationId 地点评论ID
     * @param listener 这个callback用以返回当前地点评论的json字符串或破坏性错误
     */
	public void getEvaluation(int ownerId,
			long evaluationId, ResponseListener<GetEvaluationResponse> listener){
		// No argument is checked; the ids are sent as given.
		GetEvaluationRequest request = new GetEvaluationRequest.Builder(ownerId,evaluationId).create();
		mCenter.request(request, listener);
	}
	
    /**
     * 获取地点信息流.
     * 
     * @param pid 地点的PID
     * @param ubb 是否带ubb标签的内容
     * @param page 第几页
     * @param pageSize 一页大小
     * @param listener 返回这个地点的信息流字符串或破坏性错误
     */
	public void getFeedsByPid(String pid, boolean ubb, int page, int pageSize,
			ResponseListener<GetFeedsByPIDResponse> listener){
		// Only page and pageSize are checked. pid reaches the builder unchecked.
		if (page <= 0 && listener != null) {
			listener.onRRException(new RRException("参数page的值不合法"));
			return;
        } else if (pageSize <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数pageSize的值不合法"));
			return;
        } else {
        	GetFeedsByPIDRequest.Builder builder = new GetFeedsByPIDRequest.Builder(pid);
        	builder.setUbb(ubb ? UBB : NO_UBB);
        	builder.setPage(page);
        	builder.setPageSize(pageSize);
        	
        	mCenter.request(builder.create(), listener);
        }
		
	}
    
    /**
     * 得到好友列表中的签到及个数.
     * 
     * @param latitude 纬度
     * @param longitude 经度
     * @param deflected 经纬度是否已偏转
     * @param page 第几页
     * @param pageSize 一页大小
     * @param orderType 排序方式
     * @param dataType 数据类型
     * @param radius 半径
     * @param excludeList 是否排除列表
     * @param listener 这个callback给出包含这个签到信息的json字符串
     */
	public void getFriendList(long latitude, long longitude,
			boolean deflected, int page, int pageSize,
			String orderType, String dataType, int radius,
			boolean excludeList,
			ResponseListener<GetFriendListResponse> listener){
		// Three checks in order: page, pageSize, radius. For example, page 0 together with radius
		// -1 reports only the page error.
		if (page <= 0 && listener != null) {
			listener.onRRException(new RRException("参数page的值不合法"));
			return;
        } else if (pageSize <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数pageSize的值不合法"));
			return;
        } else if(radius <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数radius的值不合法"));
			return;
        } else {
        	GetFriendListRequest.Builder builder = 
    			new GetFriendListRequest.Builder(longitude,latitude,deflected?DEFLECTED:NOT_DEFLECTED);
        	builder.setPage(page);
        	builder.setPageSize(pageSize);
        	builder.setOrderType(orderType);
        	builder.setDataType(dataType);
        	builder.setRadius(radius);
        	builder.setExcludeList(excludeList ? EXCLUDE_LIST : NOT_EXCLUDE_LIST);
        	
        	mCenter.request(builder.create(), listener);
        }
		
	}
	
    /**
     * 得到好友列表中的签到及个数.
     * 
     * @param page 第几页
     * @param pageSize 每页大小
     * @param orderType 排序方式
     * @param dataType 数据类型
     * @param radius 半径
     * @param excludeList 是否排除列表
     * @param listener 这个callback给出包含这个签到信息的json字符串
     */
	public void getFriendList(int page, int pageSize,
			String orderType, String dataType, int radius,
			boolean excludeList,
			ResponseListener<GetFriendListResponse> listener){
		if (page <= 0 && listener != null) {
			listener.onRRException(new RRException("参数page的值不合法"));
			return;
        } else if (pageSize <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数pageSize的值不合法"));
			return;
        } else if(radius <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数radius的值不合法"));
			return;
        } else {
        	// This builder receives the current position string, NOT_DEFLECTED and a call-time
        	// timestamp. The coordinate overload sends no timestamp.
        	GetFriendListRequest.Builder builder = 
    			new GetFriendListRequest.Builder(mLatLon.getFormatLatLonString(true),
    					NOT_DEFLECTED,System.currentTimeMillis());
        	builder.setPage(page);
        	builder.setPageSize(pageSize);
        	builder.setOrderType(orderType);
        	builder.setDataType(dataType);
        	builder.setRadius(radius);
        	builder.setExcludeList(excludeList ? EXCLUDE_LIST : NOT_EXCLUDE_LIST);

        	mCenter.request(builder.create(), listener);
        }
	}
    
    /**
     * 获取地点的本地用户活动列表.
     * 
     * @param pid 地点的PID
     * @param page 第几页
     * @param pageSize 一页大小
     * @param excludeList 是否排除列表
     * @param listener 返回这个信息包含活动信息的json字符串或破坏性错误
     */
	public void getLocalAcitivityListByPid(String pid,
			int page, int pageSize, boolean excludeList,
			ResponseListener<GetLocalActivityListByPidResponse> listener){
		// Only page and pageSize are checked. pid is not.
		if (page <= 0 && listener != null) {
			listener.onRRException(new RRException("参数page的值不合法"));
			return;
        } else if (pageSize <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数pageSize的值不合法"));
			return;
        } else {
        	GetLocalActivityListByPidRequest.Builder builder = new GetLocalActivityListByPidRequest.Builder(pid);
        	builder.setPage(page);
        	builder.setPageSize(pageSize);
        	builder.setExcludeList(excludeList ? EXCLUDE_LIST:NOT_EXCLUDE_LIST);
        	
        	mCenter.request(builder.create(), listener);
        }
		
	}
    
    /**
     * 获取一定区域内的活动数.
     * 
     * @param latitude 纬度
     * @param longitude 经度
     * @param deflected 经纬度是否已偏转
     * @param radius 搜索半径
     * @param listener 返回这个信息包含活动个数的json字符串或破坏性错误
     */
	public void getNearbyActivityNoticeCount(long latitude,
			long longitude, boolean deflected, int radius,
			ResponseListener<GetNearbyActivityNoticeCountResponse> listener){

		// Only radius is checked, so coordinates and the deflection flag are sent as given.
		if (radius <= 0 && listener != null) {
			listener.onRRException(new RRException("参数radius不合法"));
			return;
        } else {
        	GetNearbyActivityNoticeCountRequest.Builder builder = 
    			new GetNearbyActivityNoticeCountRequest.Builder(longitude,latitude);
        	builder.setDeflection(deflected?DEFLECTED:NOT_DEFLECTED);
        	builder.setRadius(radius);
        	
        	mCenter.request(builder.create(), listener);
        }
	}
 
    /**
     * 获取一定区域内的活动数.
     * 
     * @param radius 搜索半径
     * @param listener 返回这个信息包含活动个数的json字符串或破坏性错误
     */
	public void getNearbyActivityNoticeCount(int radius,
			ResponseListener<GetNearbyActivityNoticeCountResponse> listener){
		// The builder is created, and the position read from mLatLon, before the radius check. On
		// an invalid radius both are discarded and nothing is sent.
		GetNearbyActivityNoticeCountRequest.Builder builder = 
			new GetNearbyActivityNoticeCountRequest.Builder(mLatLon.getFormatLatLonString(true));
		if (radius <= 0 && listener != null) {
			listener.onRRException(new RRException("参数radius不合法"));
			return;
        } else {
        	// The stored position is always marked NOT_DEFLECTED.
        	builder.setDeflection(NOT_DEFLECTED);
        	builder.setRadius(radius);

        	mCenter.request(builder.create(), listener);
        }
	}
	
    /**
     * 获取一定区域内的信息流.
     * 
     * @param latitude 纬度
     * @param longitude 经度
     * @param deflected 经纬度是否已偏转
     * @param ubb ubb标签
     * @param page 第几页
     * @param pageSize 每页大小
     * @param radius 搜索半径
     * @param listener 返回这些信息的json串或破坏性错误
     */
	public void getNearbyFeeds(long latitude, long longitude,
			boolean deflected, boolean ubb, int page,
			int pageSize, int radius, ResponseListener<GetNearByFeedsResponse> listener){
		if (page <= 0 && listener != null) {
			listener.onRRException(new RRException("参数page的值不合法"));
			return;
        } else if (pageSize <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数pageSize的值不合法"));
			return;
        } else if(radius <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数radius的值不合法"));
			return;
        } else {
        	// The builder takes longitude before latitude, followed by the deflection flag, where
        	// true sends 0.
        	GetNearByFeedsRequest.Builder builder = new GetNearByFeedsRequest.Builder(
        			longitude,latitude,deflected?DEFLECTED:NOT_DEFLECTED);
        	builder.setUbb(ubb ? UBB : NO_UBB);
        	builder.setPage(page);
        	// pageSize goes to setPageLimit in all three getNearbyFeeds overloads.
        	builder.setPageLimit(pageSize);
        	builder.setRadius(radius);
        	
        	mCenter.request(builder.create(), listener);
        }
	}
    
    /**
     * 获取指定地点附近的信息流.
     * 
     * @param pid pid
     * @param ubb ubb标签
     * @param page 第几页
     * @param pageSize 每页大小
     * @param radius 半径
     * @param listener 返回相关信息json串或破坏性错误
     */
	public void getNearbyFeeds(String pid, boolean ubb, int page,
			int pageSize, int radius,
			ResponseListener<GetNearByFeedsResponse> listener){
		if (page <= 0 && listener != null) {
			listener.onRRException(new RRException("参数page的值不合法"));
			return;
        } else if (pageSize <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数pageSize的值不合法"));
			return;
        } else if(radius <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数radius的值不合法"));
			return;
        } else {
        	// The pid overload sends neither coordinates nor a deflection flag. The position comes
        	// only from pid.
        	GetNearByFeedsRequest.Builder builder = new GetNearByFeedsRequest.Builder(pid);

        	builder.setUbb(ubb ? UBB : NO_UBB);
        	builder.setPage(page);
        	builder.setPageLimit(pageSize);
        	builder.setRadius(radius);
        	
        	mCenter.request(builder.create(), listener);
        }
	}
    
    /**
     * 获取一定区域内的信息流.
     * 
     * @param ubb ubb标签
     * @param page 第几页
     * @param pageSize 每页大小
     * @param radius 搜索半径
     * @param listener 返回这些信息的json串或破坏性错误
     */
	public void getNearbyFeeds(boolean ubb,int page, int pageSize,
			int radius, ResponseListener<GetNearByFeedsResponse> listener){
		if (page <= 0 && listener != null) {
			listener.onRRException(new RRException("参数page的值不合法"));
			return;
        } else if (pageSize <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数pageSize的值不合法"));
			return;
        } else if(radius <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数radius的值不合法"));
			return;
        } else {
        	// The current position string from mLatLon is sent together with a call-time
        	// timestamp.
        	GetNearByFeedsRequest.Builder builder = new GetNearByFeedsRequest.Builder(
        			mLatLon.getFormatLatLonString(true), System.currentTimeMillis());
        	builder.setUbb(ubb ? UBB : NO_UBB);
        	builder.setPage(page);
        	builder.setPageLimit(pageSize);
        	builder.setRadius(radius);
        	
        	mCenter.request(builder.create(), listener);
        }
	}
 
    /**
     * 获取周边地点推荐.
     * 
     * @param latitude 纬度
     * @param longitude 经度
     * @param deflected 经纬度是否已偏转
     * @param radius 搜索半径
     * @param page 第几页
     * @param pageSize 每页大小
     * @param type 类别
     * @param listener 返回这些信息的json串或破坏性错误
     */
	public void getNearbyRecommendPoiList(long latitude, long longitude,
			boolean deflected, int radius, int page, int pageSize, int type,
			ResponseListener<GetNearbyRecommendPoiListResponse> listener){
		if (page <= 0 && listener != null) {
			listener.onRRException(new RRException("参数page的值不合法"));
			return;
        } else if (pageSize <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数pageSize的值不合法"));
			return;
        } else if(radius <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数radius的值不合法"));
			return;
        } else {
        	GetNearbyRecommendPoiListRequest.Builder builder = 
    			new GetNearbyRecommendPoiListRequest.Builder(radius,deflected?DEFLECTED:NOT_DEFLECTED,longitude,latitude);
        	builder.setPage(page);
        	builder.setPageSize(pageSize);
        	// type is forwarded unchecked.
        	builder.setType(type);

        	mCenter.request(builder.create(), listener);
        }
	}
 
    /**  
     * 获取周边地点推荐.
     * 
     * @param radius 搜索范围
     * @param page 第几页
     * @param pageSize 每页大小
     * @param type 类别
     * @param listener 返回这些信息的json串或破坏性错误
     */
	public void getNearbyRecommendPoiList(int radius,int page,int pageSize,
			int type, ResponseListener<GetNearbyRecommendPoiListResponse> listener){
		if (page <= 0 && listener != null) {
			listener.onRRException(new RRException("参数page的值不合法"));
			return;
        } else if (pageSize <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数pageSize的值不合法"));
			return;
        } else if(radius <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数radius的值不合法"));
			return;
        } else {
        	GetNearbyRecommendPoiListRequest.Builder builder = 
    			new GetNearbyRecommendPoiListRequest.Builder(radius,NOT_DEFLECTED,
    					mLatLon.getFormatLatLonString(true), System.currentTimeMillis());
        	builder.setPage(page);
        	builder.setPageSize(pageSize);
        	builder.setType(type);

        	mCenter.request(builder.create(), listener);
        }
	}
	
    /**
     * 通过LBS id获取POI基础信息.
     * 
     * @param lbsId LBS id
     * @param ubb 是否带ubb标签的内容
     * @param radius 半径
     * @param listener 返回这些信息的json串或破坏性错误
     */
	public void getPoiBaseInfoByLbsId(long lbsId, boolean ubb,
			int radius, ResponseListener<GetPoiBaseInfoByLbsIdResponse> listener){
		// Only radius is checked. lbsId is sent as given, and ubb true sends 1.
		if (radius <= 0 && listener != null) {
			listener.onRRException(new RRException("参数radius不合法"));
			return;
        } else {
        	GetPoiBaseInfoByLbsIdRequest.Builder builder = 
        			new GetPoiBaseInfoByLbsIdRequest.Builder(lbsId,ubb?UBB:NO_UBB);
        	builder.setRadius(radius);
        	
        	mCenter.request(builder.create(), listener);
        }
	}
  
    /**
     * 获取POI基础信息.
     * 
     * @param pid POI的PID
     * @param ubb 是否带ubb标签的内容
     * @param radius 半径
     * @param listener 返回这些信息的json串或破坏性错误
     */
	public void getPoiBaseInfoByPid(String pid, boolean ubb,
			int radius, ResponseListener<GetPoiBaseInfoByPIDResponse> listener){
		// Only radius is checked, and pid reaches the builder unchecked.
		if (radius <= 0 && listener != null) {
			listener.onRRException(new RRException("参数radius不合法"));
			return;
        } else {
        	GetPoiBaseInfoByPIDRequest.Builder builder = 
    			new GetPoiBaseInfoByPIDRequest.Builder(pid,ubb?UBB:NO_UBB);
        	builder.setRadius(radius);
        	
        	mCenter.request(builder.create(), listener);
        }
	}
  
    /**
     * 地点分类.
     * 
     * @param listener 返回这些信息的json串或破坏性错误
     */
	public void getPoiCategory(ResponseListener<GetPoiCategoryResponse> listener){
		// The request takes no arguments, so nothing is validated before sending.
		GetPoiCategoryRequest.Builder builder = new GetPoiCategoryRequest.Builder();
    	
    	mCenter.request(builder.create(), listener);
	}
	
    /**
     * 通过经纬度, 获取当前经纬度附近的活动列表.
     * 
     * @param latitude 纬度
     * @param longitude 经度
     * @param deflected 经纬度是否已偏转
     * @param radius 半径
     * @param page 第几页
     * @param pageSize 每页大小
     * @param poiType POIType
     * @param excludeList 是否排除列表
     * @param listener 返回这些信息的json串或破坏性错误
     */
	public void getNearbyActivityListByLatLon(long latitude,
			long longitude, boolean deflected, int radius, int page,
			int pageSize, String poiType, boolean excludeList,
			ResponseListener<NearbyActivityListByLatLonResponse> listener){

		if (page <= 0 && listener != null) {
			listener.onRRException(new RRException("参数page的值不合法"));
			return;
        } else if (pageSize <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数pageSize的值不合法"));
			return;
        } else if(radius <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数radius的值不合法"));
			return;
        } else {
        	NearbyActivityListByLatLonRequest.Builder builder = 
    			new NearbyActivityListByLatLonRequest.Builder(longitude,latitude);
        	builder.setDeflection(deflected?DEFLECTED:NOT_DEFLECTED);
        	// poiType is forwarded unchecked, null included.
        	builder.setPoiType(poiType);
        	builder.setRadius(radius);
        	builder.setPage(page);
        	builder.setPageSize(pageSize);
        	builder.setExcludeList(excludeList ? EXCLUDE_LIST:NOT_EXCLUDE_LIST);
        	
        	mCenter.request(builder.create(), listener);
        }
	}
	
    /**
     * 通过经纬度, 获取当前经纬度附近的活动列表.
     * 
     * @param radius 半径
     * @param page 第几页
     * @param pageSize 每页大小
     * @param poiType POIType
     * @param excludeList 是否排除列表
     * @param listener 返回这些信息的json串或破坏性错误
     */
	public void getNearbyActivityListByLatLon(int radius,int page,
			int pageSize, String poiType, boolean excludeList,
			ResponseListener<NearbyActivityListByLatLonResponse> listener){
		if (page <= 0 && listener != null) {
			listener.onRRException(new RRException("参数page的值不合法"));
			return;
        } else if (pageSize <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数pageSize的值不合法"));
			return;
        } else if(radius <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数radius的值不合法"));
			return;
        } else {
        	NearbyActivityListByLatLonRequest.Builder builder = 
    			new NearbyActivityListByLatLonRequest.Builder(mLatLon.getFormatLatLonString(true), System.currentTimeMillis());
        	
        	// The stored position is always marked NOT_DEFLECTED.
        	builder.setDeflection(NOT_DEFLECTED);
        	builder.setPoiType(poiType);
        	builder.setRadius(radius);
        	builder.setPage(page);
        	builder.setPageSize(pageSize);
        	builder.setExcludeList(excludeList ? EXCLUDE_LIST:NOT_EXCLUDE_LIST);
        	
        	mCenter.request(builder.create(), listener);
        }
		
	}
	     
    /**
     * 给定地点PID,获取附近的活动列表.
     * 
     * @param pid POI的PID
     * @param page 第几页
     * @param pageSize 每页大小
     * @param excludeList 是否排除列表
     * @param radius 半径
     * @param listener 返回这个关于活动的json字符串或破坏性错误
     */
	public void getNearbyActivityListByPid(String pid, int page,
			int pageSize, boolean excludeList, int radius,
			ResponseListener<NearbyActivityListByPidResponse> listener){
		if (page <= 0 && listener != null) {
			listener.onRRException(new RRException("参数page的值不合法"));
			return;
        } else if (pageSize <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数pageSize的值不合法"));
			return;
        } else if(radius <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数radius的值不合法"));
			return;
        } else {
        	// Only page, pageSize and radius are checked. pid is not.
        	NearbyActivityListByPidRequest.Builder builder = new NearbyActivityListByPidRequest.Builder(pid);

        	builder.setRadius(radius);
        	builder.setPage(page);
        	builder.setPageSize(pageSize);
        	builder.setExcludeList(excludeList ? EXCLUDE_LIST:NOT_EXCLUDE_LIST);
        	
        	mCenter.request(builder.create(), listener);
        }
		
	}
	/**
	 * 通过关键字获取附近POI.
	 * 
	 * @param latitude 纬度
	 * @param longitude 经度
	 * @param deflected 经纬度是否已偏转
	 * @param radius 半径
	 * @param keyword 搜索关键字
	 * @param page 第几页
	 * @param pageSize 每页大小
	 * @param listener 返回关于POI列表的json字符串或者破环性错误
	 */
	public void getPoiList(long latitude, long longitude, boolean deflected,
			int radius, String keyword, int page, int pageSize,
			ResponseListener<PoiListResponse> listener){
		if (page <= 0 && listener != null) {
			listener.onRRException(new RRException("参数page的值不合法"));
			return;
        } else if (pageSize <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数pageSize的值不合法"));
			return;
        } else if(radius <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数radius的值不合法"));
			return;
        } else {
        	// The builder order is radius, deflection, longitude, latitude, and deflected true
        	// sends 0.
        	PoiListRequest.Builder builder = new PoiListRequest.Builder(radius,deflected?DEFLECTED:NOT_DEFLECTED,longitude,latitude);
        	
        	// An empty or null keyword is left unset instead of being sent as an empty search
        	// term.
        	if (!TextUtils.isEmpty(keyword)) {
        		builder.setKeyword(keyword);
			}
        	
        	builder.setPage(page);
        	builder.setPageSize(pageSize);
        	
        	mCenter.request(builder.create(), listener);
        }
	}
    
    /**
     * 通过关键字获取附近POI.
     * 
     * @param radius 半径
     * @param keyword 搜索关键字
     * @param page 第几页
     * @param pageSize 每页大小
     * @param listener 返回关于POI列表的json字符串或者破环性错误
     */
	public void getPoiList(int radius, String keyword, int page, int pageSize,
			ResponseListener<PoiListResponse> listener){
		if (page <= 0 && listener != null) {
			listener.onRRException(new RRException("参数page的值不合法"));
			return;
        } else if (pageSize <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数pageSize的值不合法"));
			return;
        } else if(radius <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数radius的值不合法"));
			return;
        } else {
        	// The stored position is always marked NOT_DEFLECTED and stamped with the call time.
        	PoiListRequest.Builder builder = new PoiListRequest.Builder(radius,NOT_DEFLECTED,
        			mLatLon.getFormatLatLonString(true),System.currentTimeMillis());
        	
        	if (!TextUtils.isEmpty(keyword)) {
        		builder.setKeyword(keyword);
			}
        	
        	builder.setPage(page);
        	builder.setPageSize(pageSize);
        	
        	mCenter.request(builder.create(), listener);
        }
		
	}
	
	/**
	 * 获取地点的信息流列表.
	 * 
	 * @param pid		地点的PID
	 * @param page		页码
	 * @param pageSize 	每页大小
	 * @param bizType	业务类型
	 * @param listener	返回信息流列表的json字符串或破坏性错误
	 */
	public void getFeedListByPid(String pid, int page, int pageSize, int bizType,
			ResponseListener<GetFeedListByPidResponse> listener){
		if (page <= 0 && listener != null) {
			listener.onRRException(new RRException("参数page的值不合法"));
			return;
        } else if (pageSize <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数pageSize的值不合法"));
			return;
        } 
		
		// There is no else branch here. Only the return statements above keep an invalid page or
		// pageSize from reaching this request, provided the listener is non-null. bizType is
		// forwarded unchecked.
		GetFeedListByPidRequest request = new GetFeedListByPidRequest.Builder(pid)
			.setPage(page).setPageSize(pageSize)
			.setBizType(bizType).create();
		
		mCenter.request(request, listener);
	}
	
	/**
	 * 通过活动ID获取POI列表.
	 * 
	 * @param eventId	活动ID
	 * @param page		页码
	 * @param pageSize	每页大小
	 * @param listener	返回POI列表的json字符串或破坏性错误
	 */
	public void getPoiListByEventId(long eventId, int page, int pageSize, 
			ResponseListener<PoiListByEventIdResponse> listener){
		if (page <= 0 && listener != null) {
			listener.onRRException(new RRException("参数page的值不合法"));
			return;
        } else if (pageSize <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数pageSize的值不合法"));
			return;
        } 
		
		// As above, the early returns alone guard this request. eventId is sent as given.
		PoiListByEventIdRequest request = new PoiListByEventIdRequest.Builder(eventId)
			.setPage(page).setPageSize(pageSize).create();
		
		mCenter.request(request, listener);
	}
	
	
    /**
     * 给定地点PID,获取地点静态图.
     * 
     * @param pid POI的PID
     * @param pointName 点的名字
     * @param height 高度
     * @param width 宽度
     * @param zoom 级别
     * @param listener 返回这个关于静态图的json字符串或破坏性错误
     */
	public void getStaticMapByPid(String pid, String pointName, int height,
			int width, int zoom,
			ResponseListener<GetStaticMapByPidResponse> listener){
		// Checks run in order height, width, zoom, and only the first failure is reported. pid and
		// pointName are not checked.
		if (height <= 0 && listener != null) {
			listener.onRRException(new RRException("参数height的值不合法"));
			return;
        } else if (width <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数width的值不合法"));
			return;
        } else if(zoom <= 0 && listener != null) {
        	listener.onRRException(new RRException("参数zoom的值不合法"));
			return;
        } else {
        	GetStaticMapByPidRequest.Builder builder = new GetStaticMapByPidRequest.Builder(pid);

        	builder.setPointName(pointName);
        	builder.setHeight(height);
        	builder.setWidth(width);
        	builder.setZoom(zoom);
        	
        	mCenter.request(builder.create(), listener);
        }
	}
}
