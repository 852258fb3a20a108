/*
 * Drives phone-number registration with a verification code. It checks the number and password,
 * asks the server for a code, and waits for the code to arrive by SMS. If the SMS arrives, the
 * code is read from it and submitted without user input. If the 10-second timer fires first, the
 * code field is revealed for manual entry. `submitting`, `codeTimedOut`, `verifyCode` and the
 * shared `progressDialog` coordinate the SMS receiver, the timer thread and the network callbacks.
 * After a successful registration the user confirms a dialog, the app logs in, stores the account,
 * broadcasts finish and refresh intents, and opens the friend-recommendation screen.
 */
package com.meltavex.mobile.android.loginfree;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneRegisterFragment extends BaseSecondFragment{
	BaseActivity activity;

	private BaseFlipperHead.Mode flipperMode;

	RenrenAccountManager accountManager;

	ProgressDialog progressDialog;
	Handler uiHandler = new Handler();

	EditText phoneNumberInput;
	EditText passwordInput;
	EditText codeInput;
	TextView codeHintView;
	private ScrollView registerScrollView;
	CheckBox agreeCheckBox;
	private TextView agreementView;
	InputMethodManager inputMethodManager = null;
	private Button registerButton;

	Boolean agreed = true;
	Button sendCodeButton;

	String phoneNumber;
	/**
	 * Trimmed plain-text password from the last register click; `Variables.password` holds its MD5
	 * digest once validation passes.
	 */
	StringBuffer password;
	/**
	 * Filled either from the digits of the incoming SMS or from the typed code field when that
	 * field is visible.
	 */
	String verifyCode;

	Boolean submitting = false; // 是否正在提交注册
	Boolean codeTimedOut = false; // 验证码超时
	/**
	 * One timer serves all code-wait timeouts; `onDestroy` cancels it so no timeout fires after
	 * the screen is gone.
	 */
	Timer timer = new Timer();
	/**
	 * A `TimerTask` can be scheduled only once, so the register click cancels this one and creates
	 * a fresh task before each schedule.
	 */
	TimerTask timerTask = new TimTask();

	/**
	 * The `Handler` is built in a field initializer, so messages sent from the timer thread or the
	 * SMS receiver are handled on the thread that created the fragment.
	 */
	Handler messageHandler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1: // SMS验证码接收到
				// A code that arrives after the timeout is not auto-submitted, and submission
				// needs the phone number, password and code all non-empty.
				if (!codeTimedOut && isInputComplete()) {
					submitRegistration();
				}
				break;
			case 2: // 接收SMS验证码检测超时
				// Once `submitRegistration` has set `submitting`, a late timeout leaves the
				// progress dialog and the code field untouched.
				if (!submitting) {
					postIfActive(new Runnable() {
						public void run() {
							// The code field is revealed only if the wait dialog was still up, so
							// a dialog the user already cancelled does not pop the field open.
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
								if (codeInput.getVisibility() != View.VISIBLE) {
									setCodeViewVisibility(View.VISIBLE);
								}
							}
						}
					});
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Watches incoming SMS and pulls the verification code out of messages from one fixed sender
	 * address.
	 */
	private BroadcastReceiver smsReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean flag = false;
			String action = intent.getAction();

			// 短信来了
			if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {

				SmsMessage[] msg = null;
				StringBuilder sb = new StringBuilder(); // 信息内容
				StringBuilder number = new StringBuilder(); // 手机号码

				Bundle bundle = intent.getExtras(); // 包含手机信息等
				if (bundle != null) {
					// Each PDU is one SMS part; the bodies of all parts are concatenated, and so
					// are their sender addresses.
					Object[] pdus = (Object[]) bundle.get("pdus");
					msg = new SmsMessage[pdus.length];
					for (int i = 0; i < pdus.length; i++) {
						msg[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
					}
					for (SmsMessage m : msg) {
						sb.append(m.getDisplayMessageBody()); // 信息内容
						number.append(m.getDisplayOriginatingAddress()); // 手机号码
					}
					String body = sb.toString();
					String phoneNumber = number.toString();
					// When the address contains "+86" its first three characters are dropped
					// before the sender comparison.
					if (phoneNumber.contains("+86")) {
						phoneNumber = phoneNumber.substring(3);
					}
					if (phoneNumber.equals("100000000000")) {

						// Every digit in the body is kept in order, so a body "code 4821, valid 5
						// min" yields verifyCode "48215".
						char[] ch = body.toCharArray();
						verifyCode = "";
						for (int j = 0; j < ch.length; j++) {
							if (Character.isDigit(ch[j])) {
								verifyCode += String.valueOf(ch[j]);
							}
						}
						// 验证码输入框未显示时，收到验证码后自动提交注册
						if (codeInput.getVisibility()!= View.VISIBLE) {
							// Message 1 triggers the auto-submit path only while the code field is
							// hidden; when it is visible the user submits manually.
							Message msg2 = new Message();
							msg2.what = 1;
							messageHandler.sendMessage(msg2);
						}
						Methods.showToast(body, false);
						flag = true;
					}
					// For an ordered broadcast this stops lower-priority receivers from getting
					// the code SMS; other messages pass through.
					if (flag) {
						this.abortBroadcast();
					}
				}
			}

		}
	};
	
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
    	activity = (BaseActivity) this
				.getActivity();
		// Used after login to store the account in the background task.
		accountManager = new RenrenAccountManager(activity, null);
		inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
    	registerScrollView  = (ScrollView)inflater.inflate(
    			R.layout.register_layout, container, false);
    	progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getResources().getString(
				R.string.register_message_loging));
		// Cancelling the wait dialog calls `stop()` on the shared HTTP provider for any in-flight
		// request.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				HttpProviderWrapper.getInstance().stop();
			}

		});
		// Registered here and unregistered in `onDestroy`, so the receiver lives only as long as
		// this view.
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		activity.registerReceiver(smsReceiver, filter);

		// 查看注册声明
		agreeCheckBox = (CheckBox) registerScrollView.findViewById(R.id.checkagree);
		agreementView = (TextView) registerScrollView.findViewById(R.id.agreement);
		// Tapping the box flips `agreed`; the value is later passed on as the "isChecked" argument
		// of the next screen.
		agreeCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				agreed = !agreed;
			}
		});
		// Tapping the agreement text toggles the checkbox as well and sets `agreed` to match the
		// new state.
		agreementView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (agreeCheckBox.isChecked()) {
					agreeCheckBox.setChecked(false);
					agreed = false;
				} else {
					agreeCheckBox.setChecked(true);
					agreed = true;
				}
			}
		});
		codeHintView = (TextView) registerScrollView.findViewById(R.id.codehint);
		phoneNumberInput = (EditText) registerScrollView.findViewById(R.id.phonenum);
		passwordInput = (EditText) registerScrollView.findViewById(R.id.password);
		codeInput = (EditText) registerScrollView.findViewById(R.id.verifycode);
		registerButton = (Button) registerScrollView.findViewById(R.id.submit);
		sendCodeButton = (Button) registerScrollView.findViewById(R.id.getverifycode);

		registerButton.setOnClickListener(new RegisterClickListener());

		sendCodeButton.setOnClickListener(new SendCodeClickListener());
		// Finishes the host activity when the finish-register action is broadcast, which the
		// post-login task does itself.
		finishReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction() != null) {
					Methods.reservedLog(this, "tag", "注册关闭广播");
					activity.finish();
				}
			}
		};
		IntentFilter finishFilter = new IntentFilter();
		finishFilter.addAction(PhoneRegisterFragment.finishRegisterAction);
		activity.registerReceiver(finishReceiver, finishFilter);
		
		return registerScrollView;
    	
    }

	// 注册按钮
	private class RegisterClickListener implements View.OnClickListener {

		/**
		 * Validates the input in order: empty number, empty password, non-numeric number, Chinese
		 * characters, lengths, then the code when its field is visible. It then either requests a
		 * code and starts the timeout, or submits directly.
		 */
		@Override
		public void onClick(View v) {

			phoneNumber = phoneNumberInput.getText().toString().trim();
			password = new StringBuffer(passwordInput.getText().toString().trim());
			inputMethodManager.hideSoftInputFromWindow(
					phoneNumberInput.getWindowToken(), 0);

			// The account and password go into shared static `Variables` so the later login and
			// the account storage can read them.
			Variables.account = phoneNumber;
			Variables.password = new String(password.toString());

			if (Variables.account == null || Variables.account.length() == 0) {
				Methods.showToast(activity.getResources().getString(
						R.string.register_message_userNull), false);
				return;
			}
			
			if (Variables.password == null || Variables.password.length() == 0) {
				Methods.showToast(activity.getResources().getString(
						R.string.register_message_pwdNull), false);
				return;
			}

			if (!TextUtils.isEmpty(phoneNumber) && !Methods.isNumeric(phoneNumber)) {
				Methods.showToast(Variables.applicationContext.getResources().getString(
						R.string.phoneNumber_input), false);
				return;
			}

			if (Methods.containsChinese(phoneNumber)) {
				Methods.showToast(activity.getResources().getString(
						R.string.login_message_usernameErr), false);
				return;
			}

			if (Methods.containsChinese(password.toString())) {
				Methods.showToast(activity.getResources().getString(
						R.string.login_message_pwdErr), false);
				return;
			}

			Methods.reservedLog(this, "tag", "number = " + Variables.account);
			// From here on `Variables.password` is the MD5 digest, which is what
			// `loginAfterRegister` sends.
			Variables.password = Md5.md5(password.toString());
			if (Variables.account != null && Variables.account.length() > 0 && Variables.password != null
					&& Variables.password.length() > 0) {
				// Length is checked on the plain password: "abc12" (5 chars) fails, and so does a
				// 10-digit number; on failure both shared values are cleared.
				if (Variables.account.length() != 11 || password.length() < 6
						|| password.length() > 20) {
					Variables.password = null;
					Variables.account = null;
					Methods.showToast(activity.getResources().getString(
							R.string.register_message_inputErr), false);
					return;
				}
			}

			// The code field is visible only after a timeout, and then the typed code is required.
			if (codeInput.getVisibility() == View.VISIBLE) {
				verifyCode = codeInput.getText().toString().trim();
				if (verifyCode == null || verifyCode.length() == 0) {
					Methods.showToast(activity.getResources().getString(
							R.string.register_message_verifycodeNull), false);
					return;
				}
			}

			if (progressDialog != null) {
				postIfActive(new Runnable() {
					public void run() {
						progressDialog.show();
					}
				});
			}

			// Hidden code field means the automatic path: reset both flags, request a code, and
			// give the SMS 10 seconds before message 2 fires.
			if (codeInput.getVisibility() != View.VISIBLE) {
				codeTimedOut = false;
				submitting = false;
				requestVerifyCode();
				timerTask.cancel();
				timerTask = new TimTask();
				timer.schedule(timerTask, 10 * 1000);
			}

			// With the field visible, the typed code is submitted at once and no timer is started.
			if (codeInput.getVisibility() == View.VISIBLE) {
				submitRegistration();
			}

		}

	}

	// 获取验证码按钮
	private class SendCodeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			// The send-code button checks only that the number is present and 11 characters long,
			// not that it is numeric.
			phoneNumber = phoneNumberInput.getText().toString().trim();
			Variables.account = phoneNumber;

			if (Variables.account == null || Variables.account.length() == 0) {
				Methods.showToast(activity.getResources().getString(
						R.string.register_message_userNull), false);
				return;
			}
			if (Variables.account.length() != 11) {
				Methods.showToast(activity.getResources().getString(
						R.string.register_message_phoneNumberErr), false);
				return;
			}
			requestVerifyCode();
			// Starts the 30-second countdown that keeps this button disabled, so codes cannot be
			// requested repeatedly.
			new MyCount(30 * 1000, 1000).start();
		}
	}
    
    private static int sequence = 0;

    public static String finishRegisterAction = "com.meltavex.mobile.android.FINISH_REGISTER";
    private BroadcastReceiver finishReceiver;

    /**
     * Builds and registers the same finish receiver that `onCreateView` sets up, storing it in
     * `finishReceiver` for `onDestroy`.
     */
    private void registerFinishReceiver() {
		finishReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction() != null) {
					Methods.reservedLog(this, "tag", "注册关闭广播");
					activity.finish();
				}
			}
		};
		android.content.IntentFilter finishFilter = new android.content.IntentFilter();
		finishFilter.addAction(finishRegisterAction);
		activity.registerReceiver(finishReceiver, finishFilter);
	}
    
    @Override
	public final void initViews() {

	}
    
    @Override
    public final BaseFlipperHead.Mode getTopMode() {
        // Built once and cached; the right header button opens the login screen with a custom
        // transition.
        if (this.flipperMode == null) {
            this.flipperMode = new BaseFlipperHead.ModeBuilder().setType(1)
                    .setTitle(activity.getResources().getString(R.string.register_message_registerTitleText))
                    .setRightText(activity.getResources().getString(R.string.register_message_loginButtonText))
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            final Intent intent = new Intent(activity, Login.class);
                            startActivity(intent);
                            activity.overridePendingTransition(R.anim.anim_out, R.anim.anim_in);
                        }
                    }).build();
        }
        return this.flipperMode;
    }
    
    @Override
	public final void onDestroy() {
		super.onDestroy();
		// Stops any pending code-wait timeout before the receivers are unregistered.
		timer.cancel();
		activity.unregisterReceiver(smsReceiver);
		if (!(activity == null) && finishReceiver != null) {
			activity.unregisterReceiver(finishReceiver);
		}
	}
    
    private void loginAfterRegister() {
    	// Called from the success dialog after registration; it logs in with the stored number and
    	// MD5 password.
    	Login.LoginStatusListener listener = new Login.LoginStatusListener() {
    		
    		@Override
    		public void onLoginFinished() {
    			
    		}

    		@Override
    		public void onLoginFailed(long userId, String errMsg) {
    			postIfActive(new Runnable() {

    				@Override
    				public void run() {
    					if (progressDialog.isShowing()) {
    						progressDialog.dismiss();
    					}
    				}

    			});
    			Methods.showToast(errMsg, false);
    		}

    		@Override
    		public void onLoginSuccess() {
    			postIfActive(new Runnable() {

    				@Override
    				public void run() {
    					// Account storage and the follow-up broadcasts run in the background task,
    					// which is started from within `postIfActive`.
    					new setRenrenAccountManagerrTask().execute();
    				}

    			});

    		}

    	};
    	// Logs in with `Variables.account` and `Variables.password`, the MD5 digest set during
    	// validation.
    	ServiceProvider.login(Variables.account, Variables.password, 0, null, activity,
    			listener);

    }
    
    /**
     * Finds the same views and attaches the same listeners as `onCreateView`, reusing the already
     * inflated `registerScrollView`.
     */
    private void setupRegisterViews() {
    
    	agreeCheckBox = (CheckBox) registerScrollView.findViewById(R.id.checkagree);
    	agreementView = (TextView) registerScrollView.findViewById(R.id.agreement);
    	agreeCheckBox.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) {
    			agreed = !agreed;
    		}
    	});
    	agreementView.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) {
    			if (agreeCheckBox.isChecked()) {
    				agreeCheckBox.setChecked(false);
    				agreed = false;
    			} else {
    				agreeCheckBox.setChecked(true);
    				agreed = true;
    			}
    		}
    	});
    	codeHintView = (TextView) registerScrollView.findViewById(R.id.codehint);
    	phoneNumberInput = (EditText) registerScrollView.findViewById(R.id.phonenum);
    	passwordInput = (EditText) registerScrollView.findViewById(R.id.password);
    	codeInput = (EditText) registerScrollView.findViewById(R.id.verifycode);
    	registerButton = (Button) registerScrollView.findViewById(R.id.submit);
    	sendCodeButton = (Button) registerScrollView.findViewById(R.id.getverifycode);
    	registerButton.setOnClickListener(new RegisterClickListener());
    	sendCodeButton.setOnClickListener(new SendCodeClickListener());
    
    }


    // 请求注册
	private void submitRegistration() {
		// Setting this first stops a timeout that fires while the request is in flight from
		// reopening the code field.
		submitting = true;

		INetResponse netResponse = new INetResponse() {

			@Override
			public void onResponse(final INetRequest request, final JsonValue jasonValue) {
				Methods.reservedLog(this, "tag", "register" + jasonValue.toString());
				if (jasonValue instanceof JsonObject) {
					final JsonObject object = (JsonObject) jasonValue;
					// A passed check leads to reading `status`; a failed one leads to reading
					// `error_code` and `error_msg`.
					boolean c = Methods.checkResponse(request, object);
					// 请求成功
					if (c) {
						postIfActive(new Runnable() {

							@Override
							public void run() {
								// 注册成功
								Long status = (Long) object.getNum("status");
								String msg = object.getString("msg");
								Long result = (Long) object.getNum("result");
								// Status 0 is success: the dialog shows the number and password,
								// and only its OK button starts the login.
								if (status == 0) {
									showProgress(false);
									AlertDialog.Builder builder = new AlertDialog.Builder(
											activity)
											.setTitle(activity
													.getResources()
													.getString(
															R.string.register_message_registerSuccess))
											.setMessage(
													activity.getResources().getString(
															com.meltavex.mobile.android.R.string.register_message_registerNotice,
															phoneNumber, password))
											.setPositiveButton(
													activity.getResources().getString(R.string.ok),
													new DialogInterface.OnClickListener() {
														// The dialog reopens progress with the "registering"
														// text while the login runs.
														public void onClick(
																DialogInterface dialog, int i) {
															showProgress(true);
															loginAfterRegister();
														}

													});

									AlertDialog dialog = builder.create();
									dialog.show();
								} else {
									// For a non-zero status the toast appears only when `result`
									// is 0 and the dialog was still showing.
									if (result == 0) {
										if (progressDialog.isShowing()) {
											progressDialog.dismiss();
											Methods.showToast(msg, false);
										}
									}

								}
							}
						});

					}
					// 请求失败（里面也有几种状况）
					else {
						postIfActive(new Runnable() {
							public void run() {
								JsonObject o = (JsonObject) jasonValue;
								final int errorCode = (int) ((Long) o.getNum("error_code"))
										.longValue();
								// Codes -99 and -97 add a generic network-error toast; the
								// server's `error_msg` is shown in every failure case.
								switch (errorCode) {
								case -99:
								case -97:
									Methods.showToast(activity.getResources().getString(
											com.meltavex.mobile.android.R.string.uitilsnet_errorText), false);
									break;
								}

								final String msg = o.getString("error_msg");
								Methods.showToast(msg, false);
							}
						});

					}
					// Posted after the branch runnables, so the dialog is dismissed after a
					// success dialog or error toast has been queued.
					postIfActive(new Runnable() {

						@Override
						public void run() {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}

					});
				}
			}
		};

		// The plain password is sent here, while the later login uses the MD5 digest.
		ServiceProvider.registerWithVerifyCode(phoneNumber, verifyCode, password.toString(), netResponse, false);
	}

	/**
	 * Stores the account off the main thread, then broadcasts and navigates on it once storage is
	 * done.
	 */
	private class setRenrenAccountManagerrTask extends
			AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {

			// Saves the number and MD5 password as the default account.
			accountManager.setDefaultAccount2(new RenrenAccountManager.AccountInfo(Variables.account,
					Variables.password));

			return null;
		}

		@Override
		protected void onPostExecute(final Object result) {
			// `loginTime` is set only if it is still 0, so an existing value is kept.
			if (Variables.loginTime == 0) {
				Variables.loginTime = System.currentTimeMillis();
			}
			Intent intent = new Intent();
			intent.setAction(getResources().getString(
					R.string.IntentFilter_Action_MainActivity_Show_Page));
			intent.putExtra("name", Variables.account);
			activity.sendBroadcast(intent);
			activity.sendBroadcast(new Intent(
					"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big"));
			activity.sendBroadcast(new Intent(
					"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle"));
			activity.sendBroadcast(new Intent(
					"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH"));

			// These finish broadcasts close the welcome, register, login and recommendation
			// screens; this fragment's own `finishReceiver` handles `finishRegisterAction`.
			activity.sendBroadcast(new Intent(WelcomeActivity.finishAction));
			activity.sendBroadcast(new Intent(finishRegisterAction));
			activity.sendBroadcast(new Intent(Login.FINISH_LOGIN_ACTION));
			activity.sendBroadcast(new Intent(RecommendFriendsFragment.FINISH_RECO4UNREG_ACTION));
			Methods.reservedLog(this, "tag", "手机号或者手机号+验证码注册发送关闭welcomeActivity的广播");

			// The next screen gets the agreement state and `where` = 1.
			Bundle args = new Bundle();
			args.putBoolean("isChecked", agreed);
			args.putInt("where", 1);
			TerminalIndependenceActivity.startFragmentWithArgs(activity, RecommendFriendsFragment.class, args, true, false, -1);
			showProgress(false);
		}

	}

	/**
	 * Asks the server to send a code to `phoneNumber`; on success the SMS receiver or the typed
	 * field supplies the code.
	 */
	private void requestVerifyCode() {

		INetResponse netResponse = new INetResponse() {

			@Override
			public void onResponse(final INetRequest request, final JsonValue jasonValue) {
				if (jasonValue instanceof JsonObject) {
					final JsonObject object = (JsonObject) jasonValue;
					Methods.reservedLog(this, "tag", "phone register = \t" + object.toJsonString());
					boolean c = Methods.checkResponse(request, object);

					// 请求成功
					if (c) {
						postIfActive(new Runnable() {
							@Override
							public void run() {
								// A successful request only reads `result`; the wait dialog stays
								// up for the SMS or the timeout.
								Long result = (Long) object.getNum("result");
							}
						});
					} else {// 请求失败
						// On failure the toast is shown directly from the callback, and the wait
						// dialog is dismissed through `postIfActive`.
						long errorCode = (Long) object.getNum("error_code");
						if (errorCode == -99 || errorCode == -97) {
							Methods.showToast(activity.getResources()
									.getString(R.string.uitilsnet_errorText),
									false);
						}
						postIfActive(new Runnable() {
							@Override
							public void run() {
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
							}
						});
					}
				}
			}
		};
		ServiceProvider.getVerifyCode(phoneNumber, netResponse, false);
	}

	/**
	 * Drives the send-code button's disabled countdown label.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			// 固定倒计时 30S，间隔 1S
			super(30 * 1000, 1000);
		}

		@Override
		public void onFinish() {
			sendCodeButton.setEnabled(true);
			sendCodeButton.setTextColor(activity.getResources().getColor(
					R.color.black));
			sendCodeButton.setText(activity.getResources().getString(
					R.string.register_message_getVerifyCode));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick shows whole seconds left: 29400 ms gives "(29)"; `onFinish` restores the
			// button.
			sendCodeButton.setEnabled(false);
			sendCodeButton.setTextColor(activity.getResources().getColor(
					R.color.gray));
			sendCodeButton.setText(activity.getResources().getString(
					R.string.register_message_getVerifyCode)
					+ "("
					+ millisUntilFinished / 1000 + ")");
		}
	}

	/**
	 * Shows or hides the shared dialog via `uiHandler`; showing also switches its text to
	 * "registering" and never stacks a second show.
	 */
	void showProgress(final boolean s) {
		if (progressDialog != null) {
			uiHandler.post(new Runnable() {
				public void run() {
					if (s) {
						if (!progressDialog.isShowing()) {
							progressDialog.setMessage(activity.getResources()
									.getString(R.string.register_message_registering));
							progressDialog.show();
						}
					} else {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				}
			});
		}
	}
	/**
	 * True only when the number, password and code are all non-null and non-empty.
	 */
	private Boolean isInputComplete() {
		if (phoneNumber != null && phoneNumber.length() > 0 && password != null
				&& password.length() > 0 && verifyCode != null
				&& verifyCode.length() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Toggles the hint, code field and send button together, and every call starts a new 30-second
	 * countdown on the send button.
	 */
	private void setCodeViewVisibility(int visibility) {
		codeHintView.setVisibility(visibility);
		codeInput.setVisibility(visibility);
		sendCodeButton.setVisibility(visibility);
		MyCount mc = new MyCount(30 * 1000, 1000);
		mc.start();
	}

	/**
	 * Runs on the `Timer` thread 10 seconds after a code request and hands off to `messageHandler`
	 * as message 2.
	 */
	private class TimTask extends TimerTask {
		public void run() {
			codeTimedOut = true;
			Message msg = new Message();
			msg.what = 2;
			messageHandler.sendMessage(msg);
		}
	}

}
