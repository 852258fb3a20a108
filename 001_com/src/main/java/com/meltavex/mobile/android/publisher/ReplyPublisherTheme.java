/*
 * Theme for replies. A click sends a comment through the fragment, and bind shows the attachment
 * button and the whisper checkbox.
 */
package com.meltavex.mobile.android.publisher;

import android.app.Activity;
import android.view.View;

public class ReplyPublisherTheme extends PublisherTheme {
	private InputPublisherViews views;

	InputPublisherFragment fragment;

	private Activity activity;

	@Override
	public final View.OnClickListener createClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fragment field is set only in bind, so the listener must not fire before
				// bind has run.
				fragment.sendComment();
			}
		};
	}

	@Override
	public final void bind(InputPublisherFragment fragment) {
		fragment.getActivity();
		this.fragment = fragment;
		views = fragment.getViews();

		views.attachButton.setVisibility(View.VISIBLE);

		views.whisperCheck.setVisibility(View.VISIBLE);
	}
}
