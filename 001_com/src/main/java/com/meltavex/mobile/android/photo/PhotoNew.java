/*
 * Shows an album's photos full screen in a swipeable gallery, with a caption, place, view count
 * and comment count for each photo. Photo data comes as parallel arrays in the launching intent
 * or, when those are absent, from loadPhotoList, which may first resolve the album id from the
 * photo id; both paths end in setupGallery. Each selection starts a thread that waits for
 * gestureActive to clear and then 200 ms before posting to a Handler that refreshes the info
 * views. Share, collect, save and comment check privacyLevel, dataLoaded and photoIds, and the
 * publisher screens return text through a Handler message 0.
 */
package com.meltavex.mobile.android.photo;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.places.PoiFragment;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.PasswordInputView;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The screen-size statics and isFingerDown are shared by every instance, while the per-photo
 * arrays and flags below belong to one screen. getHeaderView and getFooterView override
 * BaseActivity hooks and return the title bar and the button bar.
 */
public class PhotoNew extends BaseActivity
{
  /**
   * Display size in pixels, refreshed in onConfigurationChanged and zeroed in onDestroy. Being
   * static, these values are shared by all instances, and onResume recomputes them when either one
   * is 0.
   */
  protected static float screenWidth = 0;
  protected static float screenHeight = 0;
  /**
   * Built by the first setupGallery call that passes its checks, then kept. The touch listener and
   * saveCurrentImage both read its getBitmap.
   */
  PhotoNewAdapter adapter;
  ProgressBar loadingBar;
  PhotoGalleryNew gallery;
  LinearLayout toolBar;
  LinearLayout infoPanel;
  /**
   * Toggled by a tap on a gallery item. It starts true, so the first tap hides the bar.
   */
  boolean toolBarVisible = true;
  private LinearLayout commentBar;
  TextView descText;
  TextView placeText;
  TextView indexText;
  TextView commentCountText;
  TextView viewCountText;
  private ImageView shareButton;
  private ImageView moreButton;
  private ListView popupList;
  PopupWindow morePopup;
  int popupWidth;
  private ViewGroup headerView;
  private ViewGroup bottomBar;
  /**
   * Per-photo address text. The place row uses it only when the place name at the same index is
   * null or empty.
   */
  String[] addresses;
  /**
   * One Boolean per photo, all false, rebuilt by each setupGallery call and handed to the adapter
   * when the adapter is created.
   */
  private Boolean[] selectedFlags;

  /**
   * Static flag set on every ACTION_DOWN and cleared in this class only by resetTouchState. It is
   * shared by all instances.
   */
  public static boolean isFingerDown = false;
  String[] descriptions;

  private static int defaultPage = 1;

  private static int defaultCount = 1;

  private static int defaultOffset = 0;

  /**
   * 500 is also the literal size passed to the list requests in loadPhotoList, and the threshold
   * above which the index label gets a "+".
   */
  private static int maxPageSize = 500;


  private int pendingIndex;
  /**
   * Parallel per-photo arrays: entry i of each one describes the photo at gallery position i.
   * loadPhotoList allocates them all with the list's size. When they come from the intent, the
   * caller must keep their lengths in step, because the selection handlers index several of them
   * with the same position.
   */
  long[] photoIds;
  long userId;
  /**
   * Photo to show first. setupGallery clears it after use, and while albumId is 0, loadPhotoList
   * sends it to look up the album.
   */
  long initialPhotoId;
  String[] headUrls;
  String[] largeUrls;
  int[] commentCounts;
  int[] viewCounts;
  String[] placeNames;
  String[] placeIds;
  long[] lbsIds;
  long[] longitudes;
  long[] latitudes;
  /**
   * Sent with every getPhotos request and replaced by the password dialog. A non-empty value makes
   * sharePhoto and forwardPhotoWithFlag set privacyLevel to 4 and refuse.
   */
  String password = "";
  /**
   * Read from the "from" extra. A value of 1 makes the album button INVISIBLE.
   */
  private int sourceType;
  PasswordInputView passwordView;
  /**
   * -100 is the default when the "visible" extra is absent. While it is -100, share, collect, save
   * and comment do nothing, and the album button needs a non-zero albumId. loadPhotoList sets it
   * from the response's "visible" field (default 99), and handleResponseError sets 0 for code
   * 20001.
   */
  int privacyLevel = -100;
  /**
   * Written by the touch listener on the UI thread and polled by the threads started in
   * onItemSelected, which spin until it is false. volatile makes each write visible to those
   * threads.
   */
  volatile boolean gestureActive = false;
  /**
   * Becomes true once setupGallery binds data or the server returns an empty list, and error 20001
   * clears it. While it is false, the action buttons show the no-content toast instead of acting.
   */
  boolean dataLoaded = false;
  String userName = "";
  String albumName = "";
  /**
   * Album size, taken from the intent or the "count" field. It decides the "+" on the index label
   * and is passed on to startPhotoList.
   */
  int totalPhotoCount = 0;
  /**
   * 0 means unknown. loadPhotoList then resolves it with a one-photo request before fetching the
   * list, and the album button shows a toast instead of opening the list.
   */
  long albumId;

  /**
   * Clears the touch flags before notifying, so a stale gestureActive cannot keep a selection
   * thread spinning after the rebind. A null adapter is skipped entirely.
   */
  private void refreshAdapter(BaseAdapter adapter)
  {
    if (adapter != null)
    {
      resetTouchState();
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Launches the viewer with ids and names only. With no "pids" extra, onCreate finds photoIds
   * null and calls loadPhotoList, and an "aid" of 0 makes that call look up the album from "pid"
   * first. No "visible" extra is put, so privacyLevel starts at -100 until the list response sets
   * it.
   */
  public static void startSinglePhoto(BaseActivity activity, long uid, String name, long aid, String album, long pid, int from)
  {
    Intent intent = new Intent(activity, PhotoNew.class);
    Bundle extras = new Bundle();
    extras.putLong("uid", uid);
    extras.putString("userName", name);
    extras.putLong("aid", aid);
    extras.putString("albumName", album);
    extras.putLong("pid", pid);
    extras.putInt("from", from);
    intent.putExtras(extras);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.roll_up, R.anim.still_when_up);
  }

 /**
  * Launches the viewer with preloaded parallel arrays, so onCreate can bind the gallery without a
  * request. Each key here must match the key read back in onCreate, including "longgitude".
  * "visible" becomes privacyLevel and "photos_count" becomes the album total.
  */
 public static void startPhotoGallery(BaseActivity activity, long uid, String name, long aid, String album, long pid, long[] pids, String[] headUrlArray, String[] largeUrlArray, String[] descArray, int[] commentCountArray, String albumPassword, int from, String[] poiNames, String[] poiIds, long[] lbsIdArray, String[] addressArray, long[] longitudeArray, long[] latitudeArray, int[] viewCountArray, int photosCount, int visible)
  {
    Intent intent = new Intent(activity, PhotoNew.class);
    Bundle extras = new Bundle();
    extras.putLong("uid", uid);
    extras.putString("userName", name);
    extras.putLong("aid", aid);
    extras.putString("albumName", album);
    extras.putLong("pid", pid);
    extras.putLongArray("pids", pids);
    extras.putStringArray("image_head_urls", headUrlArray);
    extras.putStringArray("image_large_urls", largeUrlArray);
    extras.putStringArray("pidsDesc", descArray);
    extras.putIntArray("commentsCount", commentCountArray);
    extras.putString("password", albumPassword);
    extras.putInt("from", from);
    extras.putStringArray("poiNames", poiNames);
    extras.putStringArray("poiIds", poiIds);
    extras.putLongArray("lbsIds", lbsIdArray);
    extras.putStringArray("address", addressArray);
    extras.putLongArray("longgitude", longitudeArray);
    extras.putLongArray("latitude", latitudeArray);
    extras.putIntArray("viewCount", viewCountArray);
    extras.putInt("photos_count", photosCount);
    extras.putInt("visible", visible);
    intent.putExtras(extras);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.roll_up, R.anim.still_when_up);
  }

  /**
   * Binds the loaded arrays to the gallery. It does nothing until the gallery exists, photoIds is
   * non-empty and userId is non-zero. It starts at position, unless initialPhotoId
   * matches a loaded id, in which case that photo is selected.
   */
  private void setupGallery(int position)
  {
    if ((this.gallery == null) || (this.photoIds == null) || (this.photoIds.length == 0) || (this.userId == 0L))
      return;
    this.dataLoaded = true;
    // initialPhotoId is used once and cleared at the end, so a later call starts at position. If
    // no id matches, position is kept.
    if (this.initialPhotoId != 0L)
    {
      // Example: for photoIds {11, 22, 33} and initialPhotoId 22, the loop stops at i = 1 and the
      // gallery opens on the second photo.
      for (int i = 0; i < this.photoIds.length; i++)
      {
        if (this.initialPhotoId == this.photoIds[i])
        {
          position = i;
          break;
        }
      }
    }
    // One false flag per loaded photo, sized from the current photoIds.
    this.selectedFlags = new Boolean[this.photoIds.length];
    for (int j = 0; j < this.selectedFlags.length; j++)
      this.selectedFlags[j] = false;
    // The adapter is created only on the first pass. Later calls, such as the one after a reload,
    // keep it and only move the selection.
    if (this.adapter == null)
    {
      this.adapter = new PhotoNewAdapter(this, this.headUrls, this.largeUrls, getWindowManager().getDefaultDisplay(), this.selectedFlags);
      this.gallery.setAdapter(this.adapter);
    }
    // setSelection fires the gallery's item-selected listener, which schedules the info panel
    // update for this position.
    this.gallery.setSelection(position);
    this.initialPhotoId = 0L;
  }

  /**
   * Opens the share composer for one photo after a privacy check, then posts the share when the
   * composer sends text. Example: privacyLevel 0 with an empty password becomes 99 and proceeds,
   * while privacyLevel 99 with password "x" becomes 4 and shows a refusal toast. The new
   * privacyLevel is kept, so later calls see it too.
   */
  private void sharePhoto(final long ownerId, final long photoId)
  {
    // Created on the UI thread, so handleMessage runs there. Only message what 0 is handled, with
    // the text in obj; other codes are ignored.
    Handler shareHandler = new Handler()
    {
      @Override
      public void handleMessage(Message msg)
      {
        switch (msg.what)
        {
        case 0:
        {
          String text = (String)msg.obj;
          INetResponse response = new INetResponse()
          {
            @Override
            public final void onResponse(final INetRequest request, final JsonValue value)
            {
              // Response handling moves to the UI thread, where the toasts are shown and the
              // publisher flags are set.
              PhotoNew.this.runOnUiThread(new Runnable()
              {
                @Override
                public void run()
                {
                  // Cancel is marked for every response, including a null or non-object one. Exit
                  // is marked only when result is 1.
                  InputPublisherFragment.markCancelRequested();
                  if ((value != null) && ((value instanceof JsonObject)))
                  {
                    JsonObject json = (JsonObject)value;
                    // When checkResponse fails, nothing further happens here and no toast is
                    // shown.
                    if (Methods.checkResponse(request, json))
                    {
                      if ((int)json.getNum("result") == 1)
                      {
                        InputPublisherFragment.markExitRequested();
                        Methods.showToast(PhotoNew.this.getResources().getString(R.string.publisher_share_success), true);
                      }
                      else
                      {
                        Methods.showToast(PhotoNew.this.getResources().getString(R.string.publisher_share_failed), true);
                      }
                    }
                  }
                }
              });
            }
          };
          // The fourth argument is 0 here and 1 in forwardPhotoWithFlag. Apart from the response
          // handler, the other arguments match.
          ServiceProvider.publishShare(photoId, ownerId, 2, 0, text, null, 0L, 0L, response, false);
          break;
        }
        default:
          break;
        }
      }
    };
    if (this.privacyLevel == 0)
      this.privacyLevel = 99;
    if ((this.password != null) && (!"".equals(this.password)))
      this.privacyLevel = 4;
    if (this.privacyLevel != 99)
    {
      Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_3), true);
      return;
    }
    // The publisher gets this handler and request code 1, with 0 for the photo id, owner id and
    // last argument, unlike the collect flow, which passes the photo and owner.
    InputPublisherActivity.startSharePublisher(this, getResources().getString(R.string.publisher_share_images), getResources().getString(R.string.publisher_say_why_share), "", shareHandler, 1, getResources().getString(R.string.publisher_sharing), 0L, 0L, 0);
  }

  /**
   * Collect flow. It uses the same privacy gate as sharePhoto, but the composer is opened with the
   * photo id, the owner id and 4, and the post uses publishShare with 1 as its fourth argument.
   */
  private void forwardPhotoWithFlag(final long ownerId, final long photoId)
  {
    Handler forwardHandler = new Handler()
    {
      @Override
      public void handleMessage(Message msg)
      {
        switch (msg.what)
        {
        case 0:
        {
          String text = (String)msg.obj;
          INetResponse response = new INetResponse()
          {
            @Override
            public final void onResponse(final INetRequest request, final JsonValue value)
            {
              // Same UI-thread handling as the share flow, with the collect success and failure
              // strings.
              PhotoNew.this.runOnUiThread(new Runnable()
              {
                @Override
                public void run()
                {
                  InputPublisherFragment.markCancelRequested();
                  if ((value != null) && ((value instanceof JsonObject)))
                  {
                    JsonObject json = (JsonObject)value;
                    if (Methods.checkResponse(request, json))
                    {
                      if ((int)json.getNum("result") == 1)
                      {
                        InputPublisherFragment.markExitRequested();
                        Methods.showToast(PhotoNew.this.getResources().getString(R.string.publisher_collect_success), true);
                      }
                      else
                      {
                        Methods.showToast(PhotoNew.this.getResources().getString(R.string.publisher_collect_failed), true);
                      }
                    }
                  }
                }
              });
            }
          };
          ServiceProvider.publishShare(photoId, ownerId, 2, 1, text, null, 0L, 0L, response, false);
          break;
        }
        default:
          break;
        }
      }
    };
    // Order matters: promoting 0 to 99 first lets a non-empty password override the result to 4,
    // so an album with a password is refused whatever its level.
    if (this.privacyLevel == 0)
      this.privacyLevel = 99;
    if ((this.password != null) && (!"".equals(this.password)))
      this.privacyLevel = 4;
    if (this.privacyLevel != 99)
    {
      Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_4), true);
      return;
    }
    InputPublisherActivity.startSharePublisher(this, getResources().getString(R.string.publisher_collect_images), getResources().getString(R.string.publisher_say_why_collect), "", forwardHandler, 1, getResources().getString(R.string.publisher_collecting), photoId, ownerId, 4);
  }

  /**
   * Returns the title bar that is assigned at the end of onCreate; it is null before that point.
   */
  @Override
  public final ViewGroup getHeaderView()
  {
    return this.headerView;
  }

  /**
   * Returns the button bar that is assigned at the end of onCreate; it is null before that point.
   */
  @Override
  public final ViewGroup getFooterView()
  {
    return this.bottomBar;
  }

  /**
   * Maps an error response to an action by error_code. 20105 or 20003 ask for a password, 200
   * closes the screen, and a session error shows the default toast. Anything else hides the
   * loading bar, and 20001 also clears dataLoaded and sets privacyLevel to 0.
   */
  private void handleResponseError(JsonObject response)
  {
    int errorCode = (int)response.getNum("error_code");
    if ((errorCode == 20105) || (errorCode == 20003))
    {
      this.passwordView = new PasswordInputView(this);
      // On OK, a null password keeps the dialog open. Any other value, even an empty one, is
      // stored, the list is requested again, and then the dialog hides.
      this.passwordView.setOnOkListener(new PasswordInputView.OnOkListener()
      {
        @Override
        public final void onOk()
        {
          PhotoNew.this.password = PhotoNew.this.passwordView.getPassword();
          if (PhotoNew.this.password != null)
          {
            PhotoNew.this.loadPhotoList();
            PhotoNew.this.passwordView.hide();
          }
        }
      });
      // Cancelling closes the screen with the same exit transition as the back button.
      this.passwordView.setOnCancelListener(new PasswordInputView.OnCancelListener()
      {
        @Override
        public final void onCancel()
        {
          PhotoNew.this.finish();
          PhotoNew.this.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
        }
      });
      // Returns without touching the loading bar. The list callback in loadPhotoList has already
      // hidden it, but the album-id callback has not.
      return;
    }
    if (errorCode == 200)
    {
      finish();
      overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
      return;
    }
    // A session error returns before the loading bar is hidden.
    if (Methods.isSessionError(response))
    {
      Methods.showDefaultToast();
      return;
    }
    if (errorCode == 20001)
    {
      // privacyLevel 0 is not -100, so the buttons still react, but with dataLoaded false each one
      // stops at the no-content toast.
      this.dataLoaded = false;
      this.privacyLevel = 0;
      // This can be reached from a network callback, so the bar is hidden on the UI thread. It is
      // only animated out when it is not already GONE.
      runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          if (PhotoNew.this.loadingBar.getVisibility() != View.GONE)
          {
            PhotoNew.this.loadingBar.startAnimation(AnimationUtils.loadAnimation(PhotoNew.this, R.anim.view_disappear));
            PhotoNew.this.loadingBar.setVisibility(View.GONE);
          }
        }
      });
      return;
    }
    runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        if (PhotoNew.this.loadingBar.getVisibility() != View.GONE)
        {
          PhotoNew.this.loadingBar.startAnimation(AnimationUtils.loadAnimation(PhotoNew.this, R.anim.view_disappear));
          PhotoNew.this.loadingBar.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * Opens the comment composer for a photo and posts the text once the composer sends it. The
   * current user's own photos use request code 1 with no album context. Other users' photos use
   * code 3 with the photo id and userId.
   */
  final void commentOnPhoto(final long ownerId, final long photoId)
  {
    // Only what 0 is handled, and a null text in obj posts nothing.
    Handler commentHandler = new Handler()
    {
      @Override
      public void handleMessage(Message msg)
      {
        switch (msg.what)
        {
        case 0:
        {
          String text = (String)msg.obj;
          if (text != null)
          {
            INetResponse response = new INetResponse()
            {
              @Override
              public final void onResponse(final INetRequest request, final JsonValue value)
              {
                PhotoNew.this.runOnUiThread(new Runnable()
                {
                  @Override
                  public void run()
                  {
                    InputPublisherFragment.markCancelRequested();
                    if ((value != null) && ((value instanceof JsonObject)))
                    {
                      JsonObject json = (JsonObject)value;
                      if (Methods.checkResponse(request, json))
                      {
                        if ((int)json.getNum("result") == 1)
                        {
                          // The count that is bumped is the one at the gallery's selection when
                          // the response arrives, and the label follows it. For example, 99
                          // becomes 100 and shows "99+". Nothing changes when commentCounts is
                          // null or empty.
                          if ((PhotoNew.this.commentCounts != null) && (PhotoNew.this.commentCounts.length > 0))
                          {
                            PhotoNew.this.commentCounts[PhotoNew.this.getSelectedIndex()] = 1 + PhotoNew.this.commentCounts[PhotoNew.this.getSelectedIndex()];
                            if (PhotoNew.this.commentCounts[PhotoNew.this.getSelectedIndex()] > 99)
                              PhotoNew.this.commentCountText.setText("99+");
                            else
                              PhotoNew.this.commentCountText.setText(String.valueOf(PhotoNew.this.commentCounts[PhotoNew.this.getSelectedIndex()]));
                          }
                          InputPublisherFragment.markExitRequested();
                          Methods.showToast(PhotoNew.this.getResources().getString(R.string.publisher_comment_success), true);
                        }
                        else
                        {
                          Methods.showToast(PhotoNew.this.getResources().getString(R.string.publisher_comment_failed), true);
                        }
                      }
                    }
                  }
                });
              }
            };
            // msg.arg1 from the composer is passed through unchanged, and the first and fourth ids
            // are 0.
            ServiceProvider.addPhotoComment(0L, photoId, ownerId, 0L, text, msg.arg1, response, false);
          }
          break;
        }
        default:
          break;
        }
      }
    };
    if (Methods.isInUidRange(ownerId))
    {
      InputPublisherActivity.startCommentPublisher(this, getResources().getString(R.string.publisher_comment), getResources().getString(R.string.publisher_add_comment), 0, InputPublisherActivity.messageMaxLength, commentHandler, 1, getResources().getString(R.string.publisher_sending), 0L, 0L, 0);
    }
    else
    {
      Methods.reservedLog("null", "jz", "====ge-ren-zhu-ye-Photo");
      InputPublisherActivity.startCommentPublisher(this, getResources().getString(R.string.publisher_comment), getResources().getString(R.string.publisher_add_comment), 0, InputPublisherActivity.messageMaxLength, commentHandler, 3, getResources().getString(R.string.publisher_sending), photoId, this.userId, 2);
    }
  }

  /**
   * Copies the launch extras into fields without touching any view. Absent keys give 0 for longs
   * and ints and null for strings and arrays, except "from" (default 0) and "visible" (default
   * -100), so userName can become null. With no extras at all, every field keeps its current
   * value.
   */
  private void readExtras()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      this.userId = extras.getLong("uid");
      this.userName = extras.getString("userName");
      this.albumId = extras.getLong("aid");
      this.albumName = extras.getString("albumName");
      this.initialPhotoId = extras.getLong("pid");
      this.photoIds = extras.getLongArray("pids");
      this.headUrls = extras.getStringArray("image_head_urls");
      this.largeUrls = extras.getStringArray("image_large_urls");
      this.descriptions = extras.getStringArray("pidsDesc");
      this.commentCounts = extras.getIntArray("commentsCount");
      this.password = extras.getString("password");
      this.sourceType = extras.getInt("from", 0);
      this.placeNames = extras.getStringArray("poiNames");
      this.placeIds = extras.getStringArray("poiIds");
      this.lbsIds = extras.getLongArray("lbsIds");
      this.addresses = extras.getStringArray("address");
      this.longitudes = extras.getLongArray("longgitude");
      this.latitudes = extras.getLongArray("latitude");
      this.viewCounts = extras.getIntArray("viewCount");
      this.totalPhotoCount = extras.getInt("photos_count");
      this.privacyLevel = extras.getInt("visible", -100);
    }
  }

  /**
   * Reads the extras the same way readExtras does, wires every view and listener, then loads or
   * binds the photos. Unlike onCreate, it leaves headerView and bottomBar unset and does not
   * refresh the screen size.
   */
  private void initAndShowPhotos()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      this.userId = extras.getLong("uid");
      this.userName = extras.getString("userName");
      this.albumId = extras.getLong("aid");
      this.albumName = extras.getString("albumName");
      this.initialPhotoId = extras.getLong("pid");
      this.photoIds = extras.getLongArray("pids");
      this.headUrls = extras.getStringArray("image_head_urls");
      this.largeUrls = extras.getStringArray("image_large_urls");
      this.descriptions = extras.getStringArray("pidsDesc");
      this.commentCounts = extras.getIntArray("commentsCount");
      this.password = extras.getString("password");
      this.sourceType = extras.getInt("from", 0);
      this.placeNames = extras.getStringArray("poiNames");
      this.placeIds = extras.getStringArray("poiIds");
      this.lbsIds = extras.getLongArray("lbsIds");
      this.addresses = extras.getStringArray("address");
      this.longitudes = extras.getLongArray("longgitude");
      this.latitudes = extras.getLongArray("latitude");
      this.viewCounts = extras.getIntArray("viewCount");
      this.totalPhotoCount = extras.getInt("photos_count");
      this.privacyLevel = extras.getInt("visible", -100);
    }
    // Requires the content view to be set already, since infoPanel is used right after this
    // lookup.
    this.loadingBar = ((ProgressBar)findViewById(R.id.progressbar_loading_photo));
    this.infoPanel = ((LinearLayout)findViewById(R.id.layout_photo_desc));
    this.infoPanel.setVisibility(View.GONE);
    this.toolBar = ((LinearLayout)findViewById(R.id.layout_photo_info));
    ((LinearLayout)findViewById(R.id.layout_photo_title)).setOnClickListener(null);
    this.descText = ((TextView)findViewById(R.id.textview_photo_description));
    // Captured by the selection handler, which toggles this row and sets its click listener for
    // each photo.
    final LinearLayout placeRow = (LinearLayout)findViewById(R.id.layout_lbs);
    this.placeText = ((TextView)findViewById(R.id.textview_photo_lbs));
    this.indexText = ((TextView)findViewById(R.id.textview_photo_number));
    this.viewCountText = ((TextView)findViewById(R.id.textview_photo_view_count));
    this.commentBar = ((LinearLayout)findViewById(R.id.button_photo_comment));
    this.commentCountText = ((TextView)findViewById(R.id.text_photo_comment));
    this.commentBar.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        PhotoNew.this.openComment();
      }
    });
    ((ImageView)findViewById(R.id.button_photo_back)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        PhotoNew.this.finish();
        PhotoNew.this.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
      }
    });
    ImageView albumButton = (ImageView)findViewById(R.id.button_photo_all);
    albumButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // When privacyLevel is -100 and albumId is 0, the tap does nothing. When privacyLevel is
        // set but albumId is 0, a toast shows; for example, privacyLevel 99 with albumId 0 gives
        // the toast.
        if ((PhotoNew.this.privacyLevel != -100) || (PhotoNew.this.albumId != 0L))
        {
          if (PhotoNew.this.albumId != 0L)
            PhotosNew.startPhotoList(PhotoNew.this, PhotoNew.this.userId, PhotoNew.this.userName, PhotoNew.this.albumId, PhotoNew.this.initialPhotoId, PhotoNew.this.albumName, PhotoNew.this.photoIds, PhotoNew.this.headUrls, PhotoNew.this.largeUrls, PhotoNew.this.descriptions, PhotoNew.this.commentCounts, 0, "", 1, PhotoNew.this.totalPhotoCount, PhotoNew.this.privacyLevel);
          else
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.no_content_or_delete), false);
        }
      }
    });
    // INVISIBLE instead of GONE keeps the button's space when the viewer was opened with
    // source type 1.
    if (this.sourceType != 1)
      albumButton.setVisibility(View.VISIBLE);
    else
      albumButton.setVisibility(View.INVISIBLE);
    this.shareButton = ((ImageView)findViewById(R.id.button_photo_share));
    this.moreButton = ((ImageView)findViewById(R.id.button_photo_menu));
    // Positions 0, 1 and 2 map to collect, save and view owner in the item-click switch below, so
    // reordering this array needs the switch changed too.
    String[] menuItems = new String[3];
    menuItems[0] = getString(R.string.photo_user_action_favorites);
    menuItems[1] = getString(R.string.photo_user_action_save);
    menuItems[2] = getString(R.string.share_blog_view_source_owner);
    // Adding 0.5 before the int cast rounds the pixel width to the nearest integer; for example,
    // 180.6 becomes 181.
    this.popupWidth = (int)(0.5D + getResources().getDimension(R.dimen.flipper_head_pop_up_menu_width));
    this.popupList = new ListView(this);
    this.popupList.setDivider(getResources().getDrawable(R.drawable.v5_0_1_flipper_head_popup_menu_black_divider));
    this.popupList.setAdapter(new ArrayAdapter(this, R.layout.v5_0_1_flipper_pop_up_black_menu_item, menuItems));
    this.popupList.setScrollingCacheEnabled(false);
    this.popupList.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        // Collect and save check privacyLevel, then dataLoaded, then photoIds. Viewing the owner
        // skips those checks. Every case dismisses the popup whatever the outcome.
        switch (position)
        {
        case 0:
          if (PhotoNew.this.privacyLevel != -100)
          {
            if (!PhotoNew.this.dataLoaded)
              Methods.showToast(Variables.applicationContext.getResources().getString(R.string.no_content_or_delete), false);
            else if ((PhotoNew.this.photoIds != null) && (PhotoNew.this.photoIds.length > 0))
              PhotoNew.this.forwardPhotoWithFlag(PhotoNew.this.userId, PhotoNew.this.photoIds[PhotoNew.this.getSelectedIndex()]);
            else
              Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_1), false);
          }
          PhotoNew.this.morePopup.dismiss();
          break;
        case 1:
          if (PhotoNew.this.privacyLevel != -100)
          {
            if (!PhotoNew.this.dataLoaded)
              Methods.showToast(Variables.applicationContext.getResources().getString(R.string.no_content_or_delete), false);
            else if ((PhotoNew.this.photoIds != null) && (PhotoNew.this.photoIds.length > 0))
              PhotoNew.this.saveCurrentImage();
            else
              Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_1), false);
          }
          PhotoNew.this.morePopup.dismiss();
          break;
        case 2:
          PhotoNew.this.openUserProfile();
          PhotoNew.this.morePopup.dismiss();
          break;
        default:
          break;
        }
      }
    });
    // The popup is exactly popupWidth wide, which the x offset in the more button's click handler
    // relies on.
    this.morePopup = new PopupWindow(this.popupList, this.popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.morePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.v5_0_1_flipper_head_popup_menu_black_shadow));
    this.morePopup.setFocusable(true);
    this.morePopup.setOutsideTouchable(true);
    this.morePopup.setOnDismissListener(new PopupWindow.OnDismissListener()
    {
      @Override
      public void onDismiss()
      {
      }
    });
    this.shareButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // photoIds is indexed with getSelectedIndex without a range check, so a selection must
        // exist when this runs.
        if (PhotoNew.this.privacyLevel != -100)
        {
          if (!PhotoNew.this.dataLoaded)
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.no_content_or_delete), false);
          else if ((PhotoNew.this.photoIds != null) && (PhotoNew.this.photoIds.length > 0))
            PhotoNew.this.sharePhoto(PhotoNew.this.userId, PhotoNew.this.photoIds[PhotoNew.this.getSelectedIndex()]);
          else
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_1), false);
        }
      }
    });
    this.moreButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // An x offset of button width minus popup width lines up the right edges; with a 48 px
        // button and a 181 px popup the offset is -133. The y offset raises the popup by 4 dip.
        PhotoNew.this.morePopup.showAsDropDown(view, view.getWidth() - PhotoNew.this.popupWidth, Methods.dipToPixels(-4));
      }
    });
    ((Button)findViewById(R.id.edittext_photo_input_comment)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if (PhotoNew.this.privacyLevel != -100)
        {
          if (!PhotoNew.this.dataLoaded)
          {
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.no_content_or_delete), false);
          }
          else if ((PhotoNew.this.photoIds != null) && (PhotoNew.this.photoIds.length != 0))
          {
            // getSelectedIndex can return -1 when nothing is selected, so the range check guards
            // the photoIds lookup.
            int position = PhotoNew.this.getSelectedIndex();
            if ((position >= 0) && (position < PhotoNew.this.photoIds.length))
              PhotoNew.this.commentOnPhoto(PhotoNew.this.userId, PhotoNew.this.photoIds[position]);
          }
          else
          {
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_1), false);
          }
        }
      }
    });
    this.gallery = ((PhotoGalleryNew)findViewById(R.id.photo_new_gallery));
    this.gallery.setHorizontalFadingEdgeEnabled(false);
    // With callbacks off during a fling, the item-selected event comes once the gallery settles,
    // so one info update is scheduled per landing photo.
    this.gallery.setCallbackDuringFling(false);
    this.gallery.requestFocus();
    this.gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, final int position, long id)
      {
        // Created inside the callback on the UI thread, so its message is handled there. Each
        // selection makes its own handler bound to that position.
        final Handler infoHandler = new Handler()
        {
          @Override
          public void handleMessage(Message msg)
          {
            super.handleMessage(msg);
            if (msg.what == 1)
            {
              if ((PhotoNew.this.photoIds != null) && (PhotoNew.this.photoIds.length > 0))
              {
                // Example: for position 0 with 12 loaded photos and totalPhotoCount 8, the label
                // reads "1 / 12". The "+" appears only when the total is above 500.
                String total = String.valueOf(PhotoNew.this.photoIds.length);
                if ((PhotoNew.this.totalPhotoCount != 0) && (PhotoNew.this.totalPhotoCount > 500))
                  total = total + "+";
                PhotoNew.this.indexText.setText(1 + position + " / " + total);
              }
              // The label joins a resource prefix with the count. With no viewCounts array, the
              // label is hidden and stays hidden for later photos, since nothing here shows it
              // again.
              if ((PhotoNew.this.viewCounts != null) && (PhotoNew.this.viewCounts.length > 0))
                PhotoNew.this.viewCountText.setText(Variables.applicationContext.getResources().getString(R.string.BlogContentFragment_java_2) + PhotoNew.this.viewCounts[position]);
              else
                PhotoNew.this.viewCountText.setVisibility(View.GONE);
              // With no descriptions array, the caption keeps whatever text and visibility it had
              // for the previous photo.
              if ((PhotoNew.this.descriptions != null) && (PhotoNew.this.descriptions.length > 0))
              {
                String desc = PhotoNew.this.descriptions[position];
                if ((desc != null) && (!desc.equals("")))
                {
                  PhotoNew.this.descText.setText(PhotoNew.this.descriptions[position]);
                  PhotoNew.this.descText.setVisibility(View.VISIBLE);
                }
                else
                {
                  PhotoNew.this.descText.setVisibility(View.GONE);
                }
              }
              // A place name takes priority over an address, and with neither the row is hidden.
              // Both arrays are indexed at position, so they must be at least as long as photoIds.
              if ((PhotoNew.this.placeNames != null) && (PhotoNew.this.placeNames[position] != null) && (!PhotoNew.this.placeNames[position].equals("")))
              {
                PhotoNew.this.placeText.setText(PhotoNew.this.placeNames[position]);
                placeRow.setVisibility(View.VISIBLE);
              }
              else if ((PhotoNew.this.addresses != null) && (PhotoNew.this.addresses[position] != null) && (!PhotoNew.this.addresses[position].equals("")))
              {
                PhotoNew.this.placeText.setText(PhotoNew.this.addresses[position]);
                placeRow.setVisibility(View.VISIBLE);
              }
              else
              {
                placeRow.setVisibility(View.GONE);
              }
              // The panel is only ever made visible here, never hidden, so once one photo shows
              // info the panel stays up for later photos that have none.
              if ((placeRow.getVisibility() == View.VISIBLE) || (PhotoNew.this.descText.getVisibility() == View.VISIBLE) || (PhotoNew.this.viewCountText.getVisibility() == View.VISIBLE))
                PhotoNew.this.infoPanel.setVisibility(View.VISIBLE);
              // The listener is replaced on every selection, so it captures the current position.
              // It reads placeIds, lbsIds, latitudes, longitudes and placeNames at that index, and
              // all of them must be non-null.
              placeRow.setOnClickListener(new View.OnClickListener()
              {
                @Override
                public void onClick(View view)
                {
                  Bundle args = new Bundle();
                  args.putString("pid", PhotoNew.this.placeIds[position]);
                  args.putLong("lbsId", PhotoNew.this.lbsIds[position]);
                  args.putLong("lat", PhotoNew.this.latitudes[position]);
                  args.putLong("lon", PhotoNew.this.longitudes[position]);
                  args.putInt("d", 0);
                  args.putString("pName", PhotoNew.this.placeNames[position]);
                  args.putInt("htf", 393);
                  TerminalIndependenceActivity.startFragmentWithArgs(PhotoNew.this, PoiFragment.class, args, true, false, -1);
                }
              });
              if ((PhotoNew.this.commentCounts != null) && (PhotoNew.this.commentCounts.length > 0))
              {
                if (PhotoNew.this.commentCounts[position] > 99)
                  PhotoNew.this.commentCountText.setText("99+");
                else
                  PhotoNew.this.commentCountText.setText(String.valueOf(PhotoNew.this.commentCounts[position]));
              }
            }
          }
        };
        // A new thread per selection keeps the wait off the UI thread. Quick swipes can start
        // several threads, each posting for its own position, and the last message handled decides
        // what is shown.
        new Thread(new Runnable()
        {
          @Override
          public void run()
          {
            try
            {
              // wait for the touch gesture to end before updating the info panel
              while (PhotoNew.this.gestureActive)
              {
              }
              // The pause starts only after the gesture ends, so the panel updates about 200 ms
              // after the finger lifts.
              Thread.sleep(200L);
              infoHandler.sendEmptyMessage(1);
            }
            catch (InterruptedException e)
            {
              // Interruption ends this thread without posting, so that selection never updates the
              // panel.
              e.printStackTrace();
            }
            catch (Exception e)
            {
            }
          }
        }).start();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {
      }
    });
    this.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        // A tap hides the bar with a fade animation, and the next tap shows it again without
        // animation.
        if (PhotoNew.this.toolBarVisible)
        {
          PhotoNew.this.toolBarVisible = false;
          PhotoNew.this.toolBar.startAnimation(AnimationUtils.loadAnimation(PhotoNew.this, R.anim.view_disappear));
          PhotoNew.this.toolBar.setVisibility(View.GONE);
          return;
        }
        PhotoNew.this.toolBarVisible = true;
        PhotoNew.this.toolBar.setVisibility(View.VISIBLE);
      }
    });
    this.gallery.setOnTouchListener(new View.OnTouchListener()
    {
      private float startDistance;
      private float startScale;
      private RenrenPhotoImageView photoView;

      @Override
      public boolean onTouch(View view, MotionEvent event)
      {
        // Returning true when no view is selected consumes the event, so the gallery does not
        // scroll while it is empty.
        View selectedView = PhotoNew.this.gallery.getSelectedView();
        if (selectedView == null)
          return true;
        ImageView photoImage = (ImageView)selectedView.findViewById(R.id.imageview_photo_new);
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
          // Requires the item's image view to be the zoomable subclass. The scale at finger-down
          // is kept as the base for the next pinch.
          if (photoImage != null)
          {
            this.startDistance = 0.0F;
            this.startScale = ((RenrenPhotoImageView)photoImage).getCurrentScale();
          }
          PhotoNew.this.getSelectedIndex();
          PhotoNew.isFingerDown = true;
          PhotoNew.this.gestureActive = true;
          // Returning false lets the gallery still receive the down event for scrolling and item
          // clicks.
          return false;
        case MotionEvent.ACTION_POINTER_DOWN:
          // Zoom needs a bitmap from the adapter, and adapter is dereferenced here, so it must
          // exist once a view is selected.
          if ((photoImage != null) && ((photoImage instanceof RenrenPhotoImageView)) && (PhotoNew.this.adapter.getBitmap() != null))
          {
            this.startDistance = 0.0F;
            this.startScale = ((RenrenPhotoImageView)photoImage).getCurrentScale();
            if (event.getPointerCount() == 2)
            {
              float dx = event.getX(0) - event.getX(1);
              float dy = event.getY(0) - event.getY(1);
              float distance = (float)Math.sqrt(dx * dx + dy * dy);
              if (this.startDistance == 0.0F)
                this.startDistance = distance;
              return true;
            }
          }
          PhotoNew.this.gestureActive = true;
          // falls through
        case MotionEvent.ACTION_MOVE:
          // With two pointers, the first move seeds startDistance and later moves zoom by the
          // distance ratio. Example: fingers 200 px apart at the seed and 300 px apart now, with
          // startScale 1.5, give a ratio of 1.5 and a target of 2.25.
          if ((photoImage != null) && (event.getPointerCount() == 2) && ((photoImage instanceof RenrenPhotoImageView)) && (PhotoNew.this.adapter.getBitmap() != null))
          {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            float distance = (float)Math.sqrt(dx * dx + dy * dy);
            if (this.startDistance == 0.0F)
            {
              this.startDistance = distance;
            }
            else
            {
              // dx + getX(1) equals getX(0), so this listener zooms around the first pointer. With
              // x0 at 300 and x1 at 100, the focus x is 300.
              float scale = distance / this.startDistance;
              ((RenrenPhotoImageView)photoImage).zoomTo(scale * this.startScale, dx + event.getX(1), dy + event.getY(1));
            }
            // Consuming the move keeps the gallery from scrolling during a pinch.
            return true;
          }
          // falls through
        case MotionEvent.ACTION_UP:
          // In this listener, a move without two pointers falls through to here and clears
          // gestureActive.
          PhotoNew.this.gestureActive = false;
          // falls through
        case MotionEvent.ACTION_POINTER_UP:
          // Clearing gestureActive releases any selection thread spinning on it.
          PhotoNew.this.gestureActive = false;
          break;
        default:
          break;
        }
        return false;
      }
    });
    // Without preloaded ids, the list is fetched and the gallery is bound when the reply arrives;
    // otherwise binding starts at once.
    if ((this.photoIds == null) || (this.photoIds.length == 0))
    {
      loadPhotoList();
      return;
    }
    setupGallery(0);
  }

  /**
   * Wires the same views and listeners as initAndShowPhotos, but reads no extras and loads no
   * photos, so the fields its handlers read at click time must be set elsewhere.
   */
  private void bindViews()
  {
    this.loadingBar = ((ProgressBar)findViewById(R.id.progressbar_loading_photo));
    this.infoPanel = ((LinearLayout)findViewById(R.id.layout_photo_desc));
    this.infoPanel.setVisibility(View.GONE);
    this.toolBar = ((LinearLayout)findViewById(R.id.layout_photo_info));
    ((LinearLayout)findViewById(R.id.layout_photo_title)).setOnClickListener(null);
    this.descText = ((TextView)findViewById(R.id.textview_photo_description));
    // The selection handler below shows or hides this row and gives it a click listener for the
    // current photo.
    final LinearLayout placeRow = (LinearLayout)findViewById(R.id.layout_lbs);
    this.placeText = ((TextView)findViewById(R.id.textview_photo_lbs));
    this.indexText = ((TextView)findViewById(R.id.textview_photo_number));
    this.viewCountText = ((TextView)findViewById(R.id.textview_photo_view_count));
    this.commentBar = ((LinearLayout)findViewById(R.id.button_photo_comment));
    this.commentCountText = ((TextView)findViewById(R.id.text_photo_comment));
    this.commentBar.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        PhotoNew.this.openComment();
      }
    });
    ((ImageView)findViewById(R.id.button_photo_back)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        PhotoNew.this.finish();
        PhotoNew.this.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
      }
    });
    ImageView albumButton = (ImageView)findViewById(R.id.button_photo_all);
    albumButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The outer test lets a tap through when either value is set. The inner test then opens
        // the list only for a known album and otherwise shows the no-content toast.
        if ((PhotoNew.this.privacyLevel != -100) || (PhotoNew.this.albumId != 0L))
        {
          if (PhotoNew.this.albumId != 0L)
            PhotosNew.startPhotoList(PhotoNew.this, PhotoNew.this.userId, PhotoNew.this.userName, PhotoNew.this.albumId, PhotoNew.this.initialPhotoId, PhotoNew.this.albumName, PhotoNew.this.photoIds, PhotoNew.this.headUrls, PhotoNew.this.largeUrls, PhotoNew.this.descriptions, PhotoNew.this.commentCounts, 0, "", 1, PhotoNew.this.totalPhotoCount, PhotoNew.this.privacyLevel);
          else
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.no_content_or_delete), false);
        }
      }
    });
    // Source type 1 hides the album button while keeping its space.
    if (this.sourceType != 1)
      albumButton.setVisibility(View.VISIBLE);
    else
      albumButton.setVisibility(View.INVISIBLE);
    this.shareButton = ((ImageView)findViewById(R.id.button_photo_share));
    this.moreButton = ((ImageView)findViewById(R.id.button_photo_menu));
    String[] menuItems = new String[3];
    menuItems[0] = getString(R.string.photo_user_action_favorites);
    menuItems[1] = getString(R.string.photo_user_action_save);
    menuItems[2] = getString(R.string.share_blog_view_source_owner);
    // Rounding to the nearest pixel: a dimension of 120.4 gives 120, and 120.5 gives 121.
    this.popupWidth = (int)(0.5D + getResources().getDimension(R.dimen.flipper_head_pop_up_menu_width));
    this.popupList = new ListView(this);
    this.popupList.setDivider(getResources().getDrawable(R.drawable.v5_0_1_flipper_head_popup_menu_black_divider));
    this.popupList.setAdapter(new ArrayAdapter(this, R.layout.v5_0_1_flipper_pop_up_black_menu_item, menuItems));
    this.popupList.setScrollingCacheEnabled(false);
    this.popupList.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        // Each case ends by dismissing the popup, whether or not its action ran.
        switch (position)
        {
        case 0:
          if (PhotoNew.this.privacyLevel != -100)
          {
            if (!PhotoNew.this.dataLoaded)
              Methods.showToast(Variables.applicationContext.getResources().getString(R.string.no_content_or_delete), false);
            else if ((PhotoNew.this.photoIds != null) && (PhotoNew.this.photoIds.length > 0))
              PhotoNew.this.forwardPhotoWithFlag(PhotoNew.this.userId, PhotoNew.this.photoIds[PhotoNew.this.getSelectedIndex()]);
            else
              Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_1), false);
          }
          PhotoNew.this.morePopup.dismiss();
          break;
        case 1:
          if (PhotoNew.this.privacyLevel != -100)
          {
            if (!PhotoNew.this.dataLoaded)
              Methods.showToast(Variables.applicationContext.getResources().getString(R.string.no_content_or_delete), false);
            else if ((PhotoNew.this.photoIds != null) && (PhotoNew.this.photoIds.length > 0))
              PhotoNew.this.saveCurrentImage();
            else
              Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_1), false);
          }
          PhotoNew.this.morePopup.dismiss();
          break;
        case 2:
          PhotoNew.this.openUserProfile();
          PhotoNew.this.morePopup.dismiss();
          break;
        default:
          break;
        }
      }
    });
    // Focusable and outside-touchable let a tap outside the list close the popup.
    this.morePopup = new PopupWindow(this.popupList, this.popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.morePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.v5_0_1_flipper_head_popup_menu_black_shadow));
    this.morePopup.setFocusable(true);
    this.morePopup.setOutsideTouchable(true);
    this.morePopup.setOnDismissListener(new PopupWindow.OnDismissListener()
    {
      @Override
      public void onDismiss()
      {
      }
    });
    this.shareButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The share action runs only after privacyLevel is set, the data is loaded and at least
        // one photo exists.
        if (PhotoNew.this.privacyLevel != -100)
        {
          if (!PhotoNew.this.dataLoaded)
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.no_content_or_delete), false);
          else if ((PhotoNew.this.photoIds != null) && (PhotoNew.this.photoIds.length > 0))
            PhotoNew.this.sharePhoto(PhotoNew.this.userId, PhotoNew.this.photoIds[PhotoNew.this.getSelectedIndex()]);
          else
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_1), false);
        }
      }
    });
    this.moreButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Anchored below the more button, with the right edges aligned and the popup lifted by 4
        // dip.
        PhotoNew.this.morePopup.showAsDropDown(view, view.getWidth() - PhotoNew.this.popupWidth, Methods.dipToPixels(-4));
      }
    });
    ((Button)findViewById(R.id.edittext_photo_input_comment)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if (PhotoNew.this.privacyLevel != -100)
        {
          if (!PhotoNew.this.dataLoaded)
          {
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.no_content_or_delete), false);
          }
          else if ((PhotoNew.this.photoIds != null) && (PhotoNew.this.photoIds.length != 0))
          {
            // The position is checked before indexing, because getSelectedIndex returns -1 with no
            // selection.
            int position = PhotoNew.this.getSelectedIndex();
            if ((position >= 0) && (position < PhotoNew.this.photoIds.length))
              PhotoNew.this.commentOnPhoto(PhotoNew.this.userId, PhotoNew.this.photoIds[position]);
          }
          else
          {
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_1), false);
          }
        }
      }
    });
    this.gallery = ((PhotoGalleryNew)findViewById(R.id.photo_new_gallery));
    this.gallery.setHorizontalFadingEdgeEnabled(false);
    // Item-selected callbacks are held back until a fling stops.
    this.gallery.setCallbackDuringFling(false);
    this.gallery.requestFocus();
    this.gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, final int position, long id)
      {
        // Bound to the UI thread that runs onItemSelected, so the view updates below happen there.
        final Handler infoHandler = new Handler()
        {
          @Override
          public void handleMessage(Message msg)
          {
            super.handleMessage(msg);
            if (msg.what == 1)
            {
              if ((PhotoNew.this.photoIds != null) && (PhotoNew.this.photoIds.length > 0))
              {
                // Example: position 4 in an album of 600 with 500 loaded reads "5 / 500+".
                String total = String.valueOf(PhotoNew.this.photoIds.length);
                if ((PhotoNew.this.totalPhotoCount != 0) && (PhotoNew.this.totalPhotoCount > 500))
                  total = total + "+";
                PhotoNew.this.indexText.setText(1 + position + " / " + total);
              }
              if ((PhotoNew.this.viewCounts != null) && (PhotoNew.this.viewCounts.length > 0))
                PhotoNew.this.viewCountText.setText(Variables.applicationContext.getResources().getString(R.string.BlogContentFragment_java_2) + PhotoNew.this.viewCounts[position]);
              else
                PhotoNew.this.viewCountText.setVisibility(View.GONE);
              if ((PhotoNew.this.descriptions != null) && (PhotoNew.this.descriptions.length > 0))
              {
                String desc = PhotoNew.this.descriptions[position];
                if ((desc != null) && (!desc.equals("")))
                {
                  PhotoNew.this.descText.setText(PhotoNew.this.descriptions[position]);
                  PhotoNew.this.descText.setVisibility(View.VISIBLE);
                }
                else
                {
                  PhotoNew.this.descText.setVisibility(View.GONE);
                }
              }
              // Falls back from place name to address before hiding the row.
              if ((PhotoNew.this.placeNames != null) && (PhotoNew.this.placeNames[position] != null) && (!PhotoNew.this.placeNames[position].equals("")))
              {
                PhotoNew.this.placeText.setText(PhotoNew.this.placeNames[position]);
                placeRow.setVisibility(View.VISIBLE);
              }
              else if ((PhotoNew.this.addresses != null) && (PhotoNew.this.addresses[position] != null) && (!PhotoNew.this.addresses[position].equals("")))
              {
                PhotoNew.this.placeText.setText(PhotoNew.this.addresses[position]);
                placeRow.setVisibility(View.VISIBLE);
              }
              else
              {
                placeRow.setVisibility(View.GONE);
              }
              // The panel appears as soon as any one of the three parts is visible.
              if ((placeRow.getVisibility() == View.VISIBLE) || (PhotoNew.this.descText.getVisibility() == View.VISIBLE) || (PhotoNew.this.viewCountText.getVisibility() == View.VISIBLE))
                PhotoNew.this.infoPanel.setVisibility(View.VISIBLE);
              // Opens the place screen for the photo selected when this listener was set.
              placeRow.setOnClickListener(new View.OnClickListener()
              {
                @Override
                public void onClick(View view)
                {
                  Bundle args = new Bundle();
                  args.putString("pid", PhotoNew.this.placeIds[position]);
                  args.putLong("lbsId", PhotoNew.this.lbsIds[position]);
                  args.putLong("lat", PhotoNew.this.latitudes[position]);
                  args.putLong("lon", PhotoNew.this.longitudes[position]);
                  args.putInt("d", 0);
                  args.putString("pName", PhotoNew.this.placeNames[position]);
                  args.putInt("htf", 393);
                  TerminalIndependenceActivity.startFragmentWithArgs(PhotoNew.this, PoiFragment.class, args, true, false, -1);
                }
              });
              if ((PhotoNew.this.commentCounts != null) && (PhotoNew.this.commentCounts.length > 0))
              {
                if (PhotoNew.this.commentCounts[position] > 99)
                  PhotoNew.this.commentCountText.setText("99+");
                else
                  PhotoNew.this.commentCountText.setText(String.valueOf(PhotoNew.this.commentCounts[position]));
              }
            }
          }
        };
        // The spin, the sleep and the post happen on this worker thread; only the message reaches
        // the UI thread.
        new Thread(new Runnable()
        {
          @Override
          public void run()
          {
            try
            {
              // wait for the touch gesture to end before updating the info panel
              while (PhotoNew.this.gestureActive)
              {
              }
              // The update comes 200 ms after gestureActive turns false.
              Thread.sleep(200L);
              infoHandler.sendEmptyMessage(1);
            }
            catch (InterruptedException e)
            {
              e.printStackTrace();
            }
            catch (Exception e)
            {
            }
          }
        }).start();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {
      }
    });
    this.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        // Alternates the tool bar between hidden and shown on each tap.
        if (PhotoNew.this.toolBarVisible)
        {
          PhotoNew.this.toolBarVisible = false;
          PhotoNew.this.toolBar.startAnimation(AnimationUtils.loadAnimation(PhotoNew.this, R.anim.view_disappear));
          PhotoNew.this.toolBar.setVisibility(View.GONE);
          return;
        }
        PhotoNew.this.toolBarVisible = true;
        PhotoNew.this.toolBar.setVisibility(View.VISIBLE);
      }
    });
    this.gallery.setOnTouchListener(new View.OnTouchListener()
    {
      private float startDistance;
      private float startScale;
      private RenrenPhotoImageView photoView;

      @Override
      public boolean onTouch(View view, MotionEvent event)
      {
        // A missing selected view ends handling with the event consumed.
        View selectedView = PhotoNew.this.gallery.getSelectedView();
        if (selectedView == null)
          return true;
        ImageView photoImage = (ImageView)selectedView.findViewById(R.id.imageview_photo_new);
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
          if (photoImage != null)
          {
            this.startDistance = 0.0F;
            this.startScale = ((RenrenPhotoImageView)photoImage).getCurrentScale();
          }
          PhotoNew.this.getSelectedIndex();
          PhotoNew.isFingerDown = true;
          PhotoNew.this.gestureActive = true;
          return false;
        case MotionEvent.ACTION_POINTER_DOWN:
          // The starting scale is reset for a new pinch only when the image view is zoomable and a
          // bitmap is loaded.
          if ((photoImage != null) && ((photoImage instanceof RenrenPhotoImageView)) && (PhotoNew.this.adapter.getBitmap() != null))
          {
            this.startDistance = 0.0F;
            this.startScale = ((RenrenPhotoImageView)photoImage).getCurrentScale();
            if (event.getPointerCount() == 2)
            {
              float dx = event.getX(0) - event.getX(1);
              float dy = event.getY(0) - event.getY(1);
              float distance = (float)Math.sqrt(dx * dx + dy * dy);
              if (this.startDistance == 0.0F)
                this.startDistance = distance;
              return true;
            }
          }
          PhotoNew.this.gestureActive = true;
          // falls through
        case MotionEvent.ACTION_MOVE:
          // The distance ratio is applied to startScale only from the second two-finger move
          // onward.
          if ((photoImage != null) && (event.getPointerCount() == 2) && ((photoImage instanceof RenrenPhotoImageView)) && (PhotoNew.this.adapter.getBitmap() != null))
          {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            float distance = (float)Math.sqrt(dx * dx + dy * dy);
            if (this.startDistance == 0.0F)
            {
              this.startDistance = distance;
            }
            else
            {
              // Zooms around getX(0), getY(0), since dx + getX(1) and dy + getY(1) reduce to the
              // first pointer's coordinates.
              float scale = distance / this.startDistance;
              ((RenrenPhotoImageView)photoImage).zoomTo(scale * this.startScale, dx + event.getX(1), dy + event.getY(1));
            }
            return true;
          }
          // falls through
        case MotionEvent.ACTION_UP:
          // Reached by a real up and by any move that is not a two-finger zoom, clearing
          // gestureActive in both cases.
          PhotoNew.this.gestureActive = false;
          // falls through
        case MotionEvent.ACTION_POINTER_UP:
          PhotoNew.this.gestureActive = false;
          break;
        default:
          break;
        }
        return false;
      }
    });
  }

  /**
   * Fetches the photo list when no ids are loaded, and otherwise binds the gallery at position 0,
   * or at initialPhotoId when it matches.
   */
  private void loadOrShow()
  {
    if ((this.photoIds == null) || (this.photoIds.length == 0))
    {
      loadPhotoList();
      return;
    }
    setupGallery(0);
  }

  /**
   * Fetches the album's photos and rebuilds every per-photo array from the response. loadingBar
   * must already be bound, since it is shown first. When albumId is 0, it makes two requests: one
   * for the photo initialPhotoId to learn its album, then the album list.
   */
  final void loadPhotoList()
  {
    this.loadingBar.setVisibility(View.VISIBLE);
    final INetResponse listResponse = new INetResponse()
    {
      @Override
      public final void onResponse(final INetRequest request, final JsonValue value)
      {
        // Parsing and binding run on the UI thread because they touch views and call setupGallery.
        PhotoNew.this.runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            // The bar is hidden before any check, so it also goes away for non-object and error
            // responses.
            PhotoNew.this.loadingBar.startAnimation(AnimationUtils.loadAnimation(PhotoNew.this, R.anim.view_disappear));
            PhotoNew.this.loadingBar.setVisibility(View.GONE);
            // A non-object response ends here with no message to the user.
            if (!(value instanceof JsonObject))
              return;
            JsonObject json = (JsonObject)value;
            if (Methods.checkResponse(request, json))
            {
              PhotoNew.this.albumName = json.getString("album_name");
              PhotoNew.this.totalPhotoCount = (int)json.getNum("count");
              // A missing "visible" field defaults to 99, the level that share and collect accept.
              PhotoNew.this.privacyLevel = (int)json.getNumOrDefault("visible", 99L);
              JsonArray photoList = json.getJsonArray("photo_list");
              // An empty list still sets dataLoaded, and photoIds is left as it was, so on a first
              // load the actions show the no-photos toast.
              if ((photoList == null) || (photoList.size() == 0))
              {
                Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_2), true);
                PhotoNew.this.dataLoaded = true;
                return;
              }
              int count = photoList.size();
              JsonObject[] photoObjects = new JsonObject[count];
              photoList.copyInto(photoObjects);
              // Every array is reallocated with the same count, which keeps them index-aligned
              // with photoIds.
              PhotoNew.this.photoIds = new long[count];
              PhotoNew.this.headUrls = new String[count];
              PhotoNew.this.largeUrls = new String[count];
              PhotoNew.this.viewCounts = new int[count];
              PhotoNew.this.descriptions = new String[count];
              PhotoNew.this.commentCounts = new int[count];
              PhotoNew.this.placeNames = new String[count];
              PhotoNew.this.placeIds = new String[count];
              PhotoNew.this.lbsIds = new long[count];
              PhotoNew.this.addresses = new String[count];
              PhotoNew.this.longitudes = new long[count];
              PhotoNew.this.latitudes = new long[count];
              // Image URLs depend on the screen size level. Below 3, the thumbnail uses img_head,
              // otherwise img_main; level 4 uses img_origin for the large image, otherwise
              // img_large. So level 3 gets img_main and img_large.
              int sizeLevel = ImagePool.getScreenSizeLevel();
              for (int k = 0; k < count; k++)
              {
                PhotoNew.this.photoIds[k] = photoObjects[k].getNum("id");
                if (sizeLevel < 3)
                  PhotoNew.this.headUrls[k] = photoObjects[k].getString("img_head");
                else
                  PhotoNew.this.headUrls[k] = photoObjects[k].getString("img_main");
                if (sizeLevel == 4)
                  PhotoNew.this.largeUrls[k] = photoObjects[k].getString("img_origin");
                else
                  PhotoNew.this.largeUrls[k] = photoObjects[k].getString("img_large");
                PhotoNew.this.descriptions[k] = photoObjects[k].getString("caption");
                PhotoNew.this.commentCounts[k] = (int)photoObjects[k].getNum("comment_count");
                PhotoNew.this.viewCounts[k] = (int)photoObjects[k].getNum("view_count");
                // Photos without lbs_data keep null names and ids and 0 coordinates, so the place
                // row hides for them.
                JsonObject lbsData = photoObjects[k].getJsonObject("lbs_data");
                if ((lbsData != null) && (lbsData.size() > 0))
                {
                  PhotoNew.this.placeNames[k] = lbsData.getString("pname");
                  PhotoNew.this.placeIds[k] = lbsData.getString("pid");
                  PhotoNew.this.lbsIds[k] = lbsData.getNum("id");
                  PhotoNew.this.addresses[k] = lbsData.getString("location");
                  PhotoNew.this.longitudes[k] = lbsData.getNum("longitude");
                  PhotoNew.this.latitudes[k] = lbsData.getNum("latitude");
                }
              }
              // initialPhotoId is still set at this point, so setupGallery selects that photo when
              // the list contains it.
              PhotoNew.this.setupGallery(0);
              return;
            }
            PhotoNew.this.handleResponseError(json);
          }
        });
      }
    };
    if (this.albumId == 0L)
    {
      // the album id is unknown, so look it up from the photo first
      INetResponse albumResponse = new INetResponse()
      {
        @Override
        public final void onResponse(INetRequest request, JsonValue value)
        {
          // This callback does not switch to the UI thread; it reads the reply and starts the next
          // request. A non-object reply stops the chain here.
          if (!(value instanceof JsonObject))
            return;
          JsonObject json = (JsonObject)value;
          if (Methods.checkResponse(request, json))
          {
            PhotoNew.this.albumId = json.getNum("album_id");
            // The album id is stored before the list request, so a later reload, such as the one
            // after a password, goes straight to the list.
            ServiceProvider.getPhotos(PhotoNew.this.albumId, 0L, PhotoNew.this.userId, 1, 500, 0, PhotoNew.this.password, listResponse, false);
            return;
          }
          PhotoNew.this.handleResponseError(json);
        }
      };
      // Compared with the list request, this one passes the photo id in place of the album id, and
      // 1 where the list request passes 500; only album_id is read from its reply.
      ServiceProvider.getPhotos(0L, this.initialPhotoId, this.userId, 1, 1, 0, this.password, albumResponse, false);
      return;
    }
    ServiceProvider.getPhotos(this.albumId, 0L, this.userId, 1, 500, 0, this.password, listResponse, false);
  }

  /**
   * Returns 0 before the gallery is bound, and the gallery's selected position afterwards, which
   * AdapterView reports as -1 (INVALID_POSITION) when nothing is selected. Share and collect index
   * photoIds with this value directly.
   */
  final int getSelectedIndex()
  {
    if (this.gallery != null)
      return this.gallery.getSelectedItemPosition();
    return 0;
  }

  /**
   * Handles a tap on the comment bar. When the selected photo has comments, it opens the comment
   * list; when the count is 0, it goes straight to the composer. commentCounts and every location
   * array must be non-null and hold at least position + 1 entries, since they are read without
   * checks.
   */
  private void openComment()
  {
    if (this.privacyLevel != -100)
    {
      if (!this.dataLoaded)
      {
        Methods.showToast(Variables.applicationContext.getResources().getString(R.string.no_content_or_delete), false);
        return;
      }
      if ((this.photoIds == null) || (this.photoIds.length == 0))
      {
        Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_1), false);
        return;
      }
      int position = getSelectedIndex();
      // The position is also checked against descriptions, which must be non-null here.
      if ((position >= 0) && (position < this.photoIds.length) && (position < this.descriptions.length))
      {
        if (this.commentCounts[position] != 0)
        {
          Bundle args = new Bundle();
          args.putString("user_name", this.userName);
          args.putLong("uid", this.userId);
          args.putLong("photo_id", this.photoIds[position]);
          args.putString("desc", this.descriptions[position]);
          args.putString("password", this.password);
          args.putString("time", null);
          args.putLong("lbs_id", this.lbsIds[position]);
          args.putString("pid", this.placeIds[position]);
          args.putString("place_name", this.placeNames[position]);
          args.putString("address", this.addresses[position]);
          args.putLong("longitude", this.longitudes[position]);
          args.putLong("latitude", this.latitudes[position]);
          // The fragment receives the password so it can load comments for a protected album the
          // same way the list request did.
          TerminalIndependenceActivity.startFragmentWithArgs(this, PhotoCommentFragment.class, args, true, false, -1);
          return;
        }
        commentOnPhoto(this.userId, this.photoIds[position]);
      }
    }
  }
  /**
   * Clears both touch flags so a selection thread waiting on gestureActive can proceed. It runs
   * before adapter refreshes and on configuration changes.
   */
  private void resetTouchState()
  {
    isFingerDown = false;
    this.gestureActive = false;
  }

  /**
   * Writes the adapter's current bitmap as a PNG into a fixed folder under external storage and
   * registers the file with MediaStore. Any exception, including one from opening the file, shows
   * the failure toast instead.
   */
  private void saveCurrentImage()
  {
    try
    {
      if (this.adapter == null)
      {
        Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_5), false);
        return;

      }
      Bitmap bitmap = this.adapter.getBitmap();
      if (bitmap == null)
      {
          Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_5), false);
          return;
      }
      ContentValues values = new ContentValues();
      // The folder is created when absent. The mkdirs result is not checked, so a failure shows up
      // when the stream opens.
      String dirPath = Environment.getExternalStorageDirectory() + "/Pixly/Image/";
      File imageDir = new File(dirPath);
      if (!imageDir.exists())
        imageDir.mkdirs();
      // The name uses the current time in milliseconds, giving a new file for each save.
      File imageFile = new File(imageDir, "pixly_" + String.valueOf(System.currentTimeMillis()) + ".png");
      FileOutputStream out = new FileOutputStream(imageFile);
      try
      {
        // PNG is lossless, so the quality value 100 does not change the output. The finally block
        // closes the stream even when compress throws.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      finally
      {
        out.close();
      }
      // "_data" gives MediaStore the absolute path of the file just written.
      values.put("_data", imageFile.getPath());
      values.put("description", "Image from pixly_android");
      values.put("mime_type", "image/png");
      getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      // The success toast appends the folder path.
      Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_6) + dirPath, true);
      return;
    }
    catch (Exception e)
    {
      Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_7), false);
      e.printStackTrace();
    }
  }

  /**
   * Opens the owner's profile. Both a non-zero userId and a non-empty userName are required;
   * otherwise a toast shows.
   */
  private void openUserProfile()
  {
    if ((this.userId == 0L) || (this.userName == null) || (this.userName.equals("")))
    {
      Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_8), true);
      return;
    }
    Bundle args = new Bundle();
    args.putLong("uid", this.userId);
    args.putString("name", this.userName);
    TerminalIndependenceActivity.startFragmentWithArgs(this, ProfileContentFragment.class, args, true, false, -1);
  }

  /**
   * Request code 1 selects the returned photo id when it is in the loaded list.
   * No match leaves the selection unchanged.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    switch (requestCode)
    {
    case 1:
      if ((resultCode == RESULT_OK) && (data != null))
      {
        // A missing "pid" extra gives 0, which selects a photo only if 0 is among the loaded ids.
        long photoId = data.getLongExtra("pid", 0L);
        if ((this.photoIds != null) && (this.photoIds.length > 0))
        {
          for (int i = 0; i < this.photoIds.length; i++)
          {
            if (photoId == this.photoIds[i])
            {
              // Moving the selection also schedules the info panel update for that photo.
              this.gallery.setSelection(i);
              break;
            }
          }
        }
      }
      break;
    default:
      break;
    }
  }

  /**
   * Dismisses a showing popup, stores the new display size in the shared statics, and clears the
   * touch flags, so a gesture cut off by the change does not leave gestureActive set. onCreate and
   * onResume also call it directly to seed the size.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    if ((this.morePopup != null) && (this.morePopup.isShowing()))
      this.morePopup.dismiss();
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    screenWidth = metrics.widthPixels;
    screenHeight = metrics.heightPixels;
    resetTouchState();
  }

  /**
   * Reads the extras, wires every view and listener, then either binds the preloaded photos or
   * starts loadPhotoList. The content view must be set before any findViewById call here.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // FLAG_FULLSCREEN hides the status bar for the viewer.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // requestWindowFeature must run before setContentView, or the platform throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.v5_0_1_photo_new);
    // Each extra lands in the field the launchers fill. Absent keys leave 0 or null, with "from"
    // defaulting to 0 and "visible" to -100.
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      this.userId = extras.getLong("uid");
      this.userName = extras.getString("userName");
      this.albumId = extras.getLong("aid");
      this.albumName = extras.getString("albumName");
      this.initialPhotoId = extras.getLong("pid");
      this.photoIds = extras.getLongArray("pids");
      this.headUrls = extras.getStringArray("image_head_urls");
      this.largeUrls = extras.getStringArray("image_large_urls");
      this.descriptions = extras.getStringArray("pidsDesc");
      this.commentCounts = extras.getIntArray("commentsCount");
      this.password = extras.getString("password");
      this.sourceType = extras.getInt("from", 0);
      this.placeNames = extras.getStringArray("poiNames");
      this.placeIds = extras.getStringArray("poiIds");
      this.lbsIds = extras.getLongArray("lbsIds");
      this.addresses = extras.getStringArray("address");
      this.longitudes = extras.getLongArray("longgitude");
      this.latitudes = extras.getLongArray("latitude");
      this.viewCounts = extras.getIntArray("viewCount");
      this.totalPhotoCount = extras.getInt("photos_count");
      this.privacyLevel = extras.getInt("visible", -100);
    }
    this.loadingBar = ((ProgressBar)findViewById(R.id.progressbar_loading_photo));
    this.infoPanel = ((LinearLayout)findViewById(R.id.layout_photo_desc));
    // The panel appears only once a selected photo has something to show.
    this.infoPanel.setVisibility(View.GONE);
    this.toolBar = ((LinearLayout)findViewById(R.id.layout_photo_info));
    ((LinearLayout)findViewById(R.id.layout_photo_title)).setOnClickListener(null);
    this.descText = ((TextView)findViewById(R.id.textview_photo_description));
    // Kept final so the selection handler can show, hide and rewire this row for each photo.
    final LinearLayout placeRow = (LinearLayout)findViewById(R.id.layout_lbs);
    this.placeText = ((TextView)findViewById(R.id.textview_photo_lbs));
    this.indexText = ((TextView)findViewById(R.id.textview_photo_number));
    this.viewCountText = ((TextView)findViewById(R.id.textview_photo_view_count));
    this.commentBar = ((LinearLayout)findViewById(R.id.button_photo_comment));
    this.commentCountText = ((TextView)findViewById(R.id.text_photo_comment));
    this.commentBar.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        PhotoNew.this.openComment();
      }
    });
    ((ImageView)findViewById(R.id.button_photo_back)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        PhotoNew.this.finish();
        PhotoNew.this.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
      }
    });
    ImageView albumButton = (ImageView)findViewById(R.id.button_photo_all);
    albumButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Nothing happens while privacyLevel is -100 and albumId is 0. With albumId set, the photo
        // list opens with the current arrays, totalPhotoCount and privacyLevel.
        if ((PhotoNew.this.privacyLevel != -100) || (PhotoNew.this.albumId != 0L))
        {
          if (PhotoNew.this.albumId != 0L)
            PhotosNew.startPhotoList(PhotoNew.this, PhotoNew.this.userId, PhotoNew.this.userName, PhotoNew.this.albumId, PhotoNew.this.initialPhotoId, PhotoNew.this.albumName, PhotoNew.this.photoIds, PhotoNew.this.headUrls, PhotoNew.this.largeUrls, PhotoNew.this.descriptions, PhotoNew.this.commentCounts, 0, "", 1, PhotoNew.this.totalPhotoCount, PhotoNew.this.privacyLevel);
          else
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.no_content_or_delete), false);
        }
      }
    });
    // INVISIBLE instead of GONE keeps the button's space, so the toolbar layout does not
    // shift.
    if (this.sourceType != 1)
      albumButton.setVisibility(View.VISIBLE);
    else
      albumButton.setVisibility(View.INVISIBLE);
    this.shareButton = ((ImageView)findViewById(R.id.button_photo_share));
    this.moreButton = ((ImageView)findViewById(R.id.button_photo_menu));
    // The item-click switch below relies on this order: 0 collect, 1 save, 2 view owner.
    String[] menuItems = new String[3];
    menuItems[0] = getString(R.string.photo_user_action_favorites);
    menuItems[1] = getString(R.string.photo_user_action_save);
    menuItems[2] = getString(R.string.share_blog_view_source_owner);
    // getDimension returns fractional pixels, and adding 0.5 before the cast rounds them; 180.6
    // becomes 181.
    this.popupWidth = (int)(0.5D + getResources().getDimension(R.dimen.flipper_head_pop_up_menu_width));
    this.popupList = new ListView(this);
    this.popupList.setDivider(getResources().getDrawable(R.drawable.v5_0_1_flipper_head_popup_menu_black_divider));
    this.popupList.setAdapter(new ArrayAdapter(this, R.layout.v5_0_1_flipper_pop_up_black_menu_item, menuItems));
    this.popupList.setScrollingCacheEnabled(false);
    this.popupList.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        // Collect and save repeat the gate used by the share button. Viewing the owner relies only
        // on the checks in openUserProfile.
        switch (position)
        {
        case 0:
          if (PhotoNew.this.privacyLevel != -100)
          {
            if (!PhotoNew.this.dataLoaded)
              Methods.showToast(Variables.applicationContext.getResources().getString(R.string.no_content_or_delete), false);
            else if ((PhotoNew.this.photoIds != null) && (PhotoNew.this.photoIds.length > 0))
              PhotoNew.this.forwardPhotoWithFlag(PhotoNew.this.userId, PhotoNew.this.photoIds[PhotoNew.this.getSelectedIndex()]);
            else
              Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_1), false);
          }
          PhotoNew.this.morePopup.dismiss();
          break;
        case 1:
          if (PhotoNew.this.privacyLevel != -100)
          {
            if (!PhotoNew.this.dataLoaded)
              Methods.showToast(Variables.applicationContext.getResources().getString(R.string.no_content_or_delete), false);
            else if ((PhotoNew.this.photoIds != null) && (PhotoNew.this.photoIds.length > 0))
              PhotoNew.this.saveCurrentImage();
            else
              Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_1), false);
          }
          PhotoNew.this.morePopup.dismiss();
          break;
        case 2:
          PhotoNew.this.openUserProfile();
          PhotoNew.this.morePopup.dismiss();
          break;
        default:
          break;
        }
      }
    });
    // WRAP_CONTENT lets the height follow the three rows.
    this.morePopup = new PopupWindow(this.popupList, this.popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.morePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.v5_0_1_flipper_head_popup_menu_black_shadow));
    this.morePopup.setFocusable(true);
    this.morePopup.setOutsideTouchable(true);
    this.morePopup.setOnDismissListener(new PopupWindow.OnDismissListener()
    {
      @Override
      public void onDismiss()
      {
      }
    });
    this.shareButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if (PhotoNew.this.privacyLevel != -100)
        {
          // An unloaded album shows the no-content toast, and a loaded but empty one shows the
          // no-photos toast.
          if (!PhotoNew.this.dataLoaded)
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.no_content_or_delete), false);
          else if ((PhotoNew.this.photoIds != null) && (PhotoNew.this.photoIds.length > 0))
            PhotoNew.this.sharePhoto(PhotoNew.this.userId, PhotoNew.this.photoIds[PhotoNew.this.getSelectedIndex()]);
          else
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_1), false);
        }
      }
    });
    this.moreButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The x offset places the popup's right edge under the button's right edge; a 48 px button
        // and a 181 px popup give -133.
        PhotoNew.this.morePopup.showAsDropDown(view, view.getWidth() - PhotoNew.this.popupWidth, Methods.dipToPixels(-4));
      }
    });
    ((Button)findViewById(R.id.edittext_photo_input_comment)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if (PhotoNew.this.privacyLevel != -100)
        {
          if (!PhotoNew.this.dataLoaded)
          {
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.no_content_or_delete), false);
          }
          else if ((PhotoNew.this.photoIds != null) && (PhotoNew.this.photoIds.length != 0))
          {
            // Skips the composer silently when the selection is -1 or past the end of photoIds.
            int position = PhotoNew.this.getSelectedIndex();
            if ((position >= 0) && (position < PhotoNew.this.photoIds.length))
              PhotoNew.this.commentOnPhoto(PhotoNew.this.userId, PhotoNew.this.photoIds[position]);
          }
          else
          {
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.PhotoNew_java_1), false);
          }
        }
      }
    });
    this.gallery = ((PhotoGalleryNew)findViewById(R.id.photo_new_gallery));
    this.gallery.setHorizontalFadingEdgeEnabled(false);
    // Selection events are delivered after a fling settles, not for each item passed.
    this.gallery.setCallbackDuringFling(false);
    this.gallery.requestFocus();
    this.gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, final int position, long id)
      {
        // A fresh handler per selection, created on the UI thread, carries this position into the
        // update.
        final Handler infoHandler = new Handler()
        {
          @Override
          public void handleMessage(Message msg)
          {
            super.handleMessage(msg);
            if (msg.what == 1)
            {
              if ((PhotoNew.this.photoIds != null) && (PhotoNew.this.photoIds.length > 0))
              {
                // Index label. 1 + position is added as numbers before the string join, so
                // position 2 of 40 reads "3 / 40". With more than 500 photos in the album and 500
                // loaded, it reads "3 / 500+".
                String total = String.valueOf(PhotoNew.this.photoIds.length);
                if ((PhotoNew.this.totalPhotoCount != 0) && (PhotoNew.this.totalPhotoCount > 500))
                  total = total + "+";
                PhotoNew.this.indexText.setText(1 + position + " / " + total);
              }
              // The count is appended to a resource prefix. With no viewCounts array, the label
              // goes GONE for good in this screen.
              if ((PhotoNew.this.viewCounts != null) && (PhotoNew.this.viewCounts.length > 0))
                PhotoNew.this.viewCountText.setText(Variables.applicationContext.getResources().getString(R.string.BlogContentFragment_java_2) + PhotoNew.this.viewCounts[position]);
              else
                PhotoNew.this.viewCountText.setVisibility(View.GONE);
              // A null or empty caption hides the text; a missing descriptions array leaves it as
              // it was.
              if ((PhotoNew.this.descriptions != null) && (PhotoNew.this.descriptions.length > 0))
              {
                String desc = PhotoNew.this.descriptions[position];
                if ((desc != null) && (!desc.equals("")))
                {
                  PhotoNew.this.descText.setText(PhotoNew.this.descriptions[position]);
                  PhotoNew.this.descText.setVisibility(View.VISIBLE);
                }
                else
                {
                  PhotoNew.this.descText.setVisibility(View.GONE);
                }
              }
              // placeNames and addresses are indexed at position whenever they are non-null, so
              // they must match photoIds in length.
              if ((PhotoNew.this.placeNames != null) && (PhotoNew.this.placeNames[position] != null) && (!PhotoNew.this.placeNames[position].equals("")))
              {
                PhotoNew.this.placeText.setText(PhotoNew.this.placeNames[position]);
                placeRow.setVisibility(View.VISIBLE);
              }
              else if ((PhotoNew.this.addresses != null) && (PhotoNew.this.addresses[position] != null) && (!PhotoNew.this.addresses[position].equals("")))
              {
                PhotoNew.this.placeText.setText(PhotoNew.this.addresses[position]);
                placeRow.setVisibility(View.VISIBLE);
              }
              else
              {
                placeRow.setVisibility(View.GONE);
              }
              // Only shows the panel. Once it is shown, later photos with no info leave it
              // visible.
              if ((placeRow.getVisibility() == View.VISIBLE) || (PhotoNew.this.descText.getVisibility() == View.VISIBLE) || (PhotoNew.this.viewCountText.getVisibility() == View.VISIBLE))
                PhotoNew.this.infoPanel.setVisibility(View.VISIBLE);
              // Reset on every selection so the tap opens the place for the photo now shown.
              placeRow.setOnClickListener(new View.OnClickListener()
              {
                @Override
                public void onClick(View view)
                {
                  Bundle args = new Bundle();
                  args.putString("pid", PhotoNew.this.placeIds[position]);
                  args.putLong("lbsId", PhotoNew.this.lbsIds[position]);
                  args.putLong("lat", PhotoNew.this.latitudes[position]);
                  args.putLong("lon", PhotoNew.this.longitudes[position]);
                  args.putInt("d", 0);
                  args.putString("pName", PhotoNew.this.placeNames[position]);
                  args.putInt("htf", 393);
                  TerminalIndependenceActivity.startFragmentWithArgs(PhotoNew.this, PoiFragment.class, args, true, false, -1);
                }
              });
              if ((PhotoNew.this.commentCounts != null) && (PhotoNew.this.commentCounts.length > 0))
              {
                if (PhotoNew.this.commentCounts[position] > 99)
                  PhotoNew.this.commentCountText.setText("99+");
                else
                  PhotoNew.this.commentCountText.setText(String.valueOf(PhotoNew.this.commentCounts[position]));
              }
            }
          }
        };
        // Keeps the spin and sleep off the UI thread. Fast swipes can leave several threads
        // running, and the last message handled wins.
        new Thread(new Runnable()
        {
          @Override
          public void run()
          {
            try
            {
              // wait for the touch gesture to end before updating the info panel
              while (PhotoNew.this.gestureActive)
              {
              }
              // Gives a 200 ms delay after the gesture ends before the panel changes.
              Thread.sleep(200L);
              infoHandler.sendEmptyMessage(1);
            }
            catch (InterruptedException e)
            {
              e.printStackTrace();
            }
            catch (Exception e)
            {
            }
          }
        }).start();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {
      }
    });
    this.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        // Hides the tool bar with a fade, or shows it again with no animation.
        if (PhotoNew.this.toolBarVisible)
        {
          PhotoNew.this.toolBarVisible = false;
          PhotoNew.this.toolBar.startAnimation(AnimationUtils.loadAnimation(PhotoNew.this, R.anim.view_disappear));
          PhotoNew.this.toolBar.setVisibility(View.GONE);
          return;
        }
        PhotoNew.this.toolBarVisible = true;
        PhotoNew.this.toolBar.setVisibility(View.VISIBLE);
      }
    });
    this.gallery.setOnTouchListener(new View.OnTouchListener()
    {
      private float startDistance;
      private float startScale;
      private RenrenPhotoImageView photoView;

      @Override
      public boolean onTouch(View view, MotionEvent event)
      {
        // With nothing selected, the event is consumed and no zoom state changes.
        View selectedView = PhotoNew.this.gallery.getSelectedView();
        if (selectedView == null)
          return true;
        ImageView photoImage = (ImageView)selectedView.findViewById(R.id.imageview_photo_new);
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
          // Resets the pinch base at each first touch, so a new pinch does not reuse the old
          // distance.
          if (photoImage != null)
          {
            this.startDistance = 0.0F;
            this.startScale = ((RenrenPhotoImageView)photoImage).getCurrentScale();
          }
          PhotoNew.this.getSelectedIndex();
          PhotoNew.isFingerDown = true;
          // Marks a gesture in progress; selection threads wait until an up event clears it.
          PhotoNew.this.gestureActive = true;
          return false;
        case MotionEvent.ACTION_POINTER_DOWN:
          // adapter must be non-null here, and zoom starts only when it holds a bitmap.
          if ((photoImage != null) && ((photoImage instanceof RenrenPhotoImageView)) && (PhotoNew.this.adapter.getBitmap() != null))
          {
            this.startDistance = 0.0F;
            this.startScale = ((RenrenPhotoImageView)photoImage).getCurrentScale();
            if (event.getPointerCount() == 2)
            {
              float dx = event.getX(0) - event.getX(1);
              float dy = event.getY(0) - event.getY(1);
              float distance = (float)Math.sqrt(dx * dx + dy * dy);
              if (this.startDistance == 0.0F)
                this.startDistance = distance;
              return true;
            }
          }
          PhotoNew.this.gestureActive = true;
          // falls through
        case MotionEvent.ACTION_MOVE:
          // The first two-finger move seeds the distance; later ones zoom relative to it.
          if ((photoImage != null) && (event.getPointerCount() == 2) && ((photoImage instanceof RenrenPhotoImageView)) && (PhotoNew.this.adapter.getBitmap() != null))
          {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            float distance = (float)Math.sqrt(dx * dx + dy * dy);
            if (this.startDistance == 0.0F)
            {
              this.startDistance = distance;
            }
            else
            {
              // (x0 - x1) / 2 + x1 is the midpoint of the two fingers: with x0 at 300 and x1 at
              // 100, the focus x is 200. Example ratio: fingers 200 px apart at the seed and 100
              // px apart now, with startScale 2, give zoomTo 1.
              float scale = distance / this.startDistance;
              ((RenrenPhotoImageView)photoImage).zoomTo(scale * this.startScale, dx / 2.0F + event.getX(1), dy / 2.0F + event.getY(1));
            }
            return true;
          }
          // In this listener, a move without two pointers only breaks, so gestureActive stays true
          // until an up event.
          break;
        case MotionEvent.ACTION_UP:
          // Lifting the last finger clears the flag, releasing any waiting selection thread.
          PhotoNew.this.gestureActive = false;
          // falls through
        case MotionEvent.ACTION_POINTER_UP:
          PhotoNew.this.gestureActive = false;
          break;
        default:
          break;
        }
        return false;
      }
    });
    // Both branches then assign headerView and bottomBar, clear the button bar's click listener
    // and seed the screen size.
    if ((this.photoIds == null) || (this.photoIds.length == 0))
    {
      loadPhotoList();
      this.headerView = ((LinearLayout)findViewById(R.id.layout_photo_title));
      this.bottomBar = ((LinearLayout)findViewById(R.id.layout_photo_buttons));
      // setOnClickListener(null) still makes the bar clickable, so taps on it are consumed by the
      // bar instead of passing to views beneath.
      this.bottomBar.setOnClickListener(null);
      onConfigurationChanged(getResources().getConfiguration());
      return;
    }
    setupGallery(0);
    this.headerView = ((LinearLayout)findViewById(R.id.layout_photo_title));
    this.bottomBar = ((LinearLayout)findViewById(R.id.layout_photo_buttons));
    this.bottomBar.setOnClickListener(null);
    onConfigurationChanged(getResources().getConfiguration());
  }

  /**
   * Zeroing the shared statics makes the next onResume of any instance recompute the display size.
   */
  @Override
  public void onDestroy()
  {
    screenHeight = 0.0F;
    screenWidth = 0.0F;
    super.onDestroy();
  }

  /**
   * Back closes the viewer with the exit transition, and the event still reaches super.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      finish();
      overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onLowMemory()
  {
    super.onLowMemory();
  }

  /**
   * Seeds the display size when the statics are 0, for example after another instance's onDestroy.
   * It then clears the touch flags and notifies the adapter so the gallery's item views are
   * rebuilt.
   */
  @Override
  public void onResume()
  {
    super.onResume();
    if ((screenWidth == 0.0F) || (screenHeight == 0.0F))
      onConfigurationChanged(getResources().getConfiguration());
    BaseAdapter currentAdapter = this.adapter;
    if (currentAdapter != null)
    {
      resetTouchState();
      currentAdapter.notifyDataSetChanged();
    }
  }
}
