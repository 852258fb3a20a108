/*
 * Theme for photo publishing. Bind shows the camera, attachment, location and photo controls,
 * marks the fragment as a photo upload and starts the fragment's image thread. A click publishes
 * the photo.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

public class PhotoPublisherTheme extends PublisherTheme {
	private InputPublisherViews views;

	InputPublisherFragment fragment;

	@Override
	public final View.OnClickListener createClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.publishPhoto();
			}
		};
	}

	@Override
	public final void bind(InputPublisherFragment fragment) {
		views = fragment.getViews();
		this.fragment = fragment;

		// Every visibility change here only sets views to VISIBLE, so views hidden by the layout
		// or an earlier theme are revealed.
		views.cameraButton.setVisibility(View.VISIBLE);
		views.separatorView.setVisibility(View.VISIBLE);
		views.toolbarLayout.setVisibility(View.VISIBLE);

		fragment.isPhotoUpload = true;
		views.attachButton.setVisibility(View.VISIBLE);
		views.locationButton.setVisibility(View.VISIBLE);
		views.photoLayout.setVisibility(View.VISIBLE);
		// This runs last, after all the views and the upload flag have been set.
		fragment.imgProcessThread.start();
	}
}
