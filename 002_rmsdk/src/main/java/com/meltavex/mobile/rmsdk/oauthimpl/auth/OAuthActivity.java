/*
 * Shows the sign-in flow for the SDK in a WebView, or a RegisterLayout instead when the launching
 * Intent's "registe" extra is true. The login path reads the client id, scopes and two flags from
 * the Intent and builds the authorization URL from them. On non-Wi-Fi networks with a default
 * proxy, it first sends a GET to the swipe URL on a worker thread. AuthWebViewClient watches each
 * page start: the redirect prefix ends the activity with RESULT_OK and the token, and the cancel
 * prefix ends it with no result. Load errors show an asset-based page whose buttons call back into
 * the client through two JavaScript interfaces.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.auth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.core.utils.EnvironmentUtil;
import com.meltavex.mobile.rmsdk.core.utils.LocalizationUtil;
import com.meltavex.mobile.rmsdk.core.utils.ViewUtils;
import com.meltavex.mobile.rmsdk.oauthimpl.utils.StringUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 实现OAuth的所有功能.
 */
public class OAuthActivity extends Activity {
    private static final String TAG = OAuthActivity.class.getSimpleName();
    /**
     * Both LOGD overloads write only when this is true, so with false every debug line in this
     * class does nothing.
     */
    private static final  boolean DEBUG  = false;
    
    
    /**
     * Requested with GET before the login page, and only when isWap() reports a proxied non-Wi-Fi
     * network.
     */
    private static final String SWIPE_URL = "http://login.meltavex.com/mlogin/auth/swipe";

    /**
     * These four values come from the Intent only on the login path and feed
     * generateAuthorizationURLString(); on the registration path they keep their defaults.
     */
    private String clientId;
    private String scopes;
    private boolean readOnly;
    private boolean switchUser;

    /**
     * The single client instance; the JavaScript interfaces call its retry() and close().
     */
    private AuthWebViewClient webViewClient;
    private WebView mWebView;
    /**
     * Set by onReceivedError and consumed by retry(), which clears it so a second retry with no
     * new error returns false.
     */
    private String mRetryUrl;
    // 用于显示加载动画
    private ProgressDialog mLoadDialog;
    private LocalizationUtil localizationUtil;
    //是否是注册流程?
    private boolean mIsRegisteProcess = false;
    //注册窗口
    private RegisterLayout registerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any setContentView call, which both branches below make.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        //流程标记
        mIsRegisteProcess = intent.getBooleanExtra("registe", false);
        //初始化本地化工具
        localizationUtil = LocalizationUtil.getInstance(this);
        // The two flows are exclusive: login builds the WebView and loads the page, registration
        // shows only the native layout.
        if (!mIsRegisteProcess) {
            //登录流程
            
            clientId = intent.getStringExtra("apikey");
            scopes = intent.getStringExtra("scopes");
            readOnly = intent.getBooleanExtra("read_only", false);
            switchUser = intent.getBooleanExtra("switch_user", false);
            LOGD(TAG, "[clientId=]" + clientId + " [scopes=]" + scopes);
            // initView() must come first because SendRequest() loads into mWebView.
            initView();
            SendRequest();
        } else {
            //注册流程
            if (registerLayout == null) {
                registerLayout = new RegisterLayout(this, true);
            }
            
            setContentView(registerLayout);
        }
    }

    /**
     * 初始化WebView控件
     */
    private void initView() {
        mWebView = new WebView(this);
        setContentView(mWebView);
        // JavaScript is needed so the error page's buttons can call the interfaces added below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        
        webViewClient = new AuthWebViewClient();
        mWebView.setWebViewClient(webViewClient);
        
        // Exposed to page script as androidoauth.retry(); the error page's retry button reaches
        // webViewClient through this.
        mWebView.addJavascriptInterface(new Object() {
            public void retry() {
                webViewClient.retry();
            }
        }, "androidoauth");
        
        // Exposed as androidutil.close(), which finishes the activity without setting a result.
        mWebView.addJavascriptInterface(new Object() {
            public void close() {
                webViewClient.close();
            }
        }, "androidutil");
        ViewUtils.enableWebViewProxy(this);
        
        // 初始化加载动画
        mLoadDialog = new ProgressDialog(this);
        // The dialog is shown on every page start and dismissed on every page finish by
        // AuthWebViewClient.
        mLoadDialog.setMessage(LocalizationUtil.getInstance(this).getString("load_hud_string"));
    }

    /**
     * 发送登录请求
     */
    private void SendRequest() {
        //如果处于非wifi的代理网络状态，首先发送一个swipe的请求
        if (isWap()) {
            // The swipe request runs off the main thread because Android does not allow network
            // I/O on it.
            new Thread() {
                @Override
                public void run() {
                    LOGD("======wap proxy, start swipe=====");
                    RMConnectCenter center = RMConnectCenter.getInstance(OAuthActivity.this);
                    // A failed swipe is only printed; the authorization page is loaded either way.
                    try {
                        center.getResource(String.class, SWIPE_URL, "GET", null);
                    } catch (RRException e) {
                        e.printStackTrace();
                    }
                    LOGD("======swipe ok=====");
                    final String url = "http://login.meltavex.com/mlogin/auth/auth?" + generateAuthorizationURLString();
                    LOGD("[REQUEST URL]", url);
                    // WebView calls must run on the UI thread, so the load is posted back to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(url);
                        }
                    });
                }
            }.start();
        
        } else {
            //否则，直接拼接url
            String url = "http://login.meltavex.com/mlogin/auth/auth?" + generateAuthorizationURLString();
            LOGD("[REQUEST URL]", url);
            mWebView.loadUrl(url);
        }
    }
    
    /**
     * 判断是否处于wap网络的状态
     * 
     * @return 非wifi网络且设置了代理时返回true
     */
    private boolean isWap() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            String proxyHost = null;
            int proxyPort = 0;
            // No active network, or a Wi-Fi one, returns false without checking the proxy.
            if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                proxyHost = Proxy.getDefaultHost();
                proxyPort = Proxy.getDefaultPort();
                // Both parts must be set: a host with port 0, or a null host, counts as no proxy.
                if (proxyHost != null && proxyPort != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its window; the null check guards a
        // second call.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
            mLoadDialog = null;
        }
    }

    private String generateAuthorizationURLString() {
        StringBuilder sb = new StringBuilder();
        sb.append("client_id=").append(clientId)
          .append("&").append("redirect_uri=").append("http://oaks.tk/")
          .append("&").append("scope=").append(scopes);
        if (readOnly) {
            sb.append("&").append("isReadonly").append("=1");
        }
        if (switchUser) {
            sb.append("&").append("switchUser").append("=1");
        }
        // This cancel URL and the redirect_uri above are the exact prefixes that onPageStarted
        // tests for.
        sb.append("&cancel_url=").append("http-renren://cancel.tk/");
        
        String clientInfo = null;
        try {
            // UTF-8 is always supported, so the catch is not reached in practice; if clientInfo
            // stays null, the parameter is left out.
            clientInfo = URLEncoder.encode(EnvironmentUtil.getInstance(this).getClientInfo(), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        if (clientInfo != null) {
            sb.append("&").append("client_info").append("=").append(clientInfo);
        }

        return sb.toString();
    }

    /**
     * Routes page starts by URL prefix and turns load errors into the retry page.
     */
    private class AuthWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LOGD("onPageStarted", url);
            if (mLoadDialog != null) {
                mLoadDialog.show();
            }
            // The redirect is caught when it starts loading, so the redirect target is never
            // rendered; the token and scope come from its query string.
            if (url.startsWith("http://oaks.tk/")) { // OAuth登录成功，会302到改地址
                Uri uri = Uri.parse(url);
                String accessToken = uri.getQueryParameter("access_token");
                String scopes = uri.getQueryParameter("scope");
                // Unlike LOGD, this line logs whatever DEBUG is set to.
                Log.i("GetAccessToken", "scopes=" + scopes);
                // 停止页面加载
                mWebView.stopLoading();


                Intent intent = new Intent();
                intent.putExtra("access_token", accessToken);
                intent.putExtra("scopes", scopes);
                // The result has to be set before finish() for the caller to receive the token and
                // scopes extras.
                setResult(Activity.RESULT_OK, intent);
                finish();
                
            } else if (url.startsWith("http-renren://cancel.tk/")) {// 用户取消登录

                mWebView.stopLoading();
                // No setResult here, so the caller gets the platform's default RESULT_CANCELED.
                finish();
            
            } else if (url.startsWith("http://mreg.meltavex.com/reg/wljump.do")) {
                // 切换到注册界面
                getIntent().putExtra("registe", true);
        
                // The existing layout is reused if one was already built.
                if (registerLayout == null) {
                    registerLayout = new RegisterLayout(OAuthActivity.this, true);
                }
                mWebView.stopLoading();
                setContentView(registerLayout);
            }
           
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            
            if (mLoadDialog != null) {
                // Every finished page dismisses the dialog that onPageStarted showed.
                mLoadDialog.dismiss();
                mWebView.invalidate();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            
            // Remembered so retry() can reload it or restart authorization.
            mRetryUrl = failingUrl;
            
            loadErrorPage(view, localizationUtil.getString("cant_detect_network_error"), 
                          localizationUtil.getString("network_checked_retry"), 
                          localizationUtil.getString("network_error_close"));
            
            LOGD("[[onReceiveError]] errorCode: " + errorCode);
            LOGD("[[onReceiveError]] description: " + description);
            LOGD("[[onReceiveError]] failingUrl: " + failingUrl);
            
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
        
        /**
         * The asset is split into four pieces around three separators; the three messages are
         * inserted between them.
         */
        private static final String ERROR_FILE_NAME = "error_oauth.html";
        private String[] mErrorContent;

        /**
         * 加载错误页面
         * @param errorMessage1 文字显示内容
         * @param errorMessage2 重试按钮显示内容
         * @param errorMessage3 关闭按钮显示内容
         */
        private void loadErrorPage(WebView view, String errorMessage1, String errorMessage2, String errorMessage3) {
            
            // The current page is stopped and blanked before the error page is loaded over it.
            view.stopLoading();
            view.clearView();
            view.loadData("", "text/html", "UTF-8");
            
            // The template is read only once, then cached in mErrorContent.
            if (mErrorContent == null) {
                loadErrorContent();
            }
            
            // Null messages become empty strings so that the text "null" never appears on the
            // page.
            if (errorMessage1 == null) {
                errorMessage1 = "";
            }
            
            if (errorMessage2 == null) {
                errorMessage2 = "";
            }
            
            if (errorMessage3 == null) {
                errorMessage3 = "";
            }
            
            // With pieces A, B, C and D, the page is A+msg1+B+msg2+C+msg3+D. This needs exactly
            // three separators in the asset.
            view.loadData(mErrorContent[0] + errorMessage1 + 
                    mErrorContent[1] + errorMessage2 + 
                    mErrorContent[2] + errorMessage3 + 
                    mErrorContent[3], "text/html", "UTF-8");
            
        }
        
        private void loadErrorContent() {
            
            if (mErrorContent == null) {
                
                try {
                    InputStream inputStream = getAssets().open(ERROR_FILE_NAME);
                    // The asset is read as UTF-8 and percent-encoded with Uri.encode, the form
                    // that loadData expects for non-base64 data.
                    String content = Uri.encode(new String(StringUtils.toByteArray(inputStream), "UTF-8"));
                    // split takes a regular expression, but this separator contains no special
                    // characters, so it matches literally.
                    mErrorContent = content.split("error_message_separator");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        boolean retry() {

            LOGD("[[Retry]] url = " + mRetryUrl);
            
            //Retry具有两种模式, 首次加载页面时出错的重试和交互时出错的重试
            //加载oauth时出错的处理方式是重新加载oauth, 交互时出错的处理方式是重新执
            //行oauth的回调
            
            if (mRetryUrl != null) {
                
                // A failure during the authing step restarts the whole authorization with a fresh
                // URL instead of replaying that step; any other failing URL is reloaded as is.
                if (mRetryUrl.startsWith("http://login.meltavex.com/mlogin/auth/authing?")) {
                    mRetryUrl = "http://login.meltavex.com/mlogin/auth/auth?" + generateAuthorizationURLString();;
                }
                
                mWebView.loadUrl(mRetryUrl);
                // Cleared after use, so each error allows one retry.
                mRetryUrl = null;
                return true;
            } else {
                return false;
            }
        }
        
        /**
         * Finishes with no result set, the same as the cancel path.
         */
        void close() {
            finish();
        }
        
    };
    

    private static final void LOGD(String msg) {
        if (DEBUG) {
            Log.d(OAuthActivity.class.getSimpleName(), msg);
        }
    }

    private void LOGD(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }
    

}
