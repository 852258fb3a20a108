/*
 * Activity that shows which app is asking for authorization and lets the user log in, cancel or
 * switch account. onCreate reads appid, apikey and secretkey from the launching intent, inflates
 * the view and attaches the listener classes. It then shows retained app info, shows the failed
 * state with a retry button, or calls requestAppInfo. The fetched info and icon go into the
 * package-private fields appInfo and appIcon, which the listener classes read and write directly.
 * Across a configuration change, onRetainNonConfigurationInstance packs appInfo, appIcon and
 * infoFailed into a Bundle, and onCreate reads that Bundle back.
 */
package com.meltavex.mobile.android.sso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

/**
 * 客户端平台授权界面
 * 
 */
public class SSO_Login extends SSO_BaseActivity {

	/**
	 * Screen wrapper that hosts contentView; it is handed to showScreen once all the views are
	 * wired.
	 */
	private SSO_BaseScreen screen;
	private View contentView;
	/**
	 * This field and the widgets at package visibility are left non-private so the listener
	 * classes and SSO_Login$9 handlers can switch between the loading, failed and loaded states.
	 */
	LinearLayout loadingLayout;
	private LinearLayout authDescLayout;
	private TextView tipView;
	private TextView linkView;
	private TextView appNameView;
	private Button cancelButton;
	private Button loginButton;
	private ImageView appIconView;
	private Intent loginIntent;
	/**
	 * Created in onCreate but shown only by the login button listener; cancelling it stops the
	 * HTTP provider.
	 */
	ProgressDialog loginProgressDialog;
	TextView statusText;
	ImageView loadingIcon;
	Button retryButton;
	RelativeLayout infoLayout;

	/**
	 * 应用信息中的page_id
	 */
	long pageId;

	/**
	 * 应用ID
	 */
	String appId;

	/**
	 * 应用apiKey
	 */
	String apiKey;

	/**
	 * 应用的SecretKey
	 */
	String secretKey;

	/**
	 * 获取应用信息失败
	 */
	boolean infoFailed = false;
	/**
	 * App info from the getAppInfo request, or null until it is loaded; the code here reads
	 * page_id, app_name and auth_desc from it.
	 */
	JsonObject appInfo;
	/**
	 * Icon bytes, stored only after they decode to a bitmap; may stay null, and is then retained
	 * and passed on as null.
	 */
	byte[] appIcon;

	/**
	 * Only request code 2, the switch-account screen, is handled. On OK its data is forwarded and
	 * this screen finishes too. On cancel the result is set to cancelled, but the screen stays
	 * open so the current account can still be authorized.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
			switch (resultCode) {
			case Activity.RESULT_OK:
				setResult(RESULT_OK, data);
				finish();
				break;
			case Activity.RESULT_CANCELED:
				setResult(RESULT_CANCELED);
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * Saves the loaded state for the new instance after a configuration change so it does not
	 * fetch again. appInfo is stored as JSON text and parsed back in onCreate. A null appInfo
	 * leaves the "app_info" key out, which onCreate reads as not loaded.
	 */
	public Object onRetainNonConfigurationInstance() {
		Bundle bundle = new Bundle();
		if (appInfo != null) {
			bundle.putString("app_info", appInfo.toJsonString());
		}
		bundle.putByteArray("appicon", appIcon);
		bundle.putBoolean("is_get_info_fail", infoFailed);
		return bundle;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Start as cancelled, so leaving without a later setResult reports a cancel to the caller.
		setResult(RESULT_CANCELED);
		
		// The three keys are read under the names SSO_WelcomeScreen uses; getStringExtra gives
		// null for any key that is missing.
		loginIntent = getIntent();
		appId = loginIntent.getStringExtra("appid");
		apiKey = loginIntent.getStringExtra("apikey");
		secretKey = loginIntent.getStringExtra("secretkey");
		screen = new SSO_BaseScreen(this);
		screen.setShowListener(new SSO_Login$1(this));
		screen.getTitleLayout().setActionClickListener(new SSO_Login$2(this));

		loginProgressDialog = new ProgressDialog(this);
		loginProgressDialog.setMessage(Variables.applicationContext.getResources().getString(R.string.common_progress_bar2));

		// Cancelling the dialog only stops the network work; the result and the screen are left as
		// they are.
		loginProgressDialog.setOnCancelListener(new SSO_Login$3(this));

		LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.sso_login_view, null);
		loadingLayout = (LinearLayout) contentView.findViewById(R.id.login_activity_loading_screen);
		infoLayout = (RelativeLayout) contentView.findViewById(R.id.rl_login_activity_init_page);
		tipView = (TextView) contentView.findViewById(R.id.tipLabel);
		linkView = (TextView) contentView.findViewById(R.id.changeAccountLink);
		appNameView = (TextView) contentView.findViewById(R.id.app_name);
		cancelButton = (Button) contentView.findViewById(R.id.cancelLoginButton);
		loginButton = (Button) contentView.findViewById(R.id.submitLoginButton);
		authDescLayout = (LinearLayout) contentView.findViewById(R.id.loginDescLinearLayout);
		appIconView = (ImageView) contentView.findViewById(R.id.appIconImageView);
		
		statusText = (TextView)contentView.findViewById(R.id.status_text_view);
		loadingIcon = (ImageView)contentView.findViewById(R.id.loading_icon);
		// The spinner starts right away because the loading layout is the default view until the
		// retained state is checked.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.album_rotation);
		anim.setRepeatCount(Animation.INFINITE);
		loadingIcon.startAnimation(anim);
		retryButton = (Button)contentView.findViewById(R.id.retry_button);
		statusText.setText(Variables.applicationContext.getResources().getString(R.string.com_meltavex_mobile_sso_login_app_info_try_to_get));
		
		// The link's existing spans are replaced by one underline over its whole text. For
		// example, a 14-character label is underlined from 0 to 14. The click listener is attached
		// only when the text is Spannable.
		linkView.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = linkView.getText();
		if (text instanceof Spannable) {
			int e = text.length();
			SpannableStringBuilder sp = new SpannableStringBuilder(text);
			sp.clearSpans();
			UnderlineSpan span = new UnderlineSpan();
			sp.setSpan(span, 0, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			linkView.setText(sp);
			linkView.setOnClickListener(new SSO_Login$7(this));
		}
		screen.addContent(contentView);
		// The tip is two string resources with Variables.userName between them; SSO_WelcomeScreen
		// sets that name from the default account.
		tipView.setText(Variables.applicationContext.getResources().getString(R.string.com_meltavex_mobile_sso_login_tip_autorization_view)
				+Variables.userName+ Variables.applicationContext.getResources().getString(R.string.com_meltavex_mobile_sso_login_tip_autorization_view2));

		cancelButton.setOnClickListener(new SSO_Login$4(this));
		loginButton.setOnClickListener(new SSO_Login$5(this));

		retryButton.setOnClickListener(new SSO_Login$6(this));
		this.showScreen(screen);

		// A retained Bundle exists only after a configuration change. Missing keys come back as
		// null and false, so a Bundle saved before the info loaded restores nothing.
		if (this.getLastNonConfigurationInstance() != null) {
			String jsonString = ((Bundle) this.getLastNonConfigurationInstance()).getString("app_info");
			if (jsonString != null)
				appInfo = (JsonObject) JsonParser.parse(jsonString);
			appIcon = ((Bundle) this.getLastNonConfigurationInstance()).getByteArray("appicon");
			infoFailed = ((Bundle) this.getLastNonConfigurationInstance()).getBoolean("is_get_info_fail");
		}
		
		// hasLoaded chooses one of three states: show the loaded info, show the failure with
		// retry, or send a fresh request.
		final boolean hasLoaded = (appInfo!=null);
		
		if (hasLoaded) {
				// page_id is cached from the restored info; getAppInfo results arriving later are
				// handled outside this method.
				pageId = appInfo.getLong("page_id");
		}
		
		if (hasLoaded) {
			loadingLayout.setVisibility(View.GONE);
			infoLayout.setVisibility(View.VISIBLE);
			showAppInfo(appInfo, appIcon);
		} else {
			if (infoFailed) {
				statusText.setText(Variables.applicationContext.getResources().getString(R.string.com_meltavex_mobile_sso_login_app_info_get_fail));
				loadingIcon.clearAnimation();
				loadingIcon.setVisibility(View.GONE);
				retryButton.setVisibility(View.VISIBLE);
			} else {
				// The request is sent only when nothing was retained and no failure was recorded.
				// A rotation after a failure therefore keeps the retry button instead of fetching
				// again.
				requestAppInfo();
			}
		}
	}

	/**
	 * Rereads appid, apikey and secretkey from the launching intent, the same extraction onCreate
	 * performs.
	 */
	private void resetState(){
		loginIntent = getIntent();
		appId = loginIntent.getStringExtra("appid");
		apiKey = loginIntent.getStringExtra("apikey");
		secretKey = loginIntent.getStringExtra("secretkey");
	}

	/**
	 * 生成一行加粗的授权说明文字
	 */
	private TextView createDescView(String line) {
		TextView view = new TextView(this);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setText(line);
		CharSequence text = view.getText();
		if (text instanceof Spannable) {
			int length = text.length();
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			builder.clearSpans();
			builder.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			view.setText(builder);
		}
		view.setTextSize(14.0F);
		view.setTextColor(Color.parseColor("#005BAC"));
		view.setGravity(Gravity.LEFT);
		view.setSingleLine(true);
		return view;
	}

	/**
	 * 显示应用名称、图标及授权说明
	 */
	final void showAppInfo(JsonObject info, byte[] icon) {
		String authDesc = info.getString("auth_desc");
		String appName = info.getString("app_name");
		String[] lines = authDesc.split("\\n");
		for (int i = 0; i < lines.length; i++) {
			authDescLayout.addView(createDescView(lines[i]));
		}
		appNameView.setText(appName);
		if (icon != null) {
			Bitmap bmp = Methods.decodeBitmap(this, icon);
			appIconView.setImageBitmap(bmp);
		}
	}

	/**
	 * Builds the same screen as onCreate. It leaves the link setup to initLinkView and the choice
	 * of state to restoreState.
	 */
	private void initViews() {
		screen = new SSO_BaseScreen(this);
		screen.setShowListener(new SSO_Login$1(this));
		screen.getTitleLayout().setActionClickListener(new SSO_Login$2(this));

		loginProgressDialog = new ProgressDialog(this);
		loginProgressDialog.setMessage(Variables.applicationContext.getResources().getString(R.string.common_progress_bar2));
		loginProgressDialog.setOnCancelListener(new SSO_Login$3(this));

		LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.sso_login_view, null);
		loadingLayout = (LinearLayout) contentView.findViewById(R.id.login_activity_loading_screen);
		infoLayout = (RelativeLayout) contentView.findViewById(R.id.rl_login_activity_init_page);
		tipView = (TextView) contentView.findViewById(R.id.tipLabel);
		linkView = (TextView) contentView.findViewById(R.id.changeAccountLink);
		appNameView = (TextView) contentView.findViewById(R.id.app_name);
		cancelButton = (Button) contentView.findViewById(R.id.cancelLoginButton);
		loginButton = (Button) contentView.findViewById(R.id.submitLoginButton);
		authDescLayout = (LinearLayout) contentView.findViewById(R.id.loginDescLinearLayout);
		appIconView = (ImageView) contentView.findViewById(R.id.appIconImageView);

		statusText = (TextView)contentView.findViewById(R.id.status_text_view);
		loadingIcon = (ImageView)contentView.findViewById(R.id.loading_icon);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.album_rotation);
		anim.setRepeatCount(Animation.INFINITE);
		loadingIcon.startAnimation(anim);
		retryButton = (Button)contentView.findViewById(R.id.retry_button);
		statusText.setText(Variables.applicationContext.getResources().getString(R.string.com_meltavex_mobile_sso_login_app_info_try_to_get));

		initLinkView();
		screen.addContent(contentView);
		tipView.setText(Variables.applicationContext.getResources().getString(R.string.com_meltavex_mobile_sso_login_tip_autorization_view)
				+Variables.userName+ Variables.applicationContext.getResources().getString(R.string.com_meltavex_mobile_sso_login_tip_autorization_view2));

		cancelButton.setOnClickListener(new SSO_Login$4(this));
		loginButton.setOnClickListener(new SSO_Login$5(this));
		retryButton.setOnClickListener(new SSO_Login$6(this));
		this.showScreen(screen);

		restoreState();
	}

	/**
	 * Same three-way choice as the end of onCreate: show loaded info, show the failure with retry,
	 * or request the info.
	 */
	private void restoreState() {
		if (loadSavedState()) {
			loadingLayout.setVisibility(View.GONE);
			infoLayout.setVisibility(View.VISIBLE);
			showAppInfo(appInfo, appIcon);
		} else if (infoFailed) {
			statusText.setText(Variables.applicationContext.getResources().getString(R.string.com_meltavex_mobile_sso_login_app_info_get_fail));
			loadingIcon.clearAnimation();
			loadingIcon.setVisibility(View.GONE);
			retryButton.setVisibility(View.VISIBLE);
		} else {
			requestAppInfo();
		}
	}

	/**
	 * 恢复配置变更前保存的状态，返回是否已有应用信息
	 */
	@SuppressWarnings("deprecation")
	private boolean loadSavedState() {
		// If the Bundle has no app_info, appInfo keeps any value it already holds, so the return
		// value reflects the field and not only the Bundle.
		if (this.getLastNonConfigurationInstance() != null) {
			String jsonString = ((Bundle) this.getLastNonConfigurationInstance()).getString("app_info");
			if (jsonString != null)
				appInfo = (JsonObject) JsonParser.parse(jsonString);
			appIcon = ((Bundle) this.getLastNonConfigurationInstance()).getByteArray("appicon");
			infoFailed = ((Bundle) this.getLastNonConfigurationInstance()).getBoolean("is_get_info_fail");
		}
		boolean hasLoaded;
		if (appInfo != null) {
			pageId = appInfo.getLong("page_id");
			hasLoaded = true;
		} else {
			hasLoaded = false;
		}
		return hasLoaded;
	}

	/**
	 * The same underline and click-listener setup that onCreate performs inline.
	 */
	private void initLinkView() {
		linkView.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = linkView.getText();
		if (text instanceof Spannable) {
			int length = text.length();
			SpannableStringBuilder sp = new SpannableStringBuilder(text);
			sp.clearSpans();
			sp.setSpan(new UnderlineSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			linkView.setText(sp);
			linkView.setOnClickListener(new SSO_Login$7(this));
		}
	}
	
	/**
	 * Package-private so the retry listener can call it. The reply goes to SSO_Login$9, whose
	 * helpers $9$1 and $9$2 store the icon or mark the failure.
	 */
	final void requestAppInfo() {
		SSO_Login$9 response = new SSO_Login$9(this);
		ServiceProvider.getAppInfo(apiKey, secretKey, response);
	}

	/**
	 * Sends the same request as the login button listener, but without showing the progress
	 * dialog.
	 */
	private void loginWithDevice() {
		SSO_Login$8 response = new SSO_Login$8(this);
		ServiceProvider.loginWithDevice(Variables.account, Variables.password, this, apiKey, secretKey, response);
	}
}
