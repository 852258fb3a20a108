/*
 * Turns requests from other apps, delivered as Intents, into calls on ServiceProvider and answers
 * each with a broadcast Intent. dispatchAction receives each request, replaces the shared account
 * manager and passes the request on to ActionDealer$1. The handler methods read extras and parse
 * ids, then either broadcast a failure at once or hand ServiceProvider a callback that carries the
 * prepared reply Intent. A reply carries the request's "id" extra and a RETURN_* action, and a
 * failure sets "result" to false with an "error_msg". Static state is shared across requests: the
 * friend-list fetches seed friendIds, which fetchLastStatuses reads, and the cancel methods use
 * notificationManager and the id vectors in NewsConstant. Other helpers write news-feed rows to a
 * content provider, shrink and re-encode photos before upload, and clear session globals on
 * logout.
 */
package com.meltavex.mobile.android.thirdparty;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.news.NewsConstant;
import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Timer;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

public class ActionDealer {
	static long lastId = 0;

	/**
	 * Cancels the four notification ids ending at Variables.notifyId. With notifyId 10 it cancels
	 * 10, 9, 8 and 7. notificationManager must be assigned before this runs.
	 */
	private static void cancelRecentNotifications(){
		for (int i = 0; i < 4; i++) {
			notificationManager.cancel(Variables.notifyId - i);
		}
	}
	
	/**
	 * Cancels each id queued in NewsConstant.pendingNews, then empties the vector so the same ids
	 * are not cancelled twice. Each element must be an Integer, or the cast throws
	 * ClassCastException.
	 */
	private static void cancelNewsNotifications(){
		for (int i = 0; i < NewsConstant.pendingNews.size(); i++) {
			notificationManager.cancel((Integer) (NewsConstant.pendingNews.get(i)));
                   }
		NewsConstant.pendingNews.removeAllElements();
	}
	
	/**
	 * Does the same for NewsConstant.cachedNews: it cancels every queued id and then empties the
	 * vector.
	 */
	private static void cancelPendingNotifications(){
		for (int i = 0; i < NewsConstant.cachedNews.size(); i++) {
            notificationManager.cancel((Integer) (NewsConstant.cachedNews.get(i)));
        }
       NewsConstant.cachedNews.removeAllElements();
	}
	
	/**
	 * Runs all three clean-ups in one pass, in this order: pending news ids, the last four ids up
	 * to Variables.notifyId, then cached news ids. Both vectors end empty, so a second call
	 * cancels only the four fixed ids.
	 */
	static void cancelFeedNotifications(){
		for (int i = 0; i < NewsConstant.pendingNews.size(); i++) {
            notificationManager.cancel((Integer) (NewsConstant.pendingNews.get(i)));
        }
		NewsConstant.pendingNews.removeAllElements();

		for (int i = 0; i < 4; i++) {
            notificationManager.cancel(Variables.notifyId - i);
        }
		for (int i = 0; i < NewsConstant.cachedNews.size(); i++) {
            notificationManager.cancel((Integer) (NewsConstant.cachedNews.get(i)));
        }
       NewsConstant.cachedNews.removeAllElements();
	}
	
	
    /**
     * Replaced with a new instance on every dispatchAction call, so it always belongs to the
     * context of the latest request.
     */
    static RenrenAccountManager accountManager;

    private static byte[] imageData;
    /**
     * Widest photo width kept for upload. shrinkBitmap scales anything wider down to this width.
     */
    private static final int MAX_IMAGE_WIDTH=600;
    private static String myName;
    private static Long cachedId;
    /**
     * Must be assigned before any cancel method runs, or those calls throw NullPointerException.
     */
    static NotificationManager notificationManager;
    
    private static int retryCount = 0;
    static String pendingUrl;
    static String pendingDesc;
    private static int pendingCount = 0;
    static Timer timer;
    static HttpClient httpClient = null;
    static HttpPost httpPost = null;
    
    /**
     * Scales a bitmap wider than MAX_IMAGE_WIDTH down to that width and keeps the aspect ratio
     * with integer division. For example, 1200x900 becomes 600x450, and 1000x333 becomes 600x199.
     * The original is recycled, so callers must use only the returned bitmap. Images at or below
     * the limit come back as the same object.
     */
    private static Bitmap shrinkBitmap(Bitmap img){
    	if(img.getWidth() > MAX_IMAGE_WIDTH){
    		Bitmap t = Bitmap.createScaledBitmap(img, MAX_IMAGE_WIDTH, (img.getHeight() * MAX_IMAGE_WIDTH)/img.getWidth(), true);
    		Methods.recycleBitmap(img);
    		img = t;
    	}
    	return img;
    }
    
    /**
     * Flattens one feed event from a JSON response into a ContentValues row, inserts that row into
     * the news-feed table through the content resolver and returns the same values. When a nested
     * object is absent, its columns keep null or 0.
     */
    static ContentValues buildNewsFeedValues(Context context, JsonObject event){
    	
    	String origin_title = event.getString("origin_title");
    	long comment_count = event.getNum("comment_count");
		String head_url = event.getString("head_url");
		long id = event.getNum("id");
		String name = event.getString("user_name");
		String title = event.getString("title");
		long time = event.getNum("time");
		long source_id = event.getNum("source_id");
		String prefix = event.getString("prefix");
		long user_id = event.getNum("user_id");
		long type = event.getNum("type");
		long origin_type = event.getNum("origin_type");
		String description = event.getString("description");

		String attachement_src = null;
		String attachement_type = null;
		long attachement_media_id = 0;
		long attachement_owner_id = 0;
		String pic_url = "";
		// With no attachment list, pic_url stays the empty string and the four attachment columns
		// stay null or 0.
		JsonArray jarray = event.getJsonArray("attachement_list");
		if (jarray != null && jarray.size() > 0) {
			int boundry = jarray.size(); 
			JsonObject[] jobject = new JsonObject[boundry];
			jarray.copyInto(jobject);
			
			// Joins every attachment url with commas and leaves no trailing comma. Urls a, b and c
			// give "a,b,c"; a single attachment gives just its url.
			for (int i = 0; i != boundry; i++) {
				if (i == boundry-1 || boundry == 1)
					pic_url += jobject[i].getString("url");
				else
					pic_url += jobject[i].getString("url") + ",";
			}
			// only the first attachment's details are kept
			for (int i = 0; i <= 0; i++) {
				attachement_type = jobject[i].getString("type");
				attachement_media_id = jobject[i].getNum("media_id");
				attachement_owner_id = jobject[i].getNum("owner_id");
				attachement_src = jobject[i].getString("src");
			}
		}
		
		String share_url = null;
		long share_owner_id = 0;
		String share_owner_name = null;
		long share_source_id = 0;
		JsonObject share = event.getJsonObject("share");
		// An empty share object counts as absent, so the share columns keep null and 0. The place
		// and status_forward blocks below follow the same rule.
		if (share != null && share.size() > 0){
			share_source_id = share.getNum("source_id");
			share_owner_id = share.getNum("owner_id");
			share_owner_name = share.getString("owner_name");
			share_url = share.getString("url");
		}
		
		long place_id = 0;
		String place_pid = null;
		String place_pname = null;
		String place_address = null;
		JsonObject place = event.getJsonObject("place");
		if (place != null && place.size() > 0){
			place_pname = place.getString("pname");
			place_id = place.getNum("id");
			place_pid = place.getString("pid");
			place_address = place.getString("address");
		}
        
		//状态转发时，后添加上被转发的内容
		JsonObject statusForward = event.getJsonObject("status_forward");
		if (statusForward != null && statusForward.size() > 0){
			// Appends the forwarded status to the title after a colon, so title "T" with status
			// "S" becomes "T:S". This runs before content is built, so content carries the
			// appended text too.
			String status = statusForward.getString("status");
			title += ":"+status;
		}
		
		// Builds content in a fixed order: the resource text when type is 2008, then prefix if
		// present, then the place name when type is 1101, then title. For type 1101 with prefix "A
		// ", place "P" and title "T", the result is "A PT".
		String content = new String();
		if(type == 2008){
			content += Variables.applicationContext.getResources().getString(R.string.notification_activity_end);
		}
		if(prefix != null){
			content += prefix;
		}
		if(type == 1101 && place_pname != null){
			//签到时候用到
			content += place_pname;
		}
		content += title;
		
		ContentValues values = new ContentValues();        

		// Latitude and longitude are always stored as 0. The event's place only fills the place_*
		// columns.
		values.put("latitude", 0L);
		values.put("longitude", 0L);
		values.put("place_address", place_address);
		values.put("share_url", share_url);
		values.put("attachement_src", attachement_src);
		values.put("preview_content", description);
		values.put("attachement_media_id", attachement_media_id);
		values.put("attachement_owner_id", attachement_owner_id);
		values.put("attachement_type", attachement_type);
		values.put("pic_url", pic_url);
		values.put("comment_count", comment_count);
		values.put("id", id);
		values.put("head_url", head_url);
		values.put("origin_title", origin_title);
		values.put("origin_type", origin_type);
		values.put("place_id", place_id);
		values.put("place_pid", place_pid);
		values.put("place_pname", place_pname);
		values.put("prefix", prefix);
		values.put("share_owner_id", share_owner_id);
		values.put("share_owner_name", share_owner_name);
		values.put("share_source_id", share_source_id);
		values.put("source_id", source_id);
		values.put("time", time);
		values.put("content", content);
		values.put("type", type);
		values.put("user_id", user_id);
		values.put("name", name);

		// The Uri returned by insert is ignored. Callers receive the same values they would pass
		// on, and any exception from the provider propagates out of this method.
		context.getContentResolver().insert(
				RenrenProviderConstants$NewsFeed.CONTENT_URI, values);    	
    	return values;
    }
    
    /**
     * Treats a response as successful only when error_code is 0 and error_msg is absent. A
     * non-null message fails the check even when the code is 0.
     */
    static boolean isSuccess(JsonObject response){
    	int error_code = (int)response.getNum("error_code");
    	String error_msg = response.getString("error_msg");
    	if(error_code == 0 && error_msg == null){
    		return true;
    	}else{
    		return false;
    	}
    }
    
    /**
     * When status is missing, sends the failure reply at once. Otherwise it hands the reply Intent
     * to ResultOnlyCallback, which sends it when the server answers. The reply id defaults to 0 if
     * the request had none.
     */
    public static void updateStatus(final Context context, Intent params){
    	String status = params.getStringExtra("status");
    	
    	final Intent returnIntent = new Intent();
    	returnIntent.putExtra("id", params.getLongExtra("id", 0));
    	returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_STATUS_UPDATE");
    	if(status == null){
    		returnIntent.putExtra("result", false);
    		returnIntent.putExtra("error_msg", "'status' missing");
    		context.sendBroadcast(returnIntent);
    		return;
    	}
    	
    	ServiceProvider.setStatus(status,  
    			new ResultOnlyCallback(returnIntent, context),
    			null,
    			false,
    			null,
    			422);
    }
    
    /**
     * Builds no reply Intent here. Results go back through BirthdayListCallback, keyed by
     * requestId.
     */
    public static void fetchBirthdayNews(final Context context, final long requestId){
    	ServiceProvider.getBirthdayNews(
    			new BirthdayListCallback(requestId, context)); 	
    }
    
    public static void refreshNotifications(final Context context, long requestId){
    	// Builds the reply's action and id before the request is made, so
    	// NotificationCountCallback only has to add the result extras.
    	Intent returnIntent = new Intent();
    	returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_NOTIFICATION_REFRESH");
    	returnIntent.putExtra("id", requestId);
    	ServiceProvider.getNewsCount(7, true, new NotificationCountCallback(returnIntent, context), false);
    }
    
    /**
     * XORs every char with 0x63, so applying it twice returns the input, and null passes through
     * as null. For example, 'a' (0x61) becomes the char 0x02.
     */
    static String xorString(String s){
        if(s == null){
            return null;
        }
        char[] c = s.toCharArray();
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < c.length; i++){
            sb.append((char)(c[i]^0x63));
        }
        return sb.toString();
    }
    
    /**
     * Requests one page of the feed, limited to the listed type ids. fetchFeedAfter repeats the
     * same list, so the two lists must change together.
     */
    public static void fetchFeedPage(final Context context, final long requestId, int currentPage, int pageSize){
    	// feed type ids to request
    	final String catId  = "102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015";
    	ServiceProvider.getFeedListDefault(catId , currentPage, pageSize, 0, false, new FeedRefreshCallback(requestId, context));
    }
    
    public static void fetchFeedAfter(final Context context, final long requestId, long lastFeedId){
    	final String catId  = "102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015";
    	// Always asks for page 1 with page size 2, starting after lastFeedId.
    	ServiceProvider.getFeedListDefault(catId , 1, 2, lastFeedId, false, new FeedRefreshCallback(requestId, context));
    }
    
    /**
     * Marks the reply as failed and broadcasts it. Callers pass returnData's own action as verb,
     * so the action does not change in practice.
     */
    static void broadcastFailure(Context context, Intent returnData, String error, final String verb){
    	returnData.putExtra("result", false);
		returnData.putExtra("error_msg", error);
    	returnData.setAction(verb);
    	
    	new StringBuilder("return ERROR action:").append(verb).toString();
    	
    	context.sendBroadcast(returnData);
    }
    
    /**
     * Fills and sends the same failure extras as broadcastFailure.
     */
    private static void broadcastError(Context context, Intent returnData, String error, int code, final String verb){
    	returnData.putExtra("result", false);
		returnData.putExtra("error_msg", error);
    	returnData.setAction(verb);
    	
    	new StringBuilder("return ERROR action:").append(verb).toString();
    	
    	context.sendBroadcast(returnData);
    }
    
    /**
     * Both uid and aid must be present and parse as longs; otherwise a failure is broadcast and no
     * request is made. page defaults to 1 and count to 500. The album password is passed through
     * as given and may be null.
     */
    protected static void getPhotos(final Context context, Intent params){
    	String uid = params.getStringExtra("uid");
    	String aid = params.getStringExtra("aid");
    	int page = params.getIntExtra("page", 1);
    	int count = params.getIntExtra("count", 500);
    	String ownerPassword = params.getStringExtra("password");

        final Intent returnIntent = new Intent();
        returnIntent.putExtra("id", params.getLongExtra("id", 0));
        returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_GET_PHOTOS");

        if( (uid == null) || (aid == null) ){
        	broadcastFailure(context, returnIntent, "'uid' or 'aid' missing", returnIntent.getAction());
        	return;
        }
        
    	long albumId;
    	long userId;
    	try{
    		 userId = Long.valueOf(uid);
    		 albumId = Long.valueOf(aid);
    	}catch(Exception e){
    		broadcastFailure(context, returnIntent, "wrong 'uid' or 'aid' format", returnIntent.getAction());
    		return;
    	}
    	
    	int orderType = 0;
    	    	
    	ServiceProvider.getPhotos(albumId, 0L, userId, page, count, orderType, ownerPassword, new ActionDealer$16(returnIntent, context), false); 
    	
    }
    
    /**
     * Applies the same presence and format checks as getPhotos, but with pid. page defaults to 1,
     * count to 50 and sort to 0.
     */
    protected static void getPhotoComments(final Context context, Intent params){
    	String uid = params.getStringExtra("uid");
    	String pid = params.getStringExtra("pid");
    	String password = params.getStringExtra("password");
    	
    	int page = params.getIntExtra("page", 1);
    	int count = params.getIntExtra("count", 50);
    	int order = params.getIntExtra("sort", 0);
        
        final Intent returnIntent = new Intent();
        returnIntent.putExtra("id", params.getLongExtra("id", 0));
        returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_GET_PHOTO_COMMENTS");

        if( (uid == null) || (pid == null) ){
        	broadcastFailure(context, returnIntent, "'uid' or 'pid' missing", returnIntent.getAction());
        	return;
        }
        
    	long userId;
    	long photoId;
    	try{
    		userId = Long.valueOf(uid);
    		photoId = Long.valueOf(pid);
    	}catch(Exception e){
    		broadcastFailure(context, returnIntent, "wrong 'uid' or 'pid' format", returnIntent.getAction());
    		return;
    	}
    	
    	
    	ServiceProvider.getPhotoComments(userId, 0, photoId, page, count, order, password, new ActionDealer$15(returnIntent, context), false);
    
    }
    
    /**
     * Needs uid, pid and content. isWhisper defaults to 0 and is passed through unchanged. The
     * reply goes through ActionDealer$14.
     */
    protected static void addPhotoComment(final Context context, Intent params){
    	String uid = params.getStringExtra("uid");
    	String pid = params.getStringExtra("pid");
    	String comment = params.getStringExtra("content");
    	int isWhisper = params.getIntExtra("isWhisper", 0);
    	
    	final Intent returnIntent = new Intent();
        returnIntent.putExtra("id", params.getLongExtra("id", 0));
        returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_ADD_PHOTO_COMMENT");
        
    	if((uid == null) || (pid == null) || (comment == null) ){
    		broadcastFailure(context, returnIntent, "'uid', 'pid' or 'content' missing", returnIntent.getAction());
        	return;
    	}
    	
    	long userId;
    	long photoId;
    	try{
    		userId = Long.valueOf(uid);
    		photoId = Long.valueOf(pid);
    	}catch(Exception e){
    		broadcastFailure(context, returnIntent, "wrong 'uid' or 'pid' format", returnIntent.getAction());
    		return;
    	}
    	
    	ServiceProvider.addPhotoComment(0, photoId, userId, 0, comment, isWhisper, new ActionDealer$14(returnIntent, context), false);
    }


    /**
     * Only pid is required. It must parse as a long before deletePhoto is called.
     */
    protected static void deletePhoto(final Context context, Intent params){
    	String pid = params.getStringExtra("pid");
    	
    	final Intent returnIntent = new Intent();
        returnIntent.putExtra("id", params.getLongExtra("id", 0));
        returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_DELETE_PHOTO");
        
        if(pid == null){
        	broadcastFailure(context, returnIntent, "'pid' missing", returnIntent.getAction());
    		return;
        }
        
        long photoId;
        try{
        	photoId = Long.valueOf(pid);
        }catch(Exception e){
        	broadcastFailure(context, returnIntent, "wrong 'pid' format", returnIntent.getAction());
    		return;
        }
        
        ServiceProvider.deletePhoto(photoId, new ActionDealer$13(returnIntent, context), false);
    }

    /**
     * An isOnlyOnline value of 1 requests only online friends. Any other value, including the
     * default 0 when the extra is missing, requests the full list. Both calls ask for page 1 with
     * up to 2000 entries and share one ActionDealer$12 instance, but they pass a different last
     * flag: true for online, false for all.
     */
    protected static void getContactList(final Context context, Intent params){
    	int isOnlyOnline = params.getIntExtra("isOnlyOnline", 0);
    	
    	final Intent returnIntent = new Intent();
        returnIntent.putExtra("id", params.getLongExtra("id", 0));
        returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_GET_CONTACTLIST");
        
        ActionDealer$12 callback = new ActionDealer$12(returnIntent, context);
        if(isOnlyOnline == 1){
        	ServiceProvider.getOnlineFriends(Variables.userId, callback, 1, 2000, true);
        }else{
        	ServiceProvider.getFriends(Variables.userId, callback, 1, 2000, false);
        }    	
    }
    
    /**
     * Resets friendIds to the user's own id plus a comma before requesting friends. A later
     * fetchLastStatuses called without a list therefore starts from the current user, and each
     * call discards the previous value.
     */
    public static void fetchFriendList(final Context context, final long requestId){
    	// include the current user in the list
    	friendIds = Variables.userId+",";
    	ServiceProvider.getFriends(Variables.userId, new FriendRefreshCallback(requestId, context), 1, 2000, false);
    }
    
    /**
     * Seeds friendIds the same way as fetchFriendList, but sends the results to FriendIdsCallback.
     * Note that this constructor takes context before requestId.
     */
    private static void fetchOwnFriendList(final Context context, final long requestId){
    	friendIds = Variables.userId + ",";
    	
    	ServiceProvider.getFriends(Variables.userId, new FriendIdsCallback(context, requestId), 1, 2000, false);

    }
    
    /**
     * A null uidList falls back to friendIds. If that is also null, the method throws
     * NullPointerException instead of sending a request, so one of the friend-list fetches must
     * run first.
     */
    static void fetchLastStatuses(final Context context, final long requestId, String uidList){
    	if(uidList == null){
    		uidList = friendIds;
    	}
    	if(uidList == null){
    		throw new NullPointerException("Request list is empty. Please add data of users or call FetchFriendList first.");
    	}
    	ServiceProvider.getLastStatus(uidList,  new BatchLastStatusCallback(requestId, context));    	
    }
    
    static String friendIds;
    /**
     * Recreates the account manager on every call, before the request is handed on. The id
     * defaults to 0. With a null action nothing is started and no reply is broadcast.
     */
    public static void dispatchAction(Context context, Intent intent){

        String action = intent.getAction();
        
        accountManager=new RenrenAccountManager(context, null);
        
        long id = intent.getLongExtra("id", 0);
        
        if(action != null){
        	new ActionDealer$1(id, context, action, intent).start();
        }
    }
    
    /**
     * Reads the photo at the "photoUri" extra, decodes it, shrinks it to at most MAX_IMAGE_WIDTH,
     * re-encodes it as JPEG at quality 80 and uploads it with caption. Every failure path shows a
     * toast and broadcasts a failure reply with its own error_msg.
     */
    public static void uploadPhoto(Context context, Intent params, String caption){
    	String description = params.getStringExtra("description");
    	long id = params.getLongExtra("id", 0);
        final Intent returnIntent = new Intent();
        returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_PHOTO_UPLOAD");
        returnIntent.putExtra("id", id);

        // This local variable shadows the static imageData field, so the field is not touched
        // here.
        byte[] imageData = null;
        try {
            Uri photoUri = Uri.parse(params.getStringExtra("photoUri"));
            Bitmap bitmap = null;
            // An empty path skips decoding and leaves bitmap null, which ends in the "photo cannot
            // be decoded" reply.
            if ((photoUri != null) && (photoUri.getPath().length() != 0)) {
            	    InputStream data = context.getContentResolver().openInputStream(photoUri);
            	    byte[] imgBytes;
            	    try {
            	        imgBytes= Methods.readAllBytes(data);
            	    } finally {
                        Methods.closeQuietly(data);
            	    }
                
                    final int imgLen=imgBytes.length;
                    BitmapFactory.Options options=new BitmapFactory.Options();
                    // Picks the decode step from the file size in bytes: over 1200 KB gives 8,
                    // over 600 KB gives 4, over 300 KB gives 2, and anything else gives 1. For
                    // example, a 700 KB file that is 4000 pixels wide decodes at 1000 wide, and
                    // shrinkBitmap then takes it to 600.
                    if(imgLen>1200*1024){
                        options.inSampleSize=8;
                    }else if(imgLen>600*1024){
                        options.inSampleSize=4;
                    }else if(imgLen>300*1024){
                        options.inSampleSize=2;
                    }else{
                        options.inSampleSize=1;
                    }
                    // Gives the decoder a 100 KB scratch buffer.
                    options.inTempStorage=new byte[100*1024];
                    bitmap=BitmapFactory.decodeByteArray(imgBytes, 0, imgLen,options);

            }
            if (bitmap == null) {
            	Methods.showToast(
    					Variables.applicationContext.getResources().getString(R.string.share_warning_wrong_photo), false);
                returnIntent.putExtra("result", false);
                returnIntent.putExtra("error_msg", "photo cannot be decoded");
                context.sendBroadcast(returnIntent);
                return;
            }
            //调整图片大小
            bitmap = shrinkBitmap(bitmap);
                
        	ByteArrayOutputStream b = new ByteArrayOutputStream();
        	bitmap.compress(Bitmap.CompressFormat.JPEG, 80, b);
                	    
            imageData = b.toByteArray();
                
            Methods.closeQuietly(b);
        }catch (OutOfMemoryError err) {
        	System.gc();
        	Methods.showToast(
					Variables.applicationContext.getResources().getString(R.string.share_warning_out_of_memory), false);
            returnIntent.putExtra("result", false);
            returnIntent.putExtra("error_msg", "out of memory");
            context.sendBroadcast(returnIntent);
        	return;
        }catch (FileNotFoundException err) {
        	err.printStackTrace();
        	Methods.showToast(
					Variables.applicationContext.getResources().getString(R.string.share_warning_photo_not_found), false);
            returnIntent.putExtra("result", false);
            returnIntent.putExtra("error_msg", "file is not found");
            context.sendBroadcast(returnIntent);
        	return;
        }catch (Exception err) {
        	Methods.showToast(
					Variables.applicationContext.getResources().getString(R.string.share_warning_photo_get_fail), false);
            returnIntent.putExtra("result", false);
            returnIntent.putExtra("error_msg", "Uri is wrong");
            context.sendBroadcast(returnIntent);
            return;
        }
        // The upload name is the description, or a timestamp followed by ".jpg" when the
        // description is null or empty.
        if (imageData != null){
        	new StringBuilder("===uploadPhoto=== size:").append(imageData.length).toString();

            ServiceProvider.uploadPhotoCommon(imageData, 1, 362,
            		"", caption, ((description == null || description.length() == 0) ? (DateFormat.getTimestamp() + ".jpg"):description), "",
            		new GenericDataCallback(returnIntent, context));
            imageData = null;
        }
        else{
        	returnIntent.putExtra("result", false);
            returnIntent.putExtra("error_msg", "'imgData' missing");
            context.sendBroadcast(returnIntent);
        }
    }
    
    /**
     * Validates no extra. Missing strings are passed as null, and "from" defaults to 2002205.
     * PublishFeedCallback reports back under requestId.
     */
    public static void publishFeed(final Context context, Intent params){
    	long requestId = params.getLongExtra("id", 0);
    	
    	String title = params.getStringExtra("title");
    	String description = params.getStringExtra("description");
    	String url = params.getStringExtra("url");
    	int from = params.getIntExtra("from", 2002205);
    	String image = params.getStringExtra("image");
    	String caption = params.getStringExtra("caption");
    	String comment = params.getStringExtra("comment");
    	
    	ServiceProvider.publishLink(title, description, url, from, image, comment, new PublishFeedCallback(requestId, context));
    }

    /**
     * Only url is required, and content_size defaults to 20. ActionDealer$17 always receives true
     * as its second argument.
     */
    protected static void resolveUrl(final Context context, Intent params, boolean flag){
    	String url = params.getStringExtra("url");
    	String desc = params.getStringExtra("desc");
    	String comment = params.getStringExtra("comment");
    	int contentSize = params.getIntExtra("content_size", 20);
    	final Intent returnIntent = new Intent();
        returnIntent.putExtra("id", params.getLongExtra("id", 0));
        returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_RESOLVE_URL");
        if(url == null){
        	returnIntent.putExtra("result", false);
    		returnIntent.putExtra("error_msg", "'url' missing");
    		
    		context.sendBroadcast(returnIntent);
        }else{
        	ServiceProvider.getLink(url, contentSize, new ActionDealer$17(returnIntent, true, context));
        }
    }

    /**
     * Only url is required; title, desc, thumb_url and comment may be null. Unlike publishFeed,
     * "from" is fixed at 0 rather than read from the request.
     */
    protected static void shareLink(final Context context, Intent params){
    	String thumb_url = params.getStringExtra("thumb_url");
    	String desc = params.getStringExtra("desc");
    	String comment = params.getStringExtra("comment");
    	String url = params.getStringExtra("url");
    	final String title = params.getStringExtra("title");
    	final Intent returnIntent = new Intent();
        returnIntent.putExtra("id", params.getLongExtra("id", 0));
        returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_SHARE_LINK");
        if(url == null){
        	returnIntent.putExtra("result", false);
    		returnIntent.putExtra("error_msg", "'url' missing");
    		
    		context.sendBroadcast(returnIntent);
        }else{
        	ServiceProvider.publishLink(title, desc, url, 0, thumb_url, comment, new ActionDealer$18(returnIntent, context));
        }
    }
    
    /**
     * A missing or empty name fails at once. Otherwise it asks for the requested page (default 1)
     * with 20 results per page.
     */
    public static void searchFriends(final Context context, Intent params){
    	
    	String keyword = params.getStringExtra("name");
    	int page = params.getIntExtra("page", 1);
    	
    	final Intent returnIntent = new Intent();
    	returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_FRIEND_SEARCH");
        returnIntent.putExtra("id", params.getLongExtra("id", 0));
        
        if(keyword == null || keyword.length() == 0){
        	returnIntent.putExtra("result", false);
    		returnIntent.putExtra("error_msg", "'name' missing");
    		
    		context.sendBroadcast(returnIntent);
    		return;
        }
        
        ServiceProvider.searchFriendsByName(keyword, new ActionDealer$19(returnIntent, context), page, 20, false);
    }
    
    /**
     * A missing or empty url fails at once. Otherwise the url is loaded with type 1, and
     * ActionDealer$20 sends the reply.
     */
    public static void getPhoto(final Context context, Intent params){
    	
    	String url = params.getStringExtra("url");

    	long reqId = params.getLongExtra("id", 0);
    	
    	final Intent returnIntent = new Intent();
    	returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_PHOTO_GET");
    	
    	returnIntent.putExtra("id", reqId);
    	
    	if((url == null) || url.length()==0){
    		returnIntent.putExtra("result", false);
    		returnIntent.putExtra("error_msg", "'url' missing");
    		
    		context.sendBroadcast(returnIntent);
    		return;
    	}
    	
    	ServiceProvider.loadUrlWithType(url, new ActionDealer$20(returnIntent, context), 1);

    	
    }   

    
    //stopService function ===================================================================    
    
    private static void stopPushService(final Context context){
    	// Stops the shared HTTP provider before stopping NewsPushService.
    	HttpProviderWrapper.getInstance().stop();
    	context.stopService(new Intent(context, NewsPushService.class));
    }
    
    /**
     * Returns the feed and friend globals to their starting values: lastFeedId -1, an empty
     * cursor, no current feed, page 1, offset 0, refresh time 0, and empty caches and lists.
     */
    private static void resetSessionState(){
    	Variables.lastFeedId = -1;
    	Variables.feedCursor = "";
    	Variables.currentFeed = null;
    	Variables.feedPage = 1;
    	Variables.feedOffset = 0;
    	Variables.feedCache.clear();
    	Variables.feedItems.clear();
    	Variables.friendIdList.clear();
    	Variables.lastRefreshTime = 0;
    }

    /**
     * Logs the account out through the account DAO, then stops push and resets session state. If
     * the DAO cannot be found, the error is only printed and the remaining steps still run.
     */
    static void logout(final Context context){
    	try {
    		((AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT)).logOut(context, true);
    	} catch (NotFoundDAOException e) {
    		e.printStackTrace();
    	}
    	stopPushService(context);
    	resetSessionState();
    }
    
    
    //Filter Rel ==============================================================================
    
    static void returnMyInfo(Context context, long requestId){
    	// Loads the default account when either the name or the id is unset, so the reply carries
    	// filled-in values. The uid is sent as a decimal string.
    	if(Variables.userName == null || Variables.userId == 0){
    		Methods.loadDefaultAccount(context);
    	}
    	
    	Intent intent = new Intent();    	
    	intent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_GET_MY_INFO");
    	intent.putExtra("id", requestId);
    	
    	intent.putExtra("data_uid", Variables.userId+"");
    	intent.putExtra("data_name", Variables.userName);
		intent.putExtra("data_headUrl", "http://img.m.social.example/gn?op=resize&w=100&h=100&p=" + Variables.userId);
		intent.putExtra("result", true);
    	context.sendBroadcast(intent);
    }

    
    /**
     * Has no separate null check. A missing photo_id, owner_id or album_id makes Long.valueOf
     * throw NumberFormatException, which lands in the format-failure reply below. The description
     * is passed through unchecked.
     */
    protected static void editPhotoDesc(final Context context, Intent params){
    	String photoId = params.getStringExtra("photo_id");
    	String ownerId = params.getStringExtra("owner_id");
    	String albumId = params.getStringExtra("album_id");
    	String desc = params.getStringExtra("description");
    	
    	final Intent returnIntent = new Intent();
    	returnIntent.putExtra("id", params.getLongExtra("id", 0));
    	returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_EDIT_PHOTO_DESC");
    	
    	long photoIdL, ownerIdL;
    	try{
    		photoIdL = Long.valueOf(photoId);
    		ownerIdL = Long.valueOf(ownerId);
    		// Parses the album id only to validate its format; the value itself is not used.
    		Long.valueOf(albumId);
    	}catch(Exception e){
    		broadcastFailure(context, returnIntent, "'photoId', 'albumId' or 'ownerId' format wrong", returnIntent.getAction());
    		
    		return;
    	}
    	
    	ServiceProvider.editPhotoDesc(new EditPhotoDescCallback(returnIntent, context), photoIdL, ownerIdL, desc, false);
    }
    
    protected static void addPhotoTag(final Context context, Intent params){
    	
    	final Intent returnIntent = new Intent();
    	
    	returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_PHOTO_ADD_TAG");
    	returnIntent.putExtra("id", params.getLongExtra("id", 0));
    	
    	String ownerId = params.getStringExtra("owner_id");
    	String albumId = params.getStringExtra("album_id");
    	String photoId = params.getStringExtra("photo_id");
    	String tagList = params.getStringExtra("tag_list");
    	
    	// All four extras must be present before any parsing happens.
    	if(ownerId == null || albumId == null || photoId == null || tagList == null){
    		broadcastFailure(context, returnIntent, "param missing", returnIntent.getAction());
    		return;
    	}
    	
    	long albumIdL, photoIdL;
    	try{
    		albumIdL = Long.valueOf(albumId);
    		photoIdL = Long.valueOf(photoId);
    		// Parses owner_id only to check its format. The original string, not a long, is what
    		// addPhotoTag receives.
    		Long.parseLong(ownerId);
    	}catch(Exception e){
    		broadcastFailure(context, returnIntent, "wrong param format", returnIntent.getAction());
    		
    		return;
    	}
    	
    	ServiceProvider.addPhotoTag(new AddPhotoTagCallback(returnIntent, context), photoIdL, albumIdL, ownerId, tagList, false);
    }
    
    protected static void getPhotoTag(final Context context, Intent params){
    	String photoId = params.getStringExtra("photo_id");
    	String ownerId = params.getStringExtra("owner_id");
    	
    	final Intent returnIntent = new Intent();
    	returnIntent.putExtra("id", params.getLongExtra("id", 0));
    	returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_GET_TAG");
    	
    	// Needs both ids; each must then parse as a long before the tags are requested.
    	if(ownerId == null || photoId == null){
    		broadcastFailure(context, returnIntent, "'owner_id' or 'photo_id'", returnIntent.getAction());    		
    		return;
    	}
    	
    	long photoIdL, ownerIdL;
    	try{
    		ownerIdL = Long.valueOf(ownerId);
    		photoIdL = Long.valueOf(photoId);
    	}catch(Exception e){
    		broadcastFailure(context, returnIntent, "wrong 'ownerId' or 'photoId' format", returnIntent.getAction());
    		
    		return;
    	}
    	
    	ServiceProvider.getPhotoTags(new GetTagCallback(returnIntent, context), photoIdL, ownerIdL, false);
    }
    
    protected static void deleteTagAll(final Context context, Intent params){
    	String photoId = params.getStringExtra("photo_id");
    	String ownerId = params.getStringExtra("owner_id");
    	
    	final Intent returnIntent = new Intent();
    	returnIntent.putExtra("id", params.getLongExtra("id", 0));
    	returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_DELETE_TAG_ALL");
    	
    	// Has no separate null check. A missing photo_id or owner_id fails parsing and produces
    	// the format-failure reply.
    	long photoIdL, ownerIdL;
    	try{
    		photoIdL = Long.valueOf(photoId);
    		ownerIdL = Long.valueOf(ownerId);
    	}catch(Exception e){
    		broadcastFailure(context, returnIntent, "'photoId' or 'ownerId' format wrong", returnIntent.getAction());
    		
    		return;
    	}
    	
    	ServiceProvider.deleteAllPhotoTags(new ActionDealer$10(returnIntent, context), photoIdL, ownerIdL, false);
    }
    
    protected static void deleteTag(final Context context, Intent params){
    	String tagId = params.getStringExtra("tag_id");
    	String ownerId = params.getStringExtra("owner_id");
    	
    	final Intent returnIntent = new Intent();
    	returnIntent.putExtra("id", params.getLongExtra("id", 0));
    	returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_DELETE_TAG");
    	
    	// Follows the same rule as deleteTagAll: a missing tag_id or owner_id ends in the
    	// format-failure reply.
    	long tagIdL, ownerIdL;
    	try{
    		tagIdL = Long.valueOf(tagId);
    		ownerIdL = Long.valueOf(ownerId);
    	}catch(Exception e){
    		broadcastFailure(context, returnIntent, "'tagId' or 'ownerId' format wrong", returnIntent.getAction());
    		
    		return;
    	}
    	
    	ServiceProvider.deletePhotoTag(new ActionDealer$11(returnIntent, context), tagIdL, ownerIdL, false);
    }
    
    protected static void getVideoUrl(final Context context, Intent params){
    	
    	final Intent returnIntent = new Intent();
    	returnIntent.putExtra("id", params.getLongExtra("id", 0));
    	returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_VIDEO_GET_URL");

    	// Takes no input beyond the request id, which defaults to 0.
    	ServiceProvider.getVideoUploadUrl(new VideoGetUrlCallback(returnIntent, context), false);
    }
    
    protected static void uploadVideo(final Context context, Intent params){
    	final Intent returnIntent = new Intent();
    	returnIntent.putExtra("id", params.getLongExtra("id", 0));
    	returnIntent.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_VIDEO_UPLOAD");
    	
    	// Passes these three extras through unchecked, so any of them may be null.
    	String itemCode = params.getStringExtra("item_code");
    	String title = params.getStringExtra("title");
    	String description = params.getStringExtra("description");
    	
    	ServiceProvider.saveVideo(new VideoUploadCallback(returnIntent, context), itemCode, title, description, false);
    }
	
}
