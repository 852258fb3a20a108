/*
 * Runs the last exit steps and then ends the process. It stops NewsPushService when the bt_notify
 * setting is off (default on) and clears the image pools. If bt_on_exit_clean_cache is on (default
 * off), it also clears the stored pictures.
 */
package com.meltavex.mobile.android.desktop;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.pool.ImagePool;

class ExitCleaner implements Runnable {
	private DesktopService service;

	ExitCleaner(DesktopService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (!service.context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(
				"bt_notify", true)) {
			service.context.stopService(new Intent(service.context, NewsPushService.class));
		}

		ImagePool.clearAllCaches();
		if (service.context
				.getSharedPreferences("setting", Context.MODE_PRIVATE)
				.getBoolean("bt_on_exit_clean_cache", false)) {
			PicDAO tmpPicDAO = null;
			try {
				tmpPicDAO = (PicDAO) DAOFactory.getInstance().getDAO(
						DAOFactory.DAOTYPE.PIC);
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}
			assert (tmpPicDAO != null);
			tmpPicDAO.clearPicStore(service.context);
		}

		try {
			// Pauses one second; System.exit(0) then ends the process along with any threads still
			// running.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		System.exit(0);

	}

}
