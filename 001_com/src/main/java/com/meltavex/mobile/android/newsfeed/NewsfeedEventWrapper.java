/*
 * Factory that turns a NewsfeedItem into the NewsfeedEvent subclass that wraps it, chosen by the
 * item's integer type code. The user feed classes have codes in the 100s, 500s, 600s and 700s, the
 * Lbs classes have 1101 and 1104, and the page classes are in the 2000s. NewsfeedChewenNews has
 * 8906 and the profile item classes run from 9000 to 9011. Any code that is not listed falls back
 * to NewsfeedEDM, so create never returns null for a non-null item. A single shared instance
 * serves getInstance, though create itself is static and needs no instance.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.newsfeed.item.NewsfeedAttentionPage;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedChewenNews;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedEDM;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedLbsCheckin;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedLbsEvaluation;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedPageBlogPublish;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedPageHeadPhotoUpdate;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedPagePhotoPublish;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedPageShareAlbum;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedPageShareBlog;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedPageShareLink;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedPageSharePhoto;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedPageShareVideo;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedPageStatusUpdate;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserBlogPublish;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserHeadPhotoUpdate;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserPhotoPublicMore;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserPhotoPublicOne;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserShareAlbum;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserShareBlog;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserShareLink;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserSharePhoto;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserShareVideo;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserStatusUpdate;
import com.meltavex.mobile.android.profile.item.ProfileAlbum;
import com.meltavex.mobile.android.profile.item.ProfileBlog;
import com.meltavex.mobile.android.profile.item.ProfileGossip;
import com.meltavex.mobile.android.profile.item.ProfileNoPermisson;
import com.meltavex.mobile.android.profile.item.ProfileShareAlbum;
import com.meltavex.mobile.android.profile.item.ProfileShareBlog;
import com.meltavex.mobile.android.profile.item.ProfileShareLink;
import com.meltavex.mobile.android.profile.item.ProfileSharePhoto;
import com.meltavex.mobile.android.profile.item.ProfileShareVideo;
import com.meltavex.mobile.android.profile.item.ProfileStatus;
import com.meltavex.mobile.android.profile.item.ProfileVisitor;

public class NewsfeedEventWrapper
  implements NewsfeedType
{
  /**
   * Built once when the class loads and returned by getInstance; the class declares no other
   * fields.
   */
  private static NewsfeedEventWrapper instance = new NewsfeedEventWrapper();

  /**
   * Reads getType once and passes the same item to the chosen constructor; a null item throws
   * NullPointerException at that call.
   */
  public static NewsfeedEvent create(NewsfeedItem item)
  {
    NewsfeedEvent event;
    switch (item.getType())
    {
    // The user share cases are 102, 103, 104, 107 and 110 only, so a code such as 105 drops to
    // NewsfeedEDM.
    case 102:
      event = new NewsfeedUserShareBlog(item);
      break;
    case 103:
      event = new NewsfeedUserSharePhoto(item);
      break;
    case 104:
      event = new NewsfeedUserShareAlbum(item);
      break;
    case 107:
      event = new NewsfeedUserShareLink(item);
      break;
    case 110:
      event = new NewsfeedUserShareVideo(item);
      break;
    // 501 and 502 build the head-photo and status classes, 601 the blog class, and 701 and 709 the
    // one-photo and many-photo classes.
    case 501:
      event = new NewsfeedUserHeadPhotoUpdate(item);
      break;
    case 502:
      event = new NewsfeedUserStatusUpdate(item);
      break;
    case 601:
      event = new NewsfeedUserBlogPublish(item);
      break;
    case 701:
      event = new NewsfeedUserPhotoPublicOne(item);
      break;
    case 709:
      event = new NewsfeedUserPhotoPublicMore(item);
      break;
    // 1101 and 1104 build the two Lbs classes.
    case 1101:
      event = new NewsfeedLbsCheckin(item);
      break;
    case 1104:
      event = new NewsfeedLbsEvaluation(item);
      break;
    // The page cases run from 2002 to 2015 with gaps: 2007, 2010, 2011 and 2014 have no case and
    // become NewsfeedEDM.
    case 2002:
      event = new NewsfeedAttentionPage(item);
      break;
    case 2003:
      event = new NewsfeedPageShareBlog(item);
      break;
    case 2004:
      event = new NewsfeedPageSharePhoto(item);
      break;
    case 2005:
      event = new NewsfeedPageShareLink(item);
      break;
    case 2006:
      event = new NewsfeedPageShareVideo(item);
      break;
    case 2008:
      event = new NewsfeedPageStatusUpdate(item);
      break;
    case 2009:
      event = new NewsfeedPageShareAlbum(item);
      break;
    case 2012:
      event = new NewsfeedPageBlogPublish(item);
      break;
    case 2013:
      event = new NewsfeedPagePhotoPublish(item);
      break;
    case 2015:
      event = new NewsfeedPageHeadPhotoUpdate(item);
      break;
    case 8906:
      event = new NewsfeedChewenNews(item);
      break;
    // The profile cases cover 9000 through 9011 except 9010, which has no case and takes the
    // default.
    case 9000:
      event = new ProfileAlbum(item);
      break;
    case 9001:
      event = new ProfileBlog(item);
      break;
    case 9002:
      event = new ProfileStatus(item);
      break;
    case 9003:
      event = new ProfileShareAlbum(item);
      break;
    case 9004:
      event = new ProfileShareBlog(item);
      break;
    case 9005:
      event = new ProfileSharePhoto(item);
      break;
    case 9006:
      event = new ProfileShareVideo(item);
      break;
    case 9007:
      event = new ProfileShareLink(item);
      break;
    case 9008:
      event = new ProfileGossip(item);
      break;
    case 9009:
      event = new ProfileVisitor(item);
      break;
    case 9011:
      event = new ProfileNoPermisson(item);
      break;
    // Any other code, including zero or a negative number, yields NewsfeedEDM, so an unknown type
    // still produces a usable event.
    default:
      event = new NewsfeedEDM(item);
      break;
    }
    return event;
  }

  /**
   * Returns the shared instance, which is the same object on every call.
   */
  public static NewsfeedEventWrapper getInstance()
  {
    return instance;
  }
}
