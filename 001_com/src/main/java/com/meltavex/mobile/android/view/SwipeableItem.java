/*
 * A LinearLayout that watches touches with a GestureDetector and, once made swipeable, opens its
 * SwipeAction popup on a leftward fling. Touches reach the detector through dispatchTouchEvent,
 * which turns a handled gesture into a cancel before passing it on, and through the view's own
 * touch listener. The popup is created with this view as its anchor. The state field and the two
 * fade animations track whether the second child is shown.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.ui.base.BaseActivity;

public class SwipeableItem extends LinearLayout implements View.OnTouchListener 
{
	static private int activeSwipeCount = 0;
	/**
	 * Zero means hidden and STATE_SHOWN means visible; it stops repeated show or hide calls from
	 * replaying the animation.
	 */
	private int state = 0;
	private static final int STATE_SHOWN = 1;
	
	SwipeAction swipeAction;
	
	private static final int MIN_FLING_DISTANCE = 50;
	private GestureDetector gestureDetector;
	
	private Animation showAnimation, hideAnimation;
	
	boolean swipeable = false;

	public SwipeableItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The listener holds this item so onFling can read swipeable and reach the popup.
		gestureDetector = new GestureDetector(new MyGestureDetector(this));
		
		showAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		showAnimation.setDuration(500);
		
		hideAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
		hideAnimation.setDuration(500);
		
		swipeAction = new SwipeAction(this);
		
		setOnTouchListener(this);
	}
	
	private View[] getChildViews() {
		View[] children = new View[getChildCount()];
		for(int x=0; x<children.length; x++) {
			children[x] = getChildAt(x);
		}
		return children;
	}

	private void showSecondChild() {
		View[] children = getChildViews();
		// Needs at least two children, since only index 1 is toggled.
		if(children == null || children.length <= 1) {
			return;
		}
		if(state != STATE_SHOWN) {
			View secondChild = children[1];
			state = STATE_SHOWN;
			secondChild.setVisibility(View.VISIBLE);
			secondChild.startAnimation(showAnimation);
		}
	}
	
	private void hideSecondChild() {
		View[] children = getChildViews();
		// Returns early unless the child is currently shown, which keeps hide idempotent.
		if(state != STATE_SHOWN || children == null || children.length <= 1) {
			return;
		}
		View secondChild = children[1];
		secondChild.startAnimation(hideAnimation);
		
		state = 0;
		secondChild.setVisibility(View.INVISIBLE);
	}
	
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	// On a fling, onFling returns true, so the event is rewritten as a cancel. Children and
    	// the parent list then stop treating it as a tap or a scroll.
    	if(gestureDetector.onTouchEvent(ev)) {
			// this tells the listview that we handled the event
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}		
		return super.dispatchTouchEvent(ev);
    }

	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
	public void setSwipeable(boolean _swipeable)
	{
		this.swipeable = _swipeable;
	}
	
	/**
	 * Only attaches the button's dismiss handler; the popup itself opens from onFling.
	 */
	public void setonSlideLeftScript(String script, BaseActivity activity)
	{
		swipeAction.bindActionButton();
	}
	
	static class MyGestureDetector extends GestureDetector.SimpleOnGestureListener{
		
		private SwipeableItem outerClass;
		
		MyGestureDetector(final SwipeableItem itemArg)
		{
			this.outerClass = itemArg;
		}
		
		// a leftward fling longer than MIN_FLING_DISTANCE pixels shows the swipe action popup
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) 
		{
			
			try { 
				
				if (outerClass.swipeable) {
					// Screen x decreasing by more than 50 pixels means a left fling: start 300 and
					// end 200 give 100, which shows the popup.
					if (e1.getX() - e2.getX() > MIN_FLING_DISTANCE) {
						// Fling left
						if (Math.abs(velocityX) > 0) {
							outerClass.swipeAction.show();							
						}
					} 
				}
			} catch (Exception e) {
				// ignored
			}
			// Always true, so every fling is reported as consumed whether or not a popup was
			// shown.
			return true;
		}	
	}
}
