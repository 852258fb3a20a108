/*
 * Shows a compose screen for sharing either a local photo (type 0) or a link (type 1). Callers
 * start it through the static share methods, which pack the data into Intent extras. onCreate
 * stacks a friend-picker overlay on top of the compose layout, reads the extras and wires the
 * listeners, and shows the user name only once a login exists. The picker is filled by a
 * background task that reads the cached friend list or fetches it, groups the names by initial and
 * puts recently mentioned friends first. Publishing passes the typed text to a ShareProcess
 * subclass, whose progress callbacks drive the progress dialog and close the screen on success.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import com.meltavex.mobile.rmsdk.component.share.utils.CacheManager;
import com.meltavex.mobile.rmsdk.component.share.utils.Dict;
import com.meltavex.mobile.rmsdk.component.share.utils.LogUtils;
import com.meltavex.mobile.rmsdk.component.share.views.ChooseFriendsLayout;
import com.meltavex.mobile.rmsdk.component.share.views.FriendListView.FriendItemData;
import com.meltavex.mobile.rmsdk.component.share.views.PullableLayout;
import com.meltavex.mobile.rmsdk.component.share.views.ShareLayout;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.friends.GetFriendsRequest;
import com.meltavex.mobile.rmsdk.friends.GetFriendsResponse;
import com.meltavex.mobile.rmsdk.friends.GetFriendsResponse.FriendItem;
import com.meltavex.mobile.rmsdk.share.PublishLinkShareRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Hosts both layouts in one window and swaps their visibility instead of starting a second
 * activity; it also acts as the progress listener for whichever share process it starts.
 */
public class ShareActivity extends Activity implements ShareProcess.ShareProgressListener {

    
    private ShareLayout mShareLayout;
    
    private ChooseFriendsLayout mCFLayout;
    
    /**
     * 0 for a photo, 1 for a link, or -1 when the intent has no type extra; getData,
     * setUpShareLayoutListeners and startShare all branch on it, and -1 makes each of them do
     * nothing.
     */
    private int mShareType;
    
    /**
     * Cache entry that holds the serialized friend list; it is deleted on pull-to-refresh and on
     * account switch, which forces the next load to go to the network.
     */
    private final static String SERIAL_KEY_FRIEND_LIST = "friendList";
    
    /**
     * Cache entry for recently mentioned friends; it is only read here, its entries are placed
     * above the alphabetical groups, and it is cleared on account switch.
     */
    public final static String SERIAL_KEY_RECENT_AT = "recentAt";
    
    /**
     * Cache entry holding the time of the last network fetch, stored as epoch milliseconds in
     * decimal UTF-8 text.
     */
    public final static String SERIAL_LEY_LAST_UPDATE = "lastUpdate";

    //info passed from the ui activity
    private String mEditContent;
    
    /**
     * Set only for photo shares; the branches for type 0 expect it to be non-null.
     */
    private File mUploadImage;
    
    private String mShareUrl;
    
    private String mShareTitle;
    
    private String mShareThumbUrl;
    
    private String mShareDesc;
    
    //real time process fields
    private RMConnectCenter mCenter;
    
    private ProgressDialog mDialog;
    
    private Handler mHandler;
    
    /**
     * Kept so that a new validation message replaces the text of the toast already on screen
     * instead of queuing another toast.
     */
    private Toast mToast;
        
    private CacheManager mCacheManager;
    
    private static final String INTENT_KEY_SHARE_TYPE  = "share_type";
    private static final String INTENT_KEY_UPLOAD_IMAGE = "upload_image";
    private static final String INTENT_KEY_CAPTION = "caption";
    private static final String INTENT_KEY_SHARE_URL = "share_url";
    private static final String INTENT_KEY_SHARE_TITLE = "share_title";
    private static final String INTENT_KEY_SHARE_THUMB_URL = "share_thumb_url";
    private static final String INTENT_KEY_SHARE_DESC = "share_desc";
    private static final String INTENT_KEY_SHARE_COMMENT = "share_comment";
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Obtained before anything else because the login check and several listeners use it.
        this.mCenter = RMConnectCenter.getInstance(this);
        
        // Has to run before getData, because getData writes the done-button text into the compose
        // layout created here.
        this.init();

        this.getData();
        this.setUpShareLayoutListeners(this.mShareLayout);
        this.setContentView(this.mShareLayout);
        // The picker fills the window on top of the compose layout; init left it invisible, so
        // only the compose layout shows at first.
        this.addContentView(mCFLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        //check if logined
        if(this.mCenter.hasLogin()){
            this.fillData();
        }
        else{
            // The listeners were already set above; after a login succeeds they are set again,
            // which also restores the launch text and the preview. Cancelling the login closes the
            // screen.
            this.mCenter.setLoginListener(new RMConnectCenter.LoginListener() {
                
                @Override
                public void onLoginSuccess() {
                    ShareActivity.this.fillData();
                    ShareActivity.this.setUpShareLayoutListeners(ShareActivity.this.mShareLayout);
                }
                
                @Override
                public void onLoginCanceled() {
                    ShareActivity.this.finish();
                }
            });
            this.mCenter.login(this, true);
        }

    }

    /**
     * Photo entry point: File is Serializable, so it travels in the extras and is read back with
     * getSerializableExtra. The usage log is written after the activity has been started.
     */
    public static void share(Activity activity, File image, String caption){
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra(INTENT_KEY_SHARE_TYPE, 0);
        intent.putExtra(INTENT_KEY_UPLOAD_IMAGE, image);
        intent.putExtra(INTENT_KEY_CAPTION, caption);
        activity.startActivity(intent);
        
        //log
        LogUtils.setProjectID(activity);
        LogUtils.actionLog("18002", activity);
    }

    /**
     * Only the request's fields are copied into the extras, not the request object itself; its
     * comment becomes the initial text in the editor.
     */
    public static void share(Activity activity, PublishLinkShareRequest shareRequest){
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra(INTENT_KEY_SHARE_TYPE, 1);
        intent.putExtra(INTENT_KEY_SHARE_URL, shareRequest.getUrl());
        intent.putExtra(INTENT_KEY_SHARE_TITLE, shareRequest.getTitle());
        intent.putExtra(INTENT_KEY_SHARE_THUMB_URL, shareRequest.getThumbUrl());
        intent.putExtra(INTENT_KEY_SHARE_DESC, shareRequest.getDesc());
        intent.putExtra(INTENT_KEY_SHARE_COMMENT, shareRequest.getComment());
        activity.startActivity(intent);
        
        //log
        LogUtils.setProjectID(activity);
        LogUtils.actionLog("18001", activity);
    }

    private void init(){
        this.mHandler = new Handler();
        this.mDialog = new ProgressDialog(this);
        this.mShareLayout = new ShareLayout(this);
        this.mCFLayout = new ChooseFriendsLayout(this);
        this.mCFLayout.setVisibility(View.INVISIBLE);
        this.mCacheManager = CacheManager.getInstance(this);
    }
    
    private void fillData(){
        this.mShareLayout.setName(this.mCenter.getUsername());
    }
    
    /**
     * When the intent is missing or the type is unknown, every content field stays null and the
     * done button keeps its default text.
     */
    private void getData(){
        Intent intent = this.getIntent();
        if (intent != null) {
            this.mShareType = intent.getIntExtra(INTENT_KEY_SHARE_TYPE,-1);
            switch (this.mShareType) {
            case 0:
                this.mUploadImage = (File) intent.getSerializableExtra(INTENT_KEY_UPLOAD_IMAGE);
                this.mEditContent = intent.getStringExtra(INTENT_KEY_CAPTION);
                // Photo shares and link shares get different done-button labels.
                this.mShareLayout.setDoneButtonText("上传");
                break;
                
            case 1:
                this.mShareUrl = intent.getStringExtra(INTENT_KEY_SHARE_URL);
                this.mShareTitle = intent.getStringExtra(INTENT_KEY_SHARE_TITLE);
                this.mShareThumbUrl = intent.getStringExtra(INTENT_KEY_SHARE_THUMB_URL);
                this.mShareDesc = intent.getStringExtra(INTENT_KEY_SHARE_DESC);
                this.mEditContent = intent.getStringExtra(INTENT_KEY_SHARE_COMMENT);
                this.mShareLayout.setDoneButtonText("分享");
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * Runs once during onCreate and again after each successful login. Besides the click handlers,
     * it puts the launch text back into the editor and loads the preview for the current share
     * type.
     */
    private void setUpShareLayoutListeners(ShareLayout shareLayout){
        this.mShareLayout.setEditText(this.mEditContent);
        ImageButton atButton = shareLayout.getAtButton();
        atButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                ShareActivity.this.showChooseFriendsView();
            }
        });
        
        this.mCFLayout.setBackButtonOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ShareActivity.this.mCFLayout.setVisibility(View.GONE);
                ShareActivity.this.mShareLayout.setVisibility(View.VISIBLE);
            }
        });
        
        // Closes the picker and adds the text for the picker's selected friends to the compose
        // text.
        this.mCFLayout.setDoneButtonOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ShareActivity.this.mShareLayout.setVisibility(View.VISIBLE);
                ShareActivity.this.mCFLayout.setVisibility(View.GONE);
                
                String atText = ShareActivity.this.mCFLayout.getAtText();
                ShareActivity.this.mShareLayout.appendAtText(atText);
            }
        });
        

        // The cache is removed before the task starts, so the task's cache read finds nothing and
        // it fetches a fresh list and timestamp from the network.
        this.mCFLayout.setPullRefreshListener(new PullableLayout.PullRefreshListener() {
            
            @Override
            public void onRequestRefresh() {
                ShareActivity.this.mCacheManager.removeCache(SERIAL_KEY_FRIEND_LIST);
                GetFriendListTask task = new GetFriendListTask();
                task.execute();
            }
        });
        
        this.mShareLayout.setOnPublishClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                try{
                    // Invalid input is reported by throwing IllegalArgumentException; its message
                    // is shown in the reused toast, and the share does not start.
                    ShareActivity.this.mShareLayout.checkBeforeLaunch();
                    ShareActivity.this.startShare();
                }
                catch(IllegalArgumentException e){
                    if(ShareActivity.this.mToast != null){
                        ShareActivity.this.mToast.setText(e.getMessage());
                    }
                    else{
                        ShareActivity.this.mToast = Toast.makeText(ShareActivity.this.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT);
                    }
                    ShareActivity.this.mToast.show();
                }
            }
        });
        
        this.mShareLayout.setCloseClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ShareActivity.this.onClose();
            }
        });
        
        // Account switch: it logs out, then clears the picker and both friend caches so the next
        // account never sees the previous account's friends. It then logs in again with the same
        // success and cancel handling used in onCreate.
        this.mShareLayout.setSwitchClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ShareActivity.this.mCenter.logout();
                ShareActivity.this.mCFLayout.clear();
                ShareActivity.this.mCacheManager.removeCache(SERIAL_KEY_FRIEND_LIST);
                ShareActivity.this.mCacheManager.removeCache(SERIAL_KEY_RECENT_AT);
                ShareActivity.this.mShareLayout.setName(null);
                ShareActivity.this.mCenter.setLoginListener(new RMConnectCenter.LoginListener() {
                    
                    @Override
                    public void onLoginSuccess() {
                        ShareActivity.this.fillData();
                        ShareActivity.this.setUpShareLayoutListeners(ShareActivity.this.mShareLayout);
                    }
                    
                    @Override
                    public void onLoginCanceled() {
                        ShareActivity.this.finish();
                    }
                });
                ShareActivity.this.mCenter.login(ShareActivity.this, true);
            }
        });
        
        switch (this.mShareType) {
        case 0:
            // First pass, with inJustDecodeBounds set: it reads only the image dimensions into
            // outWidth and outHeight and allocates no pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.mUploadImage.getAbsolutePath(), options);
            int maxWidth = this.getResources().getDisplayMetrics().widthPixels;
            int maxHeight = this.getResources().getDisplayMetrics().heightPixels;
            int sampleSize = 1;
            // Doubles the sample size until both scaled sides fit the screen. For a 4000x3000 file
            // on a 1080x1920 screen: at 1, 4000 > 1080; at 2, 2000 > 1080; at 4, 1000 and 750 both
            // fit, so the image is decoded at about 1000x750.
            while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap image = BitmapFactory.decodeFile(this.mUploadImage.getAbsolutePath(), options);
            this.mShareLayout.setContent(image, null, null);
            break;
            
        case 1:
            this.loadImage();
            break;
        default:
            break;
        }
    }
    
    /**
     * Without a thumbnail URL, only the title and description are shown. Otherwise a 10x10 blank
     * bitmap and a loading indicator stand in for the image until LoadImageTask replaces them.
     */
    private void loadImage(){
        String imageUrl = this.mShareThumbUrl;
        LOG("========share url==="+this.mShareThumbUrl);
        if(TextUtils.isEmpty(imageUrl)){
            this.mShareLayout.setContent(null, mShareTitle, mShareDesc);
        }
        else{
            Bitmap blankImage = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            this.mShareLayout.setContent(blankImage, mShareTitle, mShareDesc);
            this.mShareLayout.setLoading(true);
            LoadImageTask task = new LoadImageTask();
            task.execute(imageUrl);
        }
    }
    
    /**
     * Downloads the thumbnail bytes off the main thread through the connect center's GET resource
     * call. An RRException, or any argument count other than one, gives null.
     */
    class LoadImageTask extends AsyncTask<String, Integer, byte[]>{

        @Override
        protected byte[] doInBackground(String... params) {
            try {
                if(params != null && params.length == 1){
                    byte[] resource = ShareActivity.this.mCenter.getResource(byte[].class, params[0], "GET", null);
                    return resource;
                }
            } catch (RRException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(byte[] result) {
            // If no bytes arrived or they do not decode into a bitmap, the placeholder and the
            // loading indicator stay as they are.
            if(result != null){
                Bitmap image = BitmapFactory.decodeByteArray(result, 0, result.length);
                if(image != null){
                    ShareActivity.this.mShareLayout.setLoading(false);
                    ShareActivity.this.mShareLayout.setContent(image, mShareTitle, mShareDesc);
                }
            }
        }
    }
    
    /**
     * Asks for confirmation only when the editor contains text; an empty editor closes the screen
     * at once.
     */
    private void onClose(){
        if(!TextUtils.isEmpty(this.mShareLayout.getText())){
            Dialog alertDialog = new AlertDialog.Builder(this)
            .setTitle(TEXT_CLOSE_DIALOG_TITLE)
            .setPositiveButton(TEXT_CLOSE_DIALOG_YES, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ShareActivity.this.finish();
                }
            })
            .setNegativeButton(TEXT_CLOSE_DIALOG_NO, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .create();
            alertDialog.show();
        }
        else{
            this.finish();
        }
    }
    
    /**
     * Resets the picker, shows the time of the last fetch and the number of mentions already in
     * the text, then fades the picker in over the hidden compose layout. A load starts only when
     * the picker reports that it needs one.
     */
    private void showChooseFriendsView(){
        this.mCFLayout.reInit();
        this.mCFLayout.setLastUpdate(this.getLastUpdate());
        this.mCFLayout.updateAtCount(this.mShareLayout.getAtCount());
        this.mCFLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this.getApplication(), android.R.anim.fade_in);
        this.mCFLayout.startAnimation(animation);
        this.mShareLayout.setVisibility(View.GONE);
        
        if(this.mCFLayout.needLoadFriends()){
            LOG("====get friend list=");
            this.getFriendList();
        }
    }

    /**
     * Builds the picker rows in the background. It tries the cache first and the network second,
     * converts each friend to a row with an index initial, sorts the rows into groups, and
     * prepends the recent-mention rows.
     */
    class GetFriendListTask extends AsyncTask<String, Integer, FriendItemData[]>{
        @Override
        protected FriendItemData[] doInBackground(String... params) {
            FriendItem[] friends = null;
            boolean fromCache = true;
            // An undecodable cache entry leaves friends null, so the code falls through to a
            // network request.
            byte[] cacheData = ShareActivity.this.mCacheManager.getCache(SERIAL_KEY_FRIEND_LIST);
            if(cacheData != null){
                try {
                    String str = new String(cacheData, "UTF-8");
                    friends = ShareActivity.this.mCacheManager.deserializeFriends(str);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if(friends == null){
                fromCache = false;
                // Requests one page of up to 2000 friends with the gender, group and network flags
                // set to 0.
                GetFriendsRequest request = new GetFriendsRequest.Builder()
                            .setHasGender(0)
                            .setHasGroup(0)
                            .setHasNetwork(0)
                            .setPage(1)
                            .setPageSize(2000)
                            .create();
                RMConnectCenter center = RMConnectCenter.getInstance(ShareActivity.this);
                GetFriendsResponse response = null;
                try {
                    response = center.request(request);
                } catch (RRException e) {
                    e.printStackTrace();
                }
                // A failed request leaves friends null; the task then returns null, and the recent
                // list is dropped as well.
                if (response != null) {
                    friends = response.getFriends();
                }
            }
            
            //get @recent
            FriendItemData[] recentAtFriend = null;
            cacheData = ShareActivity.this.mCacheManager.getCache(SERIAL_KEY_RECENT_AT);
            if(cacheData != null){
                try {
                    String str = new String(cacheData, "UTF-8");
                    FriendItem[] items = ShareActivity.this.mCacheManager.deserializeFriends(str);
                    if(items != null){
                        // Each recent friend is turned into a row under the '@' index, and the
                        // first row is flagged as the header of that group.
                        recentAtFriend = new FriendItemData[items.length];
                        for (int i = 0; i < recentAtFriend.length; i++) {
                            recentAtFriend[i] = new FriendItemData();
                            recentAtFriend[i].headUrl = items[i].getHeadUrl();
                            recentAtFriend[i].uid = items[i].getUserId();
                            recentAtFriend[i].name = items[i].getUserName();
                            recentAtFriend[i].index = '@';
                        }
                        if(recentAtFriend.length > 0){
                            recentAtFriend[0].isFirst = true;
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            if (friends != null) {
                // Only a network result is written back to the cache, along with a new timestamp,
                // so loading from the cache keeps the earlier update time.
                if(!fromCache){
                    String serialData = ShareActivity.this.mCacheManager.serializeFriends(friends);
                    ShareActivity.this.mCacheManager.saveCache(SERIAL_KEY_FRIEND_LIST, serialData.getBytes());
                    ShareActivity.this.storeLastUpdate();
                }
                ArrayList<FriendItemData> datas = new ArrayList<FriendItemData>();
                FriendItemData d;
                StringBuffer sb;
                char result;
                for (FriendItem item : friends) {
                    d = new FriendItemData();
                    d.name = item.getUserName();
                    d.headUrl = item.getHeadUrl();
                    d.uid = item.getUserId();
                    // Friends with an empty name are left out. For the rest, every character is
                    // mapped through Dict.char2Initial to build the initials string, and the first
                    // mapped character becomes the group index.
                    if(!TextUtils.isEmpty(d.name)){
                        sb = new StringBuffer();
                        for (int i = 0; i < d.name.length(); i++) {
                            result = Dict.char2Initial(d.name.charAt(i));
                            if(i == 0){
                                d.index = result;
                            }
                            sb.append(result);
                        }
                        // A first initial of '0' is moved into the '#' group.
                        if(d.index == '0'){
                            d.index = '#';
                        }
                        d.initials = sb.toString();
                        
                        datas.add(d);
                    }
                }
                // Orders rows by index character, with '#' after the letters, and then by name.
                // For example 'B' against '#' gives 66 - 91 = -25, so B comes first. If either
                // name is null, the two rows count as equal.
                Collections.sort(datas, new Comparator<FriendItemData>() {

                    @Override
                    public int compare(FriendItemData lhs, FriendItemData rhs) {
                        int result;
                        char index1 = lhs == null ? '0' : lhs.index;
                        char index2 = rhs == null ? '0' : rhs.index;
                        if(index1 == '#'){
                            index1 = '['; // sorts right after 'Z'
                        }
                        if(index2 == '#'){
                            index2 = '['; // sorts right after 'Z'
                        }
                        result = index1 - index2;
                        if(result != 0){
                            return result;
                        }
                        if(lhs.name != null && rhs.name != null){
                            return lhs.name.compareTo(rhs.name);
                        }
                        else{
                            return 0;
                        }
                    }
                });

                //update isfirst flags
                if(datas.size() > 0){
                    // Flags the first row of each run of equal indexes as a group header. No index
                    // is '0' after the remapping above, so the first row is always flagged.
                    char old = '0';
                    for (int i = 0;i < datas.size(); i++) {
                        char current = datas.get(i).index;
                        if(current != old){
                            old = current;
                            datas.get(i).isFirst = true;
                        }
                    }
                }
                //merge recent at list
                if(recentAtFriend != null){
                    // Inserting at position 0 in reverse order keeps the recent list in its cached
                    // order at the top, above every alphabetical group.
                    for (int i = recentAtFriend.length - 1; i >= 0; i--) {
                        datas.add(0, recentAtFriend[i]);
                    }
                }

                FriendItemData[] friendDatas = new FriendItemData[datas.size()];
                datas.toArray(friendDatas);

                return friendDatas;
            }
            return null;
        }
        
        @Override
        protected void onPostExecute(FriendItemData[] result) {
            // Runs for both the first load and a pull-to-refresh, so it dismisses the dialog even
            // when only the refresh was active. A failed load passes null to the picker.
            ShareActivity.this.mCFLayout.setData(result);
            ShareActivity.this.mDialog.dismiss();
            ShareActivity.this.mCFLayout.onRefreshComplete();
            ShareActivity.this.mCFLayout.setLastUpdate(ShareActivity.this.getLastUpdate());
        }
    }
    
    private void getFriendList(){

        // The blocking dialog is used only for the first load; a pull-to-refresh starts the task
        // without it.
        this.mDialog.setMessage("loading...");
        this.mDialog.show();
        GetFriendListTask task = new GetFriendListTask();
        task.execute();
    }
    
    /**
     * Starts the share operation that matches the share type and passes along the text currently
     * in the editor, with this activity receiving its progress callbacks. An unknown type starts
     * nothing.
     */
    private void startShare(){
        LOG("=======start share===="+this.mShareType);
        ShareProcess process = null;
        switch (this.mShareType) {
        case 0:
            process = new SharePhotoProcess(this.getApplicationContext());
            process.setShareProgressListener(this);
            process.share(this.mUploadImage, this.mShareLayout.getText());
            break;
        case 1:
            process = new ShareLinkProcess(this.getApplicationContext());
            process.setShareProgressListener(this);
            process.share(this.mShareUrl, this.mShareTitle, this.mShareThumbUrl, this.mShareDesc, this.mShareLayout.getText());
            break;

        default:
            break;
        }
    }
    
    private void storeLastUpdate(){
        long current = System.currentTimeMillis();
        try {
            this.mCacheManager.saveCache(SERIAL_LEY_LAST_UPDATE, String.valueOf(current).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A missing timestamp, or one of 0, is replaced by the current time. The result is formatted
     * with a two-digit year using the default locale.
     */
    private String getLastUpdate(){
        byte[] data = this.mCacheManager.getCache(SERIAL_LEY_LAST_UPDATE);
        long lastUpdate = 0;
        if(data != null){
            try {
                String lastUpdateStr = new String(data, "UTF-8");
                lastUpdate = Long.parseLong(lastUpdateStr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if(lastUpdate == 0){
            lastUpdate = System.currentTimeMillis();
        }
        String format="yy-MM-dd HH:mm";
        SimpleDateFormat formater = new SimpleDateFormat(format);
        Date date = new Date(lastUpdate);
        String result = formater.format(date);
        return result;
    }
    
    /**
     * Forwards activity results to the connect center so that the login flow it started can
     * finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(this.mCenter != null){
            this.mCenter.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    protected void onDestroy() {
        // Dismisses any open dialog before the window is destroyed.
        if(this.mDialog != null){
            this.mDialog.dismiss();
        }
        super.onDestroy();
    }
    
    private void LOG(String msg){
    }

    /**
     * Shows the progress dialog directly on the calling thread, whereas the completion and error
     * callbacks post to mHandler.
     */
    @Override
    public void onShareBegin() {
        mDialog.setMessage("sending...");
        mDialog.show();
    }

    @Override
    public void onShareComplete() {
        // mHandler was created on the main thread in init, so posting here runs the dismissal and
        // finish on that thread whichever thread reports completion.
        mHandler.post(new Runnable() {
            
            @Override
            public void run() {
                mDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onShareError(final String errorMessage) {
        // The error is shown in a fresh long toast and the screen stays open, so the user can edit
        // and publish again.
        mHandler.post(new Runnable() {
            
            @Override
            public void run() {
                mDialog.dismiss();
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }
    
    

    /**
     * Title and button labels for the discard-confirmation dialog opened from onClose.
     */
    private static String TEXT_CLOSE_DIALOG_TITLE = "是否取消发布";
    private static String TEXT_CLOSE_DIALOG_YES = "是";
    private static String TEXT_CLOSE_DIALOG_NO = "否";
}
