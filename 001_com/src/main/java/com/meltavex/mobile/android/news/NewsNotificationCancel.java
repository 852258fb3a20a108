/*
 * Activity that turns a JSON payload from its launching intent into navigation: onCreate parses
 * the "data" extra, does some bookkeeping, opens the screen that matches the payload's numeric
 * type and then finishes itself. For every type except 36, the bookkeeping broadcasts the payload
 * on the com.meltavex.mobile.android.desktop.newspush action, saves a NewsItem with its unread
 * count zeroed through the news DAO on a new thread, and calls NewsContentFragment.markNewsRead.
 * Type 36 skips that bookkeeping and passes NewsFragment and the value 1 to startFragmentWithTab.
 * loadNotificationData and handleNotification do the same work in two steps that share the
 * jsonObject field.
 */
package com.meltavex.mobile.android.news;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogCommentFragment;
import com.meltavex.mobile.android.comment.BlogCommentModel;
import com.meltavex.mobile.android.comment.CheckInCommentModel;
import com.meltavex.mobile.android.comment.ShareBlogCommentModel;
import com.meltavex.mobile.android.comment.StatusCommentModel;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.NewsDAO;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.places.CheckInCommentFragment;
import com.meltavex.mobile.android.places.EvaluationCommentFragment;
import com.meltavex.mobile.android.places.EvaluationCommentModel;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonString;

public class NewsNotificationCancel extends BaseActivity {

    /**
     * Parsed payload. It is set in onCreate or loadNotificationData, and handleNotification needs it
     * non-null.
     */
    private JsonObject jsonObject;
    /**
     * Holds the launching intent from getIntent(); the broadcast intents built later are locals
     * that shadow this field, so they never replace it.
     */
    private Intent intent;

    @SuppressWarnings("unused")
    private void loadNotificationData() {
        // Only loads the "data" extra into `jsonObject`; it shows or hides nothing. Must run
        // before handleNotification.
        intent = getIntent();
        String json = intent.getStringExtra("data");
        // Parses the same "data" extra in the same way as onCreate; the cast assumes the parsed
        // value is a JSON object.
        jsonObject = (JsonObject) JsonParser.parse(json);

    }

    /**
     * init notification data
     */
    @SuppressWarnings("unused")
    private void handleNotification() {
        // The "id" and "user_id" entries must be arrays whose first element is a JsonNum holding a
        // whole number, or the cast throws ClassCastException or Long.parseLong throws
        // NumberFormatException, before any broadcast or navigation happens.
        String ld_id = ((JsonNum)jsonObject.getJsonArray("id").get(0)).toString();
        long ld_Id = Long.parseLong(ld_id);

        // The result of getNum is narrowed to int; every type code in the switch below, the
        // largest being 100020, fits in an int unchanged.
        int type = (int) jsonObject.getNum("type");
        String tid = ((JsonNum)jsonObject.getJsonArray("user_id").get(0)).toString();
        long id = Long.parseLong(tid);
        long owner_id = jsonObject.getNum("owner_id");
        final String titleName = jsonObject.getString("title");
        final long sourceId = jsonObject.getNum("source_id");

        // "user_name" must be an array whose first element is a JsonString; the screens below get
        // owner_name as the user name, not this value.
        String fromUserName = ((JsonString) jsonObject.getJsonArray("user_name").get(0)).getValue();
        String username = jsonObject.getString("owner_name");

        // A new local Intent that shadows the field and carries the whole payload, re-serialised,
        // under news_clear_data, together with isDelete false and a from tag, for any receiver of
        // the newspush action.
        Intent intent = new Intent();
        intent.putExtra("news_clear_data", jsonObject.toJsonString());
        intent.putExtra("isDelete", false);
        intent.putExtra("from", "news_notification_cancel");
        intent.setAction("com.meltavex.mobile.android.desktop.newspush");
        // Type 36 skips the broadcast, the DAO write and markNewsRead, and only opens the news
        // list further down.
        if (type != 36) {
            sendBroadcast(intent);
            // Declared final so the anonymous Runnable can capture it; its unread count is zeroed
            // before the DAO gets it.
            final NewsItem item = NewsFactory.fromJson(jsonObject);
            item.resetUnreadCount();
            // The DAO write runs on a plain new Thread, off the UI thread, so it may complete
            // after this activity has called finish(); any exception is printed and dropped, and
            // the navigation below goes ahead either way.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        NewsDAO ad = (NewsDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWS);
                        ad.updateStatusById(NewsNotificationCancel.this, item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // Runs on the current thread just after the write thread starts, so it is not ordered
            // relative to that write.
            NewsContentFragment.markNewsRead(sourceId,
                    type);
        }
        // Each group of type codes opens one fragment with a Bundle built from the payload. For
        // example, type 18 with owner_id 42 and source_id 900 puts uid 42 and photo_id 900 and
        // opens PhotoCommentFragment. Codes not listed open nothing.
        switch (type) {
        case 15:
        case 26:
            Bundle bundle = new Bundle();
            bundle.putLong("uid", owner_id);
            bundle.putString("name", username);
            // Stored with putLong, so a reader must fetch initTab as a long.
            bundle.putLong("initTab", 5);
            TerminalIndependenceActivity.startFragmentWithArgs(this, ProfileContentFragment.class,
                    bundle, true, false, -1);
            break;
        case 18:
        case 28:
        case 170:
        case 197:
            bundle = new Bundle();
            bundle.putString("user_name", username);
            bundle.putLong("uid", owner_id);
            bundle.putLong("photo_id", sourceId);
            TerminalIndependenceActivity.startFragmentWithArgs(this, PhotoCommentFragment.class,
                    bundle, true, false, -1);
            break;
        case 16:
        case 173:
        case 175:
        case 196:
            bundle = new Bundle();
            bundle.putString("user_name", username);
            bundle.putLong("uid", owner_id);
            bundle.putLong("status_id", sourceId);
            bundle.putString("title", titleName);
            bundle.putInt("with_status", 1);
            bundle.putInt("fromType", StatusCommentModel.TYPE_PHOTO);
            TerminalIndependenceActivity.startFragmentWithArgs(this, StatusCommentFragment.class,
                    bundle, true, false, -1);
            break;
        case 19:
        case 171:
            bundle = new Bundle();
            bundle.putString("user_name", username);
            bundle.putLong("uid", owner_id);
            bundle.putLong("aid", sourceId);
            bundle.putString("album_name", titleName);
            TerminalIndependenceActivity.startFragmentWithArgs(this, AlbumCommentFragment.class,
                    bundle, true, false, -1);
            break;
        case 17:
        case 27:
        case 172:
            bundle = new Bundle();
            bundle.putString("user_name", username);
            bundle.putLong("uid", owner_id);
            bundle.putLong("bid", sourceId);
            bundle.putString("title", titleName);
            bundle.putInt("fromType", BlogCommentModel.TYPE_PHOTO);
            TerminalIndependenceActivity.startFragmentWithArgs(this, BlogCommentFragment.class,
                    bundle, true, false, -1);
            break;
        // This branch passes a fixed value of 1 to startFragmentWithTab instead of a Bundle.
        case 36:
            TerminalIndependenceActivity.startFragmentWithTab(this, NewsFragment.class,
                    1, true, false, -1);
            break;
        case 100001:
        case 100006:
        case 100011:
        case 100016:
            bundle = new Bundle();
            bundle.putLong("uid", owner_id);
            bundle.putLong("sourceId", sourceId);
            bundle.putString("title", titleName);
            bundle.putString("user_name", username);
            bundle.putInt("fromType", ShareBlogCommentModel.TYPE_TWO);
            bundle.putInt("type", 0);
            TerminalIndependenceActivity.startFragmentWithArgs(this, ShareBlogCommentFragment.class, bundle,
                    true, false, -1);
            break;
        case 100002:
        case 100007:
        case 100012:
        case 100017:
            bundle = new Bundle();
            bundle.putLong("uid", owner_id);
            bundle.putLong("sourceId", sourceId);
            bundle.putString("title", titleName);
            bundle.putString("user_name", username);
            // owner_id and album_id are fixed at 0 here; the payload's owner and source ids travel
            // under uid and sourceId instead.
            bundle.putLong("owner_id", 0);
            bundle.putLong("album_id", 0);
            bundle.putInt("type", 0);
            TerminalIndependenceActivity.startFragmentWithArgs(this, ShareAlbumCommentFragment.class, bundle,
                    true, false, -1);
            break;
        case 100003:
        case 100008:
        case 100013:
        case 100018:
            bundle = new Bundle();
            bundle.putLong("uid", owner_id);
            bundle.putLong("sourceId", sourceId);
            bundle.putString("user_name", username);
            bundle.putLong("owner_id", 0);
            // As in the album case, owner_id and photo_id are 0 and the real ids go under uid and
            // sourceId; this branch passes no title.
            bundle.putLong("photo_id", 0);
            bundle.putInt("type", 0);
            TerminalIndependenceActivity.startFragmentWithArgs(this, SharePhotoCommentFragment.class, bundle,
                    true, false, -1);
            break;
        case 100004:
        case 100009:
        case 100014:
        case 100019:
            bundle = new Bundle();
            bundle.putLong("uid", owner_id);
            bundle.putLong("sourceId", sourceId);
            bundle.putString("title", titleName);
            bundle.putString("user_name", username);
            bundle.putInt("type", 0);
            TerminalIndependenceActivity.startFragmentWithArgs(this, ShareLinkCommentFragment.class, bundle,
                    true, false, -1);
            break;
        case 100005:
        case 100010:
        case 100015:
        case 100020:
            bundle = new Bundle();
            // This group uses the keys source_id and owner_id, not the sourceId and uid of the
            // share groups above, and sets from_message to true.
            bundle.putLong("source_id",sourceId);
            bundle.putLong("owner_id",owner_id);
            bundle.putString("user_name",username);
            bundle.putBoolean("from_message", true);
            TerminalIndependenceActivity.startFragmentWithArgs(this, VideoShareCommentFragment.class, bundle,
                    true, false, -1);
            break;
        case 129:
        case 216:
            bundle = new Bundle();
            // The check-in and evaluation screens take the camelCase keys ownerId, sourceId,
            // userName and poiName, with the payload title as poiName.
            bundle.putLong("ownerId", owner_id);
            bundle.putLong("sourceId", sourceId);
            bundle.putString("userName", username);
            bundle.putString("poiName", titleName);
            bundle.putInt("fromType", CheckInCommentModel.STATE_LEFT);
            TerminalIndependenceActivity.startFragmentWithArgs(this, CheckInCommentFragment.class, bundle,
                    true, false, -1);
             break;
        case 166:
        case 217:
             bundle = new Bundle();
             bundle.putLong("ownerId", owner_id);
             bundle.putLong("sourceId", sourceId);
             bundle.putString("userName", username);
             bundle.putString("poiName", titleName);
             bundle.putInt("fromType", EvaluationCommentModel.TYPE_POI);
             TerminalIndependenceActivity.startFragmentWithArgs(this, EvaluationCommentFragment.class, bundle,
                     true, false, -1);
             break;
        default:
            break;
        }
        // Runs after every branch, default included, so the activity closes whether or not a
        // screen was opened.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before parsing, even though this method ends by finishing the
        // activity.
        setContentView(R.layout.news_new_remain_toast);
        intent = getIntent();
        // The "data" extra is expected to hold JSON text; the parsed object is kept in the
        // jsonObject field as well as used in this method.
        String json = intent.getStringExtra("data");
        // If the parsed value is not a JsonObject, this cast throws ClassCastException and
        // onCreate stops before finish() is reached.
        jsonObject = (JsonObject) JsonParser.parse(json);

        // The payload rules are the same as in handleNotification: "id", "user_id" and "user_name"
        // must be arrays whose first elements are a number, a number and a string, or the parsing
        // throws here.
        String ld_id = ((JsonNum)jsonObject.getJsonArray("id").get(0)).toString();
        long ld_Id = Long.parseLong(ld_id);

        int type = (int) jsonObject.getNum("type");
        String tid = ((JsonNum)jsonObject.getJsonArray("user_id").get(0)).toString();
        long id = Long.parseLong(tid);
        long owner_id = jsonObject.getNum("owner_id");
        final String titleName = jsonObject.getString("title");
        // sourceId feeds both markNewsRead and the id key in the Bundle of the chosen screen.
        final long sourceId = jsonObject.getNum("source_id");

        String fromUserName = ((JsonString) jsonObject.getJsonArray("user_name").get(0)).getValue();
        String username = jsonObject.getString("owner_name");

        // Shadows the intent field; only this local is broadcast.
        Intent intent = new Intent();
        intent.putExtra("news_clear_data", jsonObject.toJsonString());
        intent.putExtra("isDelete", false);
        intent.putExtra("from", "news_notification_cancel");
        intent.setAction("com.meltavex.mobile.android.desktop.newspush");
        // Same split as in handleNotification: every type except 36 gets the broadcast, the
        // background DAO update of a NewsItem whose unread count is 0, and markNewsRead.
        if (type != 36) {
            sendBroadcast(intent);
            final NewsItem item = NewsFactory.fromJson(jsonObject);
            item.resetUnreadCount();
            // The thread is started before markNewsRead and never joined, so the two updates may
            // land in either order; DAO exceptions are only printed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        NewsDAO ad = (NewsDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWS);
                        ad.updateStatusById(NewsNotificationCancel.this, item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            NewsContentFragment.markNewsRead(sourceId,
                    type);
        }
        
        // Routes on the same type groups as handleNotification, and the case order has no effect
        // because each code appears once. For example, type 100003 with owner_id 7 and source_id
        // 55 gives uid 7, sourceId 55, owner_id 0, photo_id 0 and type 0, and opens
        // SharePhotoCommentFragment.
        switch (type) {
        case 15:
        case 26:
            Bundle bundle = new Bundle();
            bundle.putLong("uid", owner_id);
            bundle.putString("name", username);
            bundle.putLong("initTab", 5);
            TerminalIndependenceActivity.startFragmentWithArgs(this, ProfileContentFragment.class,
                    bundle, true, false, -1);
            break;
        case 18:
        case 28:
        case 170:
        case 197:
            bundle = new Bundle();
            bundle.putString("user_name", username);
            bundle.putLong("uid", owner_id);
            bundle.putLong("photo_id", sourceId);
            TerminalIndependenceActivity.startFragmentWithArgs(this, PhotoCommentFragment.class,
                    bundle, true, false, -1);
            break;
        case 16:
        case 173:
        case 175:
        case 196:
            bundle = new Bundle();
            bundle.putString("user_name", username);
            bundle.putLong("uid", owner_id);
            bundle.putLong("status_id", sourceId);
            bundle.putString("title", titleName);
            bundle.putInt("with_status", 1);
            bundle.putInt("fromType", StatusCommentModel.TYPE_PHOTO);
            TerminalIndependenceActivity.startFragmentWithArgs(this, StatusCommentFragment.class,
                    bundle, true, false, -1);
            break;
        case 19:
        case 171:
            bundle = new Bundle();
            bundle.putString("user_name", username);
            bundle.putLong("uid", owner_id);
            bundle.putLong("aid", sourceId);
            bundle.putString("album_name", titleName);
            TerminalIndependenceActivity.startFragmentWithArgs(this, AlbumCommentFragment.class,
                    bundle, true, false, -1);
            break;
        case 17:
        case 27:
        case 172:
            bundle = new Bundle();
            bundle.putString("user_name", username);
            bundle.putLong("uid", owner_id);
            bundle.putLong("bid", sourceId);
            bundle.putString("title", titleName);
            bundle.putInt("fromType", BlogCommentModel.TYPE_PHOTO);
            TerminalIndependenceActivity.startFragmentWithArgs(this, BlogCommentFragment.class,
                    bundle, true, false, -1);
            break;
        case 36:
            TerminalIndependenceActivity.startFragmentWithTab(this, NewsFragment.class,
                    1, true, false, -1);
            break;
        case 100001:
        case 100006:
        case 100011:
        case 100016:
            bundle = new Bundle();
            bundle.putLong("uid", owner_id);
            bundle.putLong("sourceId", sourceId);
            bundle.putString("title", titleName);
            bundle.putString("user_name", username);
            // fromType ShareBlogCommentModel.TYPE_TWO and type 0 are fixed values, not read from
            // the payload.
            bundle.putInt("fromType", ShareBlogCommentModel.TYPE_TWO);
            bundle.putInt("type", 0);
            TerminalIndependenceActivity.startFragmentWithArgs(this, ShareBlogCommentFragment.class, bundle,
                    true, false, -1);
            break;
        case 100002:
        case 100007:
        case 100012:
        case 100017:
            bundle = new Bundle();
            bundle.putLong("uid", owner_id);
            bundle.putLong("sourceId", sourceId);
            bundle.putString("title", titleName);
            bundle.putString("user_name", username);
            // Fixed zeros; the payload's ids are in uid and sourceId.
            bundle.putLong("owner_id", 0);
            bundle.putLong("album_id", 0);
            bundle.putInt("type", 0);
            TerminalIndependenceActivity.startFragmentWithArgs(this, ShareAlbumCommentFragment.class, bundle,
                    true, false, -1);
            break;
        case 100003:
        case 100008:
        case 100013:
        case 100018:
            bundle = new Bundle();
            bundle.putLong("uid", owner_id);
            bundle.putLong("sourceId", sourceId);
            bundle.putString("user_name", username);
            bundle.putLong("owner_id", 0);
            bundle.putLong("photo_id", 0);
            bundle.putInt("type", 0);
            TerminalIndependenceActivity.startFragmentWithArgs(this, SharePhotoCommentFragment.class, bundle,
                    true, false, -1);
            break;
        case 100004:
        case 100009:
        case 100014:
        case 100019:
            bundle = new Bundle();
            bundle.putLong("uid", owner_id);
            bundle.putLong("sourceId", sourceId);
            bundle.putString("title", titleName);
            bundle.putString("user_name", username);
            bundle.putInt("type", 0);
            TerminalIndependenceActivity.startFragmentWithArgs(this, ShareLinkCommentFragment.class, bundle,
                    true, false, -1);
            break;
        case 129:
        case 216:
            bundle = new Bundle();
            bundle.putLong("ownerId", owner_id);
            bundle.putLong("sourceId", sourceId);
            bundle.putString("userName", username);
            bundle.putString("poiName", titleName);
            // fromType CheckInCommentModel.STATE_LEFT is a fixed value; the payload's own type is
            // not passed on.
            bundle.putInt("fromType", CheckInCommentModel.STATE_LEFT);
            TerminalIndependenceActivity.startFragmentWithArgs(this, CheckInCommentFragment.class, bundle,
                    true, false, -1);
             break;
        case 166:
        case 217:
             bundle = new Bundle();
             bundle.putLong("ownerId", owner_id);
             bundle.putLong("sourceId", sourceId);
             bundle.putString("userName", username);
             bundle.putString("poiName", titleName);
             bundle.putInt("fromType", EvaluationCommentModel.TYPE_POI);
             TerminalIndependenceActivity.startFragmentWithArgs(this, EvaluationCommentFragment.class, bundle,
                     true, false, -1);
             break;
        // The video share codes come last here but behave as in handleNotification: they pass
        // source_id, owner_id and user_name, with from_message true.
        case 100005:
        case 100010:
        case 100015:
        case 100020:
            bundle = new Bundle();
            bundle.putLong("source_id",sourceId);
            bundle.putLong("owner_id",owner_id);
            bundle.putString("user_name",username);
            bundle.putBoolean("from_message", true);
            TerminalIndependenceActivity.startFragmentWithArgs(this, VideoShareCommentFragment.class, bundle,
                    true, false, -1);
            break;

        // Unlisted types open no screen; for them, only the bookkeeping above has run before
        // finish().
        default:
            break;
        }
        // Closes this activity once routing is done, so it does not stay behind the screen it
        // opened.
        finish();
    }
}
