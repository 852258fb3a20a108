/*
 * Drives single sign-on through an external account manager class that is loaded by reflection,
 * and falls back to an activity result when that class is not present. login builds a manager
 * instance, keeps it, and passes in a dynamic proxy for its callback interface. The proxy's
 * success path and onActivityResult both end in onLoginSuccess. That method stores the token in
 * RMConnectCenter, sends an action log, and verifies on a worker thread before it notifies the
 * listener on the main looper. The request code must survive activity recreation through
 * onSaveInstanceState and onRestoreInstanceState so that results still match.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.auth.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.base.UserInfo;
import com.meltavex.mobile.rmsdk.core.utils.EnvironmentUtil;
import com.meltavex.mobile.rmsdk.core.utils.LocalizationUtil;
import com.meltavex.mobile.rmsdk.oauthimpl.auth.LogoutBroadCastDispactcher;
import com.meltavex.mobile.rmsdk.phoneclient.ActionLogRequest;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * single sign-on
 */

public class SSO {
	
	protected static final String SSO_PACKAGE_NAME = "com.meltavex.mobile.android";

	protected static final String SSO_CLASS_NAME = "com.meltavex.mobile.android.sso.SSO_WelcomeScreen";

	/**
	 * Extra keys that the welcome screen's result intent is read with; only the access token and
	 * scopes keys are read here.
	 */
	public static final String INTENT_REQUEST_KEY_APIKEY = "apikey";

	protected static final String INTENT_REQUEST_KEY_APPID = "appid";

	protected static final String INTENT_REQUEST_KEY_SECRETKEY = "secretkey";

	protected static final String INTENT_RESPONSE_KEY_PAGEID = "page_id";

	public static final String INTENT_REQUEST_KEY_ACCESS_TOKEN = "access_token";

	public static final String INTENT_REQUEST_KEY_SCOPES = "scopes";
	
	public static final String INTENT_REQUEST_KEY_READ_ONLY = "read_only";
	
	public static final String INTENT_REQUEST_KEY_SWITH_USER = "switch_user";
	
	private static final String TAG = "SSO";
	private static final boolean DEBUG = false;
	/**
	 * Each of these two values becomes the JSON key in the action log that onLoginSuccess sends,
	 * one for the account manager path and one for the activity result path.
	 */
	private static final String HTF4SSO = "18501";
	private static final String HTF4NON_SSO = "18502";
	/**
	 * Loaded with Class.forName, so when the class is absent login and isEnabled return false and
	 * getAccounts returns null instead of failing.
	 */
	private static final String AM_CLS_NAME = "com.meltavex.renren_account_management.RenrenAccountManager";
	private RMConnectCenter.LoginListener mLoginListener;
	private LoginLogic mLoginLogic;
	private String mClientSecretKey;
	private Context mContext;
	/**
	 * Set by login and restored from saved state; onActivityResult ignores any result whose code
	 * differs.
	 */
	private int mRequestCode;
	/**
	 * Created by login and kept so the callback proxy can read the token and scope, and so logout
	 * can call the manager's logout.
	 */
	private Object mRenrenAccountManagerInstance;
	LocalizationUtil localizationUtil;


	public SSO(Context context) {
		mContext = context;
	}

	/**
	 * Only this constructor sets localizationUtil; the single-argument form leaves it null.
	 */
	public SSO(Context context, LoginLogic loginLogic) {
		mContext = context;
		mLoginLogic = loginLogic;
		localizationUtil = LocalizationUtil.getInstance(mContext);
	}	
	
	public int getRequestCode() {
		return mRequestCode;
	}

	public void setRequestCode(int requestCode) {
		mRequestCode = requestCode;
	}

	public void setLoginListener(RMConnectCenter.LoginListener loginListener) {
		mLoginListener = loginListener;
	}
	
	/**
	 * Returns the Boolean that the manager's login returns, or false when the context is not an
	 * Activity, when reflection fails, or when the result is not a Boolean. Success and failure
	 * arrive later through the proxy callback.
	 */
	public boolean login(int requestCode, String clientId, String secretKey, String scopes) {
		mRequestCode = requestCode;
		if (mContext instanceof Activity) {
			try {
				Class<?> akmClazz = Class.forName(AM_CLS_NAME);
				Class<?> callbackClazz = Class.forName("com.meltavex.renren_account_management.RenrenAccountManager" + "$LoginCallback");
				Class<?> errClazz = Class.forName("com.meltavex.renren_account_management.RenrenAccountManager" + "$LoginError");
				
				Constructor<?> ctor = akmClazz.getConstructor(Activity.class, String.class, String.class, String.class);
				Method loginMtd = akmClazz.getMethod("login", callbackClazz);
				Method getAtMtd = akmClazz.getMethod("getAccessToken");
				Method getScopeMtd = akmClazz.getMethod("getScope");
				
				final Method loginSucceedMtd = callbackClazz.getMethod("loginSuccess", boolean.class);
				final Method loginErrorMethod = callbackClazz.getMethod("loginFail", errClazz);
				
				String clientInfo = EnvironmentUtil.getInstance(mContext).getClientInfo();
				// The constructor is looked up with an Activity first parameter, which is why this
				// path requires mContext to be an Activity.
				mRenrenAccountManagerInstance = ctor.newInstance((Activity)mContext, clientId, scopes, clientInfo);
				final Method accessTokenMethod = getAtMtd;
				final Method getScopeMethod = getScopeMtd;
				// proxy implementing the account manager's LoginCallback interface
				InvocationHandler ivk = new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.equals(loginSucceedMtd)) {
							LOGD("[SSO] login success");
							
							// Defaults to false when the callback gives no single argument.
							Boolean isFromHD = false;
							if (args != null && args.length == 1) {
								isFromHD = (Boolean) args[0];
								LOGD("[SSO] : isFromHD" + isFromHD);
							}
							
							String at = (String) accessTokenMethod.invoke(mRenrenAccountManagerInstance);
							String scope = (String) getScopeMethod.invoke(mRenrenAccountManagerInstance);
							LOGD("[account manager]: accessToken:" + at + ", scopes:" + scope);

							// true marks this as the account manager path, which picks the HTF4SSO
							// log key and records the isFromHD flag.
							onLoginSuccess(at, scope, true, isFromHD);
							
						} else if (method.equals(loginErrorMethod)) {
							LOGD("[SSO] login failed");
							
							if (args != null && args.length == 1) {
							}
							if(mLoginListener != null) {
								// A login failure is reported as a cancel and posted to the main
								// looper, because the callback may run on another thread.
								Handler handler = new Handler(mContext.getMainLooper());
								handler.post(new Runnable() {
									@Override
									public void run() {
										mLoginListener.onLoginCanceled();
									}
								});
								
							}
							
						}
						// Every proxied method returns null, including any method that is neither
						// of the two callbacks.
						return null;
					}
				};
				Object proxyInstance = Proxy.newProxyInstance(mContext.getClassLoader(), new Class[] { callbackClazz }, ivk);
				Object result = loginMtd.invoke(mRenrenAccountManagerInstance, proxyInstance);
				if (result instanceof Boolean) {
					LOGD("[SSO] : invoke result" + result);
					return (Boolean) result;
				}
			} catch (ClassNotFoundException e) {
				Log.e(TAG, e.getMessage());
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public void logout() {
		try {
			// The manager's logout is called only after login has created an instance. If the
			// reflective lookup throws, the broadcast below is skipped.
			if (mRenrenAccountManagerInstance != null) {
				Method logoutMtd = mRenrenAccountManagerInstance.getClass().getMethod("logout");
				logoutMtd.invoke(mRenrenAccountManagerInstance);
			}
			LogoutBroadCastDispactcher.logout(mContext);
		
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true only for RESULT_OK with a non-null intent and a matching request code. A cancel
	 * notifies the listener but still returns false.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

		LOGD("[[SSO]] =======on activity result========");
		LOGD("[[SSO]] =====request code = " + requestCode + " result code = " + resultCode + " data = " + data);
		if (requestCode == mRequestCode) {
			LOGD("[[SSO]] result ok");
			switch (resultCode) {
				case Activity.RESULT_OK:
					if (data != null) {
						String accessToken = data.getStringExtra(INTENT_REQUEST_KEY_ACCESS_TOKEN);
						String scope = data.getStringExtra(INTENT_REQUEST_KEY_SCOPES);						
						// Both flags are false, so the HTF4NON_SSO log key is used and the HD flag
						// is not recorded.
						onLoginSuccess(accessToken, scope, false, false);
					
						return true;
					}
					break;

				case Activity.RESULT_CANCELED:
					if(mLoginListener != null) {
						mLoginListener.onLoginCanceled();
					}
					break;

				default:
					break;
			}
		}

		return false;
	}

	void onLoginSuccess(String accessToken, String scope, boolean isFromSSO, boolean isFromHD) {
		
		LOGD("accessToken:" + accessToken + ", scope:" + scope);
		final UserInfo userInfo = new UserInfo();
		userInfo.setAccessToken(accessToken);
		userInfo.setScope(scope);
		final RMConnectCenter center = RMConnectCenter.getInstance(mContext);
		// The SDK start time is reset on each successful login, before the user info is stored.
		center.getAppInfo().setSDKStartTime(System.currentTimeMillis());
		center.setUserInfo(userInfo);

		sendActionLog(isFromSSO ? HTF4SSO : HTF4NON_SSO);

		//用线程异步调用verify，避免阻塞UI线程
		new Thread() {
			@Override
			public void run() {
				// verify and updateErrorMsgList finish before the listener is told of success, so
				// the listener sees a verified session.
				center.verify();
				center.updateErrorMsgList();
				if (isFromSSO)
					LogoutBroadCastDispactcher.setLoginFromHD(mContext, isFromHD);
				Handler handler = new Handler(mContext.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (mLoginListener != null) {
							mLoginListener.onLoginSuccess();
						}
					}
					
				});
			}
		}.start();

	}
	
	/**
	 * DEBUG is false, so every call is a no-op and tokens are never written to the log.
	 */
	private static final void LOGD(String string) {
		if (DEBUG)
			Log.d(TAG, string);
	}
	private void sendActionLog(String from) {
		ActionLogRequest req;
		String str_ap = "0.0.5";
		String termimal = "Android";
		// Builds a one-key JSON counter; for example, from "18501" gives {"18501":1}.
		String data = "{\""+from+"\":1}";
		
		req = new ActionLogRequest.Builder(data, "9600201", termimal, str_ap).create();
		RMConnectCenter center = RMConnectCenter.getInstance(mContext);			

		// Sent with a null listener, so the outcome of the log request is not observed here.
		center.request(req, null);

	}

	private void becomFan() {
		try {
			RMConnectCenter center = RMConnectCenter.getInstance(mContext);
			GetAppInfoRequest getAppInfoRequest = new GetAppInfoRequest.Builder().create();
			GetAppInfoResponse getAppInfoResponse = center.request(getAppInfoRequest);
			long pageId = getAppInfoResponse.getPageId();
			LOGD("[[SSO]] =======becomeFan========" + pageId);
			// The fan request is sent only when the app info has a non-zero page id.
			if (getAppInfoResponse != null && pageId != 0) {
				BecomeFanRequest becomeFanRequest = new BecomeFanRequest.Builder(pageId).create();
				center.request(becomeFanRequest);
			}
		} catch (Exception e) {
		}

	}
	
	/**
	 * Builds a throwaway manager instance from the center's API key and scopes and asks it whether
	 * an account manager is present. Any exception, including a missing class, gives false.
	 */
	public static boolean isEnabled(Context context) {
		try {
			Class<?> akmClazz = Class.forName(AM_CLS_NAME);
			Constructor<?> ctor = akmClazz.getConstructor(Activity.class, String.class, String.class, String.class);
			RMConnectCenter center = RMConnectCenter.getInstance(context);
			String clientId = center.getApiKey();
			final String scopes = center.getRequestAccessScopes();
			String clientInfo = EnvironmentUtil.getInstance(context).getClientInfo();
			Object mRenrenAccountManagerInstance = ctor.newInstance(context, clientId, scopes, clientInfo);
			Method hasAccountManagerMtd = akmClazz.getMethod("hasAccountManager");		
			Object result =  hasAccountManagerMtd.invoke(mRenrenAccountManagerInstance);
			if (result instanceof Boolean) {
				return ((Boolean)result).booleanValue();
			}
		} catch (Exception e) {
				e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Returns the manager's SSO account names. It returns null when the class is missing, when any
	 * reflective step throws, or when the result is not a String array.
	 */
	public static String[] getAccounts(Context context) {
		try {
			Class<?> akmClazz = Class.forName(AM_CLS_NAME);
			Constructor<?> ctor = akmClazz.getConstructor(Activity.class, String.class, String.class, String.class);
			RMConnectCenter center = RMConnectCenter.getInstance(context);
			String clientId = center.getApiKey();
			final String scopes = center.getRequestAccessScopes();
			String clientInfo = EnvironmentUtil.getInstance(context).getClientInfo();
			Object mRenrenAccountManagerInstance = ctor.newInstance(context, clientId, scopes, clientInfo);
			Method getAccountMtd = akmClazz.getMethod("getSSOAccounts");
			Object result =  getAccountMtd.invoke(mRenrenAccountManagerInstance);
			if (result != null && result instanceof String[]) {
				return (String[]) result;
			}
		} catch (Exception e) {
				e.printStackTrace();
		}
		return null;
	}

    /**
     * Expects a non-null bundle written by onSaveInstanceState; a missing requestCode key reads as
     * 0.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mClientSecretKey = savedInstanceState.getString("clientSecretKey");
        mRequestCode = savedInstanceState.getInt("requestCode");
    }

    public void onSaveInstanceState(Bundle outState) {
    	outState.putString("clientSecretKey", mClientSecretKey);
    	outState.putInt("requestCode", mRequestCode);
    }

}
