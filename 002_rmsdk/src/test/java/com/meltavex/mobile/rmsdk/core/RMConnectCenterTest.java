/*
 * Tests RMConnectCenter against an in-process HttpServer that the JVM's http proxy settings point
 * at, so every plain http request the SDK makes arrives there whatever its host. The handler
 * answers by the method form parameter and records the params of a friends call for the test to
 * check. It replies with an error to anything else.
 */
package com.meltavex.mobile.rmsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.friends.GetFriendsRequest;
import com.meltavex.mobile.rmsdk.friends.GetFriendsResponse;
import com.meltavex.mobile.rmsdk.status.SetStatusRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A request through RMConnectCenter to a local server reached as the JVM's http proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RMConnectCenterTest {
    private HttpServer server;
    private final Map<String, String> lastParams = new HashMap<String, String>();

    @Before
    public void startServer() throws Exception {
        FreshSdk.reset();
        // Port 0 lets the system choose a free port, which is read back below for the proxy
        // setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange ex) -> {
            Map<String, String> p = new HashMap<String, String>();
            // The \A delimiter reads the whole form body as one token.
            String body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            for (String pair : body.split("&")) {
                // The limit of 2 keeps any '=' inside a value as part of that value.
                String[] kv = pair.split("=", 2);
                p.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            String method = p.get("method");
            String reply = "{\"error_code\":3,\"error_msg\":\"unknown method\"}";
            if ("client.getLoginInfo".equals(method)) {
                reply = "{\"uid\":7,\"user_name\":\"Tom\",\"ticket\":\"t\",\"now\":1}";
            } else if ("friends.getFriends".equals(method) && "tok".equals(p.get("access_token"))) {
                // The handler runs on the server's thread, so its writes to the shared map are
                // made under the map's lock.
                synchronized (lastParams) {
                    lastParams.putAll(p);
                }
                reply = "{\"count\":1,\"friend_list\":[{\"user_id\":8,\"user_name\":\"Ann\"}]}";
            }
            byte[] bytes = reply.getBytes("UTF-8");
            // The length given is the UTF-8 byte count, not the character count.
            ex.sendResponseHeaders(200, bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void loginWithTokenThenRequest() throws RRException {
        RMConnectCenter center = RMConnectCenter.getInstance(RuntimeEnvironment.getApplication());
        center.setClientInfo("key", "secret", "1");
        center.setAccessToken("tok");
        // Tom can only come from the client.getLoginInfo reply, so setting the token must have led
        // to that call.
        assertEquals("Tom", center.getUsername());

        GetFriendsResponse friends = center.request(new GetFriendsRequest.Builder().create());
        assertEquals("Ann", friends.getFriends()[0].getUserName());
        assertEquals("key", lastParams.get("api_key"));
        // Only the signature's length of 32 characters is checked.
        assertEquals(32, lastParams.get("sig").length());

        try {
            // Any method other than the two answered gets error_code 3, which request must turn
            // into an RRException with that code and message.
            center.request(new SetStatusRequest.Builder("hi").create());
            fail();
        } catch (RRException e) {
            assertEquals(3, e.getErrorCode());
            assertEquals("unknown method", e.getMessage());
        }
    }

    @Test
    public void restoreWithoutClientInfoKeepsIt() throws RRException {
        RMConnectCenter center = RMConnectCenter.getInstance(RuntimeEnvironment.getApplication());
        center.setClientInfo("key", "secret", "1");
        center.setAccessToken("tok");
        // A state saved before the client info was set holds none of it.
        center.onRestoreInstanceState(new Bundle());

        // The api_key sent must still be the one set before the restore.
        center.request(new GetFriendsRequest.Builder().create());
        assertEquals("key", lastParams.get("api_key"));
    }
}
