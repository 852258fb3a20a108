/*
 * Theme for sharing. A click submits the input, and bind hides the attachment button when
 * contentType is 4 and shows it for any other type.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

public class SharePublisherTheme extends PublisherTheme {
    private InputPublisherViews views;
    
    InputPublisherFragment fragment;
  
    @Override public final View.OnClickListener createClickListener() {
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
        // contentType is read only during bind. Changing it later does not update the button until
        // bind runs again.
        if (this.fragment.contentType == 4){
            views.attachButton.setVisibility(View.GONE);
        } else {
            views.attachButton.setVisibility(View.VISIBLE);
        }
    }
}
