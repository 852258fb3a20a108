/*
 * Runs the SDK's Android login flow. It hands OAuth sign-in to SSO, checks an existing login
 * against the server, and forwards results to the listeners held by AuthImpl. One of init,
 * initWithoutLayout or setContext must run first, because they set mContext and mCenter, which
 * every other method uses. verify sends GetLoginInfoRequest through RMConnectCenter and copies the
 * reply into the shared UserInfo. onLoginSuccess and onLoginCanceled, the LoginListener side given
 * to SSO, notify the AuthImpl listener and finish the host Activity. Activity callbacks are passed
 * on to SSO, which is created on demand wherever it may be missing.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.auth.internal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.meltavex.mobile.rmsdk.async.ResponseListener;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.base.UserInfo;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.core.utils.EnvironmentUtil;
import com.meltavex.mobile.rmsdk.core.utils.LocalizationUtil;
import com.meltavex.mobile.rmsdk.core.utils.ToastUtils;
import com.meltavex.mobile.rmsdk.oauthimpl.auth.AuthImpl;
import com.meltavex.mobile.rmsdk.oauthimpl.auth.InternalAuthInterface;
import com.meltavex.mobile.rmsdk.oauthimpl.auth.OAuthActivity;

public class LoginLogic  implements RMConnectCenter.LoginListener,InternalAuthInterface{
    private static final String TAG = "LoginActivity";
    private static final boolean DEBUG = false;
    
    private Context mContext;
    private RMConnectCenter mCenter;
    
    private RMConnectCenter.AuthVerifyListener mAuthVerifyListener;
    /**
     * Read from AuthImpl in init and read again in verify, so verify picks up listeners that were
     * registered after init.
     */
    private RMConnectCenter.LoginListener mLoginListener;
    private SSO mSSO;
    private ProgressDialog mProgressDialog;
    LocalizationUtil localizationUtil;
    private static final int RELOAD_LOGIN_INFO = -1;
    private static final int SWITCH_TO_LOGIN_LAYOUT = 0;
    private static final int START_LOAD_APPINFO = 1;
    private static final int SWITCH_TO_LOADING_ERROR = 2;

    
    

    @Override
    public void init(Activity activity) {
        // Keeping the Activity as mContext is what lets the later instanceof Activity checks show
        // toasts, start OAuthActivity and finish the screen.
        mContext = activity;
        localizationUtil = LocalizationUtil.getInstance(mContext);
        if(localizationUtil == null){
        	System.out.println("localization is null");
        }
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(localizationUtil.getString("login_logging"));
        // SSO receives this object as its callback; the following step also gives it AuthImpl's
        // own login listener.
        mSSO = new SSO(mContext, this);
        
        AuthImpl authImpl = AuthImpl.getInstance(activity.getApplicationContext());
        mLoginListener  = authImpl.getLoginListener();
        mAuthVerifyListener = authImpl.getAuthVerifyListener();
        
        // SSO keeps the login listener itself
        mSSO.setLoginListener(mLoginListener);
        
        mCenter = RMConnectCenter.getInstance(activity);
    }
    
    /**
     * Sets up only what verify and becomeFan need. mSSO stays null until loginByOAuth,
     * loginByLocalOAuth, logout or onRestoreInstanceState creates it.
     */
    public void initWithoutLayout(Context context){
        this.mContext = context;
        mCenter = RMConnectCenter.getInstance(context);
        localizationUtil = LocalizationUtil.getInstance(mContext);
        
    }


    @Override
    public void initLayout(Activity activity) {
    }

    
    protected boolean currentIsLoginLayout() {
        return false;
    }

    /**
     * mCenter.request returns the response directly, so the network call runs on the caller's
     * thread. Success is reported only by posting onAuthVerifySuccess; every return path here
     * yields false.
     */
    @Override
    public boolean verify() {
        AuthImpl authImpl = AuthImpl.getInstance(mContext);
        mLoginListener = authImpl.getLoginListener();
        mAuthVerifyListener = authImpl.getAuthVerifyListener();
        GetLoginInfoRequest rq = new GetLoginInfoRequest.Builder(EnvironmentUtil.getInstance(mContext).getUniqId()).create();
        if(rq != null){
            try {
                GetLoginInfoResponse rp =  mCenter.request(rq);
                
                UserInfo info = mCenter.getUserInfo();
                // UserInfo is updated only when the center already holds one. Without it, nothing
                // is stored and no listener is called.
                if(rp != null && info != null){
                    info.setTicket(rp.getTicket());
                    info.setUserId(rp.getUid());
                    info.setUserName(rp.getUserName());
                    info.setHeadUrl(rp.getHeadUrl());
                    mCenter.setUserInfo(info);
                    if(this.mAuthVerifyListener != null){
                        // Posting to the main looper delivers the success callback on the UI
                        // thread, whatever thread called verify.
                        final Handler handler = new Handler(mContext.getMainLooper());
                        handler  .post(new Runnable() {
                            
                            @Override
                            public void run() {

                                mAuthVerifyListener.onAuthVerifySuccess();

                            }
                        });
                    }
                }
            } catch (RRException e) {
                e.printStackTrace();
                // For -1 and -2, a localized toast appears only when mContext is an Activity, and
                // onAuthVerifyFailed is skipped. Any other code calls onAuthVerifyFailed on the
                // current thread.
                switch(e.getErrorCode()){
                  // network errors
                  case -2:
                  case -1:
                      if (mContext instanceof Activity) {
                          ((Activity)mContext).runOnUiThread(new Runnable() {
                              
                              @Override
                              public void run() {
                            	  // setContext does not set localizationUtil, so it is fetched
                            	  // here when missing.
                            	  if(localizationUtil == null){
                            		  localizationUtil = LocalizationUtil.getInstance(mContext);
                            	  }
                                  ToastUtils.getInstance(mContext).showTips(localizationUtil.getString("network_connection_error"));
                              }
                          });
                      }
                      return false;
                  default:
                	  LOGD("[[getLoginInfoBackground]] try to invoke <<onAuthVerifyFailed>>");
                  	  if(mAuthVerifyListener != null){
                  	      mAuthVerifyListener.onAuthVerifyFailed();
                  	  }
                  	  return false;
              }
            }
        }
        return false;
    }



 
    /**
     * Become a fan of the given page.
     */
    protected void becomeFan(long pageId) {
        // A page id of 0 sends nothing. The request is asynchronous, both outcomes only reach
        // LOGD, and any exception thrown while sending is swallowed.
        if (pageId != 0) {
            try {
                BecomeFanRequest becomeFanRequest = new BecomeFanRequest.Builder(pageId).create();
                mCenter.request(becomeFanRequest, new ResponseListener<BecomeFanResponse>() {
                    @Override
                    public void onRRException(RRException e) {
                        LOGD("[[Become fan exception]]" + e.toString());
                    }

                    @Override
                    public void onComplete(BecomeFanResponse response) {
                        if (response != null) {
                            LOGD("[[Become fan success]]" + response.toString());
                        }
                    }
                });
            } catch (Exception e) {
                // do nothing
            }
        }
    }

 


    /**
     * Notifies the listener first and then finishes the host Activity; with any other kind of
     * context, only the listener runs.
     */
    @Override
    public void onLoginSuccess() {
        if (mLoginListener != null) {
            mLoginListener.onLoginSuccess();
        }
        if (mContext instanceof Activity) {
            ((Activity)mContext).finish();
        }

    }

    @Override
    public void onLoginCanceled() {
        if (mLoginListener != null) {
            mLoginListener.onLoginCanceled();
        }
        if (mContext instanceof Activity) {
            ((Activity)mContext).finish();
        }

    }

    private static void LOGD(String msg) {
    }
    
    
    
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the login and returns true to consume the key; other keys return false so
        // the Activity handles them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onLoginCanceled();
            return true;
        }
        return false;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onDestory() {

    }
    
    /**
     * CookieSyncManager.createInstance runs before CookieManager is used, which older Android
     * versions require. After that, every WebView cookie is removed.
     */
    private void removeCookie() {
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }
    
    
    /**
     * Cookies are cleared before SSO logs out, and SSO is created here if no login path has made
     * one yet.
     */
    @Override
    public void logout() {
        removeCookie();
        if (mSSO == null) {
            mSSO = new SSO(mContext, this);
        }
        mSSO.logout();
    }
    

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSSO != null) {
            return mSSO.onActivityResult(requestCode, resultCode, data);
        }

        return false;
    }

    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null bundle means there is nothing to restore, so SSO is not created in that case.
        if (savedInstanceState != null) {
            if (mSSO == null) {
                mSSO = new SSO(mContext, this);
            }
            mSSO.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(mSSO != null){
            mSSO.onSaveInstanceState(outState);
        }
        
    }


    @Override
    public void setContext(Context context) {
        // Only the context and the center change; an existing mSSO keeps the context it was built
        // with.
        mContext = context;
        mCenter = RMConnectCenter.getInstance(mContext);
        
    }
    
    /**
     * 调用Android接口来获取授权码
     * @param apiKey
     * @param publicKey 
     * @param scope
     */
    @Override
    public boolean loginByOAuth(int requestCode, String apiKey, String publicKey,
            String scope) {
        // Creating SSO lazily lets this work after initWithoutLayout; the return value is whatever
        // SSO.login reports.
        if (mSSO == null) {
            mSSO = new SSO(mContext, this);
        }
        return mSSO.login(requestCode,apiKey, publicKey, scope);
    }

    /**
     * 通过OAuthActivity来获取授权码
     * @param apiKey
     * @param scope
     * @param isRead
     * @param isSwithcHidden
     */
    public void loginByLocalOAuth(int requestCode,String apiKey, String scope,boolean isRead,boolean isSwithcHidden) {
        LOGD("[loginByLocalOAuth] Begin");
        if (mSSO == null) {
            mSSO = new SSO(mContext, this);
        }
        // SSO is given the same request code that OAuthActivity is started with, so
        // onActivityResult can pass the matching result to it.
        mSSO.setRequestCode(requestCode);
        // Only an Activity can start another Activity for a result. With any other context nothing
        // is launched, although SSO still keeps the request code.
        if (mContext instanceof Activity) {
            Intent i = new Intent();
            i.setClass(mContext, OAuthActivity.class);
            i.putExtra("apikey", apiKey);
            i.putExtra("scopes", scope);
            i.putExtra("read_only", isRead);
            i.putExtra("switch_user",isSwithcHidden);
            ((Activity)mContext).startActivityForResult(i, requestCode);
        }
    }
    
    public final static String OAUTU_ACTION = "com.meltavex.mobile.rmsdk.coreimpl.oauth_action";


    
    public interface InternalLoginInterface{
        public void onLoginFailed(int error_code, String description);
    }


}
