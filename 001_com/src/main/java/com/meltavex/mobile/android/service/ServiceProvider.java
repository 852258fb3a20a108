/*
 * Builds and queues HTTP calls to a JSON-style web API. Most public methods fill a JsonObject of
 * parameters and wrap it, with a URL, a listener and a signing secret, in an HttpRequestWrapper
 * that goes to the shared HttpProviderWrapper queue. createBaseParams supplies the common fields:
 * api_key, a millisecond call_id, client_info and, when a session exists, session_key. Builders
 * with a deferred flag either send right away and return null, or return the request unsent so
 * batchRun can fold several into one call. Static keys and secrets are shared by all calls, and
 * the upload helpers build and sign their own multipart bodies with md5Sign.
 */
package com.meltavex.mobile.android.service;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatUtil;
import com.meltavex.mobile.android.chat.UploadVoiceModel;
import com.meltavex.mobile.android.chat.utils.TextSendReponse;
import com.meltavex.mobile.android.chat.utils.VoiceDownloadResponse;
import com.meltavex.mobile.android.chat.utils.VoiceUploadResponse;
import com.meltavex.mobile.android.contact.Contact;
import com.meltavex.mobile.android.log.LogInfo;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.utils.CryptUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.net.http.HttpRequestWrapper;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Vector;

public class ServiceProvider {

	/**
	 * isSuccess compares error_code with this value, so a response carrying 20601 makes isSuccess
	 * return false and any other code makes it return true.
	 */
	private static int errorCodeOk = 20601;
	/**
	 * isNotErrorMinus99 compares against this: a response whose error_code is -99 makes it return
	 * false.
	 */
	private static int errorCodeRelogin = -99;

	private static int valueZeroConst = 0;
	private static int valueOneConst = 1;
	private static int flagEnabledConst = 1;
	private static int valueTwoConst = 2;
	private static int valueEightConst = 8;
	private static int valueSixConst = 6;
	
	private static int valueTenConst = 10;
	private static int valueTwentyConst = 20;
	private static int valueTwentyTwoConst = 22;
	private static int valueOneThirtySixConst = 136;
	private static int valueTwentyOneConst = 21;
	private static int valueTwentyThreeConst = 23;
	
	/**
	 * Read once from the apikey string resource in the static block, then sent as api_key by
	 * createBaseParams, createParamsWithSession, the multipart builders and
	 * getLoginFreeRecommendFriends; loginWithDevice and getAppInfo take their own key as a
	 * parameter instead.
	 */
	private static String apiKey;
	/**
	 * Final secret read from the secretkey resource. login, loginInternal and
	 * getLoginFreeRecommendFriends key their requests with it, signRequestParams signs with it,
	 * and resetSessionSecret copies it back into sessionSecret.
	 */
	private static final String appSecret;
	/**
	 * batchRun throws IllegalArgumentException when handed more requests than this, so 15 is the
	 * largest batch it accepts.
	 */
	private static final int maxBatchSize = 15;
	private static int defaultPageSize = 20;
	/**
	 * Public and written outside this class. createBaseParams adds it as session_key only while it
	 * is non-empty, and the contact uploads use it as the encryption key, so it has to be set
	 * before those calls.
	 */
	public static String sessionKey;
	public static JsonObject cachedParams;
	/**
	 * Secret attached to every request built by createRequest, postRequest and the upload, talk
	 * and image helpers. It starts equal to appSecret, and resetSessionSecret restores that value.
	 */
	public static String sessionSecret;
	/**
	 * Host prefix for the resize URLs built by getHeadUrl, getImageUrl, getImageUrlByUrl and the
	 * head-image loaders; changing it moves all image fetches at once.
	 */
	public static String imageHost = "http://ic.mobile.example";

	public static int requestCounter = 0;
	private static final String logTag = "ServiceProvider";

	private static final String apiBaseUrl = "http://api.mobile.example/api";
	private static final String testApiUrl1 = "http://mc1.test.mobile.example/api";
	private static final String testApiUrl2 = "http://mc2.test.mobile.example/api";
	private static final String testApiUrl3 = "http://mc3.test.mobile.example/api";
	private static final String testApiUrl4 = "http://mc4.test.mobile.example/api";

	private static String currentApiBaseUrl = apiBaseUrl;

	private static final String talkBaseUrl = "http://talk.mobile.example/talk";
	private static final String sendBaseUrl = "http://talk.mobile.example/send";
	private static final String defaultApiBaseUrl = "http://api.mobile.example/api";

	private static String pendingUserName;
	private static String pendingPassword;
	private static String pendingUniqId;

	/**
	 * Chat endpoints: sendText and sendMessageShort post to sendUrl, sendMessageToSession posts to
	 * talkUrl, and the voice uploads append /talk/voiceUploadBin to apiRootUrl.
	 */
	private static String talkUrl = talkBaseUrl;
	private static String sendUrl = sendBaseUrl;
	private static String apiRootUrl = defaultApiBaseUrl;

	private static int defaultFlagOne = 1;
	private static int defaultFlagZero = 0;
	private static int errorCode200 = 200;
	private static int errorCode10 = 10;
	private static int errorCode20006 = 20006;

	static {
		// Runs the first time the class is used and dereferences Variables.applicationContext, so
		// that context must be set beforehand; otherwise the NullPointerException surfaces as an
		// ExceptionInInitializerError and later uses of the class fail too.
		apiKey = Variables.applicationContext.getResources().getString(R.string.apikey);
		String secret = Variables.applicationContext.getResources().getString(R.string.secretkey);
		appSecret = secret;
		// Both secrets start from the same resource string, so until other code replaces
		// sessionSecret, requests built by createRequest are signed with the app secret.
		sessionSecret = secret;
	}
	
	/**
	 * Asks for client update info. The direct form posts to the phoneclient/getUpdateInfo path and
	 * returns null; the deferred form targets the api root with method phoneclient.getUpdateInfo
	 * and returns the request unsent. Both forms keep session_key, because createBaseParams is
	 * called with false here.
	 */
	public static INetRequest getUpdateInfo(int up, INetResponse listener,
			String lastTag, boolean deferred) {
		JsonObject bundle = ServiceProvider.createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("version", Variables.versionName);
		bundle.putNum("up", up);
		bundle.putNum("name", 0);
		bundle.putNum("property", 5);
		bundle.putNum("subproperty", 0);
		bundle.putNum("channelId", Variables.fromId);

		bundle.put("ua", Variables.userAgent);
		// os joins the SDK and release strings with an underscore, e.g. SDK 8 and release 2.2 give
		// 8_2.2; getClientInfo builds the same value.
		bundle.put("os", Build.VERSION.SDK + "_" + Build.VERSION.RELEASE);
		bundle.putNum("pubdate", Variables.pubDate);

		// A null or empty lastTag leaves the key out, so the server never receives an empty tag.
		if (lastTag != null && (!lastTag.equals(""))) {
			bundle.put("lastTag", lastTag);
		}
		INetRequest r;
		String url;
		if (deferred) {
			url = "http://api.mobile.example/api";
			bundle.put("method", "phoneclient.getUpdateInfo");
		} else {
			url = "http://api.mobile.example/api/phoneclient/getUpdateInfo";
		}
		// createRequest only builds the request; whether it is queued here or handed back depends
		// on deferred below.
		r = createRequest(url, bundle, listener);
		if (!deferred) {
			executeRequest(r);
			return null;
		}
		return r;
	}

	/**
	 * Shortcut for getNewsCount that never asks for the total.
	 */
	private static INetRequest getNewsCountSimple(int type,
			INetResponse listener, boolean deferred) {
		return ServiceProvider.getNewsCount(type, false, listener, deferred);
	}

	/**
	 * Unlike most deferred-aware builders, this one targets the api root with method news.getCount
	 * in both modes, so the parameters are the same either way; deferred only decides whether the
	 * request is queued here or returned to the caller.
	 */
	public static INetRequest getNewsCount(int type, boolean total,
			INetResponse listener, boolean deferred) {
		JsonObject bundle = ServiceProvider.createBaseParams(false);
		bundle.put("method", "news.getCount");
		bundle.put("v", "1.0");
		bundle.put("format", "JSON");
		bundle.putNum("type", type);
		// total adds total=1; when it is false the key is absent rather than set to 0.
		if (total) {
			bundle.putNum("total", 1);
		}
		bundle.putNum("update_timestamp", 1);
		INetRequest r = ServiceProvider.createRequest(
				"http://api.mobile.example/api", bundle, listener);
		if (deferred) {
			return r;
		}
		ServiceProvider.executeRequest(r);
		return null;
	}

	/**
	 * Lists the shares of uid. A page of -1 leaves the page key out, and page_size is always sent
	 * as 20. Passing deferred into createBaseParams also drops session_key from a deferred
	 * request, so the batch call that wraps it carries the session instead.
	 */
	public static INetRequest getShares(long uid, int type, int page,
			int pageSize, INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(deferred);
		params.putNum("uid", uid);
		params.putNum("type", type);
		if (page != -1) {
			params.putNum("page", page);
		}
		params.putNum("page_size", 20);
		params.put("v", "1.0");
		params.put("format", "json");

		INetRequest request;
		String method;
		// Direct calls ask for a compressed response and name the API method by its URL path;
		// deferred calls name it in the method parameter and use the api root, which is how a
		// request can be resolved inside a batch/run feed.
		if (!deferred) {
			params.put("gz", "compression");
			method = "http://api.mobile.example/api/share/gets";
		} else {
			params.put("method", "share.gets");
			method = "http://api.mobile.example/api";
		}
		request = createRequest(method, params, baseAPIListener);

		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}

	/**
	 * page and pageSize of -1 are each left out. getAllBlogs passes -1 for both, so the server's
	 * own paging applies.
	 */
	public static INetRequest getBlogs(long uid, int page, int pageSize,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(deferred);
		params.putNum("uid", uid);

		if (page != -1) {
			params.putNum("page", page);
		}

		if (pageSize != -1) {
			params.putNum("page_size", pageSize);
		}

		params.put("v", "1.0");
		params.put("format", "JSON");

		INetRequest request;
		String method;
		if (!deferred) {
			params.put("gz", "compression");
			method = "http://api.mobile.example/api/blog/gets";
		} else {
			params.put("method", "blog.gets");
			method = "http://api.mobile.example/api";
		}
		request = createRequest(method, params, baseAPIListener);

		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}

	/**
	 * Fetches a profile. The type key always carries 5375, and the direct and deferred forms
	 * follow the same pattern as getShares.
	 */
	public static INetRequest getProfileInfo(long uid, int type,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(deferred);
		params.putNum("uid", uid);
		params.putNum("type", 5375);
		params.put("v", "1.0");
		params.put("format", "json");

		INetRequest request;
		String method;
		if (!deferred) {
			params.put("gz", "compression");
			method = "http://api.mobile.example/api/profile/getInfo";
		} else {
			params.put("method", "profile.getInfo");
			method = "http://api.mobile.example/api";
		}
		request = createRequest(method, params, baseAPIListener);

		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}

	/**
	 * need_html, only_br and only_desc use -1 to mean leave the key out; any other value,
	 * including 0, is sent as given.
	 */
	public static INetRequest getShare(long id, long uid, int type,
			int with_source, int need_html, int only_br, int only_desc,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(deferred);
		params.putNum("id", id);
		params.putNum("uid", uid);
		params.putNum("type", type);
		params.putNum("with_source", with_source);
		params.put("v", "1.0");
		params.put("format", "json");
		if (need_html != -1) {
			params.putNum("need_html", need_html);
		}
		if (only_br != -1) {
			params.putNum("only_br", only_br);
		}
		if (only_desc != -1) {
			params.putNum("only_desc", only_desc);
		}

		if (!deferred) {
			params.put("gz", "compression");
		}
		INetRequest request;
		String method;
		if (!deferred) {
			params.put("gz", "compression");
			method = "http://api.mobile.example/api/share/get";
		} else {
			params.put("method", "share.get");
			method = "http://api.mobile.example/api";
		}
		request = createRequest(method, params, baseAPIListener);

		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}

	/**
	 * Sent at once and returns null whatever deferred says. with_status carries model, sort is
	 * fixed at 0 and page_size at 20.
	 */
	public static INetRequest getStatusComments(long ownerId, long statusId,
			int page, int pageSize, int model, int type,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(false);
		params.put("v", "1.0");
		params.putNum("owner_id", ownerId);
		params.putNum("id", statusId);
		params.putNum("page", page);
		params.putNum("page_size", 20);
		params.putNum("with_status", model);
		params.putNum("sort", 0);
		params.put("gz", "compression");
		INetRequest request;
		String method;
		method = "http://api.mobile.example/api/status/getComments";
		request = createRequest(method, params, baseAPIListener);
		executeRequest(request);
		return null;
	}

	/**
	 * Lists albums of uid. A page of -1 is left out and page_size is fixed at 20; deferred drops
	 * session_key and returns the photos.getAlbums request unsent.
	 */
	public static INetRequest getAlbums(long aid, long uid, int page,
			int pageSize, INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = createBaseParams(deferred);
		if (-1L != -1L) {
			params.putNum("aid", -1L);
		}
		params.putNum("uid", uid);
		if (page != -1) {
			params.putNum("page", page);
		}

		params.putNum("page_size", 20);
		params.put("v", "1.0");
		params.put("format", "JSON");
		if (!deferred) {
			params.put("gz", "compression");
		}

		INetRequest request;
		String method;
		if (!deferred) {
			params.put("gz", "compression");
			method = "http://api.mobile.example/api/photos/getAlbums";
		} else {
			params.put("method", "photos.getAlbums");
			method = "http://api.mobile.example/api";
		}
		request = createRequest(method, params, baseAPIListener);

		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}
	
	/**
	 * Sent at once and returns null in every case. The deferred flag here only adds with_pci=1 to
	 * the parameters.
	 */
	public static INetRequest getCheckinComments(long check_id, long uid,
			int page, int pageSize, INetResponse listener, boolean deferred, int htf,
			boolean forwarding) {

		JsonObject params = createBaseParams(false);
		params.put("method", "place.getCheckinComments");
		params.put("v", "1.0");
		params.put("format", "json");
		params.putNum("id", check_id);
		params.putNum("uid", uid);
		params.putNum("page", page);
		params.putNum("page_size", 20);
		params.putNum("sort", 0);
		params.put("gz", "compression");

		if (deferred) {
			params.putNum("with_pci", 1);
		}

		INetRequest request;
		String method;

		method = "http://api.mobile.example/api/place/getCheckinComments";
		request = createRequest(method, params, listener);

		executeRequest(request);

		return null;
	}
	
	/**
	 * id and user_id are each left out when 0. A non-empty sign is sent as the password parameter;
	 * null or empty sends none.
	 */
	public static INetRequest getBlogComments(long blogId, long ownerid,
			int page, int pageSize, String sign, int type,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = createBaseParams(deferred);
		params.put("v", "1.0");
		if(blogId!=0L)
		params.putNum("id", blogId);
		if(ownerid!=0L)
		params.putNum("user_id", ownerid);
		params.putNum("page", page);
		params.putNum("page_size", 20);
		if (sign != null && (!sign.equals(""))) {
			params.put("password", sign);
		}
		params.putNum("sort", 0);
		INetRequest request;
		String method;
		if (!deferred) {
			params.put("gz", "compression");
			method = "http://api.mobile.example/api/blog/getComments";
		} else {
			params.put("method", "blog.getComments");
			method = "http://api.mobile.example/api";
		}
		request = createRequest(method, params, baseAPIListener);

		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}

		return null;
	}
	
	/**
	 * Always builds the deferred form: no session_key, method photos.getAlbums and the api root.
	 * The request is returned unsent, so the caller must batch or queue it. An aid of -1 leaves
	 * aid out, and a non-empty password is included.
	 */
	public static INetRequest getAlbumsWithPassword(long aid, long uid,
			int page, int pageSize, String password,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = createBaseParams(true);

		if (aid != -1) {
			params.putNum("aid", aid);
		}

		params.putNum("uid", uid);
		params.put("v", "1.0");
		params.put("format", "JSON");
		if (password != null && (!password.equals(""))) {
			params.put("password", password);
		}
		params.put("method", "photos.getAlbums");

		INetRequest request;
		String method = "http://api.mobile.example/api";
		request = createRequest(method, params, baseAPIListener);

		return request;

	}
	
	/**
	 * For source_type 6 or 21 the summary string is sent as url; any other source type sends no
	 * url. id carries owner_id, uid carries share_id narrowed to int (so only its low 32 bits are
	 * sent), and title goes out as comment.
	 */
	public static INetRequest publishShare(long owner_id, long share_id,
			int source_type, int type, String title, String summary,
			long eid, long EEid, INetResponse listener, boolean deferred) {
		JsonObject params = createBaseParams(false);
		params.putNum("source_type", source_type);
		switch (source_type) {
		case 6:
		case 21:
			params.put("url", summary);
			break;
		default:
			break;
		}
		if (0L != 0L) {
			params.putNum("share_id", owner_id);
		}
		if (0L != 0L) {
			params.putNum("share_owner", share_id);
		}
		params.putNum("id", owner_id);
		params.putNum("uid", (int) share_id);
		params.putNum("type", type);
		params.put("v", "1.0");
		params.put("format", "json");
		params.put("comment", title);
		INetRequest request;
		String method;
		method = "http://api.mobile.example/api/share/publish";
		request = createRequest(method, params, listener);
		executeRequest(request);
		return null;

	}
	
	/**
	 * Sent at once and returns null. uid goes out as user_id and place_id as id; deferred only
	 * adds with_evaluation=1.
	 */
	public static INetRequest getEvaluationComments(long uid, long place_id,
			int page, INetResponse listener, boolean deferred, int htf,
			boolean forwarding) {

		JsonObject params = createBaseParams(false);
		params.put("method", "place.getEvaluationComments");
		params.put("v", "1.0");
		params.put("format", "json");
		params.putNum("id", place_id);
		params.putNum("user_id", uid);
		params.putNum("page", page);
		params.putNum("sort", 0);
		params.put("gz", "compression");

		if (deferred) {
			params.putNum("with_evaluation", 1);
		}

		INetRequest request;
		String method;

		method = "http://api.mobile.example/api/place/getEvaluationComments";
		request = createRequest(method, params, listener);

		executeRequest(request);

		return null;
	}
	
	/**
	 * Location goes through fillLocation with scope as d and no latlon object, so only lat_gps,
	 * lon_gps and d are added. address and category are sent only when non-null, category under
	 * the key type.
	 */
	public static INetRequest addPoi(long latitude, long longitude, int scope,
			JsonObject jsonObject, String placeName, String address,
			String category, INetResponse listener, Context context,
			boolean deferred, boolean forwarding) {
		JsonObject params = createBaseParams(false);
		params.put("method", "place.addPoi");
		params.put("v", "1.0");
		params.put("format", "json");
		params.put("name", placeName);

		if (address != null) {
			params.put("address", address);
		}

		if (category != null) {
			params.put("type", category);
		}

		fillLocation(params, latitude, longitude, scope, null);

		INetRequest request;
		String method;

		method = "http://api.mobile.example/api/place/addPoi";

		request = createRequest(method, params, listener);

		executeRequest(request);

		return null;
	}
	
	/**
	 * distance is written as d here and again by fillLocation, which puts the same value, so the
	 * request ends up with a single d equal to distance.
	 */
	public static INetRequest calculateDistance(long latitude, long longitude,
			int distance, String pid, JsonObject latlon, INetResponse listener,
			Context context, boolean deferred, boolean forwarding) {
		JsonObject params = createBaseParams(false);
		params.put("v", "1.0");
		params.put("format", "json");
		params.put("method", "place.calculateDistance");
		params.putNum("d", distance);
		params.put("pid", pid);
		fillLocation(params, latitude, longitude, distance, latlon);

		INetRequest request;
		String method;

		method = "http://api.mobile.example/api/place/calculateDistance";
		request = createRequest(method, params, listener);
		executeRequest(request);

		return null;
	}
	
	/**
	 * aid and pid are each left out when 0, and password is included only when non-empty. page,
	 * page_size and sort are sent as given.
	 */
	public static INetRequest getPhotoComments(long uid, long aid, long pid,
			int page, int pageSize, int sort, String password,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = createBaseParams(deferred);
		params.put("v", "1.0");
		if (aid != 0L) {
			params.putNum("aid", aid);
		}
		if (pid != 0L) {
			params.putNum("pid", pid);
		}
		params.putNum("uid", uid);
		params.putNum("page", page);
		params.putNum("page_size", pageSize);
		params.putNum("sort", sort);

		if (!deferred) {
			params.put("gz", "compression");
		}

		if (password != null && (!password.equals(""))) {
			params.put("password", password);
		}

		INetRequest request;
		String method;
		if (!deferred) {
			params.put("gz", "compression");
			method = "http://api.mobile.example/api/photos/getComments";
		} else {
			params.put("method", "photos.getComments");
			method = "http://api.mobile.example/api";
		}
		request = createRequest(method, params, baseAPIListener);

		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;

	}
	
	/**
	 * A non-empty search text is sent as k and forces htf to 424; otherwise htf carries rsv_lbs.
	 * The request is compressed and always queued here.
	 */
	public static INetRequest getPoiList(long page, long latitude, long longitude,
			int scope, JsonObject jsonObject, String pigContent,
			INetResponse listener, Context context, boolean deferred,
			boolean forwarding, int rsv_lbs) {

		JsonObject params = createBaseParams(false);
		params.put("method", "place.poiList");
		params.put("v", "1.0");
		params.put("format", "json");
		params.putNum("page", page);

		// 设置为最多20条
		params.putNum("page_size", 20);

		// TextUtils.isEmpty treats null and the empty string alike, so either one takes the
		// rsv_lbs branch.
		if (!TextUtils.isEmpty(pigContent)) {
			params.put("k", pigContent);
			params.putNum("htf", 424);
		} else {
			params.putNum("htf", rsv_lbs);
		}

		params.put("gz", "compression");

		fillLocation(params, latitude, longitude, scope, jsonObject);

		INetRequest request;
		String method;

		method = "http://api.mobile.example/api/place/poiList";

		request = createRequest(method, params, listener);

		executeRequest(request);

		return null;
	}
	
	/**
	 * aid, pid and rid are each left out when 0, so a comment on a whole album can pass pid 0.
	 */
	public static INetRequest addPhotoComment(long aid, long pid, long uid,
			long rid, String content, int whisper,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = createBaseParams(false);
		if (aid != 0L) {
			params.putNum("aid", aid);
		}
		if (pid != 0L) {
			params.putNum("pid", pid);
		}
		params.putNum("uid", uid);
		if (rid != 0L) {
			params.putNum("rid", rid);
		}
		params.put("content", content);
		params.putNum("whisper", whisper);
		params.put("v", "1.0");
		params.put("format", "JSON");
		INetRequest request;
		String method;
		method = "http://api.mobile.example/api/photos/addComment";
		request = createRequest(method, params, baseAPIListener);
		executeRequest(request);
		return null;
	}
	
	/**
	 * type is fixed at 3. page and pageSize of -1 are left out, which getAllVisitors relies on to
	 * get the server defaults.
	 */
	public static INetRequest getVisitors(long uid, long page, long pageSize,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = createBaseParams(deferred);
		params.putNum("uid", uid);
		params.putNum("type", 3);
		if (page != -1) {
			params.putNum("page", page);
		}

		if (pageSize != -1) {
			params.putNum("page_size", pageSize);
		}

		params.put("v", "1.0");
		params.put("format", "json");
		INetRequest request;
		String method;
		if (!deferred) {
			params.put("gz", "compression");
			method = "http://api.mobile.example/api/user/getVisitors";
		} else {
			params.put("method", "user.getVisitors");
			method = "http://api.mobile.example/api";
		}
		request = createRequest(method, params, baseAPIListener);
		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}
	
	/**
	 * whisper is sent under the key type, and rid only when non-zero. Always queued, returns null.
	 */
	public static INetRequest addBlogComment(long id, long user_id, long rid,
			String content, int whisper, INetResponse baseAPIListener,
			boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(false);
		params.putNum("id", id);
		params.putNum("user_id", user_id);
		if (rid != 0L) {
			params.putNum("rid", rid);
		}
		params.put("content", content);
		params.putNum("type", whisper);
		params.put("v", "1.0");
		params.put("format", "json");
		INetRequest request;
		String method;

		method = "http://api.mobile.example/api/blog/addComment";
		request = createRequest(method, params, baseAPIListener);
		executeRequest(request);
		
		return null;
	}
	
	/**
	 * rid is added only for a non-zero replyId, so 0 posts a top-level comment.
	 */
	public static INetRequest addStatusComment(long statusId, long ownerId,
			long replyId, String content, INetResponse baseAPIListener,
			boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(false);
		params.putNum("status_id", statusId);
		params.putNum("owner_id", ownerId);
		if (replyId != 0L) {
			params.putNum("rid", replyId);
		}
		params.put("content", content);
		params.put("v", "1.0");
		params.put("format", "json");
		INetRequest request;
		String method;
		method = "http://api.mobile.example/api/status/addComment";
		request = createRequest(method, params, baseAPIListener);
		executeRequest(request);
		return null;
	}
	
	/**
	 * Deletes a gossip entry by id for userId; always queued at once.
	 */
	public static INetRequest deleteGossip(long gossipId, long userId,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(false);
		params.putNum("id", gossipId);
		params.putNum("user_id", userId);
		params.put("format", "json");
		params.put("v", "1.0");
		INetRequest request;
		String method;
		method = "http://api.mobile.example/api/gossip/delete";

		request = createRequest(method, params, baseAPIListener);
		executeRequest(request);
		return null;

	}
	
	/**
	 * only_br is always 0 and need_html always 1; onlyDesc and a non-empty password pass through.
	 * Direct and deferred forms follow the getShares pattern, except that session_key is kept in
	 * both.
	 */
	public static INetRequest getBlog(long ownerId, long blogId,
			String password, int needHtml, int onlyDesc, INetResponse listener,
			boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(false);
		params.put("v", "1.0");
		params.put("format", "JSON");
		params.putNum("user_id", ownerId);
		params.putNum("id", blogId);
		params.putNum("only_br", 0);
		params.putNum("only_desc", onlyDesc);
		if (password != null && (!password.equals(""))) {
			params.put("password", password);
		}
		params.putNum("need_html", 1);
		INetRequest request;
		String method;
		if (!deferred) {
			params.put("gz", "compression");
			method = "http://api.mobile.example/api/blog/get";
		} else {
			params.put("method", "blog.get");
			method = "http://api.mobile.example/api";
		}
		request = createRequest(method, params, listener);

		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}
    
	/**
	 * uid is sent as owner_id and placeId as id; rid only when non-zero. Always queued.
	 */
	public static INetRequest addEvaluationComment(long uid, long placeId,
			String content, long rid, INetResponse baseAPIListener,
			boolean deferred) {
		JsonObject params = createBaseParams(false);
		params.put("method", "place.addEvaluationComment");
		params.put("v", "1.0");
		params.put("format", "json");
		params.putNum("owner_id", uid);
		params.putNum("id", placeId);
		params.put("content", content);
		if (rid != 0L) {
			params.putNum("rid", rid);
		}
		INetRequest request;
		String method;

		method = "http://api.mobile.example/api/place/addEvaluationComment";
		request = createRequest(method, params, baseAPIListener);

		executeRequest(request);
		
		return null;
	}
	
	/**
	 * Fetches one page of up to 2000 friends, with the network, group, gender and friend flags all
	 * set to 1. A userId of 0 omits userId so the server uses the session user.
	 */
	public static INetRequest getFriends(long userId,
			INetResponse listener, int hasNetwork, int hasGroup, boolean isAll) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("page", 1);

		bundle.putNum("page_size", 2000);
		bundle.putNum("hasNetwork", 1);
		bundle.putNum("hasGroup", 1);
		bundle.putNum("hasGender", 1);
		bundle.putNum("hasIsFriend", 1);
		if (userId != 0L) {
			bundle.putNum("userId", userId);
		}
		bundle.put("gz", "compression");
		INetRequest request;
		request = createRequest(
				"http://api.mobile.example/api/friends/getFriends", bundle,
				listener);
		executeRequest(request);
		return null;
	}
	
	/**
	 * Marks a feed entry read; is_mini_feed passes through as given.
	 */
	public static INetRequest readFeed(long feedId, INetResponse listener,
			int isMiniFeed, boolean deferred) {

		JsonObject params = createBaseParams(false);
		params.put("v", "1.0");
		params.put("format", "json");
		params.putNum("id", feedId);
		params.putNum("is_mini_feed", isMiniFeed);
		INetRequest request;
		String method;
		method = "http://api.mobile.example/api/feed/read";
		request = createRequest(method, params, listener);

		executeRequest(request);

		return null;

	}
    
	/**
	 * Accepts userId's friend request, tagged with htf 525.
	 */
	public static INetRequest acceptFriend(long userId,
			INetResponse listener, boolean deferred) {

		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("user_id", userId);
		bundle.putNum("htf", 525);
		INetRequest request;
		request = createRequest(
				"http://api.mobile.example/api/friends/accept", bundle,
				listener);
		executeRequest(request);
		return null;

	}
    
	/**
	 * Joins page pageId as a fan; htf passes through.
	 */
	public static INetRequest becomeFan(long pageId,
			INetResponse listener, boolean deferred, int htf) {
		JsonObject params = createBaseParams(false);
		params.putNum("page_id", pageId);
		params.put("v", "1.0");
		params.put("format", "json");
		params.putNum("htf", htf);
		INetRequest request;
		request = createRequest(
				"http://api.mobile.example/api/page/becomeFan", params, listener);

		executeRequest(request);

		return null;
	}
	
	/**
	 * gz is first set to 0 and, for direct calls, replaced by compression. Deferred returns the
	 * request unsent and without session_key, but keeps the path URL and also sets method.
	 */
	public static INetRequest getPoiBaseInfoByLbsId(long lbsId,
			INetResponse listener, boolean deferred, int htf,
			String statistic) {

		JsonObject params = createBaseParams(deferred);
		params.put("v", "1.0");
		params.put("method", "place.getPoiBaseInfoByLbsId");
		params.put("format", "json");

		params.putNum("htf", htf);
		if (!TextUtils.isEmpty(statistic)) {
			params.put("statistic", statistic);
		}

		params.putNum("lbs_id", lbsId);
		params.putNum("gz", 0);
		params.putNum("ubb", 0);

		if (!deferred) {
			params.put("gz", "compression");
		}

		INetRequest request;
		String method;

		method = "http://api.mobile.example/api/place/getPoiBaseInfoByLbsId";
		request = createRequest(method, params, listener);

		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}

		return null;
	}
    
	/**
	 * desc becomes content only when non-null; an empty string is still sent.
	 */
	public static INetRequest requestFriend(long userId, String desc,
			INetResponse listener, boolean deferred, int htf) {

		JsonObject params = createBaseParams(false);

		params.putNum("uid", userId);
		params.putNum("htf", htf);

		if (desc != null) {
			params.put("content", desc);
		}
		params.put("v", "1.0");
		params.put("format", "json");

		INetRequest request;
		String method;
		method = "http://api.mobile.example/api/friends/request";
		request = createRequest(method, params, listener);

		executeRequest(request);
		
		return null;
	}

	/**
	 * Direct calls queue and return null; deferred returns the request unsent, with session_key
	 * kept since createBaseParams gets false.
	 */
	public static INetRequest blockUser(long userId, String content,
			INetResponse listener, boolean deferred, int htf) {
		JsonObject params = createBaseParams(false);
		params.putNum("uid", userId);
		params.putNum("htf", htf);
		if (content != null) {
			params.put("content", content);
		}
		params.put("v", "1.0");
		params.put("format", "json");
		INetRequest request = createRequest("http://api.mobile.example/api/friends/block", params, listener);
		if (deferred) {
			return request;
		}
		executeRequest(request);
		return null;
	}

	/**
	 * Sends page and pageSize as given and always queues.
	 */
	public static INetRequest getAtList(INetResponse listener, int page, int pageSize) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("page", page);
		bundle.putNum("page_size", pageSize);
		bundle.put("gz", "compression");
		executeRequest(createRequest("http://api.mobile.example/api/at/getFreqAtFriends",
				bundle, listener));
		return null;
	}
	

	/**
	 * is_foucs_page is always 2 and per_page always 1, while page and pageSize pass through.
	 */
	public static INetRequest getPageFeed(INetResponse listener, int is_foucs_page, int per_page, int page, int pageSize, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("page", page);
		bundle.putNum("page_size", pageSize);
		bundle.putNum("is_foucs_page", 2);
		bundle.putNum("per_page", 1);
		bundle.put("gz", "compression");
		executeRequest(createRequest("http://api.mobile.example/api/feed/getPageFeed",
				bundle, listener));
		return null;
	}

	/**
	 * Always asks for page 1 with up to 99 entries; del_news=1 and htf 433 are added.
	 */
	public static INetRequest getFriendRequests(INetResponse listener, int page,  int pageSize, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("page", 1);
		bundle.putNum("page_size", 99);
		bundle.putNum("del_news", 1);
		bundle.putNum("htf", 433);
		bundle.put("gz", "compression");
		executeRequest(createRequest("http://api.mobile.example/api/friends/getRequests",
				bundle, listener));
		return null;
	}

	/**
	 * privacy is sent under the key is_album, with id and owner_id identifying the photo.
	 */
	public static INetRequest setPhotoPrivacy(INetResponse listener, int privacy, long id, long ownerid, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("is_album", privacy);
		bundle.putNum("id", id);
		bundle.putNum("owner_id", ownerid);

		executeRequest(createRequest("http://api.mobile.example/api/photos/privacy",
				bundle, listener));
		return null;
	}

	/**
	 * Replaces the caption of photo pid owned by ownerId.
	 */
	public static INetRequest editPhotoDesc(INetResponse listener, long pid, long ownerId, String caption, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("pid", pid);
		bundle.putNum("owner_id", ownerId);
		bundle.put("caption", caption);
		executeRequest(createRequest("http://api.mobile.example/api/photos/editPhoto",
				bundle, listener));
		return null;
	}

	/**
	 * ownerId and tagList are strings sent as given; pid and aid are numbers.
	 */
	public static INetRequest addPhotoTag(INetResponse listener, long pid, long aid, String ownerId, String tagList, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("pid", pid);
		bundle.putNum("aid", aid);
		bundle.put("owner_id", ownerId);
		bundle.put("tag_list", tagList);
		executeRequest(createRequest("http://api.mobile.example/api/photos/addTag",
				bundle, listener));
		return null;
	}

	public static INetRequest getPhotoTags(INetResponse listener, long pid, long ownerId, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("pid", pid);
		bundle.putNum("owner_id", ownerId);
		executeRequest(createRequest("http://api.mobile.example/api/photos/getTags",
				bundle, listener));
		return null;
	}

	/**
	 * Removes a single tag by tag_id, while deleteAllPhotoTags clears every tag on a photo.
	 */
	public static INetRequest deletePhotoTag(INetResponse listener, long tagId, long ownerId, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("tag_id", tagId);
		bundle.putNum("owner_id", ownerId);
		executeRequest(createRequest("http://api.mobile.example/api/photos/deleteTag",
				bundle, listener));
		return null;
	}

	public static INetRequest deleteAllPhotoTags(INetResponse listener, long pid, long ownerId, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("pid", pid);
		bundle.putNum("owner_id", ownerId);
		executeRequest(createRequest("http://api.mobile.example/api/photos/deleteAllTags",
				bundle, listener));
		return null;
	}

	/**
	 * The page size goes out under the camel-case key pageSize with the value 20; search_type,
	 * condition and page pass through.
	 */
	public static INetRequest searchFriends(INetResponse listener, int searchType, String condition, int page,
		int pageSize, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("search_type", searchType);
		bundle.put("condition", condition);
		bundle.putNum("page", page);
		bundle.putNum("pageSize", 20);
		bundle.put("gz", "compression");
		executeRequest(createRequest("http://api.mobile.example/api/friends/search2",
				bundle, listener));
		return null;
	}

	/**
	 * A searchInfoType of 1 sends name as school; every other value sends it as university.
	 */
	public static INetRequest searchInfo(INetResponse listener, int searchType, String name, int searchInfoType, boolean deferred){
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("type", searchType);
		if (searchInfoType == 1) {
			bundle.put("school", name);
		} else {
			bundle.put("university", name);
		}
		bundle.put("gz", "compression");
		executeRequest(createRequest("http://api.mobile.example/api/user/searchInfo",
				bundle, listener));
		return null;
	}

	/**
	 * Each non-null string is sent under its own save_* key, so a caller can update one section by
	 * passing null for the rest.
	 */
	public static INetRequest updateProfileInfo(INetResponse listener, int updateType,String university, String highSchool, String vocationalSchool, String middleSchool, String primarySchool, String workInfo, boolean deferred){
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("type", updateType);
		if (workInfo != null) {
			bundle.put("save_workplace_info", workInfo);
		}
		if (university != null) {
			bundle.put("save_university_info", university);
		}
		if (highSchool != null) {
			bundle.put("save_high_school_info", highSchool);
		}
		if (vocationalSchool != null) {
			bundle.put("save_technical_school", vocationalSchool);
		}
		if (middleSchool != null) {
			bundle.put("save_juniormiddle_school", middleSchool);
		}
		if (primarySchool != null) {
			bundle.put("save_elementary_school", primarySchool);
		}
		bundle.put("gz", "compression");
		executeRequest(createRequest("http://api.mobile.example/api/user/updateInfo",
				bundle, listener));
		return null;
	}

	/**
	 * type is always 32 and workInfo goes out as work_info.
	 */
	public static INetRequest searchByKeyword(INetResponse listener, int searchType, String workInfo, boolean deferred){
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("type", 32);
		bundle.put("work_info", workInfo);
		bundle.put("gz", "compression");
		executeRequest(createRequest("http://api.mobile.example/api/user/searchInfo",
				bundle, listener));
		return null;
	}

	/**
	 * Requests error messages changed since modifyTime for the fixed code range 50000 to 60000.
	 */
	public static INetRequest getErrorMsg(INetResponse listener, long modifyTime, int errorCodeStartLimit, int errorCodeEndLimit, boolean deferred){
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("format", "json");
		bundle.putNum("modify_time", modifyTime);
		bundle.putNum("start", 50000);
		bundle.putNum("end", 60000);
		
		INetRequest request = createRequest("http://api.mobile.example/api/phoneclient/getErrorMsg", bundle, listener);
		executeRequest(request);
		return null;
	}

	/**
	 * id and user_id are each left out when 0. Direct calls post to the share/getComments path and
	 * return null; deferred returns the share.getComments request unsent, still carrying
	 * session_key.
	 */
	public static INetRequest getShareComments(INetResponse listener, long id, long userId, int page, int pageSize, int with_status, boolean deferred) {

		JsonObject params = createBaseParams(false);
		params.put("v", "1.0");
		params.put("format", "JSON");
		if (id != 0L) {
			params.putNum("id", id);
		}
		if (userId != 0L) {
			params.putNum("user_id", userId);
		}
		params.putNum("sort", 0);
		params.putNum("page", page);
		params.putNum("page_size", 20);
		params.put("gz", "compression");
		INetRequest request;
		String method;
		if (!deferred) {
			params.put("gz", "compression");
			method = "http://api.mobile.example/api/share/getComments";
		} else {
			params.put("method", "share.getComments");
			method = "http://api.mobile.example/api";
		}
		request = createRequest(method, params, listener);

		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}

	/**
	 * flag is sent under the key owner_id.
	 */
	public static INetRequest setBlogPrivacy(INetResponse listener, long blogId,
			long flag, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("id", blogId);
		bundle.putNum("owner_id", flag);
		executeRequest(createRequest("http://api.mobile.example/api/blog/privacy",
				bundle, listener));
		return null;
	}
	
	/**
	 * Returns the request unsent, so the caller must batch or queue it. date is included only when
	 * last is positive, so 0 or less asks without a reference time.
	 */
	public static INetRequest needSynchronize(INetResponse listener, long last, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("format", "json");
		if (last > 0) {
			bundle.putNum("date", last);
		}
		bundle.put("method", "contact.need2Synchronize");
		INetRequest iNetRequest = createRequest("http://api.mobile.example/api", bundle, listener);
		return iNetRequest;
	}
	
	/**
	 * status is sent under the key stage, gender as a string and the birth date as three numbers.
	 */
	public static INetRequest fillInfo(INetResponse listener, String name, String gender, int year, int month, int day, int status, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("name", name);
		bundle.put("gender", gender);
		bundle.putNum("year", year);
		bundle.putNum("month", month);
		bundle.putNum("day", day);
		bundle.putNum("stage", status);
		executeRequest(createRequest("http://api.mobile.example/api/user/fillInfo", bundle, listener));
		return null;
	}

	/**
	 * Returns the phoneclient.getRegexMsg request unsent against the api root.
	 */
	public static INetRequest getRegexMsg(INetResponse listener, String regex_code, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("regex_code", regex_code);
		bundle.put("method", "phoneclient.getRegexMsg");
		INetRequest iNetRequest = createRequest("http://api.mobile.example/api", bundle, listener);
		return iNetRequest;
	}
	
	/**
	 * Sets the method parameter but also posts to the path URL, and queues at once.
	 */
	public static INetRequest getPoiCategory(INetResponse listener, boolean deferred) {

		JsonObject params = createBaseParams(false);
		params.put("v", "1.0");
		params.put("format", "json");
		params.put("method", "place.getPoiCategory");
		executeRequest(createRequest("http://api.mobile.example/api/place/getPoiCategory",
				params, listener));
		return null;
	}
	
	/**
	 * pkgs must not be null, since its length is read directly. The names are packed into a JSON
	 * array and sent as its serialized text under package_list.
	 */
	public static INetRequest getMultiList(INetResponse listener, String[] pkgs, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		int length = pkgs.length;
		JsonArray jsonArray = new JsonArray();
		for (int i=0; i<length; i++) {
			jsonArray.add(pkgs[i]);
		}
		bundle.put("package_list", jsonArray.toJsonString());
		new StringBuilder("@getMultiList + ").append(bundle.toJsonString()).toString();
		bundle.put("gz", "compression");
		executeRequest(createRequest("http://api.mobile.example/api/uapp/getMultiList", bundle, listener));
		return null;
	}
	
	/**
	 * Here forwarding, not deferred, picks the mode: true drops session_key and returns the
	 * request unsent, false compresses and queues it. radius is always 2 and htf is sent only when
	 * non-zero. fillLocation then writes lat_gps and lon_gps again with the same values.
	 */
	public static INetRequest nearbyActivityList(JsonObject latlon,
			long longitude, long latitude, int scope, int pageCount,
			int page_size, int order_by, int radius, int exclude,
			INetResponse listener, Context context, boolean deferred, int htf,
			boolean forwarding) {
		JsonObject params = createBaseParams(forwarding);
		params.put("method", "place.nearbyActivityListByLatLon");
		params.put("v", "1.1");
		params.put("format", "json");

		params.putNum("page", pageCount);
		params.putNum("page_size", page_size);
		params.putNum("radius", 2);
		params.putNum("exclude_list", exclude);
		params.putNum("lat_gps", latitude);
		params.putNum("lon_gps", longitude);
		params.putNum("event_type", order_by);
		if (htf != 0) {
			params.putNum("htf", htf);
		}

		if (!forwarding) {
			params.put("gz", "compression");
		}

		fillLocation(params, latitude, longitude, scope, latlon);

		INetRequest request;
		String method;

		method = "http://api.mobile.example/api/place/nearbyActivityListByLatLon";

		request = createRequest(method, params, listener);

		if (!forwarding) {
			executeRequest(request);
		} else {
			return request;
		}

		return null;
	}
	
	 /**
	  * sort_sex must be non-null because equals is called on it; only the value near adds the
	  * location fields. forwarding decides between queuing and returning, as in
	  * nearbyActivityList.
	  */
	 public static INetRequest friendList(JsonObject jsonObject, long
	 longitude,
	 long latitude, int scope, int pageCount, int page_size, int
	 exclude,
	 String sort_name, String sort_sex, INetResponse listener, Context
	 context, boolean deferred, boolean forwarding) {
	
	 JsonObject params = createBaseParams(forwarding);
	 params.put("method", "place.friendList");
	 params.put("v", "1.1");
	 params.put("format", "json");
	
	 params.put("order_type", sort_name);
	 params.put("data_type", sort_sex);
	 params.putNum("page", pageCount);
	 params.putNum("page_size", page_size);
	 params.putNum("exclude_list", exclude);
	
	 if (!forwarding) {
	 params.put("gz", "compression");
	 }
	
	 if (sort_sex.equals("near")) {
	 fillLocation(params, latitude, longitude, scope, jsonObject);
	 }
	
	 INetRequest request;
	 String method;
	
	 method = "http://api.mobile.example/api/place/friendList";
	 request = createRequest(method, params, listener);
	
	 if (!forwarding) {
	 executeRequest(request);
	 } else {
	 return request;
	 }
	 return null;
	 }
	 
	 /**
	  * Any non-null data object is serialized as latlon, even one with no keys, while fillLocation
	  * and getNearbyActivityNoticeCountWithObject skip empty objects. useless is sent as d.
	  */
	 public static INetRequest getNearbyActivityNoticeCount(JsonObject data,
	 long lon_gps, long lat_gps, int useless, INetResponse listener,
	 boolean forwarding) {
	
	 JsonObject params = createBaseParams(false);
	
	 params.put("method", "place.getNearbyActivityNoticeCount");
	 params.put("v", "1.0");
	 params.put("format", "json");
	
	 params.putNum("d", useless);
	 params.putNum("lat_gps", lat_gps);
	 params.putNum("lon_gps", lon_gps);
	
	 if (data != null) {
	 params.put("latlon", data.toJsonString());
	 params.putNum("request_time", System.currentTimeMillis());
	 }
	
	 INetRequest iNetRequest = createRequest(
	 "http://api.mobile.example/api/place/getNearbyActivityNoticeCount",
	 params, listener);
	 executeRequest(iNetRequest);
	
	 return null;
	 }
	
	 /**
	  * page_size is fixed at 20, radius at 2 and exclude_list at 0; htf is sent only when
	  * non-zero. Always queued.
	  */
	 public static INetRequest nearbyActivityListByPid(String pid,
	 int pageNumber, int pageSize, int eventType, int type, int type2,
	 INetResponse listener, int htf, boolean deferred) {
	 

	 JsonObject bundle = createBaseParams(false);
	 bundle.put("method", "place.nearbyActivityListByPid");
	 bundle.put("v", "1.1");
	 bundle.put("format", "json");
	 
	 bundle.put("pid", pid);
	 bundle.putNum("page", pageNumber);
	 
	 bundle.putNum("page_size", 20);
	 bundle.putNum("radius", 2);
	 bundle.putNum("exclude_list", 0);
	 bundle.putNum("event_type", eventType);
	 if (htf != 0) {
	 bundle.putNum("htf", htf);
	 }
	
	 bundle.put("gz", "compression");
	 INetRequest request = createRequest(
	 "http://api.mobile.example/api/place/nearbyActivityListByPid",
	 bundle, listener);
	 executeRequest(request);
	 return null;
	 }
	
	 /**
	  * focus becomes 1 or 0, and uid is sent only when non-zero. The direct form sets the local to
	  * null after queuing so the single return yields null, matching the other builders.
	  */
	 public static INetRequest getFeeds(String type, int page, int pageSize,
	 long userId, boolean focus, INetResponse listener, boolean deferred) {
	 JsonObject bundle = createBaseParams(false);
	 bundle.put("v", "1.0");
	 bundle.put("type", type);
	 bundle.putNum("page", page);
	 bundle.putNum("page_size", pageSize);
	 bundle.putNum("focus", focus ? 1 :0);
	 if (userId != 0L) {
	 bundle.putNum("uid", userId);
	 }
	 String url;
	 INetRequest iNetRequest;
	 if (!deferred) {
	 bundle.put("gz", "compression");
	 url = "http://api.mobile.example/api/feed/get";
	 } else {
	 bundle.put("method", "feed.get");
	 url = "http://api.mobile.example/api";
	 }
	 iNetRequest = createRequest(url, bundle, listener);
	 if (!deferred) {
	 executeRequest(iNetRequest);
	 iNetRequest = null;
	 }
	 return iNetRequest;
	 }
	
	 /**
	  * The path URL is used in both modes; deferred only drops session_key and gz and returns the
	  * request.
	  */
	 public static INetRequest getFeedsByPid(String pId, int page,
	 INetResponse baseAPIListener, boolean deferred) {
	 JsonObject params = createBaseParams(deferred);
	 params.put("pid", pId);
	 params.put("method", "place.getFeedsByPid");
	 params.putNum("page", page);
	 params.putNum("page_size", 20);
	 params.put("v", "1.0");
	 params.put("format", "json");
	 if (!deferred) {
	 params.put("gz", "compression");
	 }
	 INetRequest request;
	 String method;
	 method = "http://api.mobile.example/api/place/getFeedsByPid";
	 request = createRequest(method, params, baseAPIListener);
	 if (!deferred) {
	 executeRequest(request);
	 } else {
	 return request;
	 }
	 return null;
	 }
	 

	/**
	 * password, description and location are each sent only when non-null; privacyFlag goes out as
	 * visible.
	 */
	public static INetRequest createAlbum(String albumName, int privacyFlag,
			String password, String albumDescription, String albumLocation,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(false);
		params.put("v", "1.0");
		params.put("format", "json");
		params.put("name", albumName);
		params.putNum("visible", privacyFlag);

		if (password != null) {
			params.put("password", password);
		}

		if (albumDescription != null) {
			params.put("description", albumDescription);
		}

		if (albumLocation != null) {
			params.put("location", albumLocation);
		}
		INetRequest request;
		String method;
		method = "http://api.mobile.example/api/photos/createAlbum";
		request = ServiceProvider.createRequest(method, params,
				baseAPIListener);
		ServiceProvider.executeRequest(request);
		return null;
	}
	
	/**
	 * pid is sent only when non-empty. forwarding chooses between the compressed path URL and the
	 * deferred form; fillLocation runs in both cases before the request is built.
	 */
	public static INetRequest getNearByFeeds(String pid, long latitude,
			long longitude, int scope, JsonObject latlon, int page,
			INetResponse listener, Context context, boolean deferred,
			boolean forwarding) {

		JsonObject params = createBaseParams(forwarding);
		params.put("v", "1.0");
		params.put("format", "json");

		params.putNum("page", page);
		params.putNum("page_size", 20);

		if (!TextUtils.isEmpty(pid)) {
			params.put("pid", pid);
		}

		INetRequest request;
		String method;

		if (!forwarding) {
			params.put("gz", "compression");
			method = "http://api.mobile.example/api/place/getNearByFeeds";
		} else {
			params.put("method", "place.getNearByFeeds");
			method = "http://api.mobile.example/api";
		}

		fillLocation(params, latitude, longitude, scope, latlon);

		request = createRequest(method, params, listener);

		if (!forwarding) {
			executeRequest(request);
		} else {
			return request;
		}

		return null;
	}
      
	/**
	 * privacy and htf pass through, content becomes status only when non-empty, and the location
	 * always goes through fillLocation.
	 */
	public static INetRequest checkin(String pid, long latitude,
			long longitude, int distance, JsonObject latlon, int privacy,
			String content, INetResponse listener, Context context,
			boolean deferred, boolean forwarding, int htf) {

		JsonObject params = createBaseParams(false);
		params.put("method", "place.checkin");
		params.put("v", "1.0");
		params.put("format", "json");
		params.put("pid", pid);
		params.putNum("htf", htf);
		params.putNum("privacy", privacy);

		fillLocation(params, latitude, longitude, distance, latlon);

		if (!TextUtils.isEmpty(content)) {
			params.put("status", content);
		}

		INetRequest request;
		String method;

		method = "http://api.mobile.example/api/place/checkin";

		request = createRequest(method, params, listener);

		executeRequest(request);

		return null;
	}
	
	/**
	 * privacy is always 2. Location is added when neither coordinate equals 255000000, or whenever
	 * latlon is non-null; e.g. latitude 255000000 with a null latlon sends no location at all.
	 */
	public static INetRequest addEvaluation(String pid, long latitude,
			long longitude, int distance, JsonObject latlon, String content,
			int privacy, INetResponse listener, Context context,
			boolean deferred, boolean forwarding) {

		JsonObject params = createBaseParams(false);
		params.put("method", "place.addEvaluation");
		params.put("v", "1.0");
		params.put("format", "json");
		params.put("pid", pid);
		params.put("content", content);
		params.putNum("privacy", 2);

		if ((latitude != 255000000 && longitude != 255000000) || latlon != null) {
			fillLocation(params, latitude, longitude, distance, latlon);
		}

		INetRequest request;
		String method;

		method = "http://api.mobile.example/api/place/addEvaluation";

		request = createRequest(method, params, listener);

		executeRequest(request);

		return null;
	}
	
	/**
	 * forward_owner_id is narrowed to int before sending, sendOwner carries forMyself, and
	 * sendOrigin is always false.
	 */
	public static INetRequest forwardStatus(String status, long forward_doing_id,
			long forward_owner_id, boolean forMyself, boolean forOrigin,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(false);
		params.put("status", status);
		params.put("v", "1.0");
		params.put("format", "json");
		params.putNum("forward_doing_id", forward_doing_id);
		params.putNum("forward_owner_id", (int) forward_owner_id);
		params.put("sendOwner", forMyself);
		params.put("sendOrigin", false);

		INetRequest request;
		String method;
		method = "http://api.mobile.example/api/status/forward";

		request = createRequest(method, params, baseAPIListener);

		executeRequest(request);
		
		return null;
	}
	
	/**
	 * keyword carries key; page_size is fixed at 20. Always queued.
	 */
	public static INetRequest searchPage(String key,
			INetResponse baseAPIListener, int page, int pageSize, boolean deferred) {
		JsonObject params = createBaseParams(false);
		params.put("v", "1.0");
		params.put("keyword", key);
		params.putNum("page", page);
		params.putNum("page_size", 20);
		params.put("gz", "compression");
		executeRequest(createRequest("http://api.mobile.example/api/page/search",
				params, baseAPIListener));
		return null;
	}
	
	/**
	 * latlon is serialized into place_data, statistic is sent only when non-empty, and htf carries
	 * status_lbs.
	 */
	public static INetRequest setStatus(String status, INetResponse listener, JsonObject latlon, boolean forMyself, String rKeyStatistic, int status_lbs) {
		JsonObject params = ServiceProvider.createBaseParams(false);
		params.put("status", status);
		params.put("v", "1.0");
		params.put("format", "json");
		params.putNum("htf", status_lbs);
		if (!TextUtils.isEmpty(rKeyStatistic)) {
			params.put("statistic", rKeyStatistic);
		}
		if (latlon != null) {
			params.put("place_data", latlon.toJsonString());
		}
		INetRequest request;
		String method;
		method = "http://api.mobile.example/api/status/set";
	
		request = createRequest(method, params, listener);
		executeRequest(request);
		return null;
	}
	
	/**
	 * Sends a single phone number under phone_number and queues at once.
	 */
	public static INetRequest quasiFriendRequest(String phoneNumber,
			INetResponse listener, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("phone_number", phoneNumber);
		bundle.put("v", "1.0");
		bundle.put("format", "json");
		executeRequest(createRequest(
				"http://api.mobile.example/api/contact/quasiFriendRequest",
				bundle, listener));
		return null;
	}
    
	/**
	 * Always returns the request unsent and without session_key, so it is meant for batchRun or
	 * for the caller to queue.
	 */
	public static INetRequest getPoiBaseInfoByPid(String pid,
			INetResponse listener, boolean deferred, int htf,
			String statistic) {
		JsonObject params = createBaseParams(true);
		params.put("v", "1.0");
		params.put("method", "place.getPoiBaseInfoByPid");
		params.put("format", "json");

		params.putNum("htf", htf);
		if (!TextUtils.isEmpty(statistic)) {
			params.put("statistic", statistic);
		}

		params.put("pid", pid);
		params.putNum("gz", 0);
		params.putNum("ubb", 0);
		INetRequest request;
		String method;
		method = "http://api.mobile.example/api/place/getPoiBaseInfoByPid";
		request = createRequest(method, params, listener);
		return request;
	}

    /**
     * Shared factory for most API calls. It queues nothing, and it reads sessionSecret at
     * construction time, so replacing sessionSecret later does not change requests that are
     * already built.
     */
    private static INetRequest createRequest(String url, JsonObject bundle,
			INetResponse l) {
		INetRequest r = new HttpRequestWrapper();
		r.setUrl(url);
		r.setParams(bundle);
		r.setResponse(l);
		r.setSecretKey(sessionSecret);
		return r;
	}

	/**
	 * Same as createRequest but with a secret chosen by the caller.
	 */
	private static INetRequest createRequestWithSecret(String url,
			JsonObject bundle, INetResponse l, String secret) {
		INetRequest r = new HttpRequestWrapper();
		r.setUrl(url);
		r.setParams(bundle);
		r.setResponse(l);
		r.setSecretKey(secret);
		return r;
	}
    
	/**
	 * Sends the phone number and password to register/byPhoneNum and queues at once.
	 */
	public static INetRequest checkLogin(String phoneNumber, String password, INetResponse listener, boolean deferred) {
		JsonObject params = createBaseParams(false);
		params.put("v", "1.0");
		params.put("phone_num",phoneNumber);
		params.put("password", password);
		executeRequest(createRequest("http://api.mobile.example/api/register/byPhoneNum", params, listener));
		return null;
	}

	/**
	 * Completes phone registration with the verify code; queued at once.
	 */
	public static INetRequest registerWithVerifyCode(String phoneNumber, String verifyCode, String password, INetResponse listener, boolean deferred) {
		JsonObject params = createBaseParams(false);
		params.put("v", "1.0");
		params.put("phone_num",phoneNumber);
		params.put("verify_code", verifyCode);
		params.put("password", password);
		executeRequest(createRequest("http://api.mobile.example/api/register/withVerifyCode", params, listener));
		return null;
	}

	/**
	 * Direct calls queue and return null; deferred returns the request unsent, with session_key
	 * kept.
	 */
	private static INetRequest registerByAccount(String account, String password, String verifyCode, INetResponse listener, boolean deferred) {
		JsonObject params = createBaseParams(false);
		params.put("v", "1.0");
		params.put("account",account);
		params.put("password", password);
		params.put("verify_code", verifyCode);
		INetRequest iNetRequest = createRequest("http://api.mobile.example/api/register/byAccount", params, listener);
		if (!deferred) {
			executeRequest(iNetRequest);
			return null;
		}
		return iNetRequest;
	}

	/**
	 * Contacts are encrypted with sessionKey, so it must be set; a null array sends no data key.
	 * msg goes out as phone_number, detail as photo_count and get_share_id as htf.
	 */
	public static INetRequest getContactFriends(Contact cs[], int page, int pageSize, int info_mode, String msg, int detail, INetResponse listener, int get_share_id) {
		JsonObject params = createBaseParams(false);
		if (cs != null) {
			params.put("data", contactsToEncryptedJson(cs, sessionKey));
		}
		params.put("v", "1.0");
		params.put("format", "json");
		params.putNum("page", page);
		params.putNum("page_size", pageSize);
		params.putNum("info_mode", info_mode);
		params.put("phone_number", msg);
		params.putNum("photo_count", detail);
		params.putNum("htf", get_share_id);
		Methods.reservedLog(null, "tag", "getContactFriends request");
		executeRequest(createRequest("http://api.mobile.example/api/contact/getFriends", params, listener));
		return null;
	}
	
	/**
	 * Builds the parameters by hand without session_key, encrypts the contacts with the
	 * client-info string as the key, and signs the request with appSecret, so it does not rely on
	 * a login. cs must be non-null because the encryption helper iterates over it.
	 */
	public static INetRequest getLoginFreeRecommendFriends(Contact cs[], INetResponse listener, String ph, int pc, boolean deferred) {
		JsonObject params = new JsonObject();
		params.put("api_key", apiKey);
		params.putNum("call_id", System.currentTimeMillis());
		params.put("client_info", getClientInfo());
		params.put("data", contactsToEncryptedJson(cs, getClientInfo()));
		params.put("v", "1.0");
		params.put("phone_number", ph);
		params.putNum("count", pc);
		params.putNum("photo_count", 2);
		params.putNum("info_mode", 2);
		Methods.reservedLog(null, "tag", "unreg request");
		params.put("gz", "compression");
		INetRequest r = new HttpRequestWrapper();
		r.setUrl("http://api.mobile.example/api/contact/getFriends4Unreg");
		r.setParams(params);
		r.setResponse(listener);
		r.setSecretKey(appSecret);
		executeRequest(r);
		return null;
	}

	/**
	 * Deferred variant of the unregistered lookup: direct calls compress and queue, deferred
	 * returns the request unsent. The contacts are still encrypted with the client-info string.
	 */
	@Deprecated
	private static INetRequest getFriends4UnregDeprecated(Contact cs[], INetResponse listener, String ph, int pc, boolean deferred) {
		JsonObject params = createBaseParams(false);
		params.put("data", contactsToEncryptedJson(cs, getClientInfo()));
		params.put("v", "1.0");
		params.put("phone_number", ph);
		params.putNum("count", pc);
		params.putNum("photo_count", 2);
		params.putNum("info_mode", 2);
		Methods.reservedLog(null, "tag", "unreg request");
		if (!deferred) {
			params.put("gz", "compression");
		}
		INetRequest iNetRequest = createRequest("http://api.mobile.example/api/contact/getFriends4Unreg", params, listener);
		if (!deferred) {
			executeRequest(iNetRequest);
			return null;
		}
		return iNetRequest;
	}

	/**
	 * A null cs omits data. The request is queued with a null listener, so this method hands no
	 * result back to its caller.
	 */
	public static INetRequest getFriendsByContacts(Contact cs[], String ph, String msg) {
		JsonObject params = createBaseParams(false);
		if (cs != null) {
			params.put("data", contactsToEncryptedJson(cs, sessionKey));
		}
		params.put("v", "1.0");
		params.put("format", "json");
		params.put("phone_number", ph);
		params.put("msg", msg);
		executeRequest(createRequest("http://api.mobile.example/api/contact/getFriends", params, null));
		return null;
	}

	/**
	 * The name goes out as full_name when present, otherwise as first_name and last_name. phones
	 * and emails arrays appear only when non-empty, and getPhones and getEmails must not return
	 * null.
	 */
	private static JsonObject contactToJson(Contact contact) {
		JsonObject obj = new JsonObject();
		obj.put("serial_number", String.valueOf(contact.getId()));
		String name = contact.getFullName();
		if (!TextUtils.isEmpty(name)) {
			obj.put("full_name", name);
		} else {
			obj.put("first_name", contact.getFirstName());
			obj.put("last_name", contact.getLastName());
		}
		JsonArray pnode = new JsonArray();
		ArrayList<Contact.Phone> phonelist = contact.getPhones();
		for (Contact.Phone p : phonelist) {
			JsonObject o = new JsonObject();
			o.put("phone_number", p.getNumber());
			o.put("phone_label", p.getLabel());
			pnode.add(o);
		}
		if (pnode.size() > 0) {
			obj.put("phones", pnode);
		}
		ArrayList<Contact.EMail> emaillist = contact.getEmails();
		JsonArray enode = new JsonArray();
		for (Contact.EMail e : emaillist) {
			JsonObject o = new JsonObject();
			o.put("email", e.getAddress());
			o.put("email_label", e.getLabel());
			enode.add(o);
		}
		if (enode.size() > 0) {
			obj.put("emails", enode);
		}
		return obj;
	}

	/**
	 * msgs is added only when the message list is non-empty; pid and time are always present.
	 */
	private static JsonObject logInfoToJson(LogInfo loginfo) {
		JsonObject obj = new JsonObject();
		obj.put("pid", loginfo.getPid());
		obj.put("time", loginfo.getTime());
		JsonArray msgnode = new JsonArray();
		ArrayList<String> list = loginfo.getMessages();
		for (String s : list) {
			msgnode.add(s);
		}
		if (msgnode.size() > 0) {
			obj.put("msgs", msgnode);
		}
		return obj;
	}

	/**
	 * Like createBaseParams, but takes the session key as an argument and always writes it, even
	 * when it is null or empty.
	 */
	private static JsonObject createParamsWithSession(String key) {
		JsonObject params = new JsonObject();
		params.put("api_key", apiKey);
		params.putNum("call_id", System.currentTimeMillis());
		params.put("session_key", key);
		params.put("client_info", getClientInfo());
		return params;
	}
	
	/**
	 * b true leaves session_key out, which is how the deferred builders produce batch entries; it
	 * is also left out whenever sessionKey is null or empty. call_id is the current time in
	 * milliseconds, so two calls in the same millisecond share it.
	 */
	private static JsonObject createBaseParams(boolean b) {
		JsonObject params = new JsonObject();
		params.put("api_key", apiKey);
		params.putNum("call_id", System.currentTimeMillis());
		if (!b && (!TextUtils.isEmpty(sessionKey))) {
			params.put("session_key", sessionKey);
		}
		params.put("client_info", getClientInfo());
		return params;
	}

	/**
	 * Builds a 50 by 50 resize request for id against imageHost.
	 */
	public static String getHeadUrl(long id) {
		return imageHost + "/gn?op=resize&w=50&h=50&p=" + id;
	}

	/**
	 * type picks width and suffix: 0 gives w=100 with no suffix, and 1 to 6 give widths 50, 100,
	 * 150, 200, 300 and 400 with suffixes -1, -2, -3, -3, -4 and -4. Any other type returns the
	 * empty string. E.g. type 2, userId 7 and photoId 9 end in w=100&p=7-9-2.
	 */
	public static String getImageUrl(long userId, long photoId, int type) {
		String result = "";
		switch (type) {
		case 0:
			result = imageHost + "/gn?op=resize&q=80&w=100&p=" + userId + "-"
					+ photoId;
			break;
		case 1:
			result = imageHost + "/gn?op=resize&q=80&w=50&p=" + userId + "-"
					+ photoId + "-1";
			break;
		case 2:
			result = imageHost + "/gn?op=resize&q=80&w=100&p=" + userId + "-"
					+ photoId + "-2";
			break;
		case 3:
			result = imageHost + "/gn?op=resize&q=80&w=150&p=" + userId + "-"
					+ photoId + "-3";
			break;
		case 4:
			result = imageHost + "/gn?op=resize&q=80&w=200&p=" + userId + "-"
					+ photoId + "-3";
			break;
		case 5:
			result = imageHost + "/gn?op=resize&q=80&w=300&p=" + userId + "-"
					+ photoId + "-4";
			break;
		case 6:
			result = imageHost + "/gn?op=resize&q=80&w=400&p=" + userId + "-"
					+ photoId + "-4";
			break;
		}
		return result;
	}

	/**
	 * Types 1 to 6 wrap the URL-encoded source in a resize query at widths 50 to 400; type 7
	 * returns url unchanged and any other type returns an empty string. URLEncoder.encode without
	 * a charset uses the platform default encoding and turns a space into a plus sign.
	 */
	public static String getImageUrlByUrl(String url, int type) {
		String result;
		switch (type) {
		case 1:
			result = imageHost + "/gi?s=1&op=resize&q=80&w=50&url=" + URLEncoder.encode(url);
			break;
		case 2:
			result = imageHost + "/gi?s=1&op=resize&q=80&w=100&url=" + URLEncoder.encode(url);
			break;
		case 3:
			result = imageHost + "/gi?s=1&op=resize&q=80&w=150&url=" + URLEncoder.encode(url);
			break;
		case 4:
			result = imageHost + "/gi?s=1&op=resize&q=80&w=200&url=" + URLEncoder.encode(url);
			break;
		case 5:
			result = imageHost + "/gi?s=1&op=resize&q=80&w=300&url=" + URLEncoder.encode(url);
			break;
		case 6:
			result = imageHost + "/gi?s=1&op=resize&q=80&w=400&url=" + URLEncoder.encode(url);
			break;
		case 7:
			// the url is used unchanged
			result = url;
			break;
		default:
			result = "";
			break;
		}
		return result;
	}

	/**
	 * Each pair is signed as key=value with the value cut to its first 50 characters, so a
	 * 60-character value is signed by its prefix alone. The order keys() returns does not matter,
	 * because md5Sign sorts the strings first.
	 */
	private static String signParams(JsonObject bundle, String secret) {
		String[] keys = bundle.keys();
		StringBuilder sb = new StringBuilder();
		Vector<String> v = new Vector<String>();
		for (String key : keys) {
			String value = bundle.get(key).toString();
			sb.append(key).append('=').append(URLEncoder.encode(value)).append(
					'&');
			if (value.length() > 50) {
				value = value.substring(0, 50);
			}
			v.add(key + "=" + value);
		}
		String[] strs = new String[v.size()];
		v.copyInto(strs);
		String result = md5Sign(strs, secret);
		return result;
	}

	/**
	 * Builds mobile_type plus a contacts array in the same shape as contactToJson, then encrypts
	 * the serialized text with key. cs must be non-null; the key differs by caller, sessionKey
	 * after login and the client-info string before it.
	 */
	private static String contactsToEncryptedJson(Contact[] cs, String key) {
		JsonObject obj = new JsonObject();
		obj.put("mobile_type", Build.MODEL);
		JsonArray node = new JsonArray();
		obj.put("contacts", node);
		for (Contact contact : cs) {
			JsonObject o = new JsonObject();
			o.put("serial_number", String.valueOf(contact.getId()));
			String name = contact.getFullName();
			if (!TextUtils.isEmpty(name)) {
				o.put("full_name", name);
			} else {
				o.put("first_name", contact.getFirstName());
				o.put("last_name", contact.getLastName());
			}
			JsonArray pnode = new JsonArray();
			ArrayList<Contact.Phone> phonelist = contact.getPhones();
			for (Contact.Phone p : phonelist) {
				JsonObject po = new JsonObject();
				po.put("phone_number", p.getNumber());
				po.put("phone_label", p.getLabel());
				pnode.add(po);
			}
			if (pnode.size() > 0) {
				o.put("phones", pnode);
			}
			ArrayList<Contact.EMail> emaillist = contact.getEmails();
			JsonArray enode = new JsonArray();
			for (Contact.EMail e : emaillist) {
				JsonObject eo = new JsonObject();
				eo.put("email", e.getAddress());
				eo.put("email_label", e.getLabel());
				enode.add(eo);
			}
			if (enode.size() > 0) {
				o.put("emails", enode);
			}
			node.add(o);
		}
		String data = obj.toJsonString();
		String ret = CryptUtil.encrypt(data, key);
		return ret;
	}

	/**
	 * Wraps each LogInfo in the logsToJson shape; an empty array yields a logs key with no
	 * entries.
	 */
	private static String logsToJson(LogInfo[] infos) {
		JsonObject obj = new JsonObject();
		JsonArray msgnode = new JsonArray();
		obj.put("logs", msgnode);
		for (LogInfo loginfo : infos) {
			JsonObject loginfoobj = new JsonObject();
			loginfoobj.put("pid", loginfo.getPid());
			loginfoobj.put("time", loginfo.getTime());
			JsonArray msglist = new JsonArray();
			ArrayList<String> list = loginfo.getMessages();
			for (String s : list) {
				msglist.add(s);
			}
			if (msglist.size() > 0) {
				loginfoobj.put("msgs", msglist);
			}
			msgnode.add(loginfoobj);
		}
		String result = obj.toJsonString();
		return result;
	}

	/**
	 * Sorts params in place with a bubble sort on String.compareTo, so the caller's array is
	 * reordered, then joins them without separators, appends secret and hashes with Md5.md5. E.g.
	 * v=1.0 and api_key=k with secret s hash api_key=kv=1.0s. Uppercase letters sort before
	 * lowercase because the comparison is by character code.
	 */
	public static String md5Sign(String[] params, String secret) {
		for (int i = 0; i < params.length; i++) {
			for (int j = params.length - 1; j > i; j--) {
				if (params[j].compareTo(params[j - 1]) < 0) {
					String tempStr = params[j];
					params[j] = params[j - 1];
					params[j - 1] = tempStr;
				}
			}
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < params.length; i++) {
			sb.append(params[i]);
		}
		sb.append(secret);
		String result = Md5.md5(sb.toString());
		return result;
	}

	/**
	 * Drops any session secret and goes back to the app secret for later requests.
	 */
	public static void resetSessionSecret() {
		sessionSecret = appSecret;
	}

	/**
	 * Wraps the signed multipart body as the data parameter, queues it as type 8, and tags the
	 * request with vid so a response can be matched to its voice clip.
	 */
	private static void uploadVoiceBin(int toId, int fromId, String vid,
			int seqId, String mode, int playTime, byte[] audioData,
			INetResponse listener) {
		JsonObject obj = new JsonObject();
		byte[] bodyData = buildVoiceUploadBody(toId, fromId, vid, seqId, mode,
				playTime, audioData);
		obj.put("data", bodyData);
		INetRequest r = new HttpRequestWrapper();
		r.setUrl(apiRootUrl + "/talk/voiceUploadBin");
		r.setParams(obj);
		r.setResponse(listener);
		r.setSecretKey(sessionSecret);
		r.setType(8);
		r.setTag(vid);
		
		HttpProviderWrapper.getInstance().addRequest(r);
	}

	/**
	 * wh sets both width and height, and taskType becomes the request priority through
	 * loadUrlWithType.
	 */
	private static void getHeadImage(long uid, int wh, INetResponse listener, int taskType) {
		String url = imageHost + "/gn?op=resize&w=" + wh + "&h=" + wh + "&p=" + uid;
		loadUrlWithType(url, listener, taskType);
	}

	/**
	 * Queued at priority 1. An unknown type gives an empty URL from getImageUrl, which is still
	 * queued.
	 */
	public static void loadAlbumImage(long userId, long photoId, int type, INetResponse listener) {
		loadUrlWithType(getImageUrl(userId, photoId, type), listener, 1);
	}
	
	/**
	 * user_id, rid and id are each left out when 0. Posted at once through postRequest.
	 */
	public static void addShareComment(long userId, long replyId, long shareId,String content, INetResponse callback) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("format", "JSON");
		if (userId != 0L) {
			bundle.putNum("user_id", userId);
		}
		if (replyId != 0L) {
			bundle.putNum("rid", replyId);
		}
		if (shareId != 0L) {
			bundle.putNum("id", shareId);
		}
		bundle.put("content", content);
		postRequest("http://api.mobile.example/api/share/addComment", bundle, callback);
	}

	/**
	 * A replyId of 0 sends reUserId as an empty string rather than omitting it; isPrivate goes out
	 * as isWhisper.
	 */
	public static void postGossip(long id, long replyId, String content, int isPrivate, INetResponse callback) {
		JsonObject params = createBaseParams(false);
		params.put("v", "1.0");
		params.putNum("userId", id);
		if (replyId == 0L) {
			params.put("reUserId", "");
		} else {
			params.putNum("reUserId", replyId);
		}
		params.put("content", content);
		params.putNum("isWhisper", isPrivate);
		postRequest("http://api.mobile.example/api/gossip/postGossip", params, callback);
	}

	/**
	 * user_id and rid are left out when 0, and type is sent as box.
	 */
	private static void sendMessage(long userId, long replyId, String content, String title, int type, INetResponse callback) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("format", "JSON");
		if (userId != 0L) {
			bundle.putNum("user_id", userId);
		}
		if (replyId != 0L) {
			bundle.putNum("rid", replyId);
		}
		bundle.put("title", title);
		bundle.put("content", content);
		bundle.putNum("box", type);
		postRequest("http://api.mobile.example/api/message/send", bundle, callback);
	}

	/**
	 * Same 50 by 50 URL as getHeadUrl, queued at priority 0.
	 */
	public static void loadHeadImage(long userId, INetResponse listener, int type) {
		String url = imageHost + "/gn?op=resize&w=50&h=50&p=" + userId;
		loadUrlWithType(url, listener, 0);
	}

	/**
	 * The response goes to a ServiceProvider$4 built from listener and context, not to a
	 * caller-supplied INetResponse.
	 */
	public static void getLoginInfo(final Context context, final Login.LoginStatusListener listener) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("format", "JSON");
		bundle.put("gz", "compression");
		ServiceProvider.executeRequest(createRequest("http://api.mobile.example/api/client/getLoginInfo", bundle, new ServiceProvider$4(listener, context)));
	}

	/**
	 * Checks connectivity first: offline shows a toast, reports onUploadFailed and returns,
	 * otherwise onUploadStart fires. responseCallback must be non-null, while its callback may be
	 * null since every use checks it. model.data must be non-null; the body comes from
	 * buildVoiceUploadBodyTest and is queued as type 8.
	 */
	public static void uploadVoice(UploadVoiceModel model, final VoiceUploadResponse responseCallback) {
		Context context = VarComponent.getActivity();
		if (!ChatUtil.isNetworkAvailable(context)) {
		    Methods.showToast("网络无法连接", false);
	        if (responseCallback.callback != null) {
	            responseCallback.callback.onUploadFailed();
	        }
	        return;
		} else if (responseCallback.callback != null) {
		    responseCallback.callback.onUploadStart();
		}
	    // This check runs after onUploadStart, so a listener can see a start followed by a failure
	    // for an empty recording.
	    if (0 == model.data.length) {
	        Methods.showToast("语音录制失败", false);
	        if (responseCallback.callback != null) {
	            responseCallback.callback.onUploadFailed();
	        }
	        return;
	    }
	    JsonObject obj = new JsonObject();
		int toId = model.toId;
		int fromId = model.fromId;
		String vid = model.vid;
		int seqId = model.seqId;
		String mode = model.mode;
		int playTime = model.playTime;
		byte[] audioData = model.data;
		String identifier = model.identifier;
		byte[] bodyData = buildVoiceUploadBodyTest(toId, fromId, vid, seqId, mode,
				playTime, audioData);
		obj.put("data", bodyData);

		INetRequest r = new HttpRequestWrapper();
		r.setUrl(apiRootUrl + "/talk/voiceUploadBin");
		r.setParams(obj);
		r.setResponse(responseCallback);
		r.setSecretKey(sessionSecret);
		r.setType(8);
		HttpProviderWrapper.getInstance().addRequest(r);
	}

	/**
	 * Same upload as uploadVoice but without the connectivity and empty-data checks or the start
	 * and failure callbacks.
	 */
	public static void uploadVoiceRaw(UploadVoiceModel model, INetResponse listener) {
		JsonObject obj = new JsonObject();
		int toId = model.toId;
		int fromId = model.fromId;
		String vid = model.vid;
		int seqId = model.seqId;
		String mode = model.mode;
		int playTime = model.playTime;
		byte[] audioData = model.data;
		String identifier = model.identifier;
		byte[] bodyData = buildVoiceUploadBodyTest(toId, fromId, vid, seqId, mode, playTime, audioData);
		obj.put("data", bodyData);

		INetRequest r = new HttpRequestWrapper();
		r.setUrl(apiRootUrl + "/talk/voiceUploadBin");
		r.setParams(obj);
		r.setResponse(listener);
		r.setSecretKey(sessionSecret);
		r.setType(8);
		HttpProviderWrapper.getInstance().addRequest(r);
	}

	/**
	 * notifySending runs before the request is built and queued. The message body is the only
	 * parameter, and request type 7 goes to sendUrl.
	 */
	public static void sendText(TextSendReponse listener, String body) {
		listener.notifySending();
		INetRequest r = new HttpRequestWrapper();
		r.setUrl(sendUrl);
		r.setResponse(listener);
		r.setType(7);
		r.setSecretKey(sessionSecret);
		JsonObject o = new JsonObject();
		o.put("message_body", body);
		r.setParams(o);
		HttpProviderWrapper.getInstance().addRequest(r);
	}

	/**
	 * The single place where builders hand requests to the HttpProviderWrapper singleton.
	 */
	private static void executeRequest(INetRequest r) {
		HttpProviderWrapper.getInstance().addRequest(r);
	}

	// method to get the push messages
	public static void getPushNews(INetResponse listener) {
		// sub_types is a comma-separated list of fixed codes, starting 16,17,18 and ending 100020,
		// with no trailing comma because each later code is added with a leading comma.
		JsonObject params = createBaseParams(false);
		params.put("v", "1.0");
		params.put("format", "JSON");
		String subTypes = "";
		subTypes += 16;
		subTypes += "," + 17;
		subTypes += "," + 18;
		subTypes += "," + 19;
		subTypes += "," + 26;
		subTypes += "," + 27;
		subTypes += "," + 28;
		subTypes += "," + 36;
		subTypes += "," + 129;
		subTypes += "," + 166;
		subTypes += "," + 216;
		subTypes += "," + 217;

		subTypes += "," + 100001;
		subTypes += "," + 100002;
		subTypes += "," + 100003;
		subTypes += "," + 100004;
		subTypes += "," + 100005;
		subTypes += "," + 100006;
		subTypes += "," + 100007;
		subTypes += "," + 100008;
		subTypes += "," + 100009;
		subTypes += "," + 100010;

		subTypes += "," + 170;
		subTypes += "," + 171;
		subTypes += "," + 172;
		subTypes += "," + 173;
		subTypes += "," + 175;
		subTypes += "," + 196;
		subTypes += "," + 197;

		subTypes += "," + 100011;
		subTypes += "," + 100012;
		subTypes += "," + 100013;
		subTypes += "," + 100014;
		subTypes += "," + 100015;
		subTypes += "," + 100016;
		subTypes += "," + 100017;
		subTypes += "," + 100018;
		subTypes += "," + 100019;
		subTypes += "," + 100020;

		params.put("sub_types", subTypes);
		params.put("gz", "compression");
		postRequest("http://api.mobile.example/api/news/push", params, listener);
	}

	/**
	 * Marks news read by source id and type.
	 */
	public static void readNewsBySourceId(INetResponse listener, long sourceId, int type) {
		JsonObject params = createBaseParams(false);
		params.put("v", "1.0");
		params.put("format", "JSON");
		params.putNum("source_id", sourceId);
		params.putNum("type", type);
		postRequest("http://api.mobile.example/api/news/readNewsBySourceId", params, listener);
	}

	/**
	 * type is fixed at 5, and sub_types is the caller's comma-separated list sent as is.
	 */
	public static void getNewsList(INetResponse listener, String sub_types) {
		JsonObject params = createBaseParams(false);
		params.putNum("type", 5);
		params.put("v", "1.0");
		params.put("format", "JSON");
		params.put("sub_types", sub_types);
		params.put("gz", "compression");
		postRequest("http://api.mobile.example/api/news/newsList", params, listener);
	}

	/**
	 * Sends message_body to sendUrl as type 7 at priority 0.
	 */
	public static void sendMessageShort(INetResponse listener, String msg, int id){
		INetRequest r = new HttpRequestWrapper();
		r.setUrl(sendUrl);
		r.setResponse(listener);
		r.setType(7);
		r.setSecretKey(sessionSecret);
		r.setPriority(0);
		JsonObject o = new JsonObject();
		o.put("message_body", msg);
		r.setParams(o);
		HttpProviderWrapper.getInstance().addRequest(r);		
	}

	/**
	 * sessionId becomes the request id. Type 6 goes to talkUrl at priority 999, against 0 in
	 * sendMessageShort.
	 */
	public static void sendMessageToSession(INetResponse listener, String msg, long sessionId) {
		INetRequest r = new HttpRequestWrapper();
		r.setId(sessionId);
		r.setUrl(talkUrl);
		r.setResponse(listener);
		r.setType(6);
		r.setSecretKey(sessionSecret);
		r.setPriority(999);
		JsonObject o = new JsonObject();
		o.put("message_body", msg);
		r.setParams(o);
		HttpProviderWrapper.getInstance().addRequest(r);
	}

	/**
	 * Writes lat_gps, lon_gps and d (the rsvLbs value) every time. latlon and request_time are
	 * added only for a non-null data object with at least one key. Callers that already wrote
	 * lat_gps or lon_gps have them overwritten with the same values.
	 */
	private static void fillLocation(JsonObject params, long latitude, long longitude, int rsvLbs, JsonObject data) {
		synchronized (ServiceProvider.class) {
			params.putNum("lat_gps", latitude);
			params.putNum("lon_gps", longitude);
			params.putNum("d", rsvLbs);

			if (data != null) {
				String keys[] = data.keys();
				if (keys != null && keys.length > 0) {
					params.put("latlon", data.toJsonString());
					params.putNum("request_time", System.currentTimeMillis());
				}
			}
		}
	}

	/**
	 * htf carries rsv_lbs, and the request is compressed and posted at once.
	 */
	public static void getFeedList(String feedType, int page, int pageSize, long topId, int rsv_lbs, INetResponse listener) {
		JsonObject bundle = ServiceProvider.createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("type", feedType);
		bundle.putNum("page", page);
		bundle.putNum("page_size", pageSize);
		if (0L != 0L) {
			bundle.putNum("uid", 0L);
		}
		
		bundle.put("gz", "compression");
		
		bundle.putNum("htf", rsv_lbs);
		
		ServiceProvider.postRequest("http://api.mobile.example/api/feed/get", bundle, listener);
	}
	
	/**
	 * Delegates to getFeeds in direct mode, passing topId as userId, so a non-zero topId is sent
	 * as uid.
	 */
	public static void getFeedListDefault(String feedType, int page, int pageSize, long topId, boolean focus, INetResponse listener) {
		ServiceProvider.getFeeds(feedType, page, pageSize, topId, focus, listener, false);
	}

	/**
	 * session_key is overwritten with an empty string after createBaseParams, so this request goes
	 * out with an empty session key.
	 */
	private static void getHots(String type, int page, int pageSize, INetResponse intf) {
		JsonObject bundle = ServiceProvider.createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("type", type);
		bundle.putNum("page", page);
		bundle.putNum("page_size", pageSize);
		bundle.put("session_key", "");
		bundle.put("gz", "compression");
		new StringBuilder("---> share.getHots() request: ").append(
				bundle.toString()).toString();
		ServiceProvider.postRequest("http://mc1.test.mobile.example/api/share/getHots",
				bundle, intf);
	}

	/**
	 * Resolves the URL through getImageUrlByUrl and uses the two-argument addRequest with 1,
	 * unlike loadUrlWithType.
	 */
	public static void loadImageWithType(String imageUrl, int type, INetResponse listener) {
		String requestUrl = getImageUrlByUrl(imageUrl, type);
		INetRequest r = new HttpRequestWrapper();
		r.setUrl(requestUrl);
		r.setResponse(listener);
		r.setType(1);
		r.setPriority(1);
		r.setSecretKey(sessionSecret);
		HttpProviderWrapper.getInstance().addRequest(r, 1);
	}

	/**
	 * listener.callback must be non-null, because onDownloadStart is called before queuing. Type 9
	 * at priority 100.
	 */
	public static void downloadVoice(String voiceUrl, VoiceDownloadResponse listener) {
		listener.callback.onDownloadStart();
		INetRequest r = new HttpRequestWrapper();
		r.setPriority(100);
		r.setType(9);
		r.setUrl(voiceUrl);
		r.setResponse(listener);
		r.setSecretKey(sessionSecret);
		HttpProviderWrapper.getInstance().addRequest(r);
	}

	/**
	 * Priority 0 fetch of an arbitrary URL.
	 */
	public static void loadUrl(String url, INetResponse listener) {
		loadUrlWithType(url, listener, 0);
	}

	/**
	 * The type argument becomes the priority; the request type itself is always 1.
	 */
	public static void loadUrlWithType(String url, INetResponse listener, int type) {
		INetRequest r = new HttpRequestWrapper();
		r.setUrl(url);
		r.setResponse(listener);
		r.setType(1);
		r.setPriority(type);
		r.setSecretKey(sessionSecret);
		HttpProviderWrapper.getInstance().addRequest(r);
	}

	/**
	 * Starts from createBaseParams but removes session_key, so a stale key never enters the login
	 * signature. sig has to be the last parameter written, because signRequestParams hashes only
	 * what is in the bundle at that moment. Both the signature and the request use appSecret.
	 */
	public static void login(String username, String password, int isVerify, String verifyCode, final Context context, final Login.LoginStatusListener listener) {
		JsonObject bundle = ServiceProvider.createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("format", "JSON");
		bundle.put("user", username);
		bundle.put("password", password);
		bundle.put("uniq_id", Variables.uniqId);
		bundle.remove((Object) "session_key");
		bundle.put("gz", "compression");
		bundle.putNum("isverify", isVerify);
		bundle.put("verifycode", verifyCode);
		// Every key above, including gz, isverify and verifycode, is covered by this signature.
		String sigValue = ServiceProvider.signRequestParams(bundle);
		bundle.put("sig", sigValue);

		// The result goes to a ServiceProvider$3 built from context and listener.
		INetResponse t = new ServiceProvider$3(context, listener);

		String url = "http://api.mobile.example/api/client/login";
		INetRequest request = new HttpRequestWrapper();
		request.setUrl(url);
		request.setParams(bundle);
		request.setResponse(t);
		request.setSecretKey(appSecret);
		HttpProviderWrapper.getInstance().addRequest(request);
	}

	/**
	 * Uses the caller's apiKey and secret rather than the fields, takes uniq_id from
	 * TelephonyManager.getDeviceId, and signs inline the same way signParams does. No session_key
	 * is ever added.
	 */
	public static void loginWithDevice(String user, String password, Context context,
			String apiKey, String secret, INetResponse listener) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(
				Context.TELEPHONY_SERVICE);
		INetRequest request = new HttpRequestWrapper();
		request.setUrl(apiBaseUrl + "/client/login");
		request.setSecretKey(secret);

		JsonObject params = new JsonObject();
		params.put("api_key", apiKey);
		params.putNum("call_id", System.currentTimeMillis());
		params.put("client_info", getClientInfo());
		params.put("v", "1.0");
		params.put("format", "JSON");
		params.put("user", user);
		params.put("password", password);
		params.put("uniq_id", tm.getDeviceId());
		params.put("gz", "compression");

		// Same rule as signParams: only the first 50 characters of each value are signed, while
		// the full value is sent.
		String[] keys = params.keys();
		StringBuilder sb = new StringBuilder();
		Vector<String> v = new Vector<String>();
		for (String key : keys) {
			String value = params.get(key).toString();
			sb.append(key).append('=').append(
					URLEncoder.encode(value)).append('&');
			if (value.length() > 50) {
				value = value.substring(0, 50);
			}
			v.add(key + "=" + value);
		}
		String[] strs = new String[v.size()];
		v.copyInto(strs);
		String sigValue = ServiceProvider.md5Sign(strs , secret);
		// sig is added after signing, so it is not part of its own hash.
		params.put("sig", sigValue);
		request.setParams(params);
		request.setResponse(listener);
		HttpProviderWrapper.getInstance().addRequest(request);
	}

	/**
	 * Same flow as login without isverify and verifycode; the result goes to a ServiceProvider$2
	 * built from response and listener.
	 */
	@SuppressWarnings("unused")
	private static void loginInternal(String username, String password, final Login.LoginStatusListener listener, final INetResponse response) {
		JsonObject bundle = ServiceProvider.createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("format", "JSON");
		bundle.put("user", username);
		bundle.put("password", password);
		bundle.put("uniq_id", Variables.uniqId);
		bundle.remove((Object) "session_key");
		bundle.put("gz", "compression");
		bundle.put("sig", signRequestParams(bundle));

		INetResponse t = new ServiceProvider$2(response, listener);
		String url = "http://api.mobile.example/api/client/login";
		INetRequest request = new HttpRequestWrapper();
		request.setUrl(url);
		request.setParams(bundle);
		request.setResponse(t);
		request.setSecretKey(appSecret);
		HttpProviderWrapper.getInstance().addRequest(request);
	}
	
	/**
	 * formatStr is the full download URL; sign goes in the parameters under the key emontion, as
	 * request type 3.
	 */
	public static void downloadEmotion(String sign, String formatStr, INetResponse listener) {
		INetRequest r = new HttpRequestWrapper();
		r.setUrl(formatStr);
		r.setResponse(listener);
		r.setType(3);
		r.setSecretKey(sessionSecret);
		JsonObject o = new JsonObject();
		o.put("emontion", sign);
		r.setParams(o);
		HttpProviderWrapper.getInstance().addRequest(r);
	}

	/**
	 * desc is sent only when non-null, from only when non-zero, and thumb_url and comment only
	 * when non-empty.
	 */
	public static void publishLink(String title, String description, String url,
			int from, String thumbUrl, String comment, INetResponse cb) {
		JsonObject params = createBaseParams(false);
		params.put("v", "1.0");
		params.put("url", url);
		params.put("title", title);
		if (description != null) {
			params.put("desc", description);
		}
		if (from != 0) {
			params.putNum("from", from);
		}
		params.put("format", "JSON");
		if (!TextUtils.isEmpty(thumbUrl)) {
			params.put("thumb_url", thumbUrl);
		}
		if(!TextUtils.isEmpty(comment)){
			params.put("comment", comment);
		}
		postRequest("http://api.mobile.example/api/share/publishLink", params, cb);
	}

	/**
	 * Posts url and content_size to share/getLink.
	 */
	public static void getLink(String url, int contentSize, INetResponse cb) {
		JsonObject params = createBaseParams(false);
		params.put("v", "1.0");
		params.put("url", url);
		params.putNum("content_size", contentSize);
		params.put("format", "JSON");
		postRequest("http://api.mobile.example/api/share/getLink", params, cb);
	}

	/**
	 * The multipart body carries signed fields with from fixed at 0 and is queued as type 2 to the
	 * photos/uploadbin path.
	 */
	public static void uploadPhoto(byte[] imageData, int uploadType, int htf, int privacy,
			String statistic, String aid, String caption, String placeData, INetResponse listener) {
		JsonObject params = new JsonObject();
		byte[] body = buildPhotoUploadBody(aid, String.valueOf(uploadType),
				String.valueOf(htf), String.valueOf(0), statistic, caption, placeData, imageData);
		params.put("data", body);
		INetRequest request = new HttpRequestWrapper();
		request.setUrl("http://api.mobile.example/api/photos/uploadbin");
		request.setParams(params);
		request.setResponse(listener);
		request.setSecretKey(sessionSecret);
		request.setType(2);
		HttpProviderWrapper.getInstance().addRequest(request);
	}

	/**
	 * upload_type is always 1 and htf always 362. The body goes to the api root and names
	 * photos.uploadbin in its method field.
	 */
	public static void uploadPhotoCommon(byte[] imageData, int uploadType, int htf, String statistic, String aid, String caption, String placeData, INetResponse listener) {
		JsonObject params = new JsonObject();
		byte[] body = buildAlbumUploadBody(aid, String.valueOf(1),
				String.valueOf(362), statistic, caption, placeData, imageData);
		params.put("data", body);

		INetRequest request = new HttpRequestWrapper();
		request.setUrl("http://api.mobile.example/api");
		request.setParams(params);
		request.setResponse(listener);
		request.setSecretKey(sessionSecret);
		request.setType(2);
		HttpProviderWrapper.getInstance().addRequest(request);
	}
	
	/**
	 * from is converted to its string form for the head-photo body, queued as type 2.
	 */
	public static void uploadHead(byte[] imageData, int from, String statistic, String caption, INetResponse callback) {
		JsonObject params = new JsonObject();
		byte[] body = buildHeadUploadBody(String.valueOf(from), statistic, caption, imageData);
		params.put("data", body);
		INetRequest request = new HttpRequestWrapper();
		request.setUrl("http://api.mobile.example/api/photos/uploadHead");
		request.setParams(params);
		request.setResponse(callback);
		request.setSecretKey(sessionSecret);
		request.setType(2);
		HttpProviderWrapper.getInstance().addRequest(request);
	}
	
	/**
	 * cs must be non-null and sessionKey set, since the contacts are encrypted with it.
	 */
	public static void synchronizeContacts(Contact cs[], INetResponse listener, int htf) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("data", contactsToEncryptedJson(cs, sessionKey));
		bundle.put("v", "1.0");
		bundle.put("format", "json");
		bundle.putNum("htf", htf);
		executeRequest(createRequest("http://api.mobile.example/api/contact/synchronize", bundle, listener));
	}
	
	/**
	 * Encrypts with accounttoken and signs the request with listeninfo instead of sessionSecret.
	 */
	private static void synchronizeContactsTagged(Contact[] contactArray, INetResponse listener, String accounttoken, String listeninfo, int htftype) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("data", contactsToEncryptedJson(contactArray, accounttoken));
		bundle.put("v", "1.0");
		bundle.put("format", "json");
		bundle.putNum("htf", htftype);
		INetRequest req = new HttpRequestWrapper();
		req.setUrl("http://api.mobile.example/api/contact/synchronize");
		req.setParams(bundle);
		req.setResponse(listener);
		req.setSecretKey(listeninfo);
		ServiceProvider.executeRequest(req);		
	}

	/**
	 * Builds the same JSON as logsToJson and sends it as stack_info with event_type 10000 and
	 * exception_type fatal exception. The text and its length are also written through
	 * reservedLog.
	 */
	public static void uploadLogs(LogInfo[] infos, INetResponse listener) {
		Methods.reservedLog(ServiceProvider.class, "serviceprovider", "here");
		JsonObject bundle = createBaseParams(false);
		String sessionKey = ServiceProvider.sessionKey;
		JsonObject obj = new JsonObject();
		JsonArray myarr = new JsonArray();
		obj.put("logs", myarr);
		for (LogInfo loginfo : infos) {
			JsonObject loginfoobj = new JsonObject();
			loginfoobj.put("pid", loginfo.getPid());
			loginfoobj.put("time", loginfo.getTime());
			JsonArray msglist = new JsonArray();
			ArrayList<String> list = loginfo.getMessages();
			for (String s : list) {
				msglist.add(s);
			}
			if (msglist.size() > 0) {
				loginfoobj.put("msgs", msglist);
			}
			myarr.add(loginfoobj);
		}
		String logstr = obj.toJsonString();
		bundle.put("v", "1.0");
		bundle.put("event_type", "10000");
		bundle.put("exception_type", "fatal exception");
		bundle.put("stack_info", logstr);
		bundle.put("format", "json");
		Methods.reservedLog(ServiceProvider.class, "serviceprovider", logstr);
		Methods.reservedLog(ServiceProvider.class, "serviceprovider", Integer.toString(logstr.length()));
		executeRequest(createRequest("http://api.mobile.example/api/phoneclient/eventLog",
				bundle, listener));
	}

	/**
	 * null throws NullPointerException, an empty array returns without sending, and more than 15
	 * requests throw. Each request's parameters go into method_feed as a JSON array string. The
	 * sub-requests are never queued themselves; only this outer call, built with session_key, is
	 * sent, and the array is handed to the ServiceProvider$1 response handler.
	 */
	public static void batchRun(final INetRequest[] methods) {
		if (methods == null) {
			throw new NullPointerException();
		}
		if (methods.length == 0) {
			return;
		}
		if (methods.length > maxBatchSize) {
			throw new IllegalArgumentException("At most 15 requests!");
		}
		JsonArray methodFeed = new JsonArray();
		for (INetRequest m : methods) {
			methodFeed.add(m.getParams());
		}
		String methodFeedStr = methodFeed.toJsonString();
		JsonObject b = ServiceProvider.createBaseParams(false);
		b.put("method_feed", methodFeedStr);
		b.put("v", "1.0");
		b.put("format", "json");
		b.put("gz", "compression");
		INetRequest r = ServiceProvider.createRequest(
				"http://api.mobile.example/api/batch/run", b,
				new ServiceProvider$1(methods));
		ServiceProvider.executeRequest(r);
	}

	/**
	 * Returns true for any error_code other than 20601, including 0; the number is cast to int
	 * before comparing.
	 */
	public static boolean isSuccess(JsonObject json) {
		// 20601
		boolean isSuccess = (int) json
				.getNum("error_code") != errorCodeOk;
		return isSuccess;
	}

	/**
	 * Signs every field except sig, which is last in inputs. Values over 50 characters are signed
	 * by their prefix but sent in full, and a null value is signed and sent as the text null. Any
	 * exception is printed and the method returns null.
	 */
	private static byte[] buildVoiceUploadBody(int toId, int fromId,
			String vid, int seqId, String mode, int playTime, byte[] audioData) {
		byte[] data = null;
		try {
			String[] inputs = { "api_key", "call_id", "format", "fromid",
					"mode", "playtime", "seqid", "session_key", "toid", "v",
					"vid", "sig" };
			String[] values = new String[inputs.length];
			values[0] = apiKey;
			values[1] = String.valueOf(System.currentTimeMillis());
			values[2] = "json";
			values[3] = String.valueOf(fromId);
			values[4] = mode;
			values[5] = String.valueOf(playTime);
			values[6] = String.valueOf(seqId);
			values[7] = sessionKey;
			values[8] = String.valueOf(toId);
			values[9] = "1.0";
			values[10] = vid;
			values[11] = "";

			// One slot shorter than inputs, so sig, the last field, is left out of its own
			// signature.
			String[] params = new String[inputs.length - 1];

			for (int i = 0; i < params.length; i++) {
				if (values[i] != null && values[i].length() > 50) {
					params[i] = inputs[i] + "=" + values[i].substring(0, 50);
				} else {
					params[i] = inputs[i] + "=" + values[i];
				}
			}
			// set sig
			values[values.length - 1] = ServiceProvider.md5Sign(params,
					ServiceProvider.sessionSecret);

			// Each field becomes a form-data part; then come the file part header, the raw audio
			// bytes and the closing boundary. Only the text parts are encoded as UTF-8, and the
			// audio is written unchanged.
			StringBuffer builder = new StringBuffer();
			String boundary = "FlPm4LpSXsE";
			for (int i = 0; i < inputs.length; i++) {
				builder.append("--").append(boundary).append("\r\n").append(
						"Content-Disposition: form-data; name=\"").append(
						inputs[i]).append("\"\r\n\r\n").append(values[i])
						.append("\r\n");
			}
			// header
			builder.append("--").append(boundary).append("\r\n").append(
					"Content-Disposition: form-data;name=\"data\";filename=\"")
					.append(vid).append("\"\r\n").append(
							"Content-Type: application/octet-stream" + "\r\n\r\n");
			byte[] header = builder.toString().getBytes("UTF-8");
			// end data
			StringBuffer fbuffer = new StringBuffer();
			fbuffer.append("\r\n").append("--").append(boundary).append("--")
					.append("\r\n");
			byte[] endData = fbuffer.toString().getBytes("UTF-8");
			// re-archive to byte[]
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(header);
			out.write(audioData);
			out.write(endData);
			data = out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Builds the multipart body with the fields
	 * "aid","api_key","call_id","caption","client_info","statistic","format","htf","place_data","session_key","upload_type","v","from","sig"
	 */
	private static byte[] buildPhotoUploadBody(String aid, String uploadType,
			String htf, String from, String statistic, String caption, String placeData, byte[] imageData) {
		// Same signing and layout as buildVoiceUploadBody, with client_info added. The image part
		// is named after the current timestamp with .jpg and typed image/jpg; on any exception it
		// returns null.
		byte[] data = null;
		try {

			String[] inputs = { "aid", "api_key", "call_id", "caption",
					"client_info", "statistic", "format", "htf", "place_data",
					"session_key", "upload_type", "v", "from", "sig" };
			String[] values = new String[inputs.length];
			values[0] = aid;
			values[1] = apiKey;
			values[2] = String.valueOf(System.currentTimeMillis());
			values[3] = caption;
			values[4] = getClientInfo();
			values[5] = statistic;
			values[6] = "json";
			values[7] = htf;
			values[8] = placeData;
			values[9] = sessionKey;
			values[10] = uploadType;
			values[11] = "1.0";
			values[12] = from;
			values[13] = "";

			String[] params = new String[inputs.length - 1];

			for (int i = 0; i < params.length; i++) {
				if (values[i] != null && values[i].length() > 50) {
					params[i] = inputs[i] + "=" + values[i].substring(0, 50);
				} else {
					params[i] = inputs[i] + "=" + values[i];
				}
			}
			// set sig
			values[values.length - 1] = ServiceProvider.md5Sign(params,
					ServiceProvider.sessionSecret);

			StringBuffer builder = new StringBuffer();
			final String boundary = "FlPm4LpSXsE";
			for (int i = 0; i < inputs.length; i++) {
				builder.append("--").append(boundary).append("\r\n").append(
						"Content-Disposition: form-data; name=\"").append(
						inputs[i]).append("\"\r\n\r\n").append(values[i])
						.append("\r\n");
			}
			// header
			builder.append("--").append(boundary).append("\r\n").append(
					"Content-Disposition: form-data;name=\"data\";filename=\"")
					.append(DateFormat.getTimestamp()).append(".jpg\"\r\n")
					.append("Content-Type: image/jpg\r\n\r\n");
			byte[] header = builder.toString().getBytes("UTF-8");
			// end data
			StringBuffer fbuffer = new StringBuffer();
			fbuffer.append("\r\n").append("--").append(boundary).append("--")
					.append("\r\n");
			byte[] endData = fbuffer.toString().getBytes("UTF-8");
			// re-archive to byte[]
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(header);
			out.write(imageData);
			out.write(endData);
			data = out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Builds the multipart body for photos.uploadbin sent to the api root.
	 */
	private static byte[] buildAlbumUploadBody(String aid, String uploadType, String htf, String statistic, String caption, String placeData, byte[] imageData) {
		// Same scheme with method photos.uploadbin as a signed field instead of client_info, so
		// the body names its API method itself when posted to the api root.
		byte[] data = null;
		try {
			String[] inputs = { "aid", "api_key", "call_id", "caption",
					"statistic", "format", "htf", "method", "place_data",
					"session_key", "upload_type", "v", "sig" };
			String[] values = new String[inputs.length];
			values[0] = aid;
			values[1] = apiKey;
			values[2] = String.valueOf(System.currentTimeMillis());
			values[3] = caption;
			values[4] = statistic;
			values[5] = "json";
			values[6] = htf;
			values[7] = "photos.uploadbin";
			values[8] = placeData;
			values[9] = sessionKey;
			values[10] = uploadType;
			values[11] = "1.0";
			values[12] = "";
			String[] params = new String[inputs.length - 1];
			for (int i = 0; i < params.length; i++) {
				if (values[i] != null && values[i].length() > 50) {
					params[i] = inputs[i] + "=" + values[i].substring(0, 50);
				} else {
					params[i] = inputs[i] + "=" + values[i];
				}
			}
			// set sig
			values[values.length - 1] = ServiceProvider.md5Sign(params,
					ServiceProvider.sessionSecret);

			StringBuffer builder = new StringBuffer();
			final String boundary = "FlPm4LpSXsE";
			for (int i = 0; i < inputs.length; i++) {
				builder.append("--").append(boundary).append("\r\n").append(
						"Content-Disposition: form-data; name=\"").append(
						inputs[i]).append("\"\r\n\r\n").append(values[i])
						.append("\r\n");
			}
			// header
			builder.append("--").append(boundary).append("\r\n").append(
					"Content-Disposition: form-data;name=\"data\";filename=\"")
					.append(DateFormat.getTimestamp()).append(".jpg\"\r\n")
					.append("Content-Type: image/jpg\r\n\r\n");
			byte[] header = builder.toString().getBytes("UTF-8");
			// end data
			StringBuffer fbuffer = new StringBuffer();
			fbuffer.append("\r\n").append("--").append(boundary).append("--")
					.append("\r\n");
			byte[] endData = fbuffer.toString().getBytes("UTF-8");
			// re-archive to byte[]
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(header);
			out.write(imageData);
			out.write(endData);
			data = out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Same scheme for a head photo, with ten fields and sig last; null caption or statistic is
	 * signed and sent as the text null.
	 */
	private static byte[] buildHeadUploadBody(String from, String statistic, String caption, byte[] imageData) {
		byte[] data = null;
		try {
			String[] inputs = { "api_key", "call_id", "caption", "client_info",
					"statistic", "format", "session_key", "v", "from", "sig" };
			String[] values = new String[inputs.length];
			values[0] = apiKey;
			values[1] = String.valueOf(System.currentTimeMillis());
			values[2] = caption;
			values[3] = getClientInfo();
			values[4] = statistic;
			values[5] = "json";
			values[6] = sessionKey;
			values[7] = "1.0";
			values[8] = from;
			values[9] = "";
			String[] params = new String[inputs.length - 1];
			for (int i = 0; i < params.length; i++) {
				if (values[i] != null && values[i].length() > 50) {
					params[i] = inputs[i] + "=" + values[i].substring(0, 50);
				} else {
					params[i] = inputs[i] + "=" + values[i];
				}
			}
			// set sig
			values[values.length - 1] = ServiceProvider.md5Sign(params,
					ServiceProvider.sessionSecret);

			StringBuffer builder = new StringBuffer();
			final String boundary = "FlPm4LpSXsE";
			for (int i = 0; i < inputs.length; i++) {
				builder.append("--").append(boundary).append("\r\n").append(
						"Content-Disposition: form-data; name=\"").append(
						inputs[i]).append("\"\r\n\r\n").append(values[i])
						.append("\r\n");
			}
			// header
			builder.append("--").append(boundary).append("\r\n").append(
					"Content-Disposition: form-data;name=\"data\";filename=\"")
					.append(DateFormat.getTimestamp()).append(".jpg\"\r\n")
					.append("Content-Type: image/jpg\r\n\r\n");
			byte[] header = builder.toString().getBytes("UTF-8");
			// end data
			StringBuffer fbuffer = new StringBuffer();
			fbuffer.append("\r\n").append("--").append(boundary).append("--")
					.append("\r\n");
			byte[] endData = fbuffer.toString().getBytes("UTF-8");
			// re-archive to byte[]
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(header);
			out.write(imageData);
			out.write(endData);
			data = out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * page and pageSize of -1 are each left out, which getAllStatuses relies on. Deferred drops
	 * session_key and returns the status.gets request.
	 */
	public static INetRequest getStatuses(long uid, int page, int pageSize,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(deferred);
		params.putNum("uid", uid);
		if (page != -1) {
			params.putNum("page", page);
		}
		if (pageSize != -1) {
			params.putNum("page_size", pageSize);
		}
		params.put("v", "1.0");
		INetRequest request;
		String method;
		if (!deferred) {
			params.put("gz", "compression");
			method = "http://api.mobile.example/api/status/gets";
		} else {
			params.put("method", "status.gets");
			method = "http://api.mobile.example/api";
		}
		request = createRequest(method, params, baseAPIListener);

		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}

	/**
	 * Queued at once with head image, network and group flags set; pageSize goes under the
	 * camel-case key.
	 */
	public static INetRequest getSharedFriends(long userId, int pageSize, INetResponse listener, boolean b) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("format", "JSON");
		bundle.put("v", "1.0");
		bundle.putNum("userId", userId);
		bundle.putNum("pageSize", pageSize);
		bundle.putNum("hasHeadImg", 1);
		bundle.putNum("hasNetwork", 1);
		bundle.putNum("hasGroup", 1);
		bundle.put("gz", "compression");
		executeRequest(createRequest("http://api.mobile.example/api/friends/getSharedFriends", bundle, listener));
		return null;
	}

	/**
	 * session_key is kept even when deferred. page and pageSize are left out when 0, not -1 as in
	 * most builders, and with_lbs is always 1.
	 */
	public static INetRequest getPhotos(long aid, long photoid, long userId,
			int page, int pageSize, int withLbs, String password,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(false);
		params.put("v", "1.0");
		params.putNum("uid", userId);
		if (aid != 0L) {
			params.putNum("aid", aid);
		}
		if (photoid != 0L) {
			params.putNum("pid", photoid);
		}
		if (page != 0) {
			params.putNum("page", page);
		}
		if (pageSize != 0) {
			params.putNum("page_size", pageSize);
		}
		params.putNum("with_lbs", 1);
		params.put("gz", "compression");
		if (password != null && (!password.equals(""))) {
			params.put("password", password);
		}
		INetRequest request;
		String method;
		if (!deferred) {
			params.put("gz", "compression");
			method = "http://api.mobile.example/api/photos/get";
		} else {
			params.put("method", "photos.get");
			method = "http://api.mobile.example/api";
		}
		request = createRequest(method, params, baseAPIListener);

		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}

	/**
	 * Sends aid and uid without pid, so the comment is on the album; whisper passes through.
	 */
	public static INetRequest addPhotoWhisperComment(long aid, long uid,
			long rid, String content, int whisper,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(false);
		params.putNum("aid", aid);
		params.putNum("uid", uid);
		if (0L != 0L) {
			params.putNum("rid", 0L);
		}
		params.put("content", content);
		params.putNum("whisper", whisper);
		params.put("v", "1.0");
		params.put("format", "JSON");
		INetRequest request;
		String method;
		method = "http://api.mobile.example/api/photos/addComment";
		request = createRequest(method, params, baseAPIListener);
		executeRequest(request);
		return null;
	}
	
	/**
	 * rid is sent only when non-zero. Always queued, returns null.
	 */
	public static INetRequest addCheckinComment(long cid, long uid, long rid,
			String content, INetResponse listener, boolean deferred) {

		JsonObject params = ServiceProvider.createBaseParams(false);
		params.put("method", "place.addCheckinComment");
		params.putNum("cid", cid);
		params.putNum("uid", uid);
		if (rid != 0L) {
			params.putNum("rid", rid);
		}
		params.put("content", content);
		params.put("v", "1.0");
		params.put("format", "json");

		INetRequest request;
		String method;

		method = "http://api.mobile.example/api/place/addCheckinComment";
		request = createRequest(method, params, listener);

		executeRequest(request);
		
		return null;
	}

	/**
	 * Always uses the path URL and keeps session_key; deferred only decides whether the request is
	 * queued or returned.
	 */
	private static INetRequest getStatus(long userId, long statusId,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(false);
		params.put("v", "1.0");
		params.put("format", "JSON");
		params.putNum("user_id", userId);
		params.putNum("id", statusId);
		INetRequest request;
		String method;
		method = "http://api.mobile.example/api/status/get";
		request = createRequest(method, params, baseAPIListener);

		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}
	
	/**
	 * isAll true adds is_online=1, and a friendId of 0 omits user_id. Up to 2000 entries in one
	 * page, with phone numbers requested.
	 */
	public static INetRequest getOnlineFriends(long friendId,
			INetResponse listener, int hasNetwork, int hasGroup, boolean isAll) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("page", 1);

		bundle.putNum("page_size", 2000);
		bundle.putNum("hasNetwork", 1);
		bundle.putNum("hasGroup", 1);
		bundle.putNum("hasGender", 1);
		bundle.putNum("hasIsFriend", 1);
		bundle.putNum("hasPhoneNum", 1);

		if (isAll) {
			bundle.putNum("is_online", 1);
		}

		if (friendId != 0L) {
			bundle.putNum("user_id", friendId);
		}
		bundle.put("gz", "compression");
		executeRequest(createRequest(
				"http://api.mobile.example/api/friends/getOnlineFriends", bundle,
				listener));
		return null;
	}
	
	/**
	 * Declines userId's friend request; queued at once.
	 */
	public static INetRequest denyFriend(long userId,
			INetResponse listener, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("user_id", userId);
		executeRequest(createRequest("http://api.mobile.example/api/friends/deny",
				bundle, listener));
		return null;
	}

	/**
	 * pageSize is fixed at 10 under the camel-case key; page passes through.
	 */
	public static INetRequest recommendFriends(INetResponse listener,
			int page, int pageSize, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("page", page);
		bundle.putNum("pageSize", 10);
		bundle.put("gz", "compression");
		executeRequest(createRequest(
				"http://api.mobile.example/api/friends/recommend", bundle,
				listener));
		return null;
	}
	
	/**
	 * b acts as the deferred flag but keeps session_key, and no method key is set in either mode.
	 */
	private static INetRequest getNoFansPageAndFeed(INetResponse listener,
			long station, int begin, int pageSize, boolean b) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("uid", station);
		bundle.putNum("begin", begin);
		bundle.putNum("pageSize", pageSize);
		if (!b) {
			bundle.put("gz", "compression");
		}
		INetRequest request = createRequest(
				"http://api.mobile.example/api/getNoFansPageAndFeed", bundle,
				listener);
		if (!b) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}

	/**
	 * id is logged through reservedLog before the request is built, and platform is sent as the
	 * string 4.
	 */
	public static INetRequest getVideoSource(INetResponse listener, String id, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("format", "JSON");
		bundle.put("video_url", id);
		bundle.put("platform", "4");
		INetRequest request;
		String method;
		if (!deferred) {
			bundle.put("gz", "compression");
			method = "http://api.mobile.example/api/video/get";
		} else {
			bundle.put("method", "video.get");
			method = "http://api.mobile.example/api";
		}
		Methods.reservedLog(null, "video", id);
		request = createRequest(method, bundle, listener);

		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}

	/**
	 * Asks for a video upload URL; queued at once.
	 */
	public static INetRequest getVideoUploadUrl(INetResponse listener, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("format", "JSON");
		executeRequest(createRequest("http://api.mobile.example/api/video/getUploadUrl", bundle, listener));
		return null;
	}

	/**
	 * Saves video metadata for itemCode; title and description are sent even when null.
	 */
	public static INetRequest saveVideo(INetResponse listener, String itemCode, String title, String description, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("format", "JSON");
		bundle.put("item_code", itemCode);
		bundle.put("title", title);
		bundle.put("description", description);
		executeRequest(createRequest("http://api.mobile.example/api/video/save", bundle, listener));
		return null;
	}

	/**
	 * Requests page 1 of friend requests; deferred returns the request unsent.
	 */
	@SuppressWarnings("unused")
	private static INetRequest getFriendRequestsDefault(INetResponse listener, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("page", 1);
		INetRequest iNetRequest = createRequest("http://api.mobile.example/api/friends/getRequests", bundle, listener);
		if (!deferred) {
			executeRequest(iNetRequest);
			return null;
		}
		return iNetRequest;
	}

	/**
	 * latlon and request_time are added only for a non-null object with at least one key, the same
	 * rule fillLocation applies.
	 */
	public static INetRequest getNearbyActivityNoticeCountWithObject(JsonObject obj, long lonGps, long latGps, int d, INetResponse listener, boolean deferred) {
        JsonObject bundle = createBaseParams(false);
        bundle.put("method", "place.getNearbyActivityNoticeCount");
        bundle.put("v", "1.0");
        bundle.put("format", "json");
        bundle.putNum("d", d);
        bundle.putNum("lat_gps", latGps);
        bundle.putNum("lon_gps", lonGps);
        if (obj != null) {
            String[] keys = obj.keys();
            if (keys != null && keys.length > 0) {
                bundle.put("latlon", obj.toJsonString());
                bundle.putNum("request_time", System.currentTimeMillis());
            }
        }
        executeRequest(createRequest("http://api.mobile.example/api/place/getNearbyActivityNoticeCount", bundle, listener));
        return null;
	}

	/**
	 * data is a one-element JSON array holding type set to activeType and num set to 1.
	 */
	public static INetRequest activeClient(String uniq_id, int activeType, INetResponse listener, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("format", "json");
		bundle.put("uniq_id", uniq_id);
		JsonArray arr = new JsonArray();
		JsonObject obj = new JsonObject();
		arr.add(obj);
		obj.putNum("type", activeType);
		obj.putNum("num", 1);
		String data = arr.toJsonString();
		bundle.put("data", data);
		String url = "http://api.mobile.example/api/phoneclient/activeClient";
		INetRequest request = createRequest(url, bundle, listener);
		executeRequest(request);
		return null;
	}

	/**
	 * The name search requests shared-friend counts, friend status and network; pageSize goes
	 * under the camel-case key.
	 */
	public static INetRequest searchFriendsByName(String target, INetResponse listener, int page, int pageSize, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("name", target);
		bundle.putNum("hasSharedFriendsCount", 1);
		bundle.putNum("hasIsFriend", 1);
		bundle.putNum("hasNetwork", 1);
		bundle.putNum("page", page);
		bundle.putNum("pageSize", pageSize);
		bundle.put("gz", "compression");
		executeRequest(createRequest("http://api.mobile.example/api/friends/search", bundle, listener));
		return null;
	}
	
	/**
	 * Returns the version 1.1 news.getCount request unsent, built for the api root with
	 * session_key kept.
	 */
	public static INetRequest getNewsCountV11(String sub_types, INetResponse listener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(false);
		params.put("v", "1.1");
		params.put("format", "JSON");
		params.put("sub_types", sub_types);
		params.putNum("update_timestamp", 1);
		params.put("method", "news.getCount");
		INetRequest r = ServiceProvider.createRequest("http://api.mobile.example/api", params, listener);
		return r;
	}

	/**
	 * Rebuilt from Variables on every call. other always gets a trailing comma, e.g. x becomes x,
	 * and a null otherInfo becomes null,. Because the unregistered contact calls use this string
	 * as an encryption key, any change to these fields changes that key.
	 */
	public static String getClientInfo() {
		JsonObject info = new JsonObject();
		info.put("model", Build.MODEL);
		info.put("os", Build.VERSION.SDK + "_" + Build.VERSION.RELEASE);
		info.put("screen", Variables.screenSize);
		info.putNum("from", Variables.fromId);
		info.put("uniqid", Variables.uniqId);
		info.put("version", Variables.versionName);
		info.put("mac", Variables.mac);
		info.put("other", Variables.otherInfo + ",");
		return info.toJsonString();
	}

	/**
	 * Posts a compressed request for the friends' birthday list.
	 */
	public static void getBirthdayNews(INetResponse callback) {
		JsonObject params = createBaseParams(false);
		params.put("v", "1.0");
		params.put("format", "JSON");
		params.put("gz", "compression");
		postRequest("http://api.mobile.example/api/news/getFriendsBirthdayList", params, callback);
	}

	/**
	 * box is fixed at 1 and del_news at 1; page and page_size pass through.
	 */
	private static void getMessageList(INetResponse callback, int page, int pageSize) {
		JsonObject params = createBaseParams(false);
		params.put("v", "1.0");
		params.put("format", "JSON");
		params.putNum("box", 1);
		params.putNum("page", page);
		params.putNum("page_size", pageSize);
		params.putNum("del_news", 1);
		params.put("gz", "compression");
		postRequest("http://api.mobile.example/api/message/getList", params, callback);
	}

	/**
	 * A messageId of 0 omits id; messageType is sent as box.
	 */
	private static void getMessage(INetResponse listener, long messageId, int messageType) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("format", "JSON");
		if (messageId != 0) {
			bundle.putNum("id", messageId);
		}
		bundle.putNum("box", messageType);
		bundle.put("gz", "compression");
		postRequest("http://api.mobile.example/api/message/get", bundle, listener);
	}

	/**
	 * Resolves through getImageUrlByUrl, so an unsupported type queues a request for the empty
	 * string.
	 */
	private static void loadUrlByType(String url, int type, INetResponse listener) {
		String requestUrl = getImageUrlByUrl(url, type);
        loadUrlWithType(requestUrl, listener, 1);
	}

	/**
	 * A non-null uniq_id is sent as user_id; platform is fixed at 4 and the method is named in the
	 * parameters against the api root.
	 */
	public static void getLastStatus(String uniq_id, INetResponse callback) {
		JsonObject params = createBaseParams(false);
		params.put("method", "status.getLast");
		params.put("v", "1.0");
		params.putNum("platform", 4);
		if (uniq_id != null) {
			params.put("user_id", uniq_id);
		}
		params.put("gz", "compression");
		postRequest("http://api.mobile.example/api", params, callback);
	}

	/**
	 * Queued as request type 4 at priority 1 through the two-argument addRequest.
	 */
	public static void loadImageAsync(String url, INetResponse listener, int taskType) {
		INetRequest r = new HttpRequestWrapper();
		r.setUrl(url);
		r.setResponse(listener);
		r.setType(4);
		r.setPriority(1);
		r.setSecretKey(sessionSecret);
		HttpProviderWrapper.getInstance().addRequest(r, 1);
	}

	/**
	 * Same as createRequest followed by executeRequest, but returns nothing.
	 */
	private static void postRequest(String url, JsonObject bundle, INetResponse callback) {
		INetRequest request = new HttpRequestWrapper();
		request.setUrl(url);
		request.setParams(bundle);
		request.setResponse(callback);
		request.setSecretKey(sessionSecret);
		HttpProviderWrapper.getInstance().addRequest(request);	
	}

	/**
	 * Posts title and content to blog/add.
	 */
	public static void addBlog(String title, String content, INetResponse callback) {
		JsonObject params = createBaseParams(false);
		params.put("v", "1.0");
		params.put("title", title);
		params.put("content", content);
		postRequest("http://api.mobile.example/api/blog/add", params, callback);
	}
	
	/**
	 * Returns false only when error_code equals 20006.
	 */
	public static boolean isNotError20006(JsonObject json) {
		boolean isSuccess = (int) json.getNum("error_code") != errorCode20006;
		return isSuccess;
	}

	/**
	 * Identical to buildVoiceUploadBody except that the file part is always named test.spx instead
	 * of after vid.
	 */
	private static byte[] buildVoiceUploadBodyTest(int toId, int fromId, String vid, int seqId,	String mode, int playTime, byte[] audioData) {
		byte[] data = null;
		try {
			String[] inputs = { "api_key", "call_id", "format", "fromid",
					"mode", "playtime", "seqid", "session_key", "toid", "v",
					"vid", "sig" };
			String[] values = new String[inputs.length];
			values[0] = apiKey;
			values[1] = String.valueOf(System.currentTimeMillis());
			values[2] = "json";
			values[3] = String.valueOf(fromId);
			values[4] = mode;
			values[5] = String.valueOf(playTime);
			values[6] = String.valueOf(seqId);
			values[7] = sessionKey;
			values[8] = String.valueOf(toId);
			values[9] = "1.0";
			values[10] = vid;
			values[11] = "";

			String[] params = new String[inputs.length - 1];

			for (int i = 0; i < params.length; i++) {
				if (values[i] != null && values[i].length() > 50) {
					params[i] = inputs[i] + "=" + values[i].substring(0, 50);
				} else {
					params[i] = inputs[i] + "=" + values[i];
				}
			}
			// set sig
			values[values.length - 1] = ServiceProvider.md5Sign(params, ServiceProvider.sessionSecret);

			StringBuffer builder = new StringBuffer();
			String boundary = "FlPm4LpSXsE";
			for (int i = 0; i < inputs.length; i++) {
				builder.append("--").append(boundary).append("\r\n").append(
						"Content-Disposition: form-data; name=\"").append(
						inputs[i]).append("\"\r\n\r\n").append(values[i])
						.append("\r\n");
			}
			// header
			builder.append("--").append(boundary).append("\r\n").append(
					"Content-Disposition: form-data;name=\"data\";filename=\"")
					.append("test.spx").append("\"\r\n").append(
							"Content-Type: application/octet-stream" + "\r\n\r\n");
			byte[] header = builder.toString().getBytes("UTF-8");
			// end data
			StringBuffer fbuffer = new StringBuffer();
			fbuffer.append("\r\n").append("--").append(boundary).append("--")
					.append("\r\n");
			byte[] endData = fbuffer.toString().getBytes("UTF-8");
			// re-archive to byte[]
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(header);
			out.write(audioData);
			out.write(endData);
			data = out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
		
	/**
	 * page_size is fixed at 20. Deferred drops session_key and returns the gossip.gets request
	 * unsent.
	 */
	public static INetRequest getGossips(long uid, int page, int pageSize,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(deferred);
		params.putNum("user_id", uid);
		params.putNum("page", page);
		params.putNum("page_size", 20);
		params.put("v", "1.0");
		params.put("format", "json");
		INetRequest request;
		String method;
		if (!deferred) {
			params.put("gz", "compression");
			method = "http://api.mobile.example/api/gossip/gets";
		} else {
			params.put("method", "gossip.gets");
			method = "http://api.mobile.example/api";
		}
		request = createRequest(method, params, baseAPIListener);

		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}
	
	/**
	 * sourceType is sent as type alongside the share id.
	 */
	public static INetRequest deleteShare(long shareId, int sourceType,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(false);
		params.putNum("id", shareId);
		params.putNum("type", sourceType);
		params.put("v", "1.0");
		params.put("format", "json");
		INetRequest request;
		String method;

		method = "http://api.mobile.example/api/share/delete";
		request = createRequest(method, params, baseAPIListener);

		executeRequest(request);
		return null;
	}
    
	/**
	 * Asks whether userId is a fan of pageId; deferred drops session_key and returns the request.
	 */
	private static INetRequest isFans(long userId, long pageId,	INetResponse listener, boolean deferred) {

		JsonObject params = createBaseParams(deferred);
		params.putNum("user_id", userId);
		params.putNum("page_id", pageId);
		params.put("v", "1.0");
		params.put("format", "json");

		INetRequest request;
		String method;

		method = "http://api.mobile.example/api/page/isFans";
		request = createRequest(method, params, listener);

		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}

	/**
	 * htf is 432 and page_size 2000, so one page normally holds the full list; user_id is omitted
	 * when 0.
	 */
	public static INetRequest getPageList(long userId, INetResponse listener,
			int page, int onlyneed, boolean deferred) {
		JsonObject bundle = ServiceProvider.createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("htf", 432);
		if (userId != 0L) {
			bundle.putNum("user_id", userId);
		}
		bundle.put("gz", "compression");
		bundle.putNum("page", page);
		bundle.putNum("page_size", 2000);
		executeRequest(createRequest("http://api.mobile.example/api/page/getList",
				bundle, listener));
		return null;
	}

	/**
	 * Deletes a blog by id; queued at once.
	 */
	public static INetRequest deleteBlog(long blogId,
			INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(false);
		params.putNum("id", blogId);
		params.put("v", "1.0");
		params.put("format", "json");
		INetRequest request;
		String method;

		method = "http://api.mobile.example/api/blog/delete";
		request = createRequest(method, params, baseAPIListener);

		executeRequest(request);
		
		return null;
	}
	
	/**
	 * noWorkCount is sent as page; pageSize is fixed at 4 and is_star at 1.
	 */
	public static INetRequest recommendStarFriends(INetResponse listener,
		int noWorkCount, int index, boolean type) {
        JsonObject bundle = createBaseParams(false);
        bundle.put("v", "1.0");
        bundle.putNum("page", noWorkCount);
        bundle.putNum("pageSize", 4);
        bundle.putNum("is_star", 1);
        bundle.put("gz", "compression");
        executeRequest(createRequest("http://api.mobile.example/api/friends/recommend", bundle, listener));
        return null;
	}

	/**
	 * The three flags are sent as the string 1, not as numbers.
	 */
	private static INetRequest whoUploadMe(INetResponse listener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(false);
		params.put("v", "1.0");
		params.put("exclude_friend", "1");
		params.put("exclude_friend_request", "1");
		params.put("validate_friend_count", "1");
		INetRequest request = createRequest("http://api.mobile.example/api/contact/whoUploadMe",
				params, listener);
		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}
	
	/**
	 * action and screenType are sent as empty strings; terminal is android.
	 */
	public static INetRequest logAction(String data, INetResponse listener, boolean b) {
		JsonObject obj = createBaseParams(false);
		obj.put("v", "1.0");
		obj.put("format", "json");
		obj.put("data", data);
		obj.putNum("fromId", Variables.fromId);
		obj.put("terminal", "android");
		obj.put("version", Variables.versionName);
		obj.put("action", "");
		obj.put("screenType", "");
		executeRequest(createRequest("http://api.mobile.example/api/phoneclient/actionLog",
				obj, listener));
		return null;
	}

	private static void noop() {}

	/**
	 * type all asks for every emoticon group.
	 */
	public static void getEmotionList(INetResponse callback) {
		JsonObject params = createBaseParams(false);
		params.put("v", "1.0");
		params.put("type", "all");
		postRequest("http://api.mobile.example/api/status/getEmoticons", params, callback);
	}

	/**
	 * Image fetch as type 1 at priority 1 through the two-argument addRequest.
	 */
	private static void loadImageUrl(String url, INetResponse listener, int taskType) {
		INetRequest r = new HttpRequestWrapper();
		r.setUrl(url);
		r.setResponse(listener);
		r.setType(1);
		r.setPriority(1);
		r.setSecretKey(sessionSecret);
		HttpProviderWrapper.getInstance().addRequest(r, 1);
	}

	/**
	 * uids and phone_numbers are pre-joined strings sent as given.
	 */
	public static void batchRequest(String uids, String phoneNumbers, INetResponse listener) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("uids", uids);
		bundle.put("phone_numbers", phoneNumbers);
		bundle.put("v", "1.0");
		Methods.reservedLog(null, "api", "friends.batchRequest");
		executeRequest(createRequest("http://api.mobile.example/api/friends/batchRequest",
				bundle, listener));
	}

	/**
	 * Returns false only when error_code equals 10.
	 */
	public static boolean isNotError10(JsonObject json) {
		boolean isSuccess = (int) json.getNum("error_code") != errorCode10;
		return isSuccess;
	}

	/**
	 * Deferred drops session_key and gz and returns the request; otherwise it is compressed and
	 * queued.
	 */
	private static INetRequest getFansList(long pageId, int page, int pageSize,
			INetResponse listener, boolean deferred) {
		JsonObject params = createBaseParams(deferred);
		params.putNum("page_id", pageId);
		params.put("v", "1.0");
		params.put("format", "json");
		if (!deferred) {
			params.put("gz", "compression");
		}
		INetRequest request = createRequest(
				"http://api.mobile.example/api/page/getFansList", params, listener);
		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}
	
	/**
	 * Removes status stid; compressed and queued at once.
	 */
	public static INetRequest deleteStatus(long stid,
			INetResponse listener,boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(false);
		params.putNum("status_id", stid);
		params.put("v", "1.0");
		params.put("format", "json");
		params.put("gz", "compression");
		executeRequest(createRequest("http://api.mobile.example/api/status/remove",
				params, listener));
		return null;
	}

	/**
	 * need_url comes from Variables.needUrl; deferred returns the request unsent.
	 */
	private static INetRequest getGuide(INetResponse callback, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.putNum("need_url", Variables.needUrl);
		String url = "http://api.mobile.example/api/guide/get";
		INetRequest iNetRequest = createRequest(url, bundle, callback);
		if (!deferred) {
			executeRequest(iNetRequest);
			return null;
		}
		return iNetRequest;
	}

	/**
	 * Asks the server to send a verify code to phoneNumber.
	 */
	public static INetRequest getVerifyCode(String phoneNumber,
			INetResponse listener, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		bundle.put("phone_num", phoneNumber);
		executeRequest(createRequest("http://api.mobile.example/api/register/getVerifyCode",
				bundle, listener));
		return null;
	}
    
	/**
	 * Posts a request for blog categories.
	 */
	private static void getBlogCategory(INetResponse callback) {
		JsonObject params = createBaseParams(false);
		params.put("v", "1.0");
		params.put("format", "JSON");
		postRequest("http://api.mobile.example/api/blog/getCategory", params, callback);
	}
	
	/**
	 * Uses the caller's key and secret, with no session_key, so it can run before any login.
	 */
	public static void getAppInfo(String apiKey, String secret,
			INetResponse listener) {
		JsonObject bundle = new JsonObject();
		bundle.put("api_key", apiKey);
		bundle.putNum("call_id", System.currentTimeMillis());
		bundle.put("v", "1.0");
		bundle.put("client_info", getClientInfo());
		bundle.put("format", "JSON");
		INetRequest request = new HttpRequestWrapper();
		request.setUrl("http://api.mobile.example/api/app/getInfo");
		request.setParams(bundle);
		request.setResponse(listener);
		request.setSecretKey(secret);
		HttpProviderWrapper.getInstance().addRequest(request);
	}
	
	/**
	 * Returns false only when error_code equals 200.
	 */
	public static boolean isNotError200(JsonObject json) {
		boolean isSuccess = (int) json.getNum("error_code") != errorCode200;
		return isSuccess;
	}

	/**
	 * Deletes photo pid; queued at once.
	 */
	public static INetRequest deletePhoto(long pid,
			INetResponse listener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(false);
		params.putNum("pid", pid);
		params.put("v", "1.0");
		params.put("format", "json");
		executeRequest(createRequest("http://api.mobile.example/api/photos/delete",
				params, listener));
		return null;
	}
	
	/**
	 * Plain activity/get call; deferred returns it unsent.
	 */
	private static INetRequest getActivity(INetResponse callback, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		String url = "http://api.mobile.example/api/activity/get";
		INetRequest iNetRequest = createRequest(url, bundle, callback);
		if (!deferred) {
			executeRequest(iNetRequest);
			return null;
		}
		return iNetRequest;
	}
	
	/**
	 * Returns false only when error_code equals -99.
	 */
	public static boolean isNotErrorMinus99(JsonObject json) {
		boolean isSuccess = (int) json.getNum("error_code") != errorCodeRelogin;
		return isSuccess;
	}
    
	/**
	 * The fields list names the page sections to return. Deferred drops session_key and returns
	 * page.getInfo against the api root.
	 */
	public static INetRequest getPageInfo(long id, INetResponse listener,
			boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(deferred);
		params.putNum("page_id", id);
		params.put("fields", "status,desc,base_info,albums_count,blogs_count,fans_count,detail_info,contact_info");
		params.put("v", "1.0");
		params.put("format", "json");
		INetRequest request;
		String method;
		if (!deferred) {
			params.put("gz", "compression");
			method = "http://api.mobile.example/api/page/getInfo";
		} else {
			params.put("method", "page.getInfo");
			method = "http://api.mobile.example/api";
		}
		request = createRequest(method, params, listener);
		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}

	private static INetRequest getPlaceEvaluations(INetResponse listener,
			boolean deferred) {

		// Sends the method name together with the path URL in both modes; deferred drops
		// session_key and gz and returns the request.
		JsonObject params = createBaseParams(deferred);
		params.put("method", "place.getEvaluationComments");
		params.put("v", "1.0");
		params.put("format", "json");

		params.put("ownerId", "ownerId");
		params.put("id", "id");
		if (!deferred) {
			params.put("gz", "compression");
		}
		INetRequest request;
		String method;
		method = "http://api.mobile.example/api/place/getEvaluationComments";

		request = createRequest(method, params, listener);

		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}

	/**
	 * Unlike the isNotError checks, this one is true only for an error_code of exactly 0.
	 */
	public static boolean isSuccessZero(JsonObject json) {
		boolean isSuccess = (int) json
				.getNum("error_code") == 0;
		return isSuccess;
	}

	/**
	 * Passes -1 for both page and pageSize so neither key is sent.
	 */
	private static INetRequest getAllBlogs(long uid, INetResponse baseAPIListener, boolean deferred) {
		return getBlogs(uid, -1, -1, baseAPIListener, deferred);
	}
	
	/**
	 * 获取好友发起的请求
	 */
    private static INetRequest getExcludedRequests(INetResponse listener,
            boolean deferred) {
	    // excludeList=1 is the only filter; deferred drops session_key and returns the request
	    // unsent.
	    JsonObject bundle = createBaseParams(deferred);
        bundle.put("v", "1.0");
        bundle.put("format", "json");
        bundle.putNum("excludeList", 1);
        
        String url = "http://api.mobile.example/api/friends/getRequests";
        INetRequest iNetRequest = createRequest(url, bundle, listener);
        
        if (!deferred) {
            executeRequest(iNetRequest);
            return null;
        }
        return iNetRequest;
    }

	/**
	 * Reads error_msg as given, without checking error_code first.
	 */
	public static String getErrorMsg(JsonObject json) {
		return json.getString("error_msg");
	}
    
	/**
	 * Passes -1 for both paging values so the server defaults apply.
	 */
	private static INetRequest getAllStatuses(long uid, INetResponse baseAPIListener, boolean deferred) {
		return getStatuses(uid, -1, -1, baseAPIListener, deferred);
	}

	/**
	 * type is fixed at 768; session_key is kept in both modes and only the direct form is
	 * compressed.
	 */
	@SuppressWarnings("unused")
    @Deprecated
	private static INetRequest getUserInfo(INetResponse callback, boolean deferred) {
        JsonObject bundle = createBaseParams(false);
        bundle.put("v", "1.0");
        bundle.putNum("type", 768);
        if (!deferred) {
            bundle.put("gz", "compression");
        }
        INetRequest iNetRequest = createRequest(
                "http://api.mobile.example/api/user/getInfo", bundle, callback);
        if (!deferred) {
            executeRequest(iNetRequest);
            return null;
        }
        return iNetRequest;
    }

    /**
     * Same truncate-to-50 signing as signParams, but always with appSecret, which is what login
     * needs before any session secret exists.
     */
    private static String signRequestParams(JsonObject bundle) {
        String[] keys = bundle.keys();
        StringBuilder sb = new StringBuilder();
        Vector<String> v = new Vector<String>();
        for (String key : keys) {
            String value = bundle.get(key).toString();
            sb.append(key).append('=').append(URLEncoder.encode(value)).append(
                    '&');
            if (value.length() > 50) {
                value = value.substring(0, 50);
            }
            v.add(key + "=" + value);
        }
        String[] strs = new String[v.size()];
        v.copyInto(strs);
        String result = ServiceProvider.md5Sign(strs, ServiceProvider.appSecret);
        return result;

    }

	/**
	 * Posts aid to the photos/delete path; deferred drops session_key and returns the request
	 * unsent.
	 */
	private static INetRequest deleteAlbum(long aid, INetResponse baseAPIListener, boolean deferred) {
		JsonObject params = ServiceProvider.createBaseParams(deferred);
		params.putNum("aid", aid);
		params.put("v", "1.0");
		params.put("format", "json");
		INetRequest request;
		String method;
		method = "http://api.mobile.example/api/photos/delete";
		request = createRequest(method, params, baseAPIListener);
		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}

	/**
	 * Passes -1 for page and page size so getVisitors leaves both out.
	 */
	private static INetRequest getAllVisitors(long uid,
			INetResponse baseAPIListener, boolean deferred) {
		return getVisitors(uid, -1L, -1L, baseAPIListener, deferred);
	}
    
	/**
	 * Always page 1 with up to 2000 entries, user_id omitted when 0; deferred returns the request
	 * unsent.
	 */
	private static INetRequest getPageListAll(long userId,
			INetResponse listener, boolean deferred) {
		JsonObject bundle = createBaseParams(false);
		bundle.put("v", "1.0");
		if (userId != 0L) {
			bundle.putNum("user_id", userId);
		}
		bundle.putNum("page", 1);
		bundle.putNum("page_size", 2000);
		if (!deferred) {
			bundle.put("gz", "compression");
		}
		INetRequest request = createRequest(
				"http://api.mobile.example/api/page/getList", bundle, listener);
		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}
    
	/**
	 * 退出粉丝
	 */
	private static INetRequest quitFans(long id, INetResponse listener, boolean deferred) {

		// Leaves page id as a fan; deferred drops session_key and returns the request unsent.
		JsonObject params = createBaseParams(deferred);
		params.putNum("page_id", id);
		params.put("v", "1.0");
		params.put("format", "json");
		INetRequest request;
		String method;
		method = "http://api.mobile.example/api/page/quitFans";
		request = createRequest(method, params, listener);
		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}
		return null;
	}

	/**
	 * 粉丝页的粉丝
	 */
	private static INetRequest getFansListPage(long id, INetResponse listener,
			boolean deferred) {
		// Lists fans of page id; only the direct form is compressed, and deferred returns the
		// request without session_key.
		JsonObject params = createBaseParams(deferred);
		params.putNum("page_id", id);
		params.put("v", "1.0");
		params.put("format", "json");
		if (!deferred) {
			params.put("gz", "compression");
		}

		INetRequest request;
		String method;

		method = "http://api.mobile.example/api/page/getFansList";
		request = createRequest(method, params, listener);

		if (!deferred) {
			executeRequest(request);
		} else {
			return request;
		}

		return null;
	}

}
