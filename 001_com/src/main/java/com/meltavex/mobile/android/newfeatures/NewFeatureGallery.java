package com.meltavex.mobile.android.newfeatures;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A Gallery that moves at most one item per fling. onFling ignores velocity and turns the
 * direction of the horizontal drag into a left or right key press, which selects the neighbouring
 * item.
 */
public class NewFeatureGallery extends Gallery {
	
	public NewFeatureGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	  //滑动手势监听
    @Override 
    public boolean onDown(MotionEvent e){ 
     // Returning true claims the touch, so the following scroll and fling events reach this view.
     return true; 
    } 
     
    @Override 
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
    { 
     // Positive when the finger moved right. For example, x going from 100 to 300 gives 200, which
     // selects the item to the left. A distance of zero leaves the selection alone and returns
     // false.
     int distance = (int) (e2.getX() - e1.getX());
     //向右滑动选中左侧一项，向左滑动选中右侧一项
     if(distance > 0) 
     { 
      return onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null); 
     } 
     else if(distance < 0) 
     { 
      return onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null); 
     } 
     return false; 
    } 
}
