/*
 * Drives the authentication state machine held in AuthActivity.step by watching each page the
 * WebView starts, finishes or fails to load. Page starts choose the next move or flag an
 * unexpected URL. Page finishes advance to the next request once a page has fully loaded. Load
 * errors move the step to its matching _ERR value. The client reads and writes the activity's
 * package-private fields directly, and all three callbacks skip data URLs.
 */
package com.meltavex.renren_account_manager.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavex.renren_account_manager.Config;
import com.meltavex.renren_account_manager.util.AuthUtil;

import java.net.URLDecoder;

class AuthActivity$OAuthWebWebViewClient extends WebViewClient {
    private AuthActivity activity;
    private AuthActivity$OAuthWebWebViewClient(AuthActivity activity) {
        super();
        this.activity = activity;
    }
    AuthActivity$OAuthWebWebViewClient(AuthActivity activity, byte unused) {
        this(activity);
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        // URLs are compared in decoded form, so an encoded copy of a built login or auth URL still
        // matches the equals checks below.
        url = URLDecoder.decode(url);
        new StringBuilder("[onPageFinished]").append(activity.step).append("\uff1a").append(url).toString();
        Config.init();
        // Blank "data:" pages are only used to clear the view
        if (!url.startsWith("data")) {
            switch (activity.step) {
                case VALIDATE_COOKIE:
                {
                    // If the login form finishes loading while validating, onPageStarted saw no
                    // home-page URL, so the stored credentials are submitted next.
                    if (url.equals(AuthUtil.getLoginFromUrl())) {
                        activity.loadWithCookie();
                    }
                    break;
                }
                case LOADING_COOKIE:
                {
                    // When the login URL itself finishes, the login did not move on, so a verify
                    // error is reported instead of starting OAuth.
                    if (url.equals(AuthUtil.buildLoginUrl(activity.account.name, activity.password))) {
                        activity.reportAccountVerifyError();
                        break;
                    }
                    activity.loadOAuthPage();
                    break;
                }
                case LOADING_AUTH:
                {
                    // Once the auth page has fully loaded it waits for the user, so the view is
                    // revealed and later navigations are judged as token steps.
                    if (url.equals(AuthUtil.buildAuthUrl(activity.clientId, activity.scope))){
                        activity.step = AuthActivity$Step.LOADING_AUTH_TOKEN;
                        activity.webView.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Set by every case that meets a URL its step does not expect; the error dialog is shown
        // once, after the switch.
        boolean bad = false;
        url = URLDecoder.decode(url);
        new StringBuilder("[onPageStarted]").append(activity.step).append("\uff1a").append(url).toString();
        Config.init();
        // Blank "data:" pages are only used to clear the view
        if (!url.startsWith("data")) {
            // The cancel URL is checked before the switch, so it ends the activity whatever the
            // current step is.
            if (url.startsWith(AuthUtil.getCancelOauthUrl())) {
                activity.dismissAndFinish();
                return;
            }
            switch (activity.step) {
                case VALIDATE_COOKIE:
                {
                    // While validating, the login-form URL itself is expected, and a home-page URL
                    // means the session already works, so OAuth starts at once; anything else is
                    // an error.
                    if (!url.equals(AuthUtil.getLoginFromUrl())) {
                        if (url.startsWith(AuthUtil.getHomeUrl())) {
                            activity.loadOAuthPage();
                            break;
                        }
                        bad = true;
                    }
                    break;
                }
                // Each _ERR step flags any later non-data page start, so a new navigation after a
                // failure shows the error dialog again.
                case VALIDATE_COOKIE_ERR:
                {
                    bad = true;
                    break;
                }
                case LOADING_COOKIE:
                {
                    // Any URL other than the login URL means the login navigated on; loadOAuthPage
                    // switches step to LOADING_AUTH, so the later onPageFinished for that page no
                    // longer sees LOADING_COOKIE.
                    if (!url.equals(AuthUtil.buildLoginUrl(activity.account.name, activity.password)))
                        activity.loadOAuthPage();
                    break;
                }
                case LOAD_COOKIE_ERR:
                {
                    bad = true;
                    break;
                }
                case LOADING_AUTH:
                {
                    if (url.equals(AuthUtil.buildAuthUrl(activity.clientId, activity.scope))) {
                        // Starting the auth URL clears the switched flag in both account user data
                        // and the field, so the next run starts from the cookie check instead of
                        // resubmitting credentials.
                        if (activity.accountSwitched) {
                            activity.setAccountSwitched(false);
                            activity.accountSwitched = false;
                        }
                        break;
                    }
                    // A redirect before the auth page finishes loading already carries the token,
                    // so it is taken directly.
                    if (url.startsWith(AuthUtil.getRedirectOauthUrl())) {
                        activity.finishWithToken(url);
                        break;
                    }
                    bad = true;
                    break;
                }
                case LOAD_AUTH_ERR:
                {
                    bad = true;
                    break;
                }
                case LOADING_AUTH_TOKEN:
                {
                    // After the user submits the auth page, the authorizing URL shows a progress
                    // dialog and the redirect URL carries the token.
                    if (url.startsWith(AuthUtil.getAuthingUrl())) {
                        activity.showProgressDialog();
                        break;
                    }
                    if (url.startsWith(AuthUtil.getRedirectOauthUrl())) {
                        activity.finishWithToken(url);
                        break;
                    }
                    bad = true;
                    break;
                }
                case LOAD_AUTH_TOKEN_ERR:
                {
                    bad = true;
                    break;
                }
                default:
                    break;
            }
            if (bad)
                activity.showErrorDialog();
        }
    }
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        failingUrl = URLDecoder.decode(failingUrl);
        new StringBuilder("[onReceivedError]").append(activity.step).append("\uff1a").append(description).append(" -- ").append(failingUrl).toString();
        Config.init();
        // For any non-data URL, a failure dismisses the progress dialog, moves a loading step to
        // its _ERR value so that onPageStarted rejects later loads, and shows the error dialog
        // even for steps with no mapping.
        if (!failingUrl.startsWith("data")) {
            activity.dismissProgressDialog();
            switch (activity.step) {
                case VALIDATE_COOKIE:
                {
                    activity.step = AuthActivity$Step.VALIDATE_COOKIE_ERR;
                    break;
                }
                case LOADING_COOKIE:
                {
                    activity.step = AuthActivity$Step.LOAD_COOKIE_ERR;
                    break;
                }
                case LOADING_AUTH:
                {
                    activity.step = AuthActivity$Step.LOAD_AUTH_ERR;
                    break;
                }
                case LOADING_AUTH_TOKEN:
                {
                    activity.step = AuthActivity$Step.LOAD_AUTH_TOKEN_ERR;
                    break;
                }
                default:
                    break;
            }
            activity.showErrorDialog();
        }
    }
}
