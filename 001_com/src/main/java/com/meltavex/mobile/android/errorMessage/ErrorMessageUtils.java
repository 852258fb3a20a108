/*
 * Looks up server error text by code, keeps the stored error table in step with the server, and
 * drives one shared error view for screens. syncErrorMessages replaces the database rows through
 * ErrorMessageDAO, saves the server's update time in shared preferences and refills an in-memory
 * map that getMessageText reads. The view methods work on static references to the last inflated
 * layout, so initViews, directly or through an add method, must run before any show, set or
 * isShowing call.
 */
package com.meltavex.mobile.android.errorMessage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.ErrorMessageDAO;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;

public class ErrorMessageUtils {
	private static final String TAG = "ErrorMessageUtils";
	/**
	 * Passed unchanged to ServiceProvider.getErrorMsg with the stored update time; their meaning
	 * is decided there.
	 */
	private static final int SYNC_MIN_INTERVAL = 50000;
	private static final int SYNC_MAX_INTERVAL = 60000;
	/**
	 * Bounds of the codes loadErrorMessageCache reads; the upper bound itself is never loaded.
	 */
	private static final int MIN_ERROR_CODE = 50500;
	private static final int MAX_ERROR_CODE = 50599;
	
	/**
	 * Maps a Long code to its message; stays null until loadErrorMessageCache runs, so lookups go
	 * to the database until then.
	 */
	private static HashMap errorMessageCache = null;

	private static final String PREFS_NAME = "renren preference";
	private static final String PREF_UPDATE_TIME_KEY = "error message update time";
	
	/**
	 * Set by initViews to parts of the most recently inflated container.
	 */
	private static LinearLayout contentLayout = null;
	public static LinearLayout container = null;
	private static Context context = null;
	private static ImageView icon = null;
	private static TextView messageView = null;
	
	private static String noConnection = null;
	private static String firstText = null;
	private static String noFriendText= null;
	private static String noRecordText = null;
	
	/**
	 * The range test is exclusive at both ends, so 50500 and 50599 go to the database while 50501
	 * to 50598 use the map once it has entries.
	 */
	public static String getMessageText(Context c, long errorCode) {
		String errorMessage = "";
		// Codes in the cached range are served from memory, the rest from the database
		if(errorMessageCache != null && errorMessageCache.size() >0 
				&& errorCode > 50500 && errorCode < 50599) {
			// A code in the range but absent from the map yields null, with no database fallback.
			errorMessage = (String)errorMessageCache.get(errorCode);
		}else {
			errorMessage = ErrorMessageDAO.getErrorMessage(c,errorCode);
		}
		return errorMessage;
	}
	public static void setContainerBackgroundColor(int bgColor)
	{
		container.setBackgroundColor(bgColor);
	}
	public static void syncErrorMessages(final Context c) {
		// Zero when no sync time has been saved yet.
		long updateTime = getUpdateTime(c);
		ServiceProvider.getErrorMsg(new INetResponse()
		{
			@Override
            public void onResponse(INetRequest req, JsonValue obj)
            {
                if (obj instanceof JsonObject)
                {
                    JsonObject result = (JsonObject)obj;
                    long updateTime =result.getNum("update_time");
                    JsonArray errorList = result.getJsonArray("error_list"); 
                    // An empty or missing list leaves the table, the map and the saved update time
                    // unchanged.
                    if (errorList == null || errorList.size() == 0)
                    {
                    	return;
                    }
                    else
                    {
                    	saveUpdateTime(c, updateTime);
                    	JsonObject[] errmsgList = new JsonObject[errorList.size()];
                    	errorList.copyInto(errmsgList);
                    	// Old rows are cleared first so codes dropped by the server disappear;
                    	// each entry is then inserted.
                    	ErrorMessageDAO.clearErrorMessages(c);
                    	for(int index = 0;index< errorList.size(); ++index)
                    	{
                    		ErrorMessage msg = new ErrorMessage();
                    		long errorCode = errmsgList[index].getNum("error_code");
                    		String errorMsg = errmsgList[index].getString("error_msg");
                    		msg.setErrorCode(errorCode);
                    		msg.setErrorMessage(errorMsg);
                    		ErrorMessageDAO.saveErrorMessage(c, msg);
                    	}
                    	// Refilling the map keeps getMessageText in step with the rows just
                    	// written.
                    	loadErrorMessageCache(c);
                    }
                }
            }
		},updateTime,SYNC_MIN_INTERVAL,SYNC_MAX_INTERVAL,false);
	}
	public static void addErrorView(Context context,ViewGroup group)
	{
		initViews(context);
		// This 80 pixel top and bottom padding applies only here, not in addErrorViewToList.
		contentLayout.setPadding(0, 80, 0, 80);
		group.addView(container);
	}
	public static void addErrorViewToList(Context context,ViewGroup group,ListView lv)
	{
		initViews(context);
		group.addView(container);
		// ListView then shows or hides the container depending on whether its adapter is empty.
		lv.setEmptyView(container);
	}
	/**
	 * False only hides the content; true also sets icon and text, keeping the old text if the
	 * string is null.
	 */
	public static void showNoConnection(boolean isFullScreen)
	{
		if(isFullScreen)
		{
			icon.setImageResource(R.drawable.common_no_network);
			if(noConnection != null)
			{
				messageView.setText(noConnection);
			}
		}
		setContentVisible(isFullScreen);
	}
	public static boolean isShowing()
	{
		// INVISIBLE and GONE both count as not showing.
		if(contentLayout.getVisibility() == View.VISIBLE)
		{
			return true;
		}else 
		{
			return false;
		}
	}
	public static View getContentView()
	{	
		return contentLayout;
	}
	public static void loadErrorMessageCache(Context c) {
		if (errorMessageCache == null) {
			errorMessageCache = new HashMap();
		}
		else
			errorMessageCache.clear();

		// Loads codes 50500 through 50598, one query each; null or empty messages are left out.
		for (int errCode = MIN_ERROR_CODE; errCode < MAX_ERROR_CODE; ++errCode) {
			String errMessage = ErrorMessageDAO.getErrorMessage(c,errCode);
			if (!TextUtils.isEmpty(errMessage))
				errorMessageCache.put((long) errCode, errMessage);
		}
	}

	public static void saveUpdateTime(Context c, long time) {
		SharedPreferences prefs = c.getSharedPreferences(PREFS_NAME,Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(PREF_UPDATE_TIME_KEY, time);
		editor.commit();
	}

	private static long getUpdateTime(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_WORLD_READABLE);
		long t = prefs.getLong(PREF_UPDATE_TIME_KEY, 0);
		return t;
	}
	/**
	 * The argument is ignored: the no-record icon and text are always shown.
	 */
	public static void showNoRecord(boolean isFullScreen)
	{
		icon.setImageResource(R.drawable.common_no_record_icon);
		if(noRecordText != null)
		{
			messageView.setText(noRecordText);
		}
		setContentVisible(true);
	}
	public static void initViews(Context context)
	{
		ErrorMessageUtils.context = context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the caller must add container to a view group, as both add
		// methods do.
		container = (LinearLayout)inflater.inflate(R.layout.error_message_utils, null);
		contentLayout = (LinearLayout)container.findViewById(R.id.general_loading_layout);
		icon = (ImageView)container.findViewById(R.id.error_message_icon);
		messageView = (TextView)container.findViewById(R.id.error_message_text);
		// Texts are read once here and reused by the show methods until the next initViews.
		firstText = ErrorMessageUtils.context.getString(R.string.common_first_loading_error);
		noConnection = ErrorMessageUtils.context.getString(R.string.common_network_error);
		noFriendText = ErrorMessageUtils.context.getString(R.string.common_no_friend);
		noRecordText = ErrorMessageUtils.context.getString(R.string.common_no_record);
		container.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));

	}
	public static void showLoadingError(boolean isFullScreen)
	{
		if(isFullScreen)
		{
			icon.setImageResource(R.drawable.common_first_error_icon);
			if(firstText != null)
			{
				messageView.setText(firstText);
			}
		}
		setContentVisible(isFullScreen);
	}
	/**
	 * The argument is ignored and the content is always made visible.
	 */
	public static void showNoFriend(boolean isFullScreen)
	{
		icon.setImageResource(R.drawable.common_first_error_icon);
		if(noFriendText != null)
		{
			messageView.setText(noFriendText);
		}
		setContentVisible(true);
	}
	public static void showNoNearbyFriends(boolean isFullScreen)
	{
		icon.setImageResource(R.drawable.common_no_friends_icon);
		messageView.setText("最近没有好友在附近活动");
		setContentVisible(true);
	}
	/** Shows the no-record message, or hides the content. */
	public static void showEmpty(boolean show)
	{
		if (show) {
			showNoRecord(true);
		} else {
			setContentVisible(false);
		}
	}
	public static void setTextColor(int color)
	{
		messageView.setTextColor(color);
	}
	public static void setContentVisible(boolean isfullScreen)
	{
		// The parameter only picks visibility; GONE also frees the layout's space, unlike
		// INVISIBLE.
		if(isfullScreen)
		{
			contentLayout.setVisibility(View.VISIBLE);
		}else 
		{
			contentLayout.setVisibility(View.GONE);
		}
	}
	
}
