/*
 * Theme for status updates. Bind shows the camera, separator, toolbar, attachment and location
 * controls and asks the fragment to apply its location setting. A click sends the content through
 * sendComment.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

public class StatusPublisherTheme extends PublisherTheme {
	private InputPublisherViews views;

	InputPublisherFragment fragment;
	@Override public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	fragment.sendComment();
            }
        };
    }
      
	@Override
	public final void bind(InputPublisherFragment fragment) {
	    views = fragment.getViews();
	    
		this.fragment = fragment;
        
		views.cameraButton.setVisibility(View.VISIBLE);
		views.separatorView.setVisibility(View.VISIBLE);
		views.toolbarLayout.setVisibility(View.VISIBLE);
		// This runs before the attachment and location buttons are made visible, so the location
		// button ends up VISIBLE whatever visibility this call gives it.
		fragment.applyLocationSetting();
		
		views.attachButton.setVisibility(View.VISIBLE);
		views.locationButton.setVisibility(View.VISIBLE);
	}
}
