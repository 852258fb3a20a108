/*
 * A background thread that clears cached feeds from seven NewsfeedDAO stores. Each store is looked
 * up by its DAOTYPE and passed a comma-separated list of feed type codes.
 */
package com.meltavex.mobile.android.desktop;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsfeedDAO;

class NewsfeedCacheCleaner extends Thread {
	private DesktopService service;

	NewsfeedCacheCleaner(DesktopService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// One try covers all seven clears, so an exception from any lookup or clear skips every
		// later store; it is only printed.
		try {
			NewsfeedDAO tmpNDAO = (NewsfeedDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.NEWSFEED_ALL);
			tmpNDAO.clearFeeds(
							service.context,
							"102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004,8906",
							false);

			tmpNDAO = (NewsfeedDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.NEWSFEED_SPECIALCONCERN);
			// This list matches the NEWSFEED_ALL list except that it lacks 8906, and only this
			// call passes true as the last argument.
			tmpNDAO.clearFeeds(
							service.context,
							"102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004",
                            true);

			tmpNDAO = (NewsfeedDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.NEWSFEED_STATUS);
			// Each per-category list from here on is a subset of the list passed for NEWSFEED_ALL.
			tmpNDAO.clearFeeds(service.context, "502,2008", false);

			tmpNDAO = (NewsfeedDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.NEWSFEED_PHOTO);
			tmpNDAO.clearFeeds(service.context, "701,709,2013", false);

			tmpNDAO = (NewsfeedDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.NEWSFEED_PLACE);
			tmpNDAO.clearFeeds(service.context, "1101,1104", false);

			tmpNDAO = (NewsfeedDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.NEWSFEED_SHARE);
			tmpNDAO.clearFeeds(service.context,
					"102,103,104,107,110,2003,2004,2005,2006,2009", false);

			tmpNDAO = (NewsfeedDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.NEWSFEED_BLOG);
			tmpNDAO.clearFeeds(service.context, "601,2012", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
