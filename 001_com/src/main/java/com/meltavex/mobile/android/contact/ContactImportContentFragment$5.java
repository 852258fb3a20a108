/*
 * Header right-button handler used when there are no recommendations: once no import is running it
 * slides the flipper, finishes the host activity and plays the roll-down exit animation.
 */
package com.meltavex.mobile.android.contact;

import android.view.View;
import com.meltavex.mobile.android.R;

class ContactImportContentFragment$5 implements View.OnClickListener {
	private ContactImportContentFragment fragment;

	ContactImportContentFragment$5(ContactImportContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!this.fragment.importing) {
			this.fragment.flipperSlideRight();
			this.fragment.activity.finish();
			this.fragment.activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
		}
	}
}
