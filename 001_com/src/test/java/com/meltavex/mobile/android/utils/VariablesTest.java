/*
 * Checks that Variables.init fills the static fields Variables keeps. It reads the package's
 * version name and fromId, the screen size and pixel count, and the default account that
 * AccountDAO saved, and puts that account's session key into ServiceProvider.sessionKey. The test
 * first registers the account content provider and saves an account through the DAO, so init has
 * an account to load.
 */
package com.meltavex.mobile.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meltavex.mobile.android.contentprovider.AccountProvider;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.utils.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VariablesTest {

	@Test
	public void initFillsPackageDeviceAndSavedDefaultAccount() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Registers AccountProvider under this authority in the Robolectric environment before the
		// DAO saves.
		Robolectric.setupContentProvider(AccountProvider.class, "com.meltavex.mobile.account");
		Variables.applicationContext = app;
		AccountDAO dao = (AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT);
		// dbHelper is private, so reflection is used to clear it.
		java.lang.reflect.Field helper = AccountDAO.class.getDeclaredField("dbHelper");
		helper.setAccessible(true);
		helper.set(dao, null); // the factory outlives each test's application; reopen on this one
		JsonObject account = new JsonObject();
		account.putLong("uid", 4242L);
		account.put("account", "ann@example.com");
		account.put("pwd", "pw-123");
		account.put("name", "Ann");
		account.put("sessionkey", "sk-1");
		account.put("ticket", "t-1");
		// Saves uid, login, password, name, session key and ticket, which init is expected to read
		// back.
		dao.saveUserInfo(account, app);

		// Resets fields that init should set, so the assertions show what this init call loaded
		// and not earlier state.
		Variables.versionName = null;
		Variables.userId = 0;
		Variables.init(app);

		// The test build is expected to supply version "1.0" and a fromId of 1000.
		assertEquals("1.0", Variables.versionName);
		assertEquals(1000, Variables.fromId);
		// Only checks that the screen metrics were filled with positive values, not what they are.
		assertTrue(Variables.screenWidth > 0 && Variables.screenPixelCount > 0);
		// The uid, password and session key saved above come back through init.
		assertEquals(4242L, Variables.userId);
		assertEquals("pw-123", Variables.password);
		assertEquals("sk-1", ServiceProvider.sessionKey);
	}
}
