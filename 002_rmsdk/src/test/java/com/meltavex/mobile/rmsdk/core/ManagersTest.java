package com.meltavex.mobile.rmsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.meltavex.mobile.rmsdk.async.ResponseListener;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.friends.FriendsManager;
import com.meltavex.mobile.rmsdk.lbs.POIResult;
import com.meltavex.mobile.rmsdk.lbs.RenRenSearchListener;
import com.meltavex.mobile.rmsdk.lbs.RenRenSearchManager;
import com.meltavex.mobile.rmsdk.lbs.ReversePoi;
import com.meltavex.mobile.rmsdk.place.GetPoiBaseInfoByPIDResponse;
import com.meltavex.mobile.rmsdk.place.RenRenPlaceManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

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
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(4);

    @Before
    public void signIn() throws Exception {
        FreshSdk.reset();
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        HttpURLConnection c = (HttpURLConnection) new URL("http://login.meltavex.com/mlogin/auth/authing"
                + "?username=alice@example.com&password=alice123").openConnection();
        c.setInstanceFollowRedirects(false);
        RMConnectCenter center = RMConnectCenter.getInstance(RuntimeEnvironment.getApplication());
        center.setClientInfo("demo_key", "demo_secret", "1");
        center.setAccessToken(c.getHeaderField("Location").replaceAll(".*access_token=([^&]*).*", "$1"));
    }

    @After
    public void stop() {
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
        assertEquals("北京大学东门", results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void searchManagerFindsPoisByKeyword() throws Exception {
        RenRenSearchManager search = new RenRenSearchManager();
        search.init(RuntimeEnvironment.getApplication(), new RenRenSearchListener() {
            public void onGetPOIResult(POIResult result, RRException e) { results.add(e != null ? e : result.getPOIItem()[0].getName()); }
            public void onGetGeocodeResult(double latitude, double longitude, String address, RRException e) { }
            public void onGetReverseGeocodeResult(ReversePoi poi, RRException e) { }
            public void onGetStaticMapUrl(String url, double latitude, double longitude, RRException e) { }
        });
        search.searchPoisByKeyWord("北京", "北京大学", 1, 10);
        assertEquals("北京大学东门", results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void friendsManagerTellsOnlyFailures() {
        FriendsManager friends = new FriendsManager(RuntimeEnvironment.getApplication());
        friends.getFriends();
        assertNull(ShadowToast.getLatestToast());
        friends.getSharedFriends(0);
        assertEquals("查找共同好友错误", ShadowToast.getTextOfLatestToast());
    }
}
