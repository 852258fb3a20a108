/*
 * Theme for plain message input. Its click listener submits the fragment's input, and bind hides
 * the whisper checkbox and clears it.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

public class MessagePublisherTheme extends PublisherTheme {
	private InputPublisherViews views;

	InputPublisherFragment fragment;

	@Override
	public final View.OnClickListener createClickListener() {
		// The fragment field is read only at click time, so bind must run before the listener
		// fires; otherwise the field is still null.
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.submitInput();
			}
		};
	}

	@Override
	public final void bind(InputPublisherFragment fragment) {
		views = fragment.getViews();
		this.fragment = fragment;
		// 隐藏checkbox
		views.whisperCheck.setVisibility(View.INVISIBLE);
		// 保证每次进来都不是选中
		views.whisperCheck.setChecked(false);
	}
}
