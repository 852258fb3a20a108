/*
 * Activity that fills the screen with one EditText and attaches a key listener that returns false,
 * so every key event falls through to the EditText's own handling.
 */
package com.meltavex.mobile.android.publisher.parser;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TestTextParserActivity extends Activity {
	
	private TextParser parser;
	private EditText inputView;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Runs first so that the parser's shared context is this activity, which AtToken later
    	// uses to load friend ids; the returned parser is not kept.
    	TextParser.getInstance(this);
    	LinearLayout layout = new LinearLayout(this);
    	inputView = new EditText(this);
    	this.setContentView(layout);
    	layout.addView(inputView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    	inputView.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				return false;
			}
		});
    }
}
