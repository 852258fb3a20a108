/*
 * Background work started by initEmotions: when needRefresh is set it empties the emotion table
 * and then reloads the bundled assets, next fetches the server list if isDailyRefreshDue says a
 * day has passed, and finally syncs error messages.
 */
package com.meltavex.mobile.android.ui.emotion;

import android.content.Context;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.utils.Variables;

final class EmotionTools$1 implements Runnable {
	private boolean needRefresh;
	private Context context;

	EmotionTools$1(boolean need, Context context) {
		this.needRefresh = need;
		this.context = context;
	}

	@Override
	public final void run() {

		if (this.needRefresh) {
			EmotionTools.deleteAllEmotions(this.context);
			EmotionTools.importAssetEmotions(this.context);
		}

		if (EmotionTools.isDailyRefreshDue(context)) {
			EmotionTools.fetchEmotionList();
		}

		// 错误信息同步
		ErrorMessageUtils.syncErrorMessages(Variables.applicationContext);

	}
}
