/*
 * Opens a link the same way as NewsfeedUserStatusUpdate$1. It is bound instead to the span built
 * the first time a create time is seen.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;

final class NewsfeedUserStatusUpdate$2 implements OnClickListener {
	private NewsfeedUserStatusUpdate$Offset offset;

	private NewsfeedUserStatusUpdate update;

	NewsfeedUserStatusUpdate$2(NewsfeedUserStatusUpdate statusupdate, NewsfeedUserStatusUpdate$Offset offset) {
		this.offset = offset;
	}

	public void onClick(View v) {
		Methods.openUrl(offset.url, VarComponent.getActivity());
	}
}
