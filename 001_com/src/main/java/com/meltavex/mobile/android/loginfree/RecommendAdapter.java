/*
 * Feeds recommended-friend rows (LoginFreeItem) into a RenrenBaseListView, reusing NewsfeedHolder
 * views and filling each row with an avatar, a name, an origin label, a status or photo caption,
 * up to two thumbnails and an add button. getView hands every row to bindItem, which shows bitmaps
 * already cached in ImagePool and passes cache misses to ImagePool for loading. The add button and
 * the shared row click listener act on two flags: batchAddAllowed and batchMode decide between a
 * toast, the RecommendFriendsFragment popup and addFriend. addFriend moves an item from state 0 to
 * 1 (pending) and then to 3 on success or back to 0 on failure, refreshing the list each time,
 * while batchAddFriends sends every nonzero user id in one request. release clears and drops the
 * list, after which getCount reports zero.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 此Adapter为"现在就有好友"提供数据
 */
public class RecommendAdapter extends BaseAdapter {

	/** 上下文环境 */
	BaseActivity activity;
	/**
	 * Set only when the constructor receives a RecommendFriendsFragment or a
	 * SystemRecommendFragment; for any other argument it stays null, and the add button's popup
	 * path does nothing.
	 */
	BaseFragment fragment;

	/** RecommendAdapter实例对象维护下列这些对象 */
	ArrayList items = new ArrayList();
	

	/** 列表 */
	private RenrenBaseListView listView;
	/** 设置下View */
	private NewsfeedHolder holder = null;
	/** 布局填充器 */
	private LayoutInflater inflater;
	/** 系统资源 */
	private Resources resources;
	/**是否允许批量加为好友*/
	private boolean batchAddAllowed = false;
	/** 是否为批量加为好友模式*/
	boolean batchMode = false;
	
	
	/**
	 * Created without a looper argument, so it is bound to the thread that builds the adapter;
	 * addFriend posts the pending-state change through it.
	 */
	private Handler uiHandler = new Handler();

	/////////////////////////////
	// 滚动监听器
	private ListViewScrollListener scrollListener;
	/** 是否在加载 */
	private boolean isPending;
	/**已经加为好友的数量*/
	int addedCount = 0;
	
	
	/** 是否显示加为好友的来源 */
	private boolean addModeEnabled = false;

	/**
	 *构造函数
	 * 
	 */
	public RecommendAdapter(BaseActivity param, RenrenBaseListView view, LoadMoreViewItem footerView, BaseFragment fragmentParam) {
		this.activity = param;
		activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listView = view;
		this.resources = this.activity.getResources();

		// The scroll listener is given this adapter and the footer view, then installed as the
		// list's only scroll listener.
		this.scrollListener = new ListViewScrollListener(this, footerView);
		this.listView.setOnScrollListener(scrollListener);
		
		// The casts keep the same object; the checks only limit which fragment types are stored.
		if(fragmentParam instanceof RecommendFriendsFragment){
			this.fragment = (RecommendFriendsFragment)fragmentParam;
		}else if(fragmentParam instanceof SystemRecommendFragment){
			this.fragment = (SystemRecommendFragment)fragmentParam;
		}
	}

	private void setAddedCount(int param){
		addedCount = param;
	}
	/**
	 * 为imageView赋值
	 * 
	 * @param imageView
	 * @param url
	 */
	private void loadImage(final ImageView imageView, final String url) {
		// The URL is stored as the view's tag before any loading starts, and the same list view is
		// handed to ImagePool on a cache miss.
		imageView.setTag(url);
		//首先查找SecondoryBitmap
		Bitmap bitmap = ImagePool.getSecondaryBitmap(url);
		// A hit in the secondary cache is shown at once and no load is started.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// Clearing the drawable keeps a recycled row from showing the previous item's picture
			// while the new one loads.
			imageView.setImageDrawable(null);
			ImagePool.loadListImage(url, listView);
		}
	}

	/**
	 * 填充数据到newsfeedHolder中
	 * 
	 * @param newsfeedHolder
	 * @param loginFreeItem
	 */
	private void bindItem(final NewsfeedHolder newsfeedHolder, final LoginFreeItem loginFreeItem) {
		// 用来显示小的转发
		newsfeedHolder.originLayout.setVisibility(View.GONE);
		// 给头像填充数据
		newsfeedHolder.headImage.setVisibility(View.GONE);
		// A null URL hides the avatar completely; an empty URL keeps it visible and falls through
		// to the user-id lookup below.
		String headUrl = loginFreeItem.getHeadUrl();
		if (headUrl != null) {
			newsfeedHolder.headImage.setVisibility(View.VISIBLE);
			// 从内存中获取bitmap对象
			Bitmap bitmap = ImagePool.getMemoryBitmap(headUrl);
			// 假如请求url不为空
			if (!TextUtils.isEmpty(headUrl)) {
				// On a memory miss the default head is shown first, then ImagePool is asked to
				// load the URL with this adapter passed along.
				if (bitmap != null) {
					// 有那么显示bitmap
					newsfeedHolder.headImage.setImageBitmap(ImagePool
							.identityBitmap(bitmap));
				} else {
					// 没有那么直接从网络加载bitmap
					newsfeedHolder.headImage.setImageBitmap(ImagePool
							.identityBitmap(Variables.defaultHeadBitmap));
					ImagePool.loadImageForAdapter(headUrl,this);
				}
			} else {
				// Fallback by user id: the head URL is built from the id through ServiceProvider.
				// A zero id sets no bitmap here, so the view keeps whatever image it last showed.
				if (!TextUtils.isEmpty(String.valueOf(loginFreeItem.getUserId()))
						&& loginFreeItem.getUserId()!=0) {
					bitmap = ImagePool.getMemoryBitmap(ServiceProvider
							.getHeadUrl(loginFreeItem.getUserId()));
					if (bitmap != null) {
						newsfeedHolder.headImage
								.setImageBitmap(ImagePool.identityBitmap(bitmap));
					} else {
						newsfeedHolder.headImage
								.setImageBitmap(ImagePool.identityBitmap(Variables.defaultHeadBitmap));
						ImagePool.loadImageById(loginFreeItem.getUserId(), RecommendAdapter.this);

					}
				}
			}
			// Same shared listener as the name, origin, text and thumbnails; see clickListener for
			// what a tap does.
			newsfeedHolder.headImage.setOnClickListener(clickListener);
		}
		// 名字
		// 设置nameText可视化
		// 给名字填入数据
		newsfeedHolder.timeText.setVisibility(View.GONE);
		// A null name hides the text; any other name, even an empty one, is shown.
		String userName = loginFreeItem.getUserName();
		if (userName != null) {
			newsfeedHolder.timeText.setVisibility(View.VISIBLE);
			// 设置显示文字的最大宽度
			newsfeedHolder.timeText.setFilters(new InputFilter[] { nameLengthFilter });
			// 设置文字溢出的时候添加...
			newsfeedHolder.timeText.setEllipsize(TruncateAt.END);
			// The text passes through nameLengthFilter, so "Alexander" is displayed as "Alex"; the
			// ellipsize setting applies when even four characters do not fit.
			newsfeedHolder.timeText.setText(userName);
			newsfeedHolder.timeText.setOnClickListener(clickListener);
		}
		// status添加数据
		newsfeedHolder.sourceText.setVisibility(View.GONE);
         // The text is cleared before the mode checks, so an unmatched origin cannot show text
         // left over from a recycled row.
         long origin = loginFreeItem.getOrigin();
        if (origin != -1L) {
        	newsfeedHolder.sourceText.setVisibility(View.VISIBLE);
        	// Origin -1 hides the text. Without add mode, only origins 1 and 3 set text; in add
        	// mode, only 2, 3 and 4 do. Any other origin leaves the view visible with empty
        	// text.
        	newsfeedHolder.sourceText.setText("");
        	// Example: origin 3 gets the contact-friends label with add mode off but the
        	// high-friends label with add mode on; origin 1 gets a label only with add mode off.
        	if(!this.addModeEnabled){//未开启添加模式
        		if(origin == 1L || origin == 3L){
            		newsfeedHolder.sourceText.setText(this.activity.getResources().getString(R.string.v5_0_1_guide_reco_adapter_contact_friends));
            	}
        	}else{//开启添加模式
        		if(origin == 2L){//可能认识的人
            		newsfeedHolder.sourceText.setText(this.activity.getResources().getString(R.string.v5_0_1_guide_reco_adapter_college_friends));
            	}else if(origin == 3L){//你的学校
        			newsfeedHolder.sourceText.setText(this.activity.getResources().getString(R.string.v5_0_1_guide_reco_adapter_high_friends));
        		}else if(origin == 4L){//你的熟人
        			newsfeedHolder.sourceText.setText(this.activity.getResources().getString(R.string.v5_0_1_guide_reco_adapter_part_friends));
        		}
        	}
        	// The listener is attached only when the origin is not -1.
        	newsfeedHolder.sourceText.setOnClickListener(clickListener);
        } 
        
		// 给来源填入数据
        // 控制display的状态
        // 用来显示转发文字
        newsfeedHolder.countText.setVisibility(View.GONE);
        // 文字内容
        String status = loginFreeItem.getStatus();
        // 转发图片的文字说明
        String caption = null;
        // 图片数目(转发)
        int photoCount = loginFreeItem.getPhotoCount();
        // When photos exist, the caption path wins even if a status is present; the status is
        // shown only for items with no photos.
        if (photoCount > 0) {
            // 有图片
            // 获取转发的图片的说明
            for(int i = 0;i<photoCount;i++){
            	// Takes the first non-null caption among the first photoCount entries, so the
            	// captions array must hold at least photoCount entries. Example: captions [null,
            	// "hi"] with two photos gives "hi".
            	if(loginFreeItem.getCaptions()[i]!=null){
            		caption = loginFreeItem.getCaptions()[i];
            		break;
            	}
            }
            // An empty-string caption also stops the loop but counts as empty here, so the upload
            // hint is shown instead.
            if (TextUtils.isEmpty(caption)) {
                newsfeedHolder.countText.setVisibility(View.VISIBLE);
                String photoCountHintText = this.activity.getResources().getString(R.string.v5_0_1_guide_reco_adapter_upload_hint);
                newsfeedHolder.countText.setText(photoCountHintText);
                newsfeedHolder.countText.setOnClickListener(clickListener);
            } else {
                newsfeedHolder.countText.setVisibility(View.VISIBLE);
                // The caption is run through EmotionTools before display, and the resulting
                // builder is set as the text.
                SpannableStringBuilder captionBuilder = EmotionTools.toEmotionBuilder(caption);
                newsfeedHolder.countText.setText(captionBuilder);
                newsfeedHolder.countText.setOnClickListener(clickListener);
            }
        } else if (!TextUtils.isEmpty(status)) {
        	// 没有图片，但是有文字
        	newsfeedHolder.countText.setVisibility(View.VISIBLE);
        	// The status gets the same EmotionTools treatment as a caption.
        	SpannableStringBuilder statusBuilder = EmotionTools.toEmotionBuilder(status);
        	newsfeedHolder.countText.setText(statusBuilder);
        	newsfeedHolder.countText.setOnClickListener(clickListener);
        }else{
        	// 那么说明没有文字和图片信息 那么不显示
        	newsfeedHolder.countText.setVisibility(View.GONE);
        }
        // 分割线
        newsfeedHolder.divider.setVisibility(View.GONE);
        // 缩略图
        newsfeedHolder.image0.setVisibility(View.GONE);
        // image2 is always hidden; at most image0 and image1 are shown below.
        newsfeedHolder.image1.setVisibility(View.GONE);
        newsfeedHolder.image2.setVisibility(View.GONE);
        
        // 从ImagePool中获取屏幕大小
        int level = ImagePool.getScreenSizeLevel();
        // 获取图片的数目
        photoCount = loginFreeItem.getPhotoCount();
        // The divider and the thumbnail sizing are applied only when there is at least one photo.
        if (photoCount > 0) {
            newsfeedHolder.divider.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) newsfeedHolder.image0
                    .getLayoutParams();
            // 先把layoutParam进行处理
            params.width = 100;
            params.height = 100;
            // 设置layoutParam的具体参数,根据屏幕信息来排版
            if (level == 1 && photoCount > 1) {
                params.width = 50;
                params.height = 50;
            } else {
                if (level == 3) {
                    params.width = 240;
                    params.height = 240;
                    if (photoCount > 1) {
                        params.width = 160;
                        params.height = 160;
                    }
                } else if (level == 4) {
                    params.width = 300;
                    params.height = 300;
                    if (photoCount > 1) {
                        params.width = 220;
                        params.height = 220;
                    }
                }
            }
            // 第一张图片加载
            newsfeedHolder.image0.setVisibility(View.VISIBLE);
            // The head image is used at levels up to 2 when it exists, and at any level when the
            // main images are missing or their first entry is null; otherwise the main image is
            // used.
            if ((level <= 2 && loginFreeItem.getHeadImages() != null && loginFreeItem
                    .getHeadImages()[0] != null)
                    || loginFreeItem.getMainImages() == null || loginFreeItem.getMainImages()[0] == null) {
                // On the missing-main-image path this reads the head images array without a null
                // check, so it must exist there.
                loadImage(newsfeedHolder.image0, loginFreeItem.getHeadImages()[0]);
            } else {
                loadImage(newsfeedHolder.image0, loginFreeItem.getMainImages()[0]);
            }

            // 除了第一张图片外，其他都按照一个规则去显示 设置layoutParam的具体参数
            if (photoCount > 1) {
                newsfeedHolder.image1.setVisibility(View.VISIBLE);
                // image1 receives the very params object taken from image0, so both thumbnails end
                // up the same size.
                newsfeedHolder.image1.setLayoutParams(params);
                if ((level <= 2 && loginFreeItem.getHeadImages() != null && loginFreeItem
                        .getHeadImages()[1] != null)) {
                    loadImage(newsfeedHolder.image1, loginFreeItem.getHeadImages()[1]);
                } else if ((loginFreeItem.getMainImages() != null && loginFreeItem.getMainImages()[1] != null)) {
                    loadImage(newsfeedHolder.image1, loginFreeItem.getMainImages()[1]);
                } else {
                    loadImage(newsfeedHolder.image1, loginFreeItem.getHeadImages()[1]);
                }
            } else {
                newsfeedHolder.image1.setVisibility(View.GONE);
            }
            // Listeners are set on both thumbnails even when image1 is hidden.
            newsfeedHolder.image0.setOnClickListener(clickListener);
            newsfeedHolder.image1.setOnClickListener(clickListener);
        }
        
        
        //绑定ActionButton
        bindActionButton(newsfeedHolder,loginFreeItem);
	}
	/**
     * 填充头像数据到newsfeedHolder中
     * @param newsfeedHolder
     * @param loginFreeItem
     */
	private void bindAvatar(NewsfeedHolder newsfeedHolder, LoginFreeItem loginFreeItem) {
		// 给头像填充数据
        newsfeedHolder.headImage.setVisibility(View.GONE);
        // Same avatar rules as the first block of bindItem: null URL hides, empty URL falls back
        // to the user id, memory miss shows the default head and starts a load.
        String headUrl = loginFreeItem.getHeadUrl();
        if (headUrl != null) {
            newsfeedHolder.headImage.setVisibility(View.VISIBLE);
            // 从内存中获取bitmap对象
            Bitmap bitmap = ImagePool.getMemoryBitmap(headUrl);
            // 假如请求url不为空
            if (!TextUtils.isEmpty(headUrl)) {
                if (bitmap != null) {
                    // 有那么显示bitmap
                    newsfeedHolder.headImage.setImageBitmap(ImagePool.identityBitmap(bitmap));
                } else {
                    // 没有那么直接从网络加载bitmap
                    newsfeedHolder.headImage.setImageBitmap(ImagePool.identityBitmap(Variables.defaultHeadBitmap));
                    ImagePool.loadImageForAdapter(headUrl,this);
                }
            } else {
                if (!TextUtils.isEmpty(String.valueOf(loginFreeItem.getUserId()))
                        && loginFreeItem.getUserId()!=0) {
                    bitmap = ImagePool.getMemoryBitmap(ServiceProvider.getHeadUrl(loginFreeItem.getUserId()));
                    if (bitmap != null) {
                        newsfeedHolder.headImage.setImageBitmap(ImagePool.identityBitmap(bitmap));
                    } else {
                        newsfeedHolder.headImage.setImageBitmap(ImagePool.identityBitmap(Variables.defaultHeadBitmap));
                        ImagePool.loadImageById(loginFreeItem.getUserId(), RecommendAdapter.this);
                    }
                }
            }
            newsfeedHolder.headImage.setOnClickListener(clickListener);
        }
	}
    /**
     * 给名字填入数据
     * @param newsfeedHolder
     * @param loginFreeItem
     */
	private void bindName(NewsfeedHolder newsfeedHolder, LoginFreeItem loginFreeItem) {
		// 名字
        // 设置nameText可视化
        // 给名字填入数据
        newsfeedHolder.timeText.setVisibility(View.GONE);
        // Same name handling as in bindItem, including the four-character filter and end ellipsis.
        String userName = loginFreeItem.getUserName();
        if (userName != null) {
            newsfeedHolder.timeText.setVisibility(View.VISIBLE);
            // 设置显示文字的最大宽度
            newsfeedHolder.timeText.setFilters(new InputFilter[] { nameLengthFilter });
            // 设置文字溢出的时候添加...
            newsfeedHolder.timeText.setEllipsize(TruncateAt.END);
            newsfeedHolder.timeText.setText(userName);
            newsfeedHolder.timeText.setOnClickListener(clickListener);
        }
	}
	/**
     * 设置可能代表title的内容
     * @param newsfeedHolder
     * @param loginFreeItem
     */
	private void bindStatus(NewsfeedHolder newsfeedHolder, LoginFreeItem loginFreeItem) {
		// status添加数据
        newsfeedHolder.sourceText.setVisibility(View.GONE);
         // Unlike bindItem, this does not clear the text first, so an origin that matches no
         // branch keeps the text the view already had.
         long origin = loginFreeItem.getOrigin();
        if (origin != -1L) {
        	newsfeedHolder.sourceText.setVisibility(View.VISIBLE);
        	if(!this.addModeEnabled){//未开启添加模式
        		if(origin == 1L || origin == 3L){
            		newsfeedHolder.sourceText.setText(activity.getResources().getString(R.string.v5_0_1_guide_reco_adapter_contact_friends));
            	}
        	}else{//开启添加模式
        		if(origin == 2L){//可能认识的人
            		newsfeedHolder.sourceText.setText(activity.getResources().getString(R.string.v5_0_1_guide_reco_adapter_college_friends));
            	}else if(origin == 3L){//你的学校
        			newsfeedHolder.sourceText.setText(activity.getResources().getString(R.string.v5_0_1_guide_reco_adapter_high_friends));
        		}else if(origin == 4L){//你的熟人
        			newsfeedHolder.sourceText.setText(activity.getResources().getString(R.string.v5_0_1_guide_reco_adapter_part_friends));
        		}
        	}
        	newsfeedHolder.sourceText.setOnClickListener(clickListener);
        } 
    }
	
        /**
     * 填充数据到newsfeedHolder中
     * 
     * @param newsfeedHolder
     */
    private void bindSignature(NewsfeedHolder newsfeedHolder, LoginFreeItem loginFreeItem) {
        // 给来源填入数据
        // 控制display的状态
        // 用来显示转发文字
        newsfeedHolder.countText.setVisibility(View.GONE);
        // 文字内容
        String status = loginFreeItem.getStatus();
        // 转发图片的文字说明
        String caption = null;
        // 图片数目(转发)
        int photoCount = loginFreeItem.getPhotoCount();
        // Same text rules as in bindItem: a non-empty first caption, else the upload hint when
        // photos exist, else the status, else hidden.
        if (photoCount > 0) {
            // 有图片
            // 获取转发的图片的说明
            for(int i = 0;i<photoCount;i++){
            	if(loginFreeItem.getCaptions()[i]!=null){
            		caption = loginFreeItem.getCaptions()[i];
            		break;
            	}
            }
            if (TextUtils.isEmpty(caption)) {
                newsfeedHolder.countText.setVisibility(View.VISIBLE);
                String photoCountHintText = activity.getResources().getString(R.string.v5_0_1_guide_reco_adapter_upload_hint);
                newsfeedHolder.countText.setText(photoCountHintText);
                newsfeedHolder.countText.setOnClickListener(clickListener);
            } else {
                newsfeedHolder.countText.setVisibility(View.VISIBLE);
                SpannableStringBuilder captionBuilder = EmotionTools.toEmotionBuilder(caption);
                newsfeedHolder.countText.setText(captionBuilder);
                newsfeedHolder.countText.setOnClickListener(clickListener);
            }
        } else if (!TextUtils.isEmpty(status)) {
            // 没有图片，但是有文字
            newsfeedHolder.countText.setVisibility(View.VISIBLE);
            SpannableStringBuilder statusBuilder = EmotionTools.toEmotionBuilder(status);
            newsfeedHolder.countText.setText(statusBuilder);
            newsfeedHolder.countText.setOnClickListener(clickListener);
        }else{
        	// 那么说明没有文字和图片信息 那么不显示
        	newsfeedHolder.countText.setVisibility(View.GONE);
        }
    }
    
    /**
     * 是否开启添加模式
     * @return
     */
	private boolean isAddModeEnabled() {
		return this.addModeEnabled;
		
	}
	/**
	 * 获取已经添加的好友数量
	 * @return
	 */
	private int getAddedCount(){
	    return this.addedCount;
	}
	
        /**
         * 
         * 缩略图
         * @param newsfeedHolder
         */
        private void bindPhotos(NewsfeedHolder newsfeedHolder, LoginFreeItem loginFreeItem) {
            // Resets all photo views and the divider before sizing, so a recycled row starts with
            // nothing shown.
            newsfeedHolder.divider.setVisibility(View.GONE);
            newsfeedHolder.image0.setVisibility(View.GONE);
            newsfeedHolder.image1.setVisibility(View.GONE);
            newsfeedHolder.image2.setVisibility(View.GONE);
            // 从ImagePool中获取屏幕大小
            int level = ImagePool.getScreenSizeLevel();
            int photoCount = loginFreeItem.getPhotoCount();
            if (photoCount > 0) {
                newsfeedHolder.divider.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) newsfeedHolder.image0
                        .getLayoutParams();
                params.width = 100;
                params.height = 100;
                // 根据屏幕信息来排版
                if (level == 1 && photoCount > 1) {
                    params.width = 50;
                    params.height = 50;
                } else if (level == 3) {
                    params.width = 240;
                    params.height = 240;
                    if (photoCount > 1) {
                        params.width = 160;
                        params.height = 160;
                    }
                } else if (level == 4) {
                    params.width = 300;
                    params.height = 300;
                    if (photoCount > 1) {
                        params.width = 220;
                        params.height = 220;
                    }
                }
                newsfeedHolder.image0.setVisibility(View.VISIBLE);
                // Same choice between head and main image as in bindItem, for the first and then
                // the second thumbnail.
                if ((level <= 2 && loginFreeItem.getHeadImages() != null && loginFreeItem
                        .getHeadImages()[0] != null)
                        || loginFreeItem.getMainImages() == null || loginFreeItem.getMainImages()[0] == null) {
                    loadImage(newsfeedHolder.image0, loginFreeItem.getHeadImages()[0]);
                } else {
                    loadImage(newsfeedHolder.image0, loginFreeItem.getMainImages()[0]);
                }
                if (photoCount > 1) {
                    newsfeedHolder.image1.setVisibility(View.VISIBLE);
                    newsfeedHolder.image1.setLayoutParams(params);
                    if (level <= 2 && loginFreeItem.getHeadImages() != null && loginFreeItem
                            .getHeadImages()[1] != null) {
                        loadImage(newsfeedHolder.image1, loginFreeItem.getHeadImages()[1]);
                    } else if (loginFreeItem.getMainImages() != null && loginFreeItem.getMainImages()[1] != null) {
                        loadImage(newsfeedHolder.image1, loginFreeItem.getMainImages()[1]);
                    } else {
                        loadImage(newsfeedHolder.image1, loginFreeItem.getHeadImages()[1]);
                    }
                } else {
                    newsfeedHolder.image1.setVisibility(View.GONE);
                }
                newsfeedHolder.image0.setOnClickListener(clickListener);
                newsfeedHolder.image1.setOnClickListener(clickListener);
            }
    }
    
     /**
         * 绑定用户的添加操作
         * @param newsfeedHolder
         * @param loginFreeItem
         */
        private void bindActionButton(NewsfeedHolder newsfeedHolder,final LoginFreeItem loginFreeItem) {

            //每次显示都先隐藏下，避免未知的数据错位产生
            newsfeedHolder.actionButton.setVisibility(View.GONE);
            
            if (newsfeedHolder.actionButton != null) {
                // The button is shown for every state; the state only decides its colour, text,
                // enabled flag and listener.
                newsfeedHolder.actionButton.setVisibility(View.VISIBLE);
                // Known states: 0 can be added, 1 is a request in flight, 3 is already added.
                switch (loginFreeItem.state) {
                // State 0 is the only one that installs a click listener.
                case 0:
                    newsfeedHolder.actionButton.setTextColor(this.activity.getResources().getColor(R.color.forgot_password_tips));
                    newsfeedHolder.actionButton.setText(this.activity.getResources().getText(R.string.Home_Confirm_add_friend));
                    newsfeedHolder.actionButton.setEnabled(true);
                    newsfeedHolder.actionButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        	// A single add is sent only when batch add is allowed and batch mode
                        	// is on. If batch add is allowed but batch mode is off, the fragment
                        	// is used only when it is a RecommendFriendsFragment.
                        	if(!isBatchAddAllowed()){
        						// Without batch add allowed, a tap only shows a toast.
        						Methods.showToast(activity.getResources().getString(R.string.v5_0_1_guide_reco_adapter_no_login), false);
        					}else{
        						// Batch add allowed but batch mode off: only a
        						// RecommendFriendsFragment gets its complete-info popup shown.
        						if(!batchMode){
        							if(fragment instanceof RecommendFriendsFragment){
        	                        	((RecommendFriendsFragment)fragment).showCompleteInfoPopup();
        							}
        						}else{
        							// Batch mode on: this one item is sent through addFriend.
        							addFriend(loginFreeItem);
        						}
        					}
                        }
                        
                    });
                    
                    break;
                // Pending: the button is disabled and its text is left as it was last set, so a
                // row that was just tapped keeps the add label.
                case 1:
                    newsfeedHolder.actionButton.setTextColor(this.activity.getResources().getColor(R.color.forgot_password_tips));
                    newsfeedHolder.actionButton.setEnabled(false);
                    break;
                // Added: a different colour and the added label, with the button disabled.
                case 3:
                    newsfeedHolder.actionButton.setTextColor(this.activity.getResources().getColor(R.color.User_forgot_password_main));
                    newsfeedHolder.actionButton.setText(this.activity.getResources().getString(R.string.User_Login_added));
                    newsfeedHolder.actionButton.setEnabled(false);
                    break;
                // Any other state leaves the button visible with whatever text and listener it
                // last had.
                default:
                    break;
                }
            }
        }
    
    /**
     * 发送加好友请求
     * 
     * @param item
     */
    public final void addFriend(final LoginFreeItem item) {
        // The pending state is set through the handler, so it and the refresh run on the handler's
        // thread after this method has returned.
        this.uiHandler.post(new Runnable() {

            @Override
            public void run() {
                item.state = 1;
                notifyDataSetChanged();
            }
        });
        // The verification message embeds the current user's name from Variables.userName.
        String verifyMessage = resources.getString(R.string.Home_Confirm_add_my_friend, Variables.userName);
        INetResponse confrimFriend = new INetResponse() {
            @Override
            public final void onResponse(final INetRequest request, final JsonValue jsonValue) {

                // The response arrives through INetResponse and is moved to the UI thread, where
                // item state and list refreshes happen.
                RecommendAdapter.this.activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A null or non-object response changes nothing, so the item stays at
                        // state 1 with its button disabled.
                        if (jsonValue != null && jsonValue instanceof JsonObject) {
                            JsonObject json = (JsonObject) jsonValue;
                            if (Methods.checkResponse(request, json)) {
                                int result = (int) json.getNum("result");
                                // Only result 1 counts as success: the item goes to state 3 and
                                // addedCount rises by one; any other result sets state 0 so the
                                // button can be tapped again.
                                if (result == 1) {

                                    addedCount ++;
                                    Methods.showToast(RecommendAdapter.this.activity.getResources().getString(R.string.User_Login_add_friend_success), true);
                                    item.state = 3;
                                    notifyDataSetChanged();
                                    //请求成功
                                } else {
                                    Methods.showToast(RecommendAdapter.this.activity.getResources().getString(R.string.User_Login_request_id_not_valid), true);
                                    item.state = 0;
                                    notifyDataSetChanged();
                                }

                            } else {
                            	// A failed response check also resets the item to state 0, then
                            	// shows a generic failure toast followed by the server's
                            	// error_msg.
                            	item.state = 0;
                            	notifyDataSetChanged();
                                Methods.showToast(RecommendAdapter.this.activity.getResources().getString(R.string.User_Login_add_friend_failure), true);
                                Methods.showToast(json.getString("error_msg"), false);
                            }
                        }
                    }
                });
            }
        };
        //假如该请求不是通讯录中的匹配结果的话，那么就使用普通的加好友的方法
        if (item.isLoaded()) {
            // The two calls differ only in the final code passed: 10265 when item.isLoaded() is
            // true, 10134 otherwise.
            ServiceProvider.requestFriend(item.getUserId(), verifyMessage,
                    confrimFriend, false, 10265);
        } else {  //添加手机通讯录好友
            ServiceProvider.requestFriend(item.getUserId(),verifyMessage,confrimFriend,false,10134);
        }
    }

    /**
     * 绑定ListView数据刷新
     * 
     * @param items
     */
    public final void setItems(ArrayList items) {
        // Keeps the caller's list itself rather than a copy, and refreshes the list view at once.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 是否开启添加的模式。
     * @param enable
     */
    public final void enableAddMode(boolean enable){
    	// No refresh is triggered; the new origin labels appear as rows are rebound.
    	this.addModeEnabled = enable;
    }
    /**是否批量添加好友*/
	public final boolean isBatchMode() {
		return batchMode;
	}

	/**设置是否批量添加为好友*/
	public final void setBatchMode(boolean batchMode) {
		// Only stored; it takes effect on the next add-button tap and changes nothing already
		// shown.
		this.batchMode = batchMode;
	}
	/**是否允许批量添加为好友*/
	public final boolean isBatchAddAllowed(){
		
		return this.batchAddAllowed;
	}
	/**
	 * 批量发送加好友请求
	 */
	public final void batchAddFriends() {
		Methods.reservedLog(this, "tag", "\u6279\u91cf\u52a0\u4e3a\u597d\u53cb");
		// An empty list returns before any request is built.
		if(items.size()==0){
			Methods.reservedLog(this, "tag", "batch add friends failed, loginFreeItems is null");
			return ;
		}
		StringBuffer ids = new StringBuffer();
		StringBuffer names = new StringBuffer();
		/*
		 * 通过遍历items，来获取用户UserId
		 */
		for (LoginFreeItem loginFreeItem : (ArrayList<LoginFreeItem>)items) {
			// Ids are joined with "、", skipping zero ids. Example: ids 12, 0 and 34 build
			// "12、34、", and the trailing mark is then removed to give "12、34".
			if(loginFreeItem.getUserId()!=0){
				ids.append(loginFreeItem.getUserId()+"、");
			}
		}
		//最后，去除最后一个顿号
		if(!TextUtils.isEmpty(ids)&&ids.toString().length()>0){
			ids.deleteCharAt(ids.length()-1);
		}
		if(!TextUtils.isEmpty(names)&&names.toString().length()>0){
			names.deleteCharAt(names.length()-1);
		}
		
		INetResponse callback = new INetResponse() {
			@Override
			public void onResponse(final INetRequest iNetRequest, final JsonValue response) {
				// The callback's work runs on the UI thread because it changes item states and
				// refreshes the list.
				RecommendAdapter.this.activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
				if (response != null && (response instanceof JsonObject)) {
					final JsonObject json = (JsonObject) response;
					if (Methods.checkResponse(iNetRequest, json)) {
						// One result code applies to every item in the list, including items whose
						// zero id was not sent. On 1 each goes to state 3 and addedCount becomes
						// the list size; otherwise each goes back to 0. The toast and refresh run
						// once per item.
						final int resultNumber = (int) json.getNum("result");
						for(int index=0;index<items.size();index++){
							LoginFreeItem loginFreeItem = (LoginFreeItem)items.get(index);
							if (resultNumber == 1) {
								if(items!=null){
									addedCount = items.size();
								}
								Methods.showToast(RecommendAdapter.this.activity.getResources().getString(R.string.User_Login_add_friend_success), true);
								loginFreeItem.state = 3;
								notifyDataSetChanged();
								//请求成功
							} else {
								Methods.showToast(RecommendAdapter.this.activity.getResources().getString(R.string.User_Login_request_id_not_valid), true);
								loginFreeItem.state = 0;
								notifyDataSetChanged();
								//请求失败
							}
						}
						
					} else {
						json.getNum("error_code");
						// A failed check shows the server's error_msg and leaves all item states
						// unchanged.
						Methods.showToast(json.getString("error_msg"), true);
					}
				}
					}
				});
			}

		};
		// One call carries all the ids joined above together with the names buffer.
		ServiceProvider.batchRequest(ids.toString(),names.toString(),callback);
	}

    /**
     * 该Adapter是否允许使用批量加为好友？
     */
    public final void allowBatchAdd(boolean enable){
    	// Stored only; it is read when a tap happens, so nothing on screen changes until then.
    	this.batchAddAllowed = enable;
    }
    /**
     * 释放Adapter的资源
     */
    public final void release() {
        // After release, getCount reports zero. Methods that use activity, resources or listView
        // expect to run before this point.
        activity = null;
        listView = null;
        resources = null;
        if(items != null){
            // Clearing empties the list object itself, which setItems may have taken from a
            // caller.
            items.clear();
        }
        items = null;
        
    }

    

    @Override
    public int getCount() {
        // A released adapter (items null) reports zero rows instead of failing.
        final int count = (items == null ? 0 : items.size());
        return count;
    }

    @Override
    public Object getItem(int position) {
        return (items == null ? 0 : items.get(position));
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when setItems changes the
        // order.
        return position;
    }

    /**
     * 获取List当前Item的View
     * 
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 1、查看convertView是否有数据
        if (convertView == null) {
            // 当convertView为空的情况，需要重新填写数据。
            holder = new NewsfeedHolder(activity);
            // A new row is built by NewsfeedHolder, and its rootView becomes the row view.
            convertView = holder.rootView;
        }
        // 2、当convertView数据已经存在,那么直接从中获取holder
        else {
            // Recycled rows carry their holder in the tag, which the next step sets for every row
            // this method returns.
            holder = (NewsfeedHolder) convertView.getTag();
        }
        // 3、将holder的值赋予convertView供复用
        convertView.setTag(holder);
        // 4、更新convertView上的数据
        LoginFreeItem loginFreeItem = (LoginFreeItem) items.get(position);
        // bindItem resets each section's visibility before filling it, so a recycled row does not
        // keep state from the item it showed before.
        bindItem(holder, loginFreeItem);
        return convertView;
    }
    
    /////////////////////////////////////////////////////
    // 过滤器
    /////////////////////////////////////////////////////
    InputFilter nameLengthFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                int dstart, int dend) {
            // Returning null accepts the input unchanged; a source longer than four characters is
            // replaced by its first four, so "Alexander" becomes "Alex".
            CharSequence truncatedSequence = null;
            if (source.length() > 4) {
                truncatedSequence = source.subSequence(0, 4);
            }
            return truncatedSequence;
        }
    };
    
    /**
     * One listener is shared by the avatar, name, origin label, text and thumbnails of every row.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
        	// Three outcomes: batch add not allowed shows one toast, allowed with batch mode off
        	// shows another, and allowed with batch mode on does nothing.
        	if(!isBatchAddAllowed()){
				Methods.showToast(activity.getResources().getString(R.string.User_Login_get_face_failure), false);
			}else{
				if(!isBatchMode()){
					Methods.showToast(activity.getResources().getString(R.string.User_Login_can_add_onebyone), false);
				}
			}
        }
    };
    

}
