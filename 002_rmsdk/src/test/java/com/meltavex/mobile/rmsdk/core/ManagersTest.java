/*
 * Checks each SDK manager end to end against a stub server after signing in through the login
 * redirect. Every listener puts either its result or the RRException it got into one bounded
 * queue. Each test polls that queue after each call, so calls and answers pair up in order, and a
 * failure shows up as the exception inside the assertion. The place tests chain their calls,
 * feeding an id from one reply into the next request.
 */
package com.meltavex.mobile.rmsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.meltavex.mobile.rmsdk.async.ResponseListener;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.friends.FriendsManager;
import com.meltavex.mobile.rmsdk.lbs.POIResult;
import com.meltavex.mobile.rmsdk.lbs.RenRenSearchListener;
import com.meltavex.mobile.rmsdk.lbs.RenRenSearchManager;
import com.meltavex.mobile.rmsdk.lbs.ReversePoi;
import com.meltavex.mobile.rmsdk.place.AddEvaluationResponse;
import com.meltavex.mobile.rmsdk.place.GetEvaluationResponse;
import com.meltavex.mobile.rmsdk.place.GetPoiBaseInfoByPIDResponse;
import com.meltavex.mobile.rmsdk.place.NearbyActivityListByLatLonResponse;
import com.meltavex.mobile.rmsdk.place.RenRenPlaceManager;
import com.meltavex.mobile.rmsdk.placeprivate.GetPoiCategoryResponse;
import com.meltavex.mobile.rmsdk.placeprivate.GetStaticMapByPidResponse;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/** One call through each manager to the stub server, signed in as alice. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ManagersTest {
    private StubServer server;
    /**
     * Holds at most 4 items; each test takes every answer before making the next call, and add
     * throws if the queue is ever full.
     */
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(4);

    @Before
    public void signIn() throws Exception {
        FreshSdk.reset();
        server = StubServer.startForApp();
        HttpURLConnection c = (HttpURLConnection) new URL("http://login.meltavex.com/mlogin/auth/authing"
                + "?username=alice@example.com&password=alice123").openConnection();
        // Stops at the 302 so that Location holds the redirect target carrying the access token.
        c.setInstanceFollowRedirects(false);
        RMConnectCenter center = RMConnectCenter.getInstance(RuntimeEnvironment.getApplication());
        center.setClientInfo("demo_key", "demo_secret", "1");
        // Keeps only the access_token value: a Location ending in #access_token=abc&expires_in=9
        // yields abc.
        center.setAccessToken(c.getHeaderField("Location").replaceAll(".*access_token=([^&]*).*", "$1"));
    }

    @After
    public void stop() {
        // Clears the JVM proxy settings so later connections are not routed by values left over
        // from this test.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void placeManagerGetsAPoi() throws Exception {
        new RenRenPlaceManager(RuntimeEnvironment.getApplication()).getPoiBaseInfoByPid("P1002", false, 1000,
                new ResponseListener<GetPoiBaseInfoByPIDResponse>() {
                    public void onComplete(GetPoiBaseInfoByPIDResponse r) { results.add(r.getPoiName()); }
                    public void onRRException(RRException e) { results.add(e); }
                });
        // poll returns null after 10 s without an answer, and an RRException put there by the
        // listener fails the comparison while showing its own text.
        assertEquals("北京大学东门", results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void placeManagerAnswersFromThePlacesAndTheirActivities() throws Exception {
        RenRenPlaceManager places = new RenRenPlaceManager(RuntimeEnvironment.getApplication());
        places.getPoiCategory(this.<GetPoiCategoryResponse>into());
        // If the listener delivered an RRException instead, this cast throws ClassCastException,
        // which still fails the test.
        assertEquals("咖啡馆", ((GetPoiCategoryResponse) results.poll(10, TimeUnit.SECONDS)).getList().get(0).get("category_name"));
        // Latitude and longitude go in micro-degrees: 39992000 is 39.992 degrees.
        places.getNearbyActivityListByLatLon(39992000, 116318000, false, 5000, 1, 10, null, false, this.<NearbyActivityListByLatLonResponse>into());
        assertEquals("周末读书会", ((NearbyActivityListByLatLonResponse) results.poll(10, TimeUnit.SECONDS)).getList()[0].getTitle());
        places.addEvaluation("P1002", "安静", this.<AddEvaluationResponse>into());
        // The evaluation id from the addEvaluation reply is read back for user 200000001, so the
        // detail written must round-trip.
        places.getEvaluation(200000001, ((AddEvaluationResponse) results.poll(10, TimeUnit.SECONDS)).getId(), this.<GetEvaluationResponse>into());
        assertEquals("安静", ((GetEvaluationResponse) results.poll(10, TimeUnit.SECONDS)).getDetail());
        places.getStaticMapByPid("P1001", "咖啡", 300, 300, 11, this.<GetStaticMapByPidResponse>into());
        // ImageIO.read returns null for data it cannot decode as an image, so this checks that the
        // map URL serves a real picture.
        assertNotNull(ImageIO.read(new URL(((GetStaticMapByPidResponse) results.poll(10, TimeUnit.SECONDS)).getMapUrl())));
    }

    @Test
    public void searchManagerFindsPoisByKeyword() throws Exception {
        RenRenSearchManager search = new RenRenSearchManager();
        search.init(RuntimeEnvironment.getApplication(), new RenRenSearchListener() {
            // Each callback reports the exception if there is one, otherwise one value from the
            // result, so a single queue serves every kind of search.
            public void onGetPOIResult(POIResult result, RRException e) { results.add(e != null ? e : result.getPOIItem()[0].getName()); }
            public void onGetGeocodeResult(double latitude, double longitude, String address, RRException e) { results.add(e != null ? e : address); }
            public void onGetReverseGeocodeResult(ReversePoi poi, RRException e) { results.add(e != null ? e : poi.getNearestPoiName() + " " + poi.getNearestPoiDistance()); }
            public void onGetStaticMapUrl(String url, double latitude, double longitude, RRException e) { }
        });
        search.searchPoisByKeyWord("北京", "北京大学", 1, 10);
        assertEquals("北京大学东门", results.poll(10, TimeUnit.SECONDS));
        // Positions go in micro-degrees: the nearest place comes first and lies 85 m away.
        search.searchNearPoisByLatLon(116337000, 39993000, null, 1, 1, 10);
        assertEquals("五道口书店", results.poll(10, TimeUnit.SECONDS));
        search.reverseGeoCode(116337000, 39993000);
        // The listener joins the nearest place's name and its distance with one space.
        assertEquals("五道口书店 85", results.poll(10, TimeUnit.SECONDS));
        search.geoCode("北京市", "书店");
        assertEquals("五道口书店", results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void searchManagerSendsKeywordAndPageSizeAndGivesLatitudeFirst() throws Exception {
        RenRenSearchManager search = new RenRenSearchManager();
        search.init(RuntimeEnvironment.getApplication(), new RenRenSearchListener() {
            public void onGetPOIResult(POIResult result, RRException e) { results.add(e != null ? e : result.getPOIItem().length + " " + result.getPOIItem()[0].getName()); }
            // Casting to long drops the fractional part, so 39993000.0 prints as 39993000 rather
            // than in double form.
            public void onGetGeocodeResult(double latitude, double longitude, String address, RRException e) { results.add(e != null ? e : (long) latitude + " " + (long) longitude); }
            public void onGetReverseGeocodeResult(ReversePoi poi, RRException e) { }
            public void onGetStaticMapUrl(String url, double latitude, double longitude, RRException e) { results.add(e != null ? e : (long) latitude + " " + (long) longitude); }
        });
        // The box holds all three places; "大" keeps two of them, and one a page is asked for.
        search.searchNearPoisByBound(116300000, 40000000, 116400000, 39980000, "大", 1, 1);
        // The leading 1 is the number of items on the page, matching the page size of 1 that was
        // asked for.
        assertEquals("1 北京大学东门", results.poll(10, TimeUnit.SECONDS));
        search.geoCode("北京市", "书店");
        // The geocode callback gives latitude first, 39993000 before 116338000.
        assertEquals("39993000 116338000", results.poll(10, TimeUnit.SECONDS));
        // The map is asked for with longitude 116338000 first, and the callback hands the point
        // back latitude first.
        search.getStaticMap(null, 116338000, 39993000, null, 0);
        assertEquals("39993000 116338000", results.poll(10, TimeUnit.SECONDS));
    }

    /**
     * Builds a listener for any response type that queues either the response or the exception;
     * callers cast whatever they poll.
     */
    private <T> ResponseListener<T> into() {
        return new ResponseListener<T>() {
            public void onComplete(T r) { results.add(r); }
            public void onRRException(RRException e) { results.add(e); }
        };
    }

    @Test
    public void friendsManagerTellsOnlyFailures() {
        FriendsManager friends = new FriendsManager(RuntimeEnvironment.getApplication());
        // A successful friends fetch must show no toast, while the shared-friends lookup for uid 0
        // must show the error text.
        friends.getFriends();
        assertNull(ShadowToast.getLatestToast());
        friends.getSharedFriends(0);
        assertEquals("查找共同好友错误", ShadowToast.getTextOfLatestToast());
    }
}
