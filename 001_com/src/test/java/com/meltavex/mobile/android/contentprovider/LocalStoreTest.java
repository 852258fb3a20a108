package com.meltavex.mobile.android.contentprovider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsfeedDAO;
import com.meltavex.mobile.android.model.AccountModel;
import com.meltavex.mobile.android.model.HomeModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LocalStoreTest {

	/** The account DAO over this test's application, with its provider set up. */
	private static AccountDAO accountDao(Application app) throws Exception {
		Robolectric.setupContentProvider(AccountProvider.class, "com.meltavex.mobile.account");
		Variables.applicationContext = app;
		AccountDAO dao = (AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT);
		java.lang.reflect.Field helper = AccountDAO.class.getDeclaredField("dbHelper");
		helper.setAccessible(true);
		helper.set(dao, null); // the factory outlives each test's application; reopen on this one
		return dao;
	}

	@Test
	public void accountIsStoredWithPasswordAndSessionKeyXoredAndReadBackPlain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AccountDAO dao = accountDao(app);
		JsonObject account = new JsonObject();
		account.putLong("uid", 7L);
		account.put("account", "bob@example.com");
		account.put("pwd", "xyz");
		account.put("sessionkey", "key");
		assertTrue(dao.saveUserInfo(account, app));

		Cursor raw = app.getContentResolver().query(AccountModel.getInstance().getUri(),
				new String[] { "pwd", "sessionkey", "isdefault" }, "account=?", new String[] { "bob@example.com" }, null);
		assertTrue(raw.moveToFirst());
		assertEquals("\u001b\u001a\u0019", raw.getString(0)); // 'x','y','z' ^ 'c'
		assertEquals("\u0008\u0006\u001a", raw.getString(1)); // 'k','e','y' ^ 'c'
		assertEquals("1", raw.getString(2));
		raw.close();

		JsonObject stored = dao.getUserInfo(app).getJsonObject("bob@example.com");
		assertEquals("xyz", stored.getString("pwd"));
		assertEquals("key", stored.getString("sessionkey"));
	}

	@Test
	public void cacheTableRoundTripThroughBaseProvider() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(BaseProvider.class, "com.meltavex.mobile.base");
		Uri home = HomeModel.getInstance().getUri();
		ContentValues v = new ContentValues();
		v.put("item_id", 3);
		v.put("data", new byte[] { 1, 2 });
		app.getContentResolver().insert(home, v);
		v.put("data", new byte[] { 9 });
		app.getContentResolver().insert(home, v); // same item_id replaces the row

		Cursor c = app.getContentResolver().query(home, new String[] { "data" }, "item_id=?", new String[] { "3" }, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertArrayEquals(new byte[] { 9 }, c.getBlob(0));
		c.close();
	}

	@Test
	public void loggingInAgainLeavesOnlyThatAccountDefault() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AccountDAO dao = accountDao(app);
		for (String name : new String[] { "bob@example.com", "carol@example.com", "bob@example.com" }) {
			JsonObject account = new JsonObject();
			account.put("account", name);
			account.put("pwd", "xyz");
			account.put("sessionkey", "key");
			dao.saveUserInfo(account, app);
		}

		Cursor defaults = app.getContentResolver().query(AccountModel.getInstance().getUri(),
				new String[] { "account" }, "isdefault=1", null, null);
		assertEquals(1, defaults.getCount());
		defaults.moveToFirst();
		assertEquals("bob@example.com", defaults.getString(0));
		defaults.close();
	}

	@Test
	public void feedWithThreeCommentsKeepsItsRowInTheCache() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(BaseProvider.class, "com.meltavex.mobile.base");
		NewsfeedItem item = new NewsfeedItem();
		item.setLinkTitles(new String[] { "bob", "carol", "dave" });
		item.setLinkUrls(new String[] { "one", "two", "three" });
		item.setLinkIds(new long[] { 1L, 2L, 3L });
		NewsfeedDAO dao = (NewsfeedDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_MINIFEED);
		dao.insertFeeds(Collections.singletonList(item), app, "profile_minifeed", false);

		JsonArray feeds = dao.loadFeeds(app, "profile_minifeed", false);
		assertEquals(1, feeds.size());
		assertEquals(2, ((JsonObject) feeds.get(0)).getJsonArray("comment_list").size());
	}
}
