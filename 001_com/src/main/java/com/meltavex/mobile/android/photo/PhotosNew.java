/*
 * Activity that shows an album's photos as a grid of square thumbnails, taken either from arrays
 * passed in the intent or from a list loaded over the network. Its package-private fields are the
 * state shared with the numbered listener classes and the adapter: the parallel photo arrays,
 * visibility, password, accessible, and the scrolling and bar flags. onCreate reads the extras and
 * builds the menu popup, then either shows the photos or loads them. The network callback later
 * fills the arrays and calls showPhotos, and a password prompt can rerun loadPhotoList. Whether a
 * tap opens a photo or returns its id depends on the from value set by startPhotoList.
 */
package com.meltavex.mobile.android.photo;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.PasswordInputView;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class PhotosNew extends BaseActivity{
    
    /**
     * Shown in each cell until its real thumbnail is set.
     */
    Bitmap placeholderBitmap;
    boolean barShown;//底部栏是否显示
    /**
     * Set true by showPhotos and by an empty list response, and false on error 20001; comment and
     * share need it true.
     */
    boolean accessible = false;
    GridView gridView;

    /**
     * First visible grid position, saved by the scroll listener and restored after a configuration
     * change.
     */
    int scrollPosition = 0;
    LinearLayout bottomBar;//底部栏
    TextView countView;//显示相册名和照片数
    PasswordInputView passwordInput;//输入相册密码 界面
    PhotosNew$ImageAdapter imageAdapter;//照片网格的 Adapter
    ProgressBar progressBar;//加载照片列表时的进度条
    Animation showAnimation;//显示底部栏
    Animation hideAnimation;
    PopupWindow menuPopup;//popupWindow
    private ListView menuList;//popupWindow的list
    /**
     * Menu popup width in pixels, rounded from the dimension resource by adding 0.5 before
     * truncation, e.g. 120.6 becomes 121.
     */
    int menuWidth;//popupwindow 的width
    private ImageView backButton,  shareButton, moreButton;
    private ViewGroup rootView;
    /**
     * Created in readAlbumExtras during onCreate, so runnables posted to it run on the UI thread.
     */
    Handler handler;//主线程的Handler
    /**
     * Side length in pixels of each square thumbnail, recomputed on each configuration change.
     */
    int imageSize;
    int photosCount = 0;
    /**
     * 0 opens the photo gallery on tap; 1 returns the tapped photo id as the activity result.
     */
    int from;
    /**
     * -100 means no visibility is known yet, and comment and share do nothing while it holds. The
     * list response sets it, using 99 when the field is absent.
     */
    int visibility = -100;
    long userId;//相册主人id
    String userName;//相册主人的name
    long albumId;//相册的id
    String albumName;//相册的名字
    /**
     * All photo arrays are parallel and indexed by grid position. pids sets the count, and null
     * pids in the extras means the list must be loaded.
     */
    long[] pids, latitudes, longitudes, locationIds;//照片ID、纬度、经度、地点id
    int[] commentCounts, viewCounts;//评论数量、浏览
    String[] placeIds, headUrls, largeUrls, descriptions, placeNames, locations;//地点id、缩略图地址、大图地址、文字、地点名、地点
    LayoutInflater inflater;
    /**
     * Sent with the list request. The extras set it only for protected albums whose owner differs
     * from Variables.userId, and the password prompt replaces it.
     */
    String password = "";
    /**
     * True from the start of a scroll or fling until the idle state; bindView skips image loads
     * while it is set.
     */
    boolean scrolling = false;//正在滚动

    //显示列表设置
    private AbsListView.OnScrollListener scrollListener = new PhotosNew$11(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 不显示状态栏
        // The layout must be set before initViews and readAlbumExtras look up their views.
        setContentView(R.layout.photo_list);
        //初始化控件
        initViews();
        //读取传入的相册参数
        readAlbumExtras();

        // 点击顶部回到列表顶部
        ((ImageView) findViewById(R.id.back_top_btn)).setOnClickListener(new PhotosNew$1(this));
        backButton = (ImageView) findViewById(R.id.home_back_btn);
        shareButton = (ImageView) findViewById(R.id.share_btn);
        moreButton = (ImageView) findViewById(R.id.more_btn);

        // This order must match the case numbers in PhotosNew$2: 0 comment, 1 share, 2 profile, 3
        // back to top.
        String[] menuStrings = new String[]{
                this.getString(R.string.calloutview_comment),
                this.getString(R.string.share),
                this.getString(R.string.photo_all),
                this.getString(R.string.refresh)
        };

        // 菜单列表
        menuWidth = (int) (0.5 + this.getResources().getDimension(R.dimen.PhotoNewPopupWin_Size));
        menuList = new ListView(this);
        menuList.setDivider(this.getResources().getDrawable(R.drawable.photonew_menu_list_separate_line));
        menuList.setAdapter(new ArrayAdapter(this, R.layout.profil_menu_list_item, menuStrings));
        menuList.setScrollingCacheEnabled(false);

        //菜单点击
        menuList.setOnItemClickListener(new PhotosNew$2(this));

        // 菜单
        menuPopup = new PopupWindow(menuList, menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.photonew_popup_menu_panel_background));
        // Being focusable and outside-touchable with a background set, the popup closes on an
        // outside tap or the back key.
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);

        menuPopup.setOnDismissListener(new PhotosNew$3(this));

        backButton.setOnClickListener(new PhotosNew$4(this));
        shareButton.setOnClickListener(new PhotosNew$5(this));
        moreButton.setOnClickListener(new PhotosNew$6(this));

        //没有传入照片时 联网加载
        if (pids == null) {
            // Extras without pids start a network load; its callback fills the arrays and calls
            // showPhotos.
            loadPhotoList();
        } else {
            // Passed-in arrays are shown at once, with visibility coming from the extras.
            showPhotos();
        }

        // The bar and the animations are assigned here, still inside onCreate, before any scroll
        // event can reach the listener that uses them.
        bottomBar = (LinearLayout) findViewById(R.id.pl_layout_bottom);

        // Scales height from 0 to full about the top edge over 100 ms; fillAfter keeps the final
        // state after the animation ends.
        showAnimation = new ScaleAnimation(1F, 1F, 0F, 1F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F);
        showAnimation.setDuration(100);
        showAnimation.setFillAfter(true);

        // The reverse: it collapses the bar to zero height toward its top edge.
        hideAnimation = new ScaleAnimation(1F, 1F, 1F, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F);
        hideAnimation.setDuration(100);
        hideAnimation.setFillAfter(true);

        // The bar starts visible, matching the listener's first hide when a scroll begins.
        barShown = true;
        countView = (TextView) findViewById(R.id.count);

        if (pids != null) {

            // Same label rule as the list callback: a total above 500 adds a plus after the
            // passed-in count.
            if (photosCount != 0 && photosCount > 500) {
                countView.setText(albumName + "(" + pids.length + "+张)");
            } else {
                countView.setText(albumName + "(" + pids.length + "张)");
            }
        }

        rootView = (LinearLayout)findViewById(R.id.main_view);
        // Calling the handler directly sets the column count and imageSize for the starting
        // orientation.
        onConfigurationChanged(this.getResources().getConfiguration());
    }

    //根据屏幕方向 设置 5列或3列
    @Override
    public void onConfigurationChanged(Configuration newConfiguration) 
    {
        super.onConfigurationChanged(newConfiguration);
        Display display = getWindowManager().getDefaultDisplay();
        // An open menu is closed before the grid is laid out again.
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        // One dp in pixels, used as the gap between cells.
        int gridViewItemLeftRightSize = (int)TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 1,
            getResources().getDisplayMetrics()
        );
        // Any other orientation value keeps the previous size and column count.
        if (getResources().getConfiguration().orientation
               == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Five columns with four gaps, e.g. width 1280 and a 2 px gap give (1280 - 8) / 5 =
            // 254.
            imageSize = (display.getWidth() - 4 * gridViewItemLeftRightSize) / 5;
            gridView.setNumColumns(5);

        }
        else if (getResources().getConfiguration().orientation
                  == Configuration.ORIENTATION_PORTRAIT) 
        {        	 
            // Three columns with two gaps, e.g. width 720 and a 2 px gap give (720 - 4) / 3 = 238
            // by integer division.
            imageSize = (display.getWidth() - 2 * gridViewItemLeftRightSize) / 3;
            gridView.setNumColumns(3);
        }
        // Restores the position saved by the scroll listener.
        gridView.setSelection(scrollPosition);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    // 回到列表顶部 并返回根视图
    @Override
    public final ViewGroup getHeaderView() {
        // Scrolls the grid to its top as a side effect before returning the root view.
        gridView.setSelection(0);
        return rootView;
    }


    // 绑定图片
    public final void bindPhotoClick(View convertView, long pid) {
        // 设置图片的点击事件 ---- 即 进入 所点图片
        convertView.setClickable(true);
        // A new listener is made on each bind, so a recycled cell takes the id of the photo it now
        // shows.
        convertView.setOnClickListener(new PhotosNew$10(this, pid));

    }

    //初始化控件
    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gridView = (GridView) findViewById(R.id.photo_list);
        gridView.setVerticalFadingEdgeEnabled(false);
    }

    //读取传入的相册参数
    private void readAlbumExtras() {
        handler = new Handler();
        placeholderBitmap = Methods.loadDefaultBitmap(this, R.drawable.photonew_bluecheck);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            userId = b.getLong("uid");
            userName = b.getString("userName");
            albumId = b.getLong("aid");
            albumName = b.getString("albumName");
            // pids may be absent, in which case onCreate loads the list.
            pids = b.getLongArray("pids");
            headUrls = b.getStringArray("image_head_urls");
            largeUrls = b.getStringArray("image_large_urls");
            descriptions = b.getStringArray("pidsDesc");
            commentCounts = b.getIntArray("commentsCount");
            from = b.getInt("from");
            photosCount = b.getInt("photos_count");
            int passwordProtected = b.getInt("passwordProtected");
            // The password extra is kept only for protected albums whose owner is not
            // Variables.userId.
            if (passwordProtected == 1 && userId != Variables.userId) {
                password = b.getString("password");
            }
            // Defaults to -100 when the extra is missing, which keeps comment and share inactive.
            visibility = b.getInt("visible", -100);
        }
        //设置标题
        final TextView title = (TextView) findViewById(R.id.photo_title);
        title.setText(userName + Variables.applicationContext.getResources().getString(R.string.de_photo));
    }

    /**
     * 评论功能
     */
    private void openComments() {
        // Applies the same rules as menu item 0: nothing while visibility is -100, the
        // private-photo toast when the album is not accessible, and otherwise the comment page.
        if (visibility != -100) {
            if (!accessible) {
                Methods.showToast(Variables.applicationContext.getResources().getString(R.string.private_photo), false);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("user_name", userName);
                bundle.putLong("uid", userId);
                bundle.putLong("aid", albumId);
                bundle.putString("album_name", albumName);
                bundle.putString("password", password);
                TerminalIndependenceActivity.startFragmentWithArgs(this, AlbumCommentFragment.class, bundle, true, false, -1);
            }
        }
    }

    /**
     * 点击用户名 跳转 相应用户的 全站profile
     */
    private void openProfile() {
        // Opens the owner's profile only when the id is nonzero and the name is not empty;
        // otherwise nothing happens.
        if (userId != 0 && userName != null && !userName.equals("")) {
            Bundle bundle = new Bundle();
            bundle.putLong("uid", userId);
            bundle.putString("name", userName);
            TerminalIndependenceActivity.startFragmentWithArgs(this, ProfileContentFragment.class, bundle, true, false, -1);
        }
    }

    //图片列表可见
    final void showPhotos() {
        // Marks the album accessible, installs a new adapter over the current arrays and attaches
        // the scroll listener; pids must already be filled.
        accessible = true;
        imageAdapter = new PhotosNew$ImageAdapter(PhotosNew.this);
        gridView.setAdapter(imageAdapter);
        gridView.setOnScrollListener(scrollListener);
    }

    /**
     * 分享到人人
     */
    private void forwardPhoto(final long uid, final long aid) {
        PhotosNew$9 h = new PhotosNew$9(this, aid, uid);

        if (visibility != -100) {
            if (!accessible) {
                Methods.showToast(Variables.applicationContext.getResources().getString(R.string.private_photo), false);
            } else {
                // With visibility 0 and no password this becomes 99 and the publisher opens; with
                // any non-empty password it becomes 4 and the cannot-share toast shows; both
                // outcomes rewrite the field.
                if (visibility == 0) {
                    visibility = 99;
                }
                if (password != null && !"".equals(password)) {
                    visibility = 4;
                }
                if (visibility != 99) {
                    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.photo_cannot_share), true);
                } else {
                    InputPublisherActivity.startSharePublisher(this,
                            Variables.applicationContext.getResources().getString(R.string.photo_share_photos),
                            Variables.applicationContext.getResources().getString(R.string.photo_share_photonews),
                            "",
                            h,
                            1,
                            Variables.applicationContext.getResources().getString(R.string.photo_share_send),
                            aid,
                            uid,
                            4);
                }
            }
        }
    }



    //打开相册照片列表
    public static void startPhotoList(BaseActivity activity, long uid,
                                      String userName, long albumId, long pid, String albumName,
                                      long[] pids, String[] headUrls, String[] largeUrls,
                                      String[] descriptions, int[] commentsCount,
                                      int passwordProtected, String password, int from,
                                      int photosCount, int visibility) {


        // A null name becomes empty, so the profile menu item later does nothing.
        if (userName == null) {
            userName = "";
        }
        Intent intent = new Intent(activity, PhotosNew.class);
        //通过Bundle传递参数
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putString("userName", userName);
        bundle.putLong("aid", albumId);
        bundle.putString("albumName", albumName);
        bundle.putLongArray("pids", pids);
        bundle.putStringArray("image_head_urls", headUrls);
        bundle.putStringArray("image_large_urls", largeUrls);
        bundle.putStringArray("pidsDesc", descriptions);
        bundle.putIntArray("commentsCount", commentsCount);
        bundle.putInt("passwordProtected", passwordProtected);
        bundle.putString("password", password);
        bundle.putLong("picId", pid);
        bundle.putInt("from", from);
        bundle.putInt("photos_count", photosCount);
        bundle.putInt("visible", visibility);
        intent.putExtras(bundle);
        // from 1 starts the activity for a result with request code 1, answered by PhotosNew$10
        // with the chosen id; values other than 0 and 1 start no activity.
        if (from == 0) {
            activity.startActivity(intent);
        } else if (from == 1) {
            activity.startActivityForResult(intent, 1);
        }
        activity.overridePendingTransition(R.anim.slide_fade_back_front_push_front, R.anim.slide_fade_back_front_push_back);
    }


    /**
     * 执行网络 相册分享
     */
    private void sharePhoto(final long uid, final long aid) {
        // Follows the same flow as the top share button in PhotosNew$5, with the ids passed to the
        // handler.
        PhotosNew$8 h = new PhotosNew$8(this, aid, uid);

        if (visibility != -100) {
            if (!accessible) {
                Methods.showToast(Variables.applicationContext.getResources().getString(R.string.private_photo), false);
            } else {
                if (visibility == 0) {
                    visibility = 99;
                }
                if (password != null && !"".equals(password)) {
                    visibility = 4;
                }
                if (visibility != 99) {
                    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.photo_share_forbidden), true);
                } else {
                    InputPublisherActivity.startSharePublisher(this,
                            Variables.applicationContext.getResources().getString(R.string.share_to_renren),
                            Variables.applicationContext.getResources().getString(R.string.photo_share_hint),
                            "",
                            h,
                            1,
                            Variables.applicationContext.getResources().getString(R.string.photo_share_button),
                            0l,
                            0l,
                            0);
                }
            }
        }
    }

    //联网请求 相册的照片列表
    final void loadPhotoList() {
        // The bar is shown here and hidden by the response runnable on both success and failure.
        progressBar.setVisibility(View.VISIBLE);
        PhotosNew$7 response = new PhotosNew$7(this);

        // The request carries the current password, which is empty unless the extras or the
        // password prompt have set it.
        ServiceProvider.getPhotos(albumId, 0, userId, 1, 500,
                0,
                password, response, false);
    }

    // 回到列表顶部
    private void scrollGridToTop() {
        if (gridView != null) {
            gridView.requestFocus();
            gridView.setSelection(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes the activity with the pop-back transition and still passes the key
                // to the superclass.
                finish();
                //动画效果 结束
                overridePendingTransition(R.anim.slide_fade_front_back_pop_back, R.anim.slide_fade_front_back_pop_front);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
