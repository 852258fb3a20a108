/*
 * A background thread that clears the cached user-head and page-head profile data through
 * ProfileHeadDAO, each keyed by its DAOTYPE name in lower case.
 */
package com.meltavex.mobile.android.desktop;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.ProfileHeadDAO;

class ProfileHeadCleaner extends Thread {
	private DesktopService service;

	ProfileHeadCleaner(DesktopService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// If the user-head lookup or clear throws, the page-head store is not cleared; the error
		// is only printed.
		try {
			ProfileHeadDAO tmpProfileHeadDAO = (ProfileHeadDAO) DAOFactory
					.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_USERHEAD);
			tmpProfileHeadDAO.clearProfileHead(service.context,
					"profile_userhead");

			tmpProfileHeadDAO = (ProfileHeadDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.PROFILE_PAGEHEAD);
			tmpProfileHeadDAO.clearProfileHead(service.context,
					"profile_pagehead");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
