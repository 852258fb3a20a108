/*
 * Shows a web-based app centre inside a WebView: it logs the user in through a login page, then
 * loads the app list, and it downloads, installs and launches Android apps that the page links to.
 * loginState drives the flow. onCreateView picks new-account or cookie-based login from saved
 * preferences, buildLoginUrl and buildAppUrl form the addresses, and AppWebViewClient advances the
 * state as pages finish or are navigated. Links containing ".apk" are sent to DownloadManager, and
 * the static downloadUrls list, shared by every instance, keeps one URL from being enqueued twice;
 * installApk hands finished files to the system installer. JSObject is exposed to page scripts as
 * "android" so they can close the screen, check installed packages, rewrite app lists and start
 * apps.
 */
package com.meltavex.mobile.android.webview;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.ModeBuilder;
import com.meltavex.mobile.android.ui.base.RenrenBaseTabsLayout;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.Base64;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.providers.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName 应用中心
 */
public class AppWebViewFragment extends BaseWebViewFragment {
    /**
     * Static, so every instance of the fragment shares it. A URL is added when its download is
     * enqueued and removed when loading it fails, and installApk consults the first entry.
     */
    public static List<String> downloadUrls = new ArrayList<String>();
    String apkUrl;
    String apkFileName;
    /**
     * Id of the last enqueued download. It stays -1 until the first enqueue, and onReceivedError
     * cancels a download only when this is above zero.
     */
    long downloadId = -1;
    DownloadManager downloadManager;
    /**
     * Set by ensureDownloadDir to the "Social/downloads" folder on external storage, which is the
     * same place each download request targets by relative path.
     */
    String downloadDir;

    private static final String LOGIN_URL = "https://login.social.example/mlogin/auth/login?";
    /**
     * Values for loginState: NEW_LOGIN posts account and password, OLD_LOGIN relies on the saved
     * cookie, and LOGGED_IN means the app page is in use.
     */
    private static final int STATE_NEW_LOGIN = 1;
    private static final int STATE_OLD_LOGIN = 2;
    private static final int STATE_LOGGED_IN = 3;

    private static int flags = 0;
    /**
     * Captures the path segment just before "#optype=2". For a URL ending in "/a.b.c#optype=2" the
     * match is "a.b.c", which shouldOverrideUrlLoading passes to startApp as a package name.
     */
    static final Pattern APP_URL_PATTERN = Pattern.compile("[^/]*(?=#optype\\=2)");

    String title;
    private String startUrl;
    private String downloadUrl;
    SharedPreferences prefs;
    CookieManager cookieManager;
    /**
     * Holds one of the STATE_ values; buildLoginUrl reads it and the web view client advances it.
     */
    int loginState;
    /**
     * Read once from preferences. When it is true, loadAfterLogin clears the stored flag so later
     * starts begin in STATE_OLD_LOGIN.
     */
    boolean isNewAccountLogin;
    private Handler handler = new Handler();

    /**
     * 返回下载地址。
     */
    public final String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * 获取页面头部的模式。
     *
     * @return Flipper的模式
     */
    @Override
    public final Mode getDefaultMode() {
        // The header uses type 1 with an empty title, and the client later fills in the title from
        // each page's own title.
        Mode mode = new ModeBuilder().setType(1).setTitle("").build();
        return mode;
    }

    /**
     * 将页面地址设为登录地址。
     */
    @Override
    protected final void initCurrentUrl() {
        // The first page is always the login URL, and its form depends on loginState.
        currentUrl = buildLoginUrl();
    }

    /**
     * 重新加载应用中心页面。
     */
    public final void reloadAppPage() {
        // Called by the login listener in shouldOverrideUrlLoading after a successful re-login, so
        // the app page is reloaded with the current ticket.
        webView.loadUrl(buildAppUrl());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Login mode must be settled here, before any URL is built, because buildLoginUrl reads
        // loginState. A missing flag counts as a new-account login.
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        isNewAccountLogin = prefs.getBoolean("is_new_account_login", true);
        String cookie = prefs.getString("oauth_cookie", "");
        if (isNewAccountLogin) {
            loginState = STATE_NEW_LOGIN;
        } else {
            loginState = STATE_OLD_LOGIN;
        }
        // A cookie saved by loadAfterLogin is put back under the login URL so the cookie-based
        // login can do without credentials. cookieManager was set in onCreate, which the fragment
        // lifecycle runs before this method.
        if (!"".equals(cookie)) {
            CookieSyncManager.createInstance(activity);
            cookieManager.setCookie(buildLoginUrl(), cookie);
            CookieSyncManager.getInstance().sync();
        }

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The JavaScript bridge and the client are installed on the view built by the base class;
        // the client is what drives login and downloads.
        if (webView != null) {
            webView.addJavascriptInterface(jsObject, "android");
            webView.setWebViewClient(new AppWebViewClient(this));
        }
        title = webView.getTitle();

        downloadManager = new DownloadManager(activity.getContentResolver(), "com.meltavex.mobile.android");

        // When a network is available, the web view and tabs stay hidden behind the loading layout
        // until loadAfterLogin or the old-login branch of shouldOverrideUrlLoading reveals them.
        // Offline, they are left as they are.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            loadingLayout = (RelativeLayout) view.findViewById(R.id.rr_loading_layout);
            view.findViewById(R.id.rr_loading_progressbar);
            loadingLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            tabsLayout = (RenrenBaseTabsLayout) view.findViewById(R.id.base_tabs_layout);
            tabsLayout.setVisibility(View.GONE);
        }
        return view;
    }

    RelativeLayout loadingLayout;
    RenrenBaseTabsLayout tabsLayout;
    private TextView titleView;

    /**
     * 返回当前页面的startUrl
     *
     * @return 返回当前页面的startUrl
     */

    public final String getStartUrl() {
        return startUrl;
    }

    /**
     * jsObject is created here so it exists before onCreateView registers it with the web view.
     */
    public AppWebViewFragment() {
        jsObject = new JSObject(this);
    }

    JSObject jsObject;

    /**
     * Bridge whose public methods page scripts call through the name "android". It reaches the
     * host activity through the fragment it was built with.
     */
    static class JSObject {
        Set installedPackages;
        final AppWebViewFragment fragment;

        JSObject(AppWebViewFragment fragment) {
            this.fragment = fragment;
            this.installedPackages = null;
        }

        /**
         * 关闭当前页面
         *
         * @return 若成功关闭返回ture，否则返回false
         */
        public boolean closeActivity() {
            try {
                // Overriding the transition right after finishing makes the screen leave with the
                // fade and hold animations. Any exception along the way yields false.
                fragment.activity.finish();
                fragment.activity.overridePendingTransition(R.anim.fade,
                        R.anim.hold);
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        /**
         * Rebuilds the set from the package manager on every call, so the answer includes installs
         * made since the last check. It returns true only for an exact package-name match.
         */
        public boolean isAppInstalled(String packageName) {
            if (installedPackages == null) {
                installedPackages = new HashSet();
            } else {
                installedPackages.clear();
            }
            PackageManager pm = fragment.getActivity().getPackageManager();
            List<PackageInfo> packs = pm.getInstalledPackages(0);
            for (PackageInfo p : packs) {
                installedPackages.add(p.packageName);
            }

            if (installedPackages.contains(packageName)) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * 将列表中op为3且已安装的应用的op改为2，并以包名作为opUrl。
         *
         * @param str
         * @return modified json String
         */
        public String parseJson(String str) {

            // Input that is not a JSON object, or has no "list" array, comes back unchanged;
            // otherwise the whole tree is reserialised even when no entry changed. Example: an
            // installed entry with op 3 and id "a.b" becomes op 2 with opUrl "a.b", while entries
            // whose id is missing or not installed keep op 3.
            JsonValue v = JsonParser.parse(str);
            if (v instanceof JsonObject) {
                JsonObject root = (JsonObject) v;
                JsonArray array = root.getJsonArray("list");

                if (array != null) {
                    for (int i = 0; i < array.size(); ++i) {
                        JsonValue jv = array.get(i);
                        if (jv instanceof JsonObject) {
                            JsonObject obj = (JsonObject) jv;
                            if (obj.getNum("op") == 3L) {
                                String pkgName = obj.getString("id");
                                if (pkgName != null) {
                                    if (isAppInstalled(pkgName)) {
                                        obj.putLong("op", 2L);
                                        obj.putString("opUrl", pkgName);
                                    }
                                }
                            }
                        }
                    }
                    str = v.toJsonString();
                }
            }
            return str;
        }

        /**
         * 启动第三方应用，并且传递单点登录所需要的参数
         *
         * @param appPackage
         * @param accessToken
         * @param scope
         * @param appID
         * @param expire
         * @return 若成功传递参数返回ture，否则返回false
         */
        public boolean startApp(String appPackage, String accessToken,
                                String scope, String appID, String expire) {
            try {
                // getPackageInfo throws NameNotFoundException when the package is not installed;
                // the catch below turns that into a toast and a false result.
                PackageManager pm = fragment.getActivity().getPackageManager();
                PackageInfo pinfo = pm.getPackageInfo(appPackage, 0);
                Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
                resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                resolveIntent.setPackage(pinfo.packageName);

                // 查询该应用可启动的Activity
                List<ResolveInfo> apps;
                // Only the first launcher activity found is used. A package with none shows the
                // failure toast and returns false.
                apps = pm.queryIntentActivities(resolveIntent, 0);

                Iterator it = apps.iterator();
                ResolveInfo ri = null;
                if (it.hasNext()) {
                    ri = (ResolveInfo) it.next();
                }
                if (ri != null) {
                    String packageName = ri.activityInfo.packageName;
                    String className = ri.activityInfo.name;

                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);

                    ComponentName cn = new ComponentName(packageName, className);

                    intent.setComponent(cn);
                    // The single sign-on values travel as string extras. The call from
                    // shouldOverrideUrlLoading passes empty strings for all four.
                    intent.putExtra("access_token", accessToken);
                    intent.putExtra("scope", scope);
                    intent.putExtra("app_id", appID);
                    intent.putExtra("expire", expire);
                    fragment.startActivity(intent);
                    return true;
                } else {
                    Methods.showToast("启动失败...", false);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                Methods.showToast("启动失败...", false);
            }
            return false;
        }
    }

    /**
     * 构建登录地址。分两种情况，一是当为新用户是登录的UrL，一是当不是新用户时登录的URL
     *
     * @return 登录地址
     */

    final String buildLoginUrl() {
        String str;
        // New-account login sends the stored account and password in the query, labelled as an md5
        // password. The other case carries the app URL in a from parameter instead.
        if (loginState == STATE_NEW_LOGIN) {
            str = String.format(
                    LOGIN_URL + "email=%s&password=%s&password_type=md5",
                    Variables.account,
                    Variables.password);
        } else {
            String url = buildAppUrl();
            // The Base64 text is made URL-friendly: line breaks are removed, '=' becomes ',' and
            // '+' becomes '.', so an encoding ending in "x+==" ends in "x.,,". The value is then
            // prefixed with '.'.
            String from =
                    Base64.encode(url.getBytes()).replace("\n", "")
                            .replace("\r", "").replace("=", ",").replace("+", ".");
            str = String.format(LOGIN_URL + "from=."
                    + from);
        }
        return str;
    }

    /**
     * 构建应用地址。分为两种情况，一是当downloadUrl或startUrl不为空，一是当downloadUrl和startUrl都为空。
     *
     * @return 返回构建好的应用地址
     */
    final String buildAppUrl() {
        String client_info = ServiceProvider.getClientInfo();
        // downloadUrl takes precedence over startUrl. Either one gets the client info, ticket and
        // app id appended with '&' if it already has a query, or with '?' otherwise; startUrl
        // "p?a=1" gives "p?a=1&client_info=...&sid=...&appid=...". With neither set, the default
        // access page is built from the ticket, app id and OS release.
        if (downloadUrl != null && !"".equals(downloadUrl)) {
            if (downloadUrl.contains("?")) {
                return downloadUrl + String.format(
                                "&client_info=%s&sid=%s&appid=%d",
                        client_info,
                        Variables.ticket,
                        Variables.appId);
            } else {
                return downloadUrl + String.format(
                                "?client_info=%s&sid=%s&appid=%d",
                        client_info,
                        Variables.ticket,
                        Variables.appId);
            }
        } else if (startUrl != null && !"".equals(startUrl)) {
            if (startUrl.contains("?")) {
                return startUrl + String.format(
                                "&client_info=%s&sid=%s&appid=%d",
                        client_info,
                        Variables.ticket, Variables.appId);
            } else {
                return startUrl + String.format(
                                "?client_info=%s&sid=%s&appid=%d",
                        client_info,
                        Variables.ticket, Variables.appId);
            }
        }
        return String.format(
                "http://3gapp.social.example/access?sid=%s&os=2&appid=%d&access_version=1&os_version=%s",
                Variables.ticket, Variables.appId, Build.VERSION.RELEASE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both URLs come from fragment arguments and may be null, in which case buildAppUrl falls
        // back to the default page.
        Bundle args = getArguments();
        if (args != null) {
            startUrl = args.getString("start_url");
            downloadUrl = args.getString("download_url");
        }
        // Must be set before onCreateView, which uses it to restore the saved cookie.
        cookieManager = CookieManager.getInstance();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Client that runs the login state machine and turns .apk links into managed downloads. It
     * keeps its own typed reference to the fragment to reach package-private state.
     */
    static class AppWebViewClient extends RenRenWebViewClient {
        final AppWebViewFragment fragment;

        public AppWebViewClient(AppWebViewFragment fragment) {
            super(fragment);
            this.fragment = fragment;
        }

        /**
         * When external storage is not mounted, shows a toast and returns false. Otherwise it
         * points downloadDir at the downloads folder and creates the folder if absent.
         */
        private boolean ensureDownloadDir() {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                if (fragment.downloadDir == null || !fragment.downloadDir.equals(sdcardDir.getPath() + "/Social/downloads"))
                    fragment.downloadDir = sdcardDir.getPath() + "/Social/downloads";
                File path = new File(fragment.downloadDir);
                if (!path.exists())
                    path.mkdirs();
                return true;
            } else {
                Methods.showToastIf(fragment.activity.getResources().getString(R.string.msg_no_sdcard), false, true);
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // In new-account mode, a finished load of the login page itself is taken as a failed
            // login. With a network, the user is told to check it and sent back to the desktop;
            // without one, an offline page is shown.
            if (fragment.loginState == AppWebViewFragment.STATE_NEW_LOGIN && url.startsWith(LOGIN_URL)) {
                ConnectivityManager cm = (ConnectivityManager) fragment.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    String message = null;
                    message = Variables.applicationContext.getResources().getString(R.string.msg_check_network_status);
                    Methods.showToastIf(message, false, true);
                    int i = 0;
                    // count is taken before popping, so the loop empties the stack exactly once.
                    // Activities of this screen's class are removed from the stack but not
                    // finished here; the host itself is finished in the posted task.
                    int count = Variables.activityStack.size();
                    while (i < count) {
                        Activity activity = Variables.activityStack.pop();
                        if (activity.getClass() != fragment.activity.getClass()) {
                            activity.finish();
                        }
                        i++;
                    }
                    // The desktop restart runs as a posted task, and its intent flags a
                    // session-key failure and clears the activities above the desktop.
                    fragment.postIfActive(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(fragment.activity, DesktopActivity.class);
                            intent.putExtra("is_session_key_failure", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            fragment.activity.startActivity(intent);
                            fragment.activity.finish();
                        }
                    });
                } else {
                    fragment.loadingLayout.setVisibility(View.GONE);
                    fragment.tabsLayout.setVisibility(View.VISIBLE);
                    fragment.webView.setVisibility(View.VISIBLE);
                    fragment.webView.loadUrl("file:///android_asset/web/network.html");
                }
            } else if (fragment.loginState == AppWebViewFragment.STATE_OLD_LOGIN && url.startsWith(LOGIN_URL)) {
                ConnectivityManager cm = (ConnectivityManager) fragment.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isAvailable()) {
                    fragment.loadingLayout.setVisibility(View.GONE);
                    fragment.tabsLayout.setVisibility(View.VISIBLE);
                    fragment.webView.setVisibility(View.VISIBLE);
                    fragment.webView.loadUrl("file:///android_asset/web/network.html");
                } else {
                    fragment.loginState = AppWebViewFragment.STATE_NEW_LOGIN;
                    fragment.webView.loadUrl(fragment.buildLoginUrl());
                }
            } else {
                // Any other finished page only updates the header title.
                fragment.title = fragment.webView.getTitle();
                fragment.setTitleText(fragment.title);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Non-APK navigation keeps the default handling and the title update. APK URLs skip
            // super.onPageStarted and are handled as downloads.
            if (TextUtils.isEmpty(url) || !url.contains(".apk")) {
                fragment.title = fragment.webView.getTitle();
                fragment.setTitleText(fragment.title);
                super.onPageStarted(view, url, favicon);
            } else {
                if (!ensureDownloadDir())
                    return;
                fragment.apkUrl = url;
                if (fragment.apkUrl.indexOf(".apk") >= 0) {
                    fragment.apkFileName = apkNameOf(fragment.apkUrl);
                }
                File apkFile = new File(fragment.downloadDir + "/" + fragment.apkFileName);
                // An existing file is handed to installApk first. If that fails, or no file
                // exists, a download is enqueued unless the URL is already in downloadUrls.
                if (apkFile.exists() && fragment.installApk())
                    return;
                else {
                    if (downloadUrls == null || downloadUrls.size() <= 0 || !downloadUrls.contains(fragment.apkUrl)) {
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fragment.apkUrl));
                        request.setAllowedNetworkTypes(3);
                        request.setShowRunningNotification(true);
                        request.setAllowedOverRoaming(true);
                        request.setVisibleInDownloadsUi(true);
                        request.setTitle("Downloading:" + fragment.apkFileName);
                        // A relative destination under external storage that matches downloadDir,
                        // so installApk later finds the file by the same name.
                        request.setDestinationPath("Social/downloads/" + fragment.apkFileName);
                        fragment.downloadId = fragment.downloadManager.enqueue(request);
                        downloadUrls.add(fragment.apkUrl);
                    }
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // WebView error constants are negative. Cleanup happens only when the current APK URL
            // failed and a download had been enqueued for it.
            if (errorCode < 0) {
                if (fragment.apkFileName != null && fragment.downloadId > 0 && TextUtils.equals(failingUrl, fragment.apkUrl)) {
                    File apkFile = new File(fragment.downloadDir + "/" + fragment.apkFileName);
                    if (apkFile.exists())
                        apkFile.delete();
                    // The partial file and the download entry are removed, and the URL is dropped
                    // from downloadUrls so a later click can enqueue it again.
                    Methods.showToastIf(fragment.activity.getResources().getString(R.string.msg_download_failed), false, true);
                    fragment.downloadManager.remove(new long[]{fragment.downloadId});
                    if (downloadUrls != null && downloadUrls.size() > 0)
                        downloadUrls.remove(fragment.apkUrl);
                }
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Every path returns true, so the WebView never loads a URL on its own. Ordinary pages
            // reach super only in the logged-in branch below.
            if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
                if (!ensureDownloadDir())
                    return true;
                // A repeat of the current APK URL held as a different String object is ignored.
                if (fragment.apkUrl != url && url.equals(fragment.apkUrl))
                    return true;
                fragment.apkUrl = url;
                if (fragment.apkUrl.indexOf(".apk") >= 0) {
                    fragment.apkFileName = apkNameOf(fragment.apkUrl);
                }

                File apkFile = new File(fragment.downloadDir + "/" + fragment.apkFileName);
                // Nothing more happens when an existing file went to the installer or the URL is
                // already downloading. Otherwise the same download request as in onPageStarted is
                // enqueued.
                if ((apkFile.exists() && fragment.installApk())
                        || (downloadUrls != null && downloadUrls.size() > 0 && downloadUrls.contains(fragment.apkUrl)))
                    return true;
                else {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fragment.apkUrl));
                    request.setAllowedNetworkTypes(3);
                    request.setShowRunningNotification(true);
                    request.setAllowedOverRoaming(true);
                    request.setVisibleInDownloadsUi(true);
                    request.setTitle("Downloading:" + fragment.apkFileName);
                    request.setDestinationPath("Social/downloads/" + fragment.apkFileName);
                    fragment.downloadId = fragment.downloadManager.enqueue(request);
                    downloadUrls.add(fragment.apkUrl);
                }
            } else if (!TextUtils.isEmpty(url) && url.startsWith("http://mt.social.example/login")) {
                // A link to the login host fetches login info again. Only success reloads the app
                // page; a failure leaves the page as it is.
                ServiceProvider.getLoginInfo(fragment.getActivity(),
                        new Login.LoginStatusListener() {
                            @Override
                            public void onLoginSuccess() {
                                fragment.reloadAppPage();
                            }

                            @Override
                            public void onLoginFinished() {
                            }

                            @Override
                            public void onLoginFailed(long errorCode, String errorMsg) {

                            }
                        });

            } else {
                fragment.title = fragment.webView.getTitle();
                fragment.setTitleText(fragment.title);
                // Any other link advances login. In new-account mode, the first link away from the
                // login page completes login. In cookie mode, the first link reveals the UI, marks
                // the user logged in and falls through to link handling.
                switch (fragment.loginState) {
                    case AppWebViewFragment.STATE_NEW_LOGIN:
                        if (url.startsWith(LOGIN_URL)) {
                            break;
                        }
                        fragment.loadAfterLogin();
                        break;
                    case AppWebViewFragment.STATE_OLD_LOGIN:
                        fragment.loginState = AppWebViewFragment.STATE_LOGGED_IN;
                        fragment.loadingLayout.setVisibility(View.GONE);
                        fragment.webView.setVisibility(View.VISIBLE);
                        fragment.tabsLayout.setVisibility(View.VISIBLE);
                        fragment.webView.requestFocusFromTouch();
                        // fall through
                    case AppWebViewFragment.STATE_LOGGED_IN:
                        // A link with "#optype=2" launches the named package with empty sign-on
                        // values, and other links go to the base handling. The missing break leads
                        // only into default, which ends the switch.
                        Matcher matcher = AppWebViewFragment.APP_URL_PATTERN.matcher(url);
                        if (matcher.find()) {
                            fragment.jsObject.startApp(matcher.group(), "", "", "", "");
                        } else {
                            super.shouldOverrideUrlLoading(view, url);
                        }
                    default:
                        break;
                }
            }
            return true;
        }
    }

    /**
     * The cookie is looked up with the credential login URL because loginState is still NEW_LOGIN
     * when buildLoginUrl runs here. It is saved so the next start can restore it in onCreateView.
     */
    private void loadAfterLogin() {
        webView.stopLoading();
        String cookie = cookieManager.getCookie(buildLoginUrl());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("oauth_cookie", cookie);
        editor.commit();
        loginState = AppWebViewFragment.STATE_LOGGED_IN;
        loadingLayout.setVisibility(View.GONE);
        webView.loadUrl(buildAppUrl());
        tabsLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        webView.requestFocusFromTouch();
        // Clearing the flag makes later starts use the saved cookie through STATE_OLD_LOGIN.
        if (isNewAccountLogin) {
            SharedPreferences.Editor loginFlagEditor = prefs.edit();
            loginFlagEditor.putBoolean("is_new_account_login", false);
            loginFlagEditor.commit();
        }
    }

    private boolean installApk() {
        String filePath = downloadDir + "/" + apkFileName;
        File apkFile = new File(filePath);
        // Returns false when the file is absent, so callers fall back to downloading.
        if (!apkFile.exists()) return false;
        // 该文件正是首个下载任务的文件时视为已处理
        if (downloadUrls != null && downloadUrls.size() > 0) {
            String apkUrlFromList = downloadUrls.get(0);
            if (apkUrlFromList != null && apkUrlFromList.indexOf(".apk") >= 0) {
                if (apkFileName.compareTo(apkNameOf(apkUrlFromList)) == 0)
                    return true;
            }
        }
        // An invalid archive is deleted and false is returned, so the caller downloads it again. A
        // valid one opens the system installer by file URI, and apkFileName is cleared.
        if (!Methods.isValidApkFile(activity, filePath)) {
            apkFile.delete();
            return false;
        } else {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + filePath),
                    "application/vnd.android.package-archive");
            startActivity(intent);
            apkFileName = null;
            return true;
        }
    }
}
