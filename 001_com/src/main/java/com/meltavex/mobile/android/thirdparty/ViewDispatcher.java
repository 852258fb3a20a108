/*
 * Opens the screen that matches one news-feed row. openNewsFeedItem queries the content provider
 * for that row, using the shared PROJECTION, and copies every needed column into locals. It closes
 * the cursor and then branches on the row's numeric type. Some types build an Intent and start an
 * activity through startIntent. Others pick a fragment class and argument bundle, which go to
 * TerminalIndependenceActivity.startFragmentWithArgs after the switch. Types with no case label
 * open nothing.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.photo.PhotoNew;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.places.CheckInCommentFragment;
import com.meltavex.mobile.android.places.EvaluationCommentFragment;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.shareContent.ShareBlogContentFragment;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;

public class ViewDispatcher{
	/**
	 * Columns requested from the provider. Every name passed to getColumnIndex below must be
	 * listed here, because getColumnIndex returns -1 for a column the cursor does not carry.
	 */
	private static final String [] PROJECTION = new String [] {
	    RenrenProviderConstants$NewsFeed._ID,
	    "origin_title",
	    "comment_count",
	    "head_url",
	    "id",
	    "name",
	    "content",
	    "time",
	    "source_id",
	    "prefix",
	    "user_id",
	    "type",
	    
	    "origin_type",
	    
	    "attachement_owner_id",
	    "attachement_media_id",
	    "attachement_type",
	    "pic_url",
	    "share_owner_name",
	    "share_owner_id",
	    "share_source_id",
	    
	    "place_pname",
	    "place_id",
	    "place_pid",
	    
	    "import_time",
	    "update_time",
	    "preview_content",
	    "attachement_src",
	    "share_url",
	    
	    "place_address",
	    "longitude",
	    "latitude",
	    
	    
	    "status_forward_status",
	    "video_url",
	    "video_support",
	};
	
	public static void openNewsFeedItem(Context context,int feedsId){		
		
		if(feedsId != -1){
			Uri contentUri = ContentUris.withAppendedId(RenrenProviderConstants$NewsFeed.CONTENT_URI, feedsId);

			ContentResolver resolver = context.getContentResolver();
		    
	    	// The row is selected by the id in the URI alone, so the selection, arguments and sort
	    	// order are all null.
	    	Cursor cursor = resolver.query(contentUri, PROJECTION, null, null, null);

	       
	        // This puts the cursor on the single expected row before any getter runs. With no row
	        // it returns false, and the count check below handles that case.
	        cursor.moveToFirst();
	        
	        // If no row matches, the cursor is closed and a long toast shows a message from the
	        // application resources. No screen is opened.
	        if(cursor.getCount() == 0) {
	        	cursor.close();
	        	Toast.makeText(context, Variables.applicationContext.getResources().getString(R.string.renrenprovider_content_tip), Toast.LENGTH_LONG).show();
	        }
	        else
	        {
	        	// The bundle stays null only on the default path, which returns. So every branch
	        	// that breaks to the fragment launch has built one.
	        	Bundle bundle = null;
	        	Intent intent;
		        // All values are read before the cursor closes further down. Later branches
		        // therefore use only these locals and never touch the cursor.
		        long attachmentId=cursor.getLong(cursor
								.getColumnIndex("attachement_owner_id"));
		        long attachmentMediaId=cursor.getLong(cursor
		        	      		.getColumnIndex("attachement_media_id"));
		        String attachmentType=cursor.getString(cursor
	      					.getColumnIndex("attachement_type"));		        
		        String pic_url=cursor.getString(cursor
		        			.getColumnIndex("pic_url"));
		        //评论条目
		        long commentCount = cursor.getLong(cursor
				        .getColumnIndex("comment_count"));
		        String headUrl = cursor.getString(cursor
				        .getColumnIndex("head_url"));

		        String originTitle = cursor.getString(cursor
				         .getColumnIndex("origin_title"));
		        long originType = cursor.getLong(cursor
					         .getColumnIndex("origin_type"));
		        long placeId = cursor.getLong(cursor
					    .getColumnIndex("place_id"));	
		        long placePId = cursor.getLong(cursor
					    .getColumnIndex("place_pid"));
		        String pName = cursor.getString(cursor
					    .getColumnIndex("place_pname"));
		        long ownerId = cursor.getLong(cursor
					    .getColumnIndex("id"));
		        String ownerName = cursor.getString(cursor
					    .getColumnIndex("prefix"));
		        String shareOwnerName = cursor.getString(cursor
					   	.getColumnIndex("share_owner_name"));
		        long shareOwnerId = cursor.getLong(cursor
					   	.getColumnIndex("share_owner_id"));
		        long shareSourceId = cursor.getLong(cursor
					   	.getColumnIndex("share_source_id"));
		        long sourceId = cursor.getLong(cursor
					   	.getColumnIndex("source_id"));
		        long time = cursor.getLong(cursor
					   	.getColumnIndex("time"));
		        String newsFeedTitle = cursor.getString(cursor
					   	.getColumnIndex("content"));
		        long feedType = cursor.getLong(cursor
					   	.getColumnIndex("type"));
		        String userName = cursor.getString(cursor
					   	.getColumnIndex("name"));
		        long importTime= cursor.getLong(cursor
			            .getColumnIndex("import_time")); 
			    long updateTime= cursor.getLong(cursor
			            .getColumnIndex("update_time"));
			    long userId = cursor.getLong(cursor
					    .getColumnIndex("user_id"));
				String thumbUrl = cursor.getString(cursor
			            .getColumnIndex("attachement_src"));
			    String preViewContent= cursor.getString(cursor
			            .getColumnIndex("preview_content")); 
			    
			    String shareUrl = cursor.getString(cursor
			    		.getColumnIndex("share_url"));
			    String placeName = cursor.getString(cursor
			            .getColumnIndex("place_address"));
			    // Longitude and latitude are read with getLong, and they pass to the status
			    // bundles as longs.
			    long lontitude= cursor.getLong(cursor
			            .getColumnIndex("longitude"));
			    
			    long latitude= cursor.getLong(cursor
			            .getColumnIndex("latitude"));
			    
			    String origin2 = cursor.getString(cursor
			            .getColumnIndex("status_forward_status"));
			    
			    int videoSupport = cursor.getInt(cursor
			            .getColumnIndex("video_support"));
			    
			    String videoUrl = cursor.getString(cursor
			            .getColumnIndex("video_url"));
			    // The close must stay after the last cursor getter. Reading after close would
			    // fail.
			    cursor.close();
		        
		        
		        // Only the cases that break set this. The activity cases return before the
		        // fragment launch is reached.
		        Class<?> fragmentClass = null;;
		        
		        System.out.println("type-------------------------->"
	        			+ feedType);
		        // The long type is narrowed to int for the switch. A value with no matching label
		        // hits default and returns without opening anything.
		        switch ((int) feedType) {
		        // These types open the PhotoNew activity for the poster's photo. The album id
		        // comes from source_id, the photo id from attachement_media_id, and "from" is 0.
		        // Type 2013 builds the same bundle.
		        case 701:
		        case 709:
		        	intent = new Intent(context, PhotoNew.class);
					bundle = new Bundle();
					bundle.putLong("uid", userId);
					bundle.putString("userName", userName);
					bundle.putLong("aid", sourceId);
					bundle.putString("albumName", newsFeedTitle);
					bundle.putLong("pid", attachmentMediaId);
					bundle.putInt("from", 0);
					intent.putExtras(bundle);
		        	startIntent(intent,context);
		        	return ;
		        // These types open the PhotosNew album view. It uses the share owner's id and name
		        // and share_source_id as the album, not the poster's fields.
		        case 104:
		        case 2009:
		        	System.out.println("NewsfeedType.NEWSFEED_PAGE_SHARE_ALBUM");
		        	intent = new Intent(context, PhotosNew.class);
		        	bundle = new Bundle();
					bundle.putLong("uid", shareOwnerId);
					bundle.putString("userName", shareOwnerName);
					bundle.putLong("aid", shareSourceId);
					bundle.putString("albumName", newsFeedTitle);
					bundle.putInt("from", 0);
					intent.putExtras(bundle);
					startIntent(intent,context);
					return;
		        case 107:
		        case 2005:
		        	// 分享的链接直接用浏览器打开
		        	startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl)), context);
		        	return;
					
		        // This type opens PhotoNew for the share owner with album id 0, so only the photo
		        // id from attachement_media_id identifies the picture. Type 2004 builds the same
		        // bundle.
		        case 103:
		        	intent = new Intent(context, PhotoNew.class);
							        	
		        	bundle = new Bundle();
					bundle.putLong("uid", shareOwnerId);
					bundle.putString("userName", shareOwnerName);
					bundle.putLong("aid", 0);
					bundle.putLong("pid", attachmentMediaId);
					bundle.putInt("from", 0);
					intent.putExtras(bundle);
		        	startIntent(intent,context);
		        	return;
												
		        // This type opens the poster's profile with initTab 4 and the
		        // is_com_from_timescape flag set.
		        case 501:
					fragmentClass = ProfileContentFragment.class;
					bundle = new Bundle();
					bundle.putLong("uid", userId);
					bundle.putString("name",userName);
					bundle.putLong("initTab", 4);
					bundle.putBoolean("is_com_from_timescape", true);
					
					break;
					
		        // This type opens the status comment screen. The place name wins over the street
		        // address, and at most one of the two is added.
		        case 502:
		        	fragmentClass = StatusCommentFragment.class;
					bundle = new Bundle();
					bundle.putLong("uid", userId);
					bundle.putLong("status_id", sourceId);
					bundle.putString("user_name",userName);
					bundle.putLong("lbs_id", placeId);
					
					if(pName!=null && !pName.equals("") )
					{
						bundle.putString("place_name",pName);
					}else if(placeName != null && !placeName.equals(""))
					{
						bundle.putString("address",placeName);
					}
					
					// When status_forward_status is present, it becomes the content and from_name
					// carries the share owner. Otherwise the content is empty.
					if(origin2 == null){
						bundle.putString("title", newsFeedTitle);
						bundle.putString("content", "");
					}else{
						bundle.putString("title", newsFeedTitle);
						bundle.putString("content",origin2);
						bundle.putString("from_name", shareOwnerName);
					}
					bundle.putLong("longitude", lontitude);
					bundle.putLong("latitude", latitude);
					bundle.putLong("time", time);
					bundle.putBoolean("is_com_from_timescape", true);

		        	break;
		        // This type is like 502, but it also passes place_pid as "pid". Forwarding is
		        // decided by a non-zero share owner id, not by status_forward_status.
		        case 2008:
		        	fragmentClass = StatusCommentFragment.class;
					bundle = new Bundle();
					bundle.putLong("uid", userId);
					bundle.putLong("status_id", sourceId);
					bundle.putString("user_name",userName);
					bundle.putLong("lbs_id", placeId);
					bundle.putLong("pid", placePId);
					
					if(pName!=null && !pName.equals("") )
					{
						bundle.putString("place_name",pName);
					}else if(placeName != null && !placeName.equals(""))
					{
						bundle.putString("address",placeName);
					}
					
					// For example, with shareOwnerId 0 the title is the feed content and the
					// content is empty. With shareOwnerId 5 the title becomes the
					// status_tip_forward string and the feed content moves to "content".
					if(shareOwnerId == 0){
						bundle.putString("title", newsFeedTitle);
						bundle.putString("content", "");
					}else{
						bundle.putString("title", context.getString(R.string.status_tip_forward));
						bundle.putString("content", newsFeedTitle);
						bundle.putString("from_name", shareOwnerName);
					}
					bundle.putLong("longitude", lontitude);
					bundle.putLong("latitude", latitude);
					bundle.putLong("time", time);
					bundle.putBoolean("is_com_from_timescape", true);
					break;
		        	
		        			        	
		        // This type builds the same PhotoNew bundle as the first photo case: poster, album
		        // from source_id, photo from attachement_media_id.
		        case 2013:
		        	intent = new Intent(context, PhotoNew.class);
					bundle = new Bundle();
					bundle.putLong("uid", userId);
					bundle.putString("userName", userName);
					bundle.putLong("aid", sourceId);
					bundle.putString("albumName", newsFeedTitle);
					bundle.putLong("pid", attachmentMediaId);
					bundle.putInt("from", 0);
					intent.putExtras(bundle);
		        	startIntent(intent,context);
		        	return ;
		        // This type builds the same bundle as 103: share owner, album 0 and photo from
		        // attachement_media_id.
		        case 2004 :
		        	intent = new Intent(context, PhotoNew.class);
					bundle = new Bundle();
					bundle.putLong("uid", shareOwnerId);
					bundle.putString("userName", shareOwnerName);
					bundle.putLong("aid", 0);
					bundle.putLong("pid", attachmentMediaId);
					bundle.putInt("from", 0);
					intent.putExtras(bundle);
					startIntent(intent,context);
					return ;
					
		        // This type opens the profile for source_id with type 1. The display name is the
		        // feed content with a fixed piece of text removed. This profile launch, like 2015,
		        // omits is_com_from_timescape.
		        case 2002: //公共主页
		        	System.out.println("公共主页");
			        System.out.println("好友----》"+context+"个人信息业");
			        fragmentClass = ProfileContentFragment.class;
					bundle = new Bundle();
					bundle.putInt("type", 1);
					bundle.putLong("uid", sourceId);
					bundle.putString("name",newsFeedTitle.replace("关注了", ""));
					break;
		        // This type opens the poster's profile with type 1 and initTab 0.
		        case 2015:
		        	fragmentClass = ProfileContentFragment.class;
					bundle = new Bundle();
					bundle.putLong("uid", userId);
					bundle.putString("name",userName);
					bundle.putInt("type", 1);
					bundle.putLong("initTab", 0);
					break;
		        // This type opens BlogContentFragment with the blog id from source_id and
		        // preview_content as the body. Type 2012 builds the same bundle.
		        case 601:
		        	fragmentClass = BlogContentFragment.class;
					bundle = new Bundle();
					bundle.putLong("uid", userId);
					bundle.putString("name",userName);
					bundle.putLong("bid",sourceId);
					bundle.putString("title",newsFeedTitle);
					bundle.putString("content",preViewContent);
					bundle.putLong("time", time);
					bundle.putBoolean("is_com_from_timescape", true);
			
	           	 break;
		        // This type and 2003 open ShareBlogContentFragment with identical bundles,
		        // including type 0.
		        case 102:
		        	fragmentClass = ShareBlogContentFragment.class;
					bundle = new Bundle();
					bundle.putLong("uid", userId);
					bundle.putString("name",userName);
					bundle.putLong("bid",sourceId);
					bundle.putString("content",preViewContent);
					bundle.putString("title", newsFeedTitle);
					bundle.putLong("time", time);
					bundle.putInt("type", 0);
					bundle.putBoolean("is_com_from_timescape", true);
		        	
					break;
		        case 2003:
		        	fragmentClass = ShareBlogContentFragment.class;
					bundle = new Bundle();
					bundle.putLong("uid", userId);
					bundle.putString("name",userName);
					bundle.putLong("bid",sourceId);
					bundle.putString("title", newsFeedTitle);
					bundle.putString("content",preViewContent);
					bundle.putLong("time", time);
					bundle.putInt("type", 0);
					bundle.putBoolean("is_com_from_timescape", true);
		        	
					break;
		        // These types open the video share screen. The cover comes from pic_url, the page
		        // from share_url and the playable URL from video_url, and video_support is passed
		        // through as an int.
		        case 110:
		        case 2006:		        	
		        	fragmentClass = VideoShareCommentFragment.class;
					bundle = new Bundle();
					bundle.putString("share_url", shareUrl);
					bundle.putLong("source_id", sourceId);
					bundle.putLong("owner_id", userId);
					bundle.putInt("video_support", videoSupport);
					bundle.putString("title", newsFeedTitle);
					bundle.putString("coverUrl", pic_url);
					bundle.putString("video_url", videoUrl);
					bundle.putString("user_name", userName);
					bundle.putBoolean("is_com_from_timescape", true);

					break;
		        case 2012:
		        	fragmentClass = BlogContentFragment.class;
					bundle = new Bundle();
					bundle.putLong("uid", userId);
					bundle.putString("name",userName);
					bundle.putLong("bid",sourceId);
					bundle.putString("title",newsFeedTitle);
					bundle.putString("content",preViewContent);
					bundle.putLong("time", time);
					bundle.putBoolean("is_com_from_timescape", true);
			
		        	break;
		        // This type opens the check-in comment screen. Its sourceId is the place_id
		        // column, not source_id, and poiName is place_pname, which may be null.
		        case 1101:
		        	fragmentClass = CheckInCommentFragment.class;
		        	bundle = new Bundle();
		        	bundle.putLong("ownerId", userId);
		    		bundle.putLong("sourceId", placeId);
		    		bundle.putString("content",newsFeedTitle);
		    		bundle.putString("userName",userName);
		    		bundle.putString("poiName", pName);
		    		bundle.putLong("time", time);
		    		bundle.putBoolean("is_com_from_timescape", true);
		    		break;
		        // This type uses the same argument keys as 1101 but opens
		        // EvaluationCommentFragment.
		        case 1104:
		        	fragmentClass = EvaluationCommentFragment.class;
		        	bundle = new Bundle();
		        	bundle.putLong("ownerId", userId);
		    		bundle.putLong("sourceId", placeId);
		    		bundle.putString("content",newsFeedTitle);
		    		bundle.putString("userName",userName);
		    		bundle.putString("poiName", pName);
		    		bundle.putLong("time", time);
		    		bundle.putBoolean("is_com_from_timescape", true);
		    		break;

		        default:
		        	return ;
		        }
		        // This is the single fragment launch for every case that breaks out of the switch.
		        // The last three arguments are the same for all feed types.
		        TerminalIndependenceActivity.startFragmentWithArgs(context, fragmentClass, bundle, false, false, -1);
	        	
	        }
	        
		}
	}
	
	
	
	/**
	 * This helper starts activity-based targets. setFlags replaces any flags already on the
	 * intent.
	 */
	private static void startIntent(Intent intent, Context context){
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity. With
		// FLAG_ACTIVITY_CLEAR_TOP, if the target already runs in the task, the activities above it
		// are finished and not stacked again.
		intent.setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				);
		context.startActivity(intent);
	}
}
