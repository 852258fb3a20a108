/*
 * Theme whose submit click calls the bound fragment's submitInput, and whose bind hides the attach
 * button when the fragment's contentType is 4 and shows it for any other value.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

@SuppressWarnings("all")
public class CommentPublisherTheme extends PublisherTheme {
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
	    if (this.fragment.contentType == 4){
	        views.attachButton.setVisibility(View.GONE);
	    }else{
	        views.attachButton.setVisibility(View.VISIBLE);
	    }
	}
}
