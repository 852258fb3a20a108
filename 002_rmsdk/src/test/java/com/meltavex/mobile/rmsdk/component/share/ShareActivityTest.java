/*
 * Runs the share component under Robolectric against a stub server. Each test starts from fresh
 * SDK singletons, signs in by reading an access token out of the login redirect, and hands that
 * token with the client info to RMConnectCenter. One test drives ShareActivity from its start
 * intent through a real post, then reads the result back from the server. The other two exercise
 * AtEditBox and FriendListView directly. Small helpers search the view tree depth-first and wait
 * on the main looper for asynchronous work to finish.
 */
package com.meltavex.mobile.rmsdk.component.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageButton;

import com.meltavex.mobile.rmsdk.component.share.views.AtEditBox;
import com.meltavex.mobile.rmsdk.component.share.views.FriendListView;
import com.meltavex.mobile.rmsdk.component.share.views.FriendListView.FriendItemData;
import com.meltavex.mobile.rmsdk.component.share.views.ShareLayout;
import com.meltavex.mobile.rmsdk.core.FreshSdk;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.share.PublishLinkShareRequest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.StubServer;

/** A link shared through ShareActivity with the user's comment reaches the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShareActivityTest {
    private StubServer server;
    private String token;

    @Before
    public void signIn() throws Exception {
        FreshSdk.reset();
        server = StubServer.startForApp();
        HttpURLConnection c = (HttpURLConnection) new URL("http://login.meltavex.com/mlogin/auth/authing"
                + "?username=alice@example.com&password=alice123").openConnection();
        // Without this the connection would follow the 302, and Location would not hold the
        // redirect's target; getHeaderField below is the call that opens the connection.
        c.setInstanceFollowRedirects(false);
        token = c.getHeaderField("Location").replaceAll(".*access_token=([^&]*).*", "$1");
        RMConnectCenter center = RMConnectCenter.getInstance(RuntimeEnvironment.getApplication());
        center.setClientInfo("demo_key", "demo_secret", "1");
        center.setAccessToken(token);
    }

    @After
    public void stop() {
        // Clearing the JVM proxy settings keeps later connections from being routed by values left
        // over from this test.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void sharesALinkWithAComment() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // share only starts the activity through app, so the test fetches the intent it started
        // and builds ShareActivity from that intent by hand.
        ShareActivity.share(app, new PublishLinkShareRequest.Builder("http://example.com/a", "A page").create());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The title bar and the @ button draw the component's art from the app's assets.
        assertNotNull(((ShareLayout) find(share.getWindow().getDecorView(), ShareLayout.class)).getChildAt(0).getBackground());
        // getCurrent resolves a state-list background to the drawable for the button's present
        // state, so a state with no drawable fails here.
        assertNotNull(find(share.getWindow().getDecorView(), ImageButton.class).getBackground().getCurrent());
        EditText edit = (EditText) find(share.getWindow().getDecorView(), EditText.class);
        edit.setText("看看这个");
        clickText(share.getWindow().getDecorView(), "分享");

        // Posting runs off the main thread; idling the main looper lets posted results run, for at
        // most 100 × 50 ms, about 5 s, before the activity must be finishing.
        for (int i = 0; i < 100 && !share.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(share.isFinishing());
        // The \A delimiter makes Scanner return the whole reply as one token; passing that reply
        // as the assertion message shows it on failure.
        String shares = new Scanner(new URL("http://api.m.meltavex.com/api?method=share.gets&access_token=" + token)
                .openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(shares, shares.contains("看看这个") && shares.contains("http://example.com/a"));
    }

    @Test
    public void atBoxReplacesOnlyTheTypedSearchAndReopens() {
        AtEditBox box = new AtEditBox(Robolectric.buildActivity(Activity.class).setup().get());
        box.addPeople(friend(200000002, "Bob"));
        // The search text "o" also occurs in the chip "@Bob(...)"; picking Carol replaces only it.
        box.getText().append("o");
        box.addPeople(friend(200000003, "Carol"));
        // Each chip is @name(uid) followed by one space.
        assertEquals("@Bob(200000002) @Carol(200000003) ", box.getText().toString());
        // Reopening the picker (reInit) with chips and a typed search clears the box.
        box.getText().append("x");
        box.reInit();
        assertEquals("", box.getText().toString());
    }

    @Test
    public void friendDroppedFromBoxDuringSearchIsUnmarked() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        FriendListView list = new FriendListView(app);
        list.setCurrentIndicator(new android.widget.TextView(app));
        list.setAtEditBox(new AtEditBox(app));
        FriendItemData alice = friend(200000001, "Alice");
        FriendItemData bob = friend(200000002, "Bob");
        alice.index = 'A';
        alice.initials = "A";
        bob.index = 'B';
        bob.initials = "B";
        list.setData(new FriendItemData[] {alice, bob});
        // Clicking row 0 selects the first friend of the two rows.
        list.onItemClick(list, null, 0, 0);
        // While the search shows only the second friend, the first is removed from the box;
        // clearing the search must bring both rows back with the first no longer marked.
        list.onSearchPeople("B");
        waitForRows(list, 1);
        list.onDeletePeople(alice);
        list.onSearchPeople(null);
        waitForRows(list, 2);
        assertFalse(alice.selected);
    }

    private static void waitForRows(FriendListView list, int rows) throws InterruptedException {
        // Filtering completes asynchronously, so the count is polled for up to 100 rounds of 20 ms
        // before the final assertion reports the actual count.
        for (int i = 0; i < 100 && list.getAdapter().getCount() != rows; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows, list.getAdapter().getCount());
    }

    private static FriendItemData friend(long uid, String name) {
        FriendItemData f = new FriendItemData();
        f.uid = uid;
        f.name = name;
        return f;
    }

    private static android.view.View find(android.view.View v, Class<?> type) {
        // Pre-order depth-first search: a group is checked before its children, the first view of
        // the type is returned, and null comes back when none matches.
        if (type.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static boolean clickText(android.view.View v, String text) {
        // Only a shown Button with exactly this text is clicked; the search stops at the first
        // click that returns true, so a matching button whose performClick returns false lets the
        // search go on.
        if (v instanceof android.widget.Button && text.equals(((android.widget.Button) v).getText().toString())
                && v.isShown()) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
