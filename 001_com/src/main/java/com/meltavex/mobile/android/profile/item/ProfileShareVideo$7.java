/*
 * bindContent attaches this listener to likeAction. It calls ServiceProvider.deleteShare with the
 * item's source id and a flag of 0 when getSortOrder() is 1, and 1 otherwise.
 * ProfileShareVideo$7$1 handles the reply.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.service.ServiceProvider;

class ProfileShareVideo$7 implements OnClickListener{
	ProfileShareVideo$7(ProfileShareVideo outer) {
		outer_$ = outer;
	}

	final ProfileShareVideo outer_$;
	@Override
	public void onClick(View v) {
		ServiceProvider.deleteShare(outer_$.item.getSourceId(),
				(outer_$.item.getSortOrder() == 1) ? 0 : 1, new ProfileShareVideo$7$1(this), false);
	}


}
