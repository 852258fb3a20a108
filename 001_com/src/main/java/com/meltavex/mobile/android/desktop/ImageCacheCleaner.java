/*
 * Clears the in-memory image pools and, when the bt_on_exit_clean_cache setting is true (default
 * false), the stored pictures as well.
 */
package com.meltavex.mobile.android.desktop;

import android.content.Context;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.pool.ImagePool;

class ImageCacheCleaner implements Runnable {
	private DesktopService service;

	ImageCacheCleaner(DesktopService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// 清除所有缓存
		ImagePool.clearAllCaches();
		// logout runs this class, so the setting that ExitCleaner reads on exit also governs
		// logout.
		if (service.context
				.getSharedPreferences("setting", Context.MODE_PRIVATE)
				.getBoolean("bt_on_exit_clean_cache", false)) {
			// 删除数据库中所有图片数据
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
	}

}
