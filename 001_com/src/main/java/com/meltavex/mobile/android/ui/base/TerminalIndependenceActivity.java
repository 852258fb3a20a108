/*
 * Hosts a stack of fragments in a flipper layout, with a back button in the header and a bottom
 * bar. The static launch helpers pass through launchFragment, which puts the fragment class name,
 * tab, args and the animation and result flags into an Intent. It also stores an extras map in a
 * static field, and that map is only read when onCreate pushes the first fragment. onCreate
 * rebuilds the class from its name and pushes it onto the fragment stack. The back key pops that
 * stack until one fragment is left, then finishes the activity. The location helper runs from
 * onStart to onStop, and VarComponent holds this activity as current from create or restart until
 * destroy.
 */
package com.meltavex.mobile.android.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.FlipperContentFragmentStack;
import com.meltavex.mobile.android.desktop.FlipperContentFragmentStack44;
import com.meltavex.mobile.android.places.BaseLocationImpl;
import com.meltavex.mobile.android.places.PoiListFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;

import java.util.HashMap;

public class TerminalIndependenceActivity extends BaseFragmentActivity {

    /**
     * Used in onActivityResult to find the fragment now shown, which is handed every result this
     * activity receives.
     */
    private static int fragmentContainerId = R.id.flipper_content;
    /**
     * Static, so the map reaches the new activity outside the Intent; a second launch before the
     * first activity's onCreate replaces it.
     */
    private static HashMap extras = null;

    /**
     * Sentinel meaning no tab; when the intent carries it, nothing is added to the fragment args.
     */
    private static int noTabSelected = -1;

    private BaseFlipperHead flipperHead;
    private static BaseFlipperHead.Mode mode;
    /*
     * 退出的时候是否有动画
     */
    private static String finishAnimKey = "is_finish_activity_with_ainm";
    /**
     * Back pops this stack while it holds more than one fragment, and finishes the activity once
     * it holds one or none.
     */
    private FlipperContentFragmentStack fragmentStack;

    private FlipperLayout desktopFlipper;
    private BaseLocationImpl locationHelper;
    private int selectedTab;
    private Class showFragmentClass;
    private Bundle fragmentArgs;
    /**
     * Kept so that finishing on back plays the reverse of the opening transition.
     */
    private boolean startWithAnim;
    /**
     * When true the activity sets RESULT_CANCELED at once, so the caller sees a cancel if nothing
     * else is set before finish.
     */
    private boolean startForResult;

    ImageView homeButton;
    ImageView nearbyButton;
    ImageView publishButton;
    ImageView backButton;

    public static void startFragment(Context context, Class fragmentClass,
            boolean withAnim, boolean forResult, int requestCode) {

        launchFragment(context, fragmentClass, null /* map */, null /* args */,
                noTabSelected, true /* 退出的时候是否有动画 */, forResult, requestCode);
    }

    public static void startFragmentWithArgs(Context context, Class fragmentClass, Bundle args,
                               boolean withAnim, boolean forResult, int requestCode) {

        launchFragment(context, fragmentClass, null, args, noTabSelected,
                withAnim, forResult, requestCode);
    }
    
    public static void startFragmentForTab(Context context, Class fragmentClass,
    	       Bundle args, int tab, boolean withAnim, boolean forResult, int requestCode) {

    	    launchFragment(context, fragmentClass, null, args, tab,
    	            true, false, requestCode);
    	}

    /**
     * Passes null args, but launchFragment swaps in an empty Bundle, so onCreate still has a
     * bundle to put the tab into.
     */
    public static void startFragmentWithTab(Context context, Class fragmentClass, int tab,
            boolean withAnim, boolean forResult, int requestCode) {
    	
        launchFragment(context, fragmentClass, null, null /* arg */, tab,
                true /* 退出的时候是否有动画 */, false, -1);
    }

    private static void startFragmentWithMapAndTab(Context context, Class fragmentClass,
            HashMap extras, int tab, boolean withAnim, boolean forResult, int requestCode) {
        launchFragment(context, fragmentClass, extras, null /* arg */, tab,
                withAnim /* 退出的时候是否有动画 */, forResult, requestCode);
    }

    public static void startFragmentWithMapAndArgs(Context context, Class fragmentClass,
            HashMap extras, Bundle args, boolean withAnim, boolean forResult, int requestCode) {
        launchFragment(context, fragmentClass, extras, args, noTabSelected,
                true /* 退出的时候是否有动画 */, false, -1);
    }

    private static void startFragmentWithMap(Context context, Class fragmentClass,
            HashMap extras, boolean withAnim, boolean forResult, int requestCode) {
        launchFragment(context, fragmentClass, extras, null /* args */, noTabSelected,
                withAnim /* 退出的时候是否有动画 */, forResult, requestCode);
    }

    /**
     * Callers must pass an Activity as context whenever forResult or withAnim is true, because
     * both paths cast it; a plain Context then throws ClassCastException.
     */
    public static void launchFragment(Context context, Class fragmentClass, HashMap extras,
            Bundle args, int tab, boolean withAnim /* 退出的时候是否有动画 */, boolean forResult,
            int requestCode) {
        TerminalIndependenceActivity.extras = extras;
        Intent intent = new Intent(context, TerminalIndependenceActivity.class);
        // Class.toString() yields "class <name>"; keep only the name
        intent.putExtra("the_show_fragment", fragmentClass.toString().split(" ")[1]);
        intent.putExtra("the_selected_tab", tab);
        // A bundle is always created, so the animation flag and the later tab value have a home,
        // and the boolean lookups below never run on null.
        if (args == null) {
            args = new Bundle();
        }
        if (withAnim) {
            args.putBoolean(finishAnimKey, withAnim);
        }
        intent.putExtra("the_fragment_args", args);

        intent.putExtra("is_start_activity_with_ainm", withAnim);
        intent.putExtra("is_start_activity_forresult", forResult);
        if (args.getBoolean("is_com_from_timescape", false)) {
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // setFlags replaces the flags rather than adding to them, so if both args flags are true
        // only FLAG_ACTIVITY_CLEAR_TOP is set.
        if (args.getBoolean("is_from_friendStream", false)) {
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        if (forResult) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        // Called right after the start so the opening transition applies to the activity just
        // launched.
        if (withAnim) {
            ((Activity) context).overridePendingTransition(R.anim.translate_photo_scale,
                    R.anim.still_when_up);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.flipper_fragment);
        VarComponent.setCurrentActivity(this);
        flipperHead = (BaseFlipperHead) findViewById(R.id.flipper_head);
        desktopFlipper = (FlipperLayout) findViewById(R.id.desktop_flipper);
        desktopFlipper.setupLayout();
        flipperHead.setFlipperMode(2);

        final Intent intent = getIntent();
        startWithAnim = intent.getBooleanExtra("is_start_activity_with_ainm", false);
        if (startWithAnim) {
            flipperHead.setIsFinishActivityWithAnim(startWithAnim);
        }
        startForResult = intent.getBooleanExtra("is_start_activity_forresult", false);
        // Sets cancel as the default result when launched for a result.
        if (startForResult) {
            setResult(Activity.RESULT_CANCELED);
        }

        // The helper is set up here, started in onStart and stopped in onStop.
        locationHelper = new BaseLocationImpl(this);
        locationHelper.initLocation();
        locationHelper.setOptions(false, false);
        locationHelper.setAutoLocate(true);
        locationHelper.setNeedRefresh(true);
        final String fragmentName = intent.getStringExtra("the_show_fragment");

        selectedTab = intent.getIntExtra("the_selected_tab", noTabSelected);
        fragmentArgs = intent.getBundleExtra("the_fragment_args");

        // The tab is copied into the args only when one was given, so the fragment reads it from
        // its args under the_selected_tab.
        if (selectedTab != noTabSelected && fragmentArgs != null) {
            fragmentArgs.putInt("the_selected_tab", selectedTab);
        }

        try {
            // If the class cannot be found, the stack trace is printed and onCreate carries on.
            showFragmentClass = Class.forName(fragmentName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Built with the fragmentManager of the base class; it must exist before reloadFragment
        // pushes the first fragment.
        fragmentStack = new FlipperContentFragmentStack44(this, fragmentManager);

        if (selectedTab != noTabSelected) {
            int tab = selectedTab;
            reloadFragment();
        } else {
            reloadFragment();
        }
    }

    @Override
    public void onDestroy() {
        VarComponent.clearCurrentActivity();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        BaseFragment currentFragment = (BaseFragment) fragmentManager
                .findFragmentById(fragmentContainerId);
        // Forwards every result to the fragment in the container, whatever the request code.
        currentFragment.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The flipper gets the back event first; the stack is popped or the activity
                // finished only if the flipper did not take it.
                if (!desktopFlipper.dispatchKeyEvent(event)) {
                    if (fragmentStack.getSize() > 1) {
                        popFragment();
                    } else {
                        finish();
                        if (startWithAnim) {
                            // The closing pair mirrors the opening pair used in launchFragment.
                            overridePendingTransition(R.anim.still_when_down,
                                    R.anim.translate_photo_out);
                        }
                    }
                }
                // Back always returns true, so the default finish never runs on top of the
                // handling above; any other key returns false.
                return true;
        }
        return false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        VarComponent.setCurrentActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        locationHelper.start();

        ((ImageView) ((TerminalIndependenceActivity) context).findViewById(
                R.id.flipper_header_left_image)).setImageResource(R.drawable.header_button_back);
        // The listener is not kept anywhere, because its constructor registers it on the buttons;
        // each onStart makes a new one that takes their place.
        new FlipperHeadOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationHelper.stop();
    }

	/**
	 * Pushes onto the same stack that back pops, so a fragment shown here is closed by back before
	 * the activity closes.
	 */
	public final void showFragment(Class fragmentClass, Bundle args,
			HashMap extraParams) {
	    fragmentStack.push(fragmentClass, args, extraParams);
		
	}

	public final void startPhotoUpload(int tab) {
		// Logs the action before opening the picker.
		Methods.incrementActionLog("423");
        showPhotoUploadPicker(7, "");
	}

	public final void dispatchResult(int requestCode, int resultCode, Intent data) {
			
	    	// Pops with the resultCode the caller passes.
	    	fragmentStack.pop(requestCode, resultCode, data);
	    	
		
	}

	public final void popFragment() {
		// Pops with the fixed codes -100 and no data; the back key uses this path while more than
		// one fragment is stacked.
		fragmentStack.pop(-100, -100, null);
		
	}

	private FlipperLayout getDesktopFlipper() {
		return desktopFlipper;
	}
	
	private void reloadFragment() {
	    showFragmentWithArgs();
	 }
	
	private void showFragmentWithArgs() {

	        fragmentStack.push(showFragmentClass, fragmentArgs, extras);
	    }

	 private void dispatchActivityResult(int requestCode, int resultCode, Intent data) {

	        fragmentStack.pop(requestCode, resultCode, data);
	 }
	 
	 private void clearFragmentStack() {
	     fragmentStack.clear();
	 }
	 
	 private void removeContentFragment() {
	        FragmentTransaction ft = fragmentManager.beginTransaction();
	        BaseFragment defaultFragment = (BaseFragment)fragmentManager
	                .findFragmentByTag("content");
	        // Looks up the fragment tagged content and hides it only while the stack has entries.
	        if (!fragmentStack.isEmpty()) {
	            ft.hide(defaultFragment);
	        }
	    }
	 /**
	  * The mode is static, so every instance of this activity shares it.
	  */
	 private static void setMode(BaseFlipperHead.Mode mode) {
	         TerminalIndependenceActivity.mode = mode;
	 }
	 private static BaseFlipperHead.Mode getMode() {

	        return mode;
	 }

	 private FlipperContentFragmentStack getFragmentStack() {
	        return fragmentStack;
	 }


    /**
     * Handles clicks on the header back button and on the three bottom bar buttons of the activity
     * it was made for.
     */
    public class FlipperHeadOnClickListener implements OnClickListener {

        final TerminalIndependenceActivity activity;

        private FlipperHeadOnClickListener(TerminalIndependenceActivity context) {
            this.activity = context;
            context.backButton = (ImageView) context.findViewById(R.id.flipper_header_left_image);
            context.backButton.setClickable(true);
            context.backButton.setOnClickListener(this);

            context.homeButton = (ImageView) context.findViewById(R.id.bottom_bar_home);
            context.homeButton.setOnClickListener(this);

            context.nearbyButton = (ImageView) context.findViewById(R.id.bottom_bar_around);
            context.nearbyButton.setOnClickListener(this);

            context.publishButton = (ImageView) context.findViewById(R.id.bottom_bar_publish);
            context.publishButton.setOnClickListener(this);
        }

        public void onClick(View v) {
            if (v.equals(activity.backButton)) {
            	// Builds a back key event (action 1 is ACTION_UP, times 100), so the header button
            	// takes the same path as the hardware back key.
            	activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
                        (long) 100, (long) 100, 0, KeyEvent.KEYCODE_BACK, 1));
            }  else if(v.equals(activity.publishButton)){
        		activity.publishButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Methods.incrementActionLog("421");
		                InputPublisherActivity.startStatusPublisher((BaseActivity) activity.context, 422);
					}
				});
            } else if(v.equals(activity.nearbyButton)) {
            	activity.nearbyButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Bundle args = new Bundle();
			            args.putInt("htf", 390);
			            args.putString("title", "");
			            // Opens the place list in a new instance of this activity, animated and
			            // not for a result.
			            startFragmentWithArgs(activity.context, PoiListFragment.class, args, true, false, 0);
						
					}
				});
            } else if(v.equals(activity.homeButton)) {
            	activity.homeButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The home button starts a photo upload rather than a navigation.
						activity.startPhotoUpload(7);
						
					}
				});
        }
    }
 }
}
