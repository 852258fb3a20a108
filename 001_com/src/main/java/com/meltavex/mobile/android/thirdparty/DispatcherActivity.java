/*
 * Turns one incoming Intent into a screen of the app by matching its action string, then finishes
 * itself. onCreate compares the action against a fixed set of third-party, comment and widget
 * actions. Each matching branch copies extras into a Bundle or a comment model and hands it to a
 * fragment launcher, a fragment's own opener, or the Login activity. The third-party branches
 * report RESULT_OK. Any unmatched action opens a news feed item by its "_id" extra and reports
 * RESULT_CANCELED with error extras.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;

import com.meltavex.mobile.android.blog.BlogCommentFragment;
import com.meltavex.mobile.android.comment.AlbumCommentModel;
import com.meltavex.mobile.android.comment.BlogCommentModel;
import com.meltavex.mobile.android.comment.CheckInCommentModel;
import com.meltavex.mobile.android.comment.PhotoCommentModel;
import com.meltavex.mobile.android.comment.ShareBlogCommentModel;
import com.meltavex.mobile.android.comment.ShareLinkCommentModel;
import com.meltavex.mobile.android.comment.SharePhotoCommentModel;
import com.meltavex.mobile.android.comment.StatusCommentModel;
import com.meltavex.mobile.android.model.ProfilesModel;
import com.meltavex.mobile.android.news.NewsFragment;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.places.CheckInCommentFragment;
import com.meltavex.mobile.android.places.EvaluationCommentFragment;
import com.meltavex.mobile.android.places.EvaluationCommentModel;
import com.meltavex.mobile.android.places.PoiFragment;
import com.meltavex.mobile.android.places.PoiListFragment;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.video.VideoShareCommentModel;
import com.meltavex.mobile.utils.DateFormat;

/**
 * onCreate ends with finish() after every branch, so this activity is only a pass-through and the
 * screens it starts stay behind it.
 */
public class DispatcherActivity extends BaseActivity implements
		IRenrenConstants {

	/**
	 * Nineteen column names, starting with "_id", the same key the fallback branch of onCreate
	 * reads from the intent.
	 */
	private static String[] columnNames = { "_id", "import_time", "update_time",
			"time", "image", "user_name", "content", "individual_extra_image",
			"show_extra_image", "unread", "user_id", "type", "feed_id",
			"content_id", "title", "pic_id", "album_name", "reply_count",
			"share_uid" };

	/**
	 * Reads a long extra, falling back to parsing a string extra of the same
	 * name. Returns 0 when neither is usable.
	 */
	private static long readLongExtra(final Intent intent, String name,
			long defaultVal) {
		// A long extra of exactly 0 counts as absent, so a caller that really sends 0 also goes on
		// to the string lookup.
		long l = intent.getLongExtra(name, 0L);
		if (l == 0L) {
			// getLongExtra returns its default when the extra was stored as a String. For example,
			// "uid" sent as "12345" gives 0 above, and Long.valueOf then parses it to 12345.
			String s = intent.getStringExtra(name);
			if (s != null) {
				try {
					l = Long.valueOf(s);
				} catch (Exception e) {
					// Text that is not a number, such as "abc", or a value outside the long range
					// gives 0 instead of an exception.
					l = 0L;
				}
			}
		}
		return l;
	}

	private static void dismissToast() {
	}

	private static void initUserInfo() {

	}

	private static void openMessage(Context context) {
		Intent intent = new Intent(context, Message.class);
		context.startActivity(intent);
	}

	private static void openProfile(Context context, long uid, String name) {
		Intent intent = new Intent(context, ProfilesModel.Profile.class);
		// Uses the same "uid" and "name" keys that the friend item branch of onCreate reads from
		// its incoming intent.
		intent.putExtra("uid", uid);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		String action = intent.getAction();
		System.out.println("接收到页面调用--------》" + action);
		// The branches use exact string matches and the first match wins. Every branch then falls
		// through to the single finish() at the end.
		if (action.equals("com.meltavex.mobile.android.thirdparty.action.FANGLE_SHOW")) { // 留言
			System.out.println("留言");
			// The message-board and in-site-message actions build identical bundles for
			// NewsFragment, so both open the same screen with the drawer open. Only their log
			// lines differ.
			Bundle bundle = new Bundle();
			bundle.putLong("uid", Variables.userId);
			bundle.putBoolean("isDrawerOpen", true);
			bundle.putBoolean("isFromHTC", true);
			TerminalIndependenceActivity.launchFragment(this, NewsFragment.class,
					null, bundle, 0, true, false, -1);
			// The result is set before finish() runs, so a caller that used startActivityForResult
			// receives RESULT_OK.
			setResult(RESULT_OK);

		} else if (action.equals("com.meltavex.mobile.android.thirdparty.action.MESSAGE_SHOW")) { // 站内信
			System.out.println("站内信");
			Bundle bundle = new Bundle();
			bundle.putLong("uid", Variables.userId);
			bundle.putBoolean("isDrawerOpen", true);
			bundle.putBoolean("isFromHTC", true);
			TerminalIndependenceActivity.launchFragment(this, NewsFragment.class,
					null, bundle, 0, true, false, -1);
			setResult(RESULT_OK);
		} else if (action // 好友请求
				.equals("com.meltavex.mobile.android.thirdparty.action.FRIEND_REQUEST_SHOW")) {
			System.out.println("好友请求");
			// Unlike the two branches above, this one puts no drawer or source flags in the
			// bundle. It goes through startFragmentForTab with 1, where the others use
			// launchFragment with 0.
			Bundle bundle = new Bundle();
			bundle.putLong("uid", Variables.userId);
			TerminalIndependenceActivity.startFragmentForTab(this, NewsFragment.class,
					bundle, 1, true, false, -1);
			setResult(RESULT_OK);
		} else if (action.equals("com.meltavex.mobile.android.thirdparty.action.CHECKIN")) { // 签到
			Bundle args = new Bundle();
			args.putInt("htc", 390);
			// address is always null here, so "title" is stored as a null String. The "htc" value
			// 390 is passed to PoiFragment unchanged.
			String address = null;
			args.putString("title", address);
			System.out.println("定位页面");
			TerminalIndependenceActivity.startFragmentWithMapAndArgs(this, PoiFragment.class, null, args,
					true, false, -1);
			setResult(RESULT_OK);
		} else if (action // 好友条目
				.equals("com.meltavex.mobile.android.thirdparty.action.FRIEND_ITEM_SHOW")) {
			System.out.println("好友----》" + action + "个人信息业");
			// The uid may arrive either as a long or as numeric text. A missing or unparsable uid
			// becomes 0 and is still forwarded to ProfileContentFragment.
			long uid = readLongExtra(intent, "uid", 0L);
			String name = intent.getStringExtra("name");
			Bundle bundle = new Bundle();

			bundle.putLong("uid", uid);
			bundle.putString("name", name);
			bundle.putInt("type", 2);
			TerminalIndependenceActivity.startFragmentWithMapAndArgs(this, ProfileContentFragment.class,
					null, bundle, true, false, -1);
			setResult(RESULT_OK);
		} else if (action.equals("com.meltavex.mobile.android.thirdparty.action.ACCOUNT")) { // 切换帐户
			Intent intent2 = new Intent(this, Login.class);
			intent2.putExtra("showDesktopAfterLogin", false);
			// NEW_TASK together with CLEAR_TOP starts Login in a task and removes any activities
			// above an existing Login in that task. "showDesktopAfterLogin" false is passed along
			// to Login.
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			setResult(RESULT_OK);
		} else if (action.equals("com.meltavex.mobile.android.comment.action.ALBUM")) {

			// The comment actions from here on never call setResult, so the caller sees Android's
			// default RESULT_CANCELED when finish() runs.
			String userName = intent.getStringExtra("userName");
			// Missing numeric extras default to 0 rather than failing, so the model may be built
			// with zero ids and left for the fragment to handle.
			long uid = intent.getLongExtra("uid", 0);
			long aid = intent.getLongExtra("aid", 0);
			String albumName = intent.getStringExtra("albumName");
			String password = intent.getStringExtra("password");
			// Only userName, albumName, uid, aid and password reach the model. The other
			// constructor arguments are fixed nulls, zeros and flags.
			AlbumCommentModel model = new AlbumCommentModel(null, userName,
					0, false, null, 0, 0, albumName, null, null, 0, 0, null,
					null, null, 0, 0, uid, aid, password, null, false, true);

			AlbumCommentFragment.open(this, model);
		} else if (action
				.equals("com.meltavex.mobile.android.comment.action.EVALUATION")) {

			long ownerId = intent.getLongExtra("ownerId", 0);
			long sourceId = intent.getLongExtra("sourceId", 0);
			String content = intent.getStringExtra("content");
			String userName = intent.getStringExtra("userName");
			String poiName = intent.getStringExtra("poiName");
			String pid = intent.getStringExtra("pid");
			long time = intent.getLongExtra("time", 0);
			// ownerId and sourceId go into the model together with
			// EvaluationCommentModel.TYPE_POI. userName and poiName fill its text fields.
			EvaluationCommentModel model = new EvaluationCommentModel(null,
					userName, 0, false, null, 0, 0, null, poiName, null, null,
					0, 0, ownerId, sourceId, EvaluationCommentModel.TYPE_POI);

			EvaluationCommentFragment.openEvaluationComment(this, model);
		} else if (action.equals("com.meltavex.mobile.android.comment.action.BLOG")) {

			String userName = intent.getStringExtra("userName");
			long uid = intent.getLongExtra("uid", 0);
			long bid = intent.getLongExtra("bid", 0);
			String title = intent.getStringExtra("title");
			String password = intent.getStringExtra("password");
			String time = intent.getStringExtra("time");
			String content = intent.getStringExtra("content");

			// The blog model takes title, bid and uid from the intent and is always typed
			// BlogCommentModel.TYPE_TEXT.
			BlogCommentModel model = new BlogCommentModel(null, userName, 0,
					false, null, 0, 0, title, null, 0, null, bid, uid,
					BlogCommentModel.TYPE_TEXT);

			BlogCommentFragment.launch(this, model);
		} else if (action.equals("com.meltavex.mobile.android.comment.action.PHOTO")) {

			String userName = intent.getStringExtra("userName");
			long uid = intent.getLongExtra("uid", 0);
			long photoId = intent.getLongExtra("photoId", 0);
			String desc = intent.getStringExtra("desc");
			String password = intent.getStringExtra("password");
			String time = intent.getStringExtra("time");
			long lbsId = intent.getLongExtra("lbsId", 0);
			String pid = intent.getStringExtra("pid");
			String placeName = intent.getStringExtra("placeName");
			String address = intent.getStringExtra("address");
			long mLongitude = intent.getLongExtra("mLongitude", 0);
			long mLatitude = intent.getLongExtra("mLatitude", 0);

			// The photo model carries the place fields (lbsId, pid, placeName, address,
			// mLongitude, mLatitude) along with photoId and password. An empty string fills one
			// text slot.
			PhotoCommentModel model = new PhotoCommentModel(null, userName,
					uid, 0, false, null, 0, 0, null, null, null, photoId,
					password, "", lbsId, pid, placeName, address, mLongitude,
					mLatitude, 0, true);
			PhotoCommentFragment.launchFromModel(this, model);
		} else if (action
				.equals("com.meltavex.mobile.android.comment.action.STATUS")) {

			long uid = intent.getLongExtra("uid", 0);
			long statusId = intent.getLongExtra("statusId", 0);
			String userName = intent.getStringExtra("userName");
			String title = intent.getStringExtra("title");
			String fromName = intent.getStringExtra("fromName");
			String content = intent.getStringExtra("content");
			long lbsId = intent.getLongExtra("lbsId", 0);
			String pid = intent.getStringExtra("pid");
			String placeName = intent.getStringExtra("placeName");
			String address = intent.getStringExtra("address");
			long mLongitude = intent.getLongExtra("mLongitude", 0);
			long mLatitude = intent.getLongExtra("mLatitude", 0);
			String timeExtra = intent.getStringExtra("time");
			// A missing "time" extra becomes an empty SpannableString, so the model never receives
			// a null time.
			SpannableString time = new SpannableString(
					timeExtra != null ? timeExtra : "");
			// The status model gets the place fields as well as uid, statusId and lbsId, and is
			// always typed StatusCommentModel.TYPE_NORMAL.
			StatusCommentModel commentModel = new StatusCommentModel(null,
					userName, 0, false, time, 0, 0, title, null, content,
					placeName, address, pid, uid, 0, statusId, lbsId,
					mLongitude, mLatitude, 0, StatusCommentModel.TYPE_NORMAL);
			StatusCommentFragment.launch(this, commentModel);
		} else if (action.equals("com.meltavex.mobile.android.comment.action.SHARE_ALBUM")) {
			// Share album builds no model here. It passes the raw extras straight to
			// startWithParams, so absent values arrive as null or 0, and an absent "type" arrives
			// as 0.
			ShareAlbumCommentFragment.startWithParams(
					this, 
					intent.getStringExtra("userName"), 
					intent.getLongExtra("uid", 0),
					intent.getLongExtra("sourceId", 0),
					intent.getLongExtra("ownerId", 0),
					intent.getLongExtra("albumId", 0),
					intent.getStringExtra("title"),
					intent.getStringExtra("time"),
					intent.getIntExtra("type", 0)
					);
		} else if (action.equals("com.meltavex.mobile.android.comment.action.SHARE_BLOG")) {	
			String userName = intent.getStringExtra("userName");
			long uid = intent.getLongExtra("uid", 0);
			long sourceId = intent.getLongExtra("sourceId", 0);
			String title = intent.getStringExtra("title");
			String time = intent.getStringExtra("time");
			String content = intent.getStringExtra("content");
			int type = intent.getIntExtra("type", 0);
			// This model is typed ShareBlogCommentModel.TYPE_ONE, with sourceId and uid taken from
			// the intent.
			ShareBlogCommentModel model = new ShareBlogCommentModel(null,userName,0,false,null,0,0,null,"",0,title,
					content,sourceId,uid,0,ShareBlogCommentModel.TYPE_ONE);
		    ShareBlogCommentFragment.launch(this, model);


		} else if (action.equals("com.meltavex.mobile.android.ACTION_WIDGET_POI")
				|| action.equals("com.meltavex.mobile.android.ACTION_WIDGET_POI_middle")
				|| action.equals("com.meltavex.mobile.android.ACTION_WIDGET_POI_big")) { // for
																			// widget
			Bundle args = new Bundle();
			args.putInt("htf", 622);
			TerminalIndependenceActivity.startFragmentWithArgs(this,
					PoiListFragment.class, args, true,false,
					0);
		} else if (action.equals("com.meltavex.mobile.android.comment.action.SHARE_LINK")) {	
			String userName = intent.getStringExtra("userName");
			long uid = intent.getLongExtra("uid", 0);
			long sourceId = intent.getLongExtra("sourceId", 0);
			String title = intent.getStringExtra("title");
			String time = intent.getStringExtra("time");
			String content = intent.getStringExtra("content");
			String shareUrl  = intent.getStringExtra("shareUrl");
			int type = intent.getIntExtra("type", 0);
			// The link model carries the sharer's uid, sourceId and the shareUrl extra, which may
			// be null if the caller omitted it.
			ShareLinkCommentModel model = new ShareLinkCommentModel(null,userName,0,false,null,
					0,0,null,null,title,
					null,content,uid,sourceId,shareUrl,0,true);
		    ShareLinkCommentFragment.open(this, model);
		
			
			

		}else if (action.equals("com.meltavex.mobile.android.comment.action.SHARE_PHOTO")) {	
			String userName = intent.getStringExtra("userName");
			long uid = intent.getLongExtra("uid", 0);
			long sourceId = intent.getLongExtra("sourceId", 0);
			long photoId = intent.getLongExtra("photoId",0);
			long ownerId = intent.getLongExtra("ownerId", 0);
			String title = intent.getStringExtra("title");
			String time = intent.getStringExtra("time");
			int type = intent.getIntExtra("type", 0);
		    // Here the incoming "type" extra is forwarded into the model, along with ownerId and
		    // photoId.
		    SharePhotoCommentFragment.openFromModel(this, new SharePhotoCommentModel(null,userName,0,false,null,0,0,"","",null,
		    		null,title,uid,sourceId,ownerId,photoId,0,0,
		    		null,null,null,0,0,type,false));
			
			

		}else if (action.equals("com.meltavex.mobile.android.comment.action.SHARE_VIDEO")) {	
			String userName = intent.getStringExtra("userName");
		    String shareUrl = intent.getStringExtra("shareUrl");
		    String videoUrl = intent.getStringExtra("videoUrl");
            long shareId = intent.getLongExtra("shareId", 0);
            long ownerId = intent.getLongExtra("ownerId", 0);
            String title = intent.getStringExtra("title");
            String coverUrl = intent.getStringExtra("coverUrl");
            int videoSupport = intent.getIntExtra("videoSupport", 0);
            int type = intent.getIntExtra("type", 0);
            // The video model takes videoSupport, both URLs, the cover URL, shareId and ownerId.
            // Each numeric value defaults to 0 when absent.
            VideoShareCommentFragment.launch(this, new VideoShareCommentModel(null, userName, 0, false, null, 0, 0, null, null,
                    videoSupport, videoUrl, shareUrl, title, coverUrl, 0, shareId, ownerId, 0, 0, false));
		}else if (action.equals("com.meltavex.mobile.android.comment.action.CHECKIN")) {	
			long ownerId = intent.getLongExtra("ownerId", 0);
			long sourceId = intent.getLongExtra("sourceId", 0);
			String content = intent.getStringExtra("content");
			String userName = intent.getStringExtra("userName");
			String poiName = intent.getStringExtra("poiName");
			String pid = intent.getStringExtra("pid");
			long time = intent.getLongExtra("time", 0);
			// The check-in time arrives as a long and is converted to relative display text before
			// it enters the model. A missing extra passes 0 to getRelativeTime.
			SpannableString time2 = new SpannableString(
					DateFormat.getRelativeTime(time));
			// The model is built with the fixed state CheckInCommentModel.STATE_ARRIVED.
			CheckInCommentModel model = new CheckInCommentModel(null, userName,
					0, false, time2, 0, 0, content, poiName, null, pid, 0, 0,
					ownerId, sourceId, CheckInCommentModel.STATE_ARRIVED);
			CheckInCommentFragment.launch(this, model);
    
		} else {
			// Any other action is treated as a news feed item. The "_id" long defaults to -1 and
			// is cast to int, so for example 2147483648 would wrap to -2147483648.
			ViewDispatcher.openNewsFeedItem(this,
					(int) getIntent().getLongExtra("_id", -1));
			Intent res = new Intent();
			System.out.println("friendStream action");
			// The caller receives "result" false and an "error_msg" extra with RESULT_CANCELED,
			// even though a feed item was still opened above.
			res.putExtra("result", false);
			res.putExtra("error_msg", "unknow action");
			System.out.println("测试");
			setResult(RESULT_CANCELED, res);
		}

		// This runs after every branch, so the activity leaves the back stack and any screen it
		// started remains.
		finish();

	}
}
