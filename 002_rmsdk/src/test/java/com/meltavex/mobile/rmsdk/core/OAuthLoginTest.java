/*
 * Drives the OAuth sign-in flow under Robolectric against a stub server. Login starts
 * OAuthActivity for a result; the test builds that activity, waits for its WebView to load the
 * authorize page, then feeds the WebView client the redirect that a real form post produces. The
 * activity's result goes back through RMConnectCenter.onActivityResult, after which the listener,
 * user id, name and stored token are checked. A shadow WebView that rejects loads off the main
 * thread checks which thread the page loads on.
 */
package com.meltavex.mobile.rmsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.meltavex.mobile.rmsdk.oauthimpl.auth.ChooseAccountActivity;
import com.meltavex.mobile.rmsdk.oauthimpl.auth.OAuthActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import stubs.StubServer;

/** An app logs in through OAuthActivity's sign-in page; the token it gets is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OAuthLoginTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        FreshSdk.reset();
        server = StubServer.startForApp();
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
    public void loginThroughTheSignInPage() throws Exception {
        RMConnectCenter center = RMConnectCenter.getInstance(RuntimeEnvironment.getApplication());
        center.setClientInfo("demo_key", "demo_secret", "1");
        // A one-element array lets the anonymous listener set the flag, since it can only capture
        // final locals.
        final boolean[] success = new boolean[1];
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        center.login(app, "status_update", new RMConnectCenter.LoginListener() {
            public void onLoginSuccess() { success[0] = true; }
            public void onLoginCanceled() { }
        });

        // login started OAuthActivity for a result from app; the recorded intent builds the
        // activity, and its request code is used later to return the result.
        ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        OAuthActivity oauth = Robolectric.buildActivity(OAuthActivity.class, started.intent).setup().get();
        WebView web = (WebView) shadowOf(oauth).getContentView();
        ShadowWebView shadowWeb = shadowOf(web);
        // the proxied mobile network: the page loads on the main thread, after the swipe request
        for (int i = 0; i < 100 && shadowWeb.getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The loaded authorize URL must carry the API key set above as client_id.
        assertTrue(shadowWeb.getLastLoadedUrl().contains("client_id=demo_key"));

        // the sign-in form's post, whose 302 the WebView would follow
        HttpURLConnection c = (HttpURLConnection) new URL("http://login.meltavex.com/mlogin/auth/authing"
                + "?redirect_uri=http://oaks.tk/&scope=status_update&username=alice@example.com&password=alice123").openConnection();
        // Stopping at the 302 keeps its Location, the URL the WebView would go to next, with the
        // token in it.
        c.setInstanceFollowRedirects(false);
        String location = c.getHeaderField("Location");
        // Handing that URL to the client's onPageStarted plays out the redirect, which must finish
        // the activity with its result.
        shadowWeb.getWebViewClient().onPageStarted(web, location, null);
        assertTrue(oauth.isFinishing());

        // Passes the activity's result back with the request code that login used, as the host
        // activity would.
        center.onActivityResult(started.requestCode, shadowOf(oauth).getResultCode(), shadowOf(oauth).getResultIntent());
        // Idles the main looper up to 100 times, with 50 ms between rounds, so the listener gets
        // to run.
        for (int i = 0; i < 100 && !success[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(success[0]);
        assertEquals(200000001L, center.getUserId());
        assertEquals("王小艾", center.getUsername());
        // The token kept by AccessTokenManager must equal the one in the redirect.
        assertEquals(location.replaceAll(".*access_token=([^&]*).*", "$1"),
                AccessTokenManager.getInstance(RuntimeEnvironment.getApplication()).getAccessToken());
    }

    /** A WebView that, as on a device, throws when called from a thread other than the main one. */
    @Implements(WebView.class)
    public static class MainThreadWebView extends ShadowWebView {
        @Implementation
        protected void loadUrl(String url) {
            // Looper.myLooper differs from the main looper on any other thread, and is null on a
            // thread that has no looper.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("A WebView method was called on thread '" + Thread.currentThread().getName() + "'");
            }
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = MainThreadWebView.class)
    public void signInPageLoadsAfterTheSwipeOnAProxiedNetwork() throws Exception {
        RMConnectCenter.getInstance(RuntimeEnvironment.getApplication()).setClientInfo("demo_key", "demo_secret", "1");
        // Builds OAuthActivity straight from an intent with the apikey and scopes extras, skipping
        // login, and relies on the shadow to throw if loadUrl runs off the main thread.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAuthActivity.class)
                .putExtra("apikey", "demo_key").putExtra("scopes", "status_update");
        OAuthActivity oauth = Robolectric.buildActivity(OAuthActivity.class, intent).setup().get();
        ShadowWebView shadowWeb = shadowOf((WebView) shadowOf(oauth).getContentView());
        for (int i = 0; i < 100 && shadowWeb.getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(shadowWeb.getLastLoadedUrl().contains("client_id=demo_key"));
    }

    @Test
    public void accountChooserWithoutAccountsFinishes() {
        // No account manager answers here, so there is no list to choose from.
        ChooseAccountActivity chooser = Robolectric.buildActivity(ChooseAccountActivity.class).setup().get();
        assertTrue(chooser.isFinishing());
    }
}
