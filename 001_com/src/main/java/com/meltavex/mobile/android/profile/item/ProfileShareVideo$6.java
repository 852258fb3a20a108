/*
 * bindContent attaches this listener to repostAction. It opens InputPublisherActivity's comment
 * publisher and passes a handler from the outer createHandler().
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;

class ProfileShareVideo$6 implements OnClickListener{
	ProfileShareVideo$6(ProfileShareVideo outer) {
		outer_$ = outer;
	}

	private ProfileShareVideo outer_$;
	@Override
	public void onClick(View v) {
		// The hint and note strings come from the current activity's resources. The final argument
		// maps getSortOrder(): a value of 2 gives 4, and any other value, for example 1, gives 0.
		InputPublisherActivity.startCommentPublisher(VarComponent
				.getActivity(), VarComponent.getActivity()
				.getResources().getString(R.string.comment_hint),
				VarComponent.getActivity().getResources().getString(
						R.string.contact_note),
						0,
						InputPublisherActivity.messageMaxLength,
						outer_$.createHandler(),
						1, null, outer_$.item
						.getSourceId(), outer_$.item.getUserId(),
						(outer_$.item.getSortOrder() == 2) ? 4 : 0);
	}
}
