package com.meltavex.mobile.android.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

/**
 * A title which includes a head picture and a name, used on the side menu
 */
public class ProfileHeadView extends LinearLayout {

	/**
	 * Broadcast action that reloads the head photo from the database. Senders must use this exact
	 * string.
	 */
	public static String ACTION_MODIFY_HEAD_PHOTO = "com.meltavex.mobile.android.MODIFY_HEAD_PHOTO";

	private static final String TAG = "ProfileHeadView";

	private static final int HEAD_PADDING = 4;
	private static final int HEAD_BORDER = 2;
	private static final int NAME_MARGIN_LEFT = 12;
	private static final int SMALL_HEAD_WIDTH = 36;
	private static final int SMALL_HEAD_HEIGHT = 36;
	private static final int HEAD_WIDTH = 48;
	private static final int HEAD_HEIGHT = 48;
	private static final int NAME_TEXT_SIZE = 16;

	ImageView headImage;

	private ImageView headFrame;

	private BroadcastReceiver headPhotoReceiver;

	Handler handler = new Handler();

	public ProfileHeadView(Context context) {
		this(context, null);
	}

	public ProfileHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundColor(0xff454545);
		headImage = new ImageView(context);
		headImage.setBackgroundColor(Color.WHITE);
		headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The head is HEAD_WIDTH x HEAD_HEIGHT dp, converted to pixels for this device.
		LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
				Methods.dipToPixels(HEAD_WIDTH), Methods.dipToPixels(HEAD_HEIGHT));
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		rightParams.setMargins(Methods.dipToPixels(NAME_MARGIN_LEFT), 0, 0, 0);
		textView.setText(Variables.userName);
		// setTextSize(float) reads the value as sp. This is the same number as NAME_TEXT_SIZE.
		textView.setTextSize(16.0f);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(headImage, leftParams);
		this.addView(textView, rightParams);
		Methods.reservedLog(this, "tag", "侧栏头像注册更换头像的广播");
		// Registered on every construction. This class never unregisters it, so the owner must do
		// that through getHeadPhotoReceiver.
		headPhotoReceiver = new ProfileHeadView$4(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_MODIFY_HEAD_PHOTO);
		// Bind the filter with a receiver
		getContext().registerReceiver(headPhotoReceiver, filter);
	}

	/**
	 * Saves the bytes through the account DAO. A missing DAO is only printed, so nothing is saved.
	 */
	void saveHeadPhoto(byte[] data) {
		try {
			AccountDAO accountDAO = (AccountDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.ACCOUNT);
			accountDAO.saveHeadPhoto(getContext(), data);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Load the head photo from the database, show it and put it into the
	 * memory cache
	 * 
	 * @return true if loading head photo from database success, otherwise false
	 *         is returned
	 */
	final boolean loadHeadPhotoFromDb() {
		try {
			Methods.reservedLog(this, "tag", "get headPhoto from database");
			AccountDAO accountDAO = (AccountDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.ACCOUNT);
			byte[] photo = accountDAO.getHeadPhoto(getContext());
			// A null photo and undecodable bytes both return false and leave the current image as
			// it is.
			if (photo != null) {
				Bitmap bitmap = Methods.decodeBitmap(TAG, photo);
				if (bitmap != null) {
					Methods.reservedLog(this, "tag", "从本地数据库取头像，赋头像");
					headImage.setImageBitmap(bitmap);
					// 将图片放到内存缓存里
					ImagePool.putMemoryBitmap(Variables.headUrl, bitmap);
					return true;
				} else {
					Methods.reservedLog(this, "tag",
							"从本地数据库取头像不为空，但是赋头像的时候为空");
				}
			} else {
				Methods.reservedLog(this, "tag", "从本地数据库取头像为空");
			}
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 检查数据库中是否有可用的头像缓存
	 * 
	 * @return true if the database holds a decodable head photo
	 */
	private boolean hasCachedHeadPhoto() {
		// Decodes the photo only to test it. The bitmap is dropped, and loadHeadPhotoFromDb
		// decodes the bytes again.
		try {
			Methods.reservedLog(this, "tag", "get headPhoto from database");
			AccountDAO accountDAO = (AccountDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.ACCOUNT);
			byte[] photo = accountDAO.getHeadPhoto(getContext());
			if (photo != null) {
				Bitmap bitmap = Methods.decodeBitmap(TAG, photo);
				if (bitmap != null) {
					return true;
				} else {
					Methods.reservedLog(this, "tag",
							"从本地数据库取头像不为空，但是赋头像的时候为空");
				}
			} else {
				Methods.reservedLog(this, "tag", "从本地数据库取头像为空");
			}
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Three cases for this function
	 * 
	 * 1. Load head photo from the Internet
	 * 
	 * 2. Load head photo from database
	 * 
	 * 3. Load head photo cached in memory
	 * 
	 */
	private void loadHeadPhoto() {
		// Set the placeholder image
		new ProfileHeadView$1(this).run();
		// First check if a head photo is cached
		Bitmap bitmap = ImagePool.getCachedBitmapWithLog(Variables.headUrl);
		// The lookup order is memory cache, then database, then network. Only the network path
		// waits on a response callback.
		if (bitmap == null) {
			/*
			 * No cached head photo
			 */
			// Check the local database for a cached photo
			if (hasCachedHeadPhoto()) {
				// Load it from the database on the handler
				handler.post(new ProfileHeadView$2(this));
			} else {
				// Otherwise fetch the photo from the network
				ServiceProvider.loadUrl(Variables.headUrl,
						new ProfileHeadView$3(this));
			}
		} else {
			// Otherwise the memory cached head photo is used
			headImage.setImageBitmap(bitmap);
		}
	}

	private static void noOp() {
	}

	/**
	 * Register head photo broadcast to observe the change of head photo
	 */
	private void registerHeadPhotoReceiver() {
		Methods.reservedLog(this, "tag", "侧栏头像注册更换头像的广播");
		headPhotoReceiver = new ProfileHeadView$4(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_MODIFY_HEAD_PHOTO);
		// Bind the filter with a receiver
		getContext().registerReceiver(headPhotoReceiver, filter);
	}

	/**
	 * Return the receiver
	 * 
	 * @return Head photo receiver
	 */
	public final BroadcastReceiver getHeadPhotoReceiver() {
		return this.headPhotoReceiver;
	}

	/**
	 * Display current profile's head photo
	 * 
	 * 
	 * This method gets called when a view object inflated from XML and
	 * completely prepared for rendering.
	 */
	@Override
	protected void onFinishInflate() {

		// Set the placeholder image
		new ProfileHeadView$1(this).run();
		// First check if a head photo is cached
		Bitmap bitmap = ImagePool.getCachedBitmapWithLog(Variables.headUrl);
		// Same three-step lookup as loadHeadPhoto.
		if (bitmap == null) {
			/*
			 * No cached head photo
			 */
			// Check the local database for a cached photo
			if (hasCachedHeadPhoto()) {
				// Load it from the database on the handler
				handler.post(new ProfileHeadView$2(this));
			} else {
				// Otherwise fetch the photo from the network
				ServiceProvider.loadUrl(Variables.headUrl,
						new ProfileHeadView$3(this));
			}
		} else {
			// Otherwise the memory cached head photo is used
			headImage.setImageBitmap(bitmap);
		}
		// The superclass is called after the head photo lookup has started.
		super.onFinishInflate();
	}
}
