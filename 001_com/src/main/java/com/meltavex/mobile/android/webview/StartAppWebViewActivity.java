/*
 * Shows an AppWebViewFragment in its own screen: start() puts the caller's Bundle under the "args"
 * extra and slides the activity in, onCreate passes that Bundle to a new fragment and hands the
 * add to PushAsyncTask, and Back finishes with the reverse slide.
 */
package com.meltavex.mobile.android.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;

public class StartAppWebViewActivity extends BaseActivity {
	FragmentManager fragmentManager;
	AppWebViewFragment fragment;
	int containerId = R.id.app_webview_layout_container;
	public static void start(Activity context, Bundle args) {
		
		Intent i = new Intent(context, StartAppWebViewActivity.class);
		i.putExtra("args", args);
		context.startActivity(i);
		context.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.app_web_view_layout);
	    
	    fragment = new AppWebViewFragment();
	    Bundle args = getIntent().getBundleExtra("args");
	    // With no "args" extra, the fragment is created without arguments.
	    if(args != null) {
	    	 fragment.setArguments(args);
	    }
	    // PushAsyncTask reads both fragment and fragmentManager, so both are assigned before
	    // execute().
	    fragmentManager = getSupportFragmentManager();
	    new StartAppWebViewActivity$PushAsyncTask(this, (byte) 0).execute();
    }

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so that the exit plays the push_right animations instead of the default
        // transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			return true;
		}
	    return super.onKeyDown(keyCode, event);
    }
}
