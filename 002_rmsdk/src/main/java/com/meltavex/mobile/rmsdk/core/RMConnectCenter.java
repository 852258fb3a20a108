package com.meltavex.mobile.rmsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.mobile.rmsdk.async.ResponseListener;
import com.meltavex.mobile.rmsdk.core.base.AppInfo;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;
import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.base.UserInfo;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.core.interfaces.AuthInterface;
import com.meltavex.mobile.rmsdk.core.interfaces.BeanRequestInterface;
import com.meltavex.mobile.rmsdk.core.interfaces.ErrorHandlerInterface;
import com.meltavex.mobile.rmsdk.core.interfaces.HttpClientInterface;
import com.meltavex.mobile.rmsdk.core.utils.StatUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;

/**
 * This class is the center of the SDK.<br />
 * Initial, Authenticate, Request All thing goes though this.
 * 
 */
public class RMConnectCenter {
    private static final String TAG = "RMConnectCenter";
    private static final boolean DEBUG = false;
    private static RMConnectCenter gRMConnectCenter;

    private Context mContext;
    private AuthInterface mAuthImpl;
    private BeanRequestInterface mBeanRequestImpl;
    private HttpClientInterface mHttpClientImpl;
    private ErrorHandlerInterface mErrorHandlerImpl;
    private AccessTokenManager mAccessTokenManager;
    private ExecutorService mPool;
    private UserInfo mUserInfo;
    private AppInfo mAppInfo;
    private String RequestAccessScopes;

    private boolean mReadOnly;
    private boolean mSwitchUser;
    
    public String getRequestAccessScopes() {
    	return RequestAccessScopes;
    }
    
    public boolean getReadOnlyPara() {
    	return mReadOnly;
    }
    public boolean getSwitchUser() {
    	return mSwitchUser;
    }
    /**
     * Set the access scopes to be requested, and the read-only and switch-user flags.
     * 
     * @param requestAccessScopes The access scopes be requested; all scopes if NULL.
     * @param readOnly
     * @param switchUser
     */
    public void initOAuthRequest (String requestAccessScopes, boolean readOnly, boolean switchUser) {
    	if(requestAccessScopes == null )
    		RequestAccessScopes = PrivilegeUtil.getAllPrivileageScopes();
    	else
    		RequestAccessScopes = requestAccessScopes;
    	mReadOnly = readOnly;
    	mSwitchUser = switchUser;		
    }	
    
    /**
     * Get a instance of the class. <br />
     * Singleton pattern.
     * 
     * @param context
     * @return The instance of the class.
     */
    public synchronized static RMConnectCenter getInstance(Context context) {
        if (gRMConnectCenter == null) {
            gRMConnectCenter = new RMConnectCenter(context);
            DefaultImplLoader.load(context, gRMConnectCenter);
            OAuthImplLoader.load(context, gRMConnectCenter);
            // Clear the old login info when auth type is different.
            AccessTokenManager.getInstance(context).checkConsistent();
        }
        return gRMConnectCenter;
    }

    /**
     * Set auth implementation.
     * 
     * @param authImpl The auth implementation.
     */
    public void setAuthImpl(AuthInterface authImpl) {
        mAuthImpl = authImpl;
    }

    /**
     * @return If set auth implemention.
     */
    public boolean hasAuthImpl() {
        if (mAuthImpl != null) {
            return true;
        }
        return false;
    }

    /**
     * Set ResourceRequest impl.
     * 
     * @param beanRequestImpl The bean request implementation.
     * @see BeanRequestInterface
     */
    public void setBeanRequestImpl(BeanRequestInterface beanRequestImpl) {
        mBeanRequestImpl = beanRequestImpl;
    }

    /**
     * @return If set ResourceRequest impl.
     */
    public boolean hasBeanRequestImpl() {
        if (mBeanRequestImpl != null) {
            return true;
        }
        return false;
    }

    /**
     * Set HttpClient impl.
     * 
     * @param httpClientImpl The http client implementation.
     */
    public void setHttpClientImpl(HttpClientInterface httpClientImpl) {
        mHttpClientImpl = httpClientImpl;
    }

    /**
     * @return If set httpClient impl.
     */
    public boolean hasHttpClientImpl() {
        if (mHttpClientImpl != null) {
            return true;
        }
        return false;
    }

    /**
     * Set ErrorHandler impl.
     * 
     * @param errorHandlerImpl
     */
    public void setErrorHandlerImpl(ErrorHandlerInterface errorHandlerImpl) {
        mErrorHandlerImpl = errorHandlerImpl;
    }

    /**
     * @return If set ErrorHandler impl.
     */
    public boolean hasErrorHandlerImpl() {
        if (mErrorHandlerImpl != null) {
            return true;
        }
        return false;
    }

    /**
     * Add a LoginListener. When user login success, the listener will be
     * notified.
     * 
     * @param l
     */
    public void setLoginListener(LoginListener l) {
        if (mAuthImpl != null)
            mAuthImpl.setLoginListener(l);
    }

    /**
     * Get LoginListener.
     * 
     * @return The current LoginListener.
     */
    public LoginListener getLoginListener() {
        if (mAuthImpl != null) {
            return mAuthImpl.getLoginListener();
        }
        return null;
    }
    
    /**
     * Add a AuthVerifyListener. When send authenticate request, the listener will be
     * notified.
     * 
     * @param l
     */
    public void setAuthVerifyListener(AuthVerifyListener l) {
    	if (mAuthImpl != null)
            mAuthImpl.setAuthVerifyListener(l);
    }
    /**
     * Get the SDK version running currently.
     * 
     * @return String of SDK version.
     */
    public String getSDKVersion() {
        return "3.0.0";
    }

    /**
     * Set the reserved clientInfo.
     * 
     * @param apiKey
     * @param appSecret
     * @param appId
     */
    public void setClientInfo(String apiKey, String appSecret, String appId) {
        if (apiKey == null || appSecret == null || appId == null)
            return;
        mAppInfo = new AppInfo();
        mAppInfo.setApiKey(apiKey);
        mAppInfo.setAppSecret(appSecret);
        mAppInfo.setAppId(appId);
        StatUtil.loginStat(mContext);
    }

    /**
     * Take the access token and scope passed in the launching intent, if any,
     * and log in with them on a background thread.
     * 
     * @param activity
     */
    public void initFromLauncher(Activity activity) {
    	LOGD("[micro client]: get param from intent");
        if(activity!=null){
        	Intent intent = activity.getIntent();
        	if(intent!=null) {
        		final String accessToken = intent.getStringExtra("access_token");
        		final String scope = intent.getStringExtra("scope");
        		if( !TextUtils.isEmpty(accessToken)) {
        			LOGD("[micro client]: get access token : " + accessToken + " scope : " + scope);
        			new Thread(){
        				public void run(){
        					logout();
        					setAccessToken(accessToken);
        					initOAuthRequest(scope, true, true);
        					LOGD("[micro client]: set accesstoken, verify complete");
        				}
        			}.start();
        			
        		}
        	}
        }
    }
    public void LoginByPasswordWithCheck(String username, String pwd, LoginListener l) {
        setLoginListener(l);
    }
    
    /**
     * Login with the requested scopes.
     * The result will be notified
     * if a LoginListener has be properly set.
     * 
     * @see #setLoginListener(LoginListener)
     * @param activity The context, the component's life cycle should cover the
     *            process.
     * @param scopes
     * @param listener
     */
    public void login(Activity activity, String scopes, LoginListener listener) {
    	 if (mAuthImpl != null){
    		 RequestAccessScopes = scopes;
    		 mAuthImpl.setLoginListener(listener);
    		 mAuthImpl.login(activity);
    	 }
    }
    
    /**
     * Login with the requested scopes.
     * 
     * @param activity The context, the component's life cycle should cover the
     *            process.
     * @param scopes
     * @param listener
     * @param isManul
     */
    public void login(Activity activity, String scopes, LoginListener listener, boolean isManul) {
    	if (mAuthImpl != null){ 
    		RequestAccessScopes = scopes;
    		mAuthImpl.setLoginListener(listener);
   		 	mAuthImpl.login(activity,isManul);
    	}
    }
    
    public void login(Activity activity){
    	if(mAuthImpl != null)
    		mAuthImpl.login(activity);
    }
    public void login(Activity activity, boolean enableSwitch){
    	if(mAuthImpl != null)
    		mAuthImpl.login(activity, enableSwitch);
    }
    public void login(Activity activity, String accountName){
    	if(mAuthImpl != null)
    		mAuthImpl.login(activity, accountName);
    }
    public void registe(){
    	if(mAuthImpl != null)
    		mAuthImpl.registe();
    }
    public void verify(){
    	if(mAuthImpl != null)
    		mAuthImpl.verify();
    }

    /**
     * Method should be called by the method with same name in the Activity in
     * which the SDK is used.
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     * @return If the SDK success handled the result.
     */
    public boolean onActivityResult(int requestCode, int resultCode, final Intent data) {
        boolean result = false;
        if (mAuthImpl != null)
            result = mAuthImpl.onActivityResult(requestCode, resultCode, data);
        return result;
    }

    /**
     * Method should be called by the method with same name in the Activity in
     * which the SDK is used.
     * 
     * @param outState
     */
    public void onSaveInstanceState(Bundle outState) {
        if (mAppInfo != null) {
            outState.putString("apiKey", mAppInfo.getApiKey());
            outState.putString("appId", mAppInfo.getAppId());
            outState.putString("appSecret", mAppInfo.getAppSecret());
            outState.putLong("sdkTime", mAppInfo.getSDKStartTime());
        }
        if (mAuthImpl != null)
            mAuthImpl.onSaveInstanceState(outState);

    }

    /**
     * Method should be called by the method with same name in the Activity in
     * which the SDK is used.
     * 
     * @param savedInstanceState
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        if (savedInstanceState != null && savedInstanceState.containsKey("apiKey")) {
            mAppInfo = new AppInfo();
            mAppInfo.setApiKey(savedInstanceState.getString("apiKey"));
            mAppInfo.setAppId(savedInstanceState.getString("appId"));
            mAppInfo.setAppSecret(savedInstanceState.getString("appSecret"));
            mAppInfo.setSDKStartTime(savedInstanceState.getLong("sdkTime"));
        }
        if (mAuthImpl != null)
            mAuthImpl.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Method should be called by the method with same name in the Activity in
     * which the SDK is used.
     */
    public void onResume() {
    }

    /**
     * Clear current user token and secret.
     */
    public void logout() {
        mUserInfo = null;
        AccessTokenManager atm = getAccessTokenManager();
        atm.clearUserLoginInfoByUid(atm.getUID());
        if (mAuthImpl != null)
            mAuthImpl.logout();
    }

    /**
     * @return the current AccessTokenManager.
     */
    private AccessTokenManager getAccessTokenManager() {
        if (mAccessTokenManager == null)
            mAccessTokenManager = AccessTokenManager.getInstance(mContext);
        return mAccessTokenManager;
    }

    /**
     * If the user has login on this application.
     * 
     * @return If user has login.
     */
    public boolean hasLogin() {
        return getAccessTokenManager().getLoginStatus();
    }

    public long getUserId() {
        if (mAuthImpl != null) {
            UserInfo userInfo = getUserInfo();
            if (userInfo != null)
                return userInfo.getUserId();
        }
        return -1;
    }

    public String getUsername() {
        if (mAuthImpl != null) {
            UserInfo userInfo = getUserInfo();
            if (userInfo != null)
                return userInfo.getUserName();
        }
        return null;
    }

    public String getApiKey() {
        return mAppInfo != null ? mAppInfo.getApiKey() : null;
    }

    public String getSecret() {
        return mAppInfo != null ? mAppInfo.getAppSecret() : null;
    }

    public String getAppId() {
        return mAppInfo != null ? mAppInfo.getAppId() : null;
    }

    /**
     * Get the start time of the SDK, in the form of timestamp. -1 if no client info is set.
     * 
     * @return The start time stamp.
     */
    public long getSDKStartTime() {
        if (mAppInfo != null)
            return mAppInfo.getSDKStartTime();
        return -1;
    }

    /**
     * @return If the network is available.
     */
    public boolean isNetworkAvailable() {

        if (mHttpClientImpl != null)
            return mHttpClientImpl.isNetworkAvailable();
        return false;
    }

    /**
     * Get base user information. <br />
     * If not cached yet, it is built from the stored login info when a session
     * or access token is stored.
     * 
     * @see #login(Activity)
     * @see #login(Activity, String)
     * @return The base information of the current user, or NULL if none.
     */
    public synchronized UserInfo getUserInfo() {
        if (mUserInfo != null) {
            return mUserInfo;
        }
        AccessTokenManager atm = getAccessTokenManager();
        String sessinKey = atm.getSession();
        if (atm.getSession() != null || atm.getAccessToken() != null) {
            mUserInfo = new UserInfo();
            mUserInfo.setSessionKey(sessinKey);
            mUserInfo.setUserId(Long.parseLong(atm.getUID() == null ? "0" : atm.getUID()));
            mUserInfo.setUserName(atm.getRealname());
            mUserInfo.setUserSecret(atm.getSecretKey());
            mUserInfo.setTicket(atm.getTicket());
            mUserInfo.setAccessToken(atm.getAccessToken());
            mUserInfo.setScope(atm.getScope());
            mUserInfo.setHeadUrl(atm.getHeadUrl());
            
        }
        return mUserInfo;
    }

    /**
     * To set UserInfo.
     * 
     * @param userInfo
     */
    public synchronized void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            throw new RuntimeException("userInfo CAN NOT be NULL");
        }
        mUserInfo = userInfo;
        AccessTokenManager atm = getAccessTokenManager();
        atm.setSecretKey(userInfo.getUserSecret());
        atm.setTicket(userInfo.getTicket());
        atm.setUID(String.valueOf(userInfo.getUserId()));
        atm.setSession(userInfo.getSessionKey());
        atm.setRealname(userInfo.getUserName());
        atm.setAccessToken(userInfo.getAccessToken());
        atm.setScope(userInfo.getScope());
        atm.setLoginStatus(true);
        if (mBeanRequestImpl != null)
            mBeanRequestImpl.setUserInfo(userInfo);
    }

    public synchronized void setAccessToken(String accessToken) {
        if (accessToken == null) {
            throw new IllegalArgumentException("Access token MUST NOT be NULL!!!");
        }
        AccessTokenManager atm = getAccessTokenManager();
        atm.setAccessToken(accessToken);
        verify();
    }

    /**
     * @return Info of current application.
     * @see AppInfo
     */
    public AppInfo getAppInfo() {
        return mAppInfo;
    }

    /**
     * @param resourceType
     * @param url
     * @param method
     * @param entity
     * @return Returned object parsed when the http stream is comuted.
     * @throws RRException
     */
    public <T> T getResource(Class<T> resourceType, String url, String method, HttpEntity entity)
            throws RRException {
        if (mHttpClientImpl != null) {
            return mHttpClientImpl.getResource(resourceType, url, method, entity);
        }
        return null;
    }

    /**
     * Update error message list, invoke it if the listed error need updating.
     */
    public void updateErrorMsgList() {
        if (mErrorHandlerImpl != null)
            mErrorHandlerImpl.updateErrorMsgList();
    }

    /**
     * Get a friendly message by user error code and display it to user.
     * 
     * @param errorCode
     * @return The message, or NULL if no error handler is set.
     */
    public String getErrorStringByCode(long errorCode) {
        if (mErrorHandlerImpl != null)
            return mErrorHandlerImpl.getErrorStringByCode(errorCode);
        return null;
    }

    /**
     * Synchronous request
     * 
     * @param request @see {@link RequestBase }
     * @return The returned object, or NULL if no bean request impl is set.
     * @throws RRException
     */
    public <T> T request(RequestBase<T> request) throws RRException {
        if (mBeanRequestImpl != null) {
            return mBeanRequestImpl.request(request);
        }
        return null;
    }

    /**
     * Asynchronize request, the result is passed to the listener.
     * 
     * @param request
     * @param listener
     */
    public <T extends ResponseBase> void request(final RequestBase<T> request,
            final ResponseListener<T> listener) {
        if (mPool == null)
            // maximum concurrency
            mPool = Executors.newFixedThreadPool(3);

        mPool.execute(new Runnable() {
            @Override
            public void run() {
                T response = null;
                try {
                    response = request(request);
                    if (listener != null)
                        listener.onComplete(response);
                } catch (RRException e) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.onRRException(e);
                }
            }
        });
    }

    private RMConnectCenter(Context context) {
        mContext = context;
        this.RequestAccessScopes = PrivilegeUtil.getAllPrivileageScopes();
    }

    private static void LOGD(String msg) {
    }
    /**
     * This listener is notified of the result of verifying the authorization.
     * 
     */
    public interface AuthVerifyListener {
        void onAuthVerifySuccess();// If set AuthVerifyListener

        void onAuthVerifyFailed(); // If set AuthVerifyListener
    }
    /**
     * This listener is to notify the result of a login process. Success or canceled.
     * 
     */
    public interface LoginListener {
        void onLoginSuccess(); // If set LoginListener and login success will callback

        void onLoginCanceled(); // If set LoginListener and login canceled will callback
    }
}
