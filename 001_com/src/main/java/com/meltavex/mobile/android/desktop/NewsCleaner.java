/*
 * A background thread that empties the news and news-friend stores through their DAOs.
 */
package com.meltavex.mobile.android.desktop;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsDAO;
import com.meltavex.mobile.android.dao.NewsFriendDAO;

class NewsCleaner extends Thread {
	private DesktopService service;

	NewsCleaner(DesktopService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			NewsDAO tmpNewsDAO = (NewsDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.NEWS);
			tmpNewsDAO.clearAll(service.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A separate try means a failure on the news store still lets the news-friend store be
		// cleared; errors are only printed.
		try {
			NewsFriendDAO tmpNewsFriendDAO = (NewsFriendDAO) DAOFactory
					.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND);
			tmpNewsFriendDAO.clearAll(service.context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
