/*
 * Theme that sends a comment on click. On bind it shows the attachment button and the whisper
 * checkbox, and it keeps the fragment for the listener to use.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

public class ShareStatusTheme extends PublisherTheme {
    private InputPublisherViews views;
    
    InputPublisherFragment fragment;
  
    @Override public final View.OnClickListener createClickListener() {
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
        views = fragment.getViews();
        
        this.fragment = fragment;
        // Only sets views to VISIBLE, so all other views keep the visibility they already had.
        views.attachButton.setVisibility(View.VISIBLE);
        views.whisperCheck.setVisibility(View.VISIBLE);
    }
}
