/*
 * Carries out one request that a client sent to RenrenService's binder, on a thread of its own. It
 * first makes sure a login exists, and logs in again when the session key is null or 12 hours have
 * passed since the last attempt. The thread waits on a latch for the login result. It then
 * dispatches on the action string to the matching static RenrenService helper, which delivers the
 * result through the callback. A failed login answers the request itself and skips the action.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.utils.Variables;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Holds the service, the request Intent, its callback and its action, all fixed at construction,
 * for one run of the thread.
 */
class RenrenServiceRequestThread extends Thread {
	final RenrenService owner;
	final Intent intent;
	final IRenrenServiceCallback callback;
	
	RenrenServiceRequestThread(final RenrenService owner, final Intent intent, final IRenrenServiceCallback callback, final String action) {
		this.owner = owner;
		this.intent = intent;
		this.callback = callback;
		this.action = action;
	}
	
	private String action;

	@Override
	public void run() {
		// A one-element array lets the login listener, which runs on another thread, report
		// failure back to this method.
		final boolean[] loginFailed = { false };
		final CountDownLatch loginDone = new CountDownLatch(1);
		// check login status first
		if (ServiceProvider.sessionKey == null
				|| System.currentTimeMillis() > (RenrenService.lastLoginCheckTime + (12 * 3600 * 1000))) {
			// The time is recorded before the login starts, so any other request within 12 hours
			// skips login even if this one fails.
			RenrenService.lastLoginCheckTime = System.currentTimeMillis();
			// Without a stored account and password, no login is attempted and the action runs
			// with whatever session exists.
			if (!TextUtils.isEmpty(Variables.account)
					&& !TextUtils.isEmpty(Variables.password)) {
				ServiceProvider.login(Variables.account, Variables.password, 0, null, owner,
						new Login.LoginStatusListener() {
							@Override
							public void onLoginSuccess() {
								// 登录成功
								loginDone.countDown();
								// The latch is released first so the action can proceed; the task
								// then delivers its own success result to the service's current
								// request.
								RenrenService.setRenrenAccountManagerrTask task = new RenrenService.setRenrenAccountManagerrTask(owner);
								task.execute();
							}

							@Override
							public void onLoginFailed(final long errorCode, final String errorMsg) {
								// The failure is delivered right away with a fixed message, and
								// the flag is set before the latch is released so the check below
								// sees it.
								intent.putExtra("result", false);
								intent.putExtra("error_msg", "Need to log in");
								loginFailed[0] = true;
								RenrenService.deliverResult(intent, callback);
								loginDone.countDown();
							}

							@Override
							public void onLoginFinished() {
							}

						});
				// When the wait times out after 90 seconds or is interrupted, the thread goes on
				// to the action without a login result.
				try {
					// the login answers on a network thread: wait for it before the action
					loginDone.await(90, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
		}
		// The request has already been answered with the login failure, so the action is skipped.
		if (loginFailed[0]) {
			return;
		}
		// An action that matches none of the branches does nothing, and the client gets no result.
		if (action
				.equals("com.meltavex.mobile.android.thirdparty.action.NEWSFEED_REFRESH")) {
			RenrenService.refreshNewsFeed(owner, callback);
		} else if (action
				.equals("com.meltavex.mobile.android.thirdparty.action.FRIEND_REFRESH")) {
			RenrenService.refreshFriends(owner, callback);
		} else if (action
				.equals("com.meltavex.mobile.android.thirdparty.action.PHOTO_UPLOAD")) {
			RenrenService.uploadPhoto(intent, callback);
		} else if (action
				.equals("com.meltavex.mobile.android.thirdparty.action.PHOTO_GET")) {
			RenrenService.downloadImage(intent, callback);
		} else if (action
				.equals("com.meltavex.mobile.android.thirdparty.action.FRIEND_SEARCH")) {
			RenrenService.searchFriends(intent, callback);
		} else if (action
				.equals("com.meltavex.mobile.android.thirdparty.action.NOTIFICATION_REFRESH")) {
			RenrenService.refreshNotifications(intent, callback);
		} else if (action
				.equals("com.meltavex.mobile.android.thirdparty.action.STATUS_UPDATE")) {
			RenrenService.updateStatus(intent, callback, owner);
		} else if (action
				.equals("com.meltavex.mobile.android.action.ACTION_LOG_OUT")) {
			// A missing DAO is only logged; the result is still reported as success, and then news
			// push is stopped and its notifications are cleared.
			try {
				((AccountDAO) DAOFactory.getInstance().getDAO(DAOTYPE.ACCOUNT)).logOut(owner, true);
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}
			intent.putExtra("result", true);
			RenrenService.deliverResult(intent, callback);
			owner.stopNewsPush();
			owner.cancelNewsNotifications();
		}
	}
}
