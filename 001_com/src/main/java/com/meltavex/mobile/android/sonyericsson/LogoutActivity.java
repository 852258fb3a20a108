/*
 * Shows a logout confirmation dialog as soon as the activity is created. Confirming logs the
 * account out through AccountDAO, resets session fields in Variables, stops NewsPushService and
 * pending HTTP requests, and cancels news and feed notifications. It then clears image caches,
 * starts background threads that wipe cached profile and news-feed data through the DAOs, opens
 * Login and finishes. Cancelling or pressing back only finishes. Every notification helper reads
 * the static NotificationManager set in onCreate.
 */
package com.meltavex.mobile.android.sonyericsson;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatContactData;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsfeedDAO;
import com.meltavex.mobile.android.dao.ProfilePageDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.news.NewsConstant;
import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.http.HttpProviderWrapper;

public class LogoutActivity extends Activity {

    /**
     * Null until onCreate runs. The static cancel helpers read it directly.
     */
    static NotificationManager notificationManager;

    /**
     * Must match case 1 in onCreateDialog, which returns null for any other id.
     */
    private static int logoutDialogId = 1;

    /**
     * Cancels every id in pendingNews, then the four ids ending at Variables.notifyId, then every
     * id in cachedNews. Both lists are emptied after their ids are cancelled, so a second call
     * only repeats the fixed four.
     */
    private void cancelNewsNotifications() {

        for (int i = 0; i < NewsConstant.pendingNews.size(); i++) {
            notificationManager.cancel((Integer) NewsConstant.pendingNews.get(i));
        }
        NewsConstant.pendingNews.removeAllElements();

        // Example: with notifyId 10, ids 10, 9, 8 and 7 are cancelled.
        for (int i = 0; i < 4; i++) {
            int id = Variables.notifyId - i;
            notificationManager.cancel(id);
        }

        for (int i = 0; i < NewsConstant.cachedNews.size(); i++) {
            notificationManager.cancel((Integer) NewsConstant.cachedNews.get(i));
        }
        NewsConstant.cachedNews.removeAllElements();
    }

    /**
     * Static form of the pendingNews step of cancelNewsNotifications.
     */
    private static void cancelNewsNotificationIds() {
        for (int i = 0; i < NewsConstant.pendingNews.size(); i++) {
            notificationManager.cancel((Integer) NewsConstant.pendingNews.get(i));
        }
        NewsConstant.pendingNews.removeAllElements();
    }

    /**
     * Static form of the fixed step covering notifyId down to notifyId - 3. It empties no list.
     */
    private static void cancelFeedNotifications() {
        for (int i = 0; i < 4; i++) {
            int id = Variables.notifyId - i;
            notificationManager.cancel(id);
        }
    }

    /**
     * Static form of the cachedNews step, emptying the list afterwards.
     */
    private static void cancelPushNotifications() {
        for (int i = 0; i < NewsConstant.cachedNews.size(); i++) {
            notificationManager.cancel((Integer) NewsConstant.cachedNews.get(i));
        }
        NewsConstant.cachedNews.removeAllElements();
    }

    private void stopNewsPushService() {
        // Outstanding HTTP requests are cancelled through the shared wrapper before the push
        // service is stopped by its explicit component.
        HttpProviderWrapper.getInstance().cancelAll();
        Intent intent = new Intent(this, NewsPushService.class);
        this.stopService(intent);
    }

    /**
     * Returns static session state to its logged-out defaults. The owner id goes to -1 and the
     * page to 1 rather than 0, and the chat friend list is cleared as well.
     */
    private static void clearLocalData() {
        ChatContactData.clearFriendItems();
        Variables.sessionOwnerId = -1;
        Variables.sessionOwnerName = "";
        Variables.sessionProfile = null;
        Variables.sessionPage = 1;
        Variables.sessionOffset = 0;
        Variables.sessionCache.clear();
        Variables.sessionList.clear();

        Variables.sessionMap.clear();

        Variables.sessionTimestamp = 0;

        Variables.newsCount = 0;
        Variables.messageCount = 0;
        Variables.requestCount = 0;
        Variables.noticeCount = 0;
    }

    private void clearProfileCache() {

        // Runs on a new thread, not the one handling the click. All clears share one try block, so
        // an exception from any DAO lookup or clear skips every later clear in this thread and is
        // only printed.
        new Thread() {
            @Override
            public void run() {
                try {
                    ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_VISITOR))
                            .clearProfilePageList(LogoutActivity.this, "profile_visitor");
                    ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_ALBUM))
                            .clearProfilePageList(LogoutActivity.this, "profile_album");
                    ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_BLOG))
                            .clearProfilePageList(LogoutActivity.this, "profile_blog");
                    ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_GOSSIP))
                            .clearProfilePageList(LogoutActivity.this, "profile_gossip");
                    ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_MINIFEED)).clearFeeds(
                            LogoutActivity.this, "profile_minifeed", false);
                    ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_SHARE))
                            .clearProfilePageList(LogoutActivity.this, "profile_share");
                    ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_COLLECTION))
                            .clearProfilePageList(LogoutActivity.this, "profile_collection");
                    ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_STATUS))
                            .clearProfilePageList(LogoutActivity.this, "profile_status");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void clearNewsfeedCache() {
        // Each news-feed category is cleared with its comma-separated type list. The status,
        // photo, place, share and blog lists are subsets of the all-feeds list. The all-feeds list
        // has one type more than the special-concern list, which is the only call passing true. As
        // above, one exception stops the remaining clears.
        new Thread() {
            @Override
            public void run() {
                try {
                    ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED_ALL)).clearFeeds(
                            LogoutActivity.this,
                            "102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004,8906",
                            false);
                    ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED_SPECIALCONCERN))
                            .clearFeeds(
                                    LogoutActivity.this,
                                    "102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004",
                                    true);
                    ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED_STATUS)).clearFeeds(
                            LogoutActivity.this, "502,2008", false);
                    ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED_PHOTO)).clearFeeds(
                            LogoutActivity.this, "701,709,2013", false);
                    ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED_PLACE)).clearFeeds(
                            LogoutActivity.this, "1101,1104", false);
                    ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED_SHARE)).clearFeeds(
                            LogoutActivity.this, "102,103,104,107,110,2003,2004,2005,2006,2009", false);
                    ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED_BLOG)).clearFeeds(
                            LogoutActivity.this, "601,2012", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    private void clearNewsfeedPhotoCache() {
        new Thread() {
            @Override
            public void run() {
                try {
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void clearRemainingCache() {
        // Clears the photo album, attachment and photo lists on their own thread. There is no
        // ordering between this thread and the other clearing threads.
        new Thread() {
            @Override
            public void run() {
                try {
                    ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_PHOTOALBUM))
                            .clearProfilePageList(LogoutActivity.this, "profile_photo_album_list");
                    ((ProfilePageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_ALBUM))
                            .clearProfilePageList(LogoutActivity.this, "profile_attachment_list");
                    ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_PHOTOLIST)).clearFeeds(
                            LogoutActivity.this, "profile_photo_list", false);
                    ((NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_PHOTO)).clearFeeds(
                            LogoutActivity.this, "profile_photo", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The dialog is shown at once, and onCreateDialog builds it for id 1 on first use.
        showDialog(logoutDialogId);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        switch (id) {
            case 1:
                dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.settings_confirm_logout_message))
                        .setPositiveButton(getString(R.string.settings_logout_confirm),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        try {
                                            // The account is logged out before any local state is
                                            // cleared. A NotFoundDAOException here is printed and
                                            // not rethrown.
                                            AccountDAO accountDAO = (AccountDAO) DAOFactory.getInstance().getDAO(
                                                    DAOFactory.DAOTYPE.ACCOUNT);
                                            accountDAO.logOut(LogoutActivity.this, true);
                                        } catch (NotFoundDAOException e) {
                                            e.printStackTrace();
                                        }
                                        // 销毁用户信息
                                        clearLocalData();
                                        // 停止推送服务
                                        stopNewsPushService();
                                        // 取消所有通知
                                        cancelNewsNotifications();
                                        ImagePool.clearAllCaches();

                                        Variables.loginTime = 0;
                                        AccountDAO accountDAO = null;
                                        try {
                                            accountDAO = (AccountDAO) DAOFactory.getInstance().getDAO(
                                                    DAOFactory.DAOTYPE.ACCOUNT);
                                        } catch (NotFoundDAOException e1) {
                                            e1.printStackTrace();
                                        }
                                        accountDAO.logOut(LogoutActivity.this, true);
                                        // The clearing threads are started and never awaited, so
                                        // Login can open while cached data is still being removed.
                                        clearProfileCache();
                                        clearNewsfeedCache();
                                        clearNewsfeedPhotoCache();
                                        clearRemainingCache();

                                        // Starting Login and then finishing takes this activity
                                        // off the back stack, so back does not return to the
                                        // confirmation.
                                        Intent intent = new Intent(LogoutActivity.this, Login.class);
                                        LogoutActivity.this.startActivity(intent);
                                        LogoutActivity.this.finish();
                                    }
                                })
                        .setNegativeButton(getString(R.string.settings_logout_cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel just closes the activity. No logout step has run
                                        // at that point.
                                        LogoutActivity.this.finish();
                                    }
                                })
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Back closes the activity as cancel does and consumes the key.
                                // Other keys return false and get default handling.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    LogoutActivity.this.finish();
                                    return true;
                                }
                                return false;
                            }

                        }).create();
                break;
            default:
                break;
        }
        return dialog;
    }
}
