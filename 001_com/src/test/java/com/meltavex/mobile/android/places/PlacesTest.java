/*
 * Exercises the place screens against a stub server: the places tab, the nearby friends and nearby
 * activities lists, a single place with check-in, evaluation and its feeds, the place picker,
 * place creation and check-in comments. Before each test, logIn signs in through the Login screen
 * and turns on the network location provider. Each screen is then hosted in a
 * TerminalIndependenceActivity by show, found again through shown, and given a location with fix.
 * Nearly every step is confirmed by waitFor, which polls a condition while advancing the main
 * looper and sleeping, so stub replies from network threads can arrive.
 */
package com.meltavex.mobile.android.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The place screens, each opened the way the app opens it, located by the shadow location manager, on the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PlacesTest {
    /**
     * Started once before the first test and stopped after the last.
     */
    private static stubs.StubServer server;

    @BeforeClass
    public static void startStub() throws Exception {
        server = stubs.StubServer.startForApp();
    }

    @AfterClass
    public static void stopStub() {
        server.stop();
    }

    /**
     * Checks the condition up to 500 rounds, each advancing the main looper clock by 20 ms and
     * sleeping 20 ms of real time so background replies can land. It then asserts the condition
     * once more, so a timeout fails the test.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Before
    public void logIn() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.account_name_input)).setText("alice@example.com");
        ((EditText) login.findViewById(R.id.password_input)).setText("alice123");
        login.findViewById(R.id.login_button).performClick();
        final Application app = RuntimeEnvironment.getApplication();
        // peekNextStartedActivity leaves the intent queued, and any started activity counts as a
        // completed login.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The place screens locate through the network provider, which the shadow starts switched off.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * Hosts the named fragment with args under the tag content, through the same extras the app
     * uses; setup runs the activity up to resumed.
     */
    private static TerminalIndependenceActivity show(Class<?> fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
                .putExtra("the_show_fragment", fragment.getName()).putExtra("the_fragment_args", args);
        return Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();
    }

    private static Fragment shown(TerminalIndependenceActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("content");
    }

    /** The places tab, located near 中关村 (P1001), with its rows. */
    private static PlacesFragment showPlaces() throws Exception {
        final TerminalIndependenceActivity activity = show(PlacesFragment.class, null);
        // The fix is sent only once the fragment has its adapter, because simulateLocation reaches
        // only listeners already registered.
        waitFor(() -> shown(activity) instanceof PlacesFragment && ((PlacesFragment) shown(activity)).adapter != null);
        fix(activity);
        final PlacesFragment places = (PlacesFragment) shown(activity);
        waitFor(() -> places.adapter.getItems().size() > 0);
        return places;
    }

    /** The nearby friends list, opened from the places tab at 北京大学东门 (P1002), about 1 km from P1001, with its rows. */
    private static NearbyFriendsListFragment showNearbyFriends() throws Exception {
        final TerminalIndependenceActivity activity = show(PlacesFragment.class, null);
        waitFor(() -> shown(activity) instanceof PlacesFragment && ((PlacesFragment) shown(activity)).adapter != null);
        fix(activity, 39.992, 116.318);
        final View entry = activity.findViewById(R.id.places_listview_head_friendslist);
        waitFor(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        waitFor(() -> shown(activity) instanceof NearbyFriendsListFragment);
        // The friends list starts its own locate, so it needs a second fix once it is shown.
        fix(activity, 39.992, 116.318);
        final NearbyFriendsListFragment friends = (NearbyFriendsListFragment) shown(activity);
        waitFor(() -> friends.adapter.getItems().size() > 0);
        return friends;
    }

    /** The activities list of the place P1003, with its rows. */
    private static NearbyActivityListFragment showNearbyActivities() throws Exception {
        Bundle args = new Bundle();
        args.putString("pid", "P1003");
        final TerminalIndependenceActivity activity = show(NearbyActivityListFragment.class, args);
        waitFor(() -> shown(activity) instanceof NearbyActivityListFragment);
        final NearbyActivityListFragment list = (NearbyActivityListFragment) shown(activity);
        waitFor(() -> list.adapter.getItems().size() > 0);
        return list;
    }

    /** A network fix near 中关村 (P1001). */
    private static void fix(Activity activity) {
        fix(activity, 39.983, 116.316);
    }

    /**
     * Builds a network-provider fix stamped with the current time and hands it to the shadow
     * location manager.
     */
    private static void fix(Activity activity, double latitude, double longitude) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    @Test
    public void placesTabListsFriendsCheckins() throws Exception {
        final PlacesFragment places = showPlaces();
        assertEquals("中关村咖啡馆", ((JsonObject) places.adapter.getItems().get(0)).getString("poi_name"));
        // The row shows when the check-in was made (yesterday), not 1970.
        View row = places.adapter.getView(0, null, places.listView);
        assertFalse(((TextView) row.findViewById(R.id.time)).getText().toString().contains("1970"));
    }

    /** A refresh asked for as the last one completes, before the header starts to close, still runs. */
    @Test
    public void placesRefreshAskedAsTheLastOneCompletesStillRuns() throws Exception {
        final PlacesFragment places = showPlaces();
        // The first refresh; the loop below steps the looper until the header status reads refresh
        // complete.
        places.onRefresh();
        final TextView status = (TextView) places.pullListener.getHeader().findViewById(R.id.pull_to_refresh_status_text);
        String complete = places.getString(R.string.refresh_complete);
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        // One task at a time, so the refresh is asked for again before the header's first closing step.
        for (int i = 0; i < 500 && !complete.contentEquals(status.getText()); i++) {
            // When no task is queued it sleeps so network threads can post their reply; otherwise
            // it runs exactly one task.
            if (main.isIdle()) {
                Thread.sleep(20);
            } else {
                main.runOneTask();
            }
        }
        assertEquals(complete, status.getText().toString());
        places.onRefresh();
        // Again one task at a time, so the check comes before the new refresh's own reply can end it.
        for (int i = 0; i < 200 && places.canClick; i++) {
            main.runOneTask();
        }
        // canClick turning false is read as the second refresh having started, and up to 200
        // single tasks are allowed for it.
        assertFalse("the refresh asked for again never started", places.canClick);
    }

    @Test
    public void nearbyFriendsEntryListsFriendsNearby() throws Exception {
        final NearbyFriendsListFragment friends = showNearbyFriends();
        assertEquals("P1001", ((JsonObject) friends.adapter.getItems().get(0)).getString("pid"));
        View row = friends.adapter.getView(0, null, friends.listView);
        // The first row must be P1001, and its distance text must equal formatDistance of 1016
        // metres, which the test expects from the P1002 fix.
        assertEquals(PlacesUtils.formatDistance(1016), ((TextView) row.findViewById(R.id.meters)).getText().toString());
    }

    @Test
    public void nearbyActivitiesListThePlacesEvents() throws Exception {
        Bundle args = new Bundle();
        // Uses an empty pid with lat and lon arguments; the list still waits for a device fix
        // before its rows load.
        args.putString("pid", "");
        args.putLong("lat", 255000000L);
        args.putLong("lon", 255000000L);
        final TerminalIndependenceActivity activity = show(NearbyActivityListFragment.class, args);
        waitFor(() -> shown(activity) instanceof NearbyActivityListFragment);
        fix(activity);
        final NearbyActivityListFragment list = (NearbyActivityListFragment) shown(activity);
        waitFor(() -> list.adapter.getItems().size() > 0);
        assertEquals("周末读书会", ((JsonObject) list.adapter.getItems().get(0)).getString("title"));
    }

    /** The system frees memory while a nearby list shows; the list still refreshes and goes back to the top. */
    @Test
    public void nearbyListsRefreshAfterLowMemory() throws Exception {
        final NearbyActivityListFragment list = showNearbyActivities();
        list.getActivity().onLowMemory();
        list.onRefresh();
        // isViewShowing false means the progress view is gone, so the refresh has finished.
        waitFor(() -> list.adapter.getItems().size() > 0 && !list.isViewShowing());
        list.returnTop();

        final NearbyFriendsListFragment friends = showNearbyFriends();
        friends.getActivity().onLowMemory();
        friends.onRefresh();
        // The friends refresh locates again, so it needs a new fix.
        fix(friends.getActivity(), 39.992, 116.318);
        waitFor(() -> friends.adapter.getItems().size() > 0 && !friends.loading);
        // The test passes if returnTop runs without error on both refreshed lists.
        friends.returnTop();
    }

    @Test
    public void placeScreenShowsThePlaceAndItsDistance() throws Exception {
        Bundle args = new Bundle();
        args.putString("pid", "P1001");
        args.putString("pName", "中关村咖啡馆");
        final TerminalIndependenceActivity activity = show(PoiFragment.class, args);
        waitFor(() -> shown(activity) instanceof PoiFragment);
        fix(activity);
        final PoiFragment poi = (PoiFragment) shown(activity);
        // The screen binds the place once both the place and the distance answers are in.
        waitFor(() -> poi.calcResult != null && activity.findViewById(R.id.c_poi_title_checkin_button).hasOnClickListeners());
        assertEquals("中关村咖啡馆", ((TextView) activity.findViewById(R.id.c_poi_title_poi_name)).getText().toString());
        // The fix is the one fix uses for P1001, so the distance is expected to be 0.
        assertEquals(0, poi.calcResult.distance);

        // Check in and evaluate through the publisher: it answers the handler the screen gave it.
        activity.findViewById(R.id.c_poi_title_checkin_button).performClick();
        // Sends the text to the screen's handler the way the publisher answers, as message 0 with
        // the text as obj; the PoiFragment_java_9 toast confirms the check-in.
        InputPublisherActivity.getCallbackHandler().obtainMessage(0, "在这儿").sendToTarget();
        waitFor(() -> activity.getString(R.string.PoiFragment_java_9).equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.c_poi_title_comment_button).performClick();
        InputPublisherActivity.getCallbackHandler().obtainMessage(0, "咖啡不错").sendToTarget();
        // The PoiFragment_java_10 toast confirms the evaluation.
        waitFor(() -> activity.getString(R.string.PoiFragment_java_10).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void placeScreenChangesItsFeedSectionsOnlyOnTheUiThread() throws Exception {
        Bundle args = new Bundle();
        args.putString("pid", "P1001");
        final TerminalIndependenceActivity activity = show(PoiFragment.class, args);
        waitFor(() -> shown(activity) instanceof PoiFragment);
        fix(activity);
        final PoiFragment poi = (PoiFragment) shown(activity);
        // Waits until both sections have content, so a later total of zero can only come from the
        // empty answers.
        waitFor(() -> poi.topSection != null && poi.topSection.getModels().size() > 0
                && poi.bottomSection != null && poi.bottomSection.getModels().size() > 0);
        // Both feeds answer again, now empty, on a network thread.
        final JsonObject empty = new JsonObject();
        // An empty page: page_size 10, count 0 and no feed items.
        empty.putNum("page_size", 10);
        empty.putNum("count", 0);
        empty.put("feed_list", new JsonArray());
        Thread network = new Thread(() -> {
            // The screen's two feed callbacks are built directly and given the empty page from a
            // thread other than the main one.
            new PoiFragment$9(poi, false).onResponse(null, empty);
            new PoiFragment$10(poi, false).onResponse(null, empty);
        });
        network.start();
        network.join();
        // Right after join nothing has changed, so the callbacks posted their work to the main
        // thread instead of changing the sections on the network thread.
        assertTrue(poi.topSection.getModels().size() > 0 && poi.bottomSection.getModels().size() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Only after the main looper runs do both sections empty, leaving 0 models in total.
        assertEquals(0, poi.topSection.getModels().size() + poi.bottomSection.getModels().size());
    }

    @Test
    public void placeScreenClosesAfterLowMemory() throws Exception {
        Bundle args = new Bundle();
        args.putString("pid", "P1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
                .putExtra("the_show_fragment", PoiFragment.class.getName()).putExtra("the_fragment_args", args);
        org.robolectric.android.controller.ActivityController<TerminalIndependenceActivity> screen =
                Robolectric.buildActivity(TerminalIndependenceActivity.class, intent).setup();
        waitFor(() -> shown(screen.get()) instanceof PoiFragment);
        // The system frees memory while the place screen shows, then the user closes it.
        screen.get().onLowMemory();
        // The test passes if pause, stop and destroy after onLowMemory complete without an
        // exception.
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void evaluationOfAPlaceTakesComments() throws Exception {
        Bundle args = new Bundle();
        args.putString("pid", "P1002");
        final TerminalIndependenceActivity activity = show(PoiFragment.class, args);
        waitFor(() -> shown(activity) instanceof PoiFragment);
        fix(activity);
        final PoiFragment poi = (PoiFragment) shown(activity);
        // The comment button has a listener only once the place is bound.
        waitFor(() -> activity.findViewById(R.id.c_poi_title_comment_button).hasOnClickListeners());
        activity.findViewById(R.id.c_poi_title_comment_button).performClick();
        InputPublisherActivity.getCallbackHandler().obtainMessage(0, "安静").sendToTarget();
        // The place's own feed shows the new evaluation (data_type 4).
        final PlacesFeedDataModel[] evaluation = {null};
        waitFor(() -> {
            // An empty Vector is scanned until topSection exists, and the last model with dataType
            // 1104 is kept.
            for (Object m : poi.topSection == null ? new java.util.Vector() : poi.topSection.getModels()) {
                if (((PlacesFeedDataModel) m).dataType == 1104) {
                    evaluation[0] = (PlacesFeedDataModel) m;
                }
            }
            return evaluation[0] != null;
        });
        // Opens the comment page for that evaluation, keyed by the model's userId and sourceId.
        EvaluationCommentFragment.openEvaluationComment(activity, new EvaluationCommentModel(null, "Alice", 0, false,
                null, 0, 0, "安静", "北京大学东门", null, "P1002", 0, 0, evaluation[0].userId, evaluation[0].sourceId,
                EvaluationCommentModel.TYPE_POI));
        waitFor(() -> shown(activity) instanceof EvaluationCommentFragment);
        final EvaluationCommentFragment comments = (EvaluationCommentFragment) shown(activity);
        // Posts the comment through the page's handler as message 0 with the text as obj.
        comments.evaluationHandler.obtainMessage(0, "同感").sendToTarget();
        final int[] tries = {0};
        waitFor(() -> {
            // Reloads on the first check and then on every 25th, roughly once a second of polling,
            // until exactly one comment shows.
            if (tries[0]++ % 25 == 0) {
                comments.reloadComments();
            }
            return comments.comments.size() == 1;
        });
        assertEquals("同感", comments.comments.get(0).getCommentText());
    }

    @Test
    public void placeListInSelectModeReturnsThePickedPlace() throws Exception {
        Bundle args = new Bundle();
        // fromRapidPub opens the list in select mode, where picking a row sets the activity
        // result.
        args.putString("from", PoiListFragment.fromRapidPub);
        final TerminalIndependenceActivity activity = show(PoiListFragment.class, args);
        waitFor(() -> shown(activity) instanceof PoiListFragment);
        fix(activity);
        final PoiListFragment list = (PoiListFragment) shown(activity);
        waitFor(() -> list.adapter.getCount() > 2);
        // Clicks position 1, which the test expects to be P1001. The result must be RESULT_OK with
        // poiData JSON holding that pid.
        list.listView.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("poiData").contains("\"pid\":\"P1001\""));
    }

    @Test
    public void createdPlaceGoesBackToThePlaceList() throws Exception {
        final TerminalIndependenceActivity activity = show(PoiListFragment.class, new Bundle());
        waitFor(() -> shown(activity) instanceof PoiListFragment);
        fix(activity);
        final PoiListFragment list = (PoiListFragment) shown(activity);
        waitFor(() -> list.adapter.getCount() > 2);
        // The last row of the list opens the create-place screen.
        list.adapter.getView(list.adapter.getCount() - 1, null, list.listView).performClick();
        waitFor(() -> shown(activity) instanceof CreatePoiFragment);
        CreatePoiFragment create = (CreatePoiFragment) shown(activity);
        ((EditText) activity.findViewById(R.id.create_poi_name)).setText("  新开的面馆  ");
        // The top bar's right button submits. The name was typed with surrounding spaces and must
        // come back trimmed at the top of the list while the new place screen shows.
        create.getTopMode().rightClickListener.onClick(null);
        // The new place tops the list and its place screen opens.
        waitFor(() -> shown(activity) instanceof PoiFragment
                && "新开的面馆".equals(((PoiListFragment$PoiItemDataModel) list.adapter.getItems().get(0)).poiName));
    }

    @Test
    public void checkinRowOpensItsCommentsAndTakesAComment() throws Exception {
        final PlacesFragment places = showPlaces();
        final TerminalIndependenceActivity activity = (TerminalIndependenceActivity) places.getActivity();
        // Clicking the first check-in row opens its comment page, which must show the check-in's
        // status text.
        places.adapter.getView(0, null, places.listView).performClick();
        waitFor(() -> shown(activity) instanceof CheckInCommentFragment
                && "来喝杯咖啡".equals(((CheckInCommentFragment) shown(activity)).statusText));
        final CheckInCommentFragment comments = (CheckInCommentFragment) shown(activity);
        // Posts the comment through the page's handler as message 0 with the text as obj.
        comments.checkInHandler.obtainMessage(0, "好地方").sendToTarget();
        final int[] tries = {0};
        waitFor(() -> {
            if (tries[0]++ % 25 == 0) {
                // Reloads on the first check and then on every 25th until exactly one comment
                // shows.
                comments.reloadComments();
            }
            return comments.comments.size() == 1;
        });
        assertEquals("好地方", comments.comments.get(0).getCommentText());
    }

    /** After a load fails for want of a connection, the next pull-to-refresh shows progress and completes. */
    @Test
    public void nearbyActivitiesRefreshAfterNoConnectionShowsProgressAndCompletes() throws Exception {
        final NearbyActivityListFragment list = showNearbyActivities();
        final View spinner = list.pullUpdateListener.getHeader().findViewById(R.id.pull_to_refresh_progress);
        // Saves the proxy port so the finally block can put it back even if the wait fails.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // no connection
        try {
            list.onRefresh();
            // The error message showing proves the load failed.
            waitFor(() -> ErrorMessageUtils.isShowing());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // Advances the main looper clock by 3 seconds so work queued by the error runs before the
        // next refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        list.onRefresh();
        // One task at a time, so the stub's quick answer, posted from the network thread, cannot hide
        // the progress before it is looked at.
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs queued tasks one at a time and stops as soon as the progress shows or nothing is
        // queued.
        while (!list.isViewShowing() && !main.isIdle()) {
            main.runOneTask();
        }
        assertTrue("no progress on the first load after the error", list.isViewShowing());
        // The progress must then hide and the header spinner stop showing, so the refresh
        // completed.
        waitFor(() -> !list.isViewShowing() && spinner.getVisibility() != View.VISIBLE);
    }
}
