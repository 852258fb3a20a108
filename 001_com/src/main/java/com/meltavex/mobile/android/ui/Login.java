/*
 * Runs the sign-in screen: the user picks or types an account, enters a password and, when the
 * server asks for one, a captcha answer, and the screen sends them through ServiceProvider.login
 * with loginStatusListener as the callback. Saved accounts are read from the account DAO into
 * Variables.userInfo, keyed by the ids kept in accountIds. loadDefaultAccount picks the account to
 * prefill, and editListener builds the drop-down list of saved accounts, whose rows can be deleted
 * through a confirm dialog. A failure with code 10006 opens the captcha panel and loads its image
 * through loadAvatar, the same loader the account field uses for avatars. On success a background
 * task stores the credentials in the account manager, may open the desktop, and closes the screen;
 * a FINISH_LOGIN_ACTION broadcast also closes it.
 */
package com.meltavex.mobile.android.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.model.AccountModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.utils.Listener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

import java.util.List;

/**
 * 用户登录界面
 */
public class Login extends BaseActivity {
	/**
	 * Intent extra key. The value "from_welcome_screen" makes onCreate and onNewIntent reuse the
	 * already loaded Variables.userInfo instead of reloading it, and onPause only closes the
	 * screen when this extra is absent.
	 */
	private static String FROM_EXTRA_KEY = "from";
	
	/**
	 * Ids passed to showDialog and matched in onCreateDialog.
	 */
	private static final int DIALOG_DELETE_ACCOUNT = 1;
	private static final int DIALOG_ACCOUNT_VIEW = 2;

	/**
	 * Action that the receiver from registerFinishReceiver listens for; receiving it finishes this
	 * activity.
	 */
	public static String FINISH_LOGIN_ACTION = "com.meltavex.mobile.android.FINISH_LOGIN";
	private static final String TAG = "Login";

	private static SharedPreferences sAppPreferences;

	// 登录界面控件
	Button loginButton;

	/**
	 * Row whose delete icon was tapped last; the delete dialog's OK handler removes it and
	 * compares its name with the account field.
	 */
	LinearLayout selectedAccountRow;
	/**
	 * Holds the drop-down rows with a divider between each adjacent pair, so children alternate
	 * row, divider, row; the delete handler relies on that layout.
	 */
	LinearLayout accountListContainer;
	RelativeLayout rootLayout;

	/**
	 * Account field; setupViews gives it editListener, and disableClear is called on it when there
	 * is no account to offer.
	 */
	MyEditText accountInput;
	EditText passwordInput;
	private ImageView avatarView;
	// 是否显示下拉帐户列表功能的标记
	boolean accountListShown = false;
	ScrollView accountListView;
	private TextView forgotPasswordLink;
	InputMethodManager inputMethodManager = null;
	private ImageView dropdownButton;
	private Button accountSwitchButton;

	private boolean loggingIn;

	/**
	 * Keys of Variables.userInfo, refreshed whenever userInfo is reloaded or an account is
	 * deleted.
	 */
	String[] accountIds;

	private int pendingMode;

	/**
	 * Created in initViews and dismissed on failure, on finish, in onPostExecute and in onDestroy.
	 */
	ProgressDialog progressDialog;

	private BaseFlipperHead.Mode flipperMode;
	
	/**
	 * Content URI of the account chosen for deletion; set when its delete icon is tapped and used
	 * by the dialog's OK handler.
	 */
	Uri deleteUri;

	/**
	 * Opened with ACTION_VIEW when the forgotten-password link is tapped.
	 */
	String resetPasswordUrl = "http://3g.social.example/help/resetpassword.do?";

	SharedPreferences preferences;

	Intent intent;

	/**
	 * Built from the launching intent in onCreate; onDestroy reports back through it, and the
	 * success task stores the new credentials in it.
	 */
	RenrenAccountManager accountManager;

	/**
	 * Whether a successful login opens DesktopActivity; defaults to true and is forced to false
	 * when the screen is opened by the account manager.
	 */
	boolean showDesktop;

	String sharedText;

	// string值，表示当前captchaTicket
	String captchaTicket = null;

	/**
	 * Captcha panel views; verifyProgress is shown while a captcha image loads and hidden once it
	 * arrives.
	 */
	ImageView verifyCodeImage;
	EditText verifyCodeInput;
	LinearLayout verifyCodePanel;
	private ProgressBar verifyProgress;

	// 显示或隐藏下拉帐户列表
	private Listener editListener = new Listener() {

		// The rows are rebuilt from Variables.accountList each time the list opens. Closing it
		// restores focus to the password field and the login button.
		@Override
		public final void onEvent() {

			// 隐藏软键盘
			inputMethodManager.hideSoftInputFromWindow(
					accountInput.getWindowToken(), 0);

			// Each time it opens, the list is rebuilt from Variables.accountList, whose entries
			// are keys into Variables.userInfo.
			accountListView = (ScrollView) findViewById(R.id.account_list_scroll);
			final LayoutInflater inflater = getLayoutInflater();

			if (!accountListShown) {
				rootLayout.bringChildToFront(accountListView);

				// Cleared first so that opening the list again does not add each row a second
				// time.
				accountListContainer.removeAllViews();
				for (int i = 0; i < Variables.accountList.size(); i++) {
					final JsonObject accountInfo = Variables.userInfo
							.getJsonObject(Variables.accountList.get(i));

					final LinearLayout listItem = (LinearLayout) inflater.inflate(
							R.layout.accountslistitem, null);
					ImageView deleteImageView = (ImageView) listItem
							.findViewById(R.id.list_delete);
					deleteImageView.setClickable(true);
					deleteImageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The dialog's OK handler only runs on a later click, so
							// selectedAccountRow and deleteUri are set before it reads them.
							showDialog(DIALOG_DELETE_ACCOUNT);
							selectedAccountRow = listItem;
							// The row's stored "_id" is appended to the account content URI; for
							// example, an id of 7 gives that URI followed by /7.
							deleteUri = ContentUris.withAppendedId(AccountModel
									.getInstance().getUri(), accountInfo
									.getNum("_id"));
						}
					});

					TextView accountNameView = (TextView) listItem
							.findViewById(R.id.item_name);
					ImageView accountAvatarView = (ImageView) listItem
							.findViewById(R.id.item_header);
					accountNameView.setText(accountInfo.getString("account"));
					accountNameView.setFocusable(false);

					// 设置列表项单击时的事件
					listItem.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							TextView accountNameView = (TextView) listItem
									.findViewById(R.id.item_name);
							// Compared after trimming, so picking the account already in the
							// field, even with stray spaces, keeps the typed password.
							String email = accountInput.getText().toString();
							if (!TextUtils.isEmpty(email)) {
								email = email.trim();
							}
							// 当前编辑框中的邮箱和单击所选择的的邮箱并不相等，则清楚密码框中的内容
							if (!accountNameView.getText().equals(email)) {
								passwordInput.setText("");
							}
							accountInput.setText(accountNameView.getText());
							accountInput.setSelection(accountNameView.getText()
									.length());
							// Hidden with INVISIBLE here, whereas the toggle and the field's click
							// handler use GONE.
							accountListView.setVisibility(View.INVISIBLE);
							passwordInput.setFocusable(true);
							passwordInput.setFocusableInTouchMode(true);
							loginButton.setFocusable(true);
							accountListShown = false;
							// With the panel GONE, the login button stops copying the captcha
							// field into captchaTicket.
							if (verifyCodePanel.getVisibility() == View.VISIBLE) {
								verifyCodePanel.setVisibility(View.GONE);
							}
						}
					});

					// Uses the avatar bytes stored with the account; when decoding yields null,
					// the row keeps the layout's default image.
					Bitmap bitmap = Methods.decodeBitmap(this,
							accountInfo.getBytes("headphoto"));
					if (bitmap != null) {
						accountAvatarView.setImageBitmap(bitmap);
					}

					listItem.setFocusable(true);

					// Adds a divider before every row but the first; three accounts give row,
					// divider, row, divider, row, which is five children.
					if (accountListContainer.getChildCount() > 0) {
						// 在每对相邻的列表中添加分割线
						View divider = new View(Login.this);
						divider.setBackgroundResource(R.drawable.row_divider_grey);
						accountListContainer.addView(divider);
					}

					accountListContainer.addView(listItem);
				}

				// While the list is open, the password field and login button cannot take focus,
				// so key navigation stays in the list.
				passwordInput.setFocusable(false);
				loginButton.setFocusable(false);
				accountListShown = true;
				accountListView.setVisibility(View.VISIBLE);
			} else {
				// 取消显示帐户列表并恢复密码域的状态
				accountListView.setVisibility(View.GONE);
				passwordInput.setFocusable(true);
				passwordInput.setFocusableInTouchMode(true);
				loginButton.setFocusable(true);
				accountListShown = false;
			}
			accountListContainer.setFocusable(true);
			accountListContainer.setFocusableInTouchMode(true);
		}

	};

	private TextWatcher accountTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text returns at once and leaves the current avatar in place.
			String accountString = s.toString();
			if (TextUtils.isEmpty(accountString)) {
				return;
			}
			String accountString2 = accountString.trim();
			// Each saved account that does not match calls loadAvatar with null, which requests
			// nothing. Only a trimmed match requests that account's head_url and stops, so typing
			// " a@b " matches a saved "a@b".
			for (int i = 0; i < Variables.accountList.size(); i++) {
				JsonObject tempJsonObject = Variables.userInfo
						.getJsonObject(Variables.accountList.get(i));
				String accountName = tempJsonObject.getString("account");
				accountName = accountName.trim();
				if (accountName.equals(accountString2)) {
					loadAvatar(avatarView, tempJsonObject.optString("head_url"));
					break;
				} else {
					loadAvatar(avatarView, null);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};

	/**
	 * Shared by the avatar view and the captcha image view. The request is asynchronous, and the
	 * result is applied through runOnUiThread.
	 */
	private void loadAvatar(final ImageView headPhoto, String Url) {
		// The handler only reacts to a JsonObject result: it shows the decoded image, if any, in
		// the view and hides the captcha progress.
		INetResponse headPhotoResponse = new INetResponse() {

			@Override
			public void onResponse(INetRequest req, JsonValue jsonValue) {
				if (!(jsonValue instanceof JsonObject)) {
					return;
				}
				final Bitmap bitmap = Methods.decodeBitmap(Login.this, ((JsonObject) jsonValue).getBytes("img"));
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (headPhoto != null) {
							if (bitmap != null) {
								headPhoto.setImageBitmap(bitmap);
							}
							// The view is made visible even when the bytes do not decode, in which
							// case it keeps its old image.
							headPhoto.setVisibility(View.VISIBLE);
						}
						// 图片加载完成，隐藏进度条
						setProgressVisible(false);
					}
				});
			}
		};
		// A null URL sends no request and leaves the view unchanged.
		if (Url != null) {
			ServiceProvider.loadUrlWithType(Url, headPhotoResponse, 1);
		}
	}

	final LoginStatusListener loginStatusListener = new LoginStatusListener() {
		@Override
		public final void onLoginSuccess() {
			// The AsyncTask is created and executed on the UI thread, as AsyncTask requires.
			Login.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new setRenrenAccountManagerrTask().execute();
				}
			});
			
		}

		@Override
		public final void onLoginFailed(final long errorCode, final String verifyCodeUrl) {

			Login.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The failure path runs on the UI thread and closes the progress dialog before
					// deciding whether to show or renew the captcha.
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					// 登录失败，10006表示需要输入验证码
					if (errorCode == 10006 && verifyCodeUrl != null) {
						// Returning here keeps a captcha request from also reaching the retry
						// below.
						showVerifyCode(verifyCodeUrl);
						return;
					}
					// Another failure of an attempt that carried a ticket retries once with the
					// stored credentials and no ticket, for a new captcha. That clears the captcha
					// image and shows progress until the next response.
					if (verifyCodePanel.getVisibility() == View.VISIBLE && captchaTicket != null) {
						autoLogin();
					}

				}

			});
		}

		@Override
		public final void onLoginFinished() {
			// Closes the progress dialog on whichever thread reports completion.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	};

	/**
	 * 初始化Activity的View参数、注册广播接收器
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// 该Activity会管理软键盘
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Must run before the progressDialog calls below, because it creates progressDialog and
		// finds every view used afterwards.
		initViews();

		// 配置不同设备的参数
		onConfigurationChanged(getResources().getConfiguration());
		progressDialog.setCanceledOnTouchOutside(false);
		// Cancelling the progress dialog with the back key cancels every pending HTTP request,
		// which includes the login call.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// 取消登录
				HttpProviderWrapper.getInstance().cancelAll();
			}
		});

		// 设置用户名编辑的变化监听器
		accountInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// When a focused, empty field gets its first character, the password is cleared,
				// so starting to type a different account discards the old password.
				if (accountInput.hasFocus()
						&& !TextUtils.isEmpty(s.toString()) && s.length() == 1) {
					passwordInput.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});

		progressDialog.setMessage(Variables.applicationContext.getResources().getString(R.string.login_login));

		intent = getIntent();
		accountManager = new RenrenAccountManager(this, intent);

		// From the welcome screen, the loaded userInfo is reused and Variables.defaultAccount
		// keeps its value; otherwise both are reloaded from the DAO.
		if (intent.getStringExtra(FROM_EXTRA_KEY) != null
				&& intent.getStringExtra(FROM_EXTRA_KEY).equals(
						"from_welcome_screen")) {
			accountIds = Variables.userInfo.getKeys();
		} else {
			loadDefaultAccount();
		}

		showDesktop = intent.getBooleanExtra("showDesktopAfterLogin", true);

		// No default account means the field starts empty, and disableClear is applied to it.
		if (Variables.defaultAccount == null || Variables.defaultAccount.equals("")) {
			accountInput.disableClear();
		}

		sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
		// Prefills the account field with the default account and wires the field, the captcha
		// image and the login button.
		setupViews(Variables.defaultAccount);

		// Runs when the account manager opened the screen and showDesktop was not turned off by
		// the caller.
		if (showDesktop && intent.getBooleanExtra("key_from_am_boolean", false)) {
			ImageView headPhoto = (ImageView) findViewById(R.id.ic_three_head_pic);
			// With n entries on the stack, the top entry is popped without being finished and the
			// loop then pops and finishes n-1 more. For a stack of 3, one is popped and two are
			// finished.
			int stackNum = Variables.activityStack.size();
			if (stackNum > 1) {
				Variables.activityStack.pop();
				for (int i = 0; i < (stackNum - 1); i++) {
					((BaseActivity) Variables.activityStack.pop()).finish();
				}
			}
			headPhoto.setVisibility(View.GONE);
			accountSwitchButton.setVisibility(View.GONE);
			// The screen simply closes after success instead of opening the desktop.
			showDesktop = false;
			int mode = 1;
			mode = getIntent().getIntExtra("key_am_mode_int", 1);
			// Mode 1 adds an account with an editable field. Mode 2 fixes the field to the passed
			// account name for a changed password. Any other value leaves the field as it is.
			switch (mode) {
			// 账号管理添加帐号
			case 1:
				accountInput.setEnabled(true);
				break;
			// 修改密码
			case 2:
				accountInput.setEnabled(false);
				accountInput.setText(getIntent().getStringExtra(
						"key_am_account_name_string"));
				Methods.showToast(Variables.applicationContext.getResources().getString(
						R.string.Common_Password_Changed), true);
				accountInput.disableClear();
				break;
			}
		}
		// Unregistered in onDestroy.
		registerFinishReceiver();
	}

	private void showVerifyCode(String verifyCodeUrl) {
		// The first captcha request only shows the panel. A later one with a ticket set means the
		// typed answer was sent, and a wrong-code toast is shown.
		if (verifyCodePanel.getVisibility() == View.GONE) {
			verifyCodePanel.setVisibility(View.VISIBLE);
		} else if (captchaTicket != null) {
			Toast.makeText(
					Login.this,
					Variables.applicationContext.getResources().getString(
							R.string.verify_code_error), Toast.LENGTH_LONG)
					.show();
		}
		// Clears the previous answer and image and shows progress; loadAvatar hides the progress
		// again when the new image arrives.
		verifyCodeInput.setText(null);
		verifyCodeImage.setImageBitmap(null);
		setProgressVisible(true);
		loadAvatar(verifyCodeImage, verifyCodeUrl);
	}

	private void setProgressVisible(boolean isVisible) {
		// Does nothing while the captcha panel is not visible.
		if (verifyCodePanel.getVisibility() == View.VISIBLE) {
			if (isVisible && verifyProgress.getVisibility() == View.GONE) {
				verifyProgress.setVisibility(View.VISIBLE);
			} else if (!isVisible && verifyProgress.getVisibility() == View.VISIBLE) {
				verifyProgress.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 加载页面布局。onCreate和onNewIntent都会调用
	 */
	private void setupViews(String username) {
		// Runs from both onCreate and onNewIntent; each call sets the click listeners again, and
		// the new ones replace the old.
		accountInput.setListener(editListener);

		// A null username leaves the field as it is, but an empty default account sets it to empty
		// text.
		if (username != null) {
			accountInput.setText(username);
			accountInput.setSelection(username.length());
		}

		// Tapping the account field closes the drop-down and makes the password field and login
		// button focusable again.
		accountInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accountListView.setVisibility(View.GONE);
				passwordInput.setFocusable(true);
				passwordInput.setFocusableInTouchMode(true);
				loginButton.setFocusable(true);
				accountListShown = false;
			}
		});

		// 验证码
		verifyCodeImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the captcha image logs in again without a ticket to get a new captcha.
				autoLogin();
			}
		});

		passwordInput.setNextFocusDownId(R.id.login_button);
		passwordInput.setNextFocusRightId(R.id.login_button);

		// Assigned here rather than in initViews, so it is null until setupViews has run.
		loginButton = (Button) findViewById(R.id.login_button);
		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 显示验证码时，把输入的验证码一起提交
				if (verifyCodePanel.getVisibility() == View.VISIBLE) {
					// While the panel is hidden, captchaTicket keeps its previous value; autoLogin
					// resets it to null.
					captchaTicket = verifyCodeInput.getText().toString();
				}
				// The account is trimmed and the password is not. Both are kept in Variables for
				// reuse by autoLogin and the success task.
				Variables.account = accountInput.getText().toString().trim();
				Variables.password = passwordInput.getText().toString();
				progressDialog.show();
				ServiceProvider.login(Variables.account, Variables.password, 1,
						captchaTicket, Login.this, loginStatusListener);
			}

		});

	}

	private BroadcastReceiver finishReceiver;

	/**
	 * 注册接收登录完成广播的接收器，收到后关闭界面
	 */
	private void registerFinishReceiver() {

		// Finishes this activity on FINISH_LOGIN_ACTION; the filter below only admits that action.
		finishReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals(Login.FINISH_LOGIN_ACTION)) {
					Login.this.finish();
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(FINISH_LOGIN_ACTION);
		registerReceiver(finishReceiver, intentFilter);
	}

	/**
	 * 初始化UI控件
	 */
	private void initViews() {

		( (LinearLayout) findViewById( R.id.main_frame_layout ) ).setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the background hides the soft keyboard.
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});
		rootLayout = (RelativeLayout) findViewById(R.id.login_root);
		accountInput = (MyEditText) findViewById(R.id.account_name_input);
		accountListContainer = (LinearLayout) findViewById(R.id.account_list);
		passwordInput = (EditText) findViewById(R.id.password_input);
		accountListView = (ScrollView) findViewById(R.id.account_list_scroll);
		forgotPasswordLink = (TextView) findViewById(R.id.forget_pass_link);
		forgotPasswordLink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(resetPasswordUrl));
				startActivity(intent);
			}
		});

		dropdownButton = (ImageView) findViewById(R.id.login_dropdown);
		accountSwitchButton = (Button) findViewById(R.id.account_swtich_button);
		// The dropdown arrow and the account switch button both toggle the account list.
		dropdownButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editListener.onEvent();
			}
		});

		accountSwitchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editListener.onEvent();
			}
		});

		verifyCodePanel = (LinearLayout) findViewById(R.id.verify_code_panel);
		verifyCodeInput = (EditText) findViewById(R.id.input_verify_code);
		verifyCodeImage = (ImageView) findViewById(R.id.verify_code_image);
		verifyProgress = (ProgressBar) findViewById(R.id.verify_progress);

		// 帐号输入区的变化监听。主要是显示当前帐户对应的头像
		accountInput.addTextChangedListener(accountTextWatcher);

		final Resources resources = Variables.applicationContext.getResources();
		final BaseFlipperHead.ModeBuilder builder = new BaseFlipperHead.ModeBuilder();
		builder.setType(1)
				.setTitle(resources.getString(R.string.loading))
				.setRightText(resources.getString(R.string.Common_Register))
				.setBackVisible(true).setRightVisible(true).build();
		progressDialog = new ProgressDialog(this);
	}
	
	/**
	 * 读取本地保存的帐户信息，确定默认显示的帐户
	 */
	private void loadDefaultAccount() {
		// Reset first, so the empty-string checks below detect that no account was chosen.
		Variables.defaultAccount = "";
		try {
			// If the DAO cannot be found, the trace is printed and Variables.userInfo keeps its
			// previous value.
			Variables.userInfo = ((AccountDAO) DAOFactory.getInstance().getDAO(
					DAOTYPE.ACCOUNT)).getUserInfo(Login.this);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		accountIds = Variables.userInfo.getKeys();
		// Takes the account marked last_login == 1; if several are marked, the last in key order
		// wins.
		for (int i = 0; i < accountIds.length; i++) {
			JsonObject accountInforObj = Variables.userInfo.getJsonObject(accountIds[i]);
			if ((int) accountInforObj.getNum("last_login") == 1) {
				Variables.defaultAccount = accountInforObj.getString("account");
			}
		}

		// With no marked account, the first key's account is used; with no accounts at all, the
		// default stays empty.
		if (Variables.defaultAccount.equals("")) {
			if (accountIds.length != 0) {
				Variables.defaultAccount = Variables.userInfo.getJsonObject(accountIds[0]).getString("account");
			}
		}
	}

	/**
	 * The image is cleared and progress shown on the UI thread. The login is then resent with the
	 * stored Variables credentials and no ticket, and a 10006 reply goes to showVerifyCode to load
	 * the new image. Because the ticket is null, that reply shows no wrong-code toast.
	 */
	private void autoLogin() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				verifyCodeImage.setImageBitmap(null);
				setProgressVisible(true);
			}
		});
		captchaTicket = null;
		ServiceProvider.login(Variables.account, Variables.password, 1,
				captchaTicket, Login.this, loginStatusListener);
	}

	/**
	 * 登录状态回调
	 */
	public interface LoginStatusListener {
		void onLoginSuccess();

		void onLoginFailed(long errorCode, String verifyCodeUrl);

		void onLoginFinished();
	}

	/**
	 * The activity caches each dialog built here per id, so repeated showDialog calls reuse it.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_DELETE_ACCOUNT:

			dialog = new AlertDialog.Builder(Login.this)
					.setIcon(R.drawable.dialog_alert_icon)
					.setTitle(
							Variables.applicationContext.getResources().getString(
									R.string.login_delete_account_confirm))
					.setPositiveButton(

							Variables.applicationContext.getResources().getString(
									R.string.Common_OK),

							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 1. 获取被删除帐户的position，并根据position来设置list中显示
									int position = accountListContainer
											.indexOfChild(selectedAccountRow);
									accountListContainer
											.removeView(selectedAccountRow);

									if (position != 0) {
										accountListContainer
												.removeViewAt(position - 1);
									} else if (accountListContainer
											.getChildCount() > 0) {
										// 如果被单击移除的是第一个元素且其后面还至少有一个元素，就移除其后面的分割线
										accountListContainer
												.removeViewAt(position);
									}
									// Once no rows remain, the list is closed and disableClear is
									// applied to the account field.
									if (accountListContainer.getChildCount() == 0) {
										// 关闭底部下拉账号列表
										accountListView.setVisibility(View.GONE);
										accountInput.disableClear();
									}
									// 将selectedAccountRow的子元素的首元素（用户名）和用户名输入框中内容相比较。如果相等，用户名置为空
									if (((TextView) selectedAccountRow
											.findViewById(R.id.item_name))
											.getText().toString().trim()
											.equals(accountInput.getText()
													.toString().trim())) {
										accountInput.setText("");
									}
									// 2. 删除数据库

									getContentResolver().delete(deleteUri,
											null, null);

									/* Update the UserInfoMap */
									try {
										Variables.userInfo = ((AccountDAO) DAOFactory
												.getInstance().getDAO(
														DAOTYPE.ACCOUNT))
												.getUserInfo(Login.this);
									} catch (NotFoundDAOException e) {
										e.printStackTrace();
									}
									accountIds = Variables.userInfo.getKeys();
								}
							}

					)
					.setNegativeButton(
							Variables.applicationContext.getResources().getString(
									R.string.Common_No),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Cancelling only dismisses the dialog, leaving the row and
									// the database unchanged.
									dialog.dismiss();
								}
							})
					.create();

			break;
		case DIALOG_ACCOUNT_VIEW:
			LayoutInflater infater = LayoutInflater.from(Login.this);
			View accountView = infater
					.inflate(R.layout.dialog_render_box, null);

			dialog = new AlertDialog.Builder(Login.this)
					.setIcon(R.drawable.dialog_setting_icon)
					.setTitle(
							Variables.applicationContext.getResources().getString(
									R.string.Common_Rename))
					.setView(accountView)
					.setPositiveButton(
							Variables.applicationContext.getResources().getString(
									R.string.common_modify),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;
		}
		return dialog;

	}
	


	/**
	 * 活动销毁之前，如果进度框存在，关闭它
	 */
	@Override
	public void onDestroy() {
		// Exceptions from dismissing the dialog during teardown are swallowed.
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception e) {
			}
		}
		// When the account manager opened the screen, a result is sent back to it before the
		// activity goes away.
		boolean callFromAm = intent.getBooleanExtra("key_from_am_boolean",
				false);
		if (callFromAm) {
			accountManager.sendResultToAM();
		}
		if (finishReceiver != null) {
			unregisterReceiver(finishReceiver);
		}
		super.onDestroy();
	}

	/**
	 * 点击返回键，如果账号列表显示，则隐藏账号列表，如果没显示，则关闭界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back first closes an open account list and only finishes the screen, with a slide
		// animation, when the list is closed. Either way the key is consumed.
		case KeyEvent.KEYCODE_BACK:
			if (accountListShown) {
				accountListView.setVisibility(View.INVISIBLE);
				passwordInput.setFocusable(true);
				passwordInput.setFocusableInTouchMode(true);
				loginButton.setFocusable(true);
				accountListShown = false;
			} else {
				this.finish();
				overridePendingTransition(R.anim.slide_push_up_in ,R.anim.slide_push_down_out);
			}
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replaces the stored intent, so onPause and onDestroy read the extras of the newest
		// launch.
		this.intent = intent;
		if (this.intent.getStringExtra(FROM_EXTRA_KEY) != null
				&& this.intent.getStringExtra(FROM_EXTRA_KEY).equals(
						"from_welcome_screen")) {
			accountIds = Variables.userInfo.getKeys();
		} else {
			loadDefaultAccount();
		}

		// Extras that lack the key give false here, so extras holding only "from" turn showDesktop
		// off. With no extras at all, the call throws, and the fallback defaults to true.
		try {
			showDesktop = this.intent.getExtras().getBoolean(
					"showDesktopAfterLogin");
		} catch (Exception e) {
			showDesktop = this.intent.getBooleanExtra("showDesktopAfterLogin",
					true);
		}
		if (showDesktop && this.intent.getBooleanExtra("key_from_am_boolean", false)) {
			showDesktop = false;
			int mode = 1;
			mode = this.intent.getIntExtra("key_am_mode_int", 1);
			switch (mode) {
			// 账号管理添加帐号
			case 1:
				accountInput.setEnabled(true);
				break;
			// 修改密码
			case 2:
				accountInput.setEnabled(false);
				accountInput.setText(this.intent.getStringExtra(
						"key_am_account_name_string"));
				Methods.showToast(Variables.applicationContext.getResources().getString(
						R.string.login_password_has_been_modified), true);
				break;
			}
		}
		sharedText = this.intent.getStringExtra(Intent.EXTRA_TEXT);
		// Reapplies the default account and the listeners, as in onCreate.
		setupViews(Variables.defaultAccount);
	}

	@Override
	public void onPause() {
		// Reads the most recent tasks to see which package is in front.
		ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE); 
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(5);
		// 不是从应用内部打开，且应用已不在前台时关闭登录界面
		if ((intent.getStringExtra(FROM_EXTRA_KEY) == null) && !runningTaskInfos.get(0).baseActivity.getPackageName().equals("com.meltavex.mobile.android")) {
			this.finish();
		}
		super.onPause();
	}
	
	/**
	 * Sets the signed-in account in the account manager (which broadcasts the login); onPostExecute
	 * runs on the UI thread, dismisses the progress dialog, opens the desktop when showDesktop is
	 * set and closes the screen.
	 */
	private class setRenrenAccountManagerrTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a background thread with the credentials the login button or autoLogin last
			// stored.
			accountManager.setDefaultAccount2(new RenrenAccountManager.AccountInfo(Variables.account, Variables.password));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (showDesktop) {
				Intent desktopIntent = new Intent(Login.this, DesktopActivity.class);
				desktopIntent.putExtra("from_login", true);
				startActivity(desktopIntent);
			}
			finish();
		}
		
	}
	
}
