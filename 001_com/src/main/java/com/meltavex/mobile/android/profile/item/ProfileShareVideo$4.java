/*
 * bindContent attaches this listener to commentAction. It calls the outer publishForward with the
 * fixed value 10, the item's source id, user id and share URL, and the label "分享".
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.service.VarComponent;

class ProfileShareVideo$4 implements OnClickListener{
	ProfileShareVideo$4(ProfileShareVideo outer) {
		outer_$ = outer;
	}

	private ProfileShareVideo outer_$;
	@Override
	public void onClick(View v) {
		outer_$.publishForward(VarComponent.getActivity(),
				10, outer_$.item.getSourceId(),
				outer_$.item.getUserId(), outer_$.item.getShareUrl(), "分享");
	}

}
