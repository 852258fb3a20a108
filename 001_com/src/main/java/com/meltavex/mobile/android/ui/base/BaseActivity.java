/*
 * Base for the app's activities: on creation it hides the title bar, registers itself in the
 * shared Variables state and the activity stack, loads the default account from the database when
 * no user name is set yet, and applies the stored screen brightness, which onResume applies again.
 * It also owns one lazily created PhotoUploadLogic shared by the photo methods. onActivityResult
 * forwards results to it, and the save and restore hooks carry it across recreation.
 * checkLoginOrRedirect sends users without an account to Login, and handleServiceError turns a
 * service error response into a toast on the UI thread.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.Toast;

import com.meltavex.mobile.android.base.PhotoUploadLogic;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.BrightnessSetting;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

public abstract class BaseActivity extends FragmentActivity{
	/**
	 * Set to true on save only when photoUploadLogic exists; restore reads the parcel only when
	 * the saved flag is true.
	 */
	private boolean needToReadState = false;

	/**
	 * Shared by all the photo methods: the first one to run creates it, and later ones reuse it
	 * with updated settings, so calls in sequence act on the same instance.
	 */
	public PhotoUploadLogic photoUploadLogic;

	private ClipboardManager clipboardManager;

	private ContentResolver contentResolver;
	
	private BrightnessSetting brightnessSetting;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// State is restored by hand before super.onCreate, so photoUploadLogic is already back
		// when subclass code after its super call runs.
		if (savedInstanceState != null) {
			onRestoreInstanceState(savedInstanceState);
		}
		// The title-less window feature has to be requested before any content view is set, which
		// is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getContentResolver();
		// Each created BaseActivity stays on this stack until the remove in its onDestroy.
		Variables.activityStack.push(this);

		Variables.init(getApplicationContext());
		Variables.setCurrentActivity(this);
		// One Toast serves the whole app and is kept in Variables; it is built on the application
		// context so it does not hold this activity.
		if (Variables.toast == null) {
			Variables.toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
		}

		// An empty user name means no account has been loaded in this process yet, so the account
		// table is read.
		if (TextUtils.isEmpty(Variables.userName)) {
			initUserInfo();
		}
		super.onCreate(savedInstanceState);

		getSystemService(CLIPBOARD_SERVICE);
		VarComponent.setDefaultActivity(this);
		brightnessSetting = new BrightnessSetting(this);
		WindowManager.LayoutParams brightnessParams = getWindow().getAttributes();
		brightnessParams.screenBrightness = brightnessSetting.getBrightness();
		getWindow().setAttributes(brightnessParams);
	}

	@Override
	public void onDestroy() {
		Variables.activityStack.remove(this);
		super.onDestroy();
	}

	protected ViewGroup getHeaderView() {
		return null;
	}

	protected ViewGroup getFooterView() {
		return null;
	}

	// 从数据库读取账号信息，并取出默认账号
	private void initUserInfo() {
		Variables.init(getApplicationContext());
		Variables.userInfoString = "";

		try {
			Variables.userInfo = ((AccountDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.ACCOUNT)).getUserInfo(this);
		} catch (NotFoundDAOException e1) {
			e1.printStackTrace();
		}

		// Each account whose isdefault is "1" copies its id, credentials, ticket, name and session
		// keys into the globals; if several are flagged, the one visited last wins.
		for (String key : Variables.userInfo.keys()) {
			JsonObject account = Variables.userInfo.getJsonObject(key);
			if ("1".equals(account.getString("isdefault"))) {
				Variables.userId = account.getLong("uid");
				Variables.account = account.getString("account");
				Variables.password = account.getString("pwd");
				Variables.ticket = account.getString("ticket");
				Variables.userName = account.getString("name");
				ServiceProvider.sessionKey = account.getString("sessionkey");
				ServiceProvider.sessionSecret = account.getString("srt_key");
			}
		}
		try {
			// The image DAO is given ImagePool's disk-cache keys; if the DAO cannot be found, the
			// exception is printed and skipped.
			PicDAO dao = (PicDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC);
	        dao.setImageCacheKey(ImagePool.diskCacheKeys);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
    }

	/**
	 * A ScrollView goes to its top with fullScroll(FOCUS_UP); any other view has its scroll offset
	 * reset to 0,0.
	 */
	private static void scrollToTop(View view) {
			if(view instanceof ScrollView){
				((ScrollView)view).fullScroll(ScrollView.FOCUS_UP);
			}else{
				view.scrollTo(0, 0);
			}
	}

	private static void cleanup() {
		Methods.cleanup();
	}

	private BrightnessSetting getBrightnessSetting() {
		return brightnessSetting;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Every BaseActivity makes itself the default in its own onCreate, so coming back to this
		// one has to register it again.
		VarComponent.setDefaultActivity(this);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// A missing key reads as false, so a bundle saved without photo state skips the parcel.
		needToReadState = savedInstanceState.getBoolean("need2Read", false);
		if (needToReadState) {
			photoUploadLogic = (PhotoUploadLogic) savedInstanceState.getParcelable("pul");
			// The restored object is attached to this new activity instance through setActivity.
			if(photoUploadLogic != null)photoUploadLogic.setActivity(this);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Nothing is written when no PhotoUploadLogic was created, so a later restore finds
		// need2Read false.
		if(photoUploadLogic != null){
			needToReadState = true;
			outState.putBoolean("need2Read", needToReadState);
			outState.putParcelable("pul", photoUploadLogic);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Variables.isPaused is one global flag: whichever BaseActivity paused last sets it, and
		// the next resume clears it.
		Variables.isPaused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		Variables.isPaused = false;

		// Brightness is applied again on each resume, so a value changed while this activity was
		// in the background takes effect.
		WindowManager.LayoutParams brightnessParams = getWindow().getAttributes();
		brightnessParams.screenBrightness = brightnessSetting.getBrightness();
		getWindow().setAttributes(brightnessParams);
	}

	/**
	 * Returns true if a user id is set or Methods.loadDefaultAccount reports a login. Otherwise it starts
	 * Login with this activity's extras, showDesktopAfterLogin false and this class name in
	 * "from", then finishes this activity and returns false. Callers should stop on false.
	 */
	public final boolean checkLoginOrRedirect() {
		boolean isLogin = true;
		if (Variables.userId == 0) {
			isLogin = Methods.loadDefaultAccount(this);
			if (!isLogin) {
				Intent intent = new Intent(this, Login.class);
				if (this.getIntent() != null) {
					intent.putExtras(this.getIntent());
				}

				intent.putExtra("showDesktopAfterLogin", false);
				intent.putExtra("from", BaseActivity.this.getClass().getName());
				startActivity(intent);
				finish();
			}
		}
		return isLogin;
	}

	/**
	 * Creates the shared PhotoUploadLogic, or retargets the existing one with the new jump type
	 * and extra data, then starts the capture flow.
	 */
	public final void startPhotoUploadTask(int action, String albumName, boolean delayWaitWifi, int jumpType, String extraData) {
		if (photoUploadLogic == null) {
			this.photoUploadLogic = new PhotoUploadLogic(this, jumpType, extraData);
		}else{
			this.photoUploadLogic.setUploadFrom(jumpType);
			this.photoUploadLogic.setPoiData(extraData);
		}
		photoUploadLogic.captureAndUpload(action, albumName, false);
	}

	  /**
	   * Follows the same reuse rule as startPhotoUploadTask, but the shared logic runs
	   * pickAndUpload instead of capture.
	   */
	  public final void startDelayedPhotoUpload(int action, String albumName, boolean delayWaitWifi, int jumpType, String extraData) {
		  if (photoUploadLogic == null) {
			  this.photoUploadLogic = new PhotoUploadLogic(this, jumpType, extraData);
		  }else{
			  	this.photoUploadLogic.setUploadFrom(jumpType);
				this.photoUploadLogic.setPoiData(extraData);
		  }
		  photoUploadLogic.pickAndUpload(action, albumName, false);
	}

	/**
	 * The first int becomes the upload source and the target fragment replaces any earlier one;
	 * jumpType picks the image source passed to pickImageBySource.
	 */
	public final void startPhotoUploadWithFragment(int fragment, BaseFragment targetFragment,int jumpType) {
		if(photoUploadLogic == null){
			photoUploadLogic = new PhotoUploadLogic(this, fragment, targetFragment);
		}else{
			photoUploadLogic.setUploadFrom(fragment);
			photoUploadLogic.setFragment(targetFragment);
		}
		photoUploadLogic.pickImageBySource(jumpType);
	}

	/**
	 * The action doubles as the upload source, and poiData replaces any earlier POI string before
	 * the picker dialog opens.
	 */
	public final void showPhotoUploadPicker(int action, String poiData) {
		if (photoUploadLogic == null) {
			photoUploadLogic = new PhotoUploadLogic(this, action, poiData);
		}else{
			photoUploadLogic.setUploadFrom(action);
			photoUploadLogic.setPoiData(poiData);
		}
		photoUploadLogic.showPickerDialog();
	}

	public final void openPhotoPicker() {
		if (photoUploadLogic == null) {// 直接打开图片选择器而不上传图片的时候
			// A fresh instance gets source 0 and empty POI data, while an existing one keeps its
			// settings. The gallery opens with request code 101, whose result comes back through
			// onActivityResult.
			photoUploadLogic = new PhotoUploadLogic(this, 0, "");
		}
		photoUploadLogic.startGallery(101);
	}
	/**
	 * The arguments are packed into a JSON string that travels in the poiData slot of
	 * showPhotoUploadPicker with action 1.
	 */
	public final void sendPoiLocation(
			int action,
			long localLat,
			long localLon,
			int locateType,
			String pid,
			String poiName,
			String streetName,
			long lat,
			long lon) {
		// Eight of the arguments go under fixed keys; locateType is widened, so a value of 3 is
		// stored as the long 3 under locate_type.
		JsonObject json = new JsonObject();
		json.putString("poi_name", poiName);
		json.putString("street_name", streetName);
		json.putString("pid", pid);
		json.putLong("local_lat", localLat);
		json.putLong("local_lon", localLon);
		json.putLong("locate_type", locateType);
		json.putLong("lat", lat);
		json.putLong("lon", lon);

		showPhotoUploadPicker(1, json.toJsonString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the shared photo logic when it exists, whatever the request code;
		// otherwise Methods.cleanup runs.
		if (photoUploadLogic != null) {
			photoUploadLogic.onActivityResult(requestCode, resultCode, data);
		} else {
			Methods.cleanup();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public final void handleServiceError(final JsonObject jsonObject) {
		// Responses that fail isNotErrorMinus99 get a fixed network message, and the rest show
		// their error_msg field. Both toasts are posted with runOnUiThread, so this can be called
		// from a worker thread.
		if(!ServiceProvider.isNotErrorMinus99(jsonObject)){
			runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Methods.showToast(
								"\u65e0\u6cd5\u8fde\u63a5\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u624b\u673a\u7f51\u7edc\u8bbe\u7f6e...", false);
					}
			});
			
		}else{
			// The message is read before posting, so the Runnable captures a final string instead
			// of the JSON object.
			final String errorMsg = jsonObject.getString("error_msg");
			runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(BaseActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
					}
			});
		}
	}
}
