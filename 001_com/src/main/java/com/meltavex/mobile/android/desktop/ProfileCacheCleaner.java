/*
 * A background thread that clears cached profile data. It clears seven ProfilePageDAO lists, plus
 * the mini-feed, which goes through NewsfeedDAO.clearFeeds instead. Each store is looked up by its
 * DAOTYPE and cleared with that type name in lower case as the key; for example, PROFILE_ALBUM
 * uses "profile_album".
 */
package com.meltavex.mobile.android.desktop;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsfeedDAO;
import com.meltavex.mobile.android.dao.ProfilePageDAO;

class ProfileCacheCleaner extends Thread {
	private DesktopService service;

	ProfileCacheCleaner(DesktopService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// One try covers all eight clears, so an exception in any lookup or clear skips the rest;
		// errors are only printed.
		try {
			ProfilePageDAO tmpProfilePageDAO = (ProfilePageDAO) DAOFactory
					.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_VISITOR);
			tmpProfilePageDAO.clearProfilePageList(service.context,
					"profile_visitor");

			tmpProfilePageDAO = (ProfilePageDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.PROFILE_ALBUM);
			tmpProfilePageDAO.clearProfilePageList(service.context,
					"profile_album");

			tmpProfilePageDAO = (ProfilePageDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.PROFILE_BLOG);
			tmpProfilePageDAO.clearProfilePageList(service.context,
					"profile_blog");

			tmpProfilePageDAO = (ProfilePageDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.PROFILE_GOSSIP);
			tmpProfilePageDAO.clearProfilePageList(service.context,
					"profile_gossip");

			NewsfeedDAO tmpNDAO = (NewsfeedDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.PROFILE_MINIFEED);
			// The key goes in the slot where NewsfeedCacheCleaner passes feed type codes, with
			// false as the last argument.
			tmpNDAO.clearFeeds(service.context, "profile_minifeed", false);

			tmpProfilePageDAO = (ProfilePageDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.PROFILE_SHARE);
			tmpProfilePageDAO.clearProfilePageList(service.context,
					"profile_share");

			tmpProfilePageDAO = (ProfilePageDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.PROFILE_COLLECTION);
			tmpProfilePageDAO.clearProfilePageList(service.context,
					"profile_collection");

			tmpProfilePageDAO = (ProfilePageDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.PROFILE_STATUS);
			tmpProfilePageDAO.clearProfilePageList(service.context,
					"profile_status");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
