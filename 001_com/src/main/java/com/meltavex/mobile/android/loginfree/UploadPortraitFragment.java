/*
 * Shows a screen where the user picks a photo or skips, and sends the resulting head image to the
 * server and to local storage. onCreate takes the host BaseActivity. onCreateView decodes the
 * bundled default head into a bitmap and PNG bytes, binds the views, wires confirm and cancel to
 * openPhotoPicker, posts the show-view Runnable and requests recommended star friends, whose
 * response fills four slots through showFriends. uploadPortrait fills mPhotoBytes from a file or
 * the default, starts the uploads, updates the portrait, saves through AccountDAO, and for the
 * default moves on to PageFragment.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class UploadPortraitFragment extends BaseSecondFragment {

	private int mRequestPage = 1;

	/**
	 * Decoded from the default_head drawable in onCreateView; its PNG encoding becomes
	 * mDefaultPhotoBytes, and onDestroy recycles it.
	 */
	private Bitmap mDefaultBitmap;

	/**
	 * Package-visible and read by the skip handler and the friends response; it is set in
	 * onCreate, so it is null before then.
	 */
	BaseActivity mActivity;
	private Resources mResources;

	private String mLabel;
	private static int sDefaultMode = 0;
	static int sSecondaryMode = 1;	

	/**
	 * 推荐明星用户列表请求的type，默认=1
	 */
	private int mServiceType = 1;
	/**
	 * 推荐明星用户列表请求参数，默认=4
	 */
	private static int sRequestType = 4;

	/**
	 * View声明部分 
	 */
	private FrameLayout mRootView;
	private ImageView mPortraitView;
	private Button mCancelButton;
	private Button mConfirmButton;
	/**
	 * The four avatar and name pairs are bound in onCreateView and filled by showFriends in array
	 * order, index 0 going to slot 1.
	 */
	ImageView mFriendAvatarView1;
	TextView mFriendNameView1;
	ImageView mFriendAvatarView2;
	TextView mFriendNameView2;
	ImageView mFriendAvatarView3;
	TextView mFriendNameView3;
	ImageView mFriendAvatarView4;
	TextView mFriendNameView4;
	/**
	 * Holds the head image being sent, either the file contents or mDefaultPhotoBytes; uploadHead,
	 * uploadPhoto and the DAO save all read it, so it is set before them.
	 */
	private byte[] mPhotoBytes;
	private byte[] mDefaultPhotoBytes;
	/**
	 * Created with the fragment, so it posts to the constructing thread's Looper; the Runnable
	 * posted in onCreateView runs later from that queue.
	 */
	private Handler mHandler = new Handler();
	private BaseFlipperHead.Mode mActionMode;
	private boolean mLoadImages = true;

	private void setupViews() {
		mConfirmButton = (Button) mRootView
				.findViewById(R.id.upload_portrait_ok);
		mCancelButton = (Button) mRootView
				.findViewById(R.id.upload_portrait_cancel);
		mPortraitView = (ImageView) mRootView
				.findViewById(R.id.upload_portrait_image);

		mFriendAvatarView1 = (ImageView) mRootView
				.findViewById(R.id.portrait_friend1);
		mFriendNameView1 = (TextView) mRootView
				.findViewById(R.id.portrait_friend1_text);
		mFriendAvatarView2 = (ImageView) mRootView
				.findViewById(R.id.portrait_friend2);
		mFriendNameView2 = (TextView) mRootView
				.findViewById(R.id.portrait_friend2_text);
		mFriendAvatarView3 = (ImageView) mRootView
				.findViewById(R.id.portrait_friend3);
		mFriendNameView3 = (TextView) mRootView
				.findViewById(R.id.portrait_friend3_text);
		mFriendAvatarView4 = (ImageView) mRootView
				.findViewById(R.id.portrait_friend4);
		mFriendNameView4 = (TextView) mRootView
				.findViewById(R.id.portrait_friend4_text);

		mConfirmButton.setOnClickListener(new UploadPortraitFragment$3(this));

		mCancelButton.setOnClickListener(new UploadPortraitFragment$4(this));
		
		
	}

	private void requestRecommendFriends() {
		mHandler.post(new UploadPortraitFragment$5(this));

		UploadPortraitFragment$6 recommendFriendsResponse = new UploadPortraitFragment$6(this);

		ServiceProvider.recommendStarFriends(recommendFriendsResponse,
				mServiceType, sRequestType, false);
	}

	private void saveHeadPhoto() {

		try {
			AccountDAO accountDao = (AccountDAO) DAOFactory.getInstance()
					.getDAO(DAOTYPE.ACCOUNT);
			boolean savePhotoSuccess = accountDao.saveHeadPhoto(mActivity,
					mPhotoBytes);
			if (!savePhotoSuccess) {
				Methods.reservedLog(this, "tag", "保存头像到数据库失败");
			} else {
				Methods.reservedLog(this, "tag", "保存头像到数据库成功");
			}
		} catch (NotFoundDAOException e2) {
			e2.printStackTrace();
		}

	}

	/**
	 * Clearing mUploading first means the next uploadPortrait call with a file shows that file in
	 * mPortraitView.
	 */
	void openPhotoPicker(final int uploadCamera,
			final int photoSelectBy) {
		mUploading = false;
		mActivity
				.startPhotoUploadWithFragment(uploadCamera, this, photoSelectBy);

	}

	/**
	 * item为推荐用户，view为显示其头像的ImageView
	 */
	private void loadFriendAvatar(LoginFreeItem item, ImageView view) {
		// A null head URL leaves the view as it was. A memory hit is shown at once. On a miss, the
		// default head is shown as a placeholder and, if mLoadImages is set, the URL and view go
		// to ImagePool.loadImageInto.
		if (item.getHeadUrl() != null) {
			Bitmap b = ImagePool.getMemoryBitmap(item.getHeadUrl());
			if (b != null) {
				view.setImageBitmap(ImagePool.identityBitmap(b));
			} else {
				if (Variables.defaultHeadBitmap != null) {
					view.setImageBitmap(ImagePool
							.identityBitmap(Variables.defaultHeadBitmap));
				}
				if (mLoadImages) {
					ImagePool.loadImageInto(item.getHeadUrl(), view);
				}
			}
		}
	}

	/**
	 * Opens this fragment through either host type, passing null for both remaining arguments; for
	 * any other BaseActivity the call does nothing.
	 */
	public static void startPortraitFragment(BaseActivity activity, Bundle data) {
		if (activity instanceof DesktopActivity) {
			((DesktopActivity) activity).openFragment(
					UploadPortraitFragment.class, null, null);
		} else if (activity instanceof TerminalIndependenceActivity) {
			((TerminalIndependenceActivity) activity).showFragment(
					UploadPortraitFragment.class, null, null); 		}

	}

	/**
	 * 显示推荐明星的头像和名字，最多四个
	 * @param objFriends
	 */
	void showFriends(JsonArray objFriends) {
		// Null or empty input leaves all four slots as they were.
		if (objFriends == null || objFriends.size() <= 0) {
			return;
		}
		JsonObject[] friendsUser = new JsonObject[objFriends.size()];
		objFriends.copyInto(friendsUser);
		// Only indices 0 to 3 match a case, so a six-friend array fills all four slots and its
		// last two entries are parsed but not shown.
		for (int i = 0; i < friendsUser.length; i++) {
			LoginFreeItem item = LoginFreeFactory.parseBasicUser(friendsUser[i]);
			// A parse failure ends the loop. If the entry at index 1 fails, slot 1 is already
			// filled and slots 2 to 4 keep what they had.
			if (item == null) {
				return;
			}
			switch (i) {
			case 0:
				loadFriendAvatar(item, mFriendAvatarView1);
				mFriendNameView1.setText(item.getUserName());
				break;
			case 1:
				loadFriendAvatar(item, mFriendAvatarView2);
				mFriendNameView2.setText(item.getUserName());
				break;
			case 2:
				loadFriendAvatar(item, mFriendAvatarView3);
				mFriendNameView3.setText(item.getUserName());
				break;
			case 3:
				loadFriendAvatar(item, mFriendAvatarView4);
				mFriendNameView4.setText(item.getUserName());
				break;
			}
		}
	}

	private void uploadDefaultHead(int requestCode) {
		UploadPortraitFragment$7 headResponse = new UploadPortraitFragment$7(this);
		ServiceProvider.uploadHead(mPhotoBytes, requestCode,
				String.valueOf(10264), null, headResponse);
	}

	private void uploadChosenHead(int photoSource, int requestCode) {
		UploadPortraitFragment$8 headResponse = new UploadPortraitFragment$8(this);
		ServiceProvider.uploadHead(mPhotoBytes, requestCode,
				String.valueOf(10552), null, headResponse);
		UploadPortraitFragment$9 photoResponse = new UploadPortraitFragment$9(this);
		String description = ErrorMessageUtils.getMessageText(mActivity, 50000L);
		int from;
		// Maps photoSource to the upload's from value: 363 gives 1, 364 gives 2, and anything else
		// gives 0.
		if (photoSource == 363) {
			from = 1;
		} else if (photoSource == 364) {
			from = 2;
		} else {
			from = 0;
		}
		ServiceProvider.uploadPhoto(mPhotoBytes, from, 0, 0, "", "",
				description, "", photoResponse);
	}

	private int mSavedIndex;

	/**
	 * Read by the skip handler: false makes skip upload the default head, and true makes it only
	 * open PageFragment. In this class, only uploadPortrait writes it, always to true.
	 */
	boolean mPhotoChosen = false;

	/**
	 * Example: skipping with nothing chosen calls uploadPortrait(null, 6, 103). mPhotoBytes
	 * becomes the default PNG, uploadHead runs with 10264 and a $7 response, the portrait is left
	 * alone, the bytes are saved, and PageFragment opens.
	 */
	public final void uploadPortrait(File file, int requestCode, int index) {

		String.valueOf(103);

		// If reading fails, the exception is printed and nothing is uploaded or saved.
		if (null != file) {
			try {
				mPhotoBytes = Methods.readAllBytes(new FileInputStream(file));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		} else {
			// 默认
			mPhotoBytes = mDefaultPhotoBytes;
		}
		// Set before the uploads so the skip action afterwards only moves on instead of uploading
		// the default head again.
		mPhotoChosen = true;

		// 上传头像
		if (null == file) {
			// The default head is sent once, as the head only.
			ServiceProvider.uploadHead(mPhotoBytes, requestCode,
					String.valueOf(10264),
					null, new UploadPortraitFragment$7(this));
		} else {
			// A picked file is sent twice: as the head with argument 10552 and a $8 response, and
			// below as a photo with from 0 and a $9 response.
			ServiceProvider.uploadHead(mPhotoBytes, requestCode,
					String.valueOf(10552), null,
					new UploadPortraitFragment$8(this));
			UploadPortraitFragment$9 photoResponse = new UploadPortraitFragment$9(this);

			String descriptio = ErrorMessageUtils.getMessageText(mActivity,
					50000L);
			ServiceProvider.uploadPhoto(mPhotoBytes, 0, 0,
					0, "", "", descriptio,"", photoResponse);
		}
		// Only the first call after openPhotoPicker shows the file; a null file sets the flag
		// without touching the image.
		if (mUploading == false) {
			if (file != null) {
				Uri uri = Uri.fromFile(file);
				mPortraitView.setImageURI(uri);
			}
			mUploading = true;
		}
		// The local save uses the same bytes and does not read the upload responses; a failed save
		// is only logged.
		try {
			AccountDAO accountDao = (AccountDAO) DAOFactory.getInstance()
					.getDAO(DAOTYPE.ACCOUNT);
			boolean savePhotoSuccess = accountDao.saveHeadPhoto(mActivity,
					mPhotoBytes);
			if (!savePhotoSuccess) {
				Methods.reservedLog(this, "tag", "保存头像到数据库失败");
			} else {
				Methods.reservedLog(this, "tag", "保存头像到数据库成功");
			}
		} catch (NotFoundDAOException e2) {
			e2.printStackTrace();
		}
		// Only the default path leaves this screen here. After a picked file the user stays here,
		// and a later skip just opens PageFragment.
		if (null == file) {
			Methods.reservedLog(this, "tag", "从跳过跳到PageFragment中");
			PageFragment.launch(mActivity);
		}

	}

	boolean mUploading = false;
	
	/**
	 * 返回按钮处理以及跳过的处理
	 */
	@Override
	public final BaseFlipperHead.Mode getTopMode() {

		// Type 1, with the back button hidden and the right action, labelled
		// ids_action_jump_upload_head, handled by $1.
		if (mActionMode == null) {
			mActionMode = new BaseFlipperHead.ModeBuilder()
					.setType(1)
					.setRightText(mActivity.getResources().getString(
							R.string.ids_action_jump_upload_head))
					.setBackVisible(false)
					.setRightClickListener(new UploadPortraitFragment$1(this))
					.setRightVisible(true).build();
		}
		return mActionMode;
	}
	
	@Override
	public final void onDestroy() {
		/**
		 * 回收头像资源
		 */
		recycleBitmap();
		super.onDestroy();
	}

	/**
	 * The null and isRecycled checks let this run before onCreateView, or more than once, without
	 * recycling twice.
	 */
	public final void recycleBitmap() {
		if (mDefaultBitmap != null && !mDefaultBitmap.isRecycled()) {
			Methods.recycleBitmap(mDefaultBitmap);
		}
	}
	
	/**
	 * The order matters: the default bitmap and bytes exist before any skip can call
	 * uploadPortrait(null, ...), and the friend views are bound before the request whose response
	 * fills them.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = (FrameLayout) inflater.inflate(
				R.layout.upload_portrait, container, false);
		mDefaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.default_head);
		mDefaultPhotoBytes = Methods.bitmapToPngBytes(mDefaultBitmap);

		mConfirmButton = (Button) mRootView
				.findViewById(R.id.upload_portrait_ok);
		mCancelButton = (Button) mRootView
				.findViewById(R.id.upload_portrait_cancel);
		mPortraitView = (ImageView) mRootView
				.findViewById(R.id.upload_portrait_image);
		
		mFriendAvatarView1 = (ImageView) mRootView
				.findViewById(R.id.portrait_friend1);
		mFriendNameView1 = (TextView) mRootView
				.findViewById(R.id.portrait_friend1_text);
		mFriendAvatarView2 = (ImageView) mRootView
				.findViewById(R.id.portrait_friend2);
		mFriendNameView2 = (TextView) mRootView
				.findViewById(R.id.portrait_friend2_text);
		mFriendAvatarView3 = (ImageView) mRootView
				.findViewById(R.id.portrait_friend3);
		mFriendNameView3 = (TextView) mRootView
				.findViewById(R.id.portrait_friend3_text);
		mFriendAvatarView4 = (ImageView) mRootView
				.findViewById(R.id.portrait_friend4);
		mFriendNameView4 = (TextView) mRootView
				.findViewById(R.id.portrait_friend4_text);
		
		mConfirmButton.setOnClickListener(new UploadPortraitFragment$3(this));

		mCancelButton.setOnClickListener(new UploadPortraitFragment$4(this));
		attachToParent(mRootView);

		mHandler.post(new UploadPortraitFragment$5(this));

		UploadPortraitFragment$6 recommendFriendsResponse = new UploadPortraitFragment$6(this);

		// Requests star friends with service type 1 and request type 4, using the $6 response
		// object.
		ServiceProvider.recommendStarFriends(recommendFriendsResponse,
				mServiceType, sRequestType, false);
	

		// The root view must hold focus for its key listener to receive the back key.
		mRootView.setFocusable(true);
		mRootView.setFocusableInTouchMode(true);
		mRootView.requestFocus();
		// 屏蔽返回键
		mRootView.setOnKeyListener(new UploadPortraitFragment$2(this));

		return mRootView;
	
	}
	
	/**
	 * mActivity and mResources are set before super.onCreate; the cast throws ClassCastException
	 * if the host is not a BaseActivity.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {

		mActivity = (BaseActivity) getActivity();
		mResources = getResources();
		super.onCreate(savedInstanceState);
	
	}
	
	

}
