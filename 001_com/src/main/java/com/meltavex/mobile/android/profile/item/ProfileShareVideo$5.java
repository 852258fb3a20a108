/*
 * bindContent attaches this listener to favoriteAction. It makes the same publishForward call as
 * the commentAction listener, but passes the label "收藏" instead.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.service.VarComponent;

class ProfileShareVideo$5 implements OnClickListener{
	ProfileShareVideo$5(ProfileShareVideo outer) {
		outer_$ = outer;
	}

	private ProfileShareVideo outer_$;
	@Override
	public void onClick(View v) {
		outer_$.publishForward(VarComponent.getActivity(),
				10, outer_$.item.getSourceId(),
				outer_$.item.getUserId(), outer_$.item.getShareUrl(), "收藏");
	}
}
