/*
 * Theme that keeps the attach button visible on the bound InputPublisherFragment's views and makes
 * the submit click call that fragment's submitInput.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

@SuppressWarnings("unused")
public class CheckInPublisherTheme extends PublisherTheme{
    private InputPublisherViews views;
    InputPublisherFragment fragment;
    
    
	@Override
	public final View.OnClickListener createClickListener(){
		
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// fragment is set only by bind, so bind must run before this listener fires.
				fragment.submitInput();
			}

		};
	
	}
	
	@Override
	public final void bind(@SuppressWarnings("hiding") InputPublisherFragment fragment) {
        views = fragment.getViews();
        this.fragment = fragment;
        /**
         * 控制对贴图图标状态显示
         */
        views.attachButton.setVisibility(View.VISIBLE);
	}
}
