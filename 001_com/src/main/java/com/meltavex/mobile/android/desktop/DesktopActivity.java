/*
 * Runs the main desktop screen: a list of app entries beside a sliding flipper panel whose content
 * is a stack of fragments. onCreate seeds that stack with a newsfeed fragment, restarts the push
 * service, registers four broadcast receivers whose counts reach desktopList through a Handler,
 * and sends one batch of network requests. onStart looks up the views and wires the flipper, list
 * and title-button listeners, so view fields such as desktopList and listSwitcher are set only
 * once the first onStart has run. Every path that opens a new flipper fragment clears the stack,
 * resets the flipper head, and installs a one-shot open listener that starts the fragment and then
 * restores desktopLayout as the listener. The back key is handled by the open flipper first, then
 * by the list switcher, and otherwise by a quit dialog.
 */
package com.meltavex.mobile.android.desktop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.EnquireMessageThread;
import com.meltavex.mobile.android.contact.ContactSyncInfoContentFragment;
import com.meltavex.mobile.android.news.NewsConstant;
import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.mobile.android.places.BaseLocationImpl;
import com.meltavex.mobile.android.places.PoiListFragment;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.service.uapp.AppHolder;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.ui.base.BaseFragmentActivity;
import com.meltavex.mobile.android.ui.base.FlipperLayout;
import com.meltavex.mobile.android.ui.base.ProfileHeadView;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.AppWebViewFragment;
import com.meltavex.mobile.android.webview.StartAppWebViewActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class DesktopActivity extends BaseFragmentActivity {
    private DesktopLayout desktopLayout;
    private ListSwitcher listSwitcher;
    /**
     * Package-private so the inner click listeners and the count Handler can reach it; it is
     * looked up in onStart.
     */
    DesktopList desktopList;
    /**
     * Created first in onCreate, before either login-failure check, because both failure paths
     * need it to log out.
     */
    DesktopService service;
    private static String TAG3 = "DesktopActivity";
    private static NotificationManager notificationManager;

    private ProfileHeadView profileHeadView;
    private CountBroadcastReceiver receiver;
    /**
     * Built in onCreate only after both login-failure checks pass, so an activity that finished
     * early never gets a stack.
     */
    private FlipperContentFragmentStack contentStack;

    /**
     * Each of these actions has its own receiver from CountBroadcastReceiver, registered in
     * onCreate and unregistered in onDestroy.
     */
    private static String NEWSPUSH_ACTION = "com.meltavex.mobile.android.desktop.newspush";
    private static String POI_ACTION = "com.meltavex.mobile.android.desktop.poiActivity";
    private static String CHAT_ACTION = "com.meltavex.mobile.android.desktop.chat";

    /**
     * Ids passed to showDialog and matched one by one in onCreateDialog.
     */
    private static int DIALOG_EXIT_CONFIRM = 1;
    private static int DIALOG_HELP = 2;
    private static int DIALOG_QUIT_CONFIRM = 3;

    /**
     * Assigned by the FlipperHeadOnClickListener constructor and compared by reference in its
     * onClick to tell which title button was pressed.
     */
    ImageView backButton;
    ImageView poiButton;
    ImageView publishButton;
    ImageView menuButton;

    private BaseLocationImpl locationHelper;
    /**
     * Set to true when the exit or quit dialog is built; only the exit dialog's cancel button sets
     * it back to false.
     */
    AtomicBoolean dialogShowing = new AtomicBoolean(false);



    /**
     * Pops the top fragment and gives the request code, result code and data to the one below.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        contentStack.pop(requestCode, resultCode, data);
    }

    public void showSecondView(View v) {
        listSwitcher.showSecondView(v);
    }

    /**
     * The arguments and params go straight to the stack's push without being copied or checked
     * here.
     */
    public void openFragment(Class fragmentClass, Bundle arguments, HashMap params) {
        contentStack.push(fragmentClass, arguments, params);
    }

    public void closeFlipper(int index) {
        flipperLayout.close();
    }

    /**
     * Uses -100 for both the request and result codes with null data, the same values onKeyDown
     * passes when backing out of a fragment.
     */
    public void popFragment() {
        contentStack.pop(-100, -100, null);
    }

    public void clearFragments() {
        contentStack.clear();
    }

    public void showFirstView() {
        listSwitcher.showFirstView();
    }

    /**
     * Opens the flipper on a fragment that carries downloadUrl under "download_url". If the
     * flipper already shows an AppWebViewFragment with the same URL, it just opens the flipper and
     * keeps that page. Otherwise it replaces the stack's content. For example, tapping the same
     * app twice reopens the loaded page, while tapping a different app rebuilds the content.
     */
    private void openFragmentWithUrl(Class fragmentClass, String downloadUrl) {
        final FragmentIntent intent;
        final FlipperLayout flipperLayout = (FlipperLayout) findViewById(R.id.desktop_flipper);
        Bundle args = new Bundle();
        args.putString("download_url", downloadUrl);
        intent = new FragmentIntent(fragmentClass, this, fragmentManager, args);
        // The current fragment is read before any clearing, so this compares against what the
        // flipper shows now; any class other than AppWebViewFragment always takes the replace
        // branch.
        if (intent.getCurrentFragment().getClass() == fragmentClass && fragmentClass == AppWebViewFragment.class) {
            AppWebViewFragment content = (AppWebViewFragment) intent.getCurrentFragment();
            // A null downloadUrl never matches, so it always leads to a fresh fragment.
            if (downloadUrl != null && downloadUrl.equals(content.getDownloadUrl())) {
                flipperLayout.open();
            } else {
                clearFragments();
                BaseFlipperHead head = (BaseFlipperHead) findViewById(R.id.flipper_head);
                head.reset();
                // This one-shot listener hands the listener back to desktopLayout after the first
                // open, so later opens do not start the fragment again and the menu takes touches
                // after the next slide.
                flipperLayout.setOnOpenListener(new FlipperLayout.OnOpenListener() {
                    @Override
                    public final void onOpen() {
                        intent.start();
                        flipperLayout.setOnOpenListener(desktopLayout);
                    }
                });
                flipperLayout.open();
            }
        } else {
            // Same replace steps as the mismatched-URL branch above: clear the stack, reset the
            // head, start the fragment on the next open.
            clearFragments();

            BaseFlipperHead head = (BaseFlipperHead) findViewById(R.id.flipper_head);
            head.reset();
            flipperLayout.setOnOpenListener(new FlipperLayout.OnOpenListener() {
                @Override
                public final void onOpen() {

                    intent.start();
                    flipperLayout.setOnOpenListener(desktopLayout);
                }
            });
            flipperLayout.open();
        }
    }

    /**
     * Forwards every result to whatever fragment sits in R.id.flipper_content; the cast requires
     * that container to hold a BaseFragment and not to be empty.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((BaseFragment) fragmentManager.findFragmentById(R.id.flipper_content)).handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_index);

        service = new DesktopService(this);

        // The user agent is read once per process from a throwaway WebView; later launches skip
        // this because Variables.userAgent is already filled.
        if (TextUtils.isEmpty(Variables.userAgent)) {
            WebView webView = new WebView(this);
            webView.layout(0, 0, 0, 0);
            Variables.userAgent = webView.getSettings().getUserAgentString();
        }

        VarComponent.setCurrentActivity(this);

        // Only configured here; onStart starts it and onStop stops it, so location runs only while
        // the activity is visible.
        locationHelper = new BaseLocationImpl(this);
        locationHelper.initLocation();
        locationHelper.setOptions(false, false);
        locationHelper.setAutoLocate(true);
        locationHelper.setNeedRefresh(true);

        Intent intent = getIntent();
        // A session-key failure logs out with no intent and finishes before the stack, service
        // restart or receivers are set up.
        boolean isSessionKeyFailure = intent.getBooleanExtra("is_session_key_failure", false);
        if (isSessionKeyFailure) {
            service.logout(null);
            finish();
            return;
        }

        // The SSO failure path passes the launching intent to logout, unlike the session-key path
        // that passes null.
        boolean is_sso_verify_key_failure = intent.getBooleanExtra(
                "is_sso_verify_key_failure", false);
        if (is_sso_verify_key_failure) {
            service.logout(intent);
            finish();
            return;
        }
        this.contentStack = new FlipperContentFragmentStack44(this, fragmentManager);
        Bundle bundle = new Bundle();
        // This type list is passed as-is under "newsfeed_type". The newsfeed fragment becomes the
        // stack's bottom entry, so back from it closes the flipper instead of popping, because
        // onKeyDown pops only when the stack holds more than one fragment.
        String feedType = "102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004,8906";
        bundle.putString("newsfeed_type", feedType);

        contentStack.push(NewsfeedContentFragment.class, bundle, null);
        getSystemService(Context.NOTIFICATION_SERVICE);
        // Stopping before starting makes each creation of this activity restart the push service
        // rather than reuse a running instance.
        stopService(new Intent(this, NewsPushService.class));
        startService(new Intent(this, NewsPushService.class));
        IntentFilter pushScreenIntentFilter = new IntentFilter();
        pushScreenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        pushScreenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // A no-argument Handler binds to the Looper of the thread that creates it, here the UI
        // thread, so count updates touch desktopList on the UI thread. msg.what picks the counter
        // (0 news, 1 places, 2 chat) and arg1 holds the value; any other what is ignored.
        receiver = new CountBroadcastReceiver(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        desktopList.setNewsCount(msg.arg1);
                        break;
                    case 1:
                        desktopList.setPlacesCount(msg.arg1);
                        break;
                    case 2:
                        desktopList.setChatCount(msg.arg1);
                        break;
                }
            }
        });
        // Screen on and off share one receiver; each custom action gets its own receiver just
        // below.
        registerReceiver(receiver.screenReceiver, pushScreenIntentFilter);
        // Global reference to this activity, set after the receivers exist.
        Variables.desktopActivity = this;
        IntentFilter newsPushFilter = new IntentFilter(NEWSPUSH_ACTION);
        registerReceiver(receiver.newsPushReceiver, newsPushFilter);

        IntentFilter poiActivityFilter = new IntentFilter(POI_ACTION);
        registerReceiver(receiver.poiReceiver, poiActivityFilter);

        IntentFilter chatFilter = new IntentFilter(CHAT_ACTION);
        registerReceiver(receiver.chatReceiver, chatFilter);

        // bt_notify_sync defaults to true when it has never been stored.
        SharedPreferences preferences = getSharedPreferences("setting", MODE_PRIVATE);
        INetRequest requests[];

        // The array holds four slots only when the SDK is at least Eclair and bt_notify_sync is
        // on, and three otherwise. The same test at the fill step below decides which slots are
        // set, so both tests must change together or an index will fall outside the array.
        if (Methods.isSdkAtLeastEclair() && preferences.getBoolean("bt_notify_sync", true)) {
            requests = new INetRequest[4];
        } else {
            requests = new INetRequest[3];
        }

        // Node ids passed as-is to the count request.
        String nodeList = "16,17,18,19,26,27,28,129,166,216,217"
                + ",100001,100002,100003,100004,100005,100006,100007"
                + ",100008,100009,100010,170,171,172,173,175,196,197"
                + ",100011,100012,100013,100014,100015,100016"
                + ",100017,100018,100019,100020";

        // Counts are applied only when error_code is 0. gossipCount accumulates across responses
        // while friendRequestCount is replaced. For example, with gossipCount 2 and a response of
        // 3 gossip replies and 1 friend request, gossipCount becomes 5 and newsCount 6. The list
        // update is posted with runOnUiThread.
        requests[0] = ServiceProvider.getNewsCountV11(nodeList,
                new INetResponse() {
                    @Override
                    public final void onResponse(INetRequest request, final JsonValue response) {
                        if (response instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) response;
                            long rc = jsonObject.getLong("error_code");
                            if (rc == 0) {
                                Variables.gossipCount += (int) jsonObject.getLong("gossip_reply_count");
                                Variables.friendRequestCount = (int) jsonObject.getLong("friend_request_count");
                                Variables.newsCount = Variables.gossipCount + Variables.friendRequestCount;

                                new StringBuilder("@response ").append(Variables.newsCount).toString();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        desktopList.setNewsCount(Variables.newsCount);
                                    }
                                });
                            }
                        }
                    }
                }, true);

        // Slot 1 is the update check in both array layouts.
        requests[1] = service.checkUpdateInfo(this);

        if (Methods.isSdkAtLeastEclair() && preferences.getBoolean("bt_notify_sync", true)) {
            // requests[2] holds whatever buildContactSyncRequest returns. That is null when its own
            // check against the MY_PREF file fails.
            requests[2] = buildContactSyncRequest();
            requests[3] = service.requestRegexMsg();
        } else {
            // buildContactSyncRequest is still called here to build its dialog, but its request is
            // discarded.
            buildContactSyncRequest();
            requests[2] = service.requestRegexMsg();
        }

        // All slots, including the contact-sync one, are handed over in one batch.
        ServiceProvider.batchRun(requests);
    }

    /**
     * Android calls this only the first time showDialog is used with an id and reuses the dialog
     * after that, so the dialogShowing.set(true) calls run when a dialog is created, not each time
     * it is shown.
     */
    protected Dialog onCreateDialog(int id) {
        if (id == DIALOG_EXIT_CONFIRM) {
            dialogShowing.set(true);
            return new AlertDialog.Builder(DesktopActivity.this)
                    .setTitle(Variables.applicationContext.getResources().getString(R.string.dialog_exit_confirm))
                    .setPositiveButton(Variables.applicationContext.getResources().getString(R.string.dialog_ok),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Confirming exit logs out without an intent and closes this
                                    // activity.
                                    service.logout(null);
                                    finish();

                                }
                            })
                    .setNegativeButton(Variables.applicationContext.getResources().getString(R.string.dialog_cancel),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialogShowing.set(false);

                                }
                            }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                        // Back dismisses the dialog directly and returns true so the key goes no
                        // further; other keys return false and get default handling.
                        public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
                            boolean result = false;
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_BACK:
                                    dismissDialog(DIALOG_EXIT_CONFIRM);
                                    result = true;
                                    break;
                            }
                            return result;
                        }
                    }).create();
        } else if (id == DIALOG_QUIT_CONFIRM) {
            dialogShowing.set(true);
            return new AlertDialog.Builder(DesktopActivity.this)
                    .setTitle(Variables.applicationContext.getString(R.string.desktop_tips_dialog))
                    .setPositiveButton(Variables.applicationContext.getResources().getString(R.string.dialog_ok),
                            new DialogInterface.OnClickListener() {

                                // Dismisses first, then finishes this activity, then asks the
                                // service to exit the whole app.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dismissDialog(DIALOG_QUIT_CONFIRM);
                                    finish();
                                    service.exitApp();
                                }
                            })
                    .setNegativeButton(Variables.applicationContext.getResources().getString(R.string.dialog_cancel),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dismissDialog(DIALOG_QUIT_CONFIRM);
                                }
                            })
                    .create();

        } else if (id == DIALOG_HELP) {
            // The help dialog's OK listener is empty because AlertDialog buttons already dismiss
            // the dialog.
            LayoutInflater inflater = LayoutInflater.from(this);
            View helpDialogView = inflater.inflate(R.layout.app_list_help_dialog, null);
            return new AlertDialog.Builder(DesktopActivity.this).setIcon(
                    R.drawable.indexfooter_ic_writeblog)
                    .setTitle("帮助")
                    .setView(helpDialogView)
                    .setPositiveButton(Variables.applicationContext.getResources().getString(R.string.dialog_ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).create();
        } else
            return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(receiver.screenReceiver);
            unregisterReceiver(receiver.newsPushReceiver);
            unregisterReceiver(receiver.poiReceiver);
            unregisterReceiver(receiver.chatReceiver);
            unregisterReceiver(profileHeadView.getHeadPhotoReceiver());
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays true only when the flipper itself consumes the event; the other branches act but
        // still return false, and non-back keys return false untouched.
        boolean isConsumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the flipper in mode -1001 the event goes to the flipper first. If the flipper
            // does not take it, the top fragment is popped while more than one remains, and the
            // flipper closes on the last one.
            if (flipperLayout.getMode() == -1001) {
                isConsumed = flipperLayout.dispatchKeyEvent(event);
                if (!isConsumed) {
                    if (contentStack.getSize() > 1) {
                        contentStack.pop(-100, -100, null);
                    } else {
                        flipperLayout.close();
                    }
                }
            } else if (listSwitcher.getState() == -1000) {
                listSwitcher.showFirstView();
            } else {
                showDialog(DIALOG_QUIT_CONFIRM);
            }

        }

        return isConsumed;
    }

    public void onRestart() {
        // These statics are reset before super.onRestart runs.
        NewsConstant.mode = 1;
        EnquireMessageThread.sleepTimes = 1;
        super.onRestart();
        // Sets this activity as current again on each restart, as onCreate did on first launch.
        VarComponent.setCurrentActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Emotions are initialised on every resume with the application context, not the activity.
        EmotionTools.initEmotions(this.getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
        locationHelper.start();
        // Views are looked up on every start; desktopLayout serves as the flipper's default
        // scroll, right and open listener.
        desktopLayout = (DesktopLayout) findViewById(R.id.index_frame);
        flipperLayout = (FlipperLayout) findViewById(R.id.desktop_flipper);
        listSwitcher = (ListSwitcher) findViewById(R.id.list_switcher);
        desktopList = (DesktopList) findViewById(R.id.desktop_list);

        profileHeadView = (ProfileHeadView) listSwitcher.findViewById(R.id.list_header);
        profileHeadView.setOnClickListener(new ProfileHeadViewOnClickListener(this));
        flipperLayout.setOnFlipperScrollListener(desktopLayout);
        flipperLayout.setOnRightListener(desktopLayout);
        flipperLayout.setOnOpenListener(desktopLayout);
        // The instance is not stored: its constructor sets it as the listener on all four title
        // buttons, which keep it reachable.
        new FlipperHeadOnClickListener(this);
        desktopList.setOnAppItemClickListener(new DesktopList.OnAppItemClickListener() {

            @Override
            public final void onAppItemClick(AppHolder node) {
                PackageManager pkgManager = null;
                Set pkgSet = null;
                switch (node.type) {
                    case 1:
                        pkgSet = new HashSet<String>();
                        pkgManager = getPackageManager();
                        // The package list is fetched anew on each type-1 click, so apps installed
                        // since the last click are seen.
                        List installedPackages = pkgManager.getInstalledPackages(0);
                        for (Object installedPackage : installedPackages) {
                            PackageInfo ai = (PackageInfo) installedPackage;
                            pkgSet.add(ai.packageName);
                        }

                        if (node.packageName == null || "".equals(node.packageName)) {
                            Methods.showToastIf(Variables.applicationContext.getString(R.string.app_name_write_blog), true, true);
                        } else if (pkgSet.contains(node.packageName)) {
                            Bundle args = new Bundle();
                            args.putString("start_url", node.startUrl);
                            StartAppWebViewActivity.start(DesktopActivity.this, args);
                        } else {
                            openFragmentWithUrl(AppWebViewFragment.class, node.downloadUrl);
                        }
                        break;
                    case 2:
                    case 3:
                        openFragmentWithUrl(AppWebViewFragment.class, node.downloadUrl);
                        break;
                }

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationHelper.stop();
    }


    /**
     * Builds the contact-sync prompt and the request that decides whether to show it. The response
     * handler runs on the UI thread and shows the dialog only when checkResponse accepts the
     * response and "result" is 1. Confirming starts ContactSyncInfoContentFragment with htf 582;
     * cancelling does nothing beyond the default dismiss. The dialog is built even when no request
     * is returned.
     */
    private INetRequest buildContactSyncRequest() {
        final SharedPreferences preferences = getSharedPreferences("MY_PREF", MODE_PRIVATE);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.syn_contact_initUserInfo));
        builder.setMessage(getResources().getString(R.string.syn_contact_initUserInfo_info));
        builder.setPositiveButton(getResources().getString(R.string.hint_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface,
                                        int i) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("htf", 582);
                        TerminalIndependenceActivity.startFragmentWithMapAndArgs(DesktopActivity.this,
                                ContactSyncInfoContentFragment.class, null, bundle, true, false, -1);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.hint_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

        final AlertDialog dialog = builder.create();

        final INetResponse netResponse = new INetResponse() {

            @Override
            public final void onResponse(final INetRequest request, final JsonValue response) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (response instanceof JsonObject) {
                            JsonObject responseObject = (JsonObject) response;
                            if (Methods.checkResponse(request, responseObject)) {
                                long result = responseObject.getLong("result");
                                if (result == 1) {
                                    dialog.show();
                                }
                            }
                        }

                    }
                });

            }
        };

        INetRequest syncDialogRequest = null;
        if (Methods.isSdkAtLeastEclair() && preferences != null && preferences.getBoolean("bt_notify_sync", true)) {

            // The stored date is keyed by the current user id plus "_date", so each account has
            // its own value; 0 is sent when none was ever stored.
            long lastShowSyncContactsDate = preferences.getLong(Variables.userId + "_date", 0);
            syncDialogRequest = ServiceProvider.needSynchronize(netResponse,
                    lastShowSyncContactsDate, true);

        }
        return syncDialogRequest;
    }

    /**
     * Binds the four title buttons of the flipper head. The constructor needs the content view to
     * exist, and onStart builds a new instance each time, which rebinds the buttons.
     */
    class FlipperHeadOnClickListener implements View.OnClickListener {
        private DesktopActivity activity;

        private FlipperHeadOnClickListener(DesktopActivity activity) {
            this.activity = activity;
            activity.backButton = (ImageView) activity.findViewById(R.id.title_back_button);
            activity.menuButton = (ImageView) activity.findViewById(R.id.open_dasboard_button);
            activity.poiButton = (ImageView) activity.findViewById(R.id.title_poi_button);
            activity.publishButton = (ImageView) activity.findViewById(R.id.title_publish_button);

            activity.backButton.setOnClickListener(this);
            activity.menuButton.setOnClickListener(this);
            activity.poiButton.setOnClickListener(this);
            activity.publishButton.setOnClickListener(this);
        }

        public void onClick(View view) {
            final DesktopActivity activity = this.activity;
            // In flipper mode -1002 the back button closes the flipper. Otherwise it builds a back
            // key-down event and runs it through onKeyDown, so the title back button and the
            // hardware back key share one path.
            if (view.equals(activity.backButton)) {
                if (activity.flipperLayout.getMode() == -1002) {
                    activity.flipperLayout.close();
                } else {
                    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(100L, 100L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
                }
            } else if (view.equals(activity.publishButton)) {
                // Each button logs its own action code before acting.
                Methods.incrementActionLog("12002");

                InputPublisherActivity.startStatusPublisher((BaseActivity)activity.context, 10105);
            } else if (view.equals(activity.poiButton)) {
                Methods.incrementActionLog("12005");
                Bundle bundle = new Bundle();
                bundle.putInt("htf", 10107);
                bundle.putString("title", "");
                // The POI list starts with an empty title and htf 10107.
                TerminalIndependenceActivity.startFragmentWithArgs(activity.context, PoiListFragment.class, bundle, true, false, 0);
            } else if (view.equals(activity.menuButton)) {
                // The menu button closes the flipper; the index passed here does not change what
                // closeFlipper does.
                activity.closeFlipper(7);
            }
        }


    }

    /**
     * Opens the signed-in user's profile in the flipper, using the uid and name held in Variables.
     * It follows the same replace steps as openFragmentWithUrl, but first clears the desktop
     * list's active holders.
     */
    class ProfileHeadViewOnClickListener implements View.OnClickListener {

        final DesktopActivity activity;

        private ProfileHeadViewOnClickListener(DesktopActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            Methods.incrementActionLog("10116");
            Bundle args = new Bundle();
            args.putLong("uid", Variables.userId);
            args.putString("name", Variables.userName);
            final FragmentIntent intent = new FragmentIntent(ProfileContentFragment.class, activity, activity.fragmentManager, args);

            activity.desktopList.clearActiveHolders();
            activity.clearFragments();
            BaseFlipperHead head = (BaseFlipperHead) activity.findViewById(R.id.flipper_head);
            head.reset();
            activity.flipperLayout.setOnOpenListener(new FlipperLayout.OnOpenListener() {
                @Override
                public final void onOpen() {
                    // Runs on the first open only; restoring desktopLayout as the listener stops
                    // later opens from starting the profile again.
                    intent.start();
                    activity.flipperLayout.setOnOpenListener(activity.desktopLayout);
                }
            });
            activity.flipperLayout.open();
        }
    }

}
